/*
 * Utility methods that pin an int or long to a lower bound, an upper bound or both, and that build
 * Kotlin int ranges: inclusive descending, stepped, or end-exclusive. For example, atLeast(3, 5)
 * gives 5 and clamp(12, 0, 10) gives 10.
 */
package app.navigation;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Each method forwards unchanged to Kotlin's range functions (RangesKt coerceAtLeast, coerceAtMost,
 * coerceIn, downTo, step, until), so results and exceptions are exactly theirs.
 */
public final class RangeUtils {
    public static int atLeast(int value, int bound) {
        return RangesKt.coerceAtLeast(value, bound);
    }

    public static long atLeast(long value, long bound) {
        return RangesKt.coerceAtLeast(value, bound);
    }

    public static int atMost(int value, int bound) {
        return RangesKt.coerceAtMost(value, bound);
    }

    public static long atMost(long value, long bound) {
        return RangesKt.coerceAtMost(value, bound);
    }

    /**
     * coerceIn throws IllegalArgumentException when minimum is greater than maximum.
     */
    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /**
     * Both ends are included, so descendingRange(5, 2) yields 5, 4, 3, 2, and it is empty when
     * start is below end.
     */
    public static IntProgression descendingRange(int start, int end) {
        return RangesKt.downTo(start, end);
    }

    /**
     * Kotlin's step requires a positive step and throws IllegalArgumentException otherwise.
     */
    public static IntProgression withStep(IntProgression progression, int step) {
        return RangesKt.step(progression, step);
    }

    /**
     * The end is excluded, so rangeUntil(0, 3) yields 0, 1, 2.
     */
    public static IntRange rangeUntil(int start, int end) {
        return RangesKt.until(start, end);
    }
}
