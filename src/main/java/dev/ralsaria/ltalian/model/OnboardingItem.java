/*
 * Mutable bean for one onboarding page whose fields stay null or 0 until the setters fill them;
 * image holds the resource id that OnboardingAdapter passes to setImageResource.
 */
package dev.ralsaria.ltalian.model;

/**
 * One onboarding page: a title, a description and an image resource.
 */
public class OnboardingItem {
    private String title;
    private String description;
    private int image;

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public int getImage() { return image; }

    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    public void setImage(int image) { this.image = image; }
}
