/*
 * Turns link descriptors from ads, server-configured layers, QR codes and home core modules into
 * started activities, so other screens can open the right page from a type code and an id. getType
 * maps a pair of string codes onto the int codes that layerLink switches on. adLink, infoLink and
 * coreLink each pick a target from a type field and put the id under the extra key that target
 * reads. Lottery and login-gated web links go through award and hdhref, which read the login state
 * from the application object before choosing between the login screen and the real target.
 * Nothing is kept between calls; every method builds and starts its intent at once.
 */
package com.jalrarix.newhouse.tool;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.IntentUtil;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.CoreModule;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.auction.HouseAuctionActivity;
import com.jalrarix.newhouse.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.newhouse.ui.award.AwardActivity;
import com.jalrarix.newhouse.ui.bbs.PostActivity;
import com.jalrarix.newhouse.ui.block.BlockDetailActivity;
import com.jalrarix.newhouse.ui.community.CommunityUtils;
import com.jalrarix.newhouse.ui.fragment.HomeFragment;
import com.jalrarix.newhouse.ui.fragment.UserCenterFragment;
import com.jalrarix.newhouse.ui.invite.InviteFriendsActivity;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.lineevent.LineEventListActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.news.HouseQuickTopicHomeActivity;
import com.jalrarix.newhouse.ui.news.NewsDispatchActivity;
import com.jalrarix.newhouse.ui.news.NewsHomeActivity;
import com.jalrarix.newhouse.ui.privilege.BargainlHouseActivity;
import com.jalrarix.newhouse.ui.privilege.CouponDetailsActivity;
import com.jalrarix.newhouse.ui.privilege.CubeHouseRoomActivity;
import com.jalrarix.newhouse.ui.privilege.EventListActivity2;
import com.jalrarix.newhouse.ui.privilege.HouseCouponHelper;
import com.jalrarix.newhouse.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.newhouse.ui.taofanghui.TaofanghuiActivity;
import com.jalrarix.newhouse.ui.user.CreditMallActivity;
import com.jalrarix.newhouse.ui.user.TaofangCoinActivty;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.CommunityThread;

public class IntentRedirect {
	/**
	 * Codes compared in layerLink; the values are not unique across the class, since several
	 * constants below share a number with one of these but belong to coreLink's module ids
	 * instead.
	 */
	public static final int TYPE_URL_LINK = 2;
	public static final int TYPE_NEW_HOUSE = 1;
	public static final int TYPE_TAOFANGHUI = 2;
    public static final int TYPE_QUICK_SUBJECT = 3;
    public static final int TYPE_SECOND_HOUSE = 4;
    public static final int TYPE_BLOCK = 5;
    public static final int TYPE_NEWS = 6;
    public static final int TYPE_AWARD = 7;
    public static final int TYPE_RENT_HOUSE = 9;
    public static final int TYPE_BBS=10;

    /**
     * Filtered list codes that getType returns when the link content type is "1"; layerLink opens
     * a search result screen for them, carrying the FilterConditions object.
     */
    public static final int TYPE_NEW_HOUSE_LIST=11;
    public static final int TYPE_SECOND_HOUSE_LIST=12;
    public static final int TYPE_RENT_HOUSE_LIST=13;
    /**
     * Core module ids used only by coreLink; 4 and 3 are the same numbers as TYPE_SECOND_HOUSE and
     * TYPE_QUICK_SUBJECT, so which meaning applies depends on the method they are passed to.
     */
    public static final int TYPE_HOUSE_NEWS=4;
    public static final int TYPE_KANFANGTUAN=3;
    public static final int TYPE_COMMUNITY = 14;


    /**
     * Core module id checked by coreLink; it equals TYPE_NEW_HOUSE numerically but is never
     * compared in layerLink.
     */
    public static final int TYPE_AUCTION=1;
    /**
     * Matched by exact String.equals in layerLink and href, so only this literal opens
     * CreditMallActivity; any other spelling of the address falls through to the generic web page.
     */
    public static final String TYPE_CREDIT = "http://m.shop.example/H5/Shopingmall/index.php?s=/Home/Index/index.html&ad=1";//积分商城地址


