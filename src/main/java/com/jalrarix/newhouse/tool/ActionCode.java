/*
 * Shared string constants: broadcast intent action names under the app's package prefix,
 * placeholder labels for search preferences, tags for each search context and for location events,
 * plus one integer code and a few short keys. The class holds no state and has no behavior. The
 * values matter only because senders and receivers, or writers and readers, compare them as exact
 * strings, so changing a value breaks any party that still uses the old text.
 */
package com.jalrarix.newhouse.tool;

public class ActionCode {
	/**
	 * The two UI-change actions use an "action" segment, while most actions below use
	 * "intent.action"; either way each string is an opaque identifier matched exactly.
	 */
	public static final String UI_CHANGE = "com.jalrarix.newhouse.action.UI_CHANGE";
	public static final String CHOOSE_HOME_UI_CHANGE = "com.jalrarix.newhouse.action.CHOOSE_HOME_UI_CHANGE";
	public static final String INTENT_SEARCH_CONDITION_FINISH = "com.jalrarix.newhouse.intent.action.INTENT_SEARCH_CONDITION_FINISH";
	public static final String INTENT_RELOAD_PERSON_MENU = "com.jalrarix.newhouse.intent.action.INTENT_RELOAD_PERSON_MENU";
	public static final String INTENT_ACTION_CHANGE_CITY = "com.jalrarix.newhouse.intent.action.CHANGE_CITY";
	public static final String INTENT_ACTION_LOGOUT = "com.jalrarix.newhouse.intent.action.LOGOUT";
	public static final String INTENT_ACTION_PUSH_MSG = "com.jalrarix.newhouse.intent.action.PUSH_MSG";
	public static final String INTENT_ACTION_UP_LOAD_IMAGE = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_UP_LOAD_IMAGE";

	public static final String INTENT_ACTION_SIGN = "com.jalrarix.newhouse.intent.action.sign";

	public static final String INTENT_ACTION_COMMUNITY_FAV = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV";

	public static final String INTENT_ACTION_PERSON_ACTIVITES = "com.jalrarix.newhouse.intent.action.PERSON_ACTIVITES";

	public static final String INTENT_ACTION_COMMUNITY_BIG_UPDATE = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_BIG_UPDATE";
	public static final String INTENT_ACTION_TREND_ATTEND_OPRATE = "com.jalrarix.newhouse.intent.action.TREND_ATTEND_OPRATE";
	public static final String INTENT_ACTION_REFRESH_PERSON_MOBILE = "com.jalrarix.newhouse.intent.action.REFRESH_MOBILE";
	/**
	 * Unlike the other actions, this one is prefixed with this class's own qualified name, so
	 * senders and receivers must share the constant rather than rebuild the string from the usual
	 * pattern.
	 */
	public static final String INTENT_CHOOSE_BLOCK_FINISHED = "com.jalrarix.newhouse.tool.ActionCode.INTENT_CHOOSE_BLOCK_FINISHED";

	public static final String INTENT_ENABLE_IMAGE_CHANGED = "com.jalrarix.newhouse.intent.action.ENABLE_IMAGE_CHANGED";

	/**
	 * Display text meaning "any", used for a search condition left unchosen; it is stored and
	 * compared as this exact Chinese text.
	 */
	public static final String PREFERENCE_SEARCH_NOCHOSE = "任意";

	/**
	 * Display text meaning "default", paired with the label above.
	 */
	public static final String PREFERENCE_SEARCH_DEFAULT = "默认";

	// 搜索标记
	public static final String BLOCK_SEARCH = "block_search";
	/**
	 * Tags naming the search context a request or screen belongs to; each must stay distinct from
	 * the others for matching to work.
	 */
	public static final String COMMUNITY_SEARCH = "community_search";
	public static final String COMMUNITY_SEARCH_FORUM = "community_search_block";// 小区论坛
	public static final String COMMUNITY_SEARCH_THREAD = "community_search_post";// 小区贴子
	public static final String NEW_SEARCH = "new_search";
	public static final String SELL_SEARCH = "sell_search";
	public static final String RENT_SEARCH = "rent_search";
	public static final String CFJ_SEARCH = "CFJ_search";
	public static final String CFJ_SEARCH_BLOCK = "CFJ_search_block";
	public static final String PRICE_TREND_SEARCH = "price_trend_search";// 行情走势

	public static final String FINACE_SEARCH = "finace_search";
	public static final String NEWS_SEARCH = "news_search";
	public static final String XQDT_SEARCH = "xqdt_search";
	public static final String XQDT_SCHOOL_SEARCH = "xqdt_school_search";
	public static final String XQDT_BLOCK_SEARCH = "xqdt_block_search";
	public static final String KFT_SEARCH = " condo_tour";
	public static final String FBS_SEARCH = "fbs_search";
	public static final String ALL_SEARCH = "all_search";
	public static final String ALL_SEARCH_ENTRY = "all_search_entry";

	// 定位tag
	public static final String LOCATION_TAG = "location_tag";
	public static final String LOCATION_FINISH = "location_finish";// 定位完毕

	/**
	 * Broadcast counterpart of the location-finished tag: the tag above is a short key, while this
	 * is a full intent action name.
	 */
	public static final String INTENT_ACTION_LOCATION_FINISH = "com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH";
	public static final String LOCATION_CHANGE = "location_CHANGE";// 定位改变时调用
	
	public static final String HDHREF = "hdref";
	
	//开启GPS
	public static final int OPEN_GPS = 1;
	
	public static final String AWARD = "award";

}
