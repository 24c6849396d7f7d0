/*
 * Lesson list screen: it reads MODULE_ID and MODULE_TITLE from the launching intent, shows the
 * title, sets up an empty LessonAdapter and fills it from LessonViewModel's lessons for that
 * module. A tap starts LessonContentActivity with the lesson's id and Bengali title, the two
 * extras that screen reads.
 */
package dev.ralsaria.ltalian.ui.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.ui.adapter.LessonAdapter;
import dev.ralsaria.ltalian.viewmodel.LessonViewModel;

import java.util.ArrayList;

/**
 * The lessons of the module passed in MODULE_ID; a tap opens the lesson's content.
 */
public class LessonListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_list);

        int moduleId = getIntent().getIntExtra("MODULE_ID", -1);
        TextView moduleTitleTextView = findViewById(R.id.moduleTitleTextView);
        moduleTitleTextView.setText(getIntent().getStringExtra("MODULE_TITLE"));

        RecyclerView lessonsRecyclerView = findViewById(R.id.lessonsRecyclerView);
        lessonsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the list has an adapter before data arrives; later lists replace it
        // through updateLessons.
        LessonAdapter adapter = new LessonAdapter(new ArrayList<>(), lesson -> {
            Intent intent = new Intent(this, LessonContentActivity.class);
            intent.putExtra("LESSON_ID", lesson.getId());
            intent.putExtra("LESSON_TITLE", lesson.getLessonTitleBn());
            // This screen is not finished, so back from the content returns here.
            startActivity(intent);
        });
        lessonsRecyclerView.setAdapter(adapter);

        LessonViewModel viewModel = new ViewModelProvider(this).get(LessonViewModel.class);
        viewModel.getLessonsForModule(moduleId).observe(this, adapter::updateLessons);
    }
}
