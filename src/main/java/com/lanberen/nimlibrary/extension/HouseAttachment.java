package com.lanberen.nimlibrary.extension;

/**
 * A house card message (type 8): the card's JSON as HouseItem.getHouseJson gives it.
 */
public class HouseAttachment extends CustomAttachment {

    public HouseAttachment(String houseJson) {
        super(8, houseJson);
    }

    public String getHouseJson() {
        return data;
    }
}
