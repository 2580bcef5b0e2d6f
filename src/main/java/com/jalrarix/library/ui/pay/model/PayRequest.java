/*
 * Holds the fields of a purchase request and turns them into a string map for sending. Instances
 * come only from the static factories, which copy package data from a BuyRefreshBean and add the
 * row id, source and table type. Callers then read the result through getParams.
 */
package com.jalrarix.library.ui.pay.model;

import com.jalrarix.library.ui.pay.PayFrom;
import com.jalrarix.library.ui.util.MyConvertUtil;
import com.jalrarix.taofang.net.model.BuyRefreshBean;

import java.io.Serializable;
import java.util.Map;

public class PayRequest implements Serializable {
    public String package_type;     //用户购买的商品类目
    public String tbl;              //用户购买的商品表名
    public String rowid;            //用户购买的商品ID
    public String package_id;       //购买套餐时，表示套餐ID
    public String package_keyword;  //购买套餐时，表示套餐标签
    public String package_days; //购买套餐持续天数
    public String price;  //价格
    public String puid;   // 产生此次充值购买的全网唯一id
    public String use_coupon;  //使用优惠券 1-使用 0-不使用
    public String rent_id;  //消费者id

    public PayFrom from;
    public String tbl_type;

    /**
     * Private, so every request starts from a factory. Fields the factories leave unset, such as
     * puid, use_coupon and rent_id, stay null until a caller assigns them.
     */
    private PayRequest() {
    }

    /**
     * 使用默认 tbl_type
     */
    public static PayRequest getPublishRequest(BuyRefreshBean bean, String tbl_id, PayFrom from) {
        return getPublishRequest(bean, tbl_id, from, "");
    }

    public static PayRequest getPublishRequest(BuyRefreshBean bean, String tbl_id, PayFrom from, String tbl_type) {
        // A null bean yields an empty request in which rowid, from and tbl_type also stay null,
        // whatever the other arguments are.
        if (bean == null) {
            return new PayRequest();
        } else {
            PayRequest request = new PayRequest();
            request.package_type = bean.getPackage_type();
            request.tbl = bean.getTbl();
            request.package_id = bean.getId();
            request.package_keyword = bean.getPackage_keyword();
            // Price and duration come from the nested description, so without it both stay null.
            if (bean.getPackage_desc() != null) {
                request.price = bean.getPackage_desc().getPrice();
                request.package_days = bean.getPackage_desc().getDay();
            }
            request.rowid = tbl_id;
            request.from = from;
            request.tbl_type = tbl_type;
            return request;
        }
    }

    public Map<String, String> getParams() {
        return MyConvertUtil.obj2Map(this);
    }
}
