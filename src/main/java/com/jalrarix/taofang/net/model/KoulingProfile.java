package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class KoulingProfile implements Serializable {
    private String cmdWord;
    private String hdid;
    private String pic3;
    private boolean effective;

    public String getCmdWord() {
        return cmdWord;
    }

    public String getHdid() {
        return hdid;
    }

    public String getPic3() {
        return pic3;
    }

    public boolean isEffective() {
        return effective;
    }
}
