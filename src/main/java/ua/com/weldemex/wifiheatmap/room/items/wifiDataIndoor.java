/*
 * Carries one recorded sample as plain mutable fields, with a getter and setter for each. The full
 * constructor fills every field except sampleIndex, and the empty constructor leaves all of them
 * at their Java defaults.
 */
package ua.com.weldemex.wifiheatmap.room.items;

import java.util.ArrayList;

import wifi.heatmap.viewmodel.NetworkEntry;

/**
 * One measurement placed on the floor plan. It holds the pixel position, the signal readings, the
 * two ping readings and the networks seen at that moment, tagged with the id of its project.
 */
public class wifiDataIndoor {
    private boolean enabled;
    private int rssi;
    /**
     * The indoor screen passes its current spot zoom here, so each sample keeps the zoom that was
     * in effect when it was recorded.
     */
    private int radius;
    private String bssid;
    /**
     * The indoor screen always records gridX and gridY as 0. linkSpeed and frequency are copied
     * from WifiInfo, which reports them in Mbps and MHz.
     */
    private int x, y, gridX, gridY,linkSpeed,frequency;
    private String ssid;
    /**
     * Neither constructor sets this, so it stays 0 until setSampleIndex is called.
     */
    private int sampleIndex;
    private long timeMillis;
    private int projectId;
    private String date;
    private double ping0;
    private double ping1;
    /**
     * Stored by reference, so later changes to the list that was passed in also show up here.
     */
    private ArrayList<NetworkEntry> interferingNetworks;

    /**
     * The argument order differs from the field order: radius is fifth, before linkSpeed, and
     * bssid comes before ssid, so two adjacent String arguments can be swapped without a compile
     * error.
     */
    public wifiDataIndoor(int x, int y, int gridX, int gridY, int radius, int linkSpeed, double ping0, double ping1, ArrayList<NetworkEntry> interferingNetworks, boolean enabled, int rssi, String bssid, String ssid, int frequency, long timeMillis, String date, int projectId) {
        this.setX(x);
        this.setY(y);
        this.setGridX(gridX);
        this.setGridY(gridY);
        this.setRadius(radius);
        this.setRssi(rssi);
        this.setBssid(bssid);
        this.setSsid(ssid);
        this.setFrequency(frequency);
        this.setLinkSpeed(linkSpeed);
        this.setPing0(ping0);
        this.setPing1(ping1);
        this.setTimeMillis(timeMillis);
        this.setDate(date);
        this.setProjectId(projectId);
        this.setInterferingNetworks(interferingNetworks);
        this.setEnabled(enabled);
    }


    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSampleIndex(int sampleIndex) {
        this.sampleIndex = sampleIndex;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setGridY(int gridY) {
        this.gridY = gridY;
    }

    public void setGridX(int gridX) {
        this.gridX = gridX;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getBssid() {
        return bssid;
    }

    public String getDate() {
        return date;
    }

    public int getFrequency() {
        return frequency;
    }

    public ArrayList<NetworkEntry> getInterferingNetworks() {
        return interferingNetworks;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public double getPing0() {
        return ping0;
    }

    public double getPing1() {
        return ping1;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getRadius() {
        return radius;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSampleIndex() {
        return sampleIndex;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getX() {
        return x;
    }

    public int getGridY() {
        return gridY;
    }

    public int getGridX() {
        return gridX;
    }

    public int getY() {
        return y;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setInterferingNetworks(ArrayList<NetworkEntry> interferingNetworks) {
        this.interferingNetworks = interferingNetworks;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setPing0(double ping0) {
        this.ping0 = ping0;
    }

    public void setPing1(double ping1) {
        this.ping1 = ping1;
    }

    @Override
    public String toString()
    {
        // Concatenates with no separators, and a null field prints as null; for example, ssid
        // Home, frequency 2412 and bssid b give Home2412b.
        return getSsid() + getFrequency() + getBssid();

    }

    /**
     * Leaves numbers at 0, enabled false and references null until setters fill them.
     */
    public wifiDataIndoor() {
    }
}
