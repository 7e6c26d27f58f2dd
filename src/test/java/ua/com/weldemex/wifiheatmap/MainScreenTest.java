/*
 * Drives the main screen under Robolectric with a simulated Wi-Fi connection and scan list, then
 * checks the cards it fills: SSID, signal, link speed, MAC, channel, interference count and
 * latency. Most tests set up location access and the connection through AppStart, launch the
 * activity, and idle so the screen can read the WifiManager. One test changes the WifiManager
 * after launch, which shows the cards are refreshed from it rather than filled only once. The
 * helpers print the visible texts and save a PNG of the window, and a plain test checks the static
 * packet-loss window.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Starts the app from its launcher with a network of its own. Run alone, it is the README's start
 * command: it prints the texts on the main screen and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    @Test
    public void launcherOpensMainScreenWithLiveWifiAndDrawer() throws Exception {
        // Location access is granted before launch; the permission test below shows that without
        // it the screen shows the scanning-disabled text instead.
        AppStart.grantLocation();
        // The arguments are SSID, BSSID, RSSI in dBm, link speed, frequency in MHz and the scan
        // list, as the assertions confirm: -55 appears on textView18 and 433 on textView17. 2437
        // MHz is channel 6 and 2442 is channel 7, by (f − 2407) / 5. 5180 MHz is channel 36, by (f
        // − 5000) / 5.
        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", -55, 433, 2437, Arrays.asList(
                AppStart.scanResult("HomeNet", "aa:bb:cc:00:00:01", -55, 2437),
                AppStart.scanResult("Neighbour", "aa:bb:cc:00:00:02", -70, 2442),
                AppStart.scanResult("FarAway", "aa:bb:cc:00:00:03", -80, 5180)));
        // The try-with-resources closes the controller at the end, even when an assertion fails.
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            // Three seconds of idle time give the screen's first refresh and latency reading time
            // to land before the cards are read.
            AppStart.idle(3000);
            // The launcher must land on mainScrollingFragment as the start destination.
            assertEquals(R.id.mainScrollingFragment, AppStart.nav(activity).getCurrentDestination().getId());

            assertEquals("HomeNet", text(activity, R.id.label));
            // The numbers are checked with startsWith, so any suffix after them does not matter.
            assertTrue(text(activity, R.id.textView18).startsWith("-55"));
            assertTrue(text(activity, R.id.textView17).startsWith("433"));
            assertEquals("aa:bb:cc:00:00:01", text(activity, R.id.textViewMAC));
            // only the neighbour on channel 7 overlaps channel 6
            assertTrue(text(activity, R.id.textView_interference_count).startsWith("1 "));
            // Only the ms suffix is checked, not the measured number.
            assertTrue(text(activity, R.id.value_label).endsWith("ms"));
            // the latency card names the gateway from the first frame
            assertEquals("Gateway ping 127.0.0.1",
                    ((TextView) activity.findViewById(R.id.latency).findViewById(R.id.target_label)).getText().toString());

            // The screenshot is taken after the cards are filled, so it shows the connected state.
            // FileOutputStream throws if the target directory does not exist.
            printAndSaveScreen(activity, new File("target/main-screen.png"));

            // The imageView9 tap must navigate to liveLanding. Popping the back stack returns to
            // the main screen, so the drawer is tested from there.
            activity.findViewById(R.id.imageView9).performClick();
            AppStart.idle(300);
            assertEquals(R.id.liveLanding, AppStart.nav(activity).getCurrentDestination().getId());
            AppStart.nav(activity).popBackStack();

            NavigationView drawer = activity.findViewById(R.id.main_nav_view);
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
            // performIdentifierAction runs the drawer item's handler directly. nav_9 is expected
            // to start NewSettingsActivity, which the shadow records as the next started activity.
            drawer.getMenu().performIdentifierAction(R.id.nav_9, 0);
            assertEquals(NewSettingsActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void disconnectingEmptiesTheNetworkCards() {
        AppStart.grantLocation();
        AppStart.connect("Office", "aa:bb:cc:00:00:05", -50, 866, 5180, Arrays.asList(
                AppStart.scanResult("Office", "aa:bb:cc:00:00:05", -50, 5180),
                AppStart.scanResult("Lab", "aa:bb:cc:00:00:06", -66, 5190)));
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            AppStart.idle(1500);
            // Lab at 5190 MHz sits only 10 MHz from Office on channel 36, so with 20 MHz channels
            // their bands overlap and Lab is the one interferer.
            assertEquals("36", text(activity, R.id.textView22));
            assertTrue(text(activity, R.id.textView_interference_count).startsWith("1 "));

            // Replacing the connection info with an empty WifiInfo and clearing the scan list
            // simulates a disconnect while the activity runs. The screen must pick this up within
            // the next 2 s of idle time.
            WifiManager wm = (WifiManager) AppStart.app().getSystemService(Context.WIFI_SERVICE);
            shadowOf(wm).setConnectionInfo(ShadowWifiInfo.newInstance());
            shadowOf(wm).setScanResults(new ArrayList<>());
            AppStart.idle(2000);
            // These are the values each card falls back to when disconnected: -127 signal, 0
            // speed, 0 MCS, no band, channel 0, a hidden MAC, an empty bar and the no-interference
            // text.
            assertTrue(text(activity, R.id.textView18).startsWith("-127"));
            assertTrue(text(activity, R.id.textView17).startsWith("0 "));
            assertEquals("0", text(activity, R.id.txtMCS));
            assertEquals("", text(activity, R.id.textBand));
            assertEquals("0", text(activity, R.id.textView22));
            assertEquals(View.GONE, activity.findViewById(R.id.textViewMAC).getVisibility());
            assertEquals(0, ((ProgressBar) activity.findViewById(R.id.progresssignal)).getProgress());
            assertEquals(activity.getString(R.string.no_interfering_found), text(activity, R.id.textView_interference_count));
        }
    }

    @Test
    public void strongSignalFillsTheBarAndAWiderNeighbourOverTheChannelInterferes() {
        AppStart.grantLocation();
        // Wide is centred at 5210 MHz (channel 42) with 80 MHz width, so it spans 5170–5250 MHz.
        // It covers channel 36 at 5180 even though its centre is 30 MHz away.
        ScanResult wide = AppStart.scanResult("Wide", "aa:bb:cc:00:00:07", -70, 5210);
        wide.channelWidth = ScanResult.CHANNEL_WIDTH_80MHZ;
        AppStart.connect("Office", "aa:bb:cc:00:00:05", -30, 866, 5180, Arrays.asList(
                AppStart.scanResult("Office", "aa:bb:cc:00:00:05", -30, 5180), wide));
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            AppStart.idle(2000);
            assertTrue(text(activity, R.id.textView_interference_count).startsWith("1 "));
            // At -30 dBm the bar is expected to be full, and the test pins that value at 240.
            assertEquals(240, ((ProgressBar) activity.findViewById(R.id.progresssignal)).getProgress());
        }
    }

    @Test
    public void withoutLocationPermissionTheScreenSaysSoAndAsks() {
        // Only enableLocation is called, not grantLocation, so the permission stays missing. The
        // screen must then show scanning_disabled and request the permission.
        AppStart.enableLocation();
        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", -60, 144, 2412, new ArrayList<>());
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            AppStart.idle(500);
            assertTrue(text(activity, R.id.textView37).startsWith(activity.getString(R.string.scanning_disabled)));
            assertNotNull(shadowOf(activity).getLastRequestedPermission());
        }
    }

    @Test
    public void packetLossCountsUnansweredPingsInItsWindow() {
        // The list holds the window's state: each packetLoss call appends one reply and returns
        // the lost share. A first true gives 0% of 1, then a false gives 1 lost of 2, which is
        // 50%.
        ArrayList<Boolean> replies = new ArrayList<>();
        assertEquals("0% packet loss", Activity_MainScreen.packetLoss(replies, true));
        assertEquals("50% packet loss", Activity_MainScreen.packetLoss(replies, false));
        // After LOSS_WINDOW more successful replies, the earlier loss no longer shows and the next
        // call reports 0%.
        for (int i = 0; i < Activity_MainScreen.LOSS_WINDOW; i++) {
            Activity_MainScreen.packetLoss(replies, true);
        }
        assertEquals("0% packet loss", Activity_MainScreen.packetLoss(replies, true));
        // An empty host must not give a non-negative ping result.
        assertFalse(Activity_MainScreen.ping("") >= 0);
    }

    /**
     * The cast throws ClassCastException if the id is not a TextView, and findViewById yields null
     * if the id is absent.
     */
    static String text(Activity_MainScreen activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The decor view must already be laid out, because createBitmap rejects a zero width or
     * height. Real pixels are drawn only because of the class's NATIVE graphics mode. PNG is
     * lossless, so the quality value of 100 has no effect.
     */
    static void printAndSaveScreen(Activity_MainScreen activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first. isShown also requires every ancestor to be visible, so text
     * inside hidden cards is not printed.
     */
    static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("screen text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
