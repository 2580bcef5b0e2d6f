package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class SecondMapSearchBlock implements Serializable {
    private String blockId;
    private String blockName;
    private String lat;
    private String lng;
    private String sellCount;
    private String rentCount;
    private String sellAverPrice;
    private String xiaoxuexuequ;
    private String zhongxuexuequ;

    public String getBlockId() {
        return blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSellCount() {
        return sellCount;
    }

    public String getRentCount() {
        return rentCount;
    }

    public String getSellAverPrice() {
        return sellAverPrice;
    }

    public String getXiaoxuexuequ() {
        return xiaoxuexuequ;
    }

    public String getZhongxuexuequ() {
        return zhongxuexuequ;
    }
}
