/*
 * Holds fixed share-SDK settings plus a mutable WeChat app id, which starts at the production
 * value and is switched by the two setters.
 */
package com.jalrarix.core.sop;

public class Constants {

    /**
     * 默认分享图片
     */
    public static final String DEFAULT_SHARE_PIC = "http://app.example/images/ic_share.png";

    public static final String SINA_WEIBO_APP_KEY = "YOUR_SINA_WEIBO_APP_KEY";
    public static final String SINA_WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * One comma-separated scope list with no spaces, built from concatenated literals.
     */
    public static final String SINA_WEIBO_SCOPE = "email,direct_messages_read," +
            "direct_messages_write," + "friendships_groups_read," +
            "friendships_groups_write," + "statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";

    //tencent
    public static String TENTCENT_ID = "YOUR_TENCENT_APP_ID";
    //wexin app imformation
    private static final String WEIXIN_APP_ID_PRO = "YOUR_WEIXIN_APP_ID";
    private static final String WEIXIN_APP_ID_DEV = "YOUR_WEIXIN_DEV_APP_ID";
    public static int MINIPROGRAM_TYPE = 0;
    public static String WEIXIN_APP_ID = WEIXIN_APP_ID_PRO;
    public static String WEIXIN_USERNAME = "YOUR_WEIXIN_MINIPROGRAM_USERNAME";

    /**
     * Picks the dev id when isDev is true and the production id otherwise, overwriting any id set
     * directly.
     */
    public static void setWEIXIN_APP_ID(boolean isDev) {
        if (isDev) {
            WEIXIN_APP_ID = WEIXIN_APP_ID_DEV;
        } else {
            WEIXIN_APP_ID = WEIXIN_APP_ID_PRO;
        }
    }

    /**
     * Stores the given id as is, with no checks; a later setWEIXIN_APP_ID call replaces it.
     */
    public static void setWEIXIN_APP_ID_Direct(String weiXinAppId) {
        WEIXIN_APP_ID = weiXinAppId;
    }

}
