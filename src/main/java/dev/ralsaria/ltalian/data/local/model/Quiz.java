/*
 * Quiz card model that combines fixed fields from the quiz row (id, lessonId, title) with display
 * fields filled in after construction. The lesson title, level and locked flag are set by callers
 * through the setters.
 */
package dev.ralsaria.ltalian.data.local.model;

/**
 * Represents a quiz card in the UI.
 */
public class Quiz {
    private final int id;
    private final int lessonId;
    private final String quizTitleBn;
    private String lessonTitleBn;
    private String cefrLevel;
    /**
     * Starts true, so a card stays locked until a caller explicitly calls setLocked(false).
     */
    private boolean isLocked = true;

    public Quiz(int id, int lessonId, String quizTitleBn) {
        this.id = id;
        this.lessonId = lessonId;
        this.quizTitleBn = quizTitleBn;
    }

    // Getters
    public int getId() { return id; }
    public int getLessonId() { return lessonId; }
    public String getQuizTitleBn() { return quizTitleBn; }
    public String getLessonTitleBn() { return lessonTitleBn; }
    public String getCefrLevel() { return cefrLevel; }
    public boolean isLocked() { return isLocked; }

    // Setters
    public void setLessonTitleBn(String lessonTitleBn) { this.lessonTitleBn = lessonTitleBn; }
    public void setCefrLevel(String cefrLevel) { this.cefrLevel = cefrLevel; }
    public void setLocked(boolean locked) { isLocked = locked; }
}
