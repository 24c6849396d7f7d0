package dev.ralsaria.ltalian.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import dev.ralsaria.ltalian.data.local.model.Quiz;
import dev.ralsaria.ltalian.data.remote.model.QuizScore;
import dev.ralsaria.ltalian.repository.AppRepository;

import java.util.List;
import java.util.Map;

/**
 * Builds the quiz list with lock flags. Quiz i is open only when quiz i-1 has a stored score of at
 * least 60%, and the first quiz is always open.
 */
public class QuizListViewModel extends AndroidViewModel {
    private AppRepository repository;
    private MutableLiveData<List<Quiz>> quizzesLiveData = new MutableLiveData<>();
    // Kept so that onCleared can remove the forever observers.
    private LiveData<List<Quiz>> quizzesFromDbLiveData;
    private Observer<List<Quiz>> quizzesFromDbObserver;
    private LiveData<Map<Integer, QuizScore>> scoresLiveData;
    private Observer<Map<Integer, QuizScore>> scoresObserver;

    public QuizListViewModel(@NonNull Application application) {
        super(application);
        repository = new AppRepository(application);
        loadQuizzesWithLockStatus();
    }

    public LiveData<List<Quiz>> getQuizzesWithLockStatus() {
        return quizzesLiveData;
    }

    private void loadQuizzesWithLockStatus() {
        // First, get the quiz catalog from the local database
        quizzesFromDbLiveData = repository.getAllQuizzes();
        quizzesFromDbObserver = quizzesFromDb -> {
            // An empty or null catalog posts nothing, so the UI keeps showing its previous list.
            if (quizzesFromDb == null || quizzesFromDb.isEmpty()) {
                return; // No quizzes to process
            }

            // Set a default lock status. All are locked except for the first one.
            for (int i = 1; i < quizzesFromDb.size(); i++) {
                quizzesFromDb.get(i).setLocked(true);
            }
            quizzesFromDb.get(0).setLocked(false);

            // Post the initial list of quizzes so the UI shows them
            quizzesLiveData.postValue(quizzesFromDb);

            // Then get the user's completed quiz scores, replacing any earlier emission's observer
            if (scoresLiveData != null) scoresLiveData.removeObserver(scoresObserver);
            scoresLiveData = repository.getCompletedQuizScores();
            scoresObserver = scoresMap -> {
                // Now update the lock status based on the user's progress
                updateLockStatus(quizzesFromDb, scoresMap);
            };
            scoresLiveData.observeForever(scoresObserver);
        };
        quizzesFromDbLiveData.observeForever(quizzesFromDbObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        quizzesFromDbLiveData.removeObserver(quizzesFromDbObserver);
        if (scoresLiveData != null) scoresLiveData.removeObserver(scoresObserver);
    }

    private void updateLockStatus(List<Quiz> quizzes, Map<Integer, QuizScore> scoresMap) {
        if (quizzes == null || quizzes.isEmpty()) return;

        // The first quiz is always unlocked
        quizzes.get(0).setLocked(false);

        for (int i = 1; i < quizzes.size(); i++) {
            Quiz currentQuiz = quizzes.get(i);
            // A quiz is unlocked if the PREVIOUS quiz's score is passed (>= 60%)
            Quiz previousQuiz = quizzes.get(i - 1);
            // Scores are keyed by lesson id, and a quiz is looked up by its lessonId.
            QuizScore previousQuizScore = scoresMap.get(previousQuiz.getLessonId());

            if (previousQuizScore != null) {
                // The cast avoids integer division. For example, 6 of 10 gives 0.6, which unlocks
                // the next quiz, while 5 of 10 gives 0.5, which keeps it locked.
                double scorePercentage = (double) previousQuizScore.getHighestScore() / previousQuizScore.getTotalQuestions();
                // The 60% threshold to unlock the next one.
                currentQuiz.setLocked(scorePercentage < 0.60);
            } else {
                currentQuiz.setLocked(true); // Locked if previous quiz has no score
            }
        }
        quizzesLiveData.setValue(quizzes); // Use setValue since this runs on the main thread after the listener
    }

    /**
     * Updates locks right after a quiz ends, without waiting for stored scores. Only the quiz
     * directly after completedLessonId is unlocked, and nothing is ever re-locked here.
     */
    public void unlockNextQuizLocally(int completedLessonId, int score, int totalQuestions) {
        List<Quiz> currentQuizzes = quizzesLiveData.getValue();
        if (currentQuizzes == null) return;

        // The 60% threshold to unlock the next one.
        boolean passed = (double) score / totalQuestions >= 0.6;

        if (passed) {
            // The bound stops before the last quiz, which has no successor to unlock.
            for (int i = 0; i < currentQuizzes.size() -1; i++) {
                if (currentQuizzes.get(i).getLessonId() == completedLessonId) {
                    currentQuizzes.get(i + 1).setLocked(false);
                    break;
                }
            }
        }
        // This will cause the adapter to update immediately
        quizzesLiveData.setValue(currentQuizzes);
    }
}
