/*
 * Holds one question and answer for a project: prjid, a contact, the question and answer text, and
 * an int modifydateline, all read-only through getters.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class HouseQA implements Serializable {
    private String prjid;
    private String contact;
    private String question;
    private String answer;
    private int modifydateline;

    public String getPrjid() {
        return prjid;
    }

    public String getContact() {
        return contact;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public int getModifydateline() {
        return modifydateline;
    }
}
