/*
 * Checks where the app goes after the splash screen and how onboarding pages through to the main
 * screen. Each test first clears shared singletons. The onboarding test then runs the splash route
 * a second time in the same test, so whatever the final onboarding click records must survive into
 * that later launch.
 */
package dev.ralsaria.ltalian;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import dev.ralsaria.ltalian.ui.main.MainActivity;
import dev.ralsaria.ltalian.ui.onboarding.OnboardingActivity;
import dev.ralsaria.ltalian.ui.onboarding.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Launch routing and onboarding. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Pins the splash timing: nothing has started 1400 ms after launch, but by 1500 ms the splash
     * is finishing, so its route fires inside that window. Returns the class of the activity it
     * started.
     */
    private static Class<?> routeAfterSplash() {
        SplashActivity splash = TestSupport.start(SplashActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return TestSupport.follow(splash).getClass();
    }

    @Test
    public void firstLaunchOpensOnboardingAfterTheSplashDelay() {
        assertEquals(OnboardingActivity.class, routeAfterSplash());
    }

    @Test
    public void onboardingPagesOnThenGetStartedOpensMainAndLaterLaunchesSkipIt() {
        OnboardingActivity onboarding = TestSupport.start(OnboardingActivity.class);
        ViewPager2 viewPager = onboarding.findViewById(R.id.viewPager);
        Button nextButton = onboarding.findViewById(R.id.nextButton);
        assertEquals(3, ((TabLayout) onboarding.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals("Learn Any Language Easily!", TestSupport.visibleTexts(viewPager).get(0));

        // Each of the first two clicks moves one page on. On the last of the three pages the
        // button reads "Get Started" and still starts nothing.
        nextButton.performClick();
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("Next", nextButton.getText().toString());
        nextButton.performClick();
        assertEquals(2, viewPager.getCurrentItem());
        assertEquals("Get Started", nextButton.getText().toString());
        assertNull(shadowOf(onboarding).getNextStartedActivity());

        nextButton.performClick();
        assertTrue(onboarding.isFinishing());
        Activity main = TestSupport.follow(onboarding);
        assertEquals(MainActivity.class, main.getClass());
        // Launching again now skips onboarding and routes straight to the main screen.
        assertEquals(MainActivity.class, routeAfterSplash());
    }
}
