/*
 * Checks the drawer's settings entries and the preferences they write, by opening each screen,
 * editing values and reading them back where the app reads them. open fires a drawer item, takes
 * the NewSettingsActivity intent the main activity started and builds that activity itself,
 * because Robolectric records started activities rather than launching them; edit sets an
 * EditTextPreference and drains the main looper. Values flow from the default shared preferences
 * into SignalLevels, context_helper and the WifiInfoViewModel's ping result. The last test drives
 * Activity_preferences directly through its mode extra.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.heatmap.ColorIndex;
import app.heatmap.SignalLevels;
import wifi.heatmap.viewmodel.WifiInfoViewModel;
import ua.com.weldemex.wifiheatmap.ui.main.prefsfragments.ColorFragment;
import ua.com.weldemex.wifiheatmap.ui.main.purchase_Fragment;
import ua.com.weldemex.wifiheatmap.ui.main.prefsfragments.GeneralFragment;
import ua.com.weldemex.wifiheatmap.ui.main.prefsfragments.IndoorFragment;
import ua.com.weldemex.wifiheatmap.ui.main.prefsfragments.OutdoorFragment;

/** The settings opened from the drawer, and the values read where the app reads them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void drawerOpensEachSettingsScreenAndChangedValuesAreUsed() {
        // Location permission and a connected network are set before launch, so the main screen
        // starts with both.
        AppStart.grantLocation();
        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", -55, 144, 2437, new ArrayList<>());
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            AppStart.idle(500);

            NewSettingsActivity general = open(activity, R.id.nav_7, "Basic settings", GeneralFragment.class);
            // A host under the .invalid top-level domain never resolves, which the packet-loss
            // check at the end relies on.
            edit(general, "ping_internet_hostaddr", "nohost.invalid");
            // its "Within doors" entry opens the indoor screen through onPreferenceStartFragment
            fragment(general).findPreference("open_indoor").performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(fragment(general) instanceof IndoorFragment);
            // The activity title follows the fragment swapped in.
            assertEquals("Within doors", general.getTitle().toString());

            NewSettingsActivity indoor = open(activity, R.id.nav_9, "Within doors", IndoorFragment.class);
            // Passing key as the message names the missing preference when the check fails.
            for (String key : new String[]{"autofill", "autosave", "measure_units", "measure_radius", "measure_timeout"}) {
                assertNotNull(key, fragment(indoor).findPreference(key));
            }
            NewSettingsActivity outdoor = open(activity, R.id.nav_10, "Outdoors", OutdoorFragment.class);
            assertNotNull(fragment(outdoor).findPreference("gps_distance"));
            edit(outdoor, "gps_accuracy", "5");
            NewSettingsActivity color = open(activity, R.id.nav_11, "Levels and colors", ColorFragment.class);
            // "Three colour levels" off reaches the heatmap's colours when the main screen resumes
            fragment(color).findPreference("palette").performClick();
            // Pausing then resuming re-runs the main screen's resume, where the changed palette is
            // read.
            controller.pause().resume();
            // After the first click, distance 1 maps to level 4's colour; the second click toggles
            // back to level 3's.
            assertEquals(ColorIndex.colorForLevel(4), SignalLevels.colorForDistance(1));
            fragment(color).findPreference("palette").performClick();
            controller.pause().resume();
            assertEquals(ColorIndex.colorForLevel(3), SignalLevels.colorForDistance(1));
            // Min -50 and max -90: the min is the stronger end of the range, hence the larger
            // number.
            edit(color, "setting_signal_min", "-50");
            edit(color, "setting_signal_max", "-90");

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // gps_accuracy reads back as 5, not its default 20; the thresholds then run in steps
            // of 10 from -50 down to -90, followed by -5.
            assertEquals("5", prefs.getString("gps_accuracy", "20"));
            // the colour levels follow the new range on their next read
            assertArrayEquals(new int[]{-50, -60, -70, -80, -90, -5}, SignalLevels.signalThresholds());
            // the main screen now pings the new host, which is not found
            AppStart.idle(4000);
            // After 4 s of idling the ping has run; loss text not starting with "0%" shows the
            // unresolvable host was used, and the text itself is the failure message.
            String loss = new ViewModelProvider(activity).get(WifiInfoViewModel.class).getPacketLoss().getValue();
            assertFalse(loss, loss.startsWith("0%"));
        }
    }

    @Test
    public void signalRangeTextThatIsNoNumberFallsBack() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppStart.app());
        // With nothing stored the range is max -85 and min -45.
        assertEquals(-85, context_helper.loadMaxSignal(AppStart.app()));
        assertEquals(-45, context_helper.loadMinSignal(AppStart.app()));
        // A word and an empty string cover both kinds of text that does not parse as a number.
        prefs.edit().putString("setting_signal_max", "strong").putString("setting_signal_min", "").commit();
        // text that is no number falls back to the same defaults, so the range keeps its order
        assertEquals(-85, context_helper.loadMaxSignal(AppStart.app()));
        assertEquals(-45, context_helper.loadMinSignal(AppStart.app()));
        // The getters, read without a context, agree with the fallbacks the load calls just
        // returned.
        assertEquals(-85, context_helper.getMaxSignal());
        assertEquals(-45, context_helper.getMinSignal());
    }

    @Test
    public void preferencesActivityShowsTheFragmentOfItsMode() {
        // Mode 1 shows the purchase fragment, modes 2 to 4 all show the indoor fragment, and mode
        // 0 leaves the container empty.
        assertTrue(shownIn(1) instanceof purchase_Fragment);
        for (int mode = 2; mode <= 4; mode++) {
            assertTrue(shownIn(mode) instanceof IndoorFragment);
        }
        assertNull(shownIn(0));
    }

    /**
     * setup runs the activity through create, start and resume, then the fragment in
     * R.id.container is read, or null if none was added.
     */
    private static Fragment shownIn(int mode) {
        Intent intent = new Intent(AppStart.app(), Activity_preferences.class).putExtra("mode", mode);
        Activity_preferences activity = Robolectric.buildActivity(Activity_preferences.class, intent).setup().get();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Fires drawerItem, then builds NewSettingsActivity from the intent the main activity started
     * and checks its header text and fragment class.
     */
    private static NewSettingsActivity open(Activity_MainScreen activity, int drawerItem, String header,
                                            Class<? extends PreferenceFragmentCompat> screen) {
        NavigationView drawer = activity.findViewById(R.id.main_nav_view);
        drawer.getMenu().performIdentifierAction(drawerItem, 0);
        // If the drawer item started nothing this is null, and the test fails on getComponent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSettingsActivity.class.getName(), started.getComponent().getClassName());
        NewSettingsActivity settings = Robolectric.buildActivity(NewSettingsActivity.class, started).setup().get();
        assertEquals(header, ((TextView) settings.findViewById(R.id.tvPreferencesHeader)).getText().toString());
        assertEquals(screen, fragment(settings).getClass());
        return settings;
    }

    private static PreferenceFragmentCompat fragment(NewSettingsActivity settings) {
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * findPreference returns null for an unknown key, failing on setText; idling the looper
     * afterwards runs work queued by the change before the next check.
     */
    private static void edit(NewSettingsActivity settings, String key, String value) {
        EditTextPreference preference = fragment(settings).findPreference(key);
        preference.setText(value);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
