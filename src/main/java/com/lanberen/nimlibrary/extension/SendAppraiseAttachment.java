package com.lanberen.nimlibrary.extension;

/**
 * An invitation to rate the agent (type 11), with its JSON.
 */
public class SendAppraiseAttachment extends CustomAttachment {

    public SendAppraiseAttachment(String appraiseJson) {
        super(11, appraiseJson);
    }

    public String getAppraiseJson() {
        return data;
    }
}
