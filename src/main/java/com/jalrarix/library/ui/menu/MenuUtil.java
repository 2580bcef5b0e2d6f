/*
 * Turns a tapped menu or toolbox entry into navigation. Each entry is either a server-configured
 * module carrying a numeric function id, or a tool item carrying an id. The two click dispatchers
 * log an analytics click, then call the jump helpers. Each helper starts an activity, builds an
 * ARouter route, or opens a web page in UrlGetActivity. Several helpers check FunctionConf flags,
 * login state in UserProfile, or cached settings in AppProfile to choose between two destinations.
 * Some helpers send a not-logged-in user through the login route with a PendingIntent to resume
 * afterwards.
 */
package com.jalrarix.library.ui.menu;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.IntentUtil;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.AppBuildConfig;
import com.jalrarix.library.constant.AppArrays;
import com.jalrarix.library.constant.ForumInfo;
import com.jalrarix.library.fragment.mazn.AznHouseListFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.type.NewsTabType;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.type.UserEventType;
import com.jalrarix.library.ui.HomeAllMenuActivity;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.auction.HouseAuctionActivity;
import com.jalrarix.library.ui.bbs.AllForumActivity;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaHomeActivity;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaMapActivity;
import com.jalrarix.library.ui.community.CommunityActivity;
import com.jalrarix.library.ui.community.CommunityForumActivity;
import com.jalrarix.library.ui.fangboshi.FbsUtils;
import com.jalrarix.library.ui.fangboshi.WikiPurchaseProcessActivity;
import com.jalrarix.library.ui.ladder.LadderListActivity;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.map.MapActivity;
import com.jalrarix.library.ui.mapsearch.MapListSearchHomeActivity;
import com.jalrarix.library.ui.mapsearch.XueQuMapSearchActivity;
import com.jalrarix.library.ui.newhome.FindHouseConditionsChoiceActivity;
import com.jalrarix.library.ui.newhome.NewDirectSellListActivity;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.newhome.RentHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.SecondFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.VRSeeHouseListActivity;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.privilege.BargainHouseListActivity;
import com.jalrarix.library.ui.privilege.WonderfulActivitesActivity;
import com.jalrarix.library.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.library.ui.taofanghui.TaofanghuiActivity;
import com.jalrarix.library.ui.tools.AbilityEvaluateActivity;
import com.jalrarix.library.ui.tools.AdvanceRefundActivity;
import com.jalrarix.library.ui.tools.LoanCalActivity;
import com.jalrarix.library.ui.tools.tax.TaxCalActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechHomeActivity;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;
import com.jalrarix.newhouse.ui.apn.record.NotificationDataRecActivity;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.ToolsItem;

import java.util.List;

public class MenuUtil {
    /**
     * Number of grid cells per page; getPageSize divides by it, so changing it changes how many
     * pages the menu grid reports.
     */
    public static final int GRID_NUMS = 10;
    /**
     * Not final, so the three derived URL constants below are not compile-time constants. They are
     * built once, when the class initializes, from whatever value this field holds at that moment.
     * Reassigning this field later changes none of them.
     */
    public static String CREDIT_URL = "https://m.jalrarix.com/H5/Shopingmall/";
    public static final String CREDIT_URL_TEST = "https://mtt.jalrarix.com/H5/Shopingmall/";

    static {
        // The test flag is read but the production URL is always used.
        boolean test = AppBuildConfig.getInstance().test;
    }

    /**
     * Entry page of the credit mall; jumpQianDao opens it.
     */
    public static final String CREDIT_MALL_URL = CREDIT_URL + "index.php?s=/Home/Index/index.html";
    /**
     * Goods page under the same base URL, built at class initialization like the constant above
     * it.
     */
    public static final String CREDIT_MALL_NO_CHANGE_URL = CREDIT_URL + "index.php?s=/Home/Goods/index.html";
    /**
     * User-center credits page under the same base URL.
     */
    public static final String CREDIT_USER_CENTER_URL = CREDIT_URL + "newPage/usercenter_getcredits.php";


    /**
     * Counts pages by ceiling division of the list size by GRID_NUMS. For example, 10 items give
     * 9/10+1 = 1 page and 11 items give 10/10+1 = 2 pages. Java division truncates toward zero, so
     * an empty list gives -1/10+1 = 1 page rather than 0. A null list throws NullPointerException.
     */
    public static int getPageSize(List<HomeGridData> data) {
        return (data.size() - 1) / GRID_NUMS + 1;
    }

