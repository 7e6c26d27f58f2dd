/*
 * Exercises the project list reached through the drawer: creating indoor and outdoor projects with
 * the add button, renaming, deleting, opening each kind, and keeping the outdoor page's contents
 * across a recreate. openList installs a FragmentFactory that turns the opened screens into blank
 * fragments, so navigation is checked by destination id and arguments alone. The list has one
 * ViewPager2 page per project type, 0 for indoor and 1 for outdoor, and chip_outdoor switches to
 * the second page. page, rows and names read a page's RecyclerView, while assertNames and row poll
 * because the rows appear only after loading.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ac.ProjectListAdapter;
import ua.com.weldemex.wifiheatmap.room.AppDatabase;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;
import ua.com.weldemex.wifiheatmap.room.items.wifiDataIndoor;

/** The project list from the drawer: create, rename, delete and open indoor and outdoor projects. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {

    /** The screens the list opens belong to other tasks; a blank fragment stands in for them here. */
    static final List<String> OPENED_SCREENS = Arrays.asList(
            "ua.com.weldemex.wifiheatmap.ui.indoor.indoor_view_zoomscale",
            "ua.com.weldemex.wifiheatmap.ui.indoor.indoor",
            "ua.com.weldemex.wifiheatmap.ui.indoor.indoor_viewonly",
            "ua.com.weldemex.wifiheatmap.ui.outdoor.outdoor");

    @Test
    public void addButtonCreatesAProjectUnderTheShownTabAndOpensItAndTheListSurvivesARestart() {
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            NavController nav = openList(activity);

            // On an empty list, the add button creates a type 0 project on the indoor page shown
            // by default. It then opens indoor_view_zoomscale with the new key as "id".
            activity.findViewById(R.id.floatingActionButton4).performClick();
            AppStart.idle(500);
            assertEquals(R.id.indoor_view_zoomscale, nav.getCurrentDestination().getId());
            List<Project_item> indoor = db().getProjectItemDao().getProjectsByType(0);
            assertEquals(1, indoor.size());
            assertEquals(indoor.get(0).theKey, args(nav).getInt("id"));

            nav.popBackStack();
            AppStart.idle(500);
            // chip_outdoor switches to the outdoor page, where the add button creates a type 1
            // project and opens outdoor.
            activity.findViewById(R.id.chip_outdoor).performClick();
            AppStart.idle(800);
            activity.findViewById(R.id.floatingActionButton4).performClick();
            AppStart.idle(500);
            assertEquals(R.id.outdoor, nav.getCurrentDestination().getId());
            List<Project_item> outdoor = db().getProjectItemDao().getProjectsByType(1);
            assertEquals(1, outdoor.size());
            assertEquals(outdoor.get(0).theKey, args(nav).getInt("id"));
        }
        // A second launch in the same test must show both projects again, read back from the
        // database.
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            openList(activity);
            String name = activity.getString(R.string.project);
            // The created names are the project string with 0 and 1 appended.
            assertNames(activity, 0, Arrays.asList(name + 0));
            activity.findViewById(R.id.chip_outdoor).performClick();
            AppStart.idle(800);
            assertNames(activity, 1, Arrays.asList(name + 1));
        }
    }

    @Test
    public void renameStripsDotsAndAnEmptyNameIsStoredAsIs() {
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int key = (int) db().getProjectItemDao().insertProject(new Project_item("Office", 1000L, 0));
            openList(activity);

            // The dot is removed from Floor.2, both on screen and in the stored row.
            rename(activity, "Office", "Floor.2");
            assertNames(activity, 0, Arrays.asList("Floor2"));
            assertEquals("Floor2", db().getProjectItemDao().getProjectByKey(key).get(0).name);

            // An empty name is saved as it is, with no fallback name.
            rename(activity, "Floor2", "");
            assertNames(activity, 0, Arrays.asList(""));
            assertEquals("", db().getProjectItemDao().getProjectByKey(key).get(0).name);
        }
    }

    @Test
    public void deleteAsksFirstThenRemovesTheProjectAndShowsTheEmptyList() {
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            db().getProjectItemDao().insertProject(new Project_item("Office", 1000L, 0));
            openList(activity);

            // Delete only opens a confirmation, and the row stays until the positive button,
            // labelled with the delete string, is pressed.
            menuAction(activity, 0, "Office", ProjectListAdapter.ACTION_DELETE);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.delete), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            assertNames(activity, 0, Arrays.asList("Office"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppStart.idle(500);

            // Once the last project is gone, the page shows textView47 for the empty list.
            assertNames(activity, 0, new ArrayList<String>());
            assertEquals(0, db().getProjectItemDao().getProjectsByType(0).size());
            assertEquals(View.VISIBLE, page(activity, 0).requireView().findViewById(R.id.textView47).getVisibility());
        }
    }

    @Test
    public void openingAProjectGoesToItsScreenWithItsId() {
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int plan = (int) db().getProjectItemDao().insertProject(new Project_item("Plan", 1000L, 0));
            // Plan gets an image path, so the edit action can be checked to pass it on as "img".
            db().getProjectItemDao().updateFilename(plan, "/sdcard/plan.png");
            Project_item scaled = new Project_item("Scaled", 2000L, 0);
            // A scale of 40 is expected to come back as the "zoom" argument.
            scaled.scale = 40;
            db().getProjectItemDao().insertProject(scaled);
            int street = (int) db().getProjectItemDao().insertProject(new Project_item("Street", 3000L, 1));
            // Two indoor rows keyed to Plan give it a measurings count of 2.
            for (int i = 0; i < 2; i++) {
                db().getWifiDataIndoorDao().insertIndoorData(new wifiDataIndoor(10 * i, 20, 0, 0, 5, 144, 3, 4,
                        new ArrayList<>(), false, -60, "bssid", "SSID", 2412, 1000L, "date", plan));
            }
            NavController nav = openList(activity);
            assertEquals(activity.getString(R.string.measurings) + ": 2",
                    ((TextView) row(activity, 0, "Plan").findViewById(R.id.projectPoints)).getText().toString());

            // a tap views an indoor project through the typed action, with the whole project
            row(activity, 0, "Plan").performClick();
            assertEquals(R.id.indoor_viewonly, nav.getCurrentDestination().getId());
            assertEquals(plan, ((Project_item) args(nav).getSerializable("theProject")).theKey);
            nav.popBackStack();
            AppStart.idle(500);

            // edit goes to calibration while the scale is 0, to measuring once it is set
            menuAction(activity, 0, "Plan", ProjectListAdapter.ACTION_EDIT);
            assertEquals(R.id.indoor_view_zoomscale, nav.getCurrentDestination().getId());
            assertEquals(plan, args(nav).getInt("id"));
            assertEquals("/sdcard/plan.png", args(nav).getString("img"));
            nav.popBackStack();
            AppStart.idle(500);
            menuAction(activity, 0, "Scaled", ProjectListAdapter.ACTION_EDIT);
            assertEquals(R.id.indoor, nav.getCurrentDestination().getId());
            assertEquals(40, args(nav).getInt("zoom"));
            nav.popBackStack();
            AppStart.idle(500);

            activity.findViewById(R.id.chip_outdoor).performClick();
            AppStart.idle(800);
            row(activity, 1, "Street").performClick();
            assertEquals(R.id.outdoor, nav.getCurrentDestination().getId());
            assertEquals(street, args(nav).getInt("id"));
        }
    }

    @Test
    public void theOutdoorPageStillListsOutdoorProjectsAfterTheScreenIsRecreated() {
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            db().getProjectItemDao().insertProject(new Project_item("Office", 1000L, 0));
            db().getProjectItemDao().insertProject(new Project_item("Street", 2000L, 1));
            openList(controller.get());
            controller.get().findViewById(R.id.chip_outdoor).performClick();
            AppStart.idle(800);
            assertNames(controller.get(), 1, Arrays.asList("Street"));

            // recreate rebuilds the activity from saved state, and the rebuilt outdoor page must
            // still list only type 1 projects.
            controller.recreate();
            AppStart.idle(800);
            assertNames(controller.get(), 1, Arrays.asList("Street"));
        }
    }

    static AppDatabase db() {
        return Activity_MainScreen.getDatabase();
    }

    /** Opens the project list from the drawer, as the user does. */
    static NavController openList(Activity_MainScreen activity) {
        return openList(activity, 800);
    }

    /**
     * The factory must be set before the drawer navigates, because fragments are created through
     * it. Child managers such as the nav host's fall back to it when they have no factory of their
     * own. idleMs gives the list time to load before returning.
     */
    static NavController openList(Activity_MainScreen activity, long idleMs) {
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                // Any other class name is built normally.
                return OPENED_SCREENS.contains(className) ? new Fragment() : super.instantiate(classLoader, className);
            }
        });
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        ((NavigationView) activity.findViewById(R.id.main_nav_view)).getMenu()
                .performIdentifierAction(R.id.projectListContainerFragment, 0);
        AppStart.idle(idleMs);
        return AppStart.nav(activity);
    }

    static Bundle args(NavController nav) {
        // These are the arguments of the entry now on top of the back stack, which is the screen
        // just opened.
        return nav.getCurrentBackStackEntry().getArguments();
    }

    /** The list page of one project type (ViewPager2 tags its pages "f" + position). */
    static Fragment page(Activity_MainScreen activity, int type) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The list container is the nav host's current fragment, and its child manager holds the
        // pages.
        Fragment container = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // type doubles as the page position. The lookup gives null if no fragment has that tag
        // yet.
        return container.getChildFragmentManager().findFragmentByTag("f" + type);
    }

    static List<View> rows(Activity_MainScreen activity, int type) {
        // Only rows currently attached to the RecyclerView are returned, so projects scrolled off
        // screen are missing.
        RecyclerView list = page(activity, type).requireView().findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> names(Activity_MainScreen activity, int type) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity, type)) {
            names.add(((TextView) row.findViewById(R.id.projectName)).getText().toString());
        }
        return names;
    }

    /** Waits a few seconds for the list to load, then compares the names it shows. */
    static void assertNames(Activity_MainScreen activity, int type, List<String> expected) {
        // Polls up to 50 times at 100 ms, about 5 s, and stops early once the names match. The
        // final assert then reports any difference.
        for (int tries = 0; tries < 50 && !expected.equals(names(activity, type)); tries++) {
            AppStart.idle(100);
        }
        assertEquals(expected, names(activity, type));
    }

    /** The row of the named project, waiting a few seconds for the list to load. */
    static View row(Activity_MainScreen activity, int type, String name) {
        // Uses the same 5 s polling. If the project never appears, it throws with the names that
        // were seen.
        for (int tries = 0; tries < 50; tries++) {
            for (View row : rows(activity, type)) {
                if (name.equals(((TextView) row.findViewById(R.id.projectName)).getText().toString())) {
                    return row;
                }
            }
            AppStart.idle(100);
        }
        throw new AssertionError("no row " + name + " in " + names(activity, type));
    }

    /** Picks an action from the row's menu. */
    static void menuAction(Activity_MainScreen activity, int type, String name, int action) {
        // The row's projectMenu button opens a PopupMenu, which the shadow hands back as the
        // latest one.
        row(activity, type, name).findViewById(R.id.projectMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(popup.getMenu().findItem(action));
        // Fails first if the menu lacks the action, then calls the click listener directly instead
        // of going through a touch.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(action));
    }

    static void rename(Activity_MainScreen activity, String from, String to) {
        // Works only on the indoor page, type 0.
        menuAction(activity, 0, from, ProjectListAdapter.ACTION_RENAME);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = find(dialog.getWindow().getDecorView(), EditText.class);
        // The dialog's field must start with the current name.
        assertEquals(from, text.getText().toString());
        text.setText(to);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(500);
    }

    /**
     * Searches depth first and returns the first view of the type, the root included, or null if
     * there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
