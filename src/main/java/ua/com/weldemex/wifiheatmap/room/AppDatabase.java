package ua.com.weldemex.wifiheatmap.room;

import androidx.room.RoomDatabase;

import heatmap.dao.ProjectItemDao;
import heatmap.dao.WifiDataIndoorDao;
import heatmap.dao.WifiDataOutdoorDao;

/**
 * Room database exposing one DAO per table; the getter names do not match the DAO types they
 * return.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract ProjectItemDao getPrimaryDao();
    public abstract WifiDataIndoorDao getSecondaryDao();
    public abstract WifiDataOutdoorDao getProjectDao();

}
