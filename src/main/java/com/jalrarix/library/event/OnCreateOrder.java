/*
 * Event pairing an order payload passed as a String with an integer type code.
 */
package com.jalrarix.library.event;

/**
 * 创建订单
 */
public class OnCreateOrder {
    public String orderInfoBean;
    public int type;

    public OnCreateOrder(String orderInfoBean, int type) {
        this.orderInfoBean = orderInfoBean;
        this.type = type;
    }
}
