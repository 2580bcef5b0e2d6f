package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class DecorateListBean implements Serializable {

    public static class Listing implements Serializable {
    }
}