	/**
	 * Returns 0 when no rule matches, including when either argument is null, because every test
	 * is a constant compared with equals. Example: ("2", "1") gives TYPE_SECOND_HOUSE_LIST, 12,
	 * which layerLink opens as NewSecondSellResultActivity.
	 */
	public static int getType(String link_type, String link_cont_type){
		int type=0;
		//筛选
		if("1".equals(link_cont_type)){
			if("1".equals(link_type)){
				type=TYPE_NEW_HOUSE_LIST;
			}else if ("2".equals(link_type)){
				type=TYPE_SECOND_HOUSE_LIST;
			}else if("3".equals(link_type)){
				type=TYPE_RENT_HOUSE_LIST;
			}
		//具体类型
		}else{
            // Specific-content codes: "2" becomes 50, "3" news (6), "4" new house (1), "5" URL
            // link (2). No branch in layerLink tests 50, so passing that result on starts nothing.
            if("2".equals(link_cont_type)){
                type=50;
            }else if("3".equals(link_cont_type)){
                type=TYPE_NEWS;
            }else if("4".equals(link_cont_type)){
                type=TYPE_NEW_HOUSE;
            }else if("5".equals(link_cont_type)){
                type=TYPE_URL_LINK;
            }
		}

        // The int is meant to be passed as link_cont_type to layerLink.
        return type;
	}

