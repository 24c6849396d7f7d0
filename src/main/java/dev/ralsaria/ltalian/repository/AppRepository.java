/*
 * Gives callers LiveData over two local stores and the Firestore users collection. Content reads
 * (modules, lessons, items, quizzes, questions) and score reads run in AsyncTasks against
 * ContentDatabaseHelper or UserDataHelper and publish their results on the main thread. Profile,
 * points and leaderboard calls go to Firestore. Each read returns a new MutableLiveData at once
 * and fills it later, so callers must observe it rather than read its value straight away. The
 * signed-in FirebaseAuth user decides which document and which local score rows are used.
 */
package dev.ralsaria.ltalian.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import dev.ralsaria.ltalian.data.local.ContentDatabaseHelper;
import dev.ralsaria.ltalian.data.local.UserDataHelper;
import dev.ralsaria.ltalian.data.local.model.ContentItem;
import dev.ralsaria.ltalian.data.local.model.Lesson;
import dev.ralsaria.ltalian.data.local.model.Module;
import dev.ralsaria.ltalian.data.local.model.Quiz;
import dev.ralsaria.ltalian.data.local.model.QuizQuestion;
import dev.ralsaria.ltalian.data.remote.model.LeaderboardUser;
import dev.ralsaria.ltalian.data.remote.model.QuizScore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppRepository {

    private FirebaseFirestore firestore;
    private FirebaseAuth firebaseAuth;
    private ContentDatabaseHelper contentDatabaseHelper;
    private UserDataHelper userDB;

    /**
     * The Firebase handles are the default app's shared instances. Both local helpers are obtained
     * from the Application, so they are not tied to the lifetime of any one screen.
     */
    public AppRepository(Application application) {
        firestore = FirebaseFirestore.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();
        contentDatabaseHelper = ContentDatabaseHelper.getInstance(application);
        userDB = UserDataHelper.getInstance(application);
    }

    // --- Content Methods (from local SQLite DB) ---

    public LiveData<List<Module>> getAllModules() {
        // Returns before the query runs, and the value stays null until onPostExecute sets the
        // list. Each call creates a new task and a new LiveData, so repeated calls query the
        // database again.
        MutableLiveData<List<Module>> modulesData = new MutableLiveData<>();
        new GetAllModulesAsyncTask(contentDatabaseHelper, modulesData).execute();
        return modulesData;
    }

    // --- Firestore User Method ---
    public LiveData<DocumentSnapshot> getUserProfile() {
        // If no user is signed in, the read fails, or the document does not exist, nothing is ever
        // posted. Observers then never fire, and they receive no null or error signal.
        MutableLiveData<DocumentSnapshot> userData = new MutableLiveData<>();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        if (currentUser != null) {
            firestore.collection("users").document(currentUser.getUid()).get()
                    .addOnSuccessListener(documentSnapshot -> {
                        if (documentSnapshot.exists()) {
                            // postValue hands the snapshot to the main thread whichever thread the
                            // listener runs on.
                            userData.postValue(documentSnapshot);
                        }
                    });
        }
        return userData;
    }


    public LiveData<List<Lesson>> getLessonsForModule(int moduleId) {
        MutableLiveData<List<Lesson>> lessonsData = new MutableLiveData<>();
        // The module id travels as the task's single varargs argument and is read back as
        // params[0] in doInBackground.
        new GetLessonsForModuleAsyncTask(contentDatabaseHelper, lessonsData).execute(moduleId);
        return lessonsData;
    }

    public LiveData<List<ContentItem>> getContentForLesson(int lessonId) {
        MutableLiveData<List<ContentItem>> contentData = new MutableLiveData<>();
        new GetContentForLessonAsyncTask(contentDatabaseHelper, contentData).execute(lessonId);
        return contentData;
    }

    public LiveData<List<Quiz>> getAllQuizzes() {
        MutableLiveData<List<Quiz>> liveData = new MutableLiveData<>();
        new GetAllQuizzesAsyncTask(contentDatabaseHelper, liveData).execute();
        return liveData;
    }

    public LiveData<List<QuizQuestion>> getQuestionsForQuiz(int quizId) {
        MutableLiveData<List<QuizQuestion>> liveData = new MutableLiveData<>();
        new GetQuestionsForQuizAsyncTask(contentDatabaseHelper, liveData).execute(quizId);
        return liveData;
    }

    // --- Local Quiz Score Methods (from UserDataHelper) ---

    public LiveData<Map<Integer, QuizScore>> getCompletedQuizScores() {
        MutableLiveData<Map<Integer, QuizScore>> liveData = new MutableLiveData<>();
        // When nobody is signed in, a null user id is passed straight to UserDataHelper; what
        // comes back then depends on that helper.
        String userId = firebaseAuth.getCurrentUser() != null ? firebaseAuth.getCurrentUser().getUid() : null;
        new GetScoresAsyncTask(userDB, liveData).execute(userId);
        return liveData;
    }

    /**
     * Does nothing while signed out. Otherwise it starts a background local save and a Firestore
     * points update; the two writes are independent of each other, and neither reports completion
     * to the caller.
     */
    public void saveQuizResult(int lessonId, int score, int totalQuestions) {
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser == null) return;

        // Save to local DB
        String userId = currentUser.getUid();
        // QuizResult bundles the four values because execute accepts only one varargs parameter
        // type.
        new SaveScoreAsyncTask(userDB).execute(new QuizResult(userId, lessonId, score, totalQuestions));

        // Also update Firestore points
        DocumentReference userRef = firestore.collection("users").document(userId);
        // FieldValue.increment adds the amount on the server, so concurrent saves add up rather
        // than overwrite each other. For example, a score of 7 adds 70 to totalPoints.
        userRef.update("totalPoints", FieldValue.increment(score * 10));
    }

    // --- Leaderboard Method (from Firestore) ---
    public void fetchLeaderboard(MutableLiveData<List<LeaderboardUser>> leaderboardData) {
        // Fetches the top 15 users by totalPoints, highest first; Firestore leaves out documents
        // that have no totalPoints field when ordering by it. Ranks run 1 to 15 in result order,
        // so tied users still get distinct consecutive ranks, unlike fetchCurrentUserRank. On
        // failure it posts null, which lets observers tell a failure apart from an empty list.
        firestore.collection("users").orderBy("totalPoints", Query.Direction.DESCENDING).limit(15).get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        List<LeaderboardUser> users = new ArrayList<>();
                        int rank = 1;
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            // The document id becomes the userId. getString returns null when the
                            // document has no name field.
                            LeaderboardUser user = new LeaderboardUser(document.getId(), document.getString("name"), document.getLong("totalPoints"));
                            // The post-increment assigns the current rank before advancing it, so
                            // the first document gets rank 1.
                            user.setRank(rank++);
                            users.add(user);
                        }
                        leaderboardData.postValue(users);
                    } else {
                        leaderboardData.postValue(null);
                    }
                });
    }

    /**
     * Posts null when signed out or when the user's document is missing. A missing totalPoints
     * field counts as 0. If either Firestore read fails, nothing is posted. Users with equal
     * points share a rank, because only strictly greater totals are counted.
     */
    public void fetchCurrentUserRank(MutableLiveData<LeaderboardUser> currentUserRankData) {
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser == null) {
            currentUserRankData.postValue(null);
            return;
        }
        String userId = currentUser.getUid();
        firestore.collection("users").document(userId).get().addOnSuccessListener(documentSnapshot -> {
            if (documentSnapshot.exists()) {
                Long currentUserPoints = documentSnapshot.getLong("totalPoints");
                if (currentUserPoints == null) currentUserPoints = 0L;
                // This copy exists because the lambda below can capture only effectively final
                // locals, and currentUserPoints may be reassigned just above.
                Long finalCurrentUserPoints = currentUserPoints;
                // Rank is one more than the number of users with more points
                firestore.collection("users").whereGreaterThan("totalPoints", currentUserPoints).get()
                        .addOnSuccessListener(queryDocumentSnapshots -> {
                            // For example, with 120 points and three documents above 120, the rank
                            // is 4. The query reads every document that ranks higher.
                            int rank = queryDocumentSnapshots.size() + 1;
                            // The name is taken from the outer snapshot, so the entry pairs this
                            // rank with the same read's name and points.
                            LeaderboardUser userRankData = new LeaderboardUser(userId, documentSnapshot.getString("name"), finalCurrentUserPoints);
                            userRankData.setRank(rank);
                            currentUserRankData.postValue(userRankData);
                        });
            } else {
                currentUserRankData.postValue(null);
            }
        });
    }

    // --- Async Task Classes ---

    private static class GetAllModulesAsyncTask extends AsyncTask<Void, Void, List<Module>> {
        /**
         * Declared static so the task keeps no reference to the repository. doInBackground queries
         * off the main thread, and onPostExecute runs on the main thread, which is why setValue is
         * used here instead of postValue.
         */
        private ContentDatabaseHelper dbHelper;
        private MutableLiveData<List<Module>> modulesLiveData;
        GetAllModulesAsyncTask(ContentDatabaseHelper dbHelper, MutableLiveData<List<Module>> modulesLiveData) { this.dbHelper = dbHelper; this.modulesLiveData = modulesLiveData; }
        @Override protected List<Module> doInBackground(Void... voids) { return dbHelper.getAllModules(); }
        @Override protected void onPostExecute(List<Module> modules) { modulesLiveData.setValue(modules); }
    }

    private static class GetLessonsForModuleAsyncTask extends AsyncTask<Integer, Void, List<Lesson>> {
        private ContentDatabaseHelper dbHelper;
        private MutableLiveData<List<Lesson>> lessonsLiveData;
        GetLessonsForModuleAsyncTask(ContentDatabaseHelper dbHelper, MutableLiveData<List<Lesson>> lessonsLiveData) { this.dbHelper = dbHelper; this.lessonsLiveData = lessonsLiveData; }
        /**
         * params[0] is the module id passed by getLessonsForModule.
         */
        @Override protected List<Lesson> doInBackground(Integer... params) { return dbHelper.getLessonsForModule(params[0]); }
        @Override protected void onPostExecute(List<Lesson> lessons) { lessonsLiveData.setValue(lessons); }
    }

    private static class GetContentForLessonAsyncTask extends AsyncTask<Integer, Void, List<ContentItem>> {
        private ContentDatabaseHelper dbHelper;
        private MutableLiveData<List<ContentItem>> contentItemsLiveData;
        GetContentForLessonAsyncTask(ContentDatabaseHelper dbHelper, MutableLiveData<List<ContentItem>> contentItemsLiveData) { this.dbHelper = dbHelper; this.contentItemsLiveData = contentItemsLiveData; }
        /**
         * params[0] is the lesson id passed by getContentForLesson.
         */
        @Override protected List<ContentItem> doInBackground(Integer... params) { return dbHelper.getContentForLesson(params[0]); }
        @Override protected void onPostExecute(List<ContentItem> items) { contentItemsLiveData.setValue(items); }
    }

    private static class GetAllQuizzesAsyncTask extends AsyncTask<Void, Void, List<Quiz>> {
        private ContentDatabaseHelper dbHelper;
        private MutableLiveData<List<Quiz>> liveData;
        GetAllQuizzesAsyncTask(ContentDatabaseHelper dbHelper, MutableLiveData<List<Quiz>> liveData) { this.dbHelper = dbHelper; this.liveData = liveData; }
        @Override protected List<Quiz> doInBackground(Void... voids) { return dbHelper.getAllQuizzes(); }
        @Override protected void onPostExecute(List<Quiz> quizzes) { liveData.setValue(quizzes); }
    }

    private static class GetQuestionsForQuizAsyncTask extends AsyncTask<Integer, Void, List<QuizQuestion>> {
        private ContentDatabaseHelper dbHelper;
        private MutableLiveData<List<QuizQuestion>> questionsLiveData;
        GetQuestionsForQuizAsyncTask(ContentDatabaseHelper dbHelper, MutableLiveData<List<QuizQuestion>> questionsLiveData) { this.dbHelper = dbHelper; this.questionsLiveData = questionsLiveData; }
        /**
         * params[0] is the quiz id passed by getQuestionsForQuiz.
         */
        @Override protected List<QuizQuestion> doInBackground(Integer... params) { return dbHelper.getQuestionsForQuiz(params[0]); }
        @Override protected void onPostExecute(List<QuizQuestion> questions) { questionsLiveData.setValue(questions); }
    }

    private static class GetScoresAsyncTask extends AsyncTask<String, Void, Map<Integer, QuizScore>> {
        private UserDataHelper dbHelper;
        private MutableLiveData<Map<Integer, QuizScore>> scoresLiveData;
        GetScoresAsyncTask(UserDataHelper dbHelper, MutableLiveData<Map<Integer, QuizScore>> scoresLiveData) { this.dbHelper = dbHelper; this.scoresLiveData = scoresLiveData; }
        /**
         * params[0] is null when nobody is signed in. Whatever map UserDataHelper returns,
         * including null, is set as-is.
         */
        @Override protected Map<Integer, QuizScore> doInBackground(String... params) { return dbHelper.getCompletedQuizScores(params[0]); }
        @Override protected void onPostExecute(Map<Integer, QuizScore> scores) { scoresLiveData.setValue(scores); }
    }

    private static class SaveScoreAsyncTask extends AsyncTask<QuizResult, Void, Void> {
        private UserDataHelper dbHelper;
        SaveScoreAsyncTask(UserDataHelper dbHelper) { this.dbHelper = dbHelper; }
        /**
         * There is no onPostExecute, so the caller gets no signal of completion or failure.
         */
        @Override protected Void doInBackground(QuizResult... params) {
            QuizResult result = params[0];
            dbHelper.saveQuizScore(result.userId, result.lessonId, result.score, result.totalQuestions);
            return null;
        }
    }

    // Helper class to pass multiple params to AsyncTask
    private static class QuizResult {
        /**
         * Plain package-private fields that SaveScoreAsyncTask reads directly.
         */
        String userId; int lessonId; int score; int totalQuestions;
        QuizResult(String userId, int lessonId, int score, int totalQuestions) {
            this.userId = userId; this.lessonId = lessonId; this.score = score; this.totalQuestions = totalQuestions;
        }
    }
}
