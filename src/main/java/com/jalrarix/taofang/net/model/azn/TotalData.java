package com.jalrarix.taofang.net.model.azn;

import java.io.Serializable;

public class TotalData<T> implements Serializable {
    private int total;
    private RefoundDetail data;

    public int getTotal() {
        return total;
    }

    public RefoundDetail getData() {
        return data;
    }

    public static class RefoundDetail implements Serializable {
    }
}
