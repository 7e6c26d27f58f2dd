package ua.com.weldemex.wifiheatmap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test support: a device with a Wi-Fi network of the test's own, and the app started from its launcher. */
public final class AppStart {
    /** 127.0.0.1 as DhcpInfo holds it: the gateway and DNS point at this machine. */
    public static final int LOCALHOST = 0x0100007f;

    /**
     * Static helpers only; never instantiated.
     */
    private AppStart() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantLocation() {
        // The permission alone leaves the GPS provider as it was, so it is enabled too.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        enableLocation();
    }

    public static void enableLocation() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    public static ScanResult scanResult(String ssid, String bssid, int level, int frequency) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.level = level;
        r.frequency = frequency;
        // Every scan result gets the same security and 20 MHz width; only name, BSSID, level and
        // frequency differ.
        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
        r.channelWidth = ScanResult.CHANNEL_WIDTH_20MHZ;
        return r;
    }

    /** Connects the device to a network; the internet ping host is set to this machine. */
    public static void connect(String ssid, String bssid, int rssi, int linkSpeed, int frequency, List<ScanResult> scan) {
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        // A new WifiInfo per call, so values from an earlier connect do not linger.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(linkSpeed);
        shadowOf(info).setFrequency(frequency);
        try {
            // An IP literal is parsed without a lookup, so the exception is not expected.
            shadowOf(info).setInetAddress(java.net.InetAddress.getByName("192.168.1.100"));
        } catch (java.net.UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // The gateway is this machine, so pings to the gateway are answered locally.
        dhcp.gateway = LOCALHOST;
        dhcp.dns1 = 0x0101a8c0;
        dhcp.netmask = 0x00ffffff;
        shadowOf(wm).setDhcpInfo(dhcp);
        // Copied, so later changes to the caller's list do not alter the scan.
        shadowOf(wm).setScanResults(new ArrayList<>(scan));
        // commit writes synchronously, so the screen started next reads the local ping host.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("ping_internet_hostaddr", "127.0.0.1").commit();
    }

    /** Starts the app as the launcher does and follows the splash screen's intent to the main screen. */
    public static ActivityController<Activity_MainScreen> launch() {
        // Reset first, or the main screen would reuse a database bound to an earlier test's
        // application.
        resetDatabase();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The splash screen's own intent, with its extras, opens the main screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(Activity_MainScreen.class, next).setup();
    }

    /** Runs the main looper for ms of clock time, letting background work (pings) post back. */
    public static void idle(long ms) {
        // Background threads run on wall time while the looper runs on its own clock. Each round
        // advances the looper 100 ms and sleeps 20 ms, and it runs at least once even for ms <= 0.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    public static NavController nav(Activity_MainScreen activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController();
    }

    /** The database of an earlier test's application is not this one's. */
    static void resetDatabase() {
        try {
            // A static field; nulling it makes the next launch open a database for this
            // application.
            Field f = Activity_MainScreen.class.getDeclaredField("database");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
