/*
 * Robolectric tests that run the real activities against the real content data and assert on what
 * reaches the screen or what the helpers return. The screen tests start an activity through
 * TestSupport, wait until a list has both data and laid-out rows, then click a row and use
 * TestSupport.follow to reach the next screen. The data tests call ContentDatabaseHelper and
 * UserDataHelper directly, one of them from two threads at once.
 */
package dev.ralsaria.ltalian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import dev.ralsaria.ltalian.data.local.ContentDatabaseHelper;
import dev.ralsaria.ltalian.data.local.UserDataHelper;
import dev.ralsaria.ltalian.data.local.model.Quiz;
import dev.ralsaria.ltalian.data.local.model.QuizChoice;
import dev.ralsaria.ltalian.data.local.model.QuizQuestion;
import dev.ralsaria.ltalian.ui.lesson.LessonContentActivity;
import dev.ralsaria.ltalian.ui.lesson.LessonListActivity;
import dev.ralsaria.ltalian.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The home, lessons, lesson content, and the content database's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ContentTest {

    /**
     * Resets the shared singletons so each test starts from the same state whatever order the
     * tests run in.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Waits for both conditions, since the adapter can have items before the RecyclerView has laid
     * out any row to click or read.
     */
    private static RecyclerView shownList(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void homeShowsModulesInSortOrderAndTheUserName() {
        // Registers the user with 0 points before the activity starts, so the name label has a
        // profile to show.
        TestSupport.register("Rahim", "rahim@example.com", 0);
        MainActivity main = TestSupport.start(MainActivity.class);
        // Each module row yields two texts, title then CEFR level, so three modules give six
        // strings in sort order.
        RecyclerView modules = shownList(main, R.id.modulesRecyclerView);
        assertEquals(Arrays.asList("শুভেচ্ছা ও পরিচয়", "A1", "সংখ্যা ও সময়", "A1", "কাজ ও দৈনন্দিন জীবন", "A2"),
                TestSupport.visibleTexts(modules));
        // Awaited rather than asserted, because the name arrives separately from the module list.
        TestSupport.await(() -> TestSupport.text(main, R.id.userNameTextView).equals("Rahim"));
    }

    @Test
    public void tappingAModuleShowsItsLessons() {
        MainActivity main = TestSupport.start(MainActivity.class);
        // Child 1 is the second module row; its title must then head the lesson screen, showing
        // the extras came through.
        shownList(main, R.id.modulesRecyclerView).getChildAt(1).performClick();
        Activity lessons = TestSupport.follow(main);
        assertEquals(LessonListActivity.class, lessons.getClass());
        assertEquals("সংখ্যা ও সময়", TestSupport.text(lessons, R.id.moduleTitleTextView));
        assertEquals(Arrays.asList("১ থেকে ১০ পর্যন্ত সংখ্যা", "সময় জিজ্ঞেস করা"),
                TestSupport.visibleTexts(shownList(lessons, R.id.lessonsRecyclerView)));
    }

    @Test
    public void tappingALessonPagesThroughItsContent() {
        Intent intent = new Intent(TestSupport.app(), LessonListActivity.class)
                .putExtra("MODULE_ID", 1).putExtra("MODULE_TITLE", "শুভেচ্ছা ও পরিচয়");
        Activity lessons = TestSupport.startIntent(intent);
        shownList(lessons, R.id.lessonsRecyclerView).getChildAt(0).performClick();
        Activity content = TestSupport.follow(lessons);
        assertEquals(LessonContentActivity.class, content.getClass());
        assertEquals("অভিবাদন", TestSupport.text(content, R.id.lessonTitleTextView));

        ViewPager2 pager = content.findViewById(R.id.contentViewPager);
        // ViewPager2's first child is its internal RecyclerView, whose children are the page
        // views.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        TestSupport.await(() -> pages.getChildCount() > 0);
        assertEquals(Arrays.asList("Ciao", "হ্যালো / বিদায়", "চাও",
                "বন্ধু ও পরিচিতদের সাথে অনানুষ্ঠানিকভাবে দেখা হলে বা বিদায়ের সময় বলা হয়।"),
                TestSupport.visibleTexts(pages.getChildAt(0)));

        // Prev on page 0 leaves the pager at 0, next moves to 1 and prev back to 0, covering the
        // start edge and a step each way.
        content.findViewById(R.id.prevButton).performClick();
        assertEquals(0, pager.getCurrentItem());
        content.findViewById(R.id.nextButton).performClick();
        assertEquals(1, pager.getCurrentItem());
        content.findViewById(R.id.prevButton).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Id 99 matches no module, lesson or quiz, and each lookup answers with an empty list rather
     * than null or an exception.
     */
    @Test
    public void unknownIdsGiveEmptyLists() {
        ContentDatabaseHelper db = ContentDatabaseHelper.getInstance(TestSupport.app());
        assertTrue(db.getLessonsForModule(99).isEmpty());
        assertTrue(db.getContentForLesson(99).isEmpty());
        assertTrue(db.getQuestionsForQuiz(99).isEmpty());
    }

    @Test
    public void quizzesCarryTheirLessonTitleAndLevelAndEachQuestionItsOwnChoices() {
        ContentDatabaseHelper db = ContentDatabaseHelper.getInstance(TestSupport.app());
        List<Quiz> quizzes = db.getAllQuizzes();
        assertEquals(3, quizzes.size());
        assertEquals("১ থেকে ১০ পর্যন্ত সংখ্যা", quizzes.get(2).getLessonTitleBn());
        assertEquals("A1", quizzes.get(2).getCefrLevel());
        assertEquals(3, quizzes.get(2).getLessonId());

        List<QuizQuestion> questions = db.getQuestionsForQuiz(quizzes.get(0).getId());
        assertEquals("'Buongiorno' এর অর্থ কী?", questions.get(0).getQuestionTextBn());
        // Every choice must name its own question, and each question must have exactly one correct
        // choice.
        for (QuizQuestion question : questions) {
            int correct = 0;
            for (QuizChoice choice : question.getChoices()) {
                assertEquals(question.getId(), choice.getQuestionId());
                if (choice.isCorrect()) correct++;
            }
            assertEquals(1, correct);
        }
        assertEquals(4, questions.get(0).getChoices().size());
    }

    /**
     * Two pool threads run 100 rounds each: one reads modules and score lists, the other reads
     * questions and saves scores i from 1 to 100 for quiz 1.
     */
    @Test
    public void twoThreadsCanReadAndSaveThroughTheSharedHelpersAtOnce() throws Exception {
        ContentDatabaseHelper content = ContentDatabaseHelper.getInstance(TestSupport.app());
        UserDataHelper scores = UserDataHelper.getInstance(TestSupport.app());
        ExecutorService threads = Executors.newFixedThreadPool(2);
        Future<?> first = threads.submit(() -> {
            for (int i = 0; i < 100; i++) {
                assertEquals(3, content.getAllModules().size());
                scores.getCompletedQuizScores("uid");
            }
        });
        Future<?> second = threads.submit(() -> {
            for (int i = 1; i <= 100; i++) {
                assertEquals(3, content.getQuestionsForQuiz(1).size());
                scores.saveQuizScore("uid", 1, i, 100);
            }
        });
        // get rethrows any assertion error or exception from a worker as an ExecutionException, so
        // a failure on either thread fails the test.
        first.get();
        second.get();
        threads.shutdown();
        // After saving i from 1 to 100 as the score, the highest score kept for quiz 1 must be
        // 100, the last and largest value.
        assertEquals(100, scores.getCompletedQuizScores("uid").get(1).getHighestScore());
    }
}
