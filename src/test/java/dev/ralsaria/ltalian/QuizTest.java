/*
 * Drives the quiz flow end to end: sign-in and registration, the quiz list with its lock rules, a
 * timed quiz run, the result screen with its points and saved score, and screens that close before
 * their data loads. The fields list, quizIntent and quiz are set by openFirstQuiz and read by the
 * choice and answer helpers. The pass test also uses them to hand results back along the same
 * chain. Scores go to UserDataHelper's user_quiz_scores table and points to the users/{uid}
 * document, both read back through the singletons that setUp clears.
 */
package dev.ralsaria.ltalian;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import dev.ralsaria.ltalian.data.local.UserDataHelper;
import dev.ralsaria.ltalian.ui.auth.LoginActivity;
import dev.ralsaria.ltalian.ui.quiz.QuizActivity;
import dev.ralsaria.ltalian.ui.quiz.QuizListActivity;
import dev.ralsaria.ltalian.ui.quiz.QuizResultActivity;
import dev.ralsaria.ltalian.viewmodel.QuizListViewModel;
import dev.ralsaria.ltalian.viewmodel.QuizViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/** Sign-in, the quiz list, a quiz run, its result, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class QuizTest {

    /**
     * The quiz list under test. openFirstQuiz sets it, or a test sets it directly before calling
     * shownQuizzes.
     */
    private QuizListActivity list;
    /**
     * The intent the list started for the quiz, kept so the quiz's result can be handed back to
     * the list against it.
     */
    private Intent quizIntent;
    private QuizActivity quiz;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the signed-in user's users/{uid} document. It calls getResult() without waiting, which
     * needs the read to be complete already.
     */
    private static DocumentSnapshot userDocument() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        return FirebaseFirestore.getInstance().collection("users").document(uid).get().getResult();
    }

    /**
     * Every test here expects three quizzes; waiting for three rows covers the background load
     * that fills the list.
     */
    private RecyclerView shownQuizzes() {
        RecyclerView quizzes = list.findViewById(R.id.quizRecyclerView);
        TestSupport.await(() -> quizzes.getChildCount() == 3);
        return quizzes;
    }

    private static boolean locked(RecyclerView quizzes, int position) {
        return quizzes.getChildAt(position).findViewById(R.id.lockIcon).getVisibility() == View.VISIBLE;
    }

    /**
     * Opens quiz 1 as a user would: tap the first row, take the intent the list started, build the
     * quiz from it, then wait until a question has loaded.
     */
    private void openFirstQuiz() {
        list = TestSupport.start(QuizListActivity.class);
        shownQuizzes().getChildAt(0).performClick();
        quizIntent = shadowOf(list).getNextStartedActivity();
        quiz = (QuizActivity) TestSupport.startIntent(quizIntent);
        TestSupport.await(() -> TestSupport.text(quiz, R.id.questionTextView).length() > 0);
    }

    /**
     * Finds a choice button by its label. The labels come from the loaded question, so a missing
     * one fails the test and names the label.
     */
    private MaterialButton choice(String choiceText) {
        LinearLayout choices = quiz.findViewById(R.id.choicesLayout);
        for (int i = 0; i < choices.getChildCount(); i++) {
            MaterialButton button = (MaterialButton) choices.getChildAt(i);
            if (button.getText().toString().equals(choiceText)) return button;
        }
        throw new AssertionError("no choice " + choiceText);
    }

    /**
     * One full step: pick a choice, press Next, then idle once so the next question or the result
     * screen is posted.
     */
    private void answer(String choiceText) {
        choice(choiceText).performClick();
        quiz.findViewById(R.id.nextButton).performClick();
        TestSupport.await(() -> true);
    }

    private int strokeColor(String choiceText) {
        return choice(choiceText).getStrokeColor().getDefaultColor();
    }

    @Test
    public void signedOutQuizListAsksForSignInAndRegisteringCreatesTheUserDocument() {
        // Signed out, the list closes itself at once with a toast and sends the user to
        // LoginActivity.
        list = TestSupport.start(QuizListActivity.class);
        assertTrue(list.isFinishing());
        assertEquals("Please log in to play quizzes", ShadowToast.getTextOfLatestToast());
        Activity login = TestSupport.follow(list);
        assertEquals(LoginActivity.class, login.getClass());

        // With both fields empty, login only shows a toast and the screen stays open.
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("Please enter email and password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        login.findViewById(R.id.signUpText).performClick();
        Activity register = TestSupport.follow(login);
        type(register, R.id.nameEditText, "Rahim");
        type(register, R.id.emailEditText, "rahim@example.com");
        type(register, R.id.passwordEditText, "secret1");
        // Registration finishes once the account exists, then returns to the quiz list. The new
        // user document starts at 0 total points.
        register.findViewById(R.id.registerButton).performClick();
        TestSupport.await(register::isFinishing);
        assertEquals(QuizListActivity.class, TestSupport.follow(register).getClass());

        DocumentSnapshot user = userDocument();
        assertEquals("Rahim", user.getString("name"));
        assertEquals("rahim@example.com", user.getString("email"));
        assertEquals(Long.valueOf(0), user.getLong("totalPoints"));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAcceptsTheRightOne() {
        TestSupport.register("Rahim", "rahim@example.com", 0);
        LoginActivity login = TestSupport.start(LoginActivity.class);
        type(login, R.id.emailEditText, "rahim@example.com");
        // TestSupport.register always uses the password "secret1", so "wrong" must fail and
        // "secret1" must then succeed.
        type(login, R.id.passwordEditText, "wrong");
        login.findViewById(R.id.loginButton).performClick();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed"));
        assertFalse(login.isFinishing());

        type(login, R.id.passwordEditText, "secret1");
        login.findViewById(R.id.loginButton).performClick();
        TestSupport.await(login::isFinishing);
        assertEquals(QuizListActivity.class, TestSupport.follow(login).getClass());
    }

    @Test
    public void quizListOpensOnlyTheFirstQuizAndALockedTapShowsTheHint() {
        TestSupport.register("Rahim", "rahim@example.com", 0);
        list = TestSupport.start(QuizListActivity.class);
        RecyclerView quizzes = shownQuizzes();
        // A new user with no saved scores sees only the first quiz unlocked.
        assertEquals(Arrays.asList("অভিবাদন", "A1"), TestSupport.visibleTexts(quizzes.getChildAt(0)));
        assertFalse(locked(quizzes, 0));
        assertTrue(locked(quizzes, 1));
        assertTrue(locked(quizzes, 2));

        quizzes.getChildAt(1).performClick();
        assertEquals("Complete the previous quiz with 50% score to unlock", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // The first row starts QuizActivity for quiz 1 of lesson 1; openFirstQuiz passes these
        // same extras on.
        quizzes.getChildAt(0).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("QUIZ_ID", -1));
        assertEquals(1, started.getIntExtra("LESSON_ID", -1));
    }

    @Test
    public void quizShowsEachQuestionWithTimerAndOutlinesThenOpensTheResult() {
        TestSupport.register("Rahim", "rahim@example.com", 0);
        openFirstQuiz();
        assertEquals("Question 1/3", TestSupport.text(quiz, R.id.questionCounterTextView));
        assertEquals("'Buongiorno' এর অর্থ কী?", TestSupport.text(quiz, R.id.questionTextView));
        // Each question's countdown starts at 15 seconds, and Next stays hidden until a choice is
        // made.
        assertEquals("15", TestSupport.text(quiz, R.id.timerTextView));
        assertEquals(4, ((LinearLayout) quiz.findViewById(R.id.choicesLayout)).getChildCount());
        assertEquals(View.GONE, quiz.findViewById(R.id.nextButton).getVisibility());

        int green = ContextCompat.getColor(quiz, R.color.correct_green);
        int red = ContextCompat.getColor(quiz, R.color.incorrect_red);
        // A right pick is outlined green and the other choices are disabled, so a second pick
        // cannot change the answer.
        choice("শুভ সকাল").performClick();
        assertEquals(green, strokeColor("শুভ সকাল"));
        assertFalse(choice("ধন্যবাদ").isEnabled());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.nextButton).getVisibility());
        quiz.findViewById(R.id.nextButton).performClick();
        TestSupport.await(() -> true);

        assertEquals("Question 2/3", TestSupport.text(quiz, R.id.questionCounterTextView));
        // A wrong pick is outlined red, and the right choice is outlined green to show the answer.
        choice("Prego").performClick();
        assertEquals(red, strokeColor("Prego"));
        assertEquals(green, strokeColor("Grazie"));
        quiz.findViewById(R.id.nextButton).performClick();
        answer("Buonasera");

        // Worked count: right, wrong, right gives SCORE 2 of TOTAL_QUESTIONS 3, carried to the
        // result along with the lesson id.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("SCORE", -1));
        assertEquals(3, result.getIntExtra("TOTAL_QUESTIONS", -1));
        assertEquals(1, result.getIntExtra("LESSON_ID", -1));
    }

    @Test
    public void aPassAddsPointsKeepsTheScoreAndUnlocksTheNextQuiz() {
        String uid = TestSupport.register("Rahim", "rahim@example.com", 0);
        openFirstQuiz();
        answer("শুভ সকাল");
        answer("Prego");
        answer("Buonasera");
        Intent resultIntent = shadowOf(quiz).getNextStartedActivity();
        QuizResultActivity result = (QuizResultActivity) TestSupport.startIntent(resultIntent);
        // 2 of 3 counts as a pass and earns 20 points, 10 per correct answer; the same rate gives
        // +30 for 3 in the signed-out test. The best score for quiz 1 becomes 2, and the stored
        // total rises from 0 to 20.
        assertEquals("Congratulations!", TestSupport.text(result, R.id.resultTitleTextView));
        assertEquals("You got 2 out of 3 correct!", TestSupport.text(result, R.id.scoreTextView));
        assertEquals("+20 Points", TestSupport.text(result, R.id.pointsTextView));
        UserDataHelper scores = UserDataHelper.getInstance(TestSupport.app());
        // The score is saved in the background, so wait for quiz 1 to appear before reading it.
        TestSupport.await(() -> scores.getCompletedQuizScores(uid).containsKey(1));
        assertEquals(2, scores.getCompletedQuizScores(uid).get(1).getHighestScore());
        assertEquals(Long.valueOf(20), userDocument().getLong("totalPoints"));

        // These activities were built separately, so each result is handed back by hand. The
        // result screen's result goes to the quiz, which then finishes. The quiz's result goes to
        // the list, which reloads and unlocks quiz 2 while quiz 3 stays locked.
        result.findViewById(R.id.finishButton).performClick();
        shadowOf(quiz).receiveResult(resultIntent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertTrue(quiz.isFinishing());
        shadowOf(list).receiveResult(quizIntent, shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
        RecyclerView quizzes = shownQuizzes();
        TestSupport.await(() -> !locked(quizzes, 1));
        assertTrue(locked(quizzes, 2));
    }

    @Test
    public void aCountdownThatRunsOutMovesOnWithoutAPoint() {
        TestSupport.register("Rahim", "rahim@example.com", 0);
        openFirstQuiz();
        // 16 seconds outruns the 15-second countdown with room to spare, so the quiz moves to
        // question 2 unanswered. 32 more seconds run out both remaining questions, giving a result
        // of 0 of 3.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("Question 2/3", TestSupport.text(quiz, R.id.questionCounterTextView));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(32));
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(0, result.getIntExtra("SCORE", -1));
        assertEquals(3, result.getIntExtra("TOTAL_QUESTIONS", -1));
    }

    @Test
    public void theNextQuizOpensFromSixtyPercentOfThePreviousBestScore() {
        String uid = TestSupport.register("Rahim", "rahim@example.com", 0);
        UserDataHelper scores = UserDataHelper.getInstance(TestSupport.app());
        // Worked thresholds: 3 of 5 on quiz 1 is 60%, enough to unlock quiz 2. 1 of 2 on quiz 2 is
        // 50%, not enough, so quiz 3 stays locked.
        scores.saveQuizScore(uid, 1, 3, 5);
        scores.saveQuizScore(uid, 2, 1, 2);
        list = TestSupport.start(QuizListActivity.class);
        RecyclerView quizzes = shownQuizzes();
        TestSupport.await(() -> !locked(quizzes, 1));
        assertTrue(locked(quizzes, 2));
    }

    @Test
    public void aLowerScoreDoesNotReplaceTheBestOne() {
        UserDataHelper scores = UserDataHelper.getInstance(TestSupport.app());
        scores.saveQuizScore("uid", 1, 2, 3);
        // The second save has a lower score, so the stored best stays at 2.
        scores.saveQuizScore("uid", 1, 1, 3);
        assertEquals(2, scores.getCompletedQuizScores("uid").get(1).getHighestScore());
    }

    @Test
    public void nothingIsSavedWhenSignedOut() {
        // No account is registered and setUp cleared the auth singleton, so nobody is signed in.
        // The screen still shows the points: +30 for 3 correct.
        Intent intent = new Intent(TestSupport.app(), QuizResultActivity.class)
                .putExtra("SCORE", 3).putExtra("TOTAL_QUESTIONS", 3).putExtra("LESSON_ID", 1);
        Activity result = TestSupport.startIntent(intent);
        assertEquals("+30 Points", TestSupport.text(result, R.id.pointsTextView));
        // Idle once so any save the screen started has had its turn before the table is counted;
        // the table must stay empty.
        TestSupport.await(() -> true);
        try (Cursor rows = UserDataHelper.getInstance(TestSupport.app()).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM user_quiz_scores", null)) {
            rows.moveToFirst();
            assertEquals(0, rows.getInt(0));
        }
    }

    @Test
    public void leavingTheQuizScreensBeforeTheirDataLoadsLeavesNothingRunning() throws Exception {
        TestSupport.register("Rahim", "rahim@example.com", 0);
        // Blocks the serial AsyncTask executor with a task that waits on this latch. Background
        // work queued by the screens below then cannot run until the screens are gone.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        ActivityController<QuizListActivity> listScreen = Robolectric.buildActivity(QuizListActivity.class).setup();
        // Fetching through ViewModelProvider on the screen's own activity gives the model held in
        // that activity's store. It is kept here so its LiveData can be read after the screen is
        // destroyed.
        QuizListViewModel quizzes = new ViewModelProvider(listScreen.get()).get(QuizListViewModel.class);
        Intent intent = new Intent(TestSupport.app(), QuizActivity.class).putExtra("QUIZ_ID", 1).putExtra("LESSON_ID", 1);
        ActivityController<QuizActivity> quizScreen = Robolectric.buildActivity(QuizActivity.class, intent).setup();
        QuizViewModel run = new ViewModelProvider(quizScreen.get()).get(QuizViewModel.class);
        // Calling finish() before destroying marks a real exit rather than a configuration change,
        // so the activity's view models are cleared.
        quizScreen.get().finish();
        quizScreen.pause().stop().destroy();
        listScreen.get().finish();
        listScreen.pause().stop().destroy();

        // Releases the blocker, then queues a latch task behind whatever the screens queued. The
        // serial executor runs tasks in order, so once this latch counts down, every earlier load
        // has run.
        hold.countDown();
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        loaded.await();
        // Two seconds of main-thread time lets posted results and timer ticks run. Both LiveData
        // values must still be unset.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(quizzes.getQuizzesWithLockStatus().getValue());
        assertNull(run.getTimerLiveData().getValue());
    }
}
