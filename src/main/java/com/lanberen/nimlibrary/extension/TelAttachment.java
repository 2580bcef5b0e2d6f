package com.lanberen.nimlibrary.extension;

/**
 * A request for the user's phone number (type 10), with its JSON.
 */
public class TelAttachment extends CustomAttachment {

    public TelAttachment(String telJson) {
        super(10, telJson);
    }

    public String getTelJson() {
        return data;
    }
}
