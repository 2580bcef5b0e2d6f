package com.jalrarix.core.view.pinned;

/**
 * A row of a sectioned list: the item and the name of the section it is shown under.
 */
public class SectionListItem {
    public Object item;
    public String section;

    public SectionListItem(Object item, String section) {
        this.item = item;
        this.section = section;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    @Override
    public String toString() {
        return String.valueOf(item);
    }
}
