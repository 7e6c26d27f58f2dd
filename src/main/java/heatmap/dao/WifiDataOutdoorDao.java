/*
 * Declares batch insert and per-project lookup for wifiDataOutdoor sample rows.
 */
package heatmap.dao;

import java.util.List;

import ua.com.weldemex.wifiheatmap.room.items.wifiDataOutdoor;

public interface WifiDataOutdoorDao {
	List<wifiDataOutdoor> getOutdoorDataByProject(Integer projectId);

	void insertOutdoorData(wifiDataOutdoor... data);
}
