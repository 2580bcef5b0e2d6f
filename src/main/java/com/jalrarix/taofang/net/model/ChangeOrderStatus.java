package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The request that changes an online order's status ("close", "refund"), signed like the other
 * order requests.
 */
public class ChangeOrderStatus implements Serializable {
    private String userid;
    private String out_trade_no;
    private String status;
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

    /** The sorted "name=value" pairs joined with "&", then "key=" and the order key. */
    public String getDigestParams() {
        String[] params = {"out_trade_no=" + out_trade_no, "status=" + status, "userid=" + userid};
        Arrays.sort(params);
        StringBuilder sb = new StringBuilder(80);
        for (String p : params) {
            sb.append(p).append('&');
        }
        return sb.append("key=").append(MyOrder.key).toString();
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
