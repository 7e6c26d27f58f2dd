package app.navigation;

/**
 * Each method forwards unchanged to the RangeFunctions method of the same name, so results and
 * exceptions are exactly those of RangeFunctions.
 */
public final class NavActionUtils extends RangeFunctions {
    public static int atLeast(int value, int bound) {
        return RangeFunctions.atLeast(value, bound);
    }

    public static long atLeast(long value, long bound) {
        return RangeFunctions.atLeast(value, bound);
    }

    public static int atMost(int value, int bound) {
        return RangeFunctions.atMost(value, bound);
    }

    public static long atMost(long value, long bound) {
        return RangeFunctions.atMost(value, bound);
    }

    public static int clamp(int value, int minimum, int maximum) {
        return RangeFunctions.clamp(value, minimum, maximum);
    }

    public static Progression descendingRange(int start, int end) {
        return RangeFunctions.descendingRange(start, end);
    }

    public static Progression withStep(Progression progression, int step) {
        return RangeFunctions.withStep(progression, step);
    }

    public static BoundedRange rangeUntil(int start, int end) {
        return RangeFunctions.rangeUntil(start, end);
    }
}
