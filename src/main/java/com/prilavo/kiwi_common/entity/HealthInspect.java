/*
 * Describes one inspection item with an id, name, description, icon path and an int hasRecord
 * value.
 */
package com.prilavo.kiwi_common.entity;

public class HealthInspect {
    private String id;
    private String name;
    private String description;
    private String iconPath;
    private int hasRecord;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getHasRecord() {
        return hasRecord;
    }

    /**
     * Prints every field on one line for logging; a null field prints as the word null.
     */
    @Override
    public String toString() {
        return "HealthInspect{id=" + id + ", name=" + name + ", description=" + description + ", iconPath=" + iconPath + ", hasRecord=" + hasRecord + "}";
    }
}
