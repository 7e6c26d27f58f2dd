package ua.com.weldemex.wifiheatmap;

import java.util.ArrayList;

/**
 * What the older project screens compute over the per-spot lists of a file-based project. The
 * colours and signal settings are in app.heatmap.SignalLevels.
 */
public class WifiUtils {

    /** The integer mean of the values; -1 when there are none (no samples). */
    public static int average(ArrayList<Integer> values) {
        if (values == null || values.size() == 0) {
            return -1;
        }
        // The sum is a long so that many large values do not overflow an int.
        long sum = 0;
        for (Integer value : values) {
            sum += value;
        }
        // Integer division truncates toward zero: -67 and -68 give -135 / 2 = -67.
        return (int) (sum / values.size());
    }

    /** Every spot radius grown by a tenth, at least by 1 pixel. */
    public static ArrayList<Integer> increaseRadius(ArrayList<Integer> radii) {
        ArrayList<Integer> result = new ArrayList<>();
        if (radii == null) {
            return result;
        }
        for (Integer radius : radii) {
            // radius / 10 is integer division, so 25 grows to 27 and 5 grows to 6.
            result.add(radius + Math.max(1, radius / 10));
        }
        return result;
    }

    /** Every spot radius shrunk by a tenth, at least by 1 pixel; a radius stays at least 1. */
    public static ArrayList<Integer> decreaseRadius(ArrayList<Integer> radii) {
        ArrayList<Integer> result = new ArrayList<>();
        if (radii == null) {
            return result;
        }
        for (Integer radius : radii) {
            // A radius of 1 stays 1; 25 shrinks to 23.
            result.add(Math.max(1, radius - Math.max(1, radius / 10)));
        }
        return result;
    }

    /**
     * The share, in percent, of spots measured on the best access point of their network (a
     * "best" value of 0; 1 means a stronger access point of the same network was seen). 0 with no
     * spots.
     */
    public static int bestApPercent(ArrayList<Integer> bestValues) {
        if (bestValues == null || bestValues.size() == 0) {
            return 0;
        }
        int best = 0;
        for (Integer value : bestValues) {
            if (value == 0) {
                best++;
            }
        }
        // The percentage is truncated: 2 best spots out of 3 give 66.
        return best * 100 / bestValues.size();
    }

    /**
     * Up to five earlier spots (indices, -1 for an unused slot) near the new spot at (x, y): the
     * centres are closer than three spot radii and the signals differ by less than a quarter of
     * the rssiMin..rssiMax range. The newest spot, the last index of the lists, is not compared
     * with itself.
     */
    public static int[] findNearbySpots(int x, int y, int rssi, ArrayList<Integer> xs, ArrayList<Integer> ys,
                                        ArrayList<Integer> signals, int radius, int rssiMin, int rssiMax) {
        int[] nearby = {-1, -1, -1, -1, -1};
        // For example, -90..-30 allows a difference of less than 15 dB. The limit is at least 1 so
        // that equal bounds still match equal signals, since the test below is strict.
        int maxSignalDifference = Math.max(1, Math.abs(rssiMax - rssiMin) / 4);
        // A radius of 20 gives 60 px.
        double maxDistance = 3.0 * radius;
        int found = 0;
        // Stopping before size - 1 skips the newest spot, and the lowest matching indices fill the
        // slots first. Empty lists give no iterations.
        for (int i = 0; i < xs.size() - 1 && found < nearby.length; i++) {
            double distance = Math.hypot(xs.get(i) - x, ys.get(i) - y);
            if (distance < maxDistance && Math.abs(signals.get(i) - rssi) < maxSignalDifference) {
                nearby[found++] = i;
            }
        }
        return nearby;
    }

    /** A channel width in MHz as shown to the user, e.g. "20 MHz". */
    public static String channelWidthLabel(int widthMhz) {
        return widthMhz + " MHz";
    }
}
