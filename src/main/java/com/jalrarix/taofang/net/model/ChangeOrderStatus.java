package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class ChangeOrderStatus implements Serializable {
    private String userid;
    private String out_trade_no;
    private String status;
    private String digestParams;
    private String sign;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDigestParams() {
        return digestParams;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
