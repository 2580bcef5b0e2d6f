/*
 * Builds the link, text, picture and tracking id for each kind of shareable content and hands them
 * to the process-wide Share and ShareUtil singletons. Every public method first works out an
 * address, then funnels through commonDeal, which refills the single Share and binds it to
 * ShareUtil. Most callers then either let commonDeal show the panel at once, or pass no anchor so
 * they can add mini program, card or bitmap options before calling show themselves. The set*
 * methods only prepare the Share, and a later shareTo* call sends whatever was prepared last. This
 * shared state means one share must be prepared and sent before the next is started.
 */
package com.jalrarix.library.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.sop.bean.Share;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.FbsStarDetail;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Ladder;
import com.jalrarix.newhouse.model.OfficeDetailBean;
import com.jalrarix.newhouse.model.Ranking;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.jalrarix.taofang.net.model.DecorateDetail;
import com.jalrarix.taofang.net.model.HomeNoticeBean;
import com.jalrarix.taofang.net.model.HuXingBean;
import com.jalrarix.taofang.net.model.LookRoommateDetail;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;

import java.util.Map;

/**
 * Fills the shared Share and shows the share panel (WeChat, Moments, QQ, Qzone, Weibo, SMS) for
 * each kind of content. Links are built on the mobile site of the current city.
 */
public class ShareOperation {
    /**
     * Fallback link used whenever a content link is empty or a channel is missing; commonDeal also
     * substitutes it for any empty address.
     */
    private static final String APP_DOWNLOAD = "http://app.estate-portal.example/d/app.apk";
    /**
     * Appended to most descriptions, and only to plain text, never to a description that is itself
     * a link.
     */
    private static final String SUFFIX = "-365淘房 ";
    /** The WeChat mini program that opens shared pages (placeholder id, like the app id). */
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    /**
     * The mobile site of the current city, e.g. "http://m.suzhou.estate-portal.example/"; the
     * default city uses the bare host.
     */
    private static String touchSite() {
        // The city named nanjing gets the bare host; any other city gets its key followed by a dot
        // in front of the host, so city key ab yields the prefix ab. before the domain.
        CityManager cityManager = CityManager.getInstance();
        String city = "nanjing".equals(cityManager.getCity()) ? "" : cityManager.getCityKey() + ".";
        return "http://m." + city + "estate-portal.example/";
    }

    private static boolean isLink(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /**
     * Prepares the shared Share; the panel is shown when an anchor view is given.
     */
    private static Share commonDeal(Context context, View anchor, String title, String des, String systemMsg,
                                    String imgurl, String address, String contextId) {
        // Both are process-wide singletons, so each call overwrites the content of the previous
        // share rather than creating a new one.
        ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        // Cleared before any field is set, so the fields set below start from the cleared state
        // and not from the previous content.
        share.clearData();
        // Screen size is read from the display only while the Share holds a zero width or height,
        // so a size set earlier is kept across shares.
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            share.setWidth(metrics.widthPixels);
            share.setHeight(metrics.heightPixels);
        }
        share.setTitle(title);
        share.setDescription(des);
        // An empty or null address becomes the download link, which is why callers may pass an
        // empty or missing address.
        share.setWebpageUrl(TextUtils.isEmpty(address) ? APP_DOWNLOAD : address);
        share.setThumbUrl(imgurl);
        // When no system message is given it is built from the title and the final link, e.g.
        // title T and an empty address give T, a space and the download link.
        share.setSystemMsg(TextUtils.isEmpty(systemMsg) ? title + " " + share.getWebpageUrl() : systemMsg);
        // The tracking id and the page class name are set only together, and only for a non-empty
        // id; the page is the context's class, typically the calling activity.
        if (!TextUtils.isEmpty(contextId)) {
            share.setContextId(contextId);
            share.setPageFrom(context.getClass().getName());
        }
        shareUtil.setShare(share);
        shareUtil.setActivity(context);
        // With a null anchor nothing is shown, letting the caller add options first; those options
        // must be set before show is called, or the panel opens without them.
        if (anchor != null) {
            shareUtil.show(context, anchor);
        }
        return share;
    }

