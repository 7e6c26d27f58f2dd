/*
 * Checks the older storage and calculation helpers on fixed inputs. These are FileListStore's
 * files in app-private storage, WifiUtils' averages, radius scaling and spot matching, and
 * ImageUtils' colour per heatmap mode. Every assertion compares an exact result, so the expected
 * numbers pin down the rounding and edge cases.
 */
package ua.com.weldemex.wifiheatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.heatmap.ColorIndex;

/** The old per-list file store, the averages and the colour of a spot in each heatmap mode. */
@RunWith(RobolectricTestRunner.class)
public class OldProjectRulesTest {

    /**
     * Copies the values into a growable java.util.ArrayList, the type the lists in this class are
     * declared with.
     */
    private static ArrayList<Integer> list(Integer... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @Test
    public void fileStoreReadsAndWritesTheOldListFormat() throws Exception {
        Context app = AppStart.app();
        ProjectSelectorTest.writeList(app, "p.sig", list(-40, -95));
        assertEquals(list(-40, -95), FileListStore.loadIntegerList(app, "p.sig"));
        // A file that was never written reads back as null, not as an empty list.
        assertNull(FileListStore.loadIntegerList(app, "missing.sig"));

        FileListStore.save(app, list(7, 8, 9), "p.x");
        // Reading the file back with ObjectInputStream shows that save writes one Java-serialized
        // list.
        try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("p.x"))) {
            assertEquals(list(7, 8, 9), in.readObject());
        }
        FileListStore.save(app, new ArrayList<>(Arrays.asList("a", "b")), "p.int_whitelist");
        assertEquals(Arrays.asList("a", "b"), FileListStore.loadStrings(app, "p.int_whitelist"));
        assertNull(FileListStore.loadBitmap(app, "p.png", true));
    }

    @Test
    public void averagesRadiiAndBestApShare() {
        // (-40 − 95 − 60) / 3 = -65, while an empty or null list gives -1.
        assertEquals(-65, WifiUtils.average(list(-40, -95, -60)));
        assertEquals(-1, WifiUtils.average(list()));
        assertEquals(-1, WifiUtils.average(null));
        // Three of the four entries are 0, which gives 75.
        assertEquals(75, WifiUtils.bestApPercent(list(0, 1, 0, 0)));
        // The examples fix the rounding: each radius grows or shrinks, but 1 grows to 2 and does
        // not shrink below 1.
        assertEquals(list(11, 33, 2), WifiUtils.increaseRadius(list(10, 30, 1)));
        assertEquals(list(9, 27, 1), WifiUtils.decreaseRadius(list(10, 30, 1)));
        // the newest spot (last) is not its own neighbour; far or different spots are not joined
        int[] near = WifiUtils.findNearbySpots(0, 0, -50, list(10, 200, 5, 0), list(0, 0, 5, 0),
                list(-52, -50, -80, -50), 10, -85, -45);
        // Spot 0 at (10, 0) is 10 away with -52 near -50, so it matches. Spot 1 is 200 away and
        // spot 2 reads -80, which leaves -1 in the second slot.
        assertEquals(0, near[0]);
        assertEquals(-1, near[1]);
    }

    @Test
    public void eachModeColoursASpotByItsOwnList() {
        Context app = AppStart.app();
        ArrayList<Integer> sig = list(-40, -95), speed = list(300, 10), ping = list(20, 180),
                interfering = list(0, 6), best = list(0, 1), freq = list(2412, 5180);
        // Spot 0 takes the first value of every list and spot 1 the second. Modes 1, 2 and 6 map
        // them to levels 1 and 5, and mode 3 maps them to levels 0 and 1.
        int[][] expected = {{1, 5}, {1, 5}, {0, 1}, {1, 5}};
        int[] modes = {1, 2, 3, 6};
        for (int m = 0; m < modes.length; m++) {
            for (int i = 0; i < 2; i++) {
                assertEquals("mode " + modes[m] + " spot " + i, ColorIndex.colorForLevel(expected[m][i]),
                        ImageUtils.spotColor(app, modes[m], i, sig, speed, ping, interfering, best, freq));
            }
        }
        // Modes 4 and 0 are only required to colour the two spots differently.
        assertNotEquals(ImageUtils.spotColor(app, 4, 0, sig, speed, ping, interfering, best, freq),
                ImageUtils.spotColor(app, 4, 1, sig, speed, ping, interfering, best, freq));
        assertNotEquals(ImageUtils.spotColor(app, 0, 0, sig, speed, ping, interfering, best, freq),
                ImageUtils.spotColor(app, 0, 1, sig, speed, ping, interfering, best, freq));
    }
}
