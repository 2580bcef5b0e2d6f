/*
 * Serializable holder of a status code, a hasMoreData flag, uname, ask and an int asktype. It has
 * getters only, so a new instance returns 0, false or null.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class BrillentRequset implements Serializable {
    private int status;
    private boolean hasMoreData;
    private String uname;
    private String ask;
    private int asktype;

    public int getStatus() {
        return status;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public String getUname() {
        return uname;
    }

    public String getAsk() {
        return ask;
    }

    public int getAsktype() {
        return asktype;
    }
}
