package ua.com.weldemex.wifiheatmap;

import android.os.SystemClock;
import android.util.Log;

/** Measures how long a piece of work takes, for the log. */
public class TimingUtils {

    /** The start time in milliseconds, to be given to stopTimer. */
    public static Long startTimer() {
        // elapsedRealtime counts from boot, sleep included, so changes to the wall clock do not
        // distort the span.
        return SystemClock.elapsedRealtime();
    }

    /** Logs and returns the milliseconds passed since startTimer gave start. */
    public static long stopTimer(Long start) {
        long elapsed = SystemClock.elapsedRealtime() - start;
        Log.v("timing", "Took " + elapsed + " ms");
        return elapsed;
    }
}
