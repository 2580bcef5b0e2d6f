/*
 * A list of MyAssess items with an int total that is stored apart from the list, so it need not
 * equal the list's size.
 */
package com.jalrarix.taofang.net.model;

import java.util.List;

import java.io.Serializable;

public class MyRecordData implements Serializable {
    private List<MyAssess> list;
    private int total;

    public List<MyAssess> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
