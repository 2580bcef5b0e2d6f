/*
 * Pairs an IMMessage with a flag for whether message history should be pulled. The flag starts
 * false, so a new request does not pull history until setPullMessageHistory(true) is called.
 */
package com.lanberen.nimlibrary.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class QueryConversationRequest {

    private IMMessage imMessage;

    private boolean isPullMessageHistory = false;

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public boolean isPullMessageHistory() {
        return isPullMessageHistory;
    }

    public void setPullMessageHistory(boolean pullMessageHistory) {
        isPullMessageHistory = pullMessageHistory;
    }
}
