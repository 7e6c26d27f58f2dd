/*
 * Declares the data-access operations on Project_item rows: insert, lookup by key or by type,
 * single-column updates keyed by theKey, and delete by key. ProjectItemDaoImpl implements them on
 * a Room database.
 */
package heatmap.dao;

import java.util.ArrayList;
import java.util.List;

import ua.com.weldemex.wifiheatmap.room.items.Project_item;

public interface ProjectItemDao {
	long insertProject(Project_item project);

	List<Project_item> getProjectByKey(Integer key);

	void updateName(int key, String name);

	List<Project_item> getProjectsByType(Integer type);

	void updateFilename(int key, String filename);

	void updateAddress(int key, String address);

	void updateMeasuresCount(int key, int count);

	void updateLatLng(int key, double lat, double lng);

	void updateWhitelist(int key, ArrayList<String> whiteList);

	void updateScale(int key, int scale);

	void deleteProject(int key);
}
