/*
 * Builds share content for house listings, news, topics, live rooms, auctions and other pages, and
 * hands it to the shared ShareUtil panel. Each public method builds a page address, title,
 * description, thumbnail and system message text. It then either fills the Share instance itself
 * or passes the values to one of the private helpers. The static fields address, city, touchAPP
 * and systemMsg are written by the callers, and the helpers read address, so address must be set
 * before any helper runs. Most paths open the panel at once; commonDeal with a share view only
 * binds a click listener, and setShareCommunity only prepares content for showShareView and the
 * shareTo methods.
 */
package com.jalrarix.newhouse.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.sop.bean.Share;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.ActionDetailList;
import com.jalrarix.newhouse.model.ActionList;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.FbsMxInfo;
import com.jalrarix.newhouse.model.FbsStarDetail;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.model.HxDetail;
import com.jalrarix.taofang.net.model.ZhiZuDetail;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no instance state: every method is static and works on the Share and ShareUtil objects
 * obtained through getInstance, so each call overwrites what the previous one prepared.
 */
public class ShareOperation {
    /**
     * Page URL of the current share. Every public method except setShareCommunity, showShareView
     * and the shareTo methods writes it. commonDeal, commonFBSLive and commonDealLive read it as
     * the webpage URL, and commonDeal also uses it in its fallback system message.
     */
    private static String address;
    /**
     * City part of the mobile address, overwritten on every call. It is a subdomain with a
     * trailing dot in the ?app= style methods, a path segment in the .html style methods, and
     * empty for Nanjing where that rule applies.
     */
    private static String city = "";
    /**
     * Base mobile-site URL for the current call; each method rebuilds it before deriving address
     * from it, so no value carries over meaningfully between calls.
     */
    private static String touchAPP;
    /**
     * System message text some callers compute before passing it on as an argument; inside
     * commonDeal the parameter of the same name shadows this field.
     */
    private static String systemMsg;

    /**
     * 分享类
     */