    /**
     * Dispatches one configured module to its destination by function id. isMain only chooses
     * which of two analytics tags is logged: the first tag when true, the second when false.
     * Navigation is the same either way. Ids 10, 11, 13 to 20, 24 and 27 log the same tag
     * regardless of isMain. Ids 51, 55, 56, 58, 60 and 61 log nothing. Ids without a case, such as
     * 26 and 54, do nothing at all.
     */
    public static void menuNewOnClick(Context context, ModuleConfigNew.ModuleContent content,boolean isMain) {
        // A null content throws here, before any logging or navigation.
        switch (content.getFunctionId()) {
            case 1://新房
                if(isMain){
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-01", null);
                }else{
                    AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-xf-icon",null);
                }
                jumpNewHouse(context);
                break;
            case 2://二手房
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-02", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-esf-icon",null);
              }
              jumpSecondHouse();
                break;
            case 3://租房
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-03", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-zf-icon",null);
              }
              jumpRentHouse(context);
                break;
            case 4://anjd
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-04", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-lc-icon",null);
              }
              jumpGoods(context);
                break;
            case 5://装修
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-05", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-zx-icon",null);
              }
                jumpDecoration(context);
                break;
            case 6://活动
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-07", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-kft-icon",null);
              }
              jumpEvent(context);
                break;
            case 7://价格趋势
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-06", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-zbfj-icon",null);
              }
              // The feature flag picks the map-based price page (ChaFangJiaMapActivity) or the
              // older list page. toolsOnClick makes the same choice for tool id 4.
              if (FunctionConf.isTrendMapEnable()) {
                    jumpPriceTrendNew(context);
                } else {
                    jumpPriceTrend(context);
                }
                break;
            case 8://我要出租
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-09", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-wycz-icon",null);
              }
              jumpPublishRent();
                break;
            case 9://我要卖房
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-10", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-wymf-icon",null);
              }
              jumpPublishSell();
                break;
            case 10://论坛
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-11", null);
                jumpBBS(context);
                break;
            case 11://行业动态
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-12", null);
                jumpIndustryDynamic(context);
                break;
            case 12://计算器
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-13", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-jsq-icon",null);
              }
              jumpCalculte(context);
                break;
            case 13://新闻记录
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-14", null);
                jumpNewsRecord(context);
                break;
            case 14://优惠
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-15", null);
                jumpPrivilege(context);
                break;
            case 15://南京
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-16", null);
                // Ids 15 to 20 all forward their own id. jumpnewBbsClient turns that id into a
                // city code, so these ids must stay aligned with its switch.
                jumpnewBbsClient(context, content.getFunctionId());
                break;
            case 16:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-17", null);
                jumpnewBbsClient(context, content.getFunctionId());
                break;
            case 17:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-18", null);
                jumpnewBbsClient(context, content.getFunctionId());
                break;
            case 18:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-19", null);
                jumpnewBbsClient(context, content.getFunctionId());
                break;
            case 19:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-20", null);
                jumpnewBbsClient(context, content.getFunctionId());
                break;
            case 20:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-21", null);
                jumpnewBbsClient(context, content.getFunctionId());
                break;

            case 21://新闻资讯
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-08", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-fczx-icon",null);
              }
              jumpNews(context);
                break;
            case 22://签到
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-37", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-qd-icon",null);
              }
              jumpQianDao(context);
                break;
            case 23://查房价
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-36", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-cfj-icon",null);
              }
              jumpChaFangJia(context);
                break;
            case 24://在线购房
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-zxgf-icon", null);
                // Opens a web page whose URL comes from the cached global config.
                onlinePurchaseMain(context);
                break;
            case 25://方博士
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-fbs-zb", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-fbs-icon",null);
              }
              jumpFBS(context);
                break;
            case 27://品牌房产
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-ppzkg-icon", null);
                jumpBrand(context);
                break;
            case 28://业主社区
                if(isMain){
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-yzsq-icon", null);
                }else{
                    AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-yzsq-icon",null);
                }
                // The flag chooses between two community screens. The forum screen gets a fixed
                // forum id and name. Each screen reads the configured title under a different
                // extra key: "forum_title" here, "title" in the other branch. Neither key is set
                // when the function name is null.
                if (FunctionConf.isDiffCommunity()) {
                    Intent intent = new Intent(context, CommunityForumActivity.class);
                    CommunityForum forum = new CommunityForum();
                    forum.setForumid("307");
                    forum.setForumname("购房俱乐部");
                    intent.putExtra("forum", forum);
                    if (content.getFunctionName() != null) {
                        intent.putExtra("forum_title", content.getFunctionName());
                    }
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CommunityActivity.class);
                    if (content.getFunctionName() != null) {
                        intent.putExtra("title", content.getFunctionName());
                    }
                    context.startActivity(intent);
                }
                break;
            case 29://海外置业
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-hwfc-icon", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-hwfc-icon",null);
              }
              jumpOverseas(context);
                break;
            case 30://公寓
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-gyrk", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-zgy-icon",null);
              }
              jumpAZN(context);
                break;
            case 31://学区地图
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-xqdt-icon", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-xqdt-icon",null);
              }
              jumpXueQu(context);
                break;
            case 32://发布房源
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-fyfb-icon", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-fbfy-icon",null);
              }
              jumpToHousePublish(context);
                break;
            case 33://淘房惠
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-tfh-icon", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-tfh-icon",null);
              }
              context.startActivity(new Intent(context, TaofanghuiActivity.class));
                break;
            case 34://全部
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-qb-icon", null);
                // Hands the configured function name, if any, to the full-menu screen. That screen
                // is HomeAllMenuActivity.
                Intent intent = new Intent(context, HomeAllMenuActivity.class);
                if (content.getFunctionName() != null) {
                    intent.putExtra("function_name", content.getFunctionName());
                }
                context.startActivity(intent);
                break;
            case 35://求购
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-qg-icon", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-qg-icon",null);
              }
              jumpQiuGou(context);
                break;
            case 36://陈列商品
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-sp-icon", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-sp-icon",null);
              }
              // Routes by a fixed numeric id passed as a string, with an empty extra argument;
              // RouteUtils decides what it opens.
              RouteUtils.routeTo(context, String.valueOf(1039), "");
                break;
            case 37://求租
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-qz-icon", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-qz-icon",null);
              }
              jumpQiuZu();
                break;
            case 38://淘房拍
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-tfp-icon", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-tfp-icon",null);
              }
              context.startActivity(new Intent(context, HouseAuctionActivity.class));
                break;
            case 39://直销楼盘
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-zxlp-icon", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-zxlp-icon",null);
              }
              jumpZhiXiao(context);
                break;
            case 40://地图找房
              if(isMain){
                  AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-dtzf-icon", null);
              }else{
                  AnalyticsAgent.onCustomClick(context.getClass().getName(),"qbfl-dtzf-icon",null);
              }
              context.startActivity(new Intent(context, MapActivity.class));
                break;
            case 41://装修指南--选择家居
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-jj-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-jj-icon", null);
                }
                // Ids 41 to 46 differ only in their analytics tags. They all go through
                // jumpToDecorate, which does nothing unless both link and function name are set.
                jumpToDecorate(context, content);
                break;
            case 42://装修指南--装修知识
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-zzx-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-zzx-icon", null);
                }
                jumpToDecorate(context, content);
                break;
            case 43://装修指南--海外装修
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-hwfc-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-hwfc-icon", null);
                }
                jumpToDecorate(context, content);
                break;
            case 44://装修指南--装修技巧
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-zsjs-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-zsjs-icon", null);
                }
                jumpToDecorate(context, content);
                break;
            case 45:
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-yzsq-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-yzsq-icon", null);
                }
                jumpToDecorate(context, content);
                break;
            // 装修指南--全国名企
            case 46:
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-mfyf-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-mfyf-icon", null);
                }
                jumpToDecorate(context, content);
                break;
            case 47://小区列表
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-zxq-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-zxq-icon", null);
                }
                jumpBlockList();
                break;
            case 48://地方购房流程
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-mflc-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-mflc-icon", null);
                }
                // Passes the module url, not its link. jumpBuyHouse opens the built-in
                // purchase-process page when the url is empty.
                jumpBuyHouse(context, content.getUrl());
                break;
            case 49://淘房课堂
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-tfktsy-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-tfktsy-icon", null);
                }
                context.startActivity(XiaoeTechHomeActivity.getXiaoeTechHomeIntent(context));
                break;
            case 50://金梯状
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-jtt-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-jtt-icon", null);
                }
                LadderListActivity.start(context);
                break;
            // Ids 51 and 61 open the configured url directly, with no analytics and no empty-url
            // check. Any check is left to UrlGetActivity.start.
            case 51:
            case 61:
                UrlGetActivity.start(context, content.getUrl());
                break;
            case 52://金融服务
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-jrfw-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-jrfw-icon", null);
                }
                // Unlike ids 51 and 61, this case uses the link field, and the function name
                // becomes the page title.
                UrlGetActivity.startWithTitle(context, content.getFunctionName(), content.getLink());
                break;
            case 53://VR看房
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-vrkf-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-vrkf-icon", null);
                }
                VRSeeHouseListActivity.start(context);
                break;
            case 55://易于知己
                // Reads the url field directly, as id 58 does, while id 56 goes through getUrl().
                // With no url, this case falls back to a news home tab instead of doing nothing.
                if (!TextUtils.isEmpty(content.url)) {
                    UrlGetActivity.start(context, content.url);
                } else {
                    NewsUtils.jumpNewNewsHomeActivity(context, NewsTabType.ZHIJI);
                }
                break;
            case 56://房贷小工具
                // With an empty url this case does nothing at all.
                if (!TextUtils.isEmpty(content.getUrl())) {
                    UrlGetActivity.start(context, content.getUrl());
                }
                break;
            case 57:
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-spsf-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-spsf-icon", null);
                }
                if (!TextUtils.isEmpty(content.getLink())) {
                    // Opens a news column screen, with the link as its label and the function name
                    // as its title. Skipped when the link is empty.
                    ARouter.getInstance().build("/news/newsOriginalAuthorAndColumnsDetail")
                            .withString("label_string", content.getLink())
                            .withString("title_string", content.getFunctionName())
                            .withString("type_string", "news_column").navigation();
                }
                break;
            case 58:////购房陷阱
                if (!TextUtils.isEmpty(content.url)) {
                    UrlGetActivity.start(context, content.url);
                }
                break;
            case 59:////小直播
                if (isMain) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-xzb-icon", null);
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "qbfl-xzb-icon", null);
                }
                ARouter.getInstance().build("/live/list").navigation();
                break;
            case 60: { //工具箱
                // ARouter returns the route target as an Object. The cast assumes the toolkit
                // route resolves to a Fragment. Only the fragment's class is used afterwards,
                // because MockActivity.genIntent hosts a fresh instance of that class; the
                // returned instance is not kept. A null result, meaning the route was not found,
                // starts nothing.
                Fragment fragment = (Fragment) ARouter.getInstance().build("/main/toolkitFragment").navigation();
                if (fragment != null) {
                    Intent toolkitIntent = MockActivity.genIntent(fragment.getClass(), null);
                    context.startActivity(toolkitIntent);
                }
                break;
            }
        }
    }

    /**
     * Logs the given event tag first, then opens the content link titled with the function name.
     * Only the logging happens when the link is empty.
     */
    private static void jumpToTaxCalculator(Context context, String event, ModuleConfigNew.ModuleContent content) {
        AnalyticsAgent.onCustomClick(context.getClass().getName(), event, null);
        if (!TextUtils.isEmpty(content.getLink())) {
            Intent intent = new Intent(context, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_TITLE, content.getFunctionName());
            intent.putExtra(UrlGetActivity.INTENT_URL, content.getLink());
            context.startActivity(intent);
        }
    }

    /**
     * Requires both a link and a title; if either is empty, nothing opens. The page is shown
     * without the native toolbar, and back navigation is enabled through UrlGetActivity's own
     * extra.
     */
    private static void jumpToDecorate(Context context, ModuleConfigNew.ModuleContent content) {
        if (!TextUtils.isEmpty(content.getLink()) && !TextUtils.isEmpty(content.getFunctionName())) {
            Intent intent = new Intent(context, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_TITLE, content.getFunctionName());
            intent.putExtra(UrlGetActivity.INTENT_URL, content.getLink());
            intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
            intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
            context.startActivity(intent);
        }
    }

    private static void jumpToHousePublish(Context context) {
        // Opens the route for choosing what kind of house to publish; the context is not needed
        // for ARouter navigation.
        ARouter.getInstance().build("/publish/publishType").navigation();
    }


    /**
     * Dispatches a toolbox item by its id, logging an analytics tag before most jumps. Ids 8, 12,
     * 14 and 16 log nothing. Unknown ids fall through the switch and do nothing. Some ids reuse
     * the same helpers as menuNewOnClick, for example the price-trend flag check and jumpXueQu, so
     * both menus stay consistent.
     */
    public static void toolsOnClick(Context context, ToolsItem item) {
        switch (item.getId()) {
            case 1:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gjx-mflc-icon", null);
                // The item's link, when present, replaces the built-in purchase-process page with
                // a web page.
                jumpBuyHouse(context, item.getLink());
                break;
            case 2:
                // 贷款计算器
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gjx-dkjsq-icon", null);
                jumpCalculte(context);
                break;
            case 3:
                // 税费计算器
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gjx-sfjsq-icon", null);
                jumpHouseTax(context);
                break;
            case 4:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gjx-zbfj-icon", null);
                if (FunctionConf.isTrendMapEnable()) {
                    jumpPriceTrendNew(context);
                } else {
                    jumpPriceTrend(context);
                }
                break;
            case 5:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gjx-xqdt-icon", null);
                jumpXueQu(context);
                break;
            case 6:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gjx-fjpg-icon", null);
                jumpChaFangJiaAssess(context);
                break;
            case 7:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gjx-lpdy-icon", null);
                // Opens the sign-up route with empty id and type. The item's link is passed as the
                // telephone extra.
                ARouter.getInstance()
                        .build("/news/SignUp")
                        .withString("lpdy_id", "")
                        .withString("lpdy_type", "")
                        .withString("lpdy_tel", item.getLink()).navigation();
                break;
            case 8: {
                // 能力评估
                Intent intent = new Intent(context, AbilityEvaluateActivity.class);
                context.startActivity(intent);
                break;
            }
            case 9:
                // 购房资格测试
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gjx-gfzgcs-icon", null);
                // Opens the link under a fixed title. Nothing opens when the link is empty, though
                // the click is already logged.
                if (!TextUtils.isEmpty(item.getLink())) {
                    Intent intent = new Intent(context, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_TITLE, "购房资格测试");
                    intent.putExtra(UrlGetActivity.INTENT_URL, item.getLink());
                    context.startActivity(intent);
                }
                break;
            case 10:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gjx-kftbm-icon", null);
                jumpEvent(context);
                break;
            case 11:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gjx-dtzf-icon", null);
                context.startActivity(new Intent(context, MapActivity.class));
                break;
            case 12:
                context.startActivity(new Intent(context, AdvanceRefundActivity.class));
                break;
            case 13:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gfgjx-gjjjsq-icon", null);
                if (!TextUtils.isEmpty(item.getLink())) {
                    Intent intent = new Intent(context, UrlGetActivity.class);
                    // Cases 13 and 15 use the item's own name as the page title, unlike case 9's
                    // fixed title.
                    intent.putExtra(UrlGetActivity.INTENT_TITLE, item.getName());
                    intent.putExtra(UrlGetActivity.INTENT_URL, item.getLink());
                    context.startActivity(intent);
                }
                break;
            case 14: //专家解读
                if (!TextUtils.isEmpty(item.getLink())) {
                    ARouter.getInstance().build("/news/newsOriginalAuthorAndColumnsDetail")
                            .withString("label_string", item.getLink())
                            .withString("title_string", item.getName())
                            .withString("type_string", "news_column").navigation();
                }
                break;
            case 15: //银行查询
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "gfgjx-yhcx-icon", null);
                if (!TextUtils.isEmpty(item.getLink())) {
                    Intent intent = new Intent(context, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_TITLE, item.getName());
                    intent.putExtra(UrlGetActivity.INTENT_URL, item.getLink());
                    context.startActivity(intent);
                }
                break;
            case 16: //南京定制版
                // In the city-specific build, a logged-in user goes straight to BridgeActivity.
                // Otherwise the intent is wrapped in a PendingIntent and handed to the login
                // route, so that login can launch it afterwards. FLAG_CANCEL_CURRENT with request
                // code 0 cancels any earlier PendingIntent matching this one, so only the newest
                // is live. Other builds fall back to the generic find-house flow with an empty
                // source tag.
                if (FunctionConf.isNJ()) {
                    Intent mIntent = new Intent(context, BridgeActivity.class);
                    mIntent.putExtra("routeFrom", "help_find_house");
                    if (UserProfile.instance().isLogin()) {
                        context.startActivity(mIntent);
                    } else {
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        ARouter.getInstance().build("/library/login")
                                .withParcelable("pending_intent", pendingIntent)
                                .withInt("tologin", 12).navigation();
                    }
                } else {
                    onClickFindHouseBtn(context, "");
                }
                break;
        }
    }

    /**
     * Picks the find-house screen. A user with no id, or with no saved search conditions, gets the
     * condition-choice screen with no preset. Saved conditions are routed by their type: 0 goes to
     * the new-house results, 2 to the rental results, and any other value to second-hand. The
     * second-hand results open only when AppProfile.secondBangNi is set; otherwise the user goes
     * back to the choice screen. The from tag is passed through unchanged to whichever screen
     * opens.
     */
    public static void onClickFindHouseBtn(Context context, String from) {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            FindHouseConditionsChoiceActivity.start(context, from, null);
        } else {
            NewHouseFindHouseConditionModel findHouseInfo = AppProfile.instance().getFindHouseParamInfo();
            if (findHouseInfo != null) {
                if (findHouseInfo.getType() == 0) {//新房
                    NewHouseFindHouseResultActivity.start(context, from, findHouseInfo);
                } else if (2 == findHouseInfo.getType()) {//租房
                    RentHouseFindHouseResultActivity.start(context, from, findHouseInfo);
                } else {//二手房
                    if (AppProfile.secondBangNi) {
                        SecondFindHouseResultActivity.start(context, from, findHouseInfo);
                    } else {
                        FindHouseConditionsChoiceActivity.start(context, from, null);
                    }
                }
            } else {
                FindHouseConditionsChoiceActivity.start(context, from, null);
            }
        }
    }

    public static void jumpHouseTax(Context mContext) {
        Intent intent = new Intent(mContext, TaxCalActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * An empty or null url opens the built-in purchase-process screen. Otherwise the url opens as
     * a web page with an empty title.
     */
    public static void jumpBuyHouse(Context mContext, String url) {
        if (TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, WikiPurchaseProcessActivity.class);
            mContext.startActivity(intent);
        } else {
            UrlGetActivity.startWithTitle(mContext, "", url);
        }
    }

    /**
     * Opens a fixed site with sharing and the native toolbar disabled and in-page back navigation
     * enabled.
     */
    public static void jumpOverseas(Context mContext) {
        Intent intent = new Intent(mContext, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, "http://mworld.jalrarix.com/");
        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
        mContext.startActivity(intent);
    }

    private static void jumpZhiXiao(Context mContext) {
        Intent intent = new Intent(mContext, NewDirectSellListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The brand URL comes from the zxdf_conf section of the cached global config. If the config or
     * that section is missing, the page is still started with an empty URL instead of being
     * skipped.
     */
    public static void jumpBrand(Context mContext) {
        String url = "";
        GlobalConfig globalConfig = AppProfile.instance().getGlobalConfig();
        if (globalConfig != null && globalConfig.getZxdf_conf() != null) {
            url = globalConfig.getZxdf_conf().getBrandUrl();
        }
        Intent intent = new Intent(mContext, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, url);
        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
        mContext.startActivity(intent);
    }

    public static void jumpFBS(Context mContext) {
        // Both numeric arguments are passed as -1; FbsUtils decides what they mean.
        FbsUtils.jumpToFbs(mContext, -1, -1);
    }


    public static void jumpAZN(Context mContext) {
        // Hosts the fragment class inside MockActivity instead of a dedicated activity, with no
        // arguments.
        mContext.startActivity(MockActivity.genIntent(AznHouseListFragment.class, null));
    }


    public static void jumpXueQu(Context mContext) {
        Intent intent = new Intent(mContext, XueQuMapSearchActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * In the city-specific build, this uses the same login-gated BridgeActivity pattern as tool id
     * 16, with a different routeFrom value and type 1. Other builds open the buy-wanted publish
     * form. That form gets a login scene tag, so the login flow it may trigger can tell where it
     * came from.
     */
    public static void jumpQiuGou(Context mContext) {
        if (FunctionConf.isNJ()) {//在售中心求购
            Intent intent = new Intent(mContext, BridgeActivity.class);
            intent.putExtra("routeFrom", "i_want_buy_house");
            intent.putExtra("type", 1);
            if (UserProfile.instance().isLogin()) {
                mContext.startActivity(intent);
            } else {
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                ARouter.getInstance().build("/library/login")
                        .withParcelable("pending_intent", pendingIntent)
                        .withInt("tologin", 12).navigation();
            }

        } else {
            ARouter.getInstance().build("/publish/publish_sellwant").withString("intent_login_from_scene", "sellHouseUserWantBuy").navigation();
        }
    }

    /**
     * The new-rent flag selects the rental find-house route. Without it, the generic publish
     * house-type route opens in rent-wanted mode.
     */
    public static void jumpQiuZu() {
        if (FunctionConf.showNewRent()) {
            ARouter.getInstance().build("/rent/rentFindHouse").navigation();
        } else {
            ARouter.getInstance().build("/publish/houseType").withSerializable("type", PublishType.RENT_WANT).withString("intent_login_from_scene", "rentHouseUserWantQZ").navigation();
        }
    }


    /**
     * Follows the same pattern as jumpBrand, but reads the main URL from the same config section.
     * A missing config still opens the page with an empty URL.
     */
    public static void onlinePurchaseMain(Context mContext) {
        String url = "";
        GlobalConfig globalConfig = AppProfile.instance().getGlobalConfig();
        if (globalConfig != null && globalConfig.getZxdf_conf() != null) {
            url = globalConfig.getZxdf_conf().getMainUrl();
        }
        Intent intent = new Intent(mContext, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, url);
        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
        mContext.startActivity(intent);
    }

    /**
     * Shows the credit mall without the native toolbar. Sharing and in-page back navigation are
     * left at UrlGetActivity's defaults.
     */
    public static void jumpQianDao(Context mContext) {
        Intent intent = new Intent(mContext, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, CREDIT_MALL_URL);
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        mContext.startActivity(intent);
    }

    /**
     * Opens a fixed external site with all UrlGetActivity options at their defaults.
     */
    public static void jumpGoods(Context mContext) {
        Intent intent = new Intent(mContext, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, "https://m.anjd.com");
        mContext.startActivity(intent);
    }

    public static void jumpNewHouse(Context mContext) {
        Intent mIntent = new Intent(mContext, NewNewHouseSearchResultActivity.class);
        // The from_home extra tells the search-result screen that it was opened from the home
        // menu.
        mIntent.putExtra("from_home", true);
        mContext.startActivity(mIntent);
    }

    public static void jumpSecondHouse() {
        // The route is chosen by a flag; both routes receive the same from_home extra.
        ARouter.getInstance()
                .build(FunctionConf.showNewSecondSell() ? "/secondhouse/secondlistnew" : "/secondhouse/secondlist")
                .withBoolean("from_home", true).navigation();
    }

    public static void jumpBlockList() {
        ARouter.getInstance().build("/block/list").navigation();
    }


    public static void jumpRentHouse(Context mContext) {
        // The new rent home route gets no from_home extra. The older result activity does.
        if (FunctionConf.showNewRent()) {//二期首页
            ARouter.getInstance().build("/rent/rentHome").navigation();
        } else {
            Intent mIntent = new Intent(mContext, NewSecondRentResultActivity.class);
            mIntent.putExtra("from_home", true);
            mContext.startActivity(mIntent);
        }
    }

    public static void jumpDecoration(Context mContext) {
        Intent mIntent = new Intent(mContext, WonderfulActivitesActivity.class);
        // Reuses the activities screen filtered to the decoration event type.
        mIntent.putExtra("SHOW_TYPE", UserEventType.ZHUANGXIU);
        mContext.startActivity(mIntent);
    }

    public static void jumpNews(Context mContext) {
        ARouter.getInstance().build("/news/homeNew").navigation();
    }

    public static void jumpIndustryDynamic(Context mContext) {
        // Opens the news home preselected on the market-news tab.
        NewsUtils.jumpNewNewsHomeActivity(mContext, NewsTabType.HANGQING);
    }

    public static void jumpPrivilege(Context mContext) {
        mContext.startActivity(new Intent(mContext, BargainHouseListActivity.class));
    }

    public static void jumpPriceTrend(Context mContext) {
        mContext.startActivity(new Intent(mContext, MapListSearchHomeActivity.class));
    }

    public static void jumpPriceTrendNew(Context mContext) {
        Intent intent = new Intent(mContext, ChaFangJiaMapActivity.class);
        // Tags the map screen as opened from the menu, so it can tell this entry from others.
        intent.putExtra("from", "menu");
        mContext.startActivity(intent);
    }

    public static void jumpChaFangJia(Context mContext) {
        mContext.startActivity(new Intent(mContext, ChaFangJiaHomeActivity.class));
    }


    public static void jumpChaFangJiaAssess(Context mContext) {
        mContext.startActivity(new Intent(mContext, ChaFangJiaAssessActivity.class));
    }

    public static void jumpCalculte(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoanCalActivity.class));
    }

    public static void jumpNewsRecord(Context mContext) {
        mContext.startActivity(new Intent(mContext, NotificationDataRecActivity.class));
    }

    public static void jumpBBS(Context mContext) {
        mContext.startActivity(new Intent(mContext, AllForumActivity.class));
    }

    public static void jumpEvent(Context mContext) {
        mContext.startActivity(new Intent(mContext, LineEventHomeActivity.class));
    }


    public static void jumpPublishSell() {
        // Two nested flags choose the sell flow. Without the new-form flag, the generic house-type
        // route opens in sell-offer mode. With it, the tip screen is shown first only when the tip
        // flag is on; otherwise the new sell form opens directly.
        if (FunctionConf.isSellHouseNewForm()) {//跳转新的卖房表单
            if (FunctionConf.showPublishTip()) { // 是否展示卖房提示
                ARouter.getInstance().build("/publish/secondTip").navigation();
            } else {
                ARouter.getInstance().build("/publish/publish_sell").navigation();
            }
        } else {//原来的卖房表单
            ARouter.getInstance().build("/publish/houseType").withSerializable("type", PublishType.SELL_OFFER).withString("intent_login_from_scene", "sellHouseUserWantSale").navigation();
        }
    }


    public static void jumpPublishRent() {
        // An empty user id counts as logged out. That user is sent to login with tologin 2 and a
        // from_publish marker instead of the form; nothing in this method continues the publish
        // flow afterwards. Logged-in users get the rent-offer form: the new route when the
        // new-rent flag is on, otherwise the generic house-type route in rent-offer mode.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login").withInt("tologin", 2).withString("from_publish", "rent_search").withString("intent_login_from_scene", "rentHouseUserWantRent").navigation();
        } else {
            if (FunctionConf.showNewRent()) {
                ARouter.getInstance().build("/publish/rentOffer")
                        .withSerializable("type", PublishType.RENT_OFFER)
                        .withString("intent_login_from_scene", "rentHouseUserWantRent").navigation();
            } else {
                ARouter.getInstance().build("/publish/houseType")
                        .withSerializable("type", PublishType.RENT_OFFER)
                        .withString("intent_login_from_scene", "rentHouseUserWantRent").navigation();
            }

        }
    }

    /**
     * Maps a menu function id (15 to 20) to a city code and looks up that city's forum app. An id
     * outside the switch leaves cityCode null, and the lookup is still called with it. When no
     * forum is found, the method returns without showing anything.
     */
    public static void jumpnewBbsClient(Context mContext, int type) {
        String cityCode = null;
        switch (type) {
            case 17://常州
                cityCode = "cz";
                break;
            case 15://南京
                cityCode = "nj";
                break;
            case 16://合肥
                cityCode = "hf";
                break;
            case 19://无锡
                cityCode = "wx";
                break;
            case 18://武汉
                cityCode = "wh";
                break;
            case 20://苏州
                cityCode = "sz";
                break;
        }
        // Declared final so the anonymous dialog listeners below can capture it; mContext is
        // captured the same way and must not be reassigned.
        final ForumInfo forum = AppArrays.getCityForum(cityCode);
        if (forum != null) {
            // An installed forum app gets a confirm dialog that launches the app by package name.
            // Otherwise a dialog offers to open the forum's download URL. In both dialogs the
            // negative button only dismisses, and the forum name is trimmed before it goes into
            // the message.
            if (PackageUtil.isExistPackage(mContext, forum.getPkg())) {
                CustomDialogUtil.showCustomerDialog(mContext, mContext.getResources().getString(R.string.text_exit_publish_dialog_title), mContext.getResources().getString(R.string.text_goto_other_app, forum.getName().trim()), mContext.getResources().getString(R.string.text_apply_submit), mContext.getResources().getString(R.string.text_apply_cancel), new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // IntentUtil builds the launch intent from the package name checked above.
                        // The check ran before the dialog opened, so it does not cover a removal
                        // while the dialog is shown.
                        mContext.startActivity(IntentUtil.getOpenAppIntent(mContext, forum.getPkg()));
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            } else {
                CustomDialogUtil.showCustomerDialog(mContext, mContext.getResources().getString(R.string.text_exit_publish_dialog_title), mContext.getResources().getString(R.string.text_install_forum, forum.getName().trim()), mContext.getResources().getString(R.string.text_apply_submit_install), mContext.getResources().getString(R.string.text_apply_cancel_wait), new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // Opens the forum's URL through a generic URI intent; the system decides
                        // which app handles it.
                        mContext.startActivity(IntentUtil.getUriIntent(mContext, forum.getUrl()));
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            }
        }
    }

}
