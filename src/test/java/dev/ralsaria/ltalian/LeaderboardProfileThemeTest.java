/*
 * Checks the leaderboard ranking, the profile screen, and the theme setting with its persistence.
 * Accounts come from TestSupport.register, which signs each new account in, so the last one
 * registered is the signed-in user whose own rank and profile are shown. The tab tests start
 * MainActivity and switch the bottom navigation. The theme test goes from the profile tab to
 * SettingsActivity and then reruns the application's onCreate to see the stored choice applied.
 */
package dev.ralsaria.ltalian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dev.ralsaria.ltalian.data.remote.model.LeaderboardUser;
import dev.ralsaria.ltalian.ui.main.MainActivity;
import dev.ralsaria.ltalian.ui.settings.SettingsActivity;
import dev.ralsaria.ltalian.util.ThemeManager;
import dev.ralsaria.ltalian.viewmodel.LeaderboardViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The leaderboard, profile, theme, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class LeaderboardProfileThemeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Selecting the item only requests the switch; idling the main looper once lets the tab's
     * content appear before the caller looks it up.
     */
    private static MainActivity openTab(int itemId) {
        MainActivity main = TestSupport.start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        TestSupport.await(() -> true);
        return main;
    }

    @Test
    public void leaderboardRanksUsersByPointsAndShowsTheSignedInUsersRank() {
        TestSupport.register("Rahim", "rahim@example.com", 50);
        TestSupport.register("Karim", "karim@example.com", 50);
        TestSupport.register("Sumi", "sumi@example.com", 40);
        MainActivity main = openTab(R.id.nav_leaderboard);
        RecyclerView users = main.findViewById(R.id.leaderboardRecyclerView);
        TestSupport.await(() -> users.getChildCount() == 3);
        // The two 50-point users may appear in either order, so only their rank and points are
        // checked, as texts 0 and 2 of a row holding rank, name and points. Sumi, with 40, must be
        // third.
        for (int i = 0; i < 2; i++) {
            List<String> row = TestSupport.visibleTexts(users.getChildAt(i));
            assertEquals(Arrays.asList(String.valueOf(i + 1), "50"), Arrays.asList(row.get(0), row.get(2)));
        }
        assertEquals(Arrays.asList("3", "Sumi", "40"), TestSupport.visibleTexts(users.getChildAt(2)));
        // Sumi registered last and is signed in, so the own-rank panel repeats her row.
        View own = main.findViewById(R.id.currentUserRankView);
        assertEquals(View.VISIBLE, own.getVisibility());
        assertEquals(Arrays.asList("3", "Sumi", "40"), TestSupport.visibleTexts(own));
    }

    @Test
    public void tiedUsersGetDistinctListRanksButShareTheirOwnRank() {
        TestSupport.register("Rahim", "rahim@example.com", 40);
        TestSupport.register("Karim", "karim@example.com", 50);
        TestSupport.register("Sumi", "sumi@example.com", 50);
        LeaderboardViewModel viewModel = new LeaderboardViewModel(TestSupport.app());
        viewModel.loadLeaderboardData();
        TestSupport.await(() -> viewModel.getLeaderboard().getValue() != null && viewModel.getCurrentUserRank().getValue() != null);
        List<LeaderboardUser> users = viewModel.getLeaderboard().getValue();
        // Worked case: Karim and Sumi both have 50, so the list still numbers 1, 2, 3 with Rahim
        // (40) last. The signed-in Sumi's own rank is 1 whichever list slot she got, because a tie
        // shares the best rank.
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(users.get(0).getRank(), users.get(1).getRank(), users.get(2).getRank()));
        assertEquals("Rahim", users.get(2).getName());
        assertEquals(1, viewModel.getCurrentUserRank().getValue().getRank());
    }

    @Test
    public void profileShowsTheSignedInUsersNameEmailAndPoints() {
        TestSupport.register("Sumi", "sumi@example.com", 40);
        MainActivity main = openTab(R.id.nav_profile);
        TestSupport.await(() -> TestSupport.text(main, R.id.nameTextView).equals("Sumi"));
        assertEquals("sumi@example.com", TestSupport.text(main, R.id.emailTextView));
        assertEquals("40", TestSupport.text(main, R.id.pointsTextView));
    }

    @Test
    public void settingsShowsAndSetsTheThemeAndANewStartAppliesIt() {
        MainActivity main = openTab(R.id.nav_profile);
        main.findViewById(R.id.settingsButton).performClick();
        Activity settings = TestSupport.follow(main);
        assertEquals(SettingsActivity.class, settings.getClass());
        assertEquals("System Default", TestSupport.text(settings, R.id.currentThemeTextView));

        settings.findViewById(R.id.themeOption).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 1 of the theme dialog is the dark option. The fresh SettingsActivity afterwards
        // shows the choice was stored, not held only in the first screen.
        shadowOf(options).performItemClick(1);
        TestSupport.await(() -> true);
        assertEquals("Dark", ThemeManager.getCurrentThemeName(settings));
        assertEquals("Dark", TestSupport.text(TestSupport.start(SettingsActivity.class), R.id.currentThemeTextView));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // Resetting the night mode and rerunning the application's onCreate shows that start-up
        // reads the stored choice and applies it again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        TestSupport.app().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void anUnknownStoredThemeFollowsTheSystem() {
        // commit() writes synchronously, so applyTheme sees the value at once. A stored mode
        // outside the known options falls back to following the system and is named "System
        // Default".
        TestSupport.app().getSharedPreferences("ThemePrefs", Context.MODE_PRIVATE).edit().putInt("ThemeMode", 7).commit();
        ThemeManager.applyTheme(TestSupport.app());
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertEquals("System Default", ThemeManager.getCurrentThemeName(TestSupport.app()));
    }
}
