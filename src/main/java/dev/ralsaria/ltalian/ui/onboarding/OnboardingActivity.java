/*
 * Runs a three-page swipeable introduction. Once the user passes the last page, it records in
 * shared preferences that onboarding is done and opens the main screen. setupViewPager runs before
 * the page callback and click listener are set, because both read the adapter's item count. The
 * button's label follows the selected page, and its click either advances one page or finishes
 * onboarding. The "AppPrefs"/"IsFirstTimeLaunch" flag it writes is the one the splash screen reads
 * to choose its route.
 */
package dev.ralsaria.ltalian.ui.onboarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.model.OnboardingItem;
import dev.ralsaria.ltalian.ui.adapter.OnboardingAdapter;
import dev.ralsaria.ltalian.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity extends AppCompatActivity {

    private ViewPager2 viewPager;
    /**
     * Assigned in setupViewPager; its item count decides which page counts as the last one.
     */
    private OnboardingAdapter onboardingAdapter;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        viewPager = findViewById(R.id.viewPager);
        nextButton = findViewById(R.id.nextButton);
        TabLayout tabLayout = findViewById(R.id.tabLayout);

        setupViewPager();

        // Links the tab indicator to the pager so it shows one tab per page and follows swipes;
        // the configuration lambda leaves each tab without a title.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {
                    // Tabs without text
                }
        ).attach();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With three items the last index is 2, so only page 2 shows "Get Started";
                // swiping back to page 1 restores "Next".
                if (position == onboardingAdapter.getItemCount() - 1) {
                    nextButton.setText("Get Started");
                } else {
                    nextButton.setText("Next");
                }
            }
        });

        nextButton.setOnClickListener(view -> {
            // From page 0 or 1 a click moves one page forward; on page 2 (count 3 minus 1) it ends
            // onboarding instead.
            if (viewPager.getCurrentItem() < onboardingAdapter.getItemCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                launchMainActivity();
            }
        });
    }

    private void setupViewPager() {
        List<OnboardingItem> onboardingItems = new ArrayList<>();

        OnboardingItem item1 = new OnboardingItem();
        item1.setTitle("Learn Any Language Easily!");
        item1.setDescription("Our unique technique will turn the learning process into an incredible adventure.");
        item1.setImage(R.drawable.ic_logo_placeholder);

        OnboardingItem item2 = new OnboardingItem();
        item2.setTitle("Find The Best Way Of Learning!");
        item2.setDescription("Master new words and phrases with our interactive lessons and quizzes.");
        item2.setImage(R.drawable.ic_logo_placeholder);


        OnboardingItem item3 = new OnboardingItem();
        item3.setTitle("Connect With The Community");
        item3.setDescription("Practice your skills, climb the leaderboard, and earn real rewards.");
        item3.setImage(R.drawable.ic_logo_placeholder);

        // Insertion order is the page order shown in the pager.
        onboardingItems.add(item1);
        onboardingItems.add(item2);
        onboardingItems.add(item3);

        onboardingAdapter = new OnboardingAdapter(onboardingItems);
        viewPager.setAdapter(onboardingAdapter);
    }

    private void launchMainActivity() {

        SharedPreferences prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Storing false makes the splash screen route later launches straight to the main screen;
        // apply writes asynchronously without blocking the UI thread.
        editor.putBoolean("IsFirstTimeLaunch", false);
        editor.apply();

        Intent intent = new Intent(OnboardingActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes onboarding from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
