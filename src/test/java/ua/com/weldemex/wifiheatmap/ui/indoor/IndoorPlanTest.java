/*
 * Walks the indoor plan flow: a project row is inserted straight into the database, the zoom-scale
 * screen opens with its id, and the image pick it starts is answered with a test image or a
 * cancel, or skipped through an img argument. The screen saves the plan file and writes its path
 * on the project row, which waitForFilename polls for; the zoom buttons and the start button then
 * store a scale and move to the indoor survey. NATIVE graphics mode gives real bitmap decoding,
 * scaling and pixel reads, which the size and colour checks need. The static helpers are
 * package-visible.
 */
package ua.com.weldemex.wifiheatmap.ui.indoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.AppStart;
import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;

/** A new indoor project gets its plan picked, scaled, saved and calibrated, then opens the survey. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndoorPlanTest {

    @Test
    public void pickedPlanIsScaledSavedCalibratedAndOpensTheSurvey() throws Exception {
        AppStart.grantLocation();
        // The connection and one matching scan result give the survey a signal to record later.
        AppStart.connect("HomeNet", "aa:bb:cc:00:00:01", -55, 433, 2437, Arrays.asList(
                AppStart.scanResult("HomeNet", "aa:bb:cc:00:00:01", -55, 2437)));
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = newProject("Office");
            openScaleScreen(activity, id);
            // A 2000 by 1000 plan, wider than the 1500 px limit, so the saved copy has to be
            // scaled.
            answerPick(activity, Activity.RESULT_OK, new Intent().setData(writePlan(2000, 1000)));
            Project_item row = waitForFilename(id);
            // The saved file is named after the row id, e.g. Project7.png for id 7.
            assertTrue(row.filename.endsWith("Project" + id + ".png"));
            // saved file: the plan scaled to the 1500 px limit
            Bitmap saved = decode(row.filename);
            // Scaling keeps the 2:1 shape: 2000 by 1000 times 0.75 gives 1500 by 750.
            assertEquals(1500, saved.getWidth());
            assertEquals(750, saved.getHeight());

            indoor_view_zoomscale scale = (indoor_view_zoomscale) current(activity);
            // Plus twice and minus once gives 108.9, which ends up as 108 px, so the width is cut,
            // not rounded.
            scale.binding.fabPlus.performClick();
            scale.binding.fabPlus.performClick();
            scale.binding.fabMinus.performClick();
            AppStart.idle(300);
            assertEquals(108, scale.binding.imageView34.getWidth()); // 100 * 1.1 * 1.1 * 0.9
            // The plan view is 320 px wide, so the marker covers 108/320 of it.
            assertEquals(320, scale.binding.imgPlanDrawing.getWidth());
            scale.binding.buttonStart.performClick();
            AppStart.idle(1500);

            // 1500 px * 108/320 of the view under the bar * 0.3 / 2
            assertEquals(75, Activity_MainScreen.getDatabase().getProjectItemDao().getProjectByKey(id).get(0).scale);
            assertEquals(R.id.indoor, AppStart.nav(activity).getCurrentDestination().getId());
            indoor survey = (indoor) current(activity);
            // The survey receives zoom 75 and the full 1500 px plan.
            assertEquals(75, survey.zoom);
            assertNotNull(survey.planBitmap);
            assertEquals(1500, survey.planBitmap.getWidth());
            Bitmap shown = ((BitmapDrawable) survey.binding.imgPlanDrawing.getDrawable()).getBitmap();
            // A blue pixel at 10,10 shows the picked image's content reached the survey's view.
            assertEquals(Color.BLUE, shown.getPixel(10, 10));

            // a sample taken, then back through the scale screen: the project keeps its count
            IndoorSurveyTest.record(survey);
            // Two navigateUp calls go from the survey to the scale screen and then to the screen
            // before it; measures_count still being 1 shows the return did not reset it.
            AppStart.nav(activity).navigateUp();
            AppStart.idle(300);
            AppStart.nav(activity).navigateUp();
            AppStart.idle(300);
            assertEquals(1, IndoorSurveyTest.project(id).measures_count);
        }
    }

    @Test
    public void leavingTheListWhileANewProjectIsStoredOpensNothing() {
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            AppStart.nav(activity).navigate(R.id.projectListContainerFragment);
            AppStart.idle(800);
            // A one-element array lets the lambda store a throwable raised on any thread.
            Throwable[] thrown = {null};
            Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
            // The default handler catches exceptions thrown on background threads, and is put back
            // before the checks.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
            // the insert waits for this transaction while the user leaves
            androidx.sqlite.db.SupportSQLiteDatabase db = Activity_MainScreen.getDatabase().getOpenHelper().getWritableDatabase();
            db.beginTransaction();
            // floatingActionButton4 starts a new project's insert, and navigateUp leaves the list
            // while that insert is held.
            activity.findViewById(R.id.floatingActionButton4).performClick();
            AppStart.nav(activity).navigateUp();
            AppStart.idle(300);
            // Ending without setTransactionSuccessful rolls back this empty transaction and frees
            // the database, so the held insert completes.
            db.endTransaction();
            AppStart.idle(800);
            Thread.setDefaultUncaughtExceptionHandler(old);
            // No uncaught exception and the main scrolling destination show the late insert opened
            // nothing.
            assertEquals(null, thrown[0]);
            assertEquals(R.id.mainScrollingFragment, AppStart.nav(activity).getCurrentDestination().getId());
        }
    }

    @Test
    public void cancelledPickGivesTheProjectTheBuiltInPlan() throws Exception {
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = newProject("NoPlan");
            openScaleScreen(activity, id);
            // RESULT_CANCELED with no data makes the screen use R.drawable.floorplan instead.
            answerPick(activity, Activity.RESULT_CANCELED, null);
            Project_item row = waitForFilename(id);
            // Only width and height are compared with the resource, decoded here the same way.
            Bitmap builtIn = BitmapFactory.decodeResource(activity.getResources(), R.drawable.floorplan);
            Bitmap saved = decode(row.filename);
            assertEquals(builtIn.getWidth(), saved.getWidth());
            assertEquals(builtIn.getHeight(), saved.getHeight());
        }
    }

    @Test
    public void drawnPlanComesInThroughTheImgArgumentWithoutAPick() throws Exception {
        try (ActivityController<Activity_MainScreen> controller = AppStart.launch()) {
            Activity_MainScreen activity = controller.get();
            int id = newProject("Drawn");
            // A file path, not a content Uri, goes into img.
            String drawn = writePlan(600, 300).getPath();
            Bundle args = new Bundle();
            args.putInt("id", id);
            args.putString("img", drawn);
            AppStart.nav(activity).navigate(R.id.indoor_view_zoomscale, args);
            AppStart.idle(1500);
            // Drains every recorded for-result start and fails if any of them was a pick.
            for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                assertTrue("no pick", !Intent.ACTION_PICK.equals(r.intent.getAction()));
            }
            indoor_view_zoomscale scale = (indoor_view_zoomscale) current(activity);
            // The 600 px drawing is shown at full width, being under the 1500 px limit.
            assertEquals(600, ((BitmapDrawable) scale.binding.imgPlanDrawing.getDrawable()).getBitmap().getWidth());
            scale.binding.buttonStart.performClick();
            AppStart.idle(500);
            assertEquals(R.id.indoor, AppStart.nav(activity).getCurrentDestination().getId());
            // The same path is passed on to the survey in its img argument.
            assertEquals(drawn, current(activity).getArguments().getString("img"));
        }
    }

    /**
     * insertProject returns the new row id as a long, narrowed to int to match the id argument.
     */
    static int newProject(String name) {
        return (int) Activity_MainScreen.getDatabase().getProjectItemDao().insertProject(new Project_item(name, System.currentTimeMillis(), 0));
    }

    static void openScaleScreen(Activity_MainScreen activity, int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        AppStart.nav(activity).navigate(R.id.indoor_view_zoomscale, args);
        AppStart.idle(300);
    }

    /**
     * The nav host's primary navigation fragment is the destination on screen.
     */
    static Fragment current(Activity_MainScreen activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Skips for-result starts until the ACTION_PICK one, failing if they run out first, then
     * delivers the result to that pick's intent.
     */
    static void answerPick(Activity_MainScreen activity, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick;
        do {
            pick = shadow.getNextStartedActivityForResult();
            assertNotNull("no image pick was started", pick);
        } while (!Intent.ACTION_PICK.equals(pick.intent.getAction()));
        shadow.receiveResult(pick.intent, resultCode, data);
        AppStart.idle(300);
    }

    /** A plan image of the test's own: w by h px, filled blue. */
    static Uri writePlan(int w, int h) throws Exception {
        Bitmap plan = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        plan.eraseColor(Color.BLUE);
        // The file name is fixed, so each call overwrites the previous plan.
        File file = new File(AppStart.app().getCacheDir(), "myplan.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            plan.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * decodeStream returns null if the file holds no image, and the caller then fails on getWidth.
     */
    static Bitmap decode(String path) throws Exception {
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Polls the row up to 50 times with 100 ms of idling each, about 5 s in all, because the plan
     * file is written after the pick returns.
     */
    static Project_item waitForFilename(int id) {
        for (int i = 0; i < 50; i++) {
            Project_item row = Activity_MainScreen.getDatabase().getProjectItemDao().getProjectByKey(id).get(0);
            // A null or empty filename means the save has not reached the row yet.
            if (row.filename != null && !row.filename.isEmpty()) return row;
            AppStart.idle(100);
        }
        throw new AssertionError("the plan was not saved on the project");
    }
}
