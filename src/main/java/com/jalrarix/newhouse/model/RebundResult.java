package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class RebundResult implements Serializable {
    private int result;
    private RefoundDetail data;
    private String msg;

    public int getResult() {
        return result;
    }

    public RefoundDetail getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
