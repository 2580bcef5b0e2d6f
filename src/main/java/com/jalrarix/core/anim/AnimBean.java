/*
 * Holds two animation resource ids, one for entering and one for exiting, as a mutable pair to
 * hand to overridePendingTransition.
 */
package com.jalrarix.core.anim;

/**
 * A pair of window animations (enter, exit) for overridePendingTransition.
 */
public class AnimBean {
    private int in;
    private int out;

    public AnimBean(int in, int out) {
        this.in = in;
        this.out = out;
    }

    public int getIn() {
        return in;
    }

    public void setIn(int in) {
        this.in = in;
    }

    public int getOut() {
        return out;
    }

    public void setOut(int out) {
        this.out = out;
    }
}
