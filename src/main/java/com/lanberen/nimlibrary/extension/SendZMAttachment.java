package com.lanberen.nimlibrary.extension;

/**
 * A card authorisation request (type 15): its JSON holds the pushContent shown in lists.
 */
public class SendZMAttachment extends CustomAttachment {

    public SendZMAttachment(String zmJson) {
        super(15, zmJson);
    }

    public String getZmJson() {
        return data;
    }
}