    /**
     * 分享出租
     *  @param mContext
     * @param contentView
     * @param house 直租房源
     */
    public static void shareZhiZuHouse(Context mContext, View contentView, ZhiZuDetail house){
        // fromType becomes a path segment of the page address, so a house with id 1024 ends up at
        // .../renthouse/r1024.
        String fromType = "renthouse";
        String id = house.getId();
        // App download link appended to the description so the shared text also points to the
        // client.
        String share_address = "http://app.estate-portal.example/d/app.apk";
        // Room and hall counts form the layout text, e.g. 3 rooms and 2 halls give 3室2厅.
        String Houseinfo = house.getRoom() + "室" + house.getHall() + "厅";
        String buildarea = house.getAcreage();
        String rentType = house.getLease_mode_name();
        String price = house.getRent();
        String imgurl = house.getR_list_images();
        String blockname = house.getXiaoqu_name();
        // Adds the square-metre unit only when neither unit suffix is present: 89 becomes 89平方米,
        // while 89m2 and 89平方米 stay as they are.
        if(!buildarea.endsWith("平方米") && !buildarea.endsWith("m2"))
            buildarea = buildarea.concat("平方米");
        // Description joins block name, layout, area, lease mode and rent with commas and ends
        // with a full stop.
        String des = "我发现了一个好房源: "+blockname +","+Houseinfo + "," + buildarea +"," + rentType+","+price+".";
        // The context must be an Activity whose application is a NewHouseApplication; any other
        // context makes this cast throw ClassCastException.
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        if (!"nanjing".equals(mApplication.cityManager.getCity())) {
            city = mApplication.cityManager.getCityKey() + ".";
        } else {
            city = "";
        }
        touchAPP = "http://m." + city + "estate-portal.example/";
        // Page address = mobile host + renthouse/r + listing id.
        address = touchAPP + fromType + "/r" + id;
        // When the description is itself an http or https URL, that URL becomes the address and
        // the description is cleared so the link is not repeated in the text.
        if (!StringUtils.isEmpty(des) && (des.startsWith("http://") || des.startsWith("https://"))) {
            address = des;
            des = "";
        }

        Share.getInstance();
        ShareUtil shareUtil = ShareUtil.getInstance();
        // clearData drops the fields left by any earlier share. The screen size is copied from the
        // application only while width or height is still zero, so a non-zero size already held is
        // not overwritten.
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }
        shareUtil.setShare(share);
        // Description = house text + page address + download-link text; the system message below
        // carries the text and address but not the download link.
        share.setDescription(des + address+" 365淘房客户端下载地址:"+share_address);
        share.setTitle(blockname);
        share.setWebpageUrl(address);
        share.setThumbUrl(imgurl);
        share.setSystemMsg(des + " " + address);
        if (house != null) {
            // A context id of the form type-id, e.g. 2-1024, and the calling Activity's class name
            // are recorded only when both the house type and id are non-empty.
            if (!TextUtils.isEmpty(house.getHouse_type())
                    && !TextUtils.isEmpty(house.getId())) {
                share.setContextId(house.getHouse_type() + "-" + house.getId());
                share.setPageFrom(mContext.getClass().getName());
            }
        }
        // Share is handed to ShareUtil again after all fields are filled, so ShareUtil holds the
        // finished content when show runs.
        shareUtil.setShare(share);
        // Opens the share panel immediately, anchored on contentView.
        shareUtil.show(mContext, contentView);

    }
    /**
     * 分享出租
     *
     * @param mContext
     * @param contentView
     * @param house 出租
     */
    public static void shareRentHouse(Context mContext, View contentView, SecondHouse house){
        // Same steps as shareZhiZuHouse for a second-hand rental listing, but the address uses the
        // city key as a path segment and an .html page.
        String fromType = "renthouse";
        String id = house.getId();
        String share_address = "http://app.estate-portal.example/d/app.apk";
        String Houseinfo = house.getRoom() + "室" + house.getHall() + "厅";
        String buildarea = house.getBuildarea();
        String rentType = house.getRenttype();
        String price = house.getPrice();
        String imgurl = house.getPic();
        // Block name stays empty when the listing has no block info, so the title and description
        // then carry an empty name.
        String blockname = "";
        if (house.getBlockinfo() != null) {
            blockname = house.getBlockinfo().getBlockname();
        }
        if(!buildarea.endsWith("平方米") && !buildarea.endsWith("m2"))
            buildarea = buildarea.concat("平方米");
        String des = "我发现了一个好房源: "+blockname +","+Houseinfo + "," + buildarea +"," + rentType+","+price+".";
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        city = mApplication.cityManager.getCityKey();
        touchAPP = "https://m.estate-portal.example/" + city + "/" + fromType + "/" + id + ".html?sharefrom=android";
        address = touchAPP;
        // Same URL check as in shareZhiZuHouse, written the other way round: a non-URL description
        // keeps touchAPP as the address, and a URL description replaces it and is cleared.
        if (StringUtils.isEmpty(des) || (!des.startsWith("http://") && !des.startsWith("https://"))) {
            address = touchAPP;
        } else {
            address = des;
            des = "";
        }

        Share.getInstance();
        ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }
        shareUtil.setShare(share);
        share.setDescription(des + address + " 365淘房客户端下载地址:" + share_address);
        share.setTitle(blockname);
        share.setWebpageUrl(address);
        share.setThumbUrl(imgurl);
        share.setSystemMsg(des + " " + address);
        if (house != null) {
            // Context id uses the info type id, e.g. type 5 and id 1024 give 5-1024, and is set
            // only when both are non-empty.
            if (!TextUtils.isEmpty(house.getInfotypeId())
                    && !TextUtils.isEmpty(house.getId())) {
                share.setContextId(house.getInfotypeId() + "-" + house.getId());
                share.setPageFrom(mContext.getClass().getName());
            }
        }
        shareUtil.setShare(share);
        shareUtil.show(mContext, contentView);

    }


    /**
     * 分享售房详情页
     *
     * @param mContext
     * @param contentView
     * @param house 售房
     */
    public static void shareSellHouse(Context mContext, View contentView, SecondHouse house){
        // Builds the description as shareRentHouse does but without rent type and price, and uses
        // the secondhouse path segment.
        String fromType = "secondhouse";
        String id = house.getId();
        String share_address = "http://app.estate-portal.example/d/app.apk";
        String Houseinfo = house.getRoom() + "室" + house.getHall() + "厅";
        String buildarea = house.getBuildarea();
        String imgurl = house.getPic();
        String blockname = "";
        if (house.getBlockinfo() != null) {
            blockname = house.getBlockinfo().getBlockname();
        }
        if(!buildarea.endsWith("平方米") && !buildarea.endsWith("m2"))
            buildarea = buildarea.concat("平方米");
        String des = "我发现了一个好房源: "+blockname +","+Houseinfo + "," + buildarea +".";
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        city = mApplication.cityManager.getCityKey();
        touchAPP = "https://m.estate-portal.example/" + city + "/" + fromType + "/" + id + ".html?sharefrom=android";
        address = touchAPP;
        if (StringUtils.isEmpty(des) || (!des.startsWith("http://") && !des.startsWith("https://"))) {
            address = touchAPP;
        } else {
            address = des;
            des = "";
        }

        ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }
        shareUtil.setShare(share);
        share.setDescription(des + address + " 365淘房客户端下载地址:" + share_address);
        share.setTitle(blockname);
        share.setWebpageUrl(address);
        share.setThumbUrl(imgurl);
        share.setSystemMsg(des + " " + address);
        if (house != null) {
            if (!TextUtils.isEmpty(house.getInfotypeId())
                    && !TextUtils.isEmpty(house.getId())) {
                share.setContextId(house.getInfotypeId() + "-" + house.getId());
                share.setPageFrom(mContext.getClass().getName());
            }
        }
        shareUtil.setShare(share);
        // Second setShare after filling, then the panel opens at once.
        shareUtil.show(mContext, contentView);

    }
	
    /**
     * 分享到各个平台
     *
     * @param mContext
     * @param contentView
     * @param house 新房
     */
    public static void shareHouse(Context mContext, View contentView, House house){
        // District falls back to a string resource when the house has none.
        String dist = StringUtils.isEmpty(house.getH_dist()) ? mContext.getString(R.string.text_time_state_indeterminate) : house.getH_dist();
        String id = "&act=detail&id="+house.getH_id();
        String description = "";
        List<ActionList> actionList = house.getActivedata();
        String withoutUrl = "";
        // Scans the activity list for entries of type taofanghui and takes the first non-empty
        // title among each match's details. The break leaves only the inner loop, so with several
        // taofanghui entries the last one that has a titled detail wins.
        if (actionList != null && actionList.size() > 0) {
            for (ActionList e : actionList) {
                if (!TextUtils.isEmpty(e.getE_type()) && "taofanghui".equals(e.getE_type())) {
                    if (e != null && e.getAdl() != null && e.getAdl().size() > 0) {
                        List<ActionDetailList> adls = e.getAdl();
                        for (ActionDetailList adl : adls) {
                            if (!TextUtils.isEmpty(adl.getE_title())) {
                                withoutUrl = adl.getE_title();
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Without an activity title the text is a generic recommendation. With one, the title
        // leads, followed by a call to action, then district and reference price.
        if (TextUtils.isEmpty(withoutUrl)) {
            description = "我发现了一个不错的楼盘："
                    + "所在区域：" + dist
                    + " , "
                    + "参考均价：" + house.getH_price() + " ";
        } else {
            description = withoutUrl
                    + ", 还等什么 , 赶紧来看看吧："
                    + "所在区域：" + dist
                    + ", "
                    + "参考均价：" + house.getH_price() + " ";
        }
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        touchAPP = "https://m.estate-portal.example/" + house.getPrj_pinyin() + "/" + "?sharefrom=android";
        address = touchAPP;
        // Empty if-branch: a non-URL description keeps the pinyin address; a URL description
        // replaces it and is cleared.
        if (StringUtils.isEmpty(description) || (!description.startsWith("http://") && !description.startsWith("https://"))) {
        } else {
            address = description;
            description = "";
        }
        ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }
        shareUtil.setShare(share);
        // The description carries no address or download link; the system message below wraps it
        // with the house name before and the address after.
        share.setDescription(description);
        share.setTitle(house.getH_name());
        share.setWebpageUrl(address);
        share.setThumbUrl(house.getH_pic());
        share.setSystemMsg(house.getH_name() + " , " + description + " "
                + address);
        if (house != null) {
            // Context id is project channel + "-" + house id, set only when both are non-empty.
            if (!TextUtils.isEmpty(house.getH_prj_channel())
                    && !TextUtils.isEmpty(house.getH_id())) {
                share.setContextId(house.getH_prj_channel() + "-"
                        + house.getH_id());
                share.setPageFrom(mContext.getClass().getName());
            }
        }
        shareUtil.setShare(share);
        shareUtil.show(mContext, contentView);

    }

    /**
     * 分享户型
     *
     * @param mContext
     * @param contentView
     * @param house 新房
     * @param hxdetail
     * @param bitmap
     */
    public static void shareHxHouse(Context mContext, View contentView, House house,HxDetail hxdetail, Bitmap bitmap){
        String description;
        // Total-price text is appended only when the raw total price is non-empty, giving
        // name,layout,area or name,layout,area,price-text.
        if (TextUtils.isEmpty(hxdetail.getData().getPic_hx_totalprice())) {
            description = hxdetail.getData().getP_name()+ "," + hxdetail.getData().getP_layout() + "," + hxdetail.getData().getP_area();
        } else {
            description = hxdetail.getData().getP_name()+ "," + hxdetail.getData().getP_layout() + "," + hxdetail.getData().getP_area()
                    + "," + hxdetail.getData().getPic_hx_totalprice_str();
        }

        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        // Address comes straight from the layout's share link; no city or mobile host is built for
        // this share.
        address = hxdetail.getData().getP_sharedlink();
        ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }
        shareUtil.setShare(share);
        share.setDescription(description);
        // The caller's bitmap is set as the thumbnail in addition to the layout's thumb URL set
        // below.
        share.setThumb(bitmap);
        // Title is the building's name, not the layout's.
        share.setTitle(house.getH_name());
        share.setWebpageUrl(address);
        share.setThumbUrl(hxdetail.getData().getP_thumb());
        share.setSystemMsg(house.getH_name() + " , " + description + " " + address);
        if (house != null) {
            if (!TextUtils.isEmpty(house.getH_prj_channel()) && !TextUtils.isEmpty(house.getH_id())) {
                share.setContextId(house.getH_prj_channel() + "-"+ house.getH_id());
                share.setPageFrom(mContext.getClass().getName());
            }
        }
        shareUtil.setShare(share);
        shareUtil.show(mContext, contentView);
    }

    /**
     * 明星房博士分享
     *
     * @param mContext
     * @param contentView
     * @param fbsStarDetail
     * @param bitmap
     */
    public static void shareFbsStarDetail(Context mContext, View contentView, FbsStarDetail fbsStarDetail,Bitmap bitmap){
        List<FbsMxInfo.Tag> taglist = fbsStarDetail.getTaglist();
        String taglistStr = "";
        if(taglist != null) {
            // Each tag name is prefixed with 、 and the leading one is then cut, so tags A and B
            // give A、B; a null or empty list leaves an empty string.
            for (FbsMxInfo.Tag tag : taglist) {
                taglistStr += "、" + tag.getTagName();
            }
            if (taglistStr.startsWith("、")) {
                taglistStr = taglistStr.substring(1, taglistStr.length());
            }
        }
        // The full recommendation with tags goes only into the system message; the share
        // description set below is the shorter name,intro form.
        String description = "向你推荐365淘房明星房博士："+fbsStarDetail.getName() + "," + fbsStarDetail.getIntro() + "," + taglistStr;

        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        // Address is the expert's share URL exactly as given.
        address = fbsStarDetail.getShareurl();
        ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }
        String des = fbsStarDetail.getName() + "," + fbsStarDetail.getIntro();
        shareUtil.setShare(share);
        share.setDescription(des);
        share.setThumb(bitmap);
        share.setTitle("明星房博士 ");
        share.setWebpageUrl(address);
        share.setThumbUrl(fbsStarDetail.getAvatar());
        share.setSystemMsg(description + " " + address);
        // No context id or page origin is recorded for this share before the panel opens.
        shareUtil.setShare(share);
        shareUtil.show(mContext, contentView);
    }

    /**
     * 快报专题
     *
     * @param mContext
     * @param contentView
     * @param title
     * @param des
     * @param imgurl
     * @param shareSrcView
     * @param fromType     因为需要对image_news区别对待，所以将事件类型带进来
     */
    @Deprecated
    public static void shareCustomTopic(Context mContext, View contentView,
                                        String title, String des, String imgurl,
                                        View shareSrcView, String fromType, String topicId, String newsType) {
        // Builds a fixed topic-detail address from topicId on the bare mobile host, without any
        // city part.
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        address = "http://m.estate-portal.example/?app=zhuantiZixun&act=detail&id=" + topicId;
        String contextId = null;
        // Context id is newsType-topicId and is set only when both are non-empty; otherwise it
        // stays null and commonDeal records none.
        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(topicId)) {
            contextId = newsType + "-" + topicId;
        }
        // The description doubles as the system message. This overload only binds the click
        // listener, so the panel opens when the share view is tapped.
        commonDeal(mContext, contentView, title, des, des, imgurl, shareSrcView, fromType, mApplication, contextId);
    }

    /**
     * 分享
     *
     * @param mContext
     * @param contentView
     * @param title
     * @param des
     * @param imgurl
     */
    public static void share(Context mContext, View contentView, String title,
                             String des, String imgurl, View shareSrcView,
                             String fromType, String url, String postfix) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        // Nanjing rule: any other city's key becomes a subdomain with a trailing dot.
        if (!"nanjing".equals(mApplication.cityManager.getCity())) {
            city = mApplication.cityManager.getCityKey() + ".";
        } else {
            city = "";
        }
        touchAPP = "http://m." + city + "estate-portal.example/?app=";
        if (url == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP + url + postfix;
        }
        // A URL-shaped description replaces the address and is emptied; commonDeal then gets an
        // empty system message and falls back to title + space + address.
        if (StringUtils.isEmpty(des) || (!des.startsWith("http://") && !des.startsWith("https://"))) {
        } else {
            address = des;
            des = "";
        }
        commonDeal(mContext, contentView, title, des, des, imgurl, shareSrcView, fromType, mApplication, null);
    }


    /**
     * 楼市快报分享
     *
     * @param mContext
     * @param contentView
     * @param title
     * @param des
     * @param url
     * @param imgurl
     * @param fromType
     */
    public static void shareNew(Context mContext, View contentView,
                                String title, String des, String url, String imgurl,
                                View shareSrcView, String fromType, String channel, String id) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        if (!"nanjing".equals(mApplication.cityManager.getCity())) {
            city = mApplication.cityManager.getCityKey() + ".";
        } else {
            city = "";
        }
        touchAPP = "http://m." + city + "estate-portal.example/?app=";
        // A null channel falls back to the download link; otherwise channel and id are appended to
        // ?app= with no separator between them.
        if (channel == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP + channel + id;
        }
        // A full http or https url overrides the built address; the description is left as it is
        // here.
        if (StringUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
        } else {
            address = url;
        }
        // System message is the description followed directly by the address, with no space.
        systemMsg = des + address;
        commonDeal(mContext, contentView, title, des, systemMsg, imgurl, shareSrcView, fromType, mApplication, null);
    }

    /**
     * 楼市快报全新分享
     *
     * @param mContext
     * @param contentView
     * @param title
     * @param des
     * @param imgurl
     * @param fromType
     * @param channel
     * @param id
     */
    public static void shareNews(Context mContext, View contentView, String title, String des, String imgurl, View shareSrcView, String fromType, String channel, String id, String contextId) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        city = mApplication.cityManager.getCityKey();
        // touchAPP is built before the null check, so a null channel still yields a string here,
        // but the address then takes the download link instead.
        touchAPP = "https://m.estate-portal.example/" + city + "/" + channel + "/" + id + ".html" + "?sharefrom=android";
        if (channel == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP;
        }
        // Non-URL descriptions get the -365淘房 suffix. A URL description becomes the address with
        // that suffix attached and is cleared, so the system message is just that suffixed
        // address.
        if (StringUtils.isEmpty(des) || (!des.startsWith("http://") && !des.startsWith("https://"))) {
            des = des + "-365淘房 ";
        } else {
            address = des + "-365淘房 ";
            des = "";
        }

        systemMsg = des + address;
        commonDeal(mContext, contentView, title, des, systemMsg, imgurl, shareSrcView, fromType, mApplication, contextId);
    }

    public static void shareWiki(Context mContext, View contentView, String title, String des, String imgurl, String fromType, String channel, String id, String contextId) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        city = mApplication.cityManager.getCityKey();
        touchAPP = "http://m.estate-portal.example/" + city + "/";
        if (channel == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP + channel + id;
        }
        if (StringUtils.isEmpty(des) || (!des.startsWith("http://") && !des.startsWith("https://"))) {
            des = des + "-365淘房 ";
        } else {
            address = des + "-365淘房 ";
            des = "";
        }

        systemMsg = des + address;
        // Uses the commonDeal overload without a share view, so the panel opens immediately.
        commonDeal(mContext, contentView, title, des, systemMsg, imgurl, fromType, mApplication, contextId);
    }

    /**
     * @param mContext
     * @param contentView
     * @param title
     * @param des
     * @param imgurl
     * @param shareSrcView
     * @param fromType
     * @param channel
     * @param id
     * @param openWXUrl    专属于微信分享的url链接，若分享出去的地址需要与其他不同，可以在此字段传入
     * @param contextId
     */
    public static void shareNews(Context mContext, View contentView, String title, String des, String imgurl, View shareSrcView, String fromType, String channel, String id, String openWXUrl, String contextId ) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        city = mApplication.cityManager.getCityKey();
        // Same .html address as the ten-argument shareNews.
        touchAPP = "https://m.estate-portal.example/" + city + "/" + channel + "/" + id + ".html" + "?sharefrom=android";
        if (channel == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP;
        }
        // A non-empty openWXUrl replaces the built address for the whole share, not only one
        // platform.
        if (!StringUtils.isEmpty(openWXUrl))
            address = openWXUrl;
        // Times commonDeal; the elapsed milliseconds are logged only when CorePreferences.isDebug
        // is true.
        long start = System.currentTimeMillis();

        // The suffix is always added to the description, with no URL check. The system message is
        // the suffixed description followed directly by the address.
        commonDeal(mContext, contentView, title, des + "-365淘房 ", des + "-365淘房 " + address, imgurl, shareSrcView, fromType, mApplication,contextId);
        if (CorePreferences.isDebug())
            CorePreferences.DEBUG("ShareOperation-commonDeal-commonDeal-commonDeal:" + ((System.currentTimeMillis() - start)));

    }

    public static void shareQuickTopic(Context mContext, View contentView, String title, String des, String imgurl, View shareSrcView, String fromType, String channel, String id, String openWXUrl, String contextId) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        city = mApplication.cityManager.getCityKey();
        address = "http://m.estate-portal.example/" + city + "/topic/" + id + "/";
        // An empty openWXUrl falls back to that topic address, so either way address ends up equal
        // to openWXUrl.
        if (StringUtils.isEmpty(openWXUrl)) {
            openWXUrl = address;
        }
        address = openWXUrl;
        long start = System.currentTimeMillis();

        commonDeal(mContext, contentView, title, des + "-365淘房 ", des + "-365淘房 " + address, imgurl, shareSrcView, fromType, mApplication,contextId);
        if (CorePreferences.isDebug())
            CorePreferences.DEBUG("ShareOperation-commonDeal-commonDeal-commonDeal:" + ((System.currentTimeMillis() - start)));

    }
    public static void share(Context mContext, View contentView, String title,
                             String des, String imgurl, View shareSrcView,
                             String fromType, String url, String postfix, String openWXUrl) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        if (!"nanjing".equals(mApplication.cityManager.getCity())) {
            city = mApplication.cityManager.getCityKey() + ".";
        } else {
            city = "";
        }
        touchAPP = "http://m." + city + "estate-portal.example/?app=";
        if (url == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP + url + postfix;
        }
        // A non-empty openWXUrl wins over both the download link and the built ?app= address.
        if (!StringUtils.isEmpty(openWXUrl))
            address = openWXUrl;
        long start = System.currentTimeMillis();

        // System message is description + address with no separator. Unlike the nine-argument
        // share, a URL-shaped description is not moved into the address here.
        commonDeal(mContext, contentView, title, des, des + address, imgurl, shareSrcView, fromType, mApplication,null);
        if (CorePreferences.isDebug())
            CorePreferences.DEBUG("ShareOperation-commonDeal-commonDeal-commonDeal:" + ((System.currentTimeMillis() - start)));

    }

    /*
    * 评论-邀请评论人
    * **/
    public static void shareShowForInvite(Context mContext, View contentView, String title, String des, String imgurl, String fromType, String url, String postfix, String openWXUrl) {
        // Builds the address as share does, then calls the commonDeal overload without a share
        // view, so the panel opens immediately.
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        if (!"nanjing".equals(mApplication.cityManager.getCity())) {
            city = mApplication.cityManager.getCityKey() + ".";
        } else {
            city = "";
        }
        touchAPP = "http://m." + city + "estate-portal.example/?app=";
        if (url == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP + url + postfix;
        }
        if (!StringUtils.isEmpty(openWXUrl))
            address = openWXUrl;
        long start = System.currentTimeMillis();

        commonDeal(mContext, contentView, title, des, des + address, imgurl, fromType, mApplication,null);
        if (CorePreferences.isDebug())
            CorePreferences.DEBUG("ShareOperation-commonDeal-commonDeal-commonDeal:" + ((System.currentTimeMillis() - start)));

    }

    public static void sharePanoramic(Context mContext, View contentView, String title,
                                      String des, String imgurl, View shareSrcView, String fromType,
                                      String url, String postfix, String openWXUrl) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        if (!"nanjing".equals(mApplication.cityManager.getCity())) {
            city = mApplication.cityManager.getCityKey() + ".";
        } else {
            city = "";
        }
        touchAPP = "http://m." + city + "estate-portal.example/?app=";

        if (url == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP + url + postfix;
        }
        if (!StringUtils.isEmpty(openWXUrl))
            address = openWXUrl;
        // Description gets a panorama prefix and a -365淘房 suffix, e.g. A becomes 全景看房 A-365淘房.
        String des2 = "全景看房 " + des + "-365淘房";
        // This local systemMsg shadows the static field, which this method leaves unchanged.
        String systemMsg = des2 + address;
        commonDeal(mContext, contentView, title, des2, systemMsg, "", shareSrcView, fromType, mApplication, null);
    }

    public static void shareBBS(Context mContext, View contentView, String title, String des, String imgurl,
                                View shareSrcView, String openWXUrl, String contextId) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        // Address is openWXUrl when given, else the download link; no city or mobile host is
        // involved.
        if (!StringUtils.isEmpty(openWXUrl)) {
            address = openWXUrl;
        } else {
            address = "http://app.estate-portal.example/d/app.apk";
        }
        long start = System.currentTimeMillis();

        String des2 = des + "-365淘房 ";
        systemMsg = des2 + address;
        // fromType is null, so commonDeal sets the share drawable as background whenever the given
        // share view is a Button.
        commonDeal(mContext, contentView, title, des2, systemMsg, imgurl, shareSrcView, null, mApplication, contextId);
        if (CorePreferences.isDebug())
            CorePreferences.DEBUG("ShareOperation-commonDeal-commonDeal-commonDeal:" + ((System.currentTimeMillis() - start)));
    }

    /**
     * 最终的公用分享方法
     *
     * @param mContext                  上下文
     * @param contentView               用作anchor
     * @param title                     标题
     * @param des                       描述
     * @param systemMsg                 系统短信内容，为空时使用 title + address
     * @param imgurl                    图片url
     * @param shareSrcView              用于设置点击事件及监听,为null,则会获取默认的share_button
     * @param fromType                  分享来源，用于区别新闻
     * @param mApplication
     * @param contextId                 页面唯一标示，形如 xxx-yyy
     */
    private static void commonDeal(final Context mContext, final View contentView, String title,
                                   String des, String systemMsg, String imgurl,
                                   View shareSrcView, final String fromType,
                                   NewHouseApplication mApplication, String contextId) {
        // Without a share view, the share_button inside contentView is used; it must exist there,
        // or the calls below throw NullPointerException.
        if (shareSrcView == null) {
            shareSrcView = contentView.findViewById(R.id.share_button);
        } else {
            // Supplied Buttons get the share drawable as background, except for image_news shares.
            if (!"image_news".equals(fromType) && shareSrcView instanceof Button) {
                shareSrcView.setBackgroundResource(R.drawable.share);
            }
        }

        // The trigger is made visible whichever way it was found.
        shareSrcView.setVisibility(View.VISIBLE);

        final ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }

        shareUtil.setShare(share);
        // The listener only calls show, so the panel displays whatever ShareUtil holds at click
        // time. Another share prepared before the click replaces this content.
        shareSrcView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUtil.show(mContext, contentView);
            }
        });

        share.setDescription(des);
        share.setTitle(title);
        // Reads the static address, which the caller must set before calling.
        share.setWebpageUrl(address);
        share.setThumbUrl(imgurl);
        // An empty system message falls back to title + space + address.
        if (TextUtils.isEmpty(systemMsg))
            share.setSystemMsg(title + " " + address);
        else
            share.setSystemMsg(systemMsg);

        // Context id and the calling class name are recorded only for a non-empty context id.
        if (!TextUtils.isEmpty(contextId)) {
            share.setContextId(contextId);
            share.setPageFrom(mContext.getClass().getName());
        }
        // There is no show call here: the panel opens only from the click listener bound above.
        shareUtil.setShare(share);

    }
    public static void shareShow(Context mContext, View contentView, String title, String des, String imgurl, String fromType, String url, String postfix, String openWXUrl, String contextId){
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        if (!"nanjing".equals(mApplication.cityManager.getCity())) {
            city = mApplication.cityManager.getCityKey() + ".";
        } else {
            city = "";
        }
        touchAPP = "http://m." + city + "estate-portal.example/?app=";
        if (url == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP + url + postfix;
        }
        if (!StringUtils.isEmpty(openWXUrl))
            address = openWXUrl;
        long start = System.currentTimeMillis();

        commonDeal(mContext, contentView, title, des, des, imgurl, fromType, mApplication,contextId);
        if (CorePreferences.isDebug())
            CorePreferences.DEBUG("ShareOperation-commonDeal-commonDeal-commonDeal:" + ((System.currentTimeMillis() - start)));
    }
    /**
     * 最终的公用分享方法，直接弹出分享面板
     *
     * @param mContext                  上下文
     * @param contentView               用作anchor
     * @param title                     标题
     * @param des                       描述
     * @param systemMsg                 系统短信内容，为空时使用 title + address
     * @param imgurl                    图片url
     * @param fromType                  分享来源，用于区别新闻
     * @param mApplication
     * @param contextId                 详细页id
     */
    private static void commonDeal(Context mContext, View contentView, String title,
                                   String des, String systemMsg, String imgurl,
                                   String fromType, NewHouseApplication mApplication, String contextId) {

        // Same content rules as the other commonDeal, but no trigger view is touched and the panel
        // is shown at the end of the call.
        ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }

        shareUtil.setShare(share);

        share.setDescription(des);
        share.setTitle(title);
        share.setWebpageUrl(address);
        share.setThumbUrl(imgurl);
        if (TextUtils.isEmpty(systemMsg))
            share.setSystemMsg(title + " " + address);
        else
            share.setSystemMsg(systemMsg);

        if (!TextUtils.isEmpty(contextId)) {
            share.setContextId(contextId);
            share.setPageFrom(mContext.getClass().getName());
        }
        shareUtil.setShare(share);
        shareUtil.show(mContext, contentView);
    }

    /**
     * 先设置关于微信的分享内容
     */
    public static void setShareCommunity( Context context,String title, String des, String imgurl,  String openWXUrl, String contextId) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) context).getApplication();
        // Uses a local address instead of the static field, so the field keeps its previous value
        // for later helpers.
        String address_temp = "http://app.estate-portal.example/d/app.apk";
        if (!StringUtils.isEmpty(openWXUrl))
            address_temp = openWXUrl;

       String des_temp = des+"-365淘房 ";
        ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }

        share.setDescription(des_temp);
        share.setTitle(title);
        share.setWebpageUrl(address_temp);
        share.setThumbUrl(imgurl);
        // System message joins title, suffixed description and address, separated by spaces.
        share.setSystemMsg(title +" "+ des_temp +" "+ address_temp);

        if (!TextUtils.isEmpty(contextId)) {
            share.setContextId(contextId);
            share.setPageFrom(context.getClass().getName());
        }
        shareUtil.setShare(share);
        // Content and activity are stored without showing anything; showShareView or one of the
        // shareTo methods must follow to use them.
        shareUtil.setActivity(context);

    }

    /**
     * Shows the panel for whatever ShareUtil currently holds, anchored on shareView.
     */
    public static void showShareView(Context context, View shareView) {
        ShareUtil shareUtil = ShareUtil.getInstance();
        shareUtil.show(context, shareView);

    }

    /**
     * Calls ShareUtil.shareToWeiXin on the content prepared beforehand, e.g. by setShareCommunity,
     * without opening the panel.
     */
    public static void shareToWx() {
        ShareUtil shareUtil = ShareUtil.getInstance();
        shareUtil.shareToWeiXin();
    }

    /**
     * Same pattern as shareToWx for ShareUtil.shareToQQ; the content must already be set.
     */
    public static void shareToQQ() {
        ShareUtil shareUtil = ShareUtil.getInstance();
        shareUtil.shareToQQ();
    }

    public static void shareToWxFriendCircle() {
        ShareUtil shareUtil = ShareUtil.getInstance();
        shareUtil.shareToWxFriendCircle();
    }

    public static void shareToQQZone() {
        ShareUtil shareUtil = ShareUtil.getInstance();
        shareUtil.shareToQzone();
    }

    /**
     * Same pattern for ShareUtil.shareToWeiBo; the content must already be set.
     */
    public static void shareToWeiBo() {
        ShareUtil shareUtil = ShareUtil.getInstance();
        shareUtil.shareToWeiBo();
    }

    public static void shareNewWiki(Context mContext, View contentView, String title, String des, String imgurl, String fromType, String url, String contextId) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        // Address is the caller's url as given; the suffix and URL-description rules match
        // shareNews.
        address = url;
        if (StringUtils.isEmpty(des) || (!des.startsWith("http://") && !des.startsWith("https://"))) {
            des = des + "-365淘房 ";
        } else {
            address = des + "-365淘房 ";
            des = "";
        }

        systemMsg = des + address;
        commonDeal(mContext, contentView, title, des, systemMsg, imgurl, fromType, mApplication, contextId);
    }

    public static void shareFbsStar(Context mContext, View contentView, String title, String des, String imgurl, String fromType, String url, String contextId) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        // Same steps as shareNewWiki: the url becomes the address, and the description is suffixed
        // or moved into the address.
        address = url;
        if (StringUtils.isEmpty(des) || (!des.startsWith("http://") && !des.startsWith("https://"))) {
            des = des + "-365淘房 ";
        } else {
            address = des + "-365淘房 ";
            des = "";
        }

        systemMsg = des + address;
        commonDeal(mContext, contentView, title, des, systemMsg, imgurl, fromType, mApplication, contextId);
    }
    /**
     * 直播间
     *
     * @param mContext
     * @param contentView
     * @param title
     * @param des
     * @param SMSurl
     * @param imgurl
     * @param shareSrcView
     * @param fromType
     * @param mApplication
     */
    private static void commonFBSLive(final Context mContext, final View contentView, String title,
                                      String des, String SMSurl, String imgurl,
                                      View shareSrcView, final String fromType,
                                      NewHouseApplication mApplication ){
        // Handles the trigger as commonDeal does but binds no click listener; the trigger is only
        // made visible and the panel opens at once.
        if (shareSrcView == null) {
            shareSrcView = contentView.findViewById(R.id.share_button);
        } else {
            if (!"image_news".equals(fromType) && shareSrcView instanceof Button) {
                shareSrcView.setBackgroundResource(R.drawable.share);
            }
        }

        shareSrcView.setVisibility(View.VISIBLE);

        final ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }

        shareUtil.setShare(share);


        share.setDescription(des);
        share.setTitle(title);
        share.setWebpageUrl(address);
        share.setThumbUrl(imgurl);
        // SMSurl is used as the system message as is, with no fallback when empty.
        share.setSystemMsg(SMSurl);

        shareUtil.setShare(share);
        shareUtil.show(mContext, contentView);

    }
    /**
     * 直播间
     *
     * @param mContext
     * @param contentView
     * @param title
     * @param des
     * @param imgurl
     * @param shareSrcView
     * @param fromType
     * @param mApplication
     */
    private static void commonDealLive(final Context mContext, final View contentView, String title,
                                   String des, String imgurl,
                                   View shareSrcView, final String fromType,
                                   NewHouseApplication mApplication ) {
        if (shareSrcView == null) {
            shareSrcView = contentView.findViewById(R.id.share_button);
        } else {
            if (!"image_news".equals(fromType) && shareSrcView instanceof Button) {
                shareSrcView.setBackgroundResource(R.drawable.share);
            }
        }

        shareSrcView.setVisibility(View.VISIBLE);

        final ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }

        shareUtil.setShare(share);


        share.setDescription(des);
        share.setTitle(title);
        share.setWebpageUrl(address);
        share.setThumbUrl(imgurl);
        // The description also serves as the system message, so the address does not appear in it.
        share.setSystemMsg(des);

        shareUtil.setShare(share);
        shareUtil.show(mContext, contentView);

    }
    /**
     * 频道直播页面分享
     * @param mContext
     * @param contentView
     * @param title
     * @param des
     * @param imgurl
     * @param channel
     * @param id
     */
    public static void shareLive(Context mContext, View contentView, String title,
                                  String des, String imgurl, View shareSrcView,
                                  String fromType, String channel, String id) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        city = mApplication.cityManager.getCityKey();
        touchAPP = "https://m.estate-portal.example/" + city + "/" + channel + "/" + id + ".html?sharefrom=android";
        if (channel == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP;
        }
        if (StringUtils.isEmpty(des) || (!des.startsWith("http://") && !des.startsWith("https://"))) {
            des = des + "-365淘房 ";
        } else {
            address = des + "-365淘房 ";
            des = "";
        }

        // Only des is passed on; the address reaches the share as webpage URL through the static
        // field.
        commonDealLive(mContext, contentView, title, des, imgurl, shareSrcView, fromType, mApplication);
    }
    /**
     * 新房明星房博士分享
     *
     * @param mContext
     * @param contentView
     * @param title
     * @param des
     * @param imgurl
     * @param channel
     * @param id
     */
    public static void sharefbsLive(Context mContext, View contentView, String title,
                                    String des, String imgurl, View shareSrcView,
                                    String fromType, String channel, String id) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        city = mApplication.cityManager.getCityKey();
        touchAPP = "https://m.estate-portal.example/" + city + "/" + channel + "/" + id + ".html?sharefrom=android";
        if (channel == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP;
        }
        if (StringUtils.isEmpty(des) || (!des.startsWith("http://") && !des.startsWith("https://"))) {
            des = des + "-365淘房 ";
        } else {
            address = des + "-365淘房 ";
            des = "";
        }

        // Unlike shareLive, the system message here includes the address after the description.
        systemMsg = des + address;
        commonFBSLive(mContext, contentView, title, des, systemMsg, imgurl, shareSrcView, fromType, mApplication);
    }
    /**
     * Takes the application as an argument instead of casting the context, so this path does not
     * need an Activity context.
     */
    public static void shareJFSC(Context mContext, View contentView, String title, String des, String imgurl, String shartURL, NewHouseApplication mApplication) {
        if (!"nanjing".equals(mApplication.cityManager.getCity())) {
            city = mApplication.cityManager.getCityKey();
        } else {
            city = "";
        }
        // Address is shartURL exactly as passed.
        address = shartURL;
        String des2 = des + "-365淘房 ";

        systemMsg = des2 + address;
        ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(mApplication.getScreenWidth());
            share.setHeight(mApplication.getScreenHeight());
        }

        shareUtil.setShare(share);


        share.setDescription(des2);
        share.setTitle(title);
        share.setWebpageUrl(address);
        share.setThumbUrl(imgurl);
        share.setSystemMsg(systemMsg);

        shareUtil.setShare(share);
        shareUtil.show(mContext, contentView);

    }

    /*
    限时竞拍分享
     */
    public static void shareAuction(Context mContext, View contentView, AuctionInfo auction) {
        // A null auction shares nothing and opens no panel.
        if (auction != null) {
            String des = "【" + auction.getBuildingName() + "】低价竞拍，惊喜价买房so easy " + "365淘房网正在进行【" + auction.getBuildingName() + "】竞拍，快来参加吧！";
            String fromType = "/tpdetail/";
            String id = auction.getId();
            String share_address = "http://app.estate-portal.example/d/app.apk";
            String blockname = "";
            NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
            city = mApplication.cityManager.getCityKey();
            touchAPP = "http://m.estate-portal.example/" + city;
            if (!TextUtils.isEmpty(mApplication.userProfile.getUserId()))
                address = touchAPP + fromType + auction.getProductNo() + "_" + auction.getId() + "_" + mApplication.userProfile.getUserId() + "_0/";
            else
                address = touchAPP + fromType + auction.getProductNo() + "_" + auction.getId() + "_-1_0/";
            if (StringUtils.isEmpty(des) || (!des.startsWith("http://") && !des.startsWith("https://"))) {
            } else {
                address = des;
            }

            ShareUtil shareUtil = ShareUtil.getInstance();
            Share share = Share.getInstance();
            share.clearData();
            if (share.getWidth() == 0 || share.getHeight() == 0) {
                share.setWidth(mApplication.getScreenWidth());
                share.setHeight(mApplication.getScreenHeight());
            }
            shareUtil.setShare(share);
            // Description = text + address + download-link text, while the system message below is
            // the text alone.
            share.setDescription(des + address + " 365淘房客户端下载地址:" + share_address);
            // Title stays empty because blockname is never filled for auctions.
            share.setTitle(blockname);
            share.setWebpageUrl(address);
            String[] _imgurl = null;
            // thumbs is a comma-separated list and its first entry becomes the thumbnail; none is
            // set when thumbs is null.
            if (auction.getThumbs() != null)
                _imgurl = auction.getThumbs().split(",");//图片路径放在数组第一位
            if (_imgurl != null && _imgurl.length >= 1)
                share.setThumbUrl(_imgurl[0]);
            share.setSystemMsg(des);
            shareUtil.setShare(share);
            shareUtil.show(mContext, contentView);
        }

    }

    public static void shareShow(Context mContext, View contentView, String title, String des, String imgurl, String fromType, String app, String id, String contextId) {
        NewHouseApplication mApplication = (NewHouseApplication) ((Activity) mContext).getApplication();
        if (!"nanjing".equals(mApplication.cityManager.getCity())) {
            city = mApplication.cityManager.getCityKey() + ".";
        } else {
            city = "";
        }
        touchAPP = "http://m." + city + "estate-portal.example/?app=";
        // Address = ?app= host + app + id, or the download link when app is null.
        if (app == null) {
            address = "http://app.estate-portal.example/d/app.apk";
        } else {
            address = touchAPP + app + id;
        }
        if (StringUtils.isEmpty(des) || (!des.startsWith("http://") && !des.startsWith("https://"))) {
        } else {
            address = des;
            des = "";
        }
        // The description doubles as the system message; if it was emptied above, commonDeal falls
        // back to title + space + address and opens the panel immediately.
        commonDeal(mContext, contentView, title, des, des, imgurl, fromType, mApplication,contextId);
    }
}
