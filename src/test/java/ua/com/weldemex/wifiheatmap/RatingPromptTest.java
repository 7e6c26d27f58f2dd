/*
 * Exercises the launch-time rating prompt by seeding the "apprater" shared preferences with a
 * launch count and a first-launch time, then launching the main activity and reading the latest
 * dialog. Each launchAndGetDialog call is one full launch and teardown, so the tests step through
 * the 6th, 7th and 8th launch by calling it in turn. The prompt is expected only when the count
 * and the age rules both hold, and either answer sets dontshowagain.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The rating prompt at launch: from the 7th launch, 5 days after the first, until answered. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
    /**
     * One day in milliseconds; the long literal keeps 30 * DAY, about 2.6 billion, from
     * overflowing int.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void seventhLaunchFiveDaysOnShowsOwnDialogAndAnAnswerStopsIt() {
        SharedPreferences prefs = AppStart.app().getSharedPreferences("apprater", 0);
        // A count of 5 makes the next launch the 6th; commit writes synchronously, so the activity
        // reads these values at launch.
        prefs.edit().putLong("launch_count", 5).putLong("date_firstlaunch", System.currentTimeMillis() - 6 * DAY).commit();

        assertNull(launchAndGetDialog());           // 6th launch
        Dialog prompt = launchAndGetDialog();        // 7th launch
        assertTrue(prompt instanceof AlertDialog && prompt.isShowing());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(200);
        // The negative answer also marks the prompt as answered.
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertNull(launchAndGetDialog());           // 8th launch: answered before
        // The count is still 7 after the 8th launch, so once answered the launch counter stops
        // advancing too.
        assertEquals(7, prefs.getLong("launch_count", 0));
    }

    @Test
    public void playStoreAnswerWithoutTheStoreAppOpensTheStorePage() {
        SharedPreferences prefs = AppStart.app().getSharedPreferences("apprater", 0);
        prefs.edit().putLong("launch_count", 6).putLong("date_firstlaunch", System.currentTimeMillis() - 6 * DAY).commit();
        // The store page the app should open; only this intent gets a browser registered, leaving
        // no store app to resolve it.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ua.com.weldemex.wifiheatmap"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(AppStart.app().getPackageManager()).addResolveInfoForIntent(page, browser);

        AlertDialog prompt = (AlertDialog) launchAndGetDialog();
        // checkActivities(true) makes startActivity fail for intents nothing resolves, and
        // clearing first drops activities started during the launch, so the next started activity
        // is the answer's.
        shadowOf(AppStart.app()).checkActivities(true);
        shadowOf(AppStart.app()).clearNextStartedActivities();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(200);
        assertEquals(page.getData(), shadowOf(AppStart.app()).getNextStartedActivity().getData());
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }

    @Test
    public void earlyLaunchesShowNothingEvenLongAfterTheFirst() {
        SharedPreferences prefs = AppStart.app().getSharedPreferences("apprater", 0);
        // No launch_count is seeded, so these six launches are the 1st to 6th, all 30 days after
        // the first.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 30 * DAY).commit();
        for (int i = 0; i < 6; i++) {
            assertNull(launchAndGetDialog());
        }
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).commit();
        assertNull(launchAndGetDialog());           // 7th launch, but only 4 days on
    }

    /**
     * ShadowDialog.reset clears the previous dialog, so null means this launch showed none; the
     * activity is torn down before returning so the next call is a fresh launch.
     */
    static Dialog launchAndGetDialog() {
        ShadowDialog.reset();
        ActivityController<Activity_MainScreen> controller = AppStart.launch();
        AppStart.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        return dialog;
    }
}
