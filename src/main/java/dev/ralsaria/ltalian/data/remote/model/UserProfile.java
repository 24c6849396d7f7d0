/*
 * Immutable holder for a user's name, email and point total, all set once in the constructor and
 * read through getters; ProfileFragment shows exactly these three values.
 */
package dev.ralsaria.ltalian.data.remote.model;

/**
 * The signed-in user's profile, as read from the users/{uid} document.
 */
public class UserProfile {
    private final String name;
    private final String email;
    private final int totalPoints;

    public UserProfile(String name, String email, int totalPoints) {
        this.name = name;
        this.email = email;
        this.totalPoints = totalPoints;
    }

    public String getName() { return name; }
    public String getEmail() { return email; }
    public int getTotalPoints() { return totalPoints; }
}
