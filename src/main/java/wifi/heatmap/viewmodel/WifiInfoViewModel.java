/*
 * Holds Wi-Fi screen state as LiveData: connection details, scan results, saved names, a network
 * list, purchase ids and four styled graph series. Callers feed samples through the add methods.
 * Each one appends a graph point, publishes the latest value and, for pings, an average over a
 * nine-slot window. Gateway and internet pings share one x counter, so each gateway ping should
 * come before its internet ping. Setters that use setValue must run on the main thread; those that
 * use postValue can be called from any thread and publish later.
 */
package wifi.heatmap.viewmodel;

import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jjoe64.graphview.series.DataPoint;

import com.jjoe64.graphview.series.LineGraphSeries;

import app.heatmap.ArrayStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WifiInfoViewModel extends ViewModel {

    private final MutableLiveData<List<com.android.billingclient.api.ProductDetails>> purchases;
    private final MutableLiveData<Integer> bucketOne;
    private final MutableLiveData<Boolean> connected;
    private final MutableLiveData<List<ScanResult>> scanResults;
    private final MutableLiveData<WifiInfo> wifiInfo;
    private final MutableLiveData<Boolean> wifiEnabled;
    private final MutableLiveData<ArrayList<String>> savedNames;
    private final MutableLiveData<Integer> channelNumber;
    private final MutableLiveData<String> securityType;
    private final MutableLiveData<String> linkSpeedText;
    private final MutableLiveData<String> networkName;
    private final MutableLiveData<String> gateway;
    private final MutableLiveData<Integer> linkSpeedPoint;
    private final MutableLiveData<String> ipAddress;
    private final MutableLiveData<String> vendorName;
    private final MutableLiveData<DhcpInfo> dhcpInfo;
    private final MutableLiveData<LineGraphSeries<DataPoint>> linkSpeedSeries;
    private final MutableLiveData<Integer> signalLevel;
    private final MutableLiveData<LineGraphSeries<DataPoint>> rssiSeries;
    private final MutableLiveData<Boolean> locked;
    private final MutableLiveData<Boolean> scanning;
    private final MutableLiveData<Boolean> running;
    private final MutableLiveData<Boolean> visible;
    private final MutableLiveData<String> deviceName;
    private final MutableLiveData<Boolean> showAds;
    private final MutableLiveData<String> netmask;
    private final MutableLiveData<ArrayList<String>> purchaseIds;
    private final MutableLiveData<Integer> bucketTwo;
    private final MutableLiveData<Integer> bucketThree;
    /**
     * Only addGatewayPing advances this counter; addInternetPing reads it as it is.
     */
    private double pingX = 0.0;
    private final MutableLiveData<Double> gatewayPing;
    private final MutableLiveData<Double> internetPing;
    /**
     * A fixed nine-slot window of gateway samples, allocated once and passed to ArrayStats on
     * every addGatewayPing. Java fills its slots with 0.0 at creation.
     */
    private final double[] gatewayPingWindow = new double[9];
    private final double[] internetPingWindow = new double[9];
    private final MutableLiveData<Double> internetPingAverage;
    private final MutableLiveData<Double> gatewayPingAverage;
    private final MutableLiveData<ArrayList<NetworkEntry>> networks;
    private final MutableLiveData<LineGraphSeries<DataPoint>> gatewayPingSeries;
    private final MutableLiveData<LineGraphSeries<DataPoint>> internetPingSeries;
    private double countB = 0.0;
    /**
     * Each of these counters advances only in its own add method, so the RSSI and link speed
     * graphs count their points independently.
     */
    private double rssiX = 0.0;
    private double linkSpeedX = 0.0;
    private final MutableLiveData<String> bssid = new MutableLiveData<>("02:00:00:00:00:00");
    private final MutableLiveData<Integer> frequency = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> linkSpeed = new MutableLiveData<>(0);
    private final MutableLiveData<String> packetLoss = new MutableLiveData<>("...");
    private final MutableLiveData<String> dnsAddress = new MutableLiveData<>("");

    /**
     * Every holder gets a starting value through setValue, so this constructor must run on the
     * main thread. Observers see these placeholder values until real data is set.
     */
    public WifiInfoViewModel() {

        connected = new MutableLiveData<>();
        connected.setValue(false);
        dhcpInfo = new MutableLiveData<>();
        dhcpInfo.setValue(null);
        wifiEnabled = new MutableLiveData<>();
        wifiEnabled.setValue(false);
        ipAddress = new MutableLiveData<>();
        ipAddress.setValue("0.0.0.0");
        netmask = new MutableLiveData<>();
        netmask.setValue("detecting..");
        gateway = new MutableLiveData<>();
        gateway.setValue("detecting..");
        signalLevel = new MutableLiveData<>();
        signalLevel.setValue(-127);
        channelNumber = new MutableLiveData<>();
        channelNumber.setValue(0);
        linkSpeedPoint = new MutableLiveData<>();
        linkSpeedPoint.setValue(-127);
        gatewayPing = new MutableLiveData<>();
        gatewayPing.setValue(0.0);
        internetPing = new MutableLiveData<>();
        internetPing.setValue(0.0);
        gatewayPingAverage = new MutableLiveData<>();
        gatewayPingAverage.setValue(0.0);
        internetPingAverage = new MutableLiveData<>();
        internetPingAverage.setValue(0.0);
        networkName = new MutableLiveData<>();
        networkName.setValue("...");
        linkSpeedText = new MutableLiveData<>();
        linkSpeedText.setValue("...");
        securityType = new MutableLiveData<>();
        securityType.setValue("...");
        vendorName = new MutableLiveData<>();
        vendorName.setValue("...");
        deviceName = new MutableLiveData<>();
        deviceName.setValue("...");
        scanning = new MutableLiveData<>();
        scanning.setValue(false);
        running = new MutableLiveData<>();
        running.setValue(false);
        locked = new MutableLiveData<>();
        locked.setValue(false);
        visible = new MutableLiveData<>();
        visible.setValue(true);
        purchaseIds = new MutableLiveData<>();
        purchaseIds.setValue(new ArrayList<>());
        purchases = new MutableLiveData<>();
        purchases.setValue(new ArrayList<>());
        showAds = new MutableLiveData<>();
        showAds.setValue(false);
        bucketOne = new MutableLiveData<>();
        bucketOne.setValue(0);
        bucketTwo = new MutableLiveData<>();
        bucketTwo.setValue(0);
        bucketThree = new MutableLiveData<>();
        bucketThree.setValue(0);
        networks = new MutableLiveData<>();
        networks.setValue(new ArrayList<>());

        // These series are styled like the live graphs: lines without point markers, the area
        // below filled, and thicker lines for RSSI and link speed. Each holder is created with its
        // series, so requireNonNull only asserts a value that is already there.
        gatewayPingSeries = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(gatewayPingSeries.getValue()).setDrawDataPoints(false);
        gatewayPingSeries.getValue().setDrawBackground(true);

        internetPingSeries = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(internetPingSeries.getValue()).setDrawDataPoints(false);
        internetPingSeries.getValue().setDrawBackground(true);

        rssiSeries = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(rssiSeries.getValue()).setDrawDataPoints(false);
        rssiSeries.getValue().setThickness(6);
        rssiSeries.getValue().setDrawBackground(true);

        linkSpeedSeries = new MutableLiveData<>(new LineGraphSeries<>());
        Objects.requireNonNull(linkSpeedSeries.getValue()).setDrawDataPoints(false);
        linkSpeedSeries.getValue().setDrawBackground(true);
        linkSpeedSeries.getValue().setThickness(6);

        wifiInfo = new MutableLiveData<>();
        wifiInfo.setValue(null);

        savedNames = new MutableLiveData<>();
        savedNames.setValue(new ArrayList<>());

        scanResults = new MutableLiveData<>();
        scanResults.setValue(new ArrayList<>());

    }

    public LiveData<LineGraphSeries<DataPoint>> getInternetPingSeries() { return internetPingSeries;  }

    public LiveData<String> getIpAddress() { return ipAddress; }

    public LiveData<ArrayList<String>> getRssiSeries() { return purchaseIds; }

    public LiveData<Boolean> getScanning() { return scanning; }

    public LiveData<Boolean> getShowAds() { return showAds; }

    public LiveData<Integer> getSignalLevel() { return signalLevel; }

    public LiveData<LineGraphSeries<DataPoint>> getRssiSeriesView() { return rssiSeries; }

    public LiveData<LineGraphSeries<DataPoint>> getLinkSpeedSeries() { return linkSpeedSeries; }

    public LiveData<String> getGateway() { return gateway; }

    public LiveData<Boolean> getLocked() { return locked; }

    public LiveData<Boolean> getRunning() { return running; }

    public MutableLiveData<WifiInfo> getWifiInfo() { return wifiInfo; }

    public LiveData<Boolean> getVisible() { return visible; }

    public LiveData<Boolean> getConnected() { return connected; }

    public MutableLiveData<List<com.android.billingclient.api.ProductDetails>> getPurchases() { return purchases; }

    /**
     * Only the first equal entry is removed, so ["a", "b", "a"] without "a" becomes ["b", "a"].
     * The same list object is set back, and only when something was removed, so observers are
     * notified only on a real change.
     */
    public void removeSavedName(String name) {

        if (savedNames.getValue() != null) {

            ArrayList<String> items = savedNames.getValue();

            if (items.remove(name)) savedNames.setValue(items);

        }
    }

    public void setVendorName(String name) { vendorName.setValue(name); }

    public void setChannelNumber(Integer number) { channelNumber.setValue(number); }

    public void setSecurityType(String text) { securityType.setValue(text); }

    public void setLinkSpeedText(String text) { linkSpeedText.setValue(text); }

    public void setNetworkName(String ssid) { networkName.setValue(ssid); }

    /**
     * Uses postValue, so getValue returns the old list until the main thread applies the post. An
     * addSavedName or removeSavedName call made in between changes the old list, and the posted
     * list then replaces it.
     */
    public void setSavedNames(ArrayList<String> names) { savedNames.postValue(names); }

    public void setLocked(Boolean locked) { this.locked.setValue(locked); }

    public void setVisible(boolean visible) { this.visible.setValue(visible); }

    /**
     * A null name, or one starting with "NU", is ignored, and the last accepted name stays in
     * place ("..." at first).
     */
    public void setDeviceName(String name) {

        if (name == null) return;
        if (name.startsWith("NU")) return;

        deviceName.setValue(name);

    }

    /**
     * Advances linkSpeedX, which is used only by linkSpeedSeries. The point is capped at 50 like the
     * other series. linkSpeedPoint is updated even if appendData fails.
     */
    public void addLinkSpeedPoint(Integer speed) {

        // The counter advances before the append, so the first point is at x = 1.0.
        linkSpeedX += 1.0;

        try {
            Objects.requireNonNull(linkSpeedSeries.getValue()).appendData(new DataPoint(linkSpeedX, speed), true, 50);
        } catch (Exception e) {
            // no op
        }

        // A null speed throws during unboxing inside the try, so nothing is plotted, but null is
        // still published here.
        linkSpeedPoint.setValue(speed);

    }

    /**
     * Uses pingX without advancing it, so an internet ping shares the x of the latest gateway
     * ping. If the internet is pinged before any gateway ping, the x is 0.0.
     */
    public void addInternetPing(Double sample) {

        try {
            Objects.requireNonNull(internetPingSeries.getValue()).appendData(new DataPoint(pingX, sample), true, 50);
        } catch (Exception e) {
            // no op
        }

        internetPing.setValue(sample);

        // The sample is pushed before the average is read, so the published average already
        // includes it.
        ArrayStats.pushHistory(sample, internetPingWindow);

        internetPingAverage.setValue(ArrayStats.average(internetPingWindow));

    }

    /**
     * Advances pingX, which is shared with the internet ping series. Call this before addInternetPing
     * for each measurement pair.
     */
    public void addGatewayPing(Double sample) {

        // After three gateway pings, pingX is 3.0, and an internet ping that follows before the
        // next gateway ping also plots at 3.0.
        pingX += 1.0;

        try {
            Objects.requireNonNull(gatewayPingSeries.getValue()).appendData(new DataPoint(pingX, sample), true, 50);
        } catch (Exception e) {
            // no op
        }

        gatewayPing.setValue(sample);

        // The order matches addInternetPing: push the sample first, then publish the average of
        // the window.
        ArrayStats.pushHistory(sample, gatewayPingWindow);

        gatewayPingAverage.setValue(ArrayStats.average(gatewayPingWindow));

    }

    public void setPurchases(List<com.android.billingclient.api.ProductDetails> purchases) { this.purchases.postValue(purchases); }

    public void setScanning(Boolean scanning) { this.scanning.setValue(scanning); }

    /**
     * Posted, so a setValue on showAds from addPurchase that runs while this post is pending gets
     * overwritten when the post lands.
     */
    public void setShowAds(Boolean showAds) { this.showAds.postValue(showAds); }

    /**
     * Plots at the next rssiX, starting from 1.0. The raw value is published as signalLevel
     * whether or not the append succeeded.
     */
    public void addRssiPoint(Integer rssi) {

        rssiX += 1.0;

        try {
            Objects.requireNonNull(rssiSeries.getValue()).appendData(new DataPoint(rssiX, rssi), true, 50);
        } catch (Exception e) {
            // no op
        }

        signalLevel.setValue(rssi);

    }

    /**
     * Names are appended even if already present, so duplicates are kept. Returns the same list
     * object that observers hold, or, when the holder is null, a new empty list that is not
     * stored.
     */
    public ArrayList<String> addSavedName(String name) {

        if (savedNames.getValue() != null) {

            ArrayList<String> items = savedNames.getValue();
            items.add(name);
            savedNames.setValue(items);

            return items;
        }

        return new ArrayList<>();

    }

    /**
     * min becomes the line colour and max the fill colour. The series is changed in place, without
     * a new LiveData value.
     */
    public void updateRssiSeries(Integer min, Integer max) {

        Objects.requireNonNull(rssiSeries.getValue()).setColor(min);
        Objects.requireNonNull(rssiSeries.getValue()).setBackgroundColor(max);

    }

    /**
     * Adds the id to the list held by purchaseIds and sets it back so observers are notified.
     * Nothing happens if that holder is null.
     */
    public void addPurchase(String purchaseId) {

        ArrayList<String> purchases = purchaseIds.getValue();

        if (purchases != null) {

            purchases.add(purchaseId);
            purchaseIds.setValue(purchases);

            // An id was just added, so the list is never empty here and showAds is set to false on
            // every call.
            if (purchases.size() != 0) showAds.setValue(false);

            // Every stored id is checked, not only the new one, and any match with one of the
            // three prefixes sets connected to true. No method in this class sets it back to
            // false.
            for (String id : purchases) {

                if (id.startsWith("com.ua.weldemex.wifiheatmap.item2") ||
                        id.startsWith("com.ua.weldemex.wifiheatmap.item3") ||
                        id.startsWith("com.ua.weldemex.wifiheatmap.premium"))
                    connected.setValue(true);
            }
        }
    }

    public void updateLinkSpeedSeries(Integer min, Integer max) {

        Objects.requireNonNull(linkSpeedSeries.getValue()).setColor(min);
        Objects.requireNonNull(linkSpeedSeries.getValue()).setBackgroundColor(max);

    }

    /**
     * Appends in place and sets the same list back to notify observers. Entries are not
     * de-duplicated; clearNetworks is the only method here that drops them.
     */
    public void addNetwork(NetworkEntry entry) {

        if (networks.getValue() != null){

            ArrayList<NetworkEntry> items = networks.getValue();
            items.add(entry);
            networks.setValue(items);

        }

    }

    public void setGateway(String gateway) {

        if (gateway.equals("0.0.0.0")) gateway = "";

        this.gateway.setValue(gateway);

    }

    public void clearNetworks() {

        // The list is replaced with a new one rather than cleared, so a list reference taken
        // earlier keeps its old entries. Does nothing while the holder is null.
        if (networks.getValue() != null) networks.setValue(new ArrayList<>());

    }

    /**
     * Posted, so getWifiInfo().getValue() still returns the previous info until the main thread
     * applies it.
     */
    public void setWifiInfo(WifiInfo info) { wifiInfo.postValue(info); }

    public MutableLiveData<List<ScanResult>> getScanResults() { return scanResults; }

    public void setRunning(Boolean running) { this.running.setValue(running); }

    public LiveData<ArrayList<NetworkEntry>> getNetworks() { return networks; }

    public void setDhcpInfo(DhcpInfo dhcpInfo) { this.dhcpInfo.setValue(dhcpInfo); }

    public LiveData<Double> getGatewayPingAverage() { return gatewayPingAverage; }

    /**
     * setIpAddress and setNetmask post their values, so both can be called from a background
     * thread.
     */
    public void setIpAddress(String ipAddress) { this.ipAddress.postValue(ipAddress); }

    public LiveData<Double> getInternetPingAverage() { return internetPingAverage; }

    public void setNetmask(String netmask) { this.netmask.postValue(netmask); }

    public LiveData<String> getVendorName() { return vendorName; }

    public void setScanResults(List<ScanResult> scanResults) { this.scanResults.setValue(scanResults); }

    public LiveData<DhcpInfo> getDhcpInfo() { return dhcpInfo; }

    public LiveData<Integer> getChannel() { return channelNumber; }

    public LiveData<String> getSecurityType() { return securityType; }

    public LiveData<String> getLinkSpeedText() { return linkSpeedText; }

    public LiveData<String> getNetworkName() { return networkName; }

    public LiveData<ArrayList<String>> getSavedNames() { return savedNames; }

    public LiveData<String> getDeviceName() { return deviceName; }

    public LiveData<Integer> getLinkSpeedPoint() { return linkSpeedPoint; }

    public LiveData<Double> getGatewayPing() { return gatewayPing; }

    public LiveData<LineGraphSeries<DataPoint>> getGatewayPingSeries() { return gatewayPingSeries; }

    public LiveData<Double> getInternetPing() { return internetPing; }

    public LiveData<String> getBssid() { return bssid; }

    public void setBssid(String bssid) { this.bssid.setValue(bssid); }

    public LiveData<Integer> getFrequency() { return frequency; }

    public void setFrequency(Integer frequency) { this.frequency.setValue(frequency); }

    public LiveData<Integer> getLinkSpeed() { return linkSpeed; }

    public void setLinkSpeed(Integer linkSpeed) { this.linkSpeed.setValue(linkSpeed); }

    public LiveData<String> getPacketLoss() { return packetLoss; }

    public void setPacketLoss(String packetLoss) { this.packetLoss.setValue(packetLoss); }

    public LiveData<String> getDnsAddress() { return dnsAddress; }

    public void setDnsAddress(String dnsAddress) { this.dnsAddress.setValue(dnsAddress); }

}
