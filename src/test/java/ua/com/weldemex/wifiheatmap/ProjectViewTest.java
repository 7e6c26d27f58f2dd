/*
 * Robolectric tests for Activity_ProjectView on projects written by
 * ProjectSelectorTest.writeOldProject, run with native graphics so the drawn map has real pixels
 * to sample. start opens the view on a plan file name, and menuAction opens the toolbar's bottom
 * sheet and clicks one entry. pixel, text and assertSpot read the map and legend back. The three
 * spot constants lie at separate plan positions with distinct values, so each display mode can be
 * checked at known coordinates. Cloud saves are read back through read after a token built by
 * idToken signs a user in.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.chip.ChipGroup;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.heatmap.ColorIndex;

/** The heatmap of an older file-based project, started with its "filename" as the project list does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectViewTest {

    private static Activity_ProjectView start(String filename) {
        // The extra carries the plan file name, as the project list passes it; idling lets work
        // posted during setup finish before tests read the map.
        Intent intent = new Intent(AppStart.app(), Activity_ProjectView.class).putExtra("filename", filename);
        Activity_ProjectView activity = Robolectric.buildActivity(Activity_ProjectView.class, intent).setup().get();
        ProjectSelectorTest.idle();
        return activity;
    }

    private static void menuAction(Activity_ProjectView activity, int button) {
        // The overflow item opens a bottom sheet fragment tagged ModalBottomSheet; idling commits
        // it before its view is searched, and idling again after the click lets the chosen action
        // complete.
        shadowOf(activity).clickMenuItem(R.id.action_settings2);
        ProjectSelectorTest.idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
        sheet.requireView().findViewById(button).performClick();
        ProjectSelectorTest.idle();
    }

    private static int pixel(Activity_ProjectView activity, int x, int y) {
        // Reads the bitmap currently shown in imageView; tests sample it at spot centres given in
        // plan pixels.
        ImageView map = activity.findViewById(R.id.imageView);
        return ((BitmapDrawable) map.getDrawable()).getBitmap().getPixel(x, y);
    }

    /** The level colour laid at alpha 100 over the white plan. */
    private static void assertSpot(int level, int actual) {
        // Each of red, green and blue must be within 3 of 255 + (c - 255) * 100 / 255; a channel
        // of 0 gives 255 - 25500 / 255 = 155 and 255 stays 255. The sample's alpha is not checked.
        int c = ColorIndex.colorForLevel(level);
        int[] expected = {Color.red(c), Color.green(c), Color.blue(c)};
        int[] got = {Color.red(actual), Color.green(actual), Color.blue(actual)};
        for (int i = 0; i < 3; i++) {
            assertEquals("level " + level, 255 + (expected[i] - 255) * 100 / 255, got[i], 3);
        }
    }

    private static String text(Activity_ProjectView activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fields run {x, y, sig, mcs, ping, int, best, rad, freq}: A, B and C sit at (40,40), (150,40)
     * and (95,110) with radius 15, and A and C share 2412 MHz while B uses 5180 MHz.
     */
    private static final int[] SPOT_A = {40, 40, -40, 300, 20, 0, 0, 15, 2412};
    private static final int[] SPOT_B = {150, 40, -95, 10, 180, 6, 1, 15, 5180};
    private static final int[] SPOT_C = {95, 110, -60, 20, 40, 2, 0, 15, 2412};

    @Test
    public void drawsEveryModeWithItsLegendAndRunsTheMenu() throws Exception {
        Context app = AppStart.app();
        ProjectSelectorTest.writeOldProject(app, "alpha", SPOT_A, SPOT_B, SPOT_C);
        Activity_ProjectView activity = start("alpha.png");
        ChipGroup chips = activity.findViewById(R.id.projectviewchipgroup);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // signal: average of -40, -95, -60
        assertEquals(activity.getString(R.string.average) + ": -65", text(activity, R.id.textView_avegae_marker));
        // The average above is (-40 - 95 - 60) / 3 = -195 / 3 = -65; A's centre must differ from
        // the white plan.
        assertNotEquals(Color.WHITE, pixel(activity, 40, 40));

        // Link speed: A's 300 falls in level 1, B's 10 in level 5, and the average is (300 + 10 +
        // 20) / 3 = 110.
        chips.check(R.id.chip_2);
        assertEquals("Link speed, Mbps", toolbar.getTitle().toString());
        assertEquals("200", text(activity, R.id.legend_text_0));
        assertSpot(1, pixel(activity, 40, 40));   // 300 Mbit/s
        assertSpot(5, pixel(activity, 150, 40));  // 10 Mbit/s
        assertEquals(activity.getString(R.string.average) + ": 110", text(activity, R.id.textView_avegae_marker));

        // Ping: A's 20 ms takes level 1 and B's 180 ms level 5, so here a low value gets level 1
        // while for link speed a high value does.
        chips.check(R.id.chip_3);
        assertEquals("30", text(activity, R.id.legend_text_0));
        assertSpot(1, pixel(activity, 40, 40));   // 20 ms
        assertSpot(5, pixel(activity, 150, 40));  // 180 ms

        // Interfering networks: A with 0 is level 0, B with 6 is level 1, and legend slot 0
        // carries level 5's colour.
        chips.check(R.id.chip_4);
        assertEquals("Clean", text(activity, R.id.legend_text_5));
        assertSpot(0, pixel(activity, 40, 40));   // no interfering network
        assertSpot(1, pixel(activity, 150, 40));  // 6 networks
        // the legend colours are reversed for interfering
        assertEquals(ColorIndex.colorForLevel(5),
                ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.legend_color_0).getBackground()).getColor());

        // Frequency: equal frequencies must give equal colours, so A and C match and B differs.
        chips.check(R.id.chip_5);
        assertEquals(activity.getString(R.string.Frequency_map), toolbar.getTitle().toString());
        assertEquals(pixel(activity, 40, 40), pixel(activity, 95, 110));        // both 2412 MHz
        assertNotEquals(pixel(activity, 40, 40), pixel(activity, 150, 40));

        // Best AP: A with best 0 is level 1, B with best 1 is level 5.
        chips.check(R.id.chip_6);
        assertEquals(activity.getString(R.string.best_ap), text(activity, R.id.legend_text_0));
        assertEquals(activity.getString(R.string.not_best_ap), text(activity, R.id.legend_text_4));
        assertSpot(1, pixel(activity, 40, 40));   // best access point
        assertSpot(5, pixel(activity, 150, 40));  // a stronger one was seen
        // the share shows the best AP map too: its row through spot C is in the shared image
        menuAction(activity, R.id.menu_share);
        // The chooser start is popped and discarded so later reads see only later starts.
        shadowOf(activity).getNextStartedActivity();
        Bitmap bestAp = decode(new File(new File(activity.getExternalCacheDir(), "my_images"), "sharingimage.png"));
        // row is line y = 110 of the shown map, through C's centre; the shared image is scanned
        // row by row until one equals it exactly, so it may hold more rows than the map.
        int[] row = new int[200], got = new int[200];
        ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap().getPixels(row, 0, 200, 0, 110, 200, 1);
        boolean found = false;
        for (int y = 0; y < bestAp.getHeight() && !found; y++) {
            bestAp.getPixels(got, 0, 200, 0, y, 200, 1);
            found = Arrays.equals(row, got);
        }
        assertTrue(found);

        // spot size: "+" grows every radius
        menuAction(activity, R.id.menu_spot_size);
        // With every spot at radius 15, one positive press leaves radiusValues at 16 for each of
        // the three.
        ProjectSelectorTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(16, 16, 16), activity.radiusValues);

        // share: a PNG through the app's provider
        chips.check(R.id.chip_1);
        // chip_1 brings back the signal map before sharing.
        menuAction(activity, R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream is a content URI under the app's
        // provider authority; the file behind it is sharingimage.png in the external cache's
        // my_images folder.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("ua.com.weldemex.wifiheatmap.provider", uri.getAuthority());
        assertEquals("image/png", send.getType());
        Bitmap shared = decode(new File(new File(activity.getExternalCacheDir(), "my_images"), "sharingimage.png"));
        assertEquals(200, shared.getWidth());

        // continue measuring in the indoor screen
        menuAction(activity, R.id.menu_continue);
        // Continue hands the plan file name to the indoor screen and finishes this view.
        Intent indoor = shadowOf(activity).getNextStartedActivity();
        assertEquals("ua.com.weldemex.wifiheatmap.Activity_indoor", indoor.getComponent().getClassName());
        assertEquals("continue_heatmap", indoor.getStringExtra("mode"));
        assertEquals("alpha.png", indoor.getStringExtra("uri_string"));
        assertTrue(activity.isFinishing());

        // rename
        activity = start("alpha.png");
        // A fresh view on alpha, since continue finished the previous one.
        menuAction(activity, R.id.menu_rename);
        ProjectSelectorTest.editTextOf(ProjectSelectorTest.latestDialog()).setText("omega");
        ProjectSelectorTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        List<String> files = Arrays.asList(app.fileList());
        for (String suffix : ProjectSelectorTest.SUFFIXES) {
            assertTrue(files.contains("omega." + suffix));
            assertFalse(files.contains("alpha." + suffix));
        }
        assertTrue(activity.isFinishing());

        // cloud save for the signed-in user
        activity = start("omega.png");
        // Signs in with a token whose sub claim is user42 and sets the activity's currentUser
        // directly, so the save is stored under projects/user42.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken("user42"), null));
        activity.currentUser = FirebaseAuth.getInstance().getCurrentUser();
        menuAction(activity, R.id.menu_cloud_save);
        // Lists are stored in their toString form under the data child, and mcs_colors holds one
        // comma-separated entry per spot.
        Map<String, String> data = read("projects/user42/omega/data");
        assertEquals("[-40, -95, -60]", data.get("sig"));
        assertEquals("[40, 150, 95]", data.get("x"));
        assertEquals(3, data.get("mcs_colors").split(",").length);
        // The project node's image child is the plan as a Base64 PNG, 200 pixels wide like the
        // plan.
        byte[] png = android.util.Base64.decode(read("projects/user42/omega").get("image"), android.util.Base64.DEFAULT);
        assertEquals(200, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

        // delete after the confirmation
        menuAction(activity, R.id.menu_delete);
        ProjectSelectorTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Deleting removes every omega file and finishes the view.
        for (String file : app.fileList()) assertFalse(file, file.startsWith("omega"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnmeasuredPlanOffersACaptureAndDrawsThePlainPlan() throws Exception {
        Context app = AppStart.app();
        // No spots, then every list file deleted, leaves only clean.png and clean.thb.
        ProjectSelectorTest.writeOldProject(app, "clean");
        for (String suffix : ProjectSelectorTest.SUFFIXES) app.deleteFile("clean." + suffix);
        Activity_ProjectView activity = start("clean.png");
        // With nothing measured, the plan pixel stays white.
        assertEquals(Color.WHITE, pixel(activity, 40, 40));
        // no speed samples: the average marker is pinned at 0.9 of the legend
        ((ChipGroup) activity.findViewById(R.id.projectviewchipgroup)).check(R.id.chip_2);
        androidx.constraintlayout.widget.Guideline guide = activity.findViewById(R.id.legend_average_guideline);
        assertEquals(0.9f, ((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) guide.getLayoutParams()).guidePercent, 0.001f);
        // The positive button of the dialog this view shows starts a capture with mode
        // created_plan on the same plan file.
        ProjectSelectorTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals("created_plan", capture.getStringExtra("mode"));
        assertEquals("clean.png", capture.getStringExtra("uri_string"));
    }

    @Test
    public void mapActionsAndFileActionsKeepToTheProjectShown() throws Exception {
        Context app = AppStart.app();
        for (String name : new String[]{"alpha", "alphabet", "bet"}) {
            // alpha, alphabet and bet each get spots A and C; alphabet begins with alpha and
            // contains bet.
            ProjectSelectorTest.writeOldProject(app, name, SPOT_A, SPOT_C);
        }
        HashSet<String> all = new HashSet<>(Arrays.asList(app.fileList()));
        // an empty name, a path and the name of another project rename nothing
        for (String typed : new String[]{"", "a/b", "alphabet"}) {
            // Each attempt opens a fresh view; afterwards the file set must equal the snapshot,
            // with the typed text as the failure message.
            menuAction(start("bet.png"), R.id.menu_rename);
            ProjectSelectorTest.editTextOf(ProjectSelectorTest.latestDialog()).setText(typed);
            ProjectSelectorTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals(typed, all, new HashSet<>(Arrays.asList(app.fileList())));
        }

        // spot size redraws the signal map shown (spot C: -60 dBm), not the best AP map
        Activity_ProjectView activity = start("alpha.png");
        // C's centre on the signal map; after the spot size dialog the same pixel must keep that
        // colour, which holds only if the redraw stays on the signal map.
        int signal = pixel(activity, 95, 110);
        menuAction(activity, R.id.menu_spot_size);
        ProjectSelectorTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(signal, pixel(activity, 95, 110));

        // a signed-in save of a project whose zsc list is empty saves its image
        ProjectSelectorTest.writeList(app, "bet.zsc", new java.util.ArrayList<>());
        activity = start("bet.png");
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken("user7"), null));
        activity.currentUser = FirebaseAuth.getInstance().getCurrentUser();
        menuAction(activity, R.id.menu_cloud_save);
        // Only the presence of the image child is checked.
        assertNotNull(read("projects/user7/bet").get("image"));

        // alphabet contains both other names and keeps all its files
        menuAction(start("alpha.png"), R.id.menu_delete);
        // Deleting alpha and then renaming bet must leave alphabet's twelve list files in place.
        ProjectSelectorTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        menuAction(start("bet.png"), R.id.menu_rename);
        ProjectSelectorTest.editTextOf(ProjectSelectorTest.latestDialog()).setText("gamma");
        ProjectSelectorTest.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        List<String> files = Arrays.asList(app.fileList());
        for (String suffix : ProjectSelectorTest.SUFFIXES) {
            assertTrue(suffix, files.contains("alphabet." + suffix) && files.contains("gamma." + suffix));
            assertFalse(suffix, files.contains("alpha." + suffix) || files.contains("bet." + suffix));
        }
    }

    private static Bitmap decode(File file) throws Exception {
        // Returns null when the file does not decode as an image, as BitmapFactory does.
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static String idToken(String uid) {
        // Builds a three-part token: a base64url header of an empty JSON object, base64url claims
        // whose sub is uid, and a literal signature part; the tests rely only on sub becoming the
        // signed-in user's uid.
        String claims = "{\"sub\":\"" + uid + "\",\"name\":\"Tess\",\"email\":\"tess@example.com\"}";
        // URL-safe alphabet without padding, the form token parts take.
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    /** The string children of a location of the database stand-in. */
    private static Map<String, String> read(String path) {
        // Collects each direct child delivered through onChildAdded; only callbacks run before
        // idle returns are included.
        Map<String, String> values = new HashMap<>();
        FirebaseDatabase.getInstance().getReference().child(path).addChildEventListener(new ChildEventListener() {
            @Override public void onChildAdded(DataSnapshot s, String previous) {
                try {
                    values.put(s.getKey(), s.getValue(String.class));
                } catch (RuntimeException notAString) {
                    // A child that can't be read as a String, such as a nested node like data, is
                    // kept with a null value so its key still shows.
                    values.put(s.getKey(), null);
                }
            }
            // Only additions matter for this one-off read.
            @Override public void onChildChanged(DataSnapshot s, String previous) { }
            @Override public void onChildRemoved(DataSnapshot s) { }
            @Override public void onChildMoved(DataSnapshot s, String previous) { }
            @Override public void onCancelled(DatabaseError error) { }
        });
        ProjectSelectorTest.idle();
        assertNotNull(values);
        return values;
    }
}
