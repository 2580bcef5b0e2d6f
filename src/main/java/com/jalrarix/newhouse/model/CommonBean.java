/*
 * Carries house, order, payment and refresh-quota values together in one flat, serializable bean
 * with plain accessors. Identifiers, flags and money amounts are strings. Pay status and the
 * refresh and booking counters are ints, which read as 0 when never set. Nothing here links
 * related fields, so each must be set on its own.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list changes the derived one and breaks
 * reading previously serialized copies.
 */
public class CommonBean implements Serializable {

    private String house_id; //: 1340
    private String is_open; //: 1
    private String id; //: 4216
    private String is_exist; //: 0
    private String hasBuy; //: 0
    /**
     * Kept as text, so a value like "0.00" is never parsed or rounded here. It is separate from
     * price, and setting one does not change the other.
     */
    private String order_price; //: "0.00" 订单金额
    private String order_id;//订单id
    /**
     * A separate field from house_id, with its own accessors. Setting one leaves the other
     * unchanged, so callers must read the one that was actually filled.
     */
    private String houseId;



    private String package_type; //: "gold"
    /**
     * An unset primitive defaults to 0, which is the unpaid value in the comment above, so a
     * missing status reads as unpaid.
     */
    private int pay_status; //:0未支付
    private String pay_key; //: ""
    private String transaction_id; //: ""
    private String have_manual_normal_refresh; //: ""补满限免刷新数新增
    private int refresh_num; //:0
    private String promote_id; //: ""加推鉴权id
    private String price; // 支付的金额
    /**
     * Both remaining counters default to 0, and their setters accept any int, including negatives.
     */
    private int surplus_yuyue_num; //剩余批量预约次数
    private int surplus_refresh_num; //剩余普通刷新次数

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getIs_exist() {
        return is_exist;
    }

    public void setIs_exist(String is_exist) {
        this.is_exist = is_exist;
    }



    public String getHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(String hasBuy) {
        this.hasBuy = hasBuy;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_key() {
        return pay_key;
    }

    public void setPay_key(String pay_key) {
        this.pay_key = pay_key;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getHave_manual_normal_refresh() {
        return have_manual_normal_refresh;
    }

    public void setHave_manual_normal_refresh(String have_manual_normal_refresh) {
        this.have_manual_normal_refresh = have_manual_normal_refresh;
    }

    public int getRefresh_num() {
        return refresh_num;
    }

    public void setRefresh_num(int refresh_num) {
        this.refresh_num = refresh_num;
    }

    public String getPromote_id() {
        return promote_id;
    }

    public void setPromote_id(String promote_id) {
        this.promote_id = promote_id;
    }

    public int getSurplus_yuyue_num() {
        return surplus_yuyue_num;
    }

    public void setSurplus_yuyue_num(int surplus_yuyue_num) {
        this.surplus_yuyue_num = surplus_yuyue_num;
    }

    public int getSurplus_refresh_num() {
        return surplus_refresh_num;
    }

    public void setSurplus_refresh_num(int surplus_refresh_num) {
        this.surplus_refresh_num = surplus_refresh_num;
    }
}
