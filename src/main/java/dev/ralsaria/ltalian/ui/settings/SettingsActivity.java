/*
 * Theme settings screen: it shows ThemeManager's current theme name and, on a tap of the theme
 * option, opens a single-choice dialog with the stored mode checked; picking an entry stores it
 * through ThemeManager and refreshes the label.
 */
package dev.ralsaria.ltalian.ui.settings;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.util.ThemeManager;

/**
 * Shows the saved theme and lets the user choose Light, Dark or System Default.
 */
public class SettingsActivity extends AppCompatActivity {

    /** Indexed by ThemeManager's stored modes: LIGHT_MODE 0, DARK_MODE 1, SYSTEM_DEFAULT 2. */
    private static final String[] THEME_NAMES = {"Light", "Dark", "System Default"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        TextView currentThemeTextView = findViewById(R.id.currentThemeTextView);
        currentThemeTextView.setText(ThemeManager.getCurrentThemeName(this));

        findViewById(R.id.themeOption).setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle("Choose Theme")
                    .setSingleChoiceItems(THEME_NAMES, ThemeManager.getTheme(this), (dialog, which) -> {
                        // The dialog closes on the first tap; there is no confirm button.
                        dialog.dismiss();
                        ThemeManager.setTheme(this, which);
                        currentThemeTextView.setText(ThemeManager.getCurrentThemeName(this));
                    })
                    .show();
        });
    }
}
