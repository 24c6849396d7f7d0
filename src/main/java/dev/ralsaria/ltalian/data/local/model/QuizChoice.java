/*
 * Immutable value for one answer choice: the constructor fixes its id, the id of the question it
 * belongs to, its text and whether it is the right answer, and the getters only read these back.
 */
package dev.ralsaria.ltalian.data.local.model;

/**
 * Represents one answer choice of a quiz question.
 */
public class QuizChoice {
    private final int id;
    private final int questionId;
    private final String choiceText;
    private final boolean isCorrect;

    public QuizChoice(int id, int questionId, String choiceText, boolean isCorrect) {
        this.id = id;
        this.questionId = questionId;
        this.choiceText = choiceText;
        this.isCorrect = isCorrect;
    }

    // Getters
    public int getId() { return id; }
    public int getQuestionId() { return questionId; }
    public String getChoiceText() { return choiceText; }
    public boolean isCorrect() { return isCorrect; }
}
