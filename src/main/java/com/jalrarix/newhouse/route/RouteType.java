/*
 * Defines the integer route codes that RouteUtils.routeTo switches on, plus a small mutable holder
 * that pairs one code with a parameter string. The constants are not declared in numeric order:
 * 1023 and 1022 come between 1018 and 1019, and 1024 comes after 1021. routeTo has no case for the
 * three TFRouteType_ codes, so they fall to its default branch and produce 0.
 */
package com.jalrarix.newhouse.route;

/**
 * 路由类型定义
 */
public final class RouteType {
	/**
	 * 通用URL路由
	 */
	public static final int COMMON_URL = 1001;
	/**
	 * 限定范围的URL路由<br>
	 * 对需要登录的界面进行判断和跳转登录界面处理<br>
	 */
	public static final int LIMITED_URL = 1002;
	/**
	 * 跳转登录
	 */
	public static final int LOGIN = 1003;
	/**
	 * 房博士建议
	 */
	public static final int FBS_JX = 1004;
	/**
	 * 新房列表
	 */
	public static final int NEW_HOUSE_LIST = 1005;
	/**
	 * 二手房列表
	 */
	public static final int SECOND_HOUSE_LIST = 1006;
	/**
	 * 租房列表
	 */
	public static final int RENT_HOUSE_LIST = 1007;
	/**
	 * 信用商城
	 */
	public static final int CREDIT_MALL = 1008;
	/**
	 * 查房价
	 */
	public static final int CFJ_HOME = 1009;
	/**
	 * 房品会
	 */
	public static final int KFT_HOME = 1010;
	/**
	 * 贷款计算器
	 */
	public static final int LOAN_CALC = 1011;
	/**
	 * 地税计算器
	 */
	public static final int TAX_CALC = 1012;
	/**
	 * 学区地图
	 */
	public static final int SCHOOL_DIST_MAP = 1013;
	/**
	 * 口袋房品会
	 */
	public static final int TFH_LIST = 1014;
	/**
	 * 楼盘详情
	 */
	public static final int NEW_HOUSE_DETAIL = 1015;
	/**
	 * 资讯详情
	 */
	public static final int NEWS_DETAIL = 1016;
	/**
	 * 搜索首页
	 */
	public static final int SEARCH_HOME = 1017;
	/**
	 * 租房发布
	 */
	public static final int RENT_PUBLISH = 1018;
	/**
	 * routeTo has no case for this code, so routing it returns 0, the same as an unregistered
	 * route.
	 */
	public static final int TFRouteType_bjbz = 1023;

	/**
	 * Like the constant above, this code reaches routeTo's default branch and returns 0.
	 */
	public static final int TFRouteType_jbz = 1022;
	/**
	 * 卖房发布
	 */
	public static final int SELL_PUBLISH = 1019;
	/**
	 * 附近房价
	 */
	public static final int NEARBY_HOUSE_PRICE = 1020;
	/**
	 * 社区详情
	 */
	public static final int COMMUNITY_DETAIL = 1021;
	/**
	 * This code is also absent from routeTo's switch and returns 0.
	 */
	public static final int TFRouteType_yhgnyjfk = 1024;

	/**
	 * 出售房源详情
	 */
	public static final int SELL_DETAIL = 1025;
	
	
	/**
	 * 凹租宁详情
	 */
	public static final int AZN_DETAIL = 1026;
	
	/**
	 * 邀请好友
	 */
	public static final int INVITE_FRIEND = 2001;

	/**
	 * 社区首页
	 */
	public static final int COMMUNITY_HOME = 2002;
	/**
	 * 用户信息首页
	 */
	public static final int USER_PROFILE = 2003;
	
	/**
	 * The constructor always assigns both fields, so these initial values are overwritten, and a
	 * null parameter passed in is stored as null.
	 */
	private int routType = 0;
	private String routeParm = "";
	/**
	 * The holder does not check the code, so any int, including one that no constant defines, can
	 * be stored.
	 */
	public RouteType(int routType, String routeParm) {
		super();
		this.routType = routType;
		this.routeParm = routeParm;
	}
	public String getRouteParm() {
		return routeParm;
	}
	/**
	 * The setters let one instance be re-targeted after construction, so a caller holding it can
	 * see the values change.
	 */
	public void setRouteParm(String routeParm) {
		this.routeParm = routeParm;
	}
	public int getRoutType() {
		return routType;
	}
	public void setRoutType(int routType) {
		this.routType = routType;
	}
	
}
