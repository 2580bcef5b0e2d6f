/*
 * Holds one layout as twelve string fields set once by the constructor. The two factories fix type
 * to "newhouse" or "secondhouse", and the second-hand one passes "" for unitType and channel,
 * which only new houses carry. getVrJson writes all twelve fields in a fixed order, but the
 * getters expose only seven of them.
 */
package com.lanberen.nimlibrary.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The house layout shown in a VR guided-viewing call: its card fields and the two VR page
 * addresses (vrUrlB for the agent, vrUrlC for the customer). getVrJson gives the card as sent in
 * the call and the VR card message.
 */
public class VRItem implements Serializable {
    private String type;
    private String houseId;
    private String houseTitle;
    private String coverPic;
    private String apartment;
    private String buildarea;
    private String price;
    private String desp;
    private String vrUrlB;
    private String vrUrlC;
    private String unitType;
    private String channel;

    /**
     * There are no null checks here: unlike HouseItem, a null argument stays null.
     */
    public VRItem(String type, String houseId, String houseTitle, String coverPic, String apartment, String buildarea,
                  String price, String desp, String vrUrlB, String vrUrlC, String unitType, String channel) {
        this.type = type;
        this.houseId = houseId;
        this.houseTitle = houseTitle;
        this.coverPic = coverPic;
        this.apartment = apartment;
        this.buildarea = buildarea;
        this.price = price;
        this.desp = desp;
        this.vrUrlB = vrUrlB;
        this.vrUrlC = vrUrlC;
        this.unitType = unitType;
        this.channel = channel;
    }

    public static VRItem getNewHouse(String houseId, String houseTitle, String coverPic, String apartment, String buildarea,
                                     String price, String desp, String vrUrlB, String vrUrlC, String unitType, String channel) {
        return new VRItem("newhouse", houseId, houseTitle, coverPic, apartment, buildarea, price, desp, vrUrlB, vrUrlC, unitType, channel);
    }

    public static VRItem getSecondHouse(String houseId, String houseTitle, String coverPic, String apartment, String buildarea,
                                        String price, String desp, String vrUrlB, String vrUrlC) {
        // These are empty strings rather than null, so unitType and channel still appear in the
        // JSON, as "".
        return new VRItem("secondhouse", houseId, houseTitle, coverPic, apartment, buildarea, price, desp, vrUrlB, vrUrlC, "", "");
    }

    public String getVrJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes a key whose value is null, so a null field such as desp is
            // left out of the result rather than written as null.
            jsonObject.put("type", type);
            jsonObject.put("houseId", houseId);
            jsonObject.put("houseTitle", houseTitle);
            jsonObject.put("coverPic", coverPic);
            jsonObject.put("apartment", apartment);
            jsonObject.put("buildarea", buildarea);
            jsonObject.put("price", price);
            jsonObject.put("desp", desp);
            jsonObject.put("vrUrlB", vrUrlB);
            jsonObject.put("vrUrlC", vrUrlC);
            jsonObject.put("unitType", unitType);
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getType() {
        return type;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseTitle() {
        return houseTitle;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getPrice() {
        return price;
    }

    public String getVrUrlB() {
        return vrUrlB;
    }

    public String getVrUrlC() {
        return vrUrlC;
    }
}
