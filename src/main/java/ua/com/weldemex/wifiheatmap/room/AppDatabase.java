/*
 * Declares the Room database as an abstract class; AppDatabase_Impl supplies the three DAO
 * getters, each returning a single lazily created DAO per database object.
 */
package ua.com.weldemex.wifiheatmap.room;

import androidx.room.RoomDatabase;

import heatmap.dao.ProjectItemDao;
import heatmap.dao.WifiDataIndoorDao;
import heatmap.dao.WifiDataOutdoorDao;

/**
 * Room database exposing one DAO per table.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract ProjectItemDao getProjectItemDao();
    public abstract WifiDataIndoorDao getWifiDataIndoorDao();
    public abstract WifiDataOutdoorDao getWifiDataOutdoorDao();

}
