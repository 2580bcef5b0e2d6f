/*
 * Turns a link description into a screen. adLink reads an ad's related type and id together with
 * its slot, layerLink takes a numeric TYPE_ constant, and infoLink takes a scanned code's type
 * string and reports the scan to AnalyticsAgent. Most branches build an explicit Intent that is
 * started at the end. Web links go through UrlGetActivity; login-gated links and the main tabs go
 * through ARouter paths. A type a method does not know opens nothing.
 */
package com.jalrarix.library.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.block.BlockDetailActivity;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.library.ui.bbs.PostActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.home.UserCenterFragment;
import com.jalrarix.library.ui.invite.InviteFriendsActivity;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.privilege.BargainlHouseActivity;
import com.jalrarix.library.ui.privilege.CouponDetailsActivity;
import com.jalrarix.library.ui.privilege.CubeHouseRoomActivity;
import com.jalrarix.library.ui.privilege.HouseCouponHelper;
import com.jalrarix.library.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.user.TaofangCoinActivty;
import com.jalrarix.news.activity.HouseQuickTopicHomeActivity;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.secondhouse.ui.NewSecondSellResultActivity;
import com.jalrarix.secondhouse.ui.SecondSellDetailActivity;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.CommunityThread;

/**
 * Opens the screen that an ad, a home layer or a scanned code points at.
 */
public class IntentRedirect {
    /**
     * Layer link types understood by layerLink; there is no constant for 8, so layerLink ignores
     * that value.
     */
    public static final int TYPE_URL_LINK = 2;
    public static final int TYPE_NEW_HOUSE = 1;
    public static final int TYPE_QUICK_SUBJECT = 3;
    public static final int TYPE_SECOND_HOUSE = 4;
    public static final int TYPE_BLOCK = 5;
    public static final int TYPE_NEWS = 6;
    public static final int TYPE_AWARD = 7;
    public static final int TYPE_RENT_HOUSE = 9;
    public static final int TYPE_BBS = 10;
    public static final int TYPE_NEW_HOUSE_LIST = 11;
    public static final int TYPE_SECOND_HOUSE_LIST = 12;
    public static final int TYPE_RENT_HOUSE_LIST = 13;
    public static final int TYPE_COMMUNITY = 14;

    /**
     * Package that jump2FinderApp checks for and launches.
     */
    private static final String FINDER_APP = "com.jalrarix.games.finder";

