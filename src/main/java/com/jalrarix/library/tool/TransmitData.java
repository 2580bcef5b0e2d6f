package com.jalrarix.library.tool;

/**
 * Hands an object from one screen to the next within the process: the sender pushes the notice
 * (a coupon or an event to sign up for) before it opens the next screen.
 */
public class TransmitData {
    private static final TransmitData INSTANCE = new TransmitData();

    private Object systemNotice;

    private TransmitData() {
    }

    public static TransmitData getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any notice pushed before.
     */
    public synchronized void pushSystemNotice(Object notice) {
        this.systemNotice = notice;
    }
}
