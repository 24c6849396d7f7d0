/*
 * Lists quizzes with their lock state for a signed-in user and sends signed-out users to the login
 * screen instead. Tapping an unlocked quiz starts QuizActivity with its quiz id, lesson id and
 * lesson title; tapping a locked one only shows a message. When a quiz run returns RESULT_OK, the
 * returned lesson id, score and question total go to the view model's unlockNextQuizLocally. The
 * list is redrawn whenever the view model's quizzes-with-lock-status data changes.
 */
package dev.ralsaria.ltalian.ui.quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.ui.adapter.QuizListAdapter;
import dev.ralsaria.ltalian.ui.auth.LoginActivity;
import dev.ralsaria.ltalian.viewmodel.QuizListViewModel;

import java.util.ArrayList;

public class QuizListActivity extends AppCompatActivity {

    private QuizListViewModel viewModel;
    private QuizListAdapter adapter;
    private RecyclerView recyclerView;
    private ActivityResultLauncher<Intent> quizLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_list);

        // --- Auth Check ---
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // The early return skips launcher registration, the list and the view model, so a
        // signed-out user never sees or loads quizzes.
        if (mAuth.getCurrentUser() == null) {
            Toast.makeText(this, "Please log in to play quizzes", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        setupQuizLauncher();

        recyclerView = findViewById(R.id.quizRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        viewModel = new ViewModelProvider(this).get(QuizListViewModel.class);

        // Starts empty; rows appear only once the observer below delivers data.
        adapter = new QuizListAdapter(new ArrayList<>(), quiz -> {
            if(quiz.isLocked()){
                Toast.makeText(QuizListActivity.this, "Complete the previous quiz with 50% score to unlock", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, QuizActivity.class);
                intent.putExtra("QUIZ_ID", quiz.getId());
                intent.putExtra("LESSON_ID", quiz.getLessonId());
                intent.putExtra("QUIZ_TITLE", quiz.getLessonTitleBn());
                quizLauncher.launch(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        // Observe the quizzes together with their lock status
        viewModel.getQuizzesWithLockStatus().observe(this, quizzesWithLocks -> {
            adapter.updateQuizzes(quizzesWithLocks);
        });
    }

    private void setupQuizLauncher() {
        quizLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A result without data, such as a cancelled run, leaves the lock state
                    // untouched.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent data = result.getData();
                        int lessonId = data.getIntExtra("LESSON_ID", -1);
                        int score = data.getIntExtra("SCORE", 0);
                        int totalQuestions = data.getIntExtra("TOTAL_QUESTIONS", 0);

                        // -1 is the fallback when no lesson id came back, so no unlock is
                        // attempted for an unknown lesson.
                        if (lessonId != -1) {
                            viewModel.unlockNextQuizLocally(lessonId, score, totalQuestions);
                        }
                    }
                });
    }
}
