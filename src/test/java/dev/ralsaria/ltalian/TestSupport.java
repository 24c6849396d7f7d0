/*
 * Shared helpers for the tests: resetting singletons, pumping the main looper until a condition
 * holds, starting activities the way the app requests them, reading texts from views, and creating
 * signed-in accounts. Activities are always started fully set up. follow takes the next intent an
 * activity recorded, so each recorded start can be followed only once.
 */
package dev.ralsaria.ltalian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dev.ralsaria.ltalian.data.local.ContentDatabaseHelper;
import dev.ralsaria.ltalian.data.local.UserDataHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Helpers for the Robolectric tests and the start runner. Robolectric keeps static fields between
 * tests, so each test starts by dropping the singletons that hold the previous tests' state.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Sets each listed class's private static instance field to null, dropping the object an
     * earlier test's state was reached through. A class without such a field makes this throw
     * NoSuchFieldException.
     */
    public static void resetSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{FirebaseAuth.class, FirebaseFirestore.class,
                ContentDatabaseHelper.class, UserDataHelper.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // AppCompat recreates every activity it still knows of when the night mode changes,
        // including those that earlier tests left behind.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    /** Runs main-thread work, letting background tasks finish, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // Fails the test after ten seconds. The 5 ms sleep lets background threads make progress
        // between idles. A condition of true idles the looper exactly once.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    public static Activity follow(Activity from) {
        // Robolectric removes the intent it returns here, so a second follow on the same activity
        // sees the next request or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        return startIntent(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity startIntent(Intent intent) {
        try {
            // The intent must name an explicit component. setup() takes the activity through
            // create, start and resume, so its views are ready to read.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown texts of a view tree, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
     * empty texts are left out. Buttons and edit fields are TextViews too, so their labels and
     * contents appear.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** An account with its users/{uid} document, as registration makes them; it is signed in. */
    public static String register(String name, String email, long points) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "secret1");
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("email", email);
        user.put("totalPoints", points);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        return uid;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }
}
