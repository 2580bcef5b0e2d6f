/*
 * Lists ARouter path strings for the app's screens, grouped by first segment (main, library,
 * newhome, rent, publish, live, news, block, secondhouse), with live paths and most publish paths
 * held in the nested LivePath and PublishPath interfaces. ARouter takes that first segment as the
 * route group, so a screen must be registered under exactly this string for navigation to find it.
 * Being compile-time constants, the values are copied into each caller.
 */
package com.jalrarix.library.route.arouter;

/**
 * ARouter Path & Route
 */
public interface ARouterPath {

    // MAIN
    public static final String MAIN_MAIN = "/main/main";
    /**
     * Every value starts with '/' and has a group segment before the next '/', the shape ARouter
     * needs to derive a group; a new path needs the same shape.
     */
    public static final String MAIN_GUIDE = "/main/guide";
    /**
     * MAIN_SPLASH is the route NimMixPushMessageHandler opens with FLAG_ACTIVITY_CLEAR_TOP after
     * saving the tapped session.
     */
    public static final String MAIN_SPLASH = "/main/splash";
    public static final String MAIN_TOOLKIT_FRAGMENT = "/main/toolkitFragment";
    public static final String MAIN_OPENCLICK = "/main/openclick";
    public static final String MAIN_TFPUSH = "/main/tfpush";
    /**
     * MAIN_TFPUSH and MAIN_HWPUSH are distinct routes; the second is mixed case, and the string is
     * matched exactly.
     */
    public static final String MAIN_HWPUSH = "/main/hwPush";

    // 房源位置地图
    public static final String NEWHOUSE_LOCATION_MAP = "/library/houseLocationMap";

    // library
    public static final String NIM_CHATLIST = "/library/chatlist";
    /**
     * The library group holds the chat list paths, LOGIN_LOGIN, SHAN_YAN_LOGIN, the message box
     * route and also NEWHOUSE_LOCATION_MAP, whose value lies there despite its NEWHOUSE prefix.
     */
    public static final String NIM_CHATLIST_USER_MSG_MERGE = "/library/nimChatListUserMsgMerge";
    public static final String LIBRARY_TAOFANG_COIN = "/library/TaoFangCoin";

    // 登陆
    public static final String LOGIN_LOGIN = "/library/login";

    // 扫码登陆结果
    public static final String SCAN_CODE_LOGIN_RESULT = "/library/scanCodeLoginResult";

    // 消息盒子列表
    public static final String MESSAGE_BOX_LIST = "/library/messageBoxList";

    // 新房
    public static final String NEWHOME_HOUSE_ALBUM = "/newhome/houseAlbum";
    public static final String NEWHOME_CONSULTANT_DETAIL = "/newhome/consultantDetail";
    public static final String NEWHOME_HOUSE_DETAIL = "/newhome/houseDetail";
    public static final String NEWHOME_HOUSE_SHOP = "/newhome/houseShop";
    public static final String NEWHOME_HOUSE_TYPE = "/newhome/houseType";
    public static final String NEWHOME_RECENT_OPEN = "/newhome/recentOpen";
    /** 新房动态---> 最新动态 & 楼盘动态*/
    public static final String NEWHOME_HOUSE_DYNAMIC_AND_NEWS = "/newhome/houseDynamicAndNews";
    // 楼盘动态列表页
    public static final String NEWHOME_ESTATE_DYNAMIC = "/newhome/stateDynamic";

    // 租房
    public static final String RENT_BUILDING_ALBUM = "/rent/buildingAlbum";
    public static final String RENT_BUILDING_DETAIL = "/rent/buildingDetail";
    public static final String RENT_BUILDING_LIST = "/rent/buildingList";
    /**
     * RENT_COMMON_LIST ("/rent/rentlist") and RENT_LIST ("/rent/rentList") differ only in letter
     * case; as separate strings they name separate routes.
     */
    public static final String RENT_COMMON_LIST = "/rent/rentlist";
    public static final String RENT_HOME = "/rent/rentHome";
    public static final String RENT_LIST = "/rent/rentList";
    public static final String RENT_APARTMENT_LIST = "/rent/apartmentList";
    /**
     * SF_APARTMENT_LIST is in the rent group next to RENT_APARTMENT_LIST but is a different path.
     */
    public static final String SF_APARTMENT_LIST = "/rent/sfapartmentlist";

