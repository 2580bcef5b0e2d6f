/*
 * Defines the fixed set of user-center menu entries, each pairing a display title, an icon
 * drawable and a numeric type, plus a mutable red-dot flag. getMenus builds a fresh list of all
 * entries in declaration order, then drops those whose feature switches in FunctionConf or
 * AppProfile are off. reset clears the red-dot flag on every entry. Because the flag lives on the
 * enum constants themselves, it is shared process-wide by every list that getMenus returns.
 */
package com.jalrarix.library.type;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;

import java.util.ArrayList;
import java.util.Arrays;

public enum UserCenterMenu {
    /**
     * The third argument is the type value; in declaration order it runs 0 through 16, matching
     * each constant's ordinal.
     */
    WODEKANFANG("我的看房", R.drawable.icon_usercenter_kf, 0),
    WODEDIANPIN("我的点评", R.drawable.icon_usercenter_dp, 1),
    WODEYOUHUI("我的优惠", R.drawable.icon_usercenter_yh, 2),
    WODEWENDA("我的问答", R.drawable.icon_usercenter_wd, 3),
    WODELUNTAN("我的论坛", R.drawable.icon_usercenter_lt, 4),
    YIGOUKECHENG("已购课程", R.drawable.icon_usercenter_kc, 5),
    WODEJIANGPIN("我的奖品", R.drawable.icon_usercenter_jp, 6),
    DAIKUANCHAXUN("贷款查询", R.drawable.icon_usercenter_dk, 7),
    GONGYUYUYUE("公寓预约", R.drawable.icon_usercenter_yy, 8),
    YIJIANFANKUI("意见反馈", R.drawable.icon_usercenter_yj, 9),
    KEFUDIANHUA("客服电话", R.drawable.icon_usercenter_service, 10),
    WODEDINGDAN("我的订单", R.drawable.dingdan, 11),
    BAOZHENGJINGUANLI("保证金管理", R.drawable.icon_usercenter_bzj, 12),
    BANGNIZHAOFANG("帮你找房", R.drawable.bangnizhaofang, 13),
    ZHAOSHIYOUFABU("我的室友", R.drawable.icon_usercenter_zsy, 14),
    GUANZHUDEZHIBO("关注的直播", R.drawable.icon_rent_attention_live, 15),
    WODEZHIBO("我的直播", R.drawable.icon_rent_my_live, 16);

    int iconRes;
    String title;
    int type;
    /**
     * This is mutable state on a singleton constant, so setting it on one entry is visible to
     * every caller and every list from getMenus until reset clears it.
     */
    boolean showRedPoint;

    UserCenterMenu(String title, int iconRes, int type) {
        this.iconRes = iconRes;
        this.title = title;
        this.type = type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    /**
     * Starting from values() keeps declaration order before the gated entries are removed. Each
     * call returns a new list that the caller may modify.
     */
    public static ArrayList<UserCenterMenu> getMenus() {
        ArrayList<UserCenterMenu> userCenterMenus = new ArrayList<>();
        userCenterMenus.addAll(Arrays.asList(UserCenterMenu.values()));
        // Three entries depend on the same showNewRent switch: this one and the two further down.
        // The switch is queried again for each.
        if (!FunctionConf.showNewRent()) {
            userCenterMenus.remove(UserCenterMenu.GONGYUYUYUE);
        }
        // Only the exact value 1 keeps the forum entry; any other value, including 0, removes it.
        if (AppProfile.COMMUNITY_USER_CENTER != 1) {
            userCenterMenus.remove(UserCenterMenu.WODELUNTAN);
        }
        if (!FunctionConf.isXiaoeTechEnable()) {
            userCenterMenus.remove(UserCenterMenu.YIGOUKECHENG);
        }
        if (!FunctionConf.isLoanEnable()) {
            userCenterMenus.remove(UserCenterMenu.DAIKUANCHAXUN);
        }
        if (!AppProfile.hasMyOrder) {
            userCenterMenus.remove(UserCenterMenu.WODEDINGDAN);
        }
        if (!AppProfile.hasFindHouse) {
            userCenterMenus.remove(UserCenterMenu.BANGNIZHAOFANG);
        }
        if (!FunctionConf.showNewRent()) {
            userCenterMenus.remove(UserCenterMenu.BAOZHENGJINGUANLI);
        }
        if (!FunctionConf.showNewRent()) {
            userCenterMenus.remove(UserCenterMenu.ZHAOSHIYOUFABU);
        }
        // 关注的直播始终不显示
        userCenterMenus.remove(UserCenterMenu.GUANZHUDEZHIBO);
        if(!AppProfile.hasMyLive){
            userCenterMenus.remove(UserCenterMenu.WODEZHIBO);
        }
        return userCenterMenus;
    }

    /**
     * Clears the red-dot flag on every constant. getMenus never reads the flag, so the returned
     * entries are unaffected.
     */
    public static void reset() {
        for (UserCenterMenu userCenterMenu : UserCenterMenu.values()) {
            userCenterMenu.showRedPoint = false;
        }
    }
}
