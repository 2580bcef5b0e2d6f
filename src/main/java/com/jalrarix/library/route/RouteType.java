/*
 * Defines integer route codes for in-app destinations and a small mutable holder that pairs one
 * code with a parameter string. Codes are plain int constants compared by value, so a new code
 * needs a number that no other constant here already has. The holder does no checking: any int is
 * accepted as the code and the parameter may be null.
 */
package com.jalrarix.library.route;

/**
 * Every constant is a compile-time int, so callers in other classes get the value copied in and
 * see a changed number only after they are recompiled.
 */
public final class RouteType {
    // 路由类型
    public static final int COMMON_URL = 1001; // 跳转到一些通用网页

    /**
     * Codes run 1001 to 1088 in declaration order, each number used once, followed by 1091 and the
     * 2003 to 2005 block.
     */
    public static final int LIMITED_URL = 1002; // 跳转到限制用户信息的网页

    public static final int LOGIN = 1003; // 跳转到登录界面

    public static final int FBS_JX = 1004;

    public static final int NEW_HOUSE_LIST = 1005; // 新房列表页

    public static final int SECOND_HOUSE_LIST = 1006; // 二手房列表页

    public static final int RENT_HOUSE_LIST = 1007; // 租房列表页

    public static final int CREDIT_MALL = 1008; // 积分商城

    public static final int CFJ_HOME = 1009;

    public static final int KFT_HOME = 1010;

    public static final int LOAN_CALC = 1011; // 贷款计算器

    public static final int TAX_CALC = 1012; // 税费计算器

    public static final int SCHOOL_DIST_MAP = 1013; // 学区地图

    public static final int TFH_LIST = 1014;

    public static final int NEW_HOUSE_DETAIL = 1015; // 新房详情页

    public static final int NEWS_DETAIL = 1016; // 新闻详情页

    public static final int SEARCH_HOME = 1017; //搜索首页

    public static final int RENT_PUBLISH = 1018; //租房发布页

    public static final int SELL_PUBLISH = 1019; // 卖房发布页

    public static final int NEARBY_HOUSE_PRICE = 1020; // 附近房价

    public static final int COMMUNITY_DETAIL = 1021; //小区详情页

    public static final int REPORT_MSG = 1022; //报备消息

    public static final int REPORTED_MSG = 1023; //已报备消息

    public static final int FEEDBACK_MSG = 1024; //反馈消息

    public static final int SELL_DETAIL = 1025; //卖房详情页

    public static final int AZN_DETAIL = 1026; //安置房详情页

    public static final int USER_INVITE_FRIEND = 1027; //用户邀请页

    /**
     * CREDIT_MALL_NO_CHANGE has its own code, 1028, apart from CREDIT_MALL at 1008.
     */
    public static final int CREDIT_MALL_NO_CHANGE = 1028;

    public static final int FBS_BKXQ = 1029;

    public static final int FBS_WDXQ = 1030; //问答详情

    public static final int FBS_MXFBSZY = 1031;

    public static final int FBS_FREEQUESTION = 1032; // "免费提问"模块

    public static final int FBS_MXLIST = 1033;

    public static final int USER_FEED_BACK = 1034; // 用户反馈

    public static final int COMMUNITY_MODULE = 1035; // 社区首页-顶部模块

    public static final int COMMUNITY_HOME = 1036; // 社区首页

    public static final int PURCHASE_PROCESS = 1037; //买房流程

    public static final int NEWS_HOME = 1038; //资讯首页

    public static final int SHOP_PROJECT_LIST = 1039;

    public static final int SHOP_LIST = 1040; //商铺列表页

    public static final int SHOP_DETAIL = 1041; //商铺详情页

    public static final int SHOP_DISTRIBUTION_LIST = 1042;

    public static final int SHOP_DISTRIBUTION_DETAIL = 1043;

    public static final int AZN_LIST = 1044; //安置房列表

    /**
     * CREDIT_MALL_ACTIVITY is a third credit mall code, 1045, distinct from 1008 and 1028.
     */
    public static final int CREDIT_MALL_ACTIVITY = 1045; //积分商城活动

    public static final int RECENT_BEGIN_SALE = 1046; //近期开盘

    public static final int HOUSE_AUCTION_LIST = 1047; //房产拍卖列表

    public static final int HOUSE_AUCTION_DETAIL = 1048; //房产拍卖详情

