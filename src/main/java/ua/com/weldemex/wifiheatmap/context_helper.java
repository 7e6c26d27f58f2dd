package ua.com.weldemex.wifiheatmap;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Application that reads the signal range settings at startup.
 */
public class context_helper extends Application {
    public static int getMaxSignal() {
        return maxSignal;
    }
    public static int getMinSignal() {
        return minSignal;
    }
    /**
     * Cached in onCreate and reloaded when either setting changes; getters return 0 until then.
     */
    private static int maxSignal;
    private static int minSignal;
    /** Held here because the preferences keep their listeners only weakly. */
    private static SharedPreferences.OnSharedPreferenceChangeListener signalRangeListener;
    /**
     * Reads the stored maximum (the level of the worst colour) as a string preference; a missing
     * key and unparseable text both yield the default -85.
     */
    public static int loadMaxSignal(Context c) {
        try {
            return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(c).getString("setting_signal_max", "-85"));
        }
        catch (NumberFormatException e)
        {
            return -85;
        }
    }
    /**
     * Mirror of loadMaxSignal for the minimum (the level of the best colour): a missing key and
     * unparseable text both yield the default -45.
     */
    public static int loadMinSignal(Context c) {
        try {
            return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(c).getString("setting_signal_min", "-45"));
        }
        catch (NumberFormatException e)
        {
            return -45;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any caller uses getMinSignal or getMaxSignal, which only read these
        // cached fields.
        minSignal = loadMinSignal(getApplicationContext());
        maxSignal = loadMaxSignal(getApplicationContext());
        signalRangeListener = (prefs, key) -> {
            if ("setting_signal_min".equals(key) || "setting_signal_max".equals(key)) {
                minSignal = loadMinSignal(getApplicationContext());
                maxSignal = loadMaxSignal(getApplicationContext());
            }
        };
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .registerOnSharedPreferenceChangeListener(signalRangeListener);
    }
}
