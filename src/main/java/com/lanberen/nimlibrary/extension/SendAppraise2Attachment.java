package com.lanberen.nimlibrary.extension;

/**
 * The second form of the invitation to rate the agent (type 13), with its JSON.
 */
public class SendAppraise2Attachment extends CustomAttachment {

    public SendAppraise2Attachment(String appraiseJson) {
        super(13, appraiseJson);
    }

    public String getAppraiseJson() {
        return data;
    }
}
