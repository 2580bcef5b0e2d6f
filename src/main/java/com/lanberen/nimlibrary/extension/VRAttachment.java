package com.lanberen.nimlibrary.extension;

/**
 * A VR card message (type 7): the layout's JSON as VRItem.getVrJson gives it.
 */
public class VRAttachment extends CustomAttachment {

    public VRAttachment(String vrJson) {
        super(7, vrJson);
    }

    public String getVrJson() {
        return data;
    }
}
