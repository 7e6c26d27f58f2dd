/*
 * Turns Wi-Fi readings (signal strength, distance, coverage, rate, channel) into colors by
 * choosing a level and passing it to ColorIndex.colorForLevel. The distance, coverage, rate and
 * signal mappers read the static Activity_MainScreen.paletteEnabled on every call: when true they
 * pick only among levels 0, 1, 3 and 5, otherwise they use a finer scale of levels. colorForSignal
 * gets its cut points from signalThresholds, which builds them from context_helper's minimum and
 * maximum signal. readMinSignal and readMaxSignal parse integer settings from the default shared
 * preferences.
 */
package app.heatmap;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import ua.com.weldemex.wifiheatmap.Activity_MainScreen;
import ua.com.weldemex.wifiheatmap.context_helper;

public class SignalLevels {

    /**
     * Treats each channel as num ± halfRange, the half-width picked from its band code (0→10,
     * 1→20, 2→40, 3 and 4→80, anything else→10). Example: 36 on band 0 is 26..46 and 44 on band 1
     * is 24..64. level is not used.
     */
    public static boolean rangesOverlap(int num1, int band1, int num2, int band2, int level) {
        // Calculate half of the range width for both numbers
        int halfRange1, halfRange2;

        // Determine half range for band1
        switch (band1) {
            case 0:
                halfRange1 = 10;
                break;
            case 1:
                halfRange1 = 20;
                break;
            case 2:
                halfRange1 = 40;
                break;
            case 3:
                halfRange1 = 80;
                break;
            case 4:
                halfRange1 = 80;
                break;
            // Any band code outside 0..4, negatives included, gets the narrowest half-width, 10;
            // the band2 switch below uses the same table.
            default:
                halfRange1 = 10;
                break;
        }

        // Calculate the range for the first number
        int min1 = num1 - halfRange1;
        int max1 = num1 + halfRange1;

        // Determine half range for band2
        switch (band2) {
            case 0:
                halfRange2 = 10;
                break;
            case 1:
                halfRange2 = 20;
                break;
            case 2:
                halfRange2 = 40;
                break;
            case 3:
                halfRange2 = 80;
                break;
            case 4:
                halfRange2 = 80;
                break;
            default:
                halfRange2 = 10;
                break;
        }

        // Calculate the range for the second number
        int min2 = num2 - halfRange2;
        // The comparisons are strict, so ranges that only touch do not overlap: 36 and 56 on band
        // 0 give 26..46 and 46..66, and 46 < 46 fails. Equal channel numbers always count as
        // overlapping.
        int max2 = num2 + halfRange2;

        // Check if the ranges overlap
        return num1 == num2 || (min2 < max1 && max2 > min1);
    }

    /**
     * Duplicates are removed through a HashSet, so the result follows the set's iteration order,
     * not the order of the input list.
     */
    public static ArrayList<Integer> uniqueValues(ArrayList<Integer> indices_unique) {
        return new ArrayList<>(new HashSet<>(indices_unique));
    }

    /**
     * true maps to level 1 and false to level 5, regardless of paletteEnabled.
     */
    public static int colorForFlag(boolean flag) {
        if (flag) {
            return ColorIndex.colorForLevel(1);
        } else {
            return ColorIndex.colorForLevel(5);
        }
    }

    /**
     * The level comes from where channelNumber sits among the distinct values of indices, in
     * HashSet iteration order: positions 0 to 3 give levels 1 to 4, and a channel that is absent
     * or lies beyond the fourth distinct value gives level 5. Duplicates take no extra position,
     * so {6, 6, 11} has only two.
     */
    public static int colorForChannel(int channelNumber, ArrayList<Integer> indices) {

        // Collect the unique elements
        HashSet<Integer> set = new HashSet<>();

        set.addAll(indices);

        // Convert the HashSet back to an ArrayList
        ArrayList<Integer> uniqueList = new ArrayList<>(set);

        // Find the position of the matching value among the first four unique elements
        int memberIndex = -1;
        for (int i = 0; i < uniqueList.size(); i++) {
            if (i < 4) {
                Log.i("Member name: ", String.valueOf(uniqueList.get(i)));
                // Values in the set are distinct, so at most one position can match and
                // memberIndex is set at most once.
                if (channelNumber == uniqueList.get(i).intValue()) {
                    Log.i("Member name: ", "MATCH" + uniqueList.get(i));
                    memberIndex = i;
                }
            }
        }
        switch (memberIndex) {
            case 0:
                return ColorIndex.colorForLevel(1);
            case 1:
                return ColorIndex.colorForLevel(2);
            case 2:
                return ColorIndex.colorForLevel(3);
            case 3:
                return ColorIndex.colorForLevel(4);
            default:
                return ColorIndex.colorForLevel(5);

        }
    }

