/*
 * Pairs an int total with one list of items of type T; both are only read.
 */
package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;
import java.util.List;

public class TotalData<T> implements Serializable {
    private int total;
    private List<T> data;

    public int getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }

}
