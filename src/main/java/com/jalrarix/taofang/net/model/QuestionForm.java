/*
 * Collects the fields of a question as ten strings: contact, facepic, pic, passport_uid, question,
 * ishide, username, expertid, questionid and type. Each has only a setter, and no setter checks
 * its value or touches another field.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class QuestionForm implements Serializable {
    private String contact;
    private String facepic;
    private String pic;
    private String passport_uid;
    private String question;
    /**
     * A string rather than a boolean, so it keeps exactly the text it is given.
     */
    private String ishide;
    private String username;
    private String expertid;
    /**
     * Separate from question; setting one leaves the other unchanged.
     */
    private String questionid;
    private String type;

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setFacepic(String facepic) {
        this.facepic = facepic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPassport_uid(String passport_uid) {
        this.passport_uid = passport_uid;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setIshide(String ishide) {
        this.ishide = ishide;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setExpertid(String expertid) {
        this.expertid = expertid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
