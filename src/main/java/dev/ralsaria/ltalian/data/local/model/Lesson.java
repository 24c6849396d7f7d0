/*
 * Immutable lesson row linked to its module by moduleId. AppRepository delivers lists of these
 * from getLessonsForModule.
 */
package dev.ralsaria.ltalian.data.local.model;

/**
 * Represents a single lesson within a module.
 */
public class Lesson {
    private final int id;
    private final int moduleId;
    private final String lessonTitleBn;
    /**
     * Stored exactly as given; this class never sorts anything itself.
     */
    private final int sortOrder;

    public Lesson(int id, int moduleId, String lessonTitleBn, int sortOrder) {
        this.id = id;
        this.moduleId = moduleId;
        this.lessonTitleBn = lessonTitleBn;
        this.sortOrder = sortOrder;
    }

    // Getters
    public int getId() { return id; }
    public int getModuleId() { return moduleId; }
    public String getLessonTitleBn() { return lessonTitleBn; }
    public int getSortOrder() { return sortOrder; }
}