    // 租房 找房
    public static final String RENT_FIND_HOUSE = "/rent/rentFindHouse";

    /**
     * The office, union office, live list and commute paths below all belong to the rent group as
     * well.
     */
    public static final String RENT_OFFICE_DETAIL = "/rent/officeDetail";
    public static final String RENT_OFFICE_HOME = "/rent/officeHome";
    public static final String RENT_OFFICE_LIST = "/rent/officeList";
    public static final String RENT_PUBLISH_SELECT = "/rent/rentPublishSelect";
    public static final String RENT_AND_LOOKROOMMATE_LIST = "/rent/rentAndLookRoommateList";
    public static final String RENT_LOOK_ROOMMATE_LIST = "/rent/lookRoommateList";
    public static final String RENT_LOOK_ROOMMATE_DETAIL = "/rent/lookRoommateDetail";

    // 联合办公
    public static final String RENT_UNION_OFFICE_DETAIL = "/rent/unionOfficeDetail";
    public static final String RENT_UNION_OFFICE_LIST = "/rent/unionOfficeList";

    public static final String RENT_MY_LIVE_LIST = "/rent/myLiveList";
    // 租房 预告分享
    public static final String RENT_MY_LIVE_LIST_YUGAO_SHARE = "/rent/myLiveListYuGaoShare";
    public static final String RENT_MY_ATTENTION_LIVE_LIST = "/rent/myAttentionLiveList";

    // 租房通勤路线
    public static final String RENT_COMMUTE_ROUTE = "/rent/commuteRoute";
    /*租房：通勤看房地址搜索*/
    public static final String RENT_COMMUTE_SEARCH = "/rent/commuteSearch";
    /*租房：通勤看房列表*/
    public static final String RENT_COMMUTE_HOUSE_LIST = "/rent/commuteHouseList";
    /*投诉*/
    public static final String RENT_COMPLAINT_LOOK_ROOMMATE = "/rent/complaintLookRoommate";
    public static final String RENT_COMPLAINT_WITH_GUARANTEE = "/rent/complaintWithGuarantee";
    /**
     * Same value as PublishPath.PUBLISH_LOOK_ROOMMMATE, so both names lead to one route in the
     * publish group even though this one is declared among the rent paths.
     */
    public static final String PUBLISH_LOOK_ROOMMMATE = "/publish/lookRoommate";
    public static final String RENT_MY_LOOK_ROOMMATE_DETAIL = "/rent/myLookRoommate";

    public static final String RENT_OFFICE_MAIN = "/rent/officeMain";

    public static final String RENT_LOOK_ROOMMATE_VERIFY = "/rent/lookRoommateVerify";

    /**
     * 直播间
     */
    public interface LivePath {
        // 选择城市
        public static final String LIVE_SELECT_CITY = "/live/selectCity";
        // 直播列表
        public static final String LIVE_LIST = "/live/list";
        /**
         * LivePath constants are reached as ARouterPath.LivePath.NAME; the player paths have three
         * segments, yet their group is still "live", the text between the first two slashes.
         */
        public static final String LIVE_PLAYER_VOD = "/live/player/vod";
        public static final String LIVE_PLAYER_LIVE = "/live/player/live";

        // 直播结束
        public static final String LIVE_OVER = "/live/over";

        public static final String LIVE_WAIT = "/live/wait";

    }

    /**
     * 发布
     */
    public interface PublishPath {
        public static final String PUBLISH_LOOK_ROOMMMATE = "/publish/lookRoommate";
        public static final String PUBLISH_MY_PUBLISH = "/publish/mypublish";
        public static final String PUBLISH_HOUSE_TYPE = "/publish/houseType";
        public static final String PUBLISH_TIP = "/publish/secondTip";
        public static final String PUBLISH_PUBLISH_SELL = "/publish/publish_sell";
        public static final String PUBLISH_PUBLISH_TYPE = "/publish/publishType";
        public static final String PUBLISH_PUBLISH_SELLWANT = "/publish/publish_sellwant";
        public static final String PUBLISH_RENT_SUCCESS = "/publish/rentPublishSuccess";
        public static final String PUBLISH_RENT_NEW = "/publish/rentNew";
        public static final String PUBLISH_RENT_WANT_NEW = "/publish/rentWantNew";
        public static final String PUBLISH_QUERY_ONDERINFO = "/publish/queryOrder";
        public static final String PUBLISH_PROMISE = "/publish/promise";
        public static final String PUBLISH_SERVICE_LIST = "/publish/serviceList";

