package com.jalrarix.library.model.rentoffer;

import java.io.Serializable;

/**
 * One option row of the rent offer form: its title, the content entered or chosen, the hint shown
 * while the content is empty, a description line, and whether it is selected.
 */
public class OptionInfo implements Serializable {
    protected String title;
    protected String content;
    protected String contentHint;
    protected String description;
    protected boolean isSelected;

    public OptionInfo(String title, String content, String contentHint) {
        this.title = title;
        this.content = content;
        this.contentHint = contentHint;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentHint() {
        return contentHint;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
