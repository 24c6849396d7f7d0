/*
 * Leaderboard entry built from a user document's id, name and points. AppRepository assigns the
 * rank afterwards, either from query order or from a count of higher scorers.
 */
package dev.ralsaria.ltalian.data.remote.model;

public class LeaderboardUser {
    private String userId;
    private String name;
    private long totalPoints;
    /**
     * Stays 0 until setRank is called.
     */
    private int rank;

    public LeaderboardUser(String userId, String name, long totalPoints) {
        this.userId = userId;
        this.name = name;
        this.totalPoints = totalPoints;
    }

    public String getUserId() { return userId; }
    public String getName() { return name; }
    public long getTotalPoints() { return totalPoints; }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = rank; }
}
