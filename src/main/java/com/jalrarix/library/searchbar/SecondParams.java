package com.jalrarix.library.searchbar;

/**
 * Request parameter keys. The values are sent as they are, so renaming one changes the request.
 */
public final class SecondParams {

    /**
     * 地区 新房、二手房、租房 对应的字段
     */
    public final static String mright = "mright";
    /**
     * 区域 新房、二手房、租房 对应的字段
     */
    public final static String district = "district";
    /**
     * 区域板块 新房、二手房、租房 对应的字段（单选）
     */
    public final static String blockid = "blockid";
    /**
     * 地铁线路 新房、二手房、租房 对应的字段
     */
    public final static String metroline = "metroline";
    /**
     * 地铁周边 新房、二手房、租房 对应的字段
     */
    public final static String metro = "metro";
    /**
     * 在哪位置字段，对应的搜索参数
     */
    public static final String weizhi = "weizhi";
    /**
     * 朝向
     */
    public final static String forward = "forward";
    /**
     * 装修 二手房、租房 对应的字段 （多选）
     */
    public final static String fitment = "fitment";
    public final static String special = "special";
    /**
     * 商圈 租房 对应的字段
     */
    public final static String streetid = "streetid";
    /**
     * 面积 租房 对应的字段
     */
    public final static String buildarea = "buildarea";
    public final static String years = "years";
    /**
     * 用途 二手房、租房 对应的字段
     */
    public final static String activity = "activity";
    /**
     * 楼层 二手房 对应的字段
     */
    public final static String floor = "floor";
    /**
     * 房型 新房、二手房、租房 对应的字段 (多选)
     */
    public static final String room = "room";
    /**
     * 厅 新房、二手房、租房 对应的字段 (多选)
     */
    public static String hall = "hall";
    /**
     * 卫 新房、二手房、租房 对应的字段 (多选)
     */
    public static String toilet = "toilet";
    /**
     * 特色 新房、二手房、租房 对应的字段 (多选)
     */
    public final static String feature = "features";
    /**
     * 租赁方式 租房 对应的字段 (单选)
     */
    public final static String renttype = "renttype";
    /**
     * 直租类型 租房 对应的字段 (单选)
     */
    public final static String taxonlytype = "taxonlytype";
    /**
     * 最小面积 新房、二手房、租房 对应的字段
     */
    public static final String from_area = "from_area";
    /**
     * 最大面积 新房、二手房、租房 对应的字段
     */
    public static final String to_area = "to_area";
    /**
     * 最小楼层 二手房 对应的字段
     */
    public static final String from_floor = "from_floor";
    /**
     * 最大楼层 二手房 对应的字段
     */
    public static final String to_floor = "to_floor";
    public static final String desc = "desc";
    /**
     * 日租金 租房 对应的字段
     */
    public final static String price_day = "price_day";
    /**
     * 价格
     */
    public final static String price = "price";
    /**
     * 新总价
     */
    public final static String price_new = "price_new";
    /**
     * 建筑年代
     */
    public final static String buildyear = "buildyear";
    /**
     * 最小总价 新房、二手房、租房 对应的字段
     */
    public final static String from_price = "from_price";
    /**
     * 最大总价 新房、二手房、租房 对应的字段
     */
    public final static String to_price = "to_price";
    /**
     * 特色房源 二手房 对应的字段 (多选)
     */
    public final static String house_special = "house_special";
    /**
     * VR看房 二手房 对应的字段
     */
    public final static String is360 = "is360";
    /**
     * 搜索关键字 二手房、新房、租房共用字段
     */
    public final static String keyword = "keyword";
    /**
     * 排序 二手房、新房、租房 对应的字段（单项选择）
     */
    public final static String order = "order";

    /**
     * order_by 二手房、新房、租房 对应的字段（单项选择）
     */
    public final static String order_by = "order_by";

    /**
     * Not final, and holds the same key strings as fujinParam1 and fujinParam2. Changing it at
     * runtime does not affect those two constants.
     */
    public static String leftcoord = "leftcoord";
    public static String rightcoord = "rightcoord";

    public static final String fujinParam1 = "leftcoord";
    public static final String fujinParam2 = "rightcoord";

    public static final String nearbyRadius = "nearby_radius";

    public final static String school_id = "school_id";

    /**
     * 自定义搜索参数
     */
    public static final String zidingyi = "zidingyi";

    /**
     * 数据来源
     */
    public final static String infofrom = "infofrom";

    /**
     * 信息类型
     */
    public final static String infotype = "infotype";

}
