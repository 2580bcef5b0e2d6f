/*
 * Holds broadcast action strings, intent extra keys and search-type keys shared across the app,
 * plus one int that serves as both an activity request code and an extra value.
 * AppMethods.showCityChange builds its location-finished broadcast from
 * INTENT_ACTION_LOCATION_FINISH and uses LOCATION_FINISH, LOCATION_TAG and LOCATION_CHANGE as
 * extra keys, so the sender and every receiver must read the same constants. The class is
 * deprecated but is still referenced by AppMethods.
 */
package com.jalrarix.library.tool;

/**
 * 广播Action
 **/

@Deprecated
public class ActionCode {

	// 定位
	/**
	 * 定位中
	 */
	public static final String LOCATION_TAG = "location_tag";
	/**
	 * Extra key in the location-finished broadcast: AppMethods.showCityChange puts OPEN_GPS (1)
	 * under it when the user accepts the city switch and 3 when they decline, so receivers branch
	 * on those two values.
	 */
	public static final String LOCATION_FINISH = "location_finish";
	/**
	 * 定位改变了城市
	 */
	public static final String LOCATION_CHANGE = "location_CHANGE";
	/**
	 * 定位结束的广播
	 */
	public static final String INTENT_ACTION_LOCATION_FINISH = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH";

	/**
	 * 首页
	 */
	public static final String UI_CHANGE = "com.jalrarix.newhouse.action.UI_CHANGE";
	/**
	 * Intent actions match by exact string, so a receiver filter must use these constants rather
	 * than retyped text, or a one-letter difference silently drops the broadcast.
	 */
	public static final String CHOOSE_HOME_UI_CHANGE = "com.jalrarix.newhouse.action.CHOOSE_HOME_UI_CHANGE";
	public static final String INTENT_ACTION_REFRESH_PERSON_MOBILE = "com.jalrarix.newhouse.intent.action.REFRESH_MOBILE";
	public static final String INTENT_RELOAD_PERSON_MENU = "com.jalrarix.newhouse.intent.action.INTENT_RELOAD_PERSON_MENU";
	public static final String INTENT_ACTION_TREND_ATTEND_OPRATE = "com.jalrarix.newhouse.intent.action.TREND_ATTEND_OPRATE";
	public static final String INTENT_ACTION_KOULING_PROFILE = "com.jalrarix.newhouse.intent.action.KOULING_PROFILE";
	public static final String INTENT_ACTION_SIGN = "com.jalrarix.newhouse.intent.action.sign";
	/**
	 * 个人点赞
	 */
	public static final String INTENT_ACTION_PERSON_ACTIVITES = "com.jalrarix.newhouse.intent.action.PERSON_ACTIVITES";
	public static final String INTENT_ENABLE_IMAGE_CHANGED = "com.jalrarix.newhouse.intent.action.ENABLE_IMAGE_CHANGED";
	public static final String INTENT_ACTION_GET_CRASH="com.jalrarix.newhouse.intent.action.INTENT_ACTION_GET_CRASH";

	public static final String INTENT_ACTION_PUSH_MSG = "com.jalrarix.newhouse.intent.action.PUSH_MSG";//扫描push消息
	// 登录
	public static final String INTENT_ACTION_LOGOUT = "com.jalrarix.newhouse.intent.action.LOGOUT"; // Logout
	//打底信息广播
	public static final String INTENT_ACTION_BOTTOM_TIPS = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_BOTTOM_TIPS";
	//微信登录授权
	public static final String INTENT_ACTION_WECHAT_AUTHOR_SUCCESS = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_AUTHOR_SUCCESS";
	//微信支付
	public static final String INTENT_ACTION_WECHAT_PAY_SUCCESS = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS";
	/**
	 * Payment outcomes arrive as three separate actions, so a receiver that must react to every
	 * outcome has to register success, fail and cancel together.
	 */
	public static final String INTENT_ACTION_WECHAT_PAY_FAIL = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_FAIL";
	public static final String INTENT_ACTION_WECHAT_PAY_CANCLE = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_CANCLE";
	
