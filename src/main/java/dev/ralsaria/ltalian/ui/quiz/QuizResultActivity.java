/*
 * Shows the score of a finished quiz, saves it through QuizResultViewModel, and returns the lesson
 * id, score and question total to the caller as RESULT_OK. Score, total, lesson id and title come
 * from intent extras. The try-again button, the finish button and Back all send back the same
 * result and close the screen.
 */
package dev.ralsaria.ltalian.ui.quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.viewmodel.QuizResultViewModel;

public class QuizResultActivity extends AppCompatActivity {

    private QuizResultViewModel viewModel;
    private int lessonId;
    private int score;
    private int totalQuestions;
    private String quizTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        TextView resultTitleTextView = findViewById(R.id.resultTitleTextView);
        TextView scoreTextView = findViewById(R.id.scoreTextView);
        TextView pointsTextView = findViewById(R.id.pointsTextView);
        Button tryAgainButton = findViewById(R.id.tryAgainButton);
        Button finishButton = findViewById(R.id.finishButton);

        Intent intent = getIntent();
        score = intent.getIntExtra("SCORE", 0);
        totalQuestions = intent.getIntExtra("TOTAL_QUESTIONS", 0);
        lessonId = intent.getIntExtra("LESSON_ID", -1);
        quizTitle = intent.getStringExtra("QUIZ_TITLE");

        viewModel = new ViewModelProvider(this).get(QuizResultViewModel.class);
        // Saving is skipped when the lesson id extra is missing and falls back to -1.
        if (lessonId != -1) {
            viewModel.saveResult(lessonId, score, totalQuestions);
        }

        scoreTextView.setText(String.format("You got %d out of %d correct!", score, totalQuestions));
        // Each correct answer earns ten points, so 7 correct shows "+70 Points".
        int pointsEarned = score * 10;
        pointsTextView.setText(String.format("+%d Points", pointsEarned));

        // With a zero total the title keeps its layout text and no division happens.
        if (totalQuestions > 0) {
            double percentage = (double) score / totalQuestions;
            // 3 of 5 gives 0.6 and shows "Congratulations!"; 2 of 5 gives 0.4 and shows "Keep
            // Practicing!".
            if (percentage >= 0.6) {
                resultTitleTextView.setText("Congratulations!");
            } else {
                resultTitleTextView.setText("Keep Practicing!");
            }
        }

        tryAgainButton.setOnClickListener(v -> passResultBack());
        finishButton.setOnClickListener(v -> passResultBack());
    }

    /**
     * Both buttons call this, so retrying and finishing look identical to the caller.
     */
    private void passResultBack() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("LESSON_ID", lessonId);
        resultIntent.putExtra("SCORE", score);
        resultIntent.putExtra("TOTAL_QUESTIONS", totalQuestions);
        setResult(Activity.RESULT_OK, resultIntent);

        finish();
    }


    @Override
    public void onBackPressed() {
        // Pass results back on back press too
        passResultBack();
        super.onBackPressed();
    }
}
