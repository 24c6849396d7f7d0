package dev.ralsaria.ltalian.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Persists the theme choice and maps it onto AppCompat's global night mode. The stored ints 0, 1
 * and 2 are saved to preferences, so changing their values would reinterpret choices already on
 * disk.
 */
public class ThemeManager {

    private static final String PREFS_NAME = "ThemePrefs";
    private static final String THEME_KEY = "ThemeMode";

    public static final int LIGHT_MODE = 0;
    public static final int DARK_MODE = 1;
    public static final int SYSTEM_DEFAULT = 2;

    /**
     * Applies the saved theme preference.
     */
    public static void applyTheme(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to following the system when no choice has been saved yet.
        int mode = prefs.getInt(THEME_KEY, SYSTEM_DEFAULT);
        switch (mode) {
            case LIGHT_MODE:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case DARK_MODE:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case SYSTEM_DEFAULT:
            // Any unrecognised stored value also follows the system, so a bad int cannot leave the
            // mode unset.
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    /**
     * Saves the user's theme choice and applies it immediately.
     * @param context The current context.
     * @param themeMode The selected mode (LIGHT_MODE, DARK_MODE, or SYSTEM_DEFAULT).
     */
    public static void setTheme(Context context, int themeMode) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(THEME_KEY, themeMode);
        // apply() updates the in-memory preferences before returning, so the applyTheme call below
        // reads the new value even though the disk write is still pending.
        editor.apply();

        // Apply the theme immediately after saving
        applyTheme(context);
    }

    /**
     * Retrieves the currently saved theme mode.
     * @param context The current context.
     * @return The mode (LIGHT_MODE, DARK_MODE, or SYSTEM_DEFAULT).
     */
    public static int getTheme(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(THEME_KEY, SYSTEM_DEFAULT);
    }

    /**
     * Gets the current theme as a user-readable string.
     * @param context The current context.
     * @return A string like "Light", "Dark", or "System Default".
     */
    public static String getCurrentThemeName(Context context) {
        switch (getTheme(context)) {
            case LIGHT_MODE:
                return "Light";
            case DARK_MODE:
                return "Dark";
            case SYSTEM_DEFAULT:
            default:
                return "System Default";
        }
    }
}
