/*
 * Immutable pair of an account id and an online flag; both fields are final and set only by the
 * constructor.
 */
package com.lanberen.nimlibrary.bean;

public class EventItem {
    private final String accid;
    private final boolean isOnline;

    public EventItem(String accid, boolean isOnline) {
        this.accid = accid;
        this.isOnline = isOnline;
    }

    public String getAccid() {
        return accid;
    }

    public boolean isOnline() {
        return isOnline;
    }
}
