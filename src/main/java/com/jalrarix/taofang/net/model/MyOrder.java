package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class MyOrder implements Serializable {
    private int report_status;
    private int order_status;
    private int step_status;
    private int pay_status;
    private int type;
    private String lpname;
    private String status_desc;
    private String desc;
    private String discount_note;
    private String cover;
    private String room_num_name;
    private String housetype;
    private String area;
    private String houseprice;
    private String total_fee;
    private String lpid;
    private String channel;
    private String project_id;
    private String cp_payurl;
    private String out_trade_no;
    private String back_fee;

    public int getReport_status() {
        return report_status;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getStep_status() {
        return step_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getType() {
        return type;
    }

    public String getLpname() {
        return lpname;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount_note() {
        return discount_note;
    }

    public String getCover() {
        return cover;
    }

    public String getRoom_num_name() {
        return room_num_name;
    }

    public String getHousetype() {
        return housetype;
    }

    public String getArea() {
        return area;
    }

    public String getHouseprice() {
        return houseprice;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getLpid() {
        return lpid;
    }

    public String getChannel() {
        return channel;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getCp_payurl() {
        return cp_payurl;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getBack_fee() {
        return back_fee;
    }
    /** The key that the order requests are signed with. */
    public static final String key = "YOUR_ORDER_SIGN_KEY";

    public static class PostData implements Serializable {
    }

    public static class CommonParams implements Serializable {
    }
}
