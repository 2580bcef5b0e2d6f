/*
 * Mutable holder for one picked entry. It keeps a full and a shortened display text, the id and
 * list position of both the parent entry and its sub entry, and an optional parent name.
 */
package com.jalrarix.library.model.housesizer;

public class SelectedItem {

    private String description;
    private String breviaryDescription;
    private String parentId;
    /**
     * Positions default to 0, the same value a real first-row pick has, so an unset item can't be
     * told apart by its position.
     */
    private int parentPosition;
    private String subId;
    private int subPosition;
    private String parentName;

    /**
     * Leaves every string null and both positions 0; fill it through the setters.
     */
    public SelectedItem() {

    }

    /**
     * Leaves parentName null. Use the seven-argument constructor or setParentName when it is
     * needed.
     */
    public SelectedItem(String description, String breviaryDescription, String parentId, int parentPosition, String subId, int subPosition) {
        this.description = description;
        this.breviaryDescription = breviaryDescription;
        this.parentId = parentId;
        this.parentPosition = parentPosition;
        this.subId = subId;
        this.subPosition = subPosition;
    }

    /**
     * Same as the six-argument form, but it also records the parent's name.
     */
    public SelectedItem(String description, String breviaryDescription, String parentId, int parentPosition, String subId, int subPosition, String parentName) {
        this.description = description;
        this.breviaryDescription = breviaryDescription;
        this.parentId = parentId;
        this.parentPosition = parentPosition;
        this.subId = subId;
        this.subPosition = subPosition;
        this.parentName = parentName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * breviaryDescription is a separate field; nothing here derives it from description.
     */
    public String getBreviaryDescription() {
        return breviaryDescription;
    }

    public void setBreviaryDescription(String breviaryDescription) {
        this.breviaryDescription = breviaryDescription;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public int getSubPosition() {
        return subPosition;
    }

    public void setSubPosition(int subPosition) {
        this.subPosition = subPosition;
    }
}
