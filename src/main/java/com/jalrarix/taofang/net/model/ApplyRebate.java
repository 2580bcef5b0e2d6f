/*
 * Holds the seven fields of a rebate application and builds from them a sorted name=value string
 * that ends with a key read from MyOrder.key. A sign value is kept alongside but is not produced
 * here.
 */
package com.jalrarix.taofang.net.model;

import java.util.Arrays;

public final class ApplyRebate {

    private String contract_img;
    private String contract_no;
    private String IDcard;
    private String out_trade_no;
    private String phone;
    private String userid;
    private String username;

    /**
     * Being protected in a final class, sign is reachable directly only from this package, besides
     * through the accessors.
     */
    protected String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * String concatenation turns an unset field into the text null, so a missing phone gives
     * phone=null instead of leaving the pair out.
     */
    public String getDigestParams() {
        String[] params = new String[7];
        params[0] = "contract_img=" + contract_img;
        params[1] = "contract_no=" + contract_no;
        params[2] = "IDcard=" + IDcard;
        params[3] = "out_trade_no=" + out_trade_no;
        params[4] = "phone=" + phone;
        params[5] = "userid=" + userid;
        params[6] = "username=" + username;
        // Each pair of names differs before its '=', so the values never affect the order.
        // Uppercase 'I' sorts before lowercase letters, giving IDcard, contract_img, contract_no,
        // out_trade_no, phone, userid, username.
        Arrays.sort(params);//参数名升序
        StringBuilder params_join = new StringBuilder(120);
        for (String param : params) {
            params_join.append(param).append("&");
        }
        // Every pair, the last one included, is followed by '&', so the key comes straight after
        // it: ...&username=value&key=...
        params_join.append("key=").append(MyOrder.key);
        return params_join.toString();
    }

    public String getContract_img() {
        return contract_img;
    }

    public void setContract_img(String contract_img) {
        this.contract_img = contract_img;
    }

    public String getIDcard() {
        return IDcard;
    }

    public void setIDcard(String IDcard) {
        this.IDcard = IDcard;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContract_no() {
        return contract_no;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }
}
