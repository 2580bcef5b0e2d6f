/*
 * Serializable holder for a list of House objects, returned as stored by getList.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class RecommendData implements Serializable {
    private List<House> list;

    public List<House> getList() {
        return list;
    }
}
