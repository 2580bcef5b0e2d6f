package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class TaxConfig implements Serializable {
    private NewHouse newHouse;
    private Second second;

    public NewHouse getNewHouse() {
        return newHouse;
    }

    public Second getSecond() {
        return second;
    }

    public static class NewHouse implements Serializable {
    }

    public static class Second implements Serializable {
    }
}
