/*
 * Serializable survey question with title, question text, name, a boolean type, Choice options and
 * a selectedId, the one value with a setter.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class Question implements Serializable {


    private String name;

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public String getName() {
        return name;
    }
    private boolean type;
    private String title;
    private List<Choice> choices;
    private String id;
    /**
     * Starts at 0 until setSelectedId is called; the class does not check it against the choices
     * list.
     */
    private int selectedId;
    private String question;

    public boolean getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public String getId() {
        return id;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public String getQuestion() {
        return question;
    }
}
