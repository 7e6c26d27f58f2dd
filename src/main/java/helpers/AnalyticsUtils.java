package helpers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the older screens' usage events to Firebase Analytics. The screens call it without a
 * context, so the application context is taken once from the first screen that sets it.
 */
public class AnalyticsUtils {

    private static Context appContext;

    /** Remembers the application context the events are sent through. */
    public static void init(Context context) {
        // The application context is kept and not the screen, so the static field holds no
        // activity after that activity closes.
        appContext = context.getApplicationContext();
    }

    /** Logs an event "category" with the parameter "item" (e.g. "View", "Signal"). */
    public static void logEvent(String category, String item) {
        // Events logged before init are dropped without notice.
        if (appContext == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("item", item);
        FirebaseAnalytics.getInstance(appContext).logEvent(category, params);
    }

    /** Logs that a screen met an unexpected state (e.g. a missing list). */
    public static void reportError() {
        logEvent("Error", "unexpected_state");
    }
}
