/*
 * Holds a read-only list of ContentBean entries, each pairing a question string with an answer
 * string.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class PublishQuestionModel implements Serializable {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Both question and answer have getters only and read null when never written.
     */
    public static class ContentBean implements Serializable {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
