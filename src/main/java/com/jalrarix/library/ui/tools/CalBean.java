package com.jalrarix.library.ui.tools;

/**
 * One choice of the loan calculator's pickers (a rate table or a loan term), shown by its key.
 */
public abstract class CalBean {

    protected String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
