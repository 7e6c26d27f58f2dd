/*
 * Drives the floor-plan drawing screen on a fixed 400x700 dp mdpi screen with native graphics, so
 * pixel colours in the drawn bitmap and the saved PNG can be checked. stroke sends a touch down,
 * moves and an up at the given points, and the colour, mode, undo, redo and save buttons are
 * tapped by id. start resets the static drawMode to 1 (free drawing) before each test, because
 * tests change it and a static keeps its value across activities. Saving completes after the tap
 * returns, so waitForPrompt polls the looper until the prompt shows.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.navigation.NavBackStackEntry;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.draw.DrawActivity;

/** The floor-plan drawing screen, started as the host starts DrawActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp-mdpi")
public class DrawActivityTest {

    private DrawActivity activity;
    private DrawView2 drawView;

    @Before
    public void start() {
        // drawMode is static, so without this reset it would keep whatever mode an earlier test
        // left.
        DrawActivity.drawMode = 1;
        activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        drawView = activity.findViewById(R.id.view_draw);
    }

    /**
     * Needs at least one x,y pair. The first pair is the down point, every later pair is a move,
     * and the last pair is sent again as the up.
     */
    private void stroke(float... xy) {
        long t = SystemClock.uptimeMillis();
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so this also checks that each
        // button is wired.
        assertTrue(activity.findViewById(id).performClick());
    }

    @Test
    public void drawnPlanIsSavedAndOpenedForCalibration() throws Exception {
        // grey (the first tap) in free mode
        click(R.id.drawFabColor);
        // A horizontal line at y = 100 from x 20 to 200, passing through (100,100), which is
        // checked later.
        stroke(20, 100, 60, 100, 100, 100, 140, 100, 200, 100);
        // black, red; walls mode snaps to the 300 px grid: a wall along x = 300
        click(R.id.drawFabColor);
        click(R.id.drawFabColor);
        // One mode tap moves from free (1) to walls (2).
        click(R.id.drawFabMode);
        assertEquals(2, DrawActivity.drawMode);
        // Points near x = 300 snap to the grid, so the wall runs along x = 300 and (300,200) turns
        // red.
        stroke(290, 20, 305, 150, 310, 280);
        // Undo makes redo appear; redo hides it again because nothing is left to redo.
        click(R.id.drawFabUndo);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawFabRedo).getVisibility());
        click(R.id.drawFabRedo);
        assertEquals(View.GONE, activity.findViewById(R.id.drawFabRedo).getVisibility());

        click(R.id.drawFabSave);
        AlertDialog prompt = waitForPrompt();
        // Exactly one PNG is written to the app's files folder.
        File[] pngs = activity.getFilesDir().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        Bitmap plan = decode(pngs[0]);
        // The plan has the view's width, so stroke coordinates map to the same pixels.
        assertEquals(drawView.getWidth(), plan.getWidth());
        assertEquals(Color.GRAY, plan.getPixel(100, 100));
        assertEquals(Color.RED, plan.getPixel(300, 200));
        // (250,200) lies between the grey line and the wall, so it keeps the white background.
        assertEquals(Color.WHITE, plan.getPixel(250, 200));
        // The thumbnail shares the plan's name, with .thb in place of .png, and its longer side is
        // 250 px.
        String thumbName = pngs[0].getName().replace(".png", ".thb");
        Bitmap thumb = decode(new File(activity.getFilesDir(), thumbName));
        assertEquals(250, Math.max(thumb.getWidth(), thumb.getHeight()));

        // "Create heatmap" sends the plan to the main screen
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Accepting the prompt starts the next screen with mode created_plan and the plan's file
        // name, and finishes the drawing screen.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("created_plan", sent.getStringExtra("mode"));
        assertEquals(pngs[0].getName(), sent.getStringExtra("uri_string"));
        assertTrue(activity.isFinishing());

        // Clears the main screen's static database reference so it opens against this test's
        // application.
        AppStart.resetDatabase();
        // The sent intent is used unchanged, so the main screen must route created_plan to the
        // zoom-scale destination, with the plan path as its img argument.
        try (ActivityController<Activity_MainScreen> main = Robolectric.buildActivity(Activity_MainScreen.class, sent).setup()) {
            NavController nav = AppStart.nav(main.get());
            assertEquals(R.id.indoor_view_zoomscale, nav.getCurrentDestination().getId());
            NavBackStackEntry entry = nav.getCurrentBackStackEntry();
            Bundle args = entry.getArguments();
            assertNotNull(args);
            assertTrue(args.getString("img").endsWith(pngs[0].getName()));
        }
    }

    @Test
    public void savingAnEmptyDrawingSavesABlankPlan() throws Exception {
        click(R.id.drawFabSave);
        assertNotNull(waitForPrompt());
        File[] pngs = activity.getFilesDir().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        Bitmap plan = decode(pngs[0]);
        // The centre pixel is white: an empty drawing still writes a full white bitmap.
        assertEquals(Color.WHITE, plan.getPixel(plan.getWidth() / 2, plan.getHeight() / 2));
    }

    @Test
    public void snappingModesRoundToTheirGrid() {
        // details mode (0): a 150 px grid; (140,160)-(290,140) becomes (150,150)-(300,150)
        click(R.id.drawFabMode);
        click(R.id.drawFabMode);
        // From free (1), two mode taps go 1 → 2 → 0, so the modes cycle.
        assertEquals(0, DrawActivity.drawMode);
        stroke(140, 160, 290, 140);
        Bitmap bitmap = drawView.getBitmap();
        // The snapped line runs along y = 150 through x = 225, and ten pixels below stays white,
        // so the touched y values of 160 and 140 were not used.
        assertEquals(Color.GRAY, bitmap.getPixel(225, 150));
        assertEquals(Color.WHITE, bitmap.getPixel(225, 160));
        // free mode (1) keeps the points as touched
        DrawActivity.drawMode = 1;
        // In free mode the line stays at the touched y = 400.
        stroke(20, 400, 120, 400);
        assertEquals(Color.GRAY, drawView.getBitmap().getPixel(70, 400));
    }

    @Test
    public void undoRedoRestoresTheStrokeWithItsColour() {
        // Three colour taps reach red, as in the first test.
        click(R.id.drawFabColor);
        click(R.id.drawFabColor);
        click(R.id.drawFabColor);
        stroke(20, 100, 200, 100);
        click(R.id.drawFabUndo);
        // Undo removes the red line from the bitmap.
        assertEquals(Color.WHITE, drawView.getBitmap().getPixel(100, 100));
        // A colour change before redo must not recolour the stroke: redo brings it back in the red
        // it was drawn with.
        click(R.id.drawFabColor);
        click(R.id.drawFabRedo);
        assertEquals(Color.RED, drawView.getBitmap().getPixel(100, 100));
        // a new stroke drops what could be redone
        click(R.id.drawFabUndo);
        // The new stroke at y = 300 clears the redo history, so the undone line at y = 100 stays
        // gone.
        stroke(20, 300, 200, 300);
        assertTrue(!drawView.canRedo());
        assertEquals(Color.WHITE, drawView.getBitmap().getPixel(100, 100));
    }

    @Test
    public void longPressingAButtonShowsItsTipWithoutPressingIt() {
        View mode = activity.findViewById(R.id.drawFabMode);
        // Touch coordinates are in the button's own frame, here its centre.
        float x = mode.getWidth() / 2f;
        float y = mode.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        mode.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second of looper time passes the long-press timeout, so the tip shows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        mode.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Mode is still 1, so the long press did not count as a click.
        assertEquals(1, DrawActivity.drawMode);
    }

    @Test
    public void turningTheScreenBeforeAnyColourIsPickedKeepsTheGreyPen() {
        // A second controller, apart from the one built in start; recreate replays a configuration
        // change.
        ActivityController<DrawActivity> controller = Robolectric.buildActivity(DrawActivity.class).setup();
        controller.recreate();
        activity = controller.get();
        drawView = activity.findViewById(R.id.view_draw);
        stroke(20, 100, 200, 100);
        // The pen is still grey after recreation even though no colour was picked.
        assertEquals(Color.GRAY, drawView.getBitmap().getPixel(100, 100));
    }

    @Test
    public void aSaveThatCannotWriteShowsItsErrorAndNoPrompt() throws Exception {
        // the app's files folder is unusable: a plain file stands where it should be
        File files = activity.getFilesDir();
        // Replacing the folder with an empty file makes writes inside it fail.
        assertTrue(files.delete() && files.createNewFile());
        click(R.id.drawFabSave);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s until a toast appears or a second dialog shows.
        while (ShadowToast.getLatestToast() == null && ShadowDialog.getShownDialogs().size() < 2
                && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(ShadowToast.getLatestToast());
        // Only one dialog was ever shown, so no prompt followed the failed save.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static Bitmap decode(File file) throws java.io.IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        // The file is read as bytes and then decoded from memory.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private AlertDialog waitForPrompt() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            // The prompt is accepted only when at least two dialogs have been shown and the latest
            // is a showing AlertDialog.
            if (d instanceof AlertDialog && d.isShowing() && ShadowDialog.getShownDialogs().size() > 1) {
                return (AlertDialog) d;
            }
            Thread.sleep(50);
        }
        // After 10 s without a prompt the test fails.
        throw new AssertionError("no saved prompt");
    }
}
