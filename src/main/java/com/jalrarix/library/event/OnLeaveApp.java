/*
 * Empty event; FloatPlayerHelper closes its floating player when one arrives.
 */
package com.jalrarix.library.event;

/**
 * 离开APP
 */
public class OnLeaveApp {

    public OnLeaveApp() {
        super();
    }
}
