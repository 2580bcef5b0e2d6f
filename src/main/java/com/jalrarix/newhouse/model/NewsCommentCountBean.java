/*
 * Pairs an id string with an int comment count and has a fixed serialVersionUID. The count has no
 * range check and reads 0 when never set.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class NewsCommentCountBean implements Serializable{
    private static final long serialVersionUID = 483211216469641779L;
    private String  id;
    private int plcounts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPlcounts() {
        return plcounts;
    }

    public void setPlcounts(int plcounts) {
        this.plcounts = plcounts;
    }
}
