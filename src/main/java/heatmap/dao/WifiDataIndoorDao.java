/*
 * Declares batch insert, per-project read and delete-by-key for wifiDataIndoor sample rows.
 */
package heatmap.dao;

import java.util.List;

import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;

public interface WifiDataIndoorDao {
	void insertIndoorData(wifiDataIndoor... data);

	List<wifiDataIndoor> getIndoorDataByProject(Integer projectId);

	void deleteIndoorDataByKey(Integer key);
}