        /**
         * RENT_PUBLISH_HOME is a publish-group route despite its RENT prefix.
         */
        public static final String RENT_PUBLISH_HOME = "/publish/rentOffer";

        // 发票
        public static final String PAY_INVOICE = "/publish/invoice";

        // 租房 认证
        public static final String RENT_VERIFY_MANAGER = "/publish/rentVerifyManager";
        /**
         * PAY_INVOICE, the rent verify screens and the recommended broker list all share the
         * publish group.
         */
        public static final String RENT_VERIFY_CREDENTIALS = "/publish/verifyCredentials";
        public static final String RENT_VERIFY_DEPOSIT = "/publish/verifyDeposit";
        public static final String RENT_VERIFY_APPEAL = "/publish/rentVerifyAppeal";
        public static final String RENT_VERIFY_RESULT = "/publish/rentVerifyResult";

        //推荐经纪人列表
        public static final String PUBLISH_RECOMMEND_BROKER_LIST = "/publish/recommendBrokerList";

    }

    /**
     * 资讯
     */
    public static final String NEWS_HOME_NEW = "/news/homeNew";
    public static final String NEWS_CUSTOM_TOPIC = "/news/customTopic";
    public static final String NEWS_INTERACTIVE_TOPIC = "/news/interactiveTopic";
    public static final String NEWS_HOUSE_QUICK_TOPIC_HOME = "/news/houseQuickTopicHome";
    public static final String NEWS_TOPIC_DETAIL = "/news/topicDetail";
    public static final String NEWS_COLUMN_LIST = "/news/columnList";
    public static final String NEWS_DETAIL = "/news/detail";
    public static final String NEWS_AUDIO = "/news/audio";
    public static final String NEWS_COMMENT = "/news/comment";
    public static final String NEWS_LIVE_DETAIL = "/news/liveDetail";
    public static final String NEWS_VIDEO_TEXT_LIVE_DETAIL = "/news/videoTextLiveDetail";
    public static final String NEWS_IMG_TEXT_LIVE_DETAIL = "/news/imgTextLiveDetail";
    public static final String NEWS_LIVE_DOCTOR_FANG = "/news/liveDoctorFang";
    /**
     * NEWS_LIVE_DOCTOR_FANG and its _NEW form are two distinct routes.
     */
    public static final String NEWS_LIVE_DOCTOR_FANG_NEW = "/news/liveDoctorFangNew";
    public static final String NEWS_ALBUM_FULL_SCREEN_IMG_NEWS = "/news/albumFullScreenImgNews";
    //线上活动
    public static final String NEWS_LINE_EVENT = "/news/lineEvent";
    public static final String NEWS_PURE_VIDEO_DETAIL = "/news/pureVideoDetail";//纯视频详情页面
    public static final String NEWS_SCROLL_NEWS = "/news/scrollNews";//滚动新闻详情页面
    /**
     * "/news/SignUp" starts its last segment with a capital, unlike most paths here, and must be
     * matched exactly as written.
     */
    public static final String NEWS_SIGN_UP = "/news/SignUp";//报名页面
    public static final String NEWS_ORIGINAL_AUTHOR_AND_COLUMNS_DETAIL = "/news/newsOriginalAuthorAndColumnsDetail";

    /**
     * TALK_HOUSE_VIDEO falls in the news group even though its name lacks the NEWS_ prefix.
     */
    public static final String TALK_HOUSE_VIDEO = "/news/talkRoomVideo";// 访谈间

    /**
     * 小区
     */
    public static final String BLOCK_LIST = "/block/list";
    public static final String BLOCK_DETAIL = "/block/detail";
    public static final String BLOCK_BROKER_DETATIL = "/block/brokerDetail";
    public static final String BLOCK_RANK = "/block/rank";

    //二手房
    public static final String SECOND_LIST = "/secondhouse/secondlist";
    public static final String SECOND_DETAIL = "/secondhouse/seconddetail";
    public static final String SECOND_VRPD = "/secondhouse/secondvrpd";
    /**
     * SECOND_LIST_NEW is its own path beside SECOND_LIST; which list screen opens depends on which
     * constant the caller passes.
     */
    public static final String SECOND_LIST_NEW = "/secondhouse/secondlistnew";

    //闪验登录
    public static final String SHAN_YAN_LOGIN = "/library/shanyanlogin";
}
