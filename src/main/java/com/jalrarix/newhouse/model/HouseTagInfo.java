/*
 * A selectable tag with public fields: isCheck starts false, and value and id start as the literal
 * texts "name" and "id" until overwritten.
 */
package com.jalrarix.newhouse.model;

public class HouseTagInfo {
    private static final String TAG = "HouseTagInfo";
    private static final boolean DEBUG = true;


    public boolean isCheck = false;
    public String value = "name";
    public String id = "id";
}
