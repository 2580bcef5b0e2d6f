/*
 * Constants-only interface holding int codes for ad slots and placement types plus String ad IDs,
 * with no methods or state. All fields are compile-time constants that get inlined into callers,
 * so changing a value requires recompiling the code that reads it.
 */
package com.jalrarix.library.type;

/**
 * AdType
 */
public interface AdType {

    /**
     * 插屏广告界面停留时间
     */
    int FULL_SCREEN_CLOSE_TIME = 5 * 1000;

    /**
     * 悬浮的广告item
     */
    int AZN_BANNER = 70;
    /**
     * 滚屏的广告item
     */
    int AZN_FULL_SCREEN = 71;

    /**
     * 广告插屏的类型，所有type
     */
    int NEW_FULL_SCREEN = 1;
    /**
     * Placement codes are not contiguous (1–5, 17, 23–26, 28, 29, 68, 69, plus 70 and 71 above),
     * so check a new code against all of them to avoid a clash.
     */
    int NEW_SCROLL = 2;
    int SELL_SCROLL = 3;
    int RENT_SCROLL = 4;
    int HOME_SCROLL = 5;
    int NEW_DETAIL = 23;
    int NEWS_HOME_SCROLL = 24;
    int NEWS_DETAIL = 25;
    int NEW_SEARCH_LIST = 26;
    int NEWS_DETAIL_TOP_SCROLL = 28;
    int COMMUNITY_SCROLL = 29;
    int LINE_EVENT_HOME = 17;
    int SECOND_DETAIL = 68;
    int RENT_DETAIL = 69;

    /**
     * 阿拉丁广告ID 悬浮的广告item
     */
    String LADDER_SCROLL = "app_newhouse_jietituan_about";

    /**
     * Paired String IDs, one for the sell publish page and one for the want-to-buy page.
     */
    String PUBLISH_SELL_AD = "app_usercenter_publish_banner";
    String PUBLISH_WANT_AD = "app_usercenter_want_buy_banner";

    String PUBLISH_SELL_SUCCESS_AD = "app_sell_persion_sale_success";
    String PUBLISH_RENT_SUCCESS_AD = "app_sell_persion_rent_success";

    /**
     * 我悬赏页阿拉丁广告ID-判断中间或底部
     */
    String USERCENTER_SCROLL = "app_usercenter";

    String SHOP_MALL_AD = "app_market_about";

    String VR_SEE_AD = "app_vr_house_list";

    /**
     * 二手房vr看房列表页阿拉丁
     */
    String VR_SEE_SECOND_AD = "app_sell_list_vr_banner";

    /**
     * 二手房详情阿拉丁广告id(VR找房-我也想要)
     */
    String SECOND_DETAIL_AD = "app_sell_house_detail_right";
    /**
     * 二手房列表页阿拉丁广告id(行情价格页)
     */
    String SECOND_LIST_AD = "app_sell_list_dialog";

    /**
     * 排名广告，先请求列表页，再根据列表返回的字段  app_sell_list_index  请求
     */
    String BLOCK_RANK_AD = "app_sell_list_index";
}
