/*
 * Applies the app theme through ThemeManager once per process start, before any activity is
 * created.
 */
package dev.ralsaria.ltalian;

import android.app.Application;

import dev.ralsaria.ltalian.util.ThemeManager;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Apply the theme at startup.
        ThemeManager.applyTheme(this);
    }
}
