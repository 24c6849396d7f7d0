/*
 * Immutable value holder for one content row that belongs to a lesson. The constructor fixes all
 * seven fields and only getters expose them, so an instance cannot change after it is built.
 * AppRepository gets lists of these from ContentDatabaseHelper.getContentForLesson on a background
 * task and publishes them through LiveData.
 */
package dev.ralsaria.ltalian.data.local.model;

/**
 * Represents a single item of Italian content within a lesson.
 */
public class ContentItem {
    private final int id;
    /**
     * Links the item to a Lesson's getId(); nothing here checks that such a lesson exists.
     */
    private final int lessonId;
    private final String itemType;
    private final String textItalian;
    private final String textBengali;
    private final String pronunciationBengali;
    private final String contextNoteBn;

    public ContentItem(int id, int lessonId, String itemType, String textItalian, String textBengali, String pronunciationBengali, String contextNoteBn) {
        this.id = id;
        this.lessonId = lessonId;
        this.itemType = itemType;
        this.textItalian = textItalian;
        this.textBengali = textBengali;
        this.pronunciationBengali = pronunciationBengali;
        this.contextNoteBn = contextNoteBn;
    }

    // Getters
    public int getId() { return id; }
    public int getLessonId() { return lessonId; }
    public String getItemType() { return itemType; }
    public String getTextItalian() { return textItalian; }
    public String getTextBengali() { return textBengali; }
    public String getPronunciationBengali() { return pronunciationBengali; }
    public String getContextNoteBn() { return contextNoteBn; }
}
