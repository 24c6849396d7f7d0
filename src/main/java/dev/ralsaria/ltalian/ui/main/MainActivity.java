/*
 * Single-activity shell for the three tabs: the bottom navigation's listener maps the chosen item
 * to a new fragment, and showFragment replaces whatever sits in fragment_container with it. Any
 * item id other than leaderboard or profile falls back to Home.
 */
package dev.ralsaria.ltalian.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dev.ralsaria.ltalian.R;

/**
 * The main screen: Home, Leaderboard and Profile tabs in fragment_container, switched by the
 * bottom navigation.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(item -> {
            // R's ids are not constants, so they cannot be switch labels.
            int itemId = item.getItemId();
            if (itemId == R.id.nav_leaderboard) {
                showFragment(new LeaderboardFragment());
            } else if (itemId == R.id.nav_profile) {
                showFragment(new ProfileFragment());
            } else {
                showFragment(new HomeFragment());
            }
            // Returning true marks the tapped item as selected in the bar.
            return true;
        });

        // After a configuration change the fragment manager restores the shown tab itself.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    /**
     * replace without addToBackStack, so back leaves the activity instead of stepping through
     * earlier tabs, and each switch builds the tab afresh.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
