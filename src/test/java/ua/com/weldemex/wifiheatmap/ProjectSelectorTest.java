/*
 * Tests for Activity_ProjectSelector that seed the app's private files in the older per-list
 * format, build the activity with Robolectric and drive it through its cards, context menus,
 * dialogs, drawer and bottom sheet. writeOldProject and writeList create the project files, while
 * idle, latestDialog, clickDialogButton and contextAction pump the main looper and work the
 * dialogs the activity opens. card and stats find a project card by the name in its info block.
 * Started activities are read back through next, one per call and in order. Several helpers are
 * static and package-visible because ProjectViewTest reuses them.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The older project list over projects whose private files are written as the old code did. */
@RunWith(RobolectricTestRunner.class)
public class ProjectSelectorTest {

    /**
     * Every list suffix a project owns besides its png plan and thb thumbnail; the rename and
     * delete checks walk this array so that each list file is verified.
     */
    static final String[] SUFFIXES = {"x", "y", "sig", "mcs", "ping", "int", "best", "rad", "freq", "xy_start", "xy_end", "zsc"};

    /**
     * Writes a project the old way: one ObjectOutputStream'd ArrayList<Integer> per list, the plan
     * "png" (white 200x150) and its "thb". A spot is {x, y, sig, mcs, ping, int, best, rad, freq}.
     */
    static void writeOldProject(Context context, String name, int[]... spots) throws Exception {
        // Nine parallel lists, one per spot field, so spot k lands at index k of each list.
        List<ArrayList<Integer>> lists = new ArrayList<>();
        for (int i = 0; i < 9; i++) lists.add(new ArrayList<>());
        for (int[] spot : spots) {
            // Each spot array needs at least nine entries; a shorter one throws
            // ArrayIndexOutOfBoundsException here.
            for (int i = 0; i < 9; i++) lists.get(i).add(spot[i]);
        }
        // The first nine entries of SUFFIXES, in the same order as the spot fields.
        String[] listSuffixes = {"x", "y", "sig", "mcs", "ping", "int", "best", "rad", "freq"};
        for (int i = 0; i < 9; i++) writeList(context, name + "." + listSuffixes[i], lists.get(i));
        // each spot joined to the one before it
        ArrayList<Integer> start = new ArrayList<>();
        ArrayList<Integer> end = new ArrayList<>();
        // Joins spot i to spot i - 1: three spots give start [1, 2] and end [0, 1], and with zero
        // or one spot both lists are written empty.
        for (int i = 1; i < spots.length; i++) {
            start.add(i);
            end.add(i - 1);
        }
        writeList(context, name + ".xy_start", start);
        writeList(context, name + ".xy_end", end);
        writeList(context, name + ".zsc", new ArrayList<>(Arrays.asList(150)));
        // An all-white 200x150 plan, so any non-white pixel a view draws on it comes from a spot.
        Bitmap plan = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        plan.eraseColor(Color.WHITE);
        try (FileOutputStream out = context.openFileOutput(name + ".png", Context.MODE_PRIVATE)) {
            plan.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = context.openFileOutput(name + ".thb", Context.MODE_PRIVATE)) {
            // The thumbnail is the plan scaled to 40x30, whose width the first test reads back
            // from the card's ImageView.
            Bitmap.createScaledBitmap(plan, 40, 30, false).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void writeList(Context context, String file, ArrayList<Integer> list) throws Exception {
        // Each file holds one serialized ArrayList written in private mode, replacing any earlier
        // file of that name.
        try (ObjectOutputStream os = new ObjectOutputStream(context.openFileOutput(file, Context.MODE_PRIVATE))) {
            os.writeObject(list);
        }
    }

    static void idle() {
        // Runs the tasks queued on the paused main looper so clicks, dialogs and fragment
        // transactions take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        // Idles first so a dialog posted by the previous action is already showing when the latest
        // one is fetched.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void clickDialogButton(int which) {
        Dialog d = latestDialog();
        // The dialog may be either the AppCompat or the platform AlertDialog class, which share no
        // button API, so both casts are handled; which is a DialogInterface.BUTTON_* constant.
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        // Idles after the click so the button's listener has done its work, such as file changes
        // or started activities, before the caller checks.
        idle();
    }

    /** Long-presses the card and picks the context menu entry titled title. */
    static void contextAction(View card, String title) {
        // The long press must be consumed; the context menu it opens is then read as a platform
        // AlertDialog whose list holds the entries.
        assertTrue(card.performLongClick());
        ListView list = ((android.app.AlertDialog) latestDialog()).getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Entries are matched by their displayed text, so callers pass the string resource,
            // and the first match is clicked.
            if (adapter.getItem(i).toString().equals(title)) {
                shadowOf(list).performItemClick(i);
                idle();
                return;
            }
        }
        // Reached only when no entry carries the title.
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Walks linear_list for the card whose info group (child 1) shows name in its first TextView;
     * child 0 is the thumbnail. Returns null when no card matches.
     */
    private static View card(Activity_ProjectSelector activity, String name) {
        ViewGroup list = activity.findViewById(R.id.linear_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup card = (ViewGroup) list.getChildAt(i);
            ViewGroup info = (ViewGroup) card.getChildAt(1);
            if (((TextView) info.getChildAt(0)).getText().toString().equals(name)) return card;
        }
        return null;
    }

    private static String stats(View card) {
        // The second TextView of the card's info group, holding the measurement count line.
        return ((TextView) ((ViewGroup) ((ViewGroup) card).getChildAt(1)).getChildAt(1)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Pops the oldest activity start the shadow recorded, so successive calls return starts in
        // order, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsOldProjectsAndRunsTheirActions() throws Exception {
        Context app = AppStart.app();
        // alpha gets three spots and beta two, so each card's stats line must end with that count.
        writeOldProject(app, "alpha", new int[]{20, 20, -50, 300, 20, 0, 0, 10, 2412},
                new int[]{60, 20, -60, 120, 40, 1, 0, 10, 2412}, new int[]{100, 20, -80, 20, 120, 4, 1, 10, 5180});
        writeOldProject(app, "beta", new int[]{50, 50, -65, 54, 60, 2, 0, 12, 2437},
                new int[]{80, 50, -70, 54, 60, 2, 1, 12, 2437});
        ActivityController<Activity_ProjectSelector> controller = Robolectric.buildActivity(Activity_ProjectSelector.class).setup();
        Activity_ProjectSelector activity = controller.get();

        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.linear_list)).getChildCount());
        View alpha = card(activity, "alpha");
        assertEquals(activity.getString(R.string.measurings) + " 3", stats(alpha));
        // the name reads against its card
        TextView name = (TextView) ((ViewGroup) ((ViewGroup) alpha).getChildAt(1)).getChildAt(0);
        assertNotEquals(alpha.getBackgroundTintList().getDefaultColor(), name.getCurrentTextColor());
        assertEquals(activity.getString(R.string.measurings) + " 2", stats(card(activity, "beta")));
        ImageView thumb = (ImageView) ((ViewGroup) alpha).getChildAt(0);
        // 40 is the thumbnail width, showing the card displays the thb file rather than the
        // 200-pixel plan.
        assertEquals(40, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

        contextAction(alpha, activity.getString(R.string.view_heatmap));
        Intent view = next(activity);
        assertEquals(Activity_ProjectView.class.getName(), view.getComponent().getClassName());
        // The project view receives the plan file name, not the bare project name.
        assertEquals("alpha.png", view.getStringExtra("filename"));

        // rename alpha to "gamma": every file keeps its suffix
        activity = Robolectric.buildActivity(Activity_ProjectSelector.class).setup().get();
        // A new activity is built so its cards reflect the files as they now stand; the typed
        // "gam.ma" must produce files named gamma, so the dot is dropped from the new name.
        contextAction(card(activity, "alpha"), activity.getString(R.string.rename));
        editTextOf(latestDialog()).setText("gam.ma");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        List<String> files = Arrays.asList(app.fileList());
        for (String suffix : SUFFIXES) {
            assertTrue(suffix, files.contains("gamma." + suffix));
            assertFalse(suffix, files.contains("alpha." + suffix));
        }
        // The plan and thumbnail move along with the list files.
        assertTrue(files.contains("gamma.png") && files.contains("gamma.thb"));

        // delete beta after the confirmation
        activity = Robolectric.buildActivity(Activity_ProjectSelector.class).setup().get();
        // gamma's card shows the renamed project is listed again.
        assertNotNull(card(activity, "gamma"));
        contextAction(card(activity, "beta"), activity.getString(R.string.delete));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // No file starting with beta may remain, while gamma's files must survive the delete.
        for (String file : app.fileList()) assertFalse(file, file.startsWith("beta"));
        assertTrue(Arrays.asList(app.fileList()).contains("gamma.mcs"));

        activity = Robolectric.buildActivity(Activity_ProjectSelector.class).setup().get();
        // Only gamma is left after beta's delete.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.linear_list)).getChildCount());
        contextAction(card(activity, "gamma"), activity.getString(R.string.edit));
        Intent edit = next(activity);
        // Edit opens the indoor screen in continue mode on gamma's plan and finishes the selector.
        assertEquals("ua.com.weldemex.wifiheatmap.Activity_indoor", edit.getComponent().getClassName());
        assertEquals("continue_heatmap", edit.getStringExtra("mode"));
        assertEquals("gamma.png", edit.getStringExtra("uri_string"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the first EditText in the dialog's view tree, searched depth first, or null when
     * there is none.
     */
    static EditText editTextOf(Dialog dialog) {
        return findEditText(dialog.getWindow().getDecorView());
    }

    private static EditText findEditText(View v) {
        // A child's whole subtree is searched before its next sibling.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void renameAndDeleteKeepToTheirOwnProject() throws Exception {
        Context app = AppStart.app();
        // One spot each; alphabet starts with alpha and contains bet, so matching file names by
        // prefix or substring would reach its files.
        for (String name : new String[]{"alpha", "alphabet", "bet"}) {
            writeOldProject(app, name, new int[]{20, 20, -50, 300, 20, 0, 0, 10, 2412});
        }
        // Snapshot of every file name, which each refused rename must leave exactly as it is.
        HashSet<String> all = new HashSet<>(Arrays.asList(app.fileList()));
        // an empty name keeps the old one; the name of another project is refused
        for (String typed : new String[]{"", "alphabet"}) {
            Activity_ProjectSelector activity = Robolectric.buildActivity(Activity_ProjectSelector.class).setup().get();
            contextAction(card(activity, "bet"), activity.getString(R.string.rename));
            editTextOf(latestDialog()).setText(typed);
            clickDialogButton(DialogInterface.BUTTON_POSITIVE);
            // The typed text is the failure message; an equal set means nothing was renamed,
            // created or removed.
            assertEquals(typed, all, new HashSet<>(Arrays.asList(app.fileList())));
        }

        // alphabet contains both other names and keeps all its files
        Activity_ProjectSelector activity = Robolectric.buildActivity(Activity_ProjectSelector.class).setup().get();
        // Deleting alpha must leave every alphabet file, and so must renaming bet below.
        contextAction(card(activity, "alpha"), activity.getString(R.string.delete));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        activity = Robolectric.buildActivity(Activity_ProjectSelector.class).setup().get();
        contextAction(card(activity, "bet"), activity.getString(R.string.rename));
        editTextOf(latestDialog()).setText("gamma");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        List<String> files = Arrays.asList(app.fileList());
        for (String suffix : SUFFIXES) {
            // alphabet keeps all twelve list files and gamma receives all of bet's.
            assertTrue(suffix, files.contains("alphabet." + suffix) && files.contains("gamma." + suffix));
            assertFalse(suffix, files.contains("alpha." + suffix) || files.contains("bet." + suffix));
        }
    }

    @Test
    public void drawerItemsFabSheetAndBannerOpenTheirScreens() {
        // No project files are written here, so the list starts empty.
        Activity_ProjectSelector activity = Robolectric.buildActivity(Activity_ProjectSelector.class).setup().get();
        // no projects: the in-list button replaces the FAB
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noprojectinlist).getVisibility());

        NavigationView drawer = activity.findViewById(R.id.main_nav_view);
        // The four settings entries map, in this order, to modes 1 to 4 of NewSettingsActivity.
        int[] settings = {R.id.nav_7, R.id.nav_9, R.id.nav_10, R.id.nav_11};
        for (int i = 0; i < settings.length; i++) {
            activity.findViewById(R.id.ivpsprefs).performClick();
            drawer.getMenu().performIdentifierAction(settings[i], 0);
            Intent prefs = next(activity);
            assertEquals(NewSettingsActivity.class.getName(), prefs.getComponent().getClassName());
            assertEquals(i + 1, prefs.getIntExtra("mode", -1));
        }
        drawer.getMenu().performIdentifierAction(R.id.core_menu_ads, 0);
        Intent purchase = next(activity);
        assertEquals(Activity_preferences.class.getName(), purchase.getComponent().getClassName());
        assertEquals(1, purchase.getIntExtra("mode", 0));

        activity.findViewById(R.id.ar_wifi_banner).performClick();
        // The banner first asks for confirmation; only the positive button starts the intent whose
        // data is the market URI checked below.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.arcompanion", next(activity).getDataString());

        // Rows pair with buttons by index: the class's simple name and the expected mode extra,
        // where null means the intent has no mode.
        String[][] choices = {{"Activity_draw", null}, {"Activity_indoor", "load_image"},
                {"Activity_indoor", "demo_click"}, {"Activity_outdoor", null}};
        int[] buttons = {R.id.sheet_draw_plan, R.id.sheet_plan_image, R.id.sheet_demo_plan, R.id.sheet_outdoor};
        for (int i = 0; i < buttons.length; i++) {
            // The in-list button reopens the bottom sheet on every pass, since a choice dismisses
            // it.
            activity.findViewById(R.id.noprojectinlist).performClick();
            idle();
            DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
            sheet.requireView().findViewById(buttons[i]).performClick();
            idle();
            Intent started = next(activity);
            assertEquals("ua.com.weldemex.wifiheatmap." + choices[i][0], started.getComponent().getClassName());
            assertEquals(choices[i][1], started.getStringExtra("mode"));
            // The sheet fragment must be gone once a choice is made.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet"));
        }

        drawer.getMenu().performIdentifierAction(R.id.core_menu_mainscreen, 0);
        // The main screen entry finishes the selector.
        assertTrue(activity.isFinishing());
    }
}
