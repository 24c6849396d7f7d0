/*
 * Immutable module row holding a title, description, level, ordering value, icon name and creation
 * time, all set once by the constructor. AppRepository.getAllModules loads a list of these on a
 * background task.
 */
package dev.ralsaria.ltalian.data.local.model;

public class Module {
    private final int id;
    private final String moduleTitleBn;
    private final String moduleDescriptionBn;
    /**
     * A free-form String with no validation here.
     */
    private final String cefrLevel;
    private final int sortOrder;
    private final String iconName;
    /**
     * Kept as a raw String, so any date parsing or comparison is up to callers.
     */
    private final String createdAt;

    public Module(int id, String moduleTitleBn, String moduleDescriptionBn, String cefrLevel, int sortOrder, String iconName, String createdAt) {
        this.id = id;
        this.moduleTitleBn = moduleTitleBn;
        this.moduleDescriptionBn = moduleDescriptionBn;
        this.cefrLevel = cefrLevel;
        this.sortOrder = sortOrder;
        this.iconName = iconName;
        this.createdAt = createdAt;
    }

    // Getters
    public int getId() { return id; }
    public String getModuleTitleBn() { return moduleTitleBn; }
    public String getModuleDescriptionBn() { return moduleDescriptionBn; }
    public String getCefrLevel() { return cefrLevel; }
    public int getSortOrder() { return sortOrder; }
    public String getIconName() { return iconName; }
    public String getCreatedAt() { return createdAt; }
}
