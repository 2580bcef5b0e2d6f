/*
 * Plain holder for a tag's ID, name and type code, filled field by field after the empty
 * constructor or all at once.
 */
package com.jalrarix.newhouse.model;

public class RecommentHouseRequest {
    public RecommentHouseRequest(){

    }

    public RecommentHouseRequest(String tagId,String tagName,int type){
        this.tagId = tagId;
        this.tagName = tagName;
        this.type = type;
    }

    public String tagId;
    public String tagName;
    public int type;
}
