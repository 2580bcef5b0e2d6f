package com.lanberen.nimlibrary.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payload of a custom chat message: its type (3 sticker, 7 VR card, 8 house card, 10 phone
 * request, 11 and 13 appraisal requests, 12 appraised, 15 card authorisation request, 16 its
 * answer) and the JSON that the type carries. On the wire it is {"type": type, "data": data}.
 */
public abstract class CustomAttachment implements MsgAttachment {
    private final int type;
    protected final String data;

    protected CustomAttachment(int type, String data) {
        this.type = type;
        this.data = data == null ? "" : data;
    }

    public int getType() {
        return type;
    }

    /**
     * The JSON that the type carries.
     */
    public String toDataJson() {
        return data;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
