/*
 * Names the string keys that routed screens use for extras; the string value, not the field name,
 * is what is written and read, so KEY_WORD travels as "keyword". Interface fields are implicitly
 * public static final, which makes the written modifiers redundant.
 */
package com.jalrarix.library.route.arouter;

/**
 * ARouter Key
 */
public interface ARouterKey {

    public static final String REQUEST = "request";

    // BLOCK Keys
    public static final String KEY_WORD = "keyword";
    public static final String BLOCK_ID = "blockId";

    // HOUSE Keys
    public static final String BUILDING_ID = "buildingId";
    public static final String HOUSE_ID = "houseId";
    public static final String CITY = "city";

    /**
     * Generic keys such as "request", "data", "type" and "path" can be used by many screens, but a
     * Bundle keeps one value per key, so two extras with the same key on one route overwrite each
     * other.
     */
    public static final String DATA = "data";

    // LIVE
    public static final String TAB = "tab";

    public static final String KEY_TRANSACTION_ID = "transactionId";
    public static final String CONSULTANT_ID = "consultantId";
    public static final String IS_SELL = "isSell";

    // 直播间 视频状态
    public static final String VIDEO_STATUS = "videoStatus";

    // 经纪人
    public static final String KEY_BROKER = "broker";

    public static final String IS_HOUSE = "isHouse";

    public static final String KEY_HOUSE = "house";
    public static final String HOUSE_TYPE = "houseType";

    public static final String PAGE_ID = "pageId";

    public static final String ORDER_ID = "orderId";

    public static final String IS_CREDENTIALS = "isCredentials";
    public static final String IS_DEPOSIT = "isDeposit";
    public static final String IS_OTHER_DONE = "isOtherDone";

    // 发票类型
    public static final String KEY_INVOICE_TYPE = "invoiceType";

    /** 新房跳转：新房ID */
    public static final String NEW_HOUSE_ID = "newHouseId";
    /** 新房跳转：渠道ID */
    public static final String NEW_HOUSE_CHANNEL = "newHouseChannel";
    /** 扫码标示*/
    public static final String SCAN_CODE = "scanCode";
    /** 扫码状态*/
    public static final String SCAN_STATUS = "scanStatus";

    // 发布
    /** 文件路径*/
    public static final String PATH = "path";
    public static final String FORM = "form";
    public static final String TYPE = "type";

    public static final String LIVE_SHARE_CARD_INFO = "liveShareCardInfo";

    /**
     * "accid" is all lowercase; keys are matched exactly, case included.
     */
    public static final String ACCID = "accid";

}
