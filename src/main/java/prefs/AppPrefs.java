/*
 * Wraps one private SharedPreferences file named AppPrefs behind a single instance that initialize
 * creates and getInstance hands out. Reads pass their defaults through; writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. initialize must run first (AdManagerApp
 * does it in onCreate); getInstance returns null before that.
 */
public class AppPrefs {
    private static AppPrefs instance;
    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        // The application context is kept so no Activity is held, and a second call replaces the
        // instance.
        instance = new AppPrefs(context.getApplicationContext());
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    /** Doubles are kept as their text, as the ads config sends them. */
    public double readDouble(String key, double def) {
        // The default goes in as text and is parsed back; stored text that is not a number throws
        // NumberFormatException.
        return Double.parseDouble(prefs.getString(key, String.valueOf(def)));
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
