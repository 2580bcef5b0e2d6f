package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class HouseCardBean implements Serializable {
    private List<HouseCardBean.AdModule> adModule;
    private HouseCardBean.HouseCard houseCard;
    private HouseCardBean.RecommendHouseList recommendHouseList;

    public List<HouseCardBean.AdModule> getAdModule() {
        return adModule;
    }
    public AdModule AdModule;

    public HouseCardBean.HouseCard getHouseCard() {
        return houseCard;
    }

    public HouseCardBean.RecommendHouseList getRecommendHouseList() {
        return recommendHouseList;
    }

    public static class AdModule implements Serializable {
    }

    public static class HouseCard implements Serializable {
    }

    public static class RecommendHouseList implements Serializable {
    }
}
