package dev.ralsaria.ltalian.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import dev.ralsaria.ltalian.repository.AppRepository;

/**
 * Forwards finished quiz results to the repository.
 */
public class QuizResultViewModel extends AndroidViewModel {
    private AppRepository repository;

    public QuizResultViewModel(@NonNull Application application) {
        super(application);
        repository = new AppRepository(application);
    }

    public void saveResult(int lessonId, int score, int totalQuestions) {
        repository.saveQuizResult(lessonId, score, totalQuestions);
    }

    /**
     * Gets the quiz ID for a lesson ID; the two are the same.
     * @param lessonId The ID of the lesson containing the quiz.
     * @return The ID of the quiz.
     */
    public int getQuizIdFromLessonId(int lessonId) {
        // Quizzes are identified by their lesson id, so the value passes through unchanged.
        return lessonId;
    }
}
