/*
 * Stores, for each pair of user id and lesson id, the highest quiz score reached and the question
 * count of that attempt, and returns a user's scores as a map keyed by lesson id. saveQuizScore
 * reads the current best first and writes only when the new score beats it, while
 * getCompletedQuizScores reads every row for one user. Both return early on a null user id before
 * opening the database.
 */
package dev.ralsaria.ltalian.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dev.ralsaria.ltalian.data.remote.model.QuizScore;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each user's best quiz score per lesson in a local database. The table is created the first
 * time the database is opened.
 * Each query closes the shared database when done, so the query methods are synchronized: one
 * thread cannot close it under another.
 */
public class UserDataHelper extends SQLiteOpenHelper {

    /**
     * The CREATE statement and the queries share these column names, so renaming one here changes
     * all of them.
     */
    private static final String TABLE_USER_SCORES = "user_quiz_scores";
    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_LESSON_ID = "lesson_id";
    private static final String COLUMN_HIGHEST_SCORE = "highest_score";
    private static final String COLUMN_TOTAL_QUESTIONS = "total_questions";

    private static final String DATABASE_NAME = "user_data.db";
    private static final int DATABASE_VERSION = 1;

    private static UserDataHelper instance;

    private UserDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized lazy creation, as in the content helper, keeping only the application context.
     */
    public static synchronized UserDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserDataHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows one row per user and lesson, which lets the REPLACE
        // insert in saveQuizScore overwrite the old best instead of adding a second row.
        String CREATE_USER_SCORES_TABLE = "CREATE TABLE " + TABLE_USER_SCORES + "("
                + COLUMN_USER_ID + " TEXT NOT NULL,"
                + COLUMN_LESSON_ID + " INTEGER NOT NULL,"
                + COLUMN_HIGHEST_SCORE + " INTEGER NOT NULL DEFAULT 0,"
                + COLUMN_TOTAL_QUESTIONS + " INTEGER NOT NULL DEFAULT 0,"
                + "PRIMARY KEY (" + COLUMN_USER_ID + ", " + COLUMN_LESSON_ID + ")" + ")";
        db.execSQL(CREATE_USER_SCORES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the table deletes every stored score; with the version at 1,
        // this runs only after the version constant is raised.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_SCORES);
        onCreate(db);
    }

    public synchronized void saveQuizScore(String userId, int lessonId, int score, int totalQuestions) {
        // A null user id is ignored without opening the database.
        if (userId == null) return;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query(TABLE_USER_SCORES, new String[]{COLUMN_HIGHEST_SCORE},
                COLUMN_USER_ID + " = ? AND " + COLUMN_LESSON_ID + " = ?",
                new String[]{userId, String.valueOf(lessonId)}, null, null, null);

        // This stays 0 when no row exists, so a first attempt is saved only if it scores at least
        // 1; a score of 0 is never written.
        int existingHighestScore = 0;
        if (cursor.moveToFirst()) {
            existingHighestScore = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_HIGHEST_SCORE));
        }
        cursor.close();

        // Only a new best score replaces the stored row.
        if (score > existingHighestScore) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_USER_ID, userId);
            values.put(COLUMN_LESSON_ID, lessonId);
            values.put(COLUMN_HIGHEST_SCORE, score);
            values.put(COLUMN_TOTAL_QUESTIONS, totalQuestions);

            // Example: with a stored best of 3 out of 10, a new score of 5 out of 10 replaces the
            // row with 5 and 10. A new score of 3 writes nothing, so the stored total also stays
            // from the earlier attempt.
            db.insertWithOnConflict(TABLE_USER_SCORES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        db.close();
    }

    public synchronized Map<Integer, QuizScore> getCompletedQuizScores(String userId) {
        // A null user gets a new empty map without the database being opened.
        if (userId == null) return new HashMap<>();

        Map<Integer, QuizScore> completedQuizzes = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_USER_SCORES, null, COLUMN_USER_ID + " = ?",
                new String[]{userId}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                int lessonId = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LESSON_ID));
                // The INTEGER columns are read as long to match the QuizScore constructor. Lessons
                // with no saved row for this user are simply absent from the map.
                long highestScore = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_HIGHEST_SCORE));
                long totalQuestions = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TOTAL_QUESTIONS));
                completedQuizzes.put(lessonId, new QuizScore(highestScore, totalQuestions));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return completedQuizzes;
    }
}
