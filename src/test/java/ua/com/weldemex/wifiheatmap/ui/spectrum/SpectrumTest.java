/*
 * Exercises the spectrum screen. start grants location, sets a connection and a scan list,
 * launches the activity and opens the screen from the drawer, while scan swaps the WifiManager
 * shadow's results and waits for the screen to refresh. Assertions read RecyclerView rows through
 * row, which forces a layout, and the plot's series registry through curves, which keys each
 * series by its BSSID title. Selection is tracked by BSSID, so tests check that it survives
 * reordering, is cleared when the network leaves the scan, and follows taps on the plot.
 */
package ua.com.weldemex.wifiheatmap.ui.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidplot.ui.SeriesBundle;
import com.androidplot.xy.XYSeries;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.AppStart;
import ua.com.weldemex.wifiheatmap.R;

/** The spectrum screen opened from the drawer, fed with scan results set through the WifiManager shadow. */
@RunWith(RobolectricTestRunner.class)
public class SpectrumTest {

    /**
     * Fixed BSSIDs let curves and selection be looked up by key; HIDDEN is scanned with an empty
     * SSID and FIVE is on 5 GHz.
     */
    static final String A = "aa:00:00:00:00:01";
    static final String B = "aa:00:00:00:00:02";
    static final String HIDDEN = "aa:00:00:00:00:03";
    static final String FIVE = "aa:00:00:00:00:04";

    @Test
    public void drawerOpensSpectrumListingAndPlottingTheScanAndKeepsTheTappedNetwork() {
        try (ActivityController<Activity_MainScreen> controller = start(Arrays.asList(
                AppStart.scanResult("Alpha", A, -50, 2412),
                AppStart.scanResult("Beta", B, -70, 2437),
                AppStart.scanResult("", HIDDEN, -80, 2437),
                AppStart.scanResult("Gamma", FIVE, -65, 5745)))) {
            SpectrumFragment fragment = spectrum(controller.get());
            RecyclerView rv = fragment.binding.rv;
            assertEquals(4, rv.getAdapter().getItemCount());
            // The row for the network with an empty SSID still contains its BSSID.
            assertTrue(rowText(rv, 2).contains(HIDDEN));
            assertEquals("5745MHz, -65", ((TextView) row(rv, 3).findViewById(R.id.textView15)).getText().toString());
            // one curve per network, peaking at its level on its channel
            Map<String, XYSeries> curves = curves(fragment, null);
            assertEquals(4, curves.size());
            // The expected peaks follow the Wi-Fi channel plan: 2412 MHz is channel 1, 2437 is 6
            // and 5745 is 149, each peaking at its own level.
            assertPeak(curves.get(A), 1, -50);
            assertPeak(curves.get(B), 6, -70);
            assertPeak(curves.get(HIDDEN), 6, -80);
            assertPeak(curves.get(FIVE), 149, -65);

            row(rv, 1).performClick();
            AppStart.idle(200);
            assertTrue(row(rv, 1).isSelected());
            // the selected curve is drawn once, dashed, not covered by a plain copy
            assertEquals(4, fragment.binding.plot.getRegistry().size());
            assertEquals(1, curves(fragment, fragment.selectedFormatter).size());
            assertTrue(curves(fragment, fragment.selectedFormatter).containsKey(B));

            // a new scan in another order keeps Beta selected, in its new row
            scan(Arrays.asList(
                    AppStart.scanResult("Beta", B, -60, 2437),
                    AppStart.scanResult("Alpha", A, -50, 2412)));
            // Beta now comes first in the scan, so the selection moves to row 0 with it.
            assertTrue(row(rv, 0).isSelected());
            assertFalse(row(rv, 1).isSelected());
            assertTrue(curves(fragment, fragment.selectedFormatter).containsKey(B));
            // The curve follows Beta's new -60 dBm level.
            assertPeak(curves(fragment, null).get(B), 6, -60);

            // An empty scan must clear both the list and the plot.
            scan(new ArrayList<>());
            assertEquals(0, rv.getAdapter().getItemCount());
            assertEquals(0, fragment.binding.plot.getRegistry().size());
        }
    }

    @Test
    public void tappingThePlotSelectsTheNearestCurve() {
        try (ActivityController<Activity_MainScreen> controller = start(Arrays.asList(
                AppStart.scanResult("Alpha", A, -50, 2412),
                AppStart.scanResult("Beta", B, -55, 2462)))) {
            SpectrumFragment fragment = spectrum(controller.get());
            com.androidplot.xy.XYPlot plot = fragment.binding.plot;
            // the plot finds its grid while drawing
            plot.draw(new Canvas(Bitmap.createBitmap(plot.getWidth(), plot.getHeight(), Bitmap.Config.ARGB_8888)));
            // Beta at 2462 MHz is channel 11, peaking at -55, while Alpha peaks at channel 1, so a
            // touch at channel 11 and -60 dBm is nearest Beta.
            float x = plot.seriesToScreenX(11);
            float y = plot.seriesToScreenY(-60);
            long now = SystemClock.uptimeMillis();
            plot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            // selectedBssid is set during the touch itself; the formatter and row highlight are
            // checked only after the wait.
            assertEquals(B, fragment.selectedBssid);
            AppStart.idle(1500);
            assertTrue(curves(fragment, fragment.selectedFormatter).containsKey(B));
            assertTrue(row(fragment.binding.rv, 1).isSelected());
        }
    }

