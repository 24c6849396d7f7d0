/*
 * Runs a timed quiz. loadQuestions observes the repository's question list, and when a non-empty
 * list arrives it resets the index and score, shows the first question and starts a countdown.
 * When the countdown expires, or when the UI calls moveToNextQuestion after answerSelected, the
 * index advances until the list runs out and quizFinished becomes true. The index, current
 * question, score and remaining seconds are LiveData the UI observes. onCleared stops the timer
 * and detaches the forever observer.
 */
package dev.ralsaria.ltalian.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import dev.ralsaria.ltalian.data.local.model.QuizQuestion;
import dev.ralsaria.ltalian.repository.AppRepository;

import java.util.List;

public class QuizViewModel extends AndroidViewModel {
    private AppRepository repository;
    private LiveData<List<QuizQuestion>> questionsLiveData;
    private Observer<List<QuizQuestion>> questionsObserver;
    private List<QuizQuestion> questionList;
    private MutableLiveData<QuizQuestion> currentQuestion = new MutableLiveData<>();
    private MutableLiveData<Integer> currentQuestionIndex = new MutableLiveData<>(0);
    private MutableLiveData<Long> timerLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> score = new MutableLiveData<>(0);
    private MutableLiveData<Boolean> quizFinished = new MutableLiveData<>(false);
    private CountDownTimer timer;

    public QuizViewModel(@NonNull Application application) {
        super(application);
        repository = new AppRepository(application);
    }

    public LiveData<QuizQuestion> getCurrentQuestion() { return currentQuestion; }
    public LiveData<Long> getTimerLiveData() { return timerLiveData; }
    public LiveData<Integer> getScore() { return score; }
    public LiveData<Boolean> getQuizFinished() { return quizFinished; }
    public LiveData<Integer> getCurrentQuestionIndex() { return currentQuestionIndex; }
    /**
     * Returns 0 until the first question list has arrived.
     */
    public int getTotalQuestions() { return (questionList != null) ? questionList.size() : 0; }

    public void loadQuestions(int quizId) {
        // A repeated call replaces the earlier load's observer instead of adding another.
        if (questionsLiveData != null) questionsLiveData.removeObserver(questionsObserver);
        // The observer stays attached until onCleared or the next load, so each later emission
        // restarts the quiz from question 0 with a fresh timer.
        questionsLiveData = repository.getQuestionsForQuiz(quizId);
        questionsObserver = questions -> {
            this.questionList = questions;
            // A null or empty list leaves all state as it was and starts no timer.
            if (questionList != null && !questionList.isEmpty()) {
                currentQuestionIndex.postValue(0);
                score.postValue(0); // Explicitly reset the score to 0 for a new quiz.
                currentQuestion.postValue(questionList.get(0));
                startTimer();
            }
        };
        questionsLiveData.observeForever(questionsObserver);
    }

    private void startTimer() {
        // Cancelling first keeps a single countdown alive; an older timer left running could fire
        // onFinish and skip a question.
        if (timer != null) timer.cancel();
        // With 15999 ms and a 1000 ms interval, integer division of millisUntilFinished makes the
        // ticks read about 15, 14 and so on down to 1, and onFinish then posts 0.
        timer = new CountDownTimer(15999, 1000) {
            public void onTick(long millisUntilFinished) {
                timerLiveData.postValue(millisUntilFinished / 1000);
            }
            public void onFinish() {
                timerLiveData.postValue(0L);
                // Expiry advances exactly like a move made by the user, with no change to the
                // score.
                moveToNextQuestion();
            }
        }.start();
    }

    public void answerSelected(boolean isCorrect) {
        // Cancelling here stops expiry from also advancing; the caller must call
        // moveToNextQuestion itself to continue.
        if (timer != null) timer.cancel();
        if (isCorrect) {
            // score starts at 0 and is only ever set to non-null values, so the unboxing here is
            // sound.
            score.setValue(score.getValue() + 1);
        }
    }

    public void moveToNextQuestion() {
        // Example: with three questions, index 2 gives nextIndex 3, which is not below size 3, so
        // the quiz finishes instead of reading past the end.
        int nextIndex = currentQuestionIndex.getValue() + 1;
        // If no questions have loaded, questionList is null and this call also marks the quiz
        // finished.
        if (questionList != null && nextIndex < questionList.size()) {
            currentQuestionIndex.setValue(nextIndex);
            currentQuestion.setValue(questionList.get(nextIndex));
            startTimer();
        } else {
            quizFinished.setValue(true);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancelling stops a running countdown from calling moveToNextQuestion after the view
        // model is gone.
        if (timer != null) timer.cancel();
        // A load that finishes later then starts no countdown either.
        if (questionsLiveData != null) questionsLiveData.removeObserver(questionsObserver);
    }
}
