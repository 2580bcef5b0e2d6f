/*
 * A generic page wrapper: a List of T items plus one extra value of type U, whose shape each
 * caller chooses.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class CommunityList<T, U> implements Serializable {
    private List<T> list;
    private U otherinfo;

    public List<T> getList() {
        return list;
    }

    public U getOtherinfo() {
        return otherinfo;
    }
}
