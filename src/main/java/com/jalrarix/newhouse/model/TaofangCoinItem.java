package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class TaofangCoinItem implements Serializable {
    private String ruleName;
    private int amount;
    private java.util.Date happenTime;

    public String getRuleName() {
        return ruleName;
    }

    public int getAmount() {
        return amount;
    }

    public java.util.Date getHappenTime() {
        return happenTime;
    }
}
