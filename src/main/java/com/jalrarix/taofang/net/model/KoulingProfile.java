/*
 * Read-only profile holding a cmdWord, an hdid, three picture strings pic1 to pic3, a shuoming
 * string and an effective flag, none of them assigned inside the class.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class KoulingProfile implements Serializable {
    private String cmdWord;
    private String hdid;
    private String pic1;
    private String pic2;
    private String pic3;
    private String shuoming;
    /**
     * False when never written, so such a profile reads as not effective.
     */
    private boolean effective;

    public String getCmdWord() {
        return cmdWord;
    }

    public String getHdid() {
        return hdid;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getShuoming() {
        return shuoming;
    }

    public String getPic3() {
        return pic3;
    }

    public boolean isEffective() {
        return effective;
    }
}
