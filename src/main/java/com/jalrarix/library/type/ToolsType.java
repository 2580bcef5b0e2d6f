package com.jalrarix.library.type;

/**
 * 金融、更多 工具item type
 */
public interface ToolsType {

    /**
     * 找买房
     */
    int MENU_TYPE_BUY_HOUSE = 1;
    /**
     * 算算贷款
     */
    int MENU_TYPE_CALCULATE = 2;
    /**
     * 计算交税
     */
    int MENU_TYPE_TAXS = 3;
    /**
     * 查房价
     */
    int MENU_TYPE_PRICE_HOUSE = 4;
    /**
     * 学区房
     */
    int MENU_TYPE_XUE_QUE = 5;
    /**
     * 房贷利率
     */
    int MENU_TYPE_HOUSE_PRICE = 6;
    /**
     * 地图导购
     */
    int MENU_TYPE_HOUSE_SUB = 7;
    /**
     * 看房团
     */
    int MENU_TYPE_BUY_HOUSE_ABILITY = 8;
    /**
     * 买房测试
     */
    int MENU_TYPE_BUY_HOUSE_TEST = 9;
    /**
     * 康管办
     */
    int MENU_TYPE_KGBM = 10;

    /**
     * 地图找房
     */
    int MENU_TYPE_MAP = 11;

    /**
     * 提前还款计算器
     */
    int MENU_TYPE_ADVANCE_REFUND = 12;

    /**
     * 公积金计算器
     */
    int MENU_FUNDS_CALCULATOR = 13;

    /**
     * 新闻专栏
     */
    int MENU_NEWS_COLUMN = 14;
    /**
     * 查彩票
     */
    int MENU_LOTTERY_QUERY = 15;

    /**
     * 榜你找房
     */
    int MENU_BANGNI_FINDHOUSE = 16;
}