    @Test
    public void aSelectedNetworkMissingFromTheNextScanLeavesNoRowSelected() {
        try (ActivityController<Activity_MainScreen> controller = start(Arrays.asList(
                AppStart.scanResult("Alpha", A, -50, 2412),
                AppStart.scanResult("Beta", B, -70, 2437)))) {
            SpectrumFragment fragment = spectrum(controller.get());
            RecyclerView rv = fragment.binding.rv;
            // Two taps in a row: the second replaces the first, so row 0 ends unselected.
            row(rv, 0).performClick();
            row(rv, 1).performClick();
            AppStart.idle(200);
            assertFalse(row(rv, 0).isSelected());
            assertTrue(curves(fragment, fragment.selectedFormatter).containsKey(B));

            scan(Arrays.asList(AppStart.scanResult("Alpha", A, -50, 2412)));
            // With Beta gone, no row is highlighted and no curve keeps the selected formatter.
            assertFalse(row(rv, 0).isSelected());
            assertTrue(curves(fragment, fragment.selectedFormatter).isEmpty());
        }
    }

    @Test
    public void aTapThatComesBeforeTheListIsLaidOutAgainIsDropped() {
        try (ActivityController<Activity_MainScreen> controller = start(Arrays.asList(
                AppStart.scanResult("Alpha", A, -50, 2412),
                AppStart.scanResult("Beta", B, -70, 2437)))) {
            SpectrumFragment fragment = spectrum(controller.get());
            RecyclerView rv = fragment.binding.rv;
            // The view is taken before the first tap, so it belongs to the layout that the tap
            // replaces.
            View second = row(rv, 1);
            // the first tap redraws the list, so the second row has no position until the next layout
            row(rv, 0).performClick();
            second.performClick();
            AppStart.idle(200);
            // The stale second tap is ignored, and Alpha stays selected.
            assertEquals(A, fragment.selectedBssid);
            assertTrue(row(rv, 0).isSelected());
        }
    }

    private static ActivityController<Activity_MainScreen> start(List<ScanResult> scan) {
        AppStart.grantLocation();
        // The connected network is Alpha, and the given list becomes the scan results.
        AppStart.connect("Alpha", A, -50, 144, 2412, scan);
        ActivityController<Activity_MainScreen> controller = AppStart.launch();
        NavigationView drawer = controller.get().findViewById(R.id.main_nav_view);
        // Triggers the drawer item as a tap on it would, then waits for the fragment to load.
        drawer.getMenu().performIdentifierAction(R.id.spectrumFragment, 0);
        AppStart.idle(1500);
        return controller;
    }

    private static void scan(List<ScanResult> scan) {
        WifiManager wm = (WifiManager) AppStart.app().getSystemService(Context.WIFI_SERVICE);
        // The list is copied before being handed to the shadow.
        shadowOf(wm).setScanResults(new ArrayList<>(scan));
        AppStart.idle(1500);
    }

    private static SpectrumFragment spectrum(Activity_MainScreen activity) {
        // Confirms the screen is the spectrum destination before the fragment is cast.
        assertEquals(R.id.spectrumFragment, AppStart.nav(activity).getCurrentDestination().getId());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (SpectrumFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The plotted curves by title (BSSID), only those drawn with the given formatter if one is given. */
    private static Map<String, XYSeries> curves(SpectrumFragment fragment, Object formatter) {
        Map<String, XYSeries> result = new HashMap<>();
        for (SeriesBundle bundle : fragment.binding.plot.getRegistry().getSeriesAndFormatterList()) {
            // The formatter is matched by identity, so only series drawn with that exact formatter
            // object are kept.
            if (formatter == null || bundle.getFormatter() == formatter) {
                XYSeries series = (XYSeries) bundle.getSeries();
                result.put(series.getTitle(), series);
            }
        }
        return result;
    }

    private static void assertPeak(XYSeries series, int channel, int level) {
        // Finds the highest point; the strict comparison keeps the first index on ties.
        int top = 0;
        for (int i = 0; i < series.size(); i++) {
            if (series.getY(i).doubleValue() > series.getY(top).doubleValue()) {
                top = i;
            }
        }
        assertEquals(channel, series.getX(top).doubleValue(), 0.001);
        assertEquals(level, series.getY(top).doubleValue(), 0.001);
    }

    private static String rowText(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.textView16)).getText().toString();
    }

    /** The row's view once the list has laid out the latest scan (scans come every second). */
    private static View row(RecyclerView rv, int position) {
        // Scrolling, measuring at the current size and laying out make the holder for this
        // position exist, since findViewHolderForAdapterPosition can return null for a row that
        // has not been laid out.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
