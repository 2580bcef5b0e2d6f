package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class CasResultData implements Serializable {
    private UserBean attrs;
    private int remainNum;

    public UserBean getAttrs() {
        return attrs;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public static class UserBean implements Serializable {
    }
}
