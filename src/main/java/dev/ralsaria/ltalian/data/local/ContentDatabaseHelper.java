/*
 * Serves the app's read-only learning content from one shared helper obtained through getInstance:
 * modules, their lessons, each lesson's content items, and quizzes with their questions and answer
 * choices. Each public query opens the database, walks a cursor, builds one model object per row
 * by looking up columns by name, and returns a new list. A column missing from the schema makes
 * getColumnIndexOrThrow throw rather than return a default. Callers chain the queries by id: a
 * module id gives its lessons, a lesson id gives its content, and a quiz id gives its questions
 * with their choices attached.
 */
package dev.ralsaria.ltalian.data.local;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import dev.ralsaria.ltalian.data.local.model.ContentItem;
import dev.ralsaria.ltalian.data.local.model.Lesson;
import dev.ralsaria.ltalian.data.local.model.Module;
import dev.ralsaria.ltalian.data.local.model.Quiz;
import dev.ralsaria.ltalian.data.local.model.QuizChoice;
import dev.ralsaria.ltalian.data.local.model.QuizQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads lesson content from a database bundled in the app's assets, which SQLiteAssetHelper copies
 * into place on first open. Every query here only reads, and a query with no matching rows returns
 * an empty list rather than null.
 * Each query closes the shared database when done, so the query methods are synchronized: one
 * thread cannot close it under another.
 */
public class ContentDatabaseHelper extends SQLiteAssetHelper {

    /**
     * The helper opens the bundled database under this name, and the name and version are passed
     * to the parent constructor below.
     */
    private static final String DATABASE_NAME = "italian_app.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * The single helper for the process, created lazily by getInstance; nothing in this class ever
     * resets it.
     */
    private static ContentDatabaseHelper instance;

    /**
     * Private so that every caller goes through getInstance; the null cursor factory makes the
     * parent use its default cursors.
     */
    private ContentDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized on the class so two threads cannot each build a helper. Only the application
     * context is kept, so the stored helper does not hold on to an Activity.
     */
    public static synchronized ContentDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ContentDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns every module ordered by sort_order; modules with equal sort_order come back in
     * whatever order SQLite chooses.
     */
    public synchronized List<Module> getAllModules() {
        List<Module> modules = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM modules ORDER BY sort_order ASC", null);
        // moveToFirst returns false on an empty result, which skips the loop and leaves the list
        // empty; otherwise the do-while reads the first row before it advances.
        if (cursor.moveToFirst()) {
            do {
                modules.add(new Module(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("module_title_bn")),
                        cursor.getString(cursor.getColumnIndexOrThrow("module_description_bn")),
                        cursor.getString(cursor.getColumnIndexOrThrow("cefr_level")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("sort_order")),
                        cursor.getString(cursor.getColumnIndexOrThrow("icon_name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("created_at"))
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Once it is closed here, the next query reopens the database through getReadableDatabase.
        db.close();
        return modules;
    }

    /**
     * Returns the lessons of one module in sort_order. The id is bound as a query argument rather
     * than spliced into the SQL, and an unknown module id gives an empty list.
     */
    public synchronized List<Lesson> getLessonsForModule(int moduleId) {
        List<Lesson> lessons = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM lessons WHERE module_id = ? ORDER BY sort_order ASC";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(moduleId)});
        if (cursor.moveToFirst()) {
            do {
                lessons.add(new Lesson(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("module_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("lesson_title_bn")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("sort_order"))
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return lessons;
    }

    /**
     * Returns the content items of one lesson ordered by their row id, so display order follows
     * the ids in the table rather than any sort column.
     */
    public synchronized List<ContentItem> getContentForLesson(int lessonId) {
        List<ContentItem> items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM content_items WHERE lesson_id = ? ORDER BY id ASC";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(lessonId)});
        if (cursor.moveToFirst()) {
            do {
                items.add(new ContentItem(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("lesson_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("item_type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("text_italian")),
                        cursor.getString(cursor.getColumnIndexOrThrow("text_bengali")),
                        cursor.getString(cursor.getColumnIndexOrThrow("pronunciation_bengali")),
                        cursor.getString(cursor.getColumnIndexOrThrow("context_note_bn"))
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return items;
    }

    /**
     * Returns quizzes with display labels filled in. The inner joins drop any quiz whose lesson or
     * module row is missing, and results are ordered by lesson id, not by quiz id.
     */
    public synchronized List<Quiz> getAllQuizzes() {
        List<Quiz> quizzes = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT q.id, q.lesson_id, q.quiz_title_bn, l.lesson_title_bn, m.cefr_level " +
                "FROM quizzes q " +
                "JOIN lessons l ON q.lesson_id = l.id " +
                "JOIN modules m ON l.module_id = m.id " +
                "ORDER BY l.id ASC";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // The constructor takes only the quiz's own columns; the lesson title and CEFR
                // level come from the joined tables and are set afterwards.
                Quiz quiz = new Quiz(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("lesson_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("quiz_title_bn"))
                );
                quiz.setLessonTitleBn(cursor.getString(cursor.getColumnIndexOrThrow("lesson_title_bn")));
                quiz.setCefrLevel(cursor.getString(cursor.getColumnIndexOrThrow("cefr_level")));
                quizzes.add(quiz);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return quizzes;
    }

    /**
     * Returns a quiz's questions in sort_order with their choices already attached, so callers
     * need no second call. Example: a quiz with 10 questions runs 1 question query plus 10 choice
     * queries.
     */
    public synchronized List<QuizQuestion> getQuestionsForQuiz(int quizId) {
        List<QuizQuestion> questions = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM quiz_questions WHERE quiz_id = ? ORDER BY sort_order ASC";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(quizId)});
        if (cursor.moveToFirst()) {
            do {
                int questionId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                QuizQuestion question = new QuizQuestion(
                        questionId,
                        cursor.getInt(cursor.getColumnIndexOrThrow("quiz_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("question_text_bn"))
                );
                // The choices query runs on the same open database while this cursor is still
                // open, so the database has to stay open until the loop ends.
                question.setChoices(getChoicesForQuestion(db, questionId));
                questions.add(question);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return questions;
    }

    /**
     * Uses the caller's open database instead of opening its own, and does not close it, so it
     * only works inside a query that holds the connection. The query has no ORDER BY, so the
     * choices come back in whatever order SQLite returns them.
     */
    private List<QuizChoice> getChoicesForQuestion(SQLiteDatabase db, int questionId) {
        List<QuizChoice> choices = new ArrayList<>();
        String query = "SELECT * FROM quiz_choices WHERE question_id = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(questionId)});
        if (cursor.moveToFirst()) {
            do {
                // Only an is_correct value of exactly 1 marks a choice as right; 0 or any other
                // number, such as 2, marks it as wrong.
                choices.add(new QuizChoice(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("question_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("choice_text")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("is_correct")) == 1
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return choices;
    }
}
