/*
 * Shows a splash layout for 1.5 seconds, then reads the first-launch flag from shared preferences
 * and opens either onboarding or the main screen. It finishes itself so the user cannot return to
 * it. The delayed routing is posted on a main-thread handler, which onDestroy clears.
 */
package dev.ralsaria.ltalian.ui.onboarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.ui.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    private static final String PREFS_NAME = "AppPrefs";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final int SPLASH_DELAY = 1500; // 1.5 seconds
    /**
     * Bound to the main looper, so the routing runnable runs on the UI thread, where starting an
     * activity is allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        handler.postDelayed(() -> {
            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // Defaults to true when the key has never been written, so a fresh install goes to
            // onboarding until OnboardingActivity stores false.
            boolean isFirstTime = prefs.getBoolean(IS_FIRST_TIME_LAUNCH, true);

            Intent intent;
            if (isFirstTime) {
                // First time launch
                intent = new Intent(SplashActivity.this, OnboardingActivity.class);
            } else {
                // Not first time launch
                intent = new Intent(SplashActivity.this, MainActivity.class);
            }

            startActivity(intent);
            finish();

        }, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving with back, or a rotation, drops this splash's pending routing.
        handler.removeCallbacksAndMessages(null);
    }
}
