/*
 * Integer ids for home-page menu entries. Each constant has its own value from 1 to 61, and 26 and
 * 54 are unused.
 */
package com.jalrarix.library.constant;

/**
 * 主页菜单静态常量
 */
public class MenuConstant {
	/**
	 * 菜单分类 1.新房 2.二手房 3.租房 4.商品房 5.装修 6.活动 7.房价
	 */
	public static final int MENU_TYPE_NEWHOUSE = 1;
	public static final int MENU_TYPE_SECONDHOUSE = 2;
	public static final int MENU_TYPE_RENTHOUSE = 3;
	public static final int MENU_TYPE_GOODS = 4;
	public static final int MENU_TYPE_DECORATION = 5;
	public static final int MENU_TYPE_EVENT = 6;
	public static final int MENU_TYPE_PRICE = 7;
	/**
	 * The category list in the comment above stops at 7; values from 8 onward are described only
	 * by their names and trailing comments.
	 */
	public static final int MENU_TYPE_RENT = 8;
	public static final int MENU_TYPE_SELL = 9;
	/**
	 * General forum entry, separate from the per-city forum ids 15 to 20. Those ids match the
	 * getCityForum cities nj, hf, cz, wh, wx and sz, but not hz, ks, xa, cq or sy.
	 */
	public static final int MENU_TYPE_BBS = 10;
	public static final int MENU_TYPE_INDUSTRY_DYNAMIC = 11;
	public static final int MENU_TYPE_CALCULATE = 12;
	public static final int MENU_TYPE_NEWS_RECORD = 13; // 新闻收藏
	public static final int MENU_TYPE_BargainlHouse = 14;// 降价房
	public static final int MENU_TYPE_NJ_BBS = 15; // 南京论坛 华侨路茶坊
	public static final int MENU_TYPE_HF_BBS = 16;// 合肥论坛
	public static final int MENU_TYPE_CZ_BBS = 17;// 常州论坛
	public static final int MENU_TYPE_WH_BBS = 18;// 鸠兹茶坊
	public static final int MENU_TYPE_WX_BBS = 19;// 无锡论坛
	public static final int MENU_TYPE_SZ_BBS = 20;// 苏州市论坛 姑苏茶坊
	public static final int MENU_TYPE_NEWS = 21;//新闻
	public static final int MENU_TYPE_QIANDAO = 22; // 签到抽奖
	public static final int MENU_TYPE_CHAFANGJIA = 23;// 查房价
	public static final int MENU_TYPE_ONLINE_PURCHASE = 24; // 在线购房
	public static final int MENU_TYPE_FBS = 25;// 房博士
	/**
	 * The value 26, between MENU_TYPE_FBS and this constant, is not assigned.
	 */
	public static final int MENU_TYPE_BRAND = 27;// 品牌
	public static final int MENU_TYPE_COMMUNITY = 28;//小区

	public static final int MENU_TYPE_OVERSEAS = 29;// 海外置业
	public static final int MENU_TYPE_AZN = 30;// 安住网
	public static final int MENU_TYPE_XUE_QUE = 31;// 学区
	public static final int MENU_TYPE_PUBLISH = 32;//发布信息

	public static final int MENU_TYPE_TUANGOU = 33;//团购
	public static final int MENU_TYPE_ALL = 34;//全部频道
	public static final int MENU_TYPE_QIU_GOU = 35; // 求购
	public static final int MENU_TYPE_SHOP = 36;//商铺
	public static final int MENU_TYPE_QIU_ZU = 37;//求租
	public static final int MENU_TYPE_AUCTION = 38; // 拍卖
	public static final int MENU_TYPE_ZHI_XIAO = 39;// 置小
	public static final int MENU_TYPE_MAP = 40;// 房产地图

	public static final int MENU_TYPE_HOUSEHOLD = 41;// 居家
	/**
	 * Distinct from MENU_TYPE_DECORATION (5), although both carry the 装修 label; a comparison
	 * against 5 does not match this id.
	 */
	public static final int MENU_TYPE_DECORATE = 42;// 装修
	public static final int MENU_TYPE_DESIGNER = 43;// 设计师

	public static final int MENU_TYPE_PRODUCT = 44;// 材料
	public static final int MENU_TYPE_SHEQUN = 45;//社群

	public static final int MENU_TYPE_CHECK = 46;// 验房

	/**
	 * Some constants from here on have no TYPE in the name, such as this one and MENU_BUY_PROGRAM,
	 * but they share the same id space.
	 */
	public static final int MENU_FIND_BLOCK = 47; // 发现板块
	public static final int MENU_BUY_PROGRAM = 48;//买房方案
	public static final int MENU_TYPE_TFKT = 49;// 淘房课堂

	public static final int MENU_TYPE_LADDER = 50;// 梯子

	public static final int MENU_TYPE_YANGLAO = 51;//养老
	public static final int MENU_TYPE_JINRONG = 52;// 金融

	public static final int MENU_TYPE_VRKANFANG = 53;//VR房源

	/**
	 * The value 54 is skipped between MENU_TYPE_VRKANFANG and this constant.
	 */
	public static final int MENU_TYPE_ZHIJI = 55;//置业大咖

	public static final int MENU_TYPE_H5 = 56;//通用H5
	public static final int MENU_TYPE_NEWS_COLUMNS_DETAIL = 57;//新闻栏目列表

	public static final int MENU_CLOUD_HOUSE = 58;//云上看房

	public static final int MENU_TYPE_LIVE = 59;//直播

	public static final int MENU_BUY_HOUSE_ICON = 60;//抢房icon

	/**
	 * The highest id in the class.
	 */
	public static final int MENU_QUERT_LOTTERY = 61;//中奖查询
}
