/*
 * Serializable questionnaire with title, description, name, id and a list of Question objects,
 * plus a status flag and start and end times that have setters.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

public class Questionnaire implements Serializable {
    private String title;
    private String description;
    private String name;
    /**
     * Public with no accessor, so code reads and replaces the list through the field directly.
     */
    public List<Question> questions;
    private boolean status;
    /**
     * Start and end times are plain text; the class does not parse or compare them.
     */
    private String start_time;
    private String end_time;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getId() {
        return id;
    }
}
