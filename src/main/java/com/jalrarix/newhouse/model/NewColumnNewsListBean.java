/*
 * Holds one page of a news column: its News list, an int newnums and the column's intro as a
 * NewsChoiceColumn.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class NewColumnNewsListBean implements Serializable {
    private List<News> list;
    private int newnums;
    private NewsChoiceColumn intro;

    public List<News> getList() {
        return list;
    }

    public int getNewnums() {
        return newnums;
    }

    public NewsChoiceColumn getIntro() {
        return intro;
    }
}
