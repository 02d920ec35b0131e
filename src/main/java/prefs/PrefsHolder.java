/*
 * Only shares constants and a static handle; sharedPrefs stays null until it is assigned.
 */
package prefs;

import android.content.SharedPreferences;

/**
 * The preferences SelectCategory_Act opens in onCreate. They are the app's default preferences,
 * and KEY_PERMISSION is the storage-permission flag Permission_act also stores there.
 */
public class PrefsHolder {
    public static final String PREF_NAME = "caz.cartoon.jalvevia_preferences";
    public static final String KEY_PERMISSION = "per";
    public static SharedPreferences sharedPrefs;
}