    /**
     * Larger distances map to lower levels. With the palette on, 1 and 2 give level 3 and 3 or
     * more give level 1; otherwise 1 gives 4, 2 gives 3, 3 and 4 give 2, and 5 or more give 1.
     * Zero and negative distances give level 0 in both modes.
     */
    public static int colorForDistance(int distance) {
        if (Activity_MainScreen.paletteEnabled) {
            if (distance < 1) {
                return ColorIndex.colorForLevel(0);
            } else if (distance < 3) {
                return ColorIndex.colorForLevel(3);
            } else {
                return ColorIndex.colorForLevel(1);
            }


        } else {
            if (distance < 1) {
                return ColorIndex.colorForLevel(0);
            } else if (distance < 2) {
                return ColorIndex.colorForLevel(4);
            } else if (distance < 3) {
                return ColorIndex.colorForLevel(3);
            } else if (distance < 5) {
                return ColorIndex.colorForLevel(2);
            } else {
                return ColorIndex.colorForLevel(1);
            }
        }


    }

    public static int colorForCoverage(int coverage) {
        // Zero and negative coverage give level 0 before paletteEnabled is read.
        if (coverage < 1) {
            return ColorIndex.colorForLevel(0);
        }

        if (Activity_MainScreen.paletteEnabled) {
            if (coverage > 50) {
                return ColorIndex.colorForLevel(1);
            } else if (coverage > 30) {
                return ColorIndex.colorForLevel(3);
            } else {
                return ColorIndex.colorForLevel(5);
            }
        } else {
            // Thresholds are exclusive: 100 gives level 2, 101 gives level 1, 40 gives level 3,
            // and 20 or below gives level 5.
            if (coverage > 100) {
                return ColorIndex.colorForLevel(1);
            } else if (coverage > 50) {
                return ColorIndex.colorForLevel(2);
            } else if (coverage > 30) {
                return ColorIndex.colorForLevel(3);
            } else if (coverage > 20) {
                return ColorIndex.colorForLevel(4);
            } else {
                return ColorIndex.colorForLevel(5);
            }
        }


    }


    public static int colorForRate(int rate) {

        // Only exactly 0 gives level 0; a negative rate passes this test and lands in the lowest
        // band, level 1.
        if (rate == 0) {
            return ColorIndex.colorForLevel(0);
        }

        // Higher rates map to higher levels: with the palette on, 49 gives 1, 50 to 99 give 3 and
        // 100 or more give 5; otherwise 120 gives 4 and 150 or more give 5.
        if (Activity_MainScreen.paletteEnabled) {
            if (rate < 50) {
                return ColorIndex.colorForLevel(1);
            } else if (rate < 100) {
                return ColorIndex.colorForLevel(3);
            } else {
                return ColorIndex.colorForLevel(5);
            }

        } else {
            if (rate < 30) {
                return ColorIndex.colorForLevel(1);
            } else if (rate < 50) {
                return ColorIndex.colorForLevel(2);
            } else if (rate < 100) {
                return ColorIndex.colorForLevel(3);
            } else if (rate < 150) {
                return ColorIndex.colorForLevel(4);
            } else {
                return ColorIndex.colorForLevel(5);
            }
        }

    }


