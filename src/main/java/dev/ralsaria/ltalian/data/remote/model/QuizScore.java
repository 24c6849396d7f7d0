/*
 * Immutable pair of a best score and the question count it was out of.
 * AppRepository.getCompletedQuizScores returns these as map values.
 */
package dev.ralsaria.ltalian.data.remote.model;

/**
 * Represents a user's score for a single quiz.
 */
public class QuizScore {
    private final long highestScore;
    private final long totalQuestions;

    public QuizScore(long highestScore, long totalQuestions) {
        this.highestScore = highestScore;
        this.totalQuestions = totalQuestions;
    }

    public long getHighestScore() {
        return highestScore;
    }

    public long getTotalQuestions() {
        return totalQuestions;
    }
}