    /**
     * 广告跳转：按广告位类型和广告关联类型打开对应页面. Slot 3 resolves "house" and "block" as
     * second-hand, slot 4 as rental; the other listed slots resolve "house" as new house.
     */
    public static void adLink(int ad_type, Ad ad, Context context) {
        // A null ad or context does nothing.
        if (ad == null || context == null) return;
        String type = ad.getA_abouttype();
        // Slots that resolve links as new-house content; together with slots 3 and 4 they are the
        // only slots acted on.
        boolean newHouseSlot = ad_type == 2 || ad_type == 23 || ad_type == 26 || ad_type == 1
                || ad_type == 5 || ad_type == 24 || ad_type == 29 || ad_type == 25;
        // For example, slot 7 returns here whatever the ad's related type is.
        if (!newHouseSlot && ad_type != 3 && ad_type != 4) return;
        if ("house".equals(type)) {
            Intent intent;
            // Slot 3 opens a second-hand listing and slot 4 a rental, both keyed by id; every
            // other accepted slot opens the new-house screen, which takes h_id and the ad's
            // channel instead.
            if (ad_type == 3) {
                intent = new Intent(context, SecondSellDetailActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
            } else if (ad_type == 4) {
                intent = new Intent(context, SecondRentDetailActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
            } else {
                intent = new Intent(context, NewHouseDetailActivity.class);
                intent.putExtra("h_id", ad.getA_aboutid());
                intent.putExtra("channel", ad.getA_channel());
            }
            context.startActivity(intent);
        } else if ("block".equals(type) && !newHouseSlot) {
            Intent intent = new Intent(context, BlockDetailActivity.class);
            intent.putExtra("id", ad.getA_aboutid());
            intent.putExtra("rent_blockid", ad.getA_aboutid());
            intent.putExtra("rent_app", ad_type == 3 ? 1 : 2);
            context.startActivity(intent);
        } else if ("coupon".equals(type) && newHouseSlot) {
            Intent intent = new Intent(context, CouponDetailsActivity.class);
            intent.putExtra("id", ad.getA_aboutid());
            intent.putExtra("type", "coupon");
            context.startActivity(intent);
        } else if ("tjf".equals(type) && newHouseSlot) {
            Intent intent = new Intent(context, BargainlHouseActivity.class);
            intent.putExtra("e_id", ad.getA_aboutid());
            context.startActivity(intent);
        } else if ("tlf".equals(type) && newHouseSlot) {
            Intent intent = new Intent(context, CubeHouseRoomActivity.class);
            intent.putExtra("e_id", ad.getA_aboutid());
            context.startActivity(intent);
        } else if ("news".equals(type)) {
            // From here on, except taofangpai, the branches act the same in every accepted slot.
            Intent intent = new Intent(context, NewsDispatchActivity.class);
            intent.putExtra("id", ad.getA_aboutid());
            context.startActivity(intent);
        } else if ("href".equals(type)) {
            openUrl(context, ad.getA_href());
        } else if ("hdhref".equals(type)) {
            // Unlike a plain href, this kind of link needs a logged-in user; see hdhref.
            hdhref(context, ad);
        } else if ("lottery".equals(type)) {
            award(context, ad.getA_aboutid());
        } else if ("invitation".equals(type)) {
            context.startActivity(new Intent(context, InviteFriendsActivity.class));
        } else if ("decoration".equals(type)) {
            Intent intent = new Intent(context, CouponDetailsActivity.class);
            intent.putExtra("id", ad.getA_aboutid());
            intent.putExtra("type", "decoration");
            context.startActivity(intent);
        } else if ("app_game".equals(type)) {
            jump2FinderApp(context);
        } else if ("after_login_href".equals(type)) {
            HouseCouponHelper.openCouponFromAd(context, ad.getA_href());
        } else if ("new_event".equals(type) || "event".equals(type)) {
            context.startActivity(new Intent(context, LineEventHomeActivity.class));
        } else if ("taofangpai".equals(type) && newHouseSlot) {
            Intent intent = new Intent(context, AuctionDetailActivity.class);
            // The auction screen receives a new AuctionInfo holding the ad id as a string, with
            // status fixed at 2.
            AuctionInfo auctionInfo = new AuctionInfo();
            auctionInfo.setId(String.valueOf(ad.getA_aboutid()));
            auctionInfo.setStatus(2);
            auctionInfo.setProductNo("");
            intent.putExtra("data", auctionInfo);
            context.startActivity(intent);
        } else if ("event_secondhouse".equals(type)) {
            Intent intent = new Intent(context, LineEventHomeActivity.class);
            intent.putExtra("default_type", "event_secondhouse");
            intent.putExtra("id", ad.getA_aboutid());
            context.startActivity(intent);
        }
    }

    public static void layerLink(String link_cont_id, int link_cont_type, String channel, Context context) {
        // The list types then receive null as their filter-conditions extra.
        layerLink(link_cont_id, link_cont_type, channel, context, null);
    }

    /**
     * link_cont_type is one of the TYPE_ layer constants; unknown values do nothing.
     */
    public static void layerLink(String link_cont_id, int link_cont_type, String channel, Context context, FilterConditions filterCondition) {
        // Stays null for types handled without an Intent (award, URL, community) and for unknown
        // types, so the final start is skipped.
        Intent intent = null;
        if (TYPE_NEW_HOUSE == link_cont_type) {
            intent = new Intent(context, NewHouseDetailActivity.class);
            intent.putExtra("h_id", link_cont_id);
            intent.putExtra("channel", channel);
        } else if (TYPE_SECOND_HOUSE == link_cont_type) {
            intent = new Intent(context, SecondSellDetailActivity.class);
            intent.putExtra("id", link_cont_id);
        } else if (TYPE_AWARD == link_cont_type) {
            award(context, link_cont_id);
        } else if (TYPE_NEWS == link_cont_type) {
            intent = new Intent(context, NewsDispatchActivity.class);
            intent.putExtra("id", link_cont_id);
        } else if (TYPE_BLOCK == link_cont_type) {
            intent = new Intent(context, BlockDetailActivity.class);
            intent.putExtra("id", link_cont_id);
            intent.putExtra("rent_blockid", link_cont_id);
            intent.putExtra("rent_app", 2);
        } else if (TYPE_URL_LINK == link_cont_type) {
            openUrl(context, link_cont_id);
        } else if (TYPE_QUICK_SUBJECT == link_cont_type && !TextUtils.isEmpty(link_cont_id)) {
            intent = new Intent(context, HouseQuickTopicHomeActivity.class);
            intent.putExtra("topicId", link_cont_id);
        } else if (TYPE_RENT_HOUSE == link_cont_type) {
            intent = new Intent(context, SecondRentDetailActivity.class);
            intent.putExtra("id", link_cont_id);
        } else if (TYPE_BBS == link_cont_type) {
            intent = new Intent(context, PostActivity.class);
            // The post screen gets a new Thread model carrying only the tid; this is the model
            // class, not java.lang.Thread.
            com.jalrarix.newhouse.model.Thread t = new com.jalrarix.newhouse.model.Thread();
            t.setTid(link_cont_id);
            intent.putExtra("thread", t);
        } else if (TYPE_NEW_HOUSE_LIST == link_cont_type) {
            // List screens receive the filter conditions under linkContIdNew, which is null when
            // the four-argument overload was used.
            intent = new Intent(context, NewNewHouseSearchResultActivity.class);
            intent.putExtra("linkContIdNew", filterCondition);
        } else if (TYPE_SECOND_HOUSE_LIST == link_cont_type) {
            intent = new Intent(context, NewSecondSellResultActivity.class);
            intent.putExtra("linkContIdNew", filterCondition);
        } else if (TYPE_RENT_HOUSE_LIST == link_cont_type) {
            intent = new Intent(context, NewSecondRentResultActivity.class);
            intent.putExtra("linkContIdNew", filterCondition);
        } else if (TYPE_COMMUNITY == link_cont_type) {
            // Community posts open through CommunityUtils, with a thread model holding only the
            // id.
            CommunityThread thread = new CommunityThread();
            thread.setThreadid(link_cont_id);
            CommunityUtils.jumpToPostActivity(context, thread);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 扫描二维码内容跳转页面
     */
    public static void infoLink(String link_cont_id, String link_cont_type, String channel, Context context) {
        // Statistics id: "channel-id", or whichever of the two is set.
        String qrcodeId = "";
        // For example, channel "abc" with id "12" gives "abc-12"; with only the id set it is "12",
        // and with neither set it stays empty.
        if (!TextUtils.isEmpty(channel)) {
            qrcodeId = channel;
        }
        if (!TextUtils.isEmpty(link_cont_id)) {
            qrcodeId = TextUtils.isEmpty(qrcodeId) ? link_cont_id : qrcodeId + "-" + link_cont_id;
        }
        Intent intent = null;
        if ("house".equals(link_cont_type)) {
            // Each branch that builds an Intent first reports the scan with the target screen's
            // class name, a Chinese label for the kind of page and the statistics id.
            AnalyticsAgent.onQrcode(NewHouseDetailActivity.class.getName(), "新房", null, qrcodeId);
            intent = new Intent(context, NewHouseDetailActivity.class);
            intent.putExtra("h_id", link_cont_id);
            intent.putExtra("channel", channel);
        } else if ("tlf".equals(link_cont_type)) {
            AnalyticsAgent.onQrcode(CubeHouseRoomActivity.class.getName(), "团立方", null, qrcodeId);
            intent = new Intent(context, CubeHouseRoomActivity.class);
            intent.putExtra("e_id", link_cont_id);
        } else if ("tjf".equals(link_cont_type)) {
            AnalyticsAgent.onQrcode(BargainlHouseActivity.class.getName(), "特价房", null, qrcodeId);
            intent = new Intent(context, BargainlHouseActivity.class);
            intent.putExtra("e_id", link_cont_id);
        } else if ("coupon".equals(link_cont_type) || "decoration".equals(link_cont_type)) {
            // Coupon and decoration share a screen. The scanned type is passed on as the type
            // extra and also picks the label.
            AnalyticsAgent.onQrcode(CouponDetailsActivity.class.getName(), "coupon".equals(link_cont_type) ? "优惠" : "装修", null, qrcodeId);
            intent = new Intent(context, CouponDetailsActivity.class);
            intent.putExtra("id", link_cont_id);
            intent.putExtra("type", link_cont_type);
        } else if ("sell".equals(link_cont_type)) {
            AnalyticsAgent.onQrcode(SecondSellDetailActivity.class.getName(), "二手房", null, qrcodeId);
            intent = new Intent(context, SecondSellDetailActivity.class);
            intent.putExtra("id", link_cont_id);
        } else if ("rent".equals(link_cont_type)) {
            AnalyticsAgent.onQrcode(SecondRentDetailActivity.class.getName(), "租房", null, qrcodeId);
            intent = new Intent(context, SecondRentDetailActivity.class);
            intent.putExtra("id", link_cont_id);
        } else if ("block".equals(link_cont_type)) {
            AnalyticsAgent.onQrcode(BlockDetailActivity.class.getName(), "小区详情", null, qrcodeId);
            intent = new Intent(context, BlockDetailActivity.class);
            intent.putExtra("id", link_cont_id);
            intent.putExtra("rent_blockid", link_cont_id);
            intent.putExtra("rent_app", 2);
        } else if ("lottery".equals(link_cont_type)) {
            // Lottery codes are not reported to analytics; award only acts for logged-out users.
            award(context, link_cont_id);
        } else if ("new_event".equals(link_cont_type) || "event".equals(link_cont_type)) {
            AnalyticsAgent.onQrcode(LineEventHomeActivity.class.getName(), "new_event".equals(link_cont_type) ? "新房看房团" : "新房看房车", null, qrcodeId);
            intent = new Intent(context, LineEventHomeActivity.class);
        } else if ("event_secondhouse".equals(link_cont_type)) {
            AnalyticsAgent.onQrcode(LineEventHomeActivity.class.getName(), "二手房看房团", null, qrcodeId);
            intent = new Intent(context, LineEventHomeActivity.class);
            intent.putExtra("default_type", "event_secondhouse");
            intent.putExtra("id", link_cont_id);
        } else if ("UserCenter".equals(link_cont_type)) {
            // UserCenter and MainIndex report without a statistics id and navigate through ARouter
            // to the main route with a tab tag, leaving intent null. Only UserCenter clears the
            // screens above the main one.
            AnalyticsAgent.onQrcode(UserCenterFragment.class.getName(), "我的", null, null);
            ARouter.getInstance().build("/main/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .withString("tab_tag_ready_set", "USER").navigation(context);
        } else if ("MainIndex".equals(link_cont_type)) {
            AnalyticsAgent.onQrcode("MainIndex", "首页", null, null);
            ARouter.getInstance().build("/main/main").withString("tab_tag_ready_set", "HOME").navigation(context);
        } else if ("CreditList".equals(link_cont_type)) {
            AnalyticsAgent.onQrcode(TaofangCoinActivty.class.getName(), "我的淘房币", null, null);
            intent = new Intent(context, TaofangCoinActivty.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing coin screen in the task rather than
            // stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 启动找房游戏APP，未安装时打开下载
     */
    public static void jump2FinderApp(Context context) {
        // When the package is installed, it is launched with the user's mobile and city key;
        // otherwise the download address opens in a viewer.
        if (PackageUtil.isExistPackage(context, FINDER_APP)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(FINDER_APP);
            // An installed package may have no launcher activity, in which case nothing opens.
            if (intent == null) return;
            intent.putExtra("mobile", UserProfile.instance().getMobile());
            intent.putExtra("city", CityManager.getInstance().getCityKey());
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.download.example/d/finder.apk")));
        }
    }

    private static void openUrl(Context context, String url) {
        // A null or empty URL opens nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_URL, url);
            context.startActivity(intent);
        }
    }

    /**
     * Links that need the user: logged out goes to the login page with the link, logged in opens
     * it with the system parameters added.
     */
    private static void hdhref(Context context, Ad ad) {
        // The login route gets tologin 2, the source tag and the raw link. A logged-in user with
        // an empty link gets nothing.
        if (!UserProfile.instance().isLogin()) {
            ARouter.getInstance().build("/library/login")
                    .withInt("tologin", 2)
                    .withString("from_publish", "hdref")
                    .withString(UrlGetActivity.INTENT_URL, ad.getA_href())
                    .navigation(context);
        } else if (!TextUtils.isEmpty(ad.getA_href())) {
            Intent intent = new Intent(context, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_ORIGINAL_URL, ad.getA_href());
            intent.putExtra(UrlGetActivity.INTENT_URL, UrlGetActivity.generateUrlWithSystemParam(context, ad.getA_href()));
            context.startActivity(intent);
        }
    }

    /**
     * Lottery links need the user: a logged-out user is sent to the login page with the lottery
     * id. The current app has no lottery page, so nothing opens for a logged-in user.
     */
    private static void award(Context context, String link_cont_id) {
        if (!UserProfile.instance().isLogin()) {
            // The lottery id and award_type travel with the login request, next to the source tag
            // for this kind of link.
            ARouter.getInstance().build("/library/login")
                    .withString("id", link_cont_id)
                    .withString("award_type", "lottery")
                    .withInt("tologin", 2)
                    .withString("from_publish", "award")
                    .navigation(context);
        }
    }
}