    public static final int MAP_SEARCH = 1049; //地图找房

    public static final int NEWS_MY_SUBSCRIBE = 1050; //资讯我的订阅列表

    public static final int HOUSE_PRICE_EVALUATION = 1051; //房价评估

    /**
     * BLOCK_DETAIL (1052) and COMMUNITY_DETAIL (1021) are two separate codes.
     */
    public static final int BLOCK_DETAIL = 1052; //小区详情

    public static final int RENT_DETAIL = 1053; //租房详情页

    public static final int NEWHOUSE_ROOM_TYPE_DETAIL = 1054; //新房户型详情页

    public static final int HOUSE_COMMENT_REPLY = 1055; //房产评论回复

    public static final int XIAOE_TECH_HOME = 1056;

    public static final int XIAOE_TECH_DETAIL = 1057;

    public static final int USER_VERIFY = 1058; //用户认证

    public static final int FIND_BLOCK = 1059; //找小区

    public static final int MY_PUBLISH_LIST = 1060; //我的发布

    public static final int LADDER_DETAIL = 1061; //天梯详情

    public static final int LADDER_LIST = 1062; //天梯列表

    public static final int NEW_DIRECT_SELL_LIST = 1063; //新房直销

    public static final int COMMENT_NOTIFY_LIST = 1064; //评论消息通知

    public static final int VR_SEE_HOUSE_LIST = 1065; //Vr看房列表

    public static final int PERSON_INFO_SHARE = 1066; //个人信息分享页

    public static final int EXAMINE_NOTICE = 1067;

    public static final int SECOND_HOUSE_BUY = 1068; //二手房求购

    public static final int VR_SEE_SECOND_HOUSE_LIST = 1069; //VR二手房列表

    public static final int RENT_REPORT = 1070;

    public static final int NEW_HOUSE_FIND_HOUSE = 1071; //新房找房

    public static final int SPECIAL_RANK_BLOCK_LIST = 1072; //专项榜单小区列表

    public static final int BROKER_SHOP_DETAIL = 1073; //经纪人店铺详情

    public static final int NEWS_COMMENT = 1074; //评论

    public static final int WX_APPLET = 1075; //小程序路由

    public static final int SYSTEM_MESSAGE = 1076; //系统消息

    public static final int HOME_FOUND = 1077; //首页发现

    public static final int LOOK_ROOMMATE_DETAIL = 1078; //找室友详情

    public static final int LOOK_ROOMMATE_MY_PUBLISH = 1079; //我的找室友发布

    /**
     * IM_CONVERSATION (1080) and NIM_CONVERSATION (2005) are different numbers, so they are not
     * interchangeable.
     */
    public static final int IM_CONVERSATION = 1080; //会话

    public static final int LIVE_LIST = 1081; //直播列表

    public static final int LIVE_DETAIL = 1082; //直播详情

    public static final int HOUSE_LOCATION_MAP = 1083; //房源位置地图

    public static final int NEWHOUSE_HX_CHOICE = 1084; //新房户型选择

    public static final int MY_DISCOUNT = 1085; //我的优惠

    public static final int RENT_APARTMENT = 1086; //公寓列表

    public static final int RENT_HOUSE_CHECK_RESULT = 1087; //租房核验结果页

    public static final int SCHOOL_DETAIL = 1088; //学校详情

    /**
     * JUHE_PAY jumps to 1091; 1089 and 1090 are not declared in this class.
     */
    public static final int JUHE_PAY = 1091; //聚合支付

    /**
     * The 200x codes are declared in descending order, 2005 down to 2003; only their values
     * matter.
     */
    public static final int NIM_CONVERSATION = 2005; //网易云聊天列表页

    public static final int VERIFY_RESULT = 2004; //验证结果页

    public static final int USER_PROFILE = 2003; //网易云个人资料页

    /**
     * Code taken from the constants above, stored as given with no range check.
     */
    private int routType;
    /**
     * Free-form parameter for the route, kept as given, null included.
     */
    private String routeParm;


    /**
     * Sets both fields directly; for example new RouteType(RouteType.NEWS_DETAIL, "42") holds code
     * 1016 and parameter "42".
     */
    public RouteType(int routType, String routeParm) {
        this.routType = routType;
        this.routeParm = routeParm;
    }

    public String getRouteParm() {
        return routeParm;
    }

    /**
     * Each setter changes one field on its own, so reusing an instance for another route means
     * setting both.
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
