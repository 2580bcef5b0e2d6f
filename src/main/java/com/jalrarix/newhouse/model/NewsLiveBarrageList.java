/*
 * Holds a list of barrage strings and an int lastid, both read-only.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class NewsLiveBarrageList implements Serializable {
    private List<String> lists;
    private int lastid;

    public List<String> getLists() {
        return lists;
    }

    public int getLastid() {
        return lastid;
    }
}
