/*
 * Walks the app's screens in launch order. It resolves the launcher activity from the manifest and
 * starts it. For each screen it idles once, prints the class and visible texts, and advances two
 * seconds of main-thread time so delayed routing fires. It then starts whatever that screen
 * requested.
 */
package dev.ralsaria.ltalian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app as a launcher would, in Robolectric (the app's host here): the manifest's
 * launcher activity, then each activity it starts once its delays have passed, printing each
 * screen's activity and visible texts. Not part of the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(TestSupport.app().getPackageName());
        List<ResolveInfo> found = TestSupport.app().getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first launcher activity found. If none is declared, the query returns an empty
        // list and get(0) throws.
        launcher.setClassName(TestSupport.app(), found.get(0).activityInfo.name);
        Activity screen = TestSupport.startIntent(launcher);
        while (screen != null) {
            TestSupport.await(() -> true);
            System.out.println("== " + screen.getClass().getSimpleName());
            for (String text : TestSupport.visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // follow returns null when the screen started nothing, which ends the walk.
            screen = TestSupport.follow(screen);
        }
    }
}
