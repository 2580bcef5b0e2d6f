/*
 * Mutable holder for a listing's editable fields, every value including price, floor and
 * refrashnum stored as a public string with no accessors or logic.
 */
package com.jalrarix.newhouse.model;

import java.util.List;

public class PublishInfo {
    public String id;
    public String name;
    public String telno;
    public String infotype;
    public String title;
    public String remark;
    public String blockId;
    public String blockname;
    /**
     * The list reference is stored as assigned, with no copy.
     */
    public List<String> pics;
    public String district;
    public String price;
    public String priceterm;
    public String pricetype;
    public String buildarea;
    public String room;
    public String hall;
    public String toilet;
    public String floor;
    public String totalfloor;
    public String fitment;
    public String mright;
    public String floormsg;
    public String telno_new;
    public String tel400;
    public String contactor;
    public String buildingnum;//楼栋号
    public String unitnum;//单元号
    public String roomnum;//房号
    public String contract_type;//合同类型
    public String contract_number;//合同编号
    public String identity_card_number;//身份证号
    public String sellaverprice;//参考销售成交价
    public String shikan;//是否接受实勘
    public String buildyear;//建筑年代
    public String lctype;//房屋类型
    public String subfloor;//所属楼层
    public String forward;
    public String streetid;
    public String feature_id;
    /**
     * A string here, while PublishHouse keeps refrashnum as an int, so moving a value between the
     * two needs a conversion.
     */
    public String refrashnum;


}
