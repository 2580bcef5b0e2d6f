package com.lanberen.nimlibrary.bean;

/**
 * One chat event on the RxBus: what happened (type) and what it carries (data), e.g. the changed
 * recent contacts for ObserveRecentContact.
 */
public class ObserveResponse {
    private Object data;
    private ObserveResponseType type;

    public ObserveResponse(Object data, ObserveResponseType type) {
        this.data = data;
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public ObserveResponseType getType() {
        return type;
    }
}
