/*
 * Carries one Wi-Fi sample from the sharing device to viewers. LiveShare fills it through the long
 * constructor and uploads it. LiveView rebuilds one from each stored child and feeds its signal,
 * link speed and ping fields to the list and graphs.
 */
package ua.com.weldemex.wifiheatmap.ui.liveshare;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable data holder for one live sample; the public no-argument constructor and
 * getter/setter pairs let the database snapshot rebuild it through snapshot.getValue(LiveDataItem.class).
 */
@Keep
public class LiveDataItem implements Serializable {

    /**
     * Gateway ping at the moment of upload; LiveShare copies it from the view model's gateway ping
     * value, and it stays 0 until the first value arrives.
     */
    private double ping0;
    /**
     * Internet ping, filled the same way as ping0 from the internet ping value.
     */
    private double ping1;
    private boolean isbest;
    private String bssid;
    private String ssid;
    private int frequency;
    /**
     * Holds the Wi-Fi link speed that LiveShare passes in, and LiveView plots it as link speed.
     */
    private int mcs;
    private long timestamp;
    /**
     * Holds whatever is passed as deviceName; LiveShare passes the manufacturer and model string,
     * not a date.
     */
    private String currentDateandTime;
    /**
     * SSIDs of scanned networks. The list is empty when the sender's checkbox is unchecked.
     */
    private ArrayList<String> interferinglist;
    /**
     * Received signal strength, taken from the constructor's rssi argument.
     */
    private int signal;

    /**
     * Each argument goes to the field through its setter, with three exceptions: rssi lands in
     * signal, deviceName in currentDateandTime, and connectedRandom is never stored. The list
     * reference is stored as given, not copied.
     */
    public LiveDataItem(int mcs,
                        double ping0, double ping1, ArrayList<String> interferingAps,
                        boolean isbest, int rssi, String bssid, String ssid, int frequency, long timestamp, String deviceName,
                        int connectedRandom) {
        setSignal(rssi);
        setBssid(bssid);
        setSsid(ssid);
        setFrequency(frequency);
        setMcs(mcs);
        setPing0(ping0);
        setPing1(ping1);
        setTimestamp(timestamp);
        setCurrentDateandTime(deviceName);
        setInterferinglist(interferingAps);
        setIsbest(isbest);
    }

    public LiveDataItem() {
    }

    public double getPing0() {
        return ping0;
    }

    public void setPing0(double ping0) {
        this.ping0 = ping0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPing1(double ping1) {
        this.ping1 = ping1;
    }

    public double getPing1() {
        return ping1;
    }

    public boolean isIsbest() {
        return isbest;
    }

    public void setIsbest(boolean isbest) {
        this.isbest = isbest;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getCurrentDateandTime() {
        return currentDateandTime;
    }

    public void setCurrentDateandTime(String currentDateandTime) {
        this.currentDateandTime = currentDateandTime;
    }

    public ArrayList<String> getInterferinglist() {
        return interferinglist;
    }

    public void setInterferinglist(ArrayList<String> interferinglist) {
        this.interferinglist = interferinglist;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    /**
     * Joins SSID, frequency and BSSID with no separators. For example, "Home", 2412 and "aa:bb"
     * give "Home2412aa:bb"; a null SSID or BSSID prints as "null".
     */
    @Override
    public String toString() {
        return getSsid() + getFrequency() + getBssid();
    }

    public int getMcs() {
        return mcs;
    }

    public void setMcs(int mcs) {
        this.mcs = mcs;
    }
}
