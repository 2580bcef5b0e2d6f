/*
 * Wraps a single list of SearchResultModel items, which is read through getList.
 */
package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;

import java.util.List;

public class TotalData1<T> implements Serializable {
    private List<SearchResultModel> list;

    public List<SearchResultModel> getList() {
        return list;
    }
}
