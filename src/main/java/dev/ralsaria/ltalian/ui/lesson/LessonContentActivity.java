/*
 * Lesson reader: it reads LESSON_ID and LESSON_TITLE from the launching intent, shows the title,
 * and pages through the lesson's content in a ViewPager2 whose prev and next buttons move the
 * current page by one. The content comes from ContentViewModel, and each list it delivers is shown
 * through a new ContentAdapter.
 */
package dev.ralsaria.ltalian.ui.lesson;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.ui.adapter.ContentAdapter;
import dev.ralsaria.ltalian.viewmodel.ContentViewModel;

/**
 * The content items of the lesson passed in LESSON_ID, one page each; prev and next page through
 * them.
 */
public class LessonContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_content);

        // -1 is used when the extra is missing, and is then passed to the view model like any
        // other id.
        int lessonId = getIntent().getIntExtra("LESSON_ID", -1);
        TextView lessonTitleTextView = findViewById(R.id.lessonTitleTextView);
        lessonTitleTextView.setText(getIntent().getStringExtra("LESSON_TITLE"));

        ViewPager2 contentViewPager = findViewById(R.id.contentViewPager);
        // ViewPager2 keeps setCurrentItem within its pages, so the first and last pages need no check.
        findViewById(R.id.prevButton).setOnClickListener(v ->
                contentViewPager.setCurrentItem(contentViewPager.getCurrentItem() - 1));
        findViewById(R.id.nextButton).setOnClickListener(v ->
                contentViewPager.setCurrentItem(contentViewPager.getCurrentItem() + 1));

        // The view model from ViewModelProvider outlives rotation, and observing with this
        // activity delivers updates only while it is at least started.
        ContentViewModel viewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        viewModel.getContentForLesson(lessonId).observe(this, items ->
                contentViewPager.setAdapter(new ContentAdapter(items)));
    }
}