    /**
     * Adds the WeChat mini program page (path, program user name) to a prepared share.
     */
    private static void miniProgram(Share share, String path, String userName) {
        // Both the page path and the program user name are required; if either is empty the share
        // stays a plain web link.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(userName)) {
            share.setWechatSmallProgram(true);
            share.setPath(path);
            share.setUserName(userName);
        }
    }

    /**
     * Adds the card (poster) option to a prepared share.
     */
    private static void card(Share share, boolean showCard, String cardTxt, int cardImgResId) {
        // All three values are written even when showCard is false, so a card text or image left
        // over from a previous share is replaced.
        share.setShowCardShare(showCard);
        share.setCardShareTxt(cardTxt);
        share.setCardShareImgResId(cardImgResId);
    }

    private static String join(String des, String address) {
        return (des == null ? "" : des) + address;
    }

    // ---- generic content ----

    public static void share(Context context, View contentView, String title, String des, String imgurl,
                             View shareSrcView, String fromType, String url, String postfix) {
        // A null url gives the download link; otherwise the city site gets the url and postfix as
        // its app query.
        String address = url == null ? APP_DOWNLOAD : touchSite() + "?app=" + url + postfix;
        // A description that is itself a link replaces the address and is cleared, so the shared
        // text is empty and the system message falls back to title plus link.
        if (isLink(des)) {
            address = des;
            des = "";
        }
        commonDeal(context, contentView, title, des, des, imgurl, address, null);
    }

    public static void shareCommon(Context context, View contentView, String title, String des, String imgurl, String url) {
        // The system message is the description followed by a space and the url.
        commonDeal(context, contentView, title, des, join(des, " " + url), imgurl, url, null);
    }

    /**
     * Like shareCommon, with the mini program path for WeChat friends.
     */
    public static void shareCommon(Context context, View contentView, String title, String des, String imgurl,
                                   String url, String miniPath) {
        // The panel is held back here so the mini program page is attached before it is shown.
        Share share = commonDeal(context, null, title, des, join(des, " " + url), imgurl, url, null);
        miniProgram(share, miniPath, MINI_PROGRAM_ID);
        ShareUtil.getInstance().show(context, contentView);
    }

    public static void shareShow(Context context, View contentView, String title, String des, String imgurl,
                                 String fromType, String app, String id, String contextId) {
        // The app name and id are concatenated directly, e.g. app news and id 12 give the query
        // app=news12.
        String address = touchSite() + "?app=" + app + id;
        commonDeal(context, contentView, title, des + SUFFIX, join(des, address), imgurl, address, contextId);
    }

    /**
     * Events and shops: url is the page, type 1 marks a shop.
     */
    public static void shareShow(Context context, View contentView, String title, String des, String imgurl,
                                 String fromType, String app, String postfix, String url, String id, int type) {
        // An empty url falls back to the download link.
        String address = TextUtils.isEmpty(url) ? APP_DOWNLOAD : url;
        // The tracking id is prefixed by kind: id 42 with type 1 becomes shop-42, and any other
        // type gives event-42; an empty id gives no tracking id.
        String contextId = TextUtils.isEmpty(id) ? null : (type == 1 ? "shop-" : "event-") + id;
        commonDeal(context, contentView, title, des + SUFFIX, join(des, address), imgurl, address, contextId);
    }

    public static void shareShowForInvite(Context context, View contentView, String title, String des, String imgurl,
                                          String fromType, String url, String postfix, String openWXUrl) {
        // Only the WeChat link is used; url and postfix take no part in the address.
        String address = TextUtils.isEmpty(openWXUrl) ? APP_DOWNLOAD : openWXUrl;
        commonDeal(context, contentView, title, des, join(des, address), imgurl, address, null);
    }

    /**
     * A web page's own share: title, text, picture, link and mini program path.
     */
    public static void shareWebShow(Context context, View contentView, String title, String des, String imgurl,
                                    String url, String path, String userName, Map<String, String> params) {
        // Prepares through the same path as a direct platform call, then shows the panel with the
        // web page's mini program and params in place.
        getWebViewShareUtil(context, title, des, imgurl, url, path, userName, params);
        ShareUtil.getInstance().show(context, contentView);
    }

    /**
     * Prepares a web page's share without showing the panel, for a direct platform call.
     */
    public static ShareUtil getWebViewShareUtil(Context context, String title, String des, String imgurl, String url,
                                                String path, String userName, Map<String, String> params) {
        // No anchor is passed, so nothing is shown here; callers either show the panel or call a
        // shareTo method on the returned instance.
        Share share = commonDeal(context, null, title, des, join(des, " " + url), imgurl, url, null);
        miniProgram(share, path, userName);
        // Params are applied only when given.
        if (params != null) {
            share.setParamMap(params);
        }
        return ShareUtil.getInstance();
    }

    // ---- news, topics, wiki ----

    public static void shareNews(Context context, View contentView, String title, String des, String imgurl,
                                 View shareSrcView, String fromType, String channel, String id, String contextId,
                                 String openWXUrl) {
        // Delegates with no card option and the context itself as host.
        shareNews(context, contentView, title, des, imgurl, shareSrcView, fromType, channel, id, contextId,
                openWXUrl, false, null, 0, context);
    }

    public static void shareNews(Context context, View contentView, String title, String des, String imgurl,
                                 View shareSrcView, String fromType, String channel, String id, String contextId,
                                 String openWXUrl, boolean showCard, String cardTxt, int cardImgResId, Context host) {
        // openWXUrl is passed on as url, which the next overload forwards as the link candidate.
        shareNews(context, contentView, title, des, imgurl, shareSrcView, fromType, channel, id, openWXUrl, contextId,
                null, showCard, cardTxt, cardImgResId, host);
    }

    /**
     * The news page of the current city, or url when it is a full link.
     */
    public static void shareNews(Context context, View contentView, String title, String des, String imgurl,
                                 View shareSrcView, String fromType, String channel, String id, String url,
                                 String contextId, Map<String, String> params, boolean showCard, String cardTxt,
                                 int cardImgResId, Context host) {
        // url travels on as miniPath with the mini program flag off, so a full-link url becomes
        // the share address there.
        shareNews(context, contentView, title, des, imgurl, shareSrcView, fromType, channel, id, contextId,
                params, showCard, cardTxt, cardImgResId, host, url, false);
    }

    /**
     * News detail: miniPath, when given, is the mini program page shown to WeChat friends.
     */
    public static void shareNews(Context context, View contentView, String title, String des, String imgurl,
                                 View shareSrcView, String fromType, String channel, String id, String contextId,
                                 Map<String, String> params, boolean showCard, String cardTxt, int cardImgResId,
                                 Context host, String miniPath, boolean miniProgram) {
        // A null channel gives the download link; otherwise the page path is city key, channel and
        // id with .html and a sharefrom query, e.g. key ab, channel news, id 7 give
        // ab/news/7.html.
        String address = channel == null ? APP_DOWNLOAD : "https://m.estate-portal.example/"
                + CityManager.getInstance().getCityKey() + "/" + channel + "/" + id + ".html?sharefrom=android";
        // With the flag off, miniPath acts as a replacement link if it is a full link; with the
        // flag on it is kept for the mini program instead.
        if (isLink(miniPath) && !miniProgram) {
            address = miniPath;
        }
        // A link in the description wins over both the channel page and miniPath.
        if (isLink(des)) {
            address = des;
            des = "";
        } else {
            // The suffix is added only to plain text, so it also appears in the system message
            // built from des.
            des = des + SUFFIX;
        }
        Share share = commonDeal(context, null, title, des, join(des, address), imgurl, address, contextId);
        if (params != null) share.setParamMap(params);
        // The mini program page is attached only when the flag is set, even if miniPath is
        // non-empty.
        if (miniProgram) miniProgram(share, miniPath, MINI_PROGRAM_ID);
        // Options are added after commonDeal, whose anchor is null, and before show, so the panel
        // sees them.
        card(share, showCard, cardTxt, cardImgResId);
        ShareUtil.getInstance().show(context, contentView);
    }

    public static void shareNew(Context context, View contentView, String title, String des, String url, String imgurl,
                                View shareSrcView, String fromType, String channel, String id,
                                Map<String, String> params, boolean showCard, String cardTxt, int cardImgResId,
                                Context host) {
        // Order of choice: a full-link url, else the download link when channel is null, else the
        // city site with channel and id joined.
        String address = isLink(url) ? url : channel == null ? APP_DOWNLOAD : touchSite() + "?app=" + channel + id;
        Share share = commonDeal(context, null, title, des, join(des, address), imgurl, address, null);
        if (params != null) share.setParamMap(params);
        card(share, showCard, cardTxt, cardImgResId);
        ShareUtil.getInstance().show(context, contentView);
    }

    public static void shareNewsColumnAndAuthorDetail(Context context, View contentView, String title, String des,
                                                      String imgurl, View shareSrcView, String fromType,
                                                      String channel, String id, String url, String type) {
        // Anything other than a full link falls back to the download link.
        String address = isLink(url) ? url : APP_DOWNLOAD;
        commonDeal(context, contentView, title, des + SUFFIX, join(des, address), imgurl, address,
                TextUtils.isEmpty(type) ? null : type + "-" + id);
    }

    public static void shareCustomTopic(Context context, View contentView, String title, String des, String imgurl,
                                        View shareSrcView, String fromType, String topicId, String newsType) {
        // Topic pages use the bare host, not the city site.
        String address = "http://m.estate-portal.example/?app=zhuantiZixun&act=detail&id=" + topicId;
        // Both the news type and topic id must be present for a tracking id.
        String contextId = TextUtils.isEmpty(newsType) || TextUtils.isEmpty(topicId) ? null : newsType + "-" + topicId;
        // The description doubles as system message; if it is empty the title plus link is used.
        commonDeal(context, contentView, title, des, des, imgurl, address, contextId);
    }

    public static void shareQuickTopic(Context context, View contentView, String title, String des, String imgurl,
                                       View shareSrcView, String fromType, String channel, String id, String openWXUrl,
                                       String contextId) {
        // The WeChat link is used only when it is a full link; otherwise the city site's quick
        // topic page with the id.
        String address = isLink(openWXUrl) ? openWXUrl : touchSite() + "?app=kszt&id=" + id;
        commonDeal(context, contentView, title, des + SUFFIX, join(des, address), imgurl, address, contextId);
    }

    public static void shareWiki(Context context, View contentView, String title, String des, String imgurl,
                                 String fromType, String channel, String url, String contextId) {
        // A non-link url is treated as a path appended to the channel on the bare host.
        String address = isLink(url) ? url : "https://m.estate-portal.example/" + channel + url;
        commonDeal(context, contentView, title, des + SUFFIX, join(des, address), imgurl, address, contextId);
    }

    public static void shareNewWiki(Context context, View contentView, String title, String des, String imgurl,
                                    String fromType, String url, String contextId) {
        // Delegates without a mini program page.
        shareNewWiki(context, contentView, title, des, imgurl, fromType, url, contextId, null);
    }

    public static void shareNewWiki(Context context, View contentView, String title, String des, String imgurl,
                                    String fromType, String url, String contextId, String miniPath) {
        // No fallback here; an empty url becomes the download link inside commonDeal.
        String address = url;
        if (isLink(des)) {
            address = des;
            des = "";
        } else {
            des = des + SUFFIX;
        }
        Share share = commonDeal(context, null, title, des, join(des, address), imgurl, address, contextId);
        // Only takes effect when miniPath is non-empty.
        miniProgram(share, miniPath, MINI_PROGRAM_ID);
        ShareUtil.getInstance().show(context, contentView);
    }

    // ---- live ----

    public static void shareLive(Context context, View contentView, String title, String des, String imgurl,
                                 View shareSrcView, String fromType, String channel, String id) {
        // The channel is not part of the address; it only prefixes the tracking id.
        String address = touchSite() + "?app=live&id=" + id;
        // No tracking id when id is empty, e.g. channel live and id 9 give live-9.
        commonDeal(context, contentView, title, des + SUFFIX, join(des, address), imgurl, address,
                TextUtils.isEmpty(id) ? null : channel + "-" + id);
    }

    public static void sharefbsLive(Context context, View contentView, String title, String des, String imgurl,
                                    View shareSrcView, String fromType, String channel, String id) {
        // Delegates without a card and with the context as host.
        sharefbsLive(context, contentView, title, des, imgurl, shareSrcView, fromType, channel, id, false, null, 0, context);
    }

    public static void sharefbsLive(Context context, View contentView, String title, String des, String imgurl,
                                    View shareSrcView, String fromType, String channel, String id, boolean showCard,
                                    String cardTxt, int cardImgResId, Context host) {
        String address = touchSite() + "?app=fbslive&id=" + id;
        Share share = commonDeal(context, null, title, des + SUFFIX, join(des, address), imgurl, address,
                TextUtils.isEmpty(id) ? null : channel + "-" + id);
        // Set before show so the panel includes the card option.
        card(share, showCard, cardTxt, cardImgResId);
        ShareUtil.getInstance().show(context, contentView);
    }

    // ---- houses ----

    public static void shareHouse(Context context, View contentView, House house) {
        // A house's own share link is preferred over the built city page.
        String address = !TextUtils.isEmpty(house.getShare_link()) ? house.getShare_link()
                : touchSite() + "house/" + house.getH_id() + ".html";
        // The dedicated share picture is preferred over the main picture.
        String pic = !TextUtils.isEmpty(house.getH_share_pic()) ? house.getH_share_pic() : house.getH_pic();
        String des = "我发现了一个好楼盘：" + house.getH_name();
        // The system message joins the description and link with a space, and the tracking id is
        // house- plus the house id.
        commonDeal(context, contentView, house.getH_name(), des, des + " " + address, pic, address, "house-" + house.getH_id());
    }

    public static void shareHxHouse(Context context, View contentView, House house, BaseRoot<HuXingBean> detail) {
        // Missing detail or missing data falls back to sharing the house itself.
        HuXingBean hx = detail == null ? null : detail.getData();
        if (hx == null) {
            shareHouse(context, contentView, house);
            return;
        }
        // The floor plan's own link is preferred; otherwise the house page is used, since the plan
        // has no built page.
        String address = !TextUtils.isEmpty(hx.getP_sharedlink()) ? hx.getP_sharedlink()
                : touchSite() + "house/" + house.getH_id() + ".html";
        String title = house.getH_name() + " " + hx.getP_name();
        // The title serves as both title and description, and the tracking id uses the plan's list
        // id.
        commonDeal(context, contentView, title, title, title + " " + address, hx.getP_url(), address,
                "huxing-" + hx.getListid());
    }

    public static void shareSellHouse(Context context, View contentView, SecondHouse house, boolean miniProgram,
                                      Object host) {
        // Shared through the same path as rentals with the sell type.
        shareSecondHouse(context, contentView, house, "sell");
    }

    public static void shareRentHouse(Context context, View contentView, SecondHouse house) {
        shareSecondHouse(context, contentView, house, "rent");
    }

    private static void shareSecondHouse(Context context, View contentView, SecondHouse house, String type) {
        // The type picks the sell or rent folder on the city site and also prefixes the tracking
        // id.
        String address = touchSite() + ("sell".equals(type) ? "sell/" : "rent/") + house.getId() + ".html";
        // An empty listing title falls back to the block name.
        String title = TextUtils.isEmpty(house.getTitle()) ? house.getBlockname() : house.getTitle();
        String des = "我发现了一个好房源：" + house.getBlockname();
        commonDeal(context, contentView, title, des, des + " " + address, house.getPic(), address, type + "-" + house.getId());
    }

    public static void shareRentOfficeHouse(Context context, View contentView, OfficeDetailBean house) {
        String address = touchSite() + "office/" + house.getId() + ".html";
        String des = "我发现了一个好房源：" + house.getBlockshowname();
        // No picture is passed, so the share has no thumbnail.
        commonDeal(context, contentView, house.getBlockshowname(), des, des + " " + address, null, address, "office-" + house.getId());
    }

    public static void shareBlockHouse(Context context, View contentView, Block block) {
        String address = touchSite() + "xiaoqu/" + block.getId() + ".html";
        String des = "我发现了一个好小区：" + block.getBlockname();
        commonDeal(context, contentView, block.getBlockname(), des, des + " " + address, block.getPic(), address, "block-" + block.getId());
    }

    public static void shareDwjd(Context context, View contentView, String url, String imgurl) {
        // The given url is used as is; an empty one becomes the download link.
        commonDeal(context, contentView, "多维解读", "多维解读小区" + SUFFIX, "多维解读小区 " + url, imgurl, url, null);
    }

    public static void shareConsultantDetail(Context context, View contentView, ConsultantBean consultant, House house) {
        // The consultant's info page is used directly; an empty one becomes the download link in
        // commonDeal.
        String address = consultant.getZygwinfourl();
        // The house name is added only when a house is given, e.g. nickname A and house B give A |
        // B.
        String title = consultant.getBusinessNickname() + (house == null ? "" : " | " + house.getH_name());
        commonDeal(context, contentView, title, title + SUFFIX, title + " " + address, consultant.getHeadImageUrl(),
                address, "consultant-" + consultant.getId());
    }

    public static void shareLadder(Context context, View contentView, Ladder ladder) {
        String address = TextUtils.isEmpty(ladder.hd_url_share) ? APP_DOWNLOAD : ladder.hd_url_share;
        // The picture field is turned into text with toString, and null stays null.
        String pic = ladder.hd_firstpic == null ? null : ladder.hd_firstpic.toString();
        commonDeal(context, contentView, ladder.hd_name, ladder.hd_itemname + SUFFIX, ladder.hd_name + " " + address,
                pic, address, "ladder-" + ladder.hd_id);
    }

    public static void shareNewhouseDecorateDetail(Context context, View contentView, DecorateDetail.Detail detail) {
        // The case's own share url is used directly, with no tracking id.
        String address = detail.decoration_share_url;
        commonDeal(context, contentView, detail.zxan_name, detail.decoration_way_name + SUFFIX,
                detail.zxan_name + " " + address, detail.cover, address, null);
    }

    public static void shareRank(Context context, View contentView, Ranking ranking, Ranking.Dist dist) {
        // Without a ranking nothing is prepared or shown.
        if (ranking == null) return;
        // Without a district the download link is used and the title has no district part.
        String address = dist == null ? APP_DOWNLOAD : dist.shareurl;
        String title = ranking.title + (dist == null ? "" : " · " + dist.dist_name);
        commonDeal(context, contentView, title, ranking.intro, title + " " + address, ranking.face, address, null);
    }

    public static void shareHouseNotice(Context context, View contentView, HomeNoticeBean.HomeAllNotice notice, String miniPath) {
        // Fixed text and the download link are used; the panel is held back so the mini program
        // page can be attached first.
        Share share = commonDeal(context, null, "近期开盘", "近期开盘楼盘一览" + SUFFIX, "近期开盘楼盘一览 " + APP_DOWNLOAD,
                null, APP_DOWNLOAD, null);
        miniProgram(share, miniPath, MINI_PROGRAM_ID);
        ShareUtil.getInstance().show(context, contentView);
    }

    /**
     * Rental roommate posts are shared to WeChat friends as a mini program page.
     */
    public static void shareLookRoommate(Context context, LookRoommateDetail detail) {
        // The title doubles as system message and no picture is passed.
        Share share = commonDeal(context, null, detail.getTitle(), detail.getBlock_name(), detail.getTitle(), null,
                APP_DOWNLOAD, "lookroommate-" + detail.getHouse_id());
        // The mini program path carries the house id, so WeChat friends open the post's own page.
        miniProgram(share, "pages/lookroommate/detail?id=" + detail.getHouse_id(), MINI_PROGRAM_ID);
        // Sent straight to WeChat without any panel.
        ShareUtil.getInstance().shareToWeiXin();
    }

    public static void shareAuction(Context context, View contentView, AuctionInfo auction) {
        // An empty share url falls back to the download link.
        String address = TextUtils.isEmpty(auction.getTfp_share_url()) ? APP_DOWNLOAD : auction.getTfp_share_url();
        commonDeal(context, contentView, "淘房拍", "淘房拍" + SUFFIX, "淘房拍 " + address, null, address, "auction-" + auction.getId());
    }

    public static void shareFbsStarDetail(Context context, View contentView, FbsStarDetail detail, Bitmap bitmap) {
        String address = detail.getShareurl();
        // The name builds title, description and system message; an empty share url becomes the
        // download link.
        Share share = commonDeal(context, null, "房博士 " + detail.getName(), detail.getName() + SUFFIX,
                detail.getName() + " " + address, null, address, "fbsstar-" + detail.getFbsid());
        // A given bitmap is attached before show so the panel can use it.
        if (bitmap != null) share.setOriginalBitmap(bitmap);
        ShareUtil.getInstance().show(context, contentView);
    }

    public static void shareXiaoeTechInfo(Context context, View contentView, XiaoeTechResourceBean bean) {
        // The tracking id reuses the same resource id as the address.
        String address = touchSite() + "?app=xiaoe&id=" + bean.getId();
        commonDeal(context, contentView, bean.getTitle(), bean.getTitle() + SUFFIX, bean.getTitle() + " " + address,
                bean.getImg_url(), address, "xiaoe-" + bean.getId());
    }

    public static void shareBBS(Context context, View contentView, String title, String des, String imgurl,
                                View shareSrcView, String url, String contextId) {
        // A null description leaves the system message as a space and the url.
        commonDeal(context, contentView, title, des + SUFFIX, join(des, " " + url), imgurl, url, contextId);
    }

    // ---- prepared shares sent straight to one platform ----

    /**
     * Prepares a community post share without a panel; a platform method sends it.
     */
    public static void setShareCommunity(Context context, String title, String des, String imgurl, String openWXUrl,
                                         String contextId) {
        // An empty WeChat link falls back to the download link.
        String address = TextUtils.isEmpty(openWXUrl) ? APP_DOWNLOAD : openWXUrl;
        String text = des + SUFFIX;
        // The system message joins title, suffixed text and link with spaces.
        commonDeal(context, null, title, text, title + " " + text + " " + address, imgurl, address, contextId);
    }

    /**
     * Prepares a picture share (a saved comment or poster image) without a panel.
     */
    public static void setShareComment(Context context, String imagePath, int width, int height, String contextId) {
        // Empty strings are passed, so commonDeal sets the download link as the web page and
        // builds the system message as a space followed by that link.
        Share share = commonDeal(context, null, "", "", "", imagePath, "", contextId);
        // The local path and size are set after commonDeal, so they describe the picture a later
        // shareTo call sends.
        share.setLocalImgPath(imagePath);
        share.setImgWidth(width);
        share.setImgHeight(height);
    }

    public static void showShareView(Context context, View shareView) {
        // Shows the panel for whatever Share was prepared last.
        ShareUtil.getInstance().show(context, shareView);
    }

    /**
     * Sends the last prepared Share; one of the prepare methods must run first.
     */
    public static void shareToWx() {
        ShareUtil.getInstance().shareToWeiXin();
    }

    public static void shareToQQ() {
        ShareUtil.getInstance().shareToQQ();
    }

    public static void shareToWxFriendCircle() {
        ShareUtil.getInstance().shareToWxFriendCircle();
    }

    public static void shareToSinaWeibo() {
        ShareUtil.getInstance().shareToWeiBo();
    }

    /**
     * Sends a picture file to Weibo.
     */
    public static void shareToSinaWeibo(Context context, String imagePath) {
        // Uses the Weibo package name with empty text and the given picture file.
        ShareUtil.getInstance().shareToWeiBo(context, ShareUtil.SINA_WEIBO_PACKAGE_NAME, "", imagePath);
    }
}
