/*
 * Plays one quiz. It reads the quiz, lesson and title extras, asks QuizViewModel to load the
 * questions, and redraws the screen from the view model's current question, timer and finished
 * flag. Each question's choices are shuffled into buttons. A tap reports correctness to the view
 * model, locks the choices, colours the correct one green and a wrong pick red, and reveals Next,
 * which asks for the following question. When the view model reports the quiz finished, the score
 * and totals go to QuizResultActivity, and whatever that screen returns is forwarded to this
 * activity's caller with RESULT_OK.
 */
package dev.ralsaria.ltalian.ui.quiz;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;

import dev.ralsaria.ltalian.R;
import dev.ralsaria.ltalian.data.local.model.QuizChoice;
import dev.ralsaria.ltalian.data.local.model.QuizQuestion;
import dev.ralsaria.ltalian.viewmodel.QuizViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizActivity extends AppCompatActivity {

    private QuizViewModel quizViewModel;
    private TextView timerTextView, questionTextView, questionCounterTextView;
    private LinearLayout choicesLayout;
    private Button nextButton;
    private int lessonId;
    private String quizTitle;
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Holds the shuffled choices of the shown question; button tags index into this list, so it is
     * replaced together with the buttons.
     */
    private List<QuizChoice> currentChoices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        int quizId = getIntent().getIntExtra("QUIZ_ID", -1);
        this.lessonId = getIntent().getIntExtra("LESSON_ID", -1);
        this.quizTitle = getIntent().getStringExtra("QUIZ_TITLE");

        // Either missing extra falls back to -1; the activity then closes before any view or view
        // model is set up, so nothing below runs.
        if (quizId == -1 || lessonId == -1) {
            Toast.makeText(this, "Error: Quiz not found.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Registered in onCreate, before the activity starts, because AndroidX result launchers
        // must be registered during creation.
        setupResultLauncher();

        timerTextView = findViewById(R.id.timerTextView);
        questionTextView = findViewById(R.id.questionTextView);
        questionCounterTextView = findViewById(R.id.questionCounterTextView);
        choicesLayout = findViewById(R.id.choicesLayout);
        nextButton = findViewById(R.id.nextButton);

        quizViewModel = new ViewModelProvider(this).get(QuizViewModel.class);
        quizViewModel.loadQuestions(quizId);

        observeViewModel();

        nextButton.setOnClickListener(v -> quizViewModel.moveToNextQuestion());
    }

    private void setupResultLauncher() {
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The result screen's data is passed through unchanged with RESULT_OK whatever
                    // code it returned, and this quiz closes so its caller receives that data.
                    setResult(Activity.RESULT_OK, result.getData());
                    finish();
                });
    }

    private void observeViewModel() {
        quizViewModel.getCurrentQuestion().observe(this, this::displayQuestion);

        quizViewModel.getTimerLiveData().observe(this, time -> timerTextView.setText(String.valueOf(time)));

        quizViewModel.getQuizFinished().observe(this, isFinished -> {
            // Only a true value launches the result screen; false emissions are ignored.
            if(isFinished) {
                Intent resultIntent = new Intent(QuizActivity.this, QuizResultActivity.class);
                resultIntent.putExtra("SCORE", quizViewModel.getScore().getValue());
                resultIntent.putExtra("TOTAL_QUESTIONS", quizViewModel.getTotalQuestions());
                resultIntent.putExtra("LESSON_ID", lessonId);
                resultIntent.putExtra("QUIZ_TITLE", quizTitle);

                resultLauncher.launch(resultIntent);
            }
        });
    }

    private void displayQuestion(QuizQuestion question) {
        questionTextView.setText(question.getQuestionTextBn());
        // The view model's index is zero-based, so index 0 of 10 questions shows "Question 1/10".
        int currentIndex = quizViewModel.getCurrentQuestionIndex().getValue() + 1;
        int total = quizViewModel.getTotalQuestions();
        questionCounterTextView.setText(String.format("Question %d/%d", currentIndex, total));

        choicesLayout.removeAllViews();
        // Next stays hidden until a choice is picked.
        nextButton.setVisibility(View.GONE);

        // Copied before shuffling, so the question's own choice list keeps its order.
        currentChoices = new ArrayList<>(question.getChoices());
        Collections.shuffle(currentChoices);

        for (int i = 0; i < currentChoices.size(); i++) {

            MaterialButton button = new MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
            button.setText(currentChoices.get(i).getChoiceText());
            // The tag stores the position in currentChoices, not in the question's original order,
            // so clicks and highlighting both look up the shuffled list.
            button.setTag(i);

            button.setOnClickListener(v -> {
                int selectedIndex = (int) v.getTag();
                QuizChoice selectedChoice = currentChoices.get(selectedIndex);
                onChoiceSelected(selectedChoice, (Button) v);
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Layout margins are given in pixels, so these 8-unit gaps are not scaled by screen
            // density.
            params.setMargins(0, 8, 0, 8);
            choicesLayout.addView(button, params);
        }
    }

    private void onChoiceSelected(QuizChoice selectedChoice, Button selectedButton) {
        // Reported before the buttons are disabled; disabling all choices afterwards stops a
        // second tap from reporting another answer to the same question.
        quizViewModel.answerSelected(selectedChoice.isCorrect());

        disableAllChoices();
        nextButton.setVisibility(View.VISIBLE);

        for (int i = 0; i < choicesLayout.getChildCount(); i++) {
            MaterialButton button = (MaterialButton) choicesLayout.getChildAt(i);
            int choiceIndex = (int) button.getTag();
            // Every correct choice is outlined green whether or not it was picked. The picked
            // button turns red only when it is wrong, so a right answer shows just green.
            if (currentChoices.get(choiceIndex).isCorrect()) {
                button.setStrokeColor(ColorStateList.valueOf(
                        ContextCompat.getColor(this, R.color.correct_green)));
            } else if (button == selectedButton) {
                button.setStrokeColor(ColorStateList.valueOf(
                        ContextCompat.getColor(this, R.color.incorrect_red)));
            }
        }
    }

    private void disableAllChoices() {
        for (int i = 0; i < choicesLayout.getChildCount(); i++) {
            choicesLayout.getChildAt(i).setEnabled(false);
        }
    }
}
