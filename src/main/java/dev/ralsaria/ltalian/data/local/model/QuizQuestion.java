/*
 * Question model whose id, quizId and text are fixed at construction, while its choice list is
 * attached later through setChoices.
 */
package dev.ralsaria.ltalian.data.local.model;

import java.util.List;

/**
 * Represents a single question within a quiz.
 */
public class QuizQuestion {
    private final int id;
    private final int quizId;
    private final String questionTextBn;
    /**
     * Null until setChoices is called, so getChoices can return null; the list is stored by
     * reference and is not copied.
     */
    private List<QuizChoice> choices;

    public QuizQuestion(int id, int quizId, String questionTextBn) {
        this.id = id;
        this.quizId = quizId;
        this.questionTextBn = questionTextBn;
    }

    // Getters
    public int getId() { return id; }
    public int getQuizId() { return quizId; }
    public String getQuestionTextBn() { return questionTextBn; }
    public List<QuizChoice> getChoices() { return choices; }

    // Setter
    public void setChoices(List<QuizChoice> choices) { this.choices = choices; }
}
