/*
 * Holds one reply under a house comment: the reply text and the critic's name, both read-only.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class HouseCommentReplyItem implements Serializable {
    private String content;
    private String criticName;

    public String getContent() {
        return content;
    }

    public String getCriticName() {
        return criticName;
    }
}
