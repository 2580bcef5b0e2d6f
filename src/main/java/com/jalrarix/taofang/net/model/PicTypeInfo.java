/*
 * Groups the pictures of one type: a name, an int pic_type, a list of PicInfo entries and a list
 * of PicSubType entries. Each list is set and returned as the same ArrayList reference.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PicTypeInfo implements Serializable{
    private String name;
    private int pic_type;
    /**
     * PicInfo and PicSubType each carry a sub_type int, the value the two lists share. Nothing in
     * this class links or filters them.
     */
    private ArrayList<PicInfo> pics;
    private ArrayList<PicSubType> subtypes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPic_type() {
        return pic_type;
    }

    public void setPic_type(int pic_type) {
        this.pic_type = pic_type;
    }

    public ArrayList<PicInfo> getPics() {
        return pics;
    }

    public void setPics(ArrayList<PicInfo> pics) {
        this.pics = pics;
    }

    public ArrayList<PicSubType> getSubtypes() {
        return subtypes;
    }

    public void setSubtypes(ArrayList<PicSubType> subtypes) {
        this.subtypes = subtypes;
    }
}
