package com.lanberen.nimlibrary.extension;

/**
 * The answer to a card authorisation request (type 16), with its JSON.
 */
public class FinishZMAttachment extends CustomAttachment {

    public FinishZMAttachment(String zmJson) {
        super(16, zmJson);
    }

    public String getZmJson() {
        return data;
    }
}
