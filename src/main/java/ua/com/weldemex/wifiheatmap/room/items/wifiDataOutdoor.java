/*
 * Holds one outdoor reading as plain public fields, each bound to a named column. The constructor
 * fills every field except key, so a new object reaches storage with key 0 for the database to
 * replace. No method here reads or changes the fields.
 */
package ua.com.weldemex.wifiheatmap.room.items;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import wifi.heatmap.viewmodel.NetworkEntry;

/**
 * One outdoor measurement: the GPS position, the signal readings and the networks seen there,
 * tagged with the id of its project. key stays 0 until the row is stored, so the database assigns
 * it.
 */
public class wifiDataOutdoor {

    /**
     * Column names come from the name attributes, not from the field names: key is stored as
     * theKey and currentDateAndTime as currentDateandTime. Renaming a field keeps its column, but
     * changing a name attribute points the field at a different column.
     */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "theKey") public int key;
    @ColumnInfo(name = "latlng") public LatLng latLng;
    @ColumnInfo(name = "signal") public int signal;
    @ColumnInfo(name = "bssid") public String bssid;
    @ColumnInfo(name = "ssid") public String ssid;
    @ColumnInfo(name = "frequency") public int frequency;
    @ColumnInfo(name = "mcs") public int mcs;
    @ColumnInfo(name = "ping0") public double ping0;
    @ColumnInfo(name = "ping1") public double ping1;
    @ColumnInfo(name = "timestamp") public long timestamp;
    @ColumnInfo(name = "currentDateandTime") public String currentDateAndTime;
    @ColumnInfo(name = "interferinglist") public ArrayList<NetworkEntry> interferingList;
    @ColumnInfo(name = "project_id") public int projectId;

    public wifiDataOutdoor(int projectId, LatLng latLng, int signal, String bssid, String ssid, int frequency, int mcs, double ping0, double ping1, long timestamp, String currentDateAndTime, ArrayList<NetworkEntry> interferingList) {
        this.projectId = projectId;
        this.latLng = latLng;
        this.signal = signal;
        this.bssid = bssid;
        this.ssid = ssid;
        this.frequency = frequency;
        this.mcs = mcs;
        this.ping0 = ping0;
        this.ping1 = ping1;
        this.timestamp = timestamp;
        this.currentDateAndTime = currentDateAndTime;
        // The caller's list is kept by reference, not copied, so later changes to it also show in
        // this row's interferingList.
        this.interferingList = interferingList;
    }
}
