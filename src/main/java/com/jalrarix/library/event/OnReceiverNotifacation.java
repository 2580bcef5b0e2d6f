/*
 * Event wrapping a single MessageBox model; the no-arg constructor leaves messageBox null.
 */
package com.jalrarix.library.event;

import com.jalrarix.taofang.net.model.MessageBox;

public class OnReceiverNotifacation {
    public MessageBox messageBox;

    public OnReceiverNotifacation() {
    }

    public OnReceiverNotifacation(MessageBox messageBox) {
        this.messageBox = messageBox;
    }
}