    /**
     * Each cut point is a signalThresholds entry plus element 5, and the comparisons run from
     * element 0 down, so the cut points step downward only when getMinSignal returns the stronger
     * value. With min -45 and max -85 they are -50, -60, -70, -80 and -90, so -62 gives level 3;
     * with the palette on, the cut points -60 and -80 give level 3 as well.
     */
    public static int colorForSignal(int signal, int band, int c_band) {
        int[] signal_levels = signalThresholds();
        Log.v("color_index", "signal:" + signal);

        // Only readings below -110 give level 0; this floor is fixed and does not depend on the
        // thresholds.
        if (signal < -110) {
            return ColorIndex.colorForLevel(0);
        }

        if (Activity_MainScreen.paletteEnabled) {
            if (signal > (signal_levels[1] + signal_levels[5])) {
                Log.v("color_index", "index1 levels:" + signal_levels[1] + signal_levels[5]);
                return ColorIndex.colorForLevel(1);
            } else if (signal > (signalThresholds()[3] + signal_levels[5])) {
                return ColorIndex.colorForLevel(3);
            } else {
                Log.v("color_index", "index5");
                return ColorIndex.colorForLevel(5);
            }

        } else {
            if (signal > (signal_levels[0] + signal_levels[5])) {
                Log.v("color_index", "index1");
                return ColorIndex.colorForLevel(1);
            } else if (signal > (signal_levels[1] + signal_levels[5])) {
                Log.v("color_index", "index2");
                return ColorIndex.colorForLevel(2);
            } else if (signal > (signal_levels[2] + signal_levels[5])) {
                Log.v("color_index", "index3");
                return ColorIndex.colorForLevel(3);
            } else if (signal > (signal_levels[3] + signal_levels[5])) {
                Log.v("color_index", "index4");
                return ColorIndex.colorForLevel(4);
            } else if (signal > (signal_levels[4] + signal_levels[5])) {
                Log.v("color_index", "index5");
                return ColorIndex.colorForLevel(5);
            } else {
                Log.v("color_index", "index5_default");
                return ColorIndex.colorForLevel(5);
            }
        }
    }


    /**
     * Generates an array of integers representing RSSI (Received Signal Strength Indicator)
     * threshold levels based on the minimum and maximum signal strengths.
     *
     * <p>This method calculates six RSSI levels:</p>
     * <ul>
     *   <li>level1: Minimum signal strength</li>
     *   <li>level2: Minimum + (range / 4)</li>
     *   <li>level3: Midpoint between min and max</li>
     *   <li>level4: Maximum signal strength - (range / 4)</li>
     *   <li>level5: Maximum signal strength</li>
     *   <li>level6: Range / 8</li>
     * </ul>
     *
     * <p>The method also logs the generated array to the console for debugging purposes.</p>
     *
     * @return An array of integers containing the six RSSI levels.
     */
    public static int[] signalThresholds() {
        // With min -45 and max -85 the range is -40, so quarterRange is -10 and element 5 is -5,
        // giving {-45, -55, -65, -75, -85, -5}; with the two swapped the array is {-85, -75, -65,
        // -55, -45, 5}. Integer division truncates toward zero, so a range of 30 gives a quarter
        // of 7 and an eighth of 3.
        int level1 = context_helper.getMinSignal();
        int level5 = context_helper.getMaxSignal();
        int level3 = (level1 + level5) / 2;
        int quarterRange = (level5 - level1) / 4;
        int level2 = level1 + quarterRange;
        int level4 = level5 - quarterRange;
        int level6 = (level5 - level1) / 8;

        // Construct an array of the calculated signal levels
        int[] signalArray = {level1, level2, level3, level4, level5, level6};
        Log.v("color_index", "Array:" + Arrays.toString(signalArray));
        return signalArray;
    }

    /**
     * A missing key yields the string "-85", and a non-numeric string also falls back to -85; only
     * NumberFormatException is caught.
     */
    public static int readMaxSignal(Context context) {
        String maxSignalStr = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("setting_signal_max", "-85");
        int maxSignal;
        try {
            maxSignal = Integer.parseInt(maxSignalStr);
        } catch (NumberFormatException e) {
            maxSignal = -85;
        }
        return maxSignal;
    }

    /**
     * Same parsing as readMaxSignal, with -45 as both the stored default and the fallback.
     */
    public static int readMinSignal(Context context) {
        String minSignalStr = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("setting_signal_min", "-45");
        int minSignal;
        try {
            minSignal = Integer.parseInt(minSignalStr);
        } catch (NumberFormatException e) {
            minSignal = -45;
        }
        return minSignal;
    }

}