    /**
     * 广告跳转：按广告位类型和广告关联类型打开对应页面
     */
    public static void adLink(int ad_type, Ad ad,Context context){
        // The ad slot type chooses the family of pages and the ad's about-type chooses the page
        // inside it; an unlisted slot type or about-type starts nothing. ad must not be null,
        // since its getters are called without a check.
        if (ad_type == 2 || ad_type == 23 || ad_type == 26 || ad_type == 1 || ad_type == 5 || ad_type == 24 || ad_type == 29 || ad_type == 25) {
            // In this slot group "house" means a new-house page, so the ad's channel goes along
            // with the id; slot types 3 and 4 map "house" to second-hand and rental detail
            // instead.
            if ("house".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, NewHouseDetailActivity.class);
                intent.putExtra("h_id", ad.getA_aboutid());
                intent.putExtra("channel", ad.getA_channel()); //channel 需要
                context.startActivity(intent);
            } else if ("coupon".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, CouponDetailsActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
                intent.putExtra("type", "coupon");
                context.startActivity(intent);
            } else if ("tjf".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, BargainlHouseActivity.class);
                intent.putExtra("e_id", ad.getA_aboutid());
                context.startActivity(intent);
            } else if ("tlf".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, CubeHouseRoomActivity.class);
                intent.putExtra("e_id", ad.getA_aboutid());
                context.startActivity(intent);
            } else if ("news".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, NewsDispatchActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
                context.startActivity(intent);
            } else if ("href".equals(ad.getA_abouttype())) {
                href(ad, context);
            } else if ("hdhref".equals(ad.getA_abouttype())) {
                hdhref(context, ad);
            } else if ("lottery".equals(ad.getA_abouttype())) {
                award(context, ad.getA_aboutid());
            } else if ("invitation".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, InviteFriendsActivity.class);
                context.startActivity(intent);
            } else if ("decoration".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, CouponDetailsActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
                intent.putExtra("type", "decoration");
                context.startActivity(intent);
            } else if ("app_game".equals(ad.getA_abouttype())) {
                jump2FinderApp(context);
            } else if ("after_login_href".equals(ad.getA_abouttype())) {
                HouseCouponHelper.openCouponFromAd(context, ad.getA_href());
            } else if ("new_event".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, LineEventHomeActivity.class);
                context.startActivity(intent);
            } else if ("event".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, LineEventHomeActivity.class);
                context.startActivity(intent);
            } else if ("taofangpai".equals(ad.getA_abouttype())) {
                // Auction ads carry only an id, so a minimal AuctionInfo is built for the detail
                // screen: the id as a string, status fixed at 2 and an empty product number.
                Intent intent = new Intent(context, AuctionDetailActivity.class);
                AuctionInfo auctionInfo = new AuctionInfo();
                auctionInfo.setId(String.valueOf(ad.getA_aboutid()));
                auctionInfo.setStatus(2);
                auctionInfo.setProductNo("");
                intent.putExtra("data",auctionInfo);
                context.startActivity(intent);
            } else if ("event_secondhouse".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, LineEventHomeActivity.class);
                intent.putExtra("default_type","event_secondhouse");
                intent.putExtra("id",ad.getA_aboutid());
                context.startActivity(intent);
            }
        } else if (ad_type == 3) {//二手房详情
            // Slot type 3 opens second-hand detail for "house"; unlike the first group it has a
            // "block" case and lacks the coupon, tjf, tlf and taofangpai cases.
            if ("house".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, SecondSellDetailActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
                context.startActivity(intent);
            } else if ("block".equals(ad.getA_abouttype())) {
                // Block detail gets the same id under both "id" and "rent_blockid"; rent_app is 1
                // here and 2 in the rental slot and in layerLink.
                Intent intent = new Intent(context, BlockDetailActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
                intent.putExtra("rent_blockid", ad.getA_aboutid());
                intent.putExtra("rent_app", 1);
                context.startActivity(intent);
            } else if ("news".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, NewsDispatchActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
                context.startActivity(intent);
            } else if ("href".equals(ad.getA_abouttype())) {
                href(ad, context);
            } else if ("hdhref".equals(ad.getA_abouttype())) {
                hdhref(context, ad);
            }else if ("lottery".equals(ad.getA_abouttype())) {
                award(context, ad.getA_aboutid());
            } else if ("invitation".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, InviteFriendsActivity.class);
                context.startActivity(intent);
            } else if ("decoration".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, CouponDetailsActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
                intent.putExtra("type", "decoration");
                context.startActivity(intent);
            } else if ("app_game".equals(ad.getA_abouttype())) {
                jump2FinderApp(context);
            } else if ("after_login_href".equals(ad.getA_abouttype())) {
                HouseCouponHelper.openCouponFromAd(context, ad.getA_href());
            } else if ("new_event".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, LineEventHomeActivity.class);
                context.startActivity(intent);
            } else if ("event".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, LineEventHomeActivity.class);
                context.startActivity(intent);
            }else if("event_secondhouse".equals(ad.getA_abouttype())){
                Intent intent = new Intent(context,LineEventHomeActivity.class);
                intent.putExtra("default_type","event_secondhouse");
                intent.putExtra("id",ad.getA_aboutid());
                context.startActivity(intent);
            }
        } else if (ad_type == 4) {//租房详情
            // Slot type 4 repeats the second-hand branch but sends "house" to rental detail and
            // marks block pages with rent_app 2.
            if ("house".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, SecondRentDetailActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
                context.startActivity(intent);
            } else if ("block".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, BlockDetailActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
                intent.putExtra("rent_blockid", ad.getA_aboutid());
                intent.putExtra("rent_app", 2);
                context.startActivity(intent);
            } else if ("news".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, NewsDispatchActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
                context.startActivity(intent);
            } else if ("href".equals(ad.getA_abouttype())) {
                href(ad, context);
            } else if ("hdhref".equals(ad.getA_abouttype())) {
                hdhref(context, ad);
            } else if ("lottery".equals(ad.getA_abouttype())) {
                award(context, ad.getA_aboutid());
            } else if ("invitation".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, InviteFriendsActivity.class);
                context.startActivity(intent);
            } else if ("decoration".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, CouponDetailsActivity.class);
                intent.putExtra("id", ad.getA_aboutid());
                intent.putExtra("type", "decoration");
                context.startActivity(intent);
            } else if ("app_game".equals(ad.getA_abouttype())) {
                jump2FinderApp(context);
            } else if ("after_login_href".equals(ad.getA_abouttype())) {
                HouseCouponHelper.openCouponFromAd(context, ad.getA_href());
            } else if ("new_event".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, LineEventHomeActivity.class);
                context.startActivity(intent);
            } else if ("event".equals(ad.getA_abouttype())) {
                Intent intent = new Intent(context, LineEventHomeActivity.class);
                context.startActivity(intent);
            } else if("event_secondhouse".equals(ad.getA_abouttype())){
                Intent intent = new Intent(context,LineEventHomeActivity.class);
                intent.putExtra("default_type","event_secondhouse");
                intent.putExtra("id",ad.getA_aboutid());
                context.startActivity(intent);
            }
        }

    }



	/**
	 * Shortcut for links that need no filter; the list codes 11 to 13 then put a null filter into
	 * the intent.
	 */
	public static void layerLink(String link_cont_id, int link_cont_type, String channel, Context context) {
		 layerLink(link_cont_id,link_cont_type,channel,context,null);
	}

	/**
	 * Dispatch on the int codes from getType or the server. Each branch starts at most one
	 * activity, and an unknown code does nothing. The three list codes forward filterCondition
	 * under "linkContIdNew"; the other branches ignore it.
	 */
	public static void layerLink(String link_cont_id, int link_cont_type, String channel, Context context,FilterConditions filterCondition) {
		if (TYPE_NEW_HOUSE == link_cont_type) { //新房
			Intent intent = new Intent(context, NewHouseDetailActivity.class);
			intent.putExtra("h_id", link_cont_id);
			intent.putExtra("channel", channel);
			context.startActivity(intent);
		} else if (TYPE_SECOND_HOUSE == link_cont_type) { //二手房
			Intent intent = new Intent(context, SecondSellDetailActivity.class);
			intent.putExtra("id", link_cont_id);
			context.startActivity(intent);
		} else if (TYPE_AWARD == link_cont_type) {  //抽奖
            award(context, link_cont_id);
		} else if (TYPE_NEWS == link_cont_type) {  //新闻
			Intent intent = new Intent(context, NewsDispatchActivity.class);
			intent.putExtra("id", link_cont_id);
			context.startActivity(intent);
		} else if (TYPE_BLOCK == link_cont_type) {  //小区
			Intent intent = new Intent(context, BlockDetailActivity.class);
			intent.putExtra("id", link_cont_id);
			intent.putExtra("rent_blockid", link_cont_id);
			intent.putExtra("rent_app", 2);
			context.startActivity(intent);
		} else if (TYPE_URL_LINK == link_cont_type) {	//URL
            // An empty URL starts nothing; the credit-mall literal gets its own screen and any
            // other string opens the in-app web page.
            if(!TextUtils.isEmpty(link_cont_id)){
            	if(TYPE_CREDIT.equals(link_cont_id)){
            		Intent intent = new Intent(context, CreditMallActivity.class);
                    intent.putExtra("intent_credit_url", TYPE_CREDIT);
                    context.startActivity(intent);
            	}else{
            		Intent intent = new Intent(context, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, link_cont_id);
                    context.startActivity(intent);
            	}
            }
        } else if(TYPE_QUICK_SUBJECT == link_cont_type){ //快搜专题
            // Topic pages also need a non-empty id, otherwise nothing starts.
            if(!TextUtils.isEmpty(link_cont_id)){
                Intent intent = new Intent(context, HouseQuickTopicHomeActivity.class);
                intent.putExtra("topicId", link_cont_id);
                context.startActivity(intent);
            }
        } else if (TYPE_RENT_HOUSE == link_cont_type) { //租房
            Intent intent = new Intent(context, SecondRentDetailActivity.class);
            intent.putExtra("id", link_cont_id);
            context.startActivity(intent);
        }else if (TYPE_BBS == link_cont_type) { //bbs
            // PostActivity takes a Thread model rather than a bare id, so one is built with only
            // the thread id set.
            Intent intent = new Intent(context, PostActivity.class);
            com.jalrarix.newhouse.model.Thread t = new com.jalrarix.newhouse.model.Thread();
            t.setTid(link_cont_id);
            intent.putExtra("thread", t);
            context.startActivity(intent);
        }
        else if(TYPE_NEW_HOUSE_LIST==link_cont_type){
            // The filter object, possibly null when the four-argument overload was used, is passed
            // whole under "linkContIdNew"; the matching second-hand and rent branches use the same
            // key.
            Intent intent=new Intent(context, NewNewHouseSearchResultActivity.class);
            intent.putExtra("linkContIdNew",filterCondition);
            context.startActivity(intent);
        }
        else if(TYPE_SECOND_HOUSE_LIST==link_cont_type){
            Intent intent=new Intent(context, NewSecondSellResultActivity.class);
            intent.putExtra("linkContIdNew",filterCondition);
            context.startActivity(intent);
        }
        else if(TYPE_RENT_HOUSE_LIST==link_cont_type){
            Intent intent=new Intent(context, NewSecondRentResultActivity.class);
            intent.putExtra("linkContIdNew",filterCondition);
            context.startActivity(intent);
        } else  if (TYPE_COMMUNITY == link_cont_type){
            CommunityThread thread = new CommunityThread();
            thread.setThreadid(link_cont_id);
            CommunityUtils.jumpToPostActivity(context,thread);
        }
	}


    /**
     * 启动找房游戏APP，未安装时提示下载
     */
    public static void jump2FinderApp(final Context context) {
        // Both branches only show a confirm dialog; the launch or download starts in onPositive,
        // and cancelling does nothing.
        if (PackageUtil.isExistPackage(context, "com.jalrarix.games.finder")) {
            CustomDialogUtil.showCustomerDialog(context, context.getResources().getString(R.string.text_exit_publish_dialog_title),
                    context.getResources().getString(R.string.text_goto_other_app, "365找你妹"), context.getResources().getString(R.string.text_apply_submit), context.getResources().getString(R.string.text_apply_cancel), new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // The intent from getOpenAppIntent is then given this explicit
                            // component, so the named activity of the game package is the one
                            // started, with the user's mobile number and city key in its extras.
                            ComponentName comp = new ComponentName("com.jalrarix.games.finder", "com.jalrarix.games.finder.AppActivity");
                            Intent intent = IntentUtil.getOpenAppIntent(context, "com.jalrarix.games.finder");
                            Bundle bundle = new Bundle();
                            // The context must belong to a NewHouseApplication, because its
                            // application context is cast to read the user profile and city
                            // manager.
                            bundle.putString("mobile", ((NewHouseApplication) context.getApplicationContext()).userProfile.getMobile());
                            bundle.putString("city", ((NewHouseApplication) context.getApplicationContext()).cityManager.getCityKey());
                            intent.putExtras(bundle);
                            intent.setComponent(comp);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        } else {
            // When the package is missing, the confirm button opens the download address through a
            // URI intent instead.
            CustomDialogUtil.showCustomerDialog(context, context.getResources().getString(R.string.text_exit_publish_dialog_title),
                    context.getResources().getString(R.string.text_install_app_game, "365找你妹"), context.getResources().getString(R.string.text_apply_submit), context.getResources().getString(R.string.text_apply_cancel), new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            context.startActivity(IntentUtil.getUriIntent(context, "https://app.download.example/d/finder.apk"));
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        }
    }


    /**
     * Shared by every "href" ad: an empty href starts nothing, the credit-mall literal opens
     * CreditMallActivity, and anything else opens the web page as is.
     */
    private static void href(Ad ad, Context context) {
        if (!TextUtils.isEmpty(ad.getA_href())) {
            if(TYPE_CREDIT.equals(ad.getA_href())){
            	Intent intent = new Intent(context,CreditMallActivity.class);
            	intent.putExtra("intent_credit_url", TYPE_CREDIT);
            	context.startActivity(intent);
            }else{
            	Intent intent = new Intent(context, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, ad.getA_href());
                context.startActivity(intent);
            }
        }
    }

    /**
     * Web link that needs a signed-in user. context must be an Activity, since it is cast to read
     * the application; any other Context type throws ClassCastException.
     */
    private static void hdhref(Context context, Ad ad) {
        NewHouseApplication app = (NewHouseApplication) ((Activity) context).getApplication();
        // An empty mobile number counts as logged out; the login screen gets the raw href plus
        // tologin 2 and from_publish "hdref", and it is passed even when empty.
        if (TextUtils.isEmpty(app.userProfile.getMobile())) {   //未登录
            Intent login = new Intent(context, UserLoginActivity.class);
            login.putExtra("tologin", 2);
            login.putExtra("from_publish", "hdref");
            login.putExtra(UrlGetActivity.INTENT_URL, ad.getA_href());
            context.startActivity(login);
        } else {        //已登录
            // When logged in, the page gets both the raw href and a copy extended by
            // generateUrlWithSystemParam, under separate keys.
            if (!TextUtils.isEmpty(ad.getA_href())) {
                Intent intent = new Intent(context, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_ORIGINAL_URL, ad.getA_href());
                intent.putExtra(UrlGetActivity.INTENT_URL, UrlGetActivity.generateUrlWithSystemParam(context,ad.getA_href()));
                context.startActivity(intent);
            }
        }
    }

    /**
     * 扫描二维码内容跳转页面
     */
    public static void infoLink(String link_cont_id, String link_cont_type, String channel, Context context) {
        //二维码跳转用于统计
        String qrcodeId = "";
        // The statistics id combines channel and content id with a dash. Example: channel "a" and
        // id "12" give "a-12"; an empty channel gives "12"; with both empty it stays empty.
        if (!TextUtils.isEmpty(channel)) {
            qrcodeId = channel;
        }
        if (!TextUtils.isEmpty(link_cont_id)) {
            if (!TextUtils.isEmpty(qrcodeId)) {
                qrcodeId = qrcodeId + "-" + link_cont_id;
            } else {
                qrcodeId = link_cont_id;
            }
        }

        //跳转逻辑
        if ("house".equals(link_cont_type)) { //新房
            AnalyticsAgent.onQrcode(NewHouseDetailActivity.class.getName(), "新房", null, qrcodeId);
            Intent intent = new Intent(context, NewHouseDetailActivity.class);
            intent.putExtra("h_id", link_cont_id);
            intent.putExtra("channel", channel);
            context.startActivity(intent);
        } else if ("tlf".equals(link_cont_type)) {//团立方
            AnalyticsAgent.onQrcode(CubeHouseRoomActivity.class.getName(), "团立方", null, qrcodeId);
            Intent intent = new Intent(context, CubeHouseRoomActivity.class);
            intent.putExtra("e_id", link_cont_id);
            context.startActivity(intent);
        } else if ("tjf".equals(link_cont_type)) {//特价房
            AnalyticsAgent.onQrcode(BargainlHouseActivity.class.getName(), "特价房", null, qrcodeId);
            Intent intent = new Intent(context, BargainlHouseActivity.class);
            intent.putExtra("e_id", link_cont_id);
            context.startActivity(intent);
        } else if ("coupon".equals(link_cont_type)) {//优惠
            AnalyticsAgent.onQrcode(CouponDetailsActivity.class.getName(), "优惠", null, qrcodeId);
            Intent intent = new Intent(context, CouponDetailsActivity.class);
            intent.putExtra("id", link_cont_id);
            intent.putExtra("type", link_cont_type);
            context.startActivity(intent);
        } else if ("sell".equals(link_cont_type)) {//二手房
            AnalyticsAgent.onQrcode(SecondSellDetailActivity.class.getName(), "二手房", null, qrcodeId);
            Intent intent = new Intent(context, SecondSellDetailActivity.class);
            intent.putExtra("id", link_cont_id);
            context.startActivity(intent);
        } else if ("rent".equals(link_cont_type)) {//租房
            AnalyticsAgent.onQrcode(SecondRentDetailActivity.class.getName(), "租房", null, qrcodeId);
            Intent intent = new Intent(context, SecondRentDetailActivity.class);
            intent.putExtra("id", link_cont_id);
            context.startActivity(intent);
        } else if ("block".equals(link_cont_type)) {//小区
            AnalyticsAgent.onQrcode(SecondRentDetailActivity.class.getName(), "小区详情", null, qrcodeId);
            Intent intent = new Intent(context, BlockDetailActivity.class);
            intent.putExtra("id", link_cont_id);
            intent.putExtra("rent_blockid", link_cont_id);
            intent.putExtra("rent_app", 2);
            context.startActivity(intent);
        } else if ("lottery".equals(link_cont_type)) {//抽奖
        	// Lottery codes go through award, so a logged-out user sees the login screen first.
        	award(context, link_cont_id);
        } else if ("decoration".equals(link_cont_type)) {
            AnalyticsAgent.onQrcode(CouponDetailsActivity.class.getName(), "装修", null, qrcodeId);
            Intent intent = new Intent(context, CouponDetailsActivity.class);
            intent.putExtra("id", link_cont_id);
            intent.putExtra("type", link_cont_type);
            context.startActivity(intent);
        } else if ("new_event".equals(link_cont_type)) {//新房看房团
            AnalyticsAgent.onQrcode(LineEventListActivity.class.getName(), "新房看房团", null, qrcodeId);
            Intent intent = new Intent(context, LineEventHomeActivity.class);
            context.startActivity(intent);
        } else if ("event".equals(link_cont_type)) {//新房看房车
            AnalyticsAgent.onQrcode(LineEventListActivity.class.getName(), "新房看房车", null, qrcodeId);
            Intent intent = new Intent(context, LineEventHomeActivity.class);
            context.startActivity(intent);
        } else if("event_secondhouse".equals(link_cont_type)){//二手房看房团
            AnalyticsAgent.onQrcode(EventListActivity2.class.getName(), "二手房看房团", null, qrcodeId);
            Intent intent = new Intent(context, LineEventHomeActivity.class);
            intent.putExtra("default_type","event_secondhouse");
            intent.putExtra("id",link_cont_id);
            context.startActivity(intent);
        } else if ("UserCenter".equals(link_cont_type)) {//个人中心
            AnalyticsAgent.onQrcode(UserCenterFragment.class.getName(), "我的", null, null);
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else if ("MainIndex".equals(link_cont_type)) {//首页
            AnalyticsAgent.onQrcode(HomeFragment.class.getName(), "首页", null, null);
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("tab_tag_ready_set","HOME");
            context.startActivity(intent);
        } else if ("CreditList".equals(link_cont_type)) {//用户积分列表
            AnalyticsAgent.onQrcode(TaofangCoinActivty.class.getName(), "我的淘房币", null, null);
            Intent intent = new Intent(context, TaofangCoinActivty.class);
            // CLEAR_TOP together with SINGLE_TOP makes an existing TaofangCoinActivty instance
            // receive the intent through onNewIntent instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }

    }

    /**
     * Dispatch on the core module id, 1 to 4, each logging a custom click labelled with the
     * caller's class name before opening its page; any other id does nothing.
     */
    public static void coreLink(CoreModule coreModule, Context context) {
        if (TYPE_AUCTION == coreModule.getCoreModuleId()) {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-22", null);
            Intent intent = new Intent(context, HouseAuctionActivity.class);
            context.startActivity(intent);
        } else if (TYPE_TAOFANGHUI == coreModule.getCoreModuleId()) {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-23", null);
            Intent intent = new Intent(context, TaofanghuiActivity.class);
            context.startActivity(intent);
        } else if (TYPE_KANFANGTUAN == coreModule.getCoreModuleId()) {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-24", null);
            Intent intent = new Intent(context, LineEventHomeActivity.class);
            context.startActivity(intent);
        } else if (TYPE_HOUSE_NEWS == coreModule.getCoreModuleId()) {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-25", null);
            Intent intent = new Intent(context, NewsHomeActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the lottery page, or the login screen first when logged out. context must be an
     * Activity for the application cast.
     */
    private static void award(Context context, String link_cont_id) {
        NewHouseApplication app = (NewHouseApplication) ((Activity) context).getApplication();
        // A logged-out user goes to login with the lottery id, award_type "lottery", tologin 2 and
        // from_publish "award".
        if (TextUtils.isEmpty(app.userProfile.getMobile())) {  //未登录
            Intent login = new Intent(context, UserLoginActivity.class);
            login.putExtra("id", link_cont_id);
            login.putExtra("award_type", "lottery");
            login.putExtra("tologin", 2);
            login.putExtra("from_publish", "award");
            context.startActivity(login);
        }
        else {                                               //已登录
            // A logged-in user opens AwardActivity directly with the id and type "lottery".
            Intent intent = new Intent(context, AwardActivity.class);
            intent.putExtra("id", link_cont_id);
            intent.putExtra("type", "lottery");
            context.startActivity(intent);
        }
    }
}