	// 全局
	public static final String INTENT_ACTION_CHANGE_CITY = "com.jalrarix.newhouse.intent.action.CHANGE_CITY"; // Switch cities
	public static final String INTENT_SEARCH_CONDITION_FINISH = "com.jalrarix.newhouse.intent.action.INTENT_SEARCH_CONDITION_FINISH";
	/**
	 * This value uses a tool.ActionCode prefix instead of the intent.action prefix of its
	 * neighbours, so a filter built by copying the others' pattern would not match it.
	 */
	public static final String INTENT_CHOOSE_BLOCK_FINISHED = "com.jalrarix.newhouse.tool.ActionCode.INTENT_CHOOSE_BLOCK_FINISHED"; // 筛选区域完成，用于卖二三租车位
	public static final String INTENT_ACTION_UP_LOAD_IMAGE = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_UP_LOAD_IMAGE";
	//小区贴吧点赞
	public static final String INTENT_ACTION_COMMUNITY_FAV = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV";
	//twitter点赞
	public static final String INTENT_ACTION_ZAN_STATE_UPDATE = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_ZAN_STATE_UPDATE";
	//twitter评论数量更新
	public static final String INTENT_ACTION_HOUSE_COMMENT_STATE_UPDATE = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_HOUSE_COMMENT_STATE_UPDATE";
	//news点赞
	public static final String INTENT_ACTION_NEWS_ZAN_STATE_UPDATE = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_ZAN_STATE_UPDATE";
	//news评论数量更新
	public static final String INTENT_ACTION_NEWS_COMMENT_STATE_UPDATE = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_COMMENT_STATE_UPDATE";
	//更新我的关注列表
	public static final String INTENT_ACTION_COMMUNITY_BIG_UPDATE = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_BIG_UPDATE";
	//发送头条直播信息
	public static final String INTENT_ACTION_NEWS_LIVE_LATEST= "com.jalrarix.newhouse.intent.action.NEWS_LIVE_LATEST";
	
	/**
	 * Request code passed to startActivityForResult when AppMethods opens the system location
	 * settings, so onActivityResult compares against 1. It is also the LOCATION_FINISH value sent
	 * when a city switch is accepted.
	 */
	public static final int OPEN_GPS = 1;
	
	// 内购
	public static final String KFT_SEARCH = " condo_tour"; // 内购
	/**
	 * Keys from here on are plain identifiers, not intent actions. Each value must stay distinct
	 * from the others so that code keyed on them can tell the search types apart.
	 */
	public static final String SHOP_SEARCH = "shop_search"; // 商铺
	public static final String SELL_SEARCH = "sell_search"; // 写字楼出售
	public static final String RENT_SEARCH = "rent_search"; // 写字楼出租
	public static final String FBS_SEARCH = "fbs_search"; // 房博士
	public static final String CFJ_SEARCH = "CFJ_search"; // 筛选
	public static final String COMMUNITY_SEARCH = "community_search";
	public static final String PRICE_TREND_SEARCH = "price_trend_search"; // 楼市行情
	public static final String ALL_SEARCH_ENTRY = "all_search_entry";

	// 新首页
	public static final String NEW_SEARCH = "new_search"; // 新房
	public static final String NEWS_SEARCH = "news_search"; // 楼市头条
	public static final String XQDT_SEARCH = "xqdt_search"; // 小区大图
	public static final String XQDT_SCHOOL_SEARCH = "xqdt_school_search"; // 楼市动态周边配套学校
	public static final String XQDT_BLOCK_SEARCH = "xqdt_block_search";
	public static final String BLOCK_SEARCH = "block_search";
    public static final String BLOCK_SCOPE_SEARCH = "block_scope_search";
	public static final String HDHREF = "hdref";// 下单
	/**
	 * 中间的广播过滤器
	 */
	public static final String CFJ_SEARCH_BLOCK = "CFJ_search_block";
	// 金融数据搜索(金融列表、房贷服务、个人信贷)
	public static final String FINACE_SEARCH = "finace_search";
	// 房产资讯存储的查询键值
	/** 房产资讯搜索的缺省条件 */
	public static final String PREFERENCE_SEARCH_DEFAULT = "默认";
	/** 房产资讯搜索的任意条件 */
	public static final String PREFERENCE_SEARCH_NOCHOSE = "任意";
	/** 社区搜索 */
	public static final String COMMUNITY_SEARCH_FORUM = "community_search_block";
	/** 社区帖子搜索 */
	public static final String COMMUNITY_SEARCH_THREAD = "community_search_post";
	/**
	 * Like the search keys above, these are bare identifiers, and their text must not collide with
	 * any other key in this class.
	 */
	public static final String QIU_GOU = "qiu_gou";
	public static final String QIU_ZU = "qiu_zu";

	// ===========发布页面==============
	// 发布状态变化时候,需要发出的广播
	public static final String INTENT_ACTION_CLEAR_PUBLISH = "com.jalrarix.newhouse.intent.action.CLEAR_PUBLISH";

}
