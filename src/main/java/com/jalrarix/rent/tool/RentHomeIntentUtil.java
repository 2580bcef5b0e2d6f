/*
 * Turns a rental home-screen menu code into navigation. Most codes open the rent list through
 * ARouter with a FiltrateTransBean that carries preset filter fields. Other codes open dedicated
 * routes, the apartment fragment inside MockActivity, or the map screen through a plain Intent.
 * Many entries also record a click event tagged with the rent home activity name, where a
 * non-empty analyticsAgentId replaces the default event id. A code without a case does nothing.
 */
package com.jalrarix.rent.tool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.fragment.mazn.AznHouseListFragment;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.map.MapActivity;

/***
 * 租房
 */

public class RentHomeIntentUtil {

    /**
     * Entries "4", "11", "14", "15", "17" and "19" navigate without logging, and entries "5" and
     * "16" log a fixed event id that analyticsAgentId cannot override.
     */
    public static void jumpTo(Context context, String type,String analyticsAgentId) {
        // 列表点击跳转类
        FiltrateTransBean request = new FiltrateTransBean();
        // A fresh request is built on every call and only the fields assigned by the chosen case
        // are set here, so presets from one entry never carry into another. Type must be non-null
        // because a String switch throws on null.
        switch (type) {
            case "1":
                //整租入口---直接跳到列表，设置一下预设的筛选条件
                request.renttype = "整租";
                request.advert_type = "16";
                ARouter.getInstance().build("/rent/rentList").withSerializable("request", request).navigation();
                // The event id falls back when analyticsAgentId is null or empty: jumpTo(ctx, "1",
                // null) logs "zfsy-zzrk", while jumpTo(ctx, "1", "x") logs "x".
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", TextUtils.isEmpty(analyticsAgentId) ? "zfsy-zzrk" : analyticsAgentId, null);
                break;
            case "2":
                //合租入口
                ARouter.getInstance().build("/rent/rentAndLookRoommateList").navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", TextUtils.isEmpty(analyticsAgentId) ? "zfsy-hzrk" : analyticsAgentId, null);
                break;
            case "3":
                //品牌公寓
                context.startActivity(MockActivity.genIntent(AznHouseListFragment.class, null));
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", TextUtils.isEmpty(analyticsAgentId) ? "zfsy-ppgyrk" : analyticsAgentId, null);
                break;
            case "4":
                //房东直租入口--直接跳到列表，设置一下预设的筛选条件
                request.originFrom = "个人";
                // The landlord-direct entry sets three fields together, a personal source, show_ad
                // of 1 and an advert type, and records no click event.
                request.show_ad = 1;
                request.advert_type = "14";
                ARouter.getInstance().build("/rent/rentList").withSerializable("request", request).navigation();
                break;
            case "5":
                //押一付一入口
                request.payment_month = "1";
                ARouter.getInstance().build("/rent/rentList").withSerializable("request", request).navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-yz",null);
                break;
            case "6":
                //商铺入口
                request.infotype = "商铺";
                ARouter.getInstance().build("/rent/rentList").withSerializable("request", request).navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", TextUtils.isEmpty(analyticsAgentId) ? "zfsy-sprk" : analyticsAgentId, null);
                break;
            case "7":
                //写字楼入口
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", TextUtils.isEmpty(analyticsAgentId) ? "zfsy-xzlrk" : analyticsAgentId, null);
                ARouter.getInstance().build("/rent/officeHome").navigation();
                break;
            case "8":
                //厂房仓储
                request.infotype = "厂房仓库";
                ARouter.getInstance().build("/rent/rentList").withSerializable("request", request).navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", TextUtils.isEmpty(analyticsAgentId) ? "zfsy-cfrk" : analyticsAgentId, null);
                break;
            case "9":
                //车库车位
                request.infotype = "车库车位";
                ARouter.getInstance().build("/rent/rentList").withSerializable("request", request).navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", TextUtils.isEmpty(analyticsAgentId) ? "zfsy-cwrk" : analyticsAgentId, null);
                break;
            case "10":
                //打工公寓
                ARouter.getInstance().build("/rent/apartmentList").withSerializable("request", request).navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", TextUtils.isEmpty(analyticsAgentId) ? "zfsy-ddgyrk" : analyticsAgentId, null);
                break;
            case "11":
                //单间跳租房列表
                request.renttype = "整租";
                request.room = "一室";
                ARouter.getInstance().build("/rent/rentList").withSerializable("request", request).navigation();
                break;
            case "13":
                //委托出租  发布页面
                ARouter.getInstance().build("/publish/rentOffer").withSerializable("type", PublishType.RENT_OFFER).withString("intent_login_from_scene", "rentHouseUserWantRent").navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", TextUtils.isEmpty(analyticsAgentId) ? "zfsy-wyczrk" : analyticsAgentId, null);
                break;
            case "14":
                //品牌公寓
                context.startActivity(MockActivity.genIntent(AznHouseListFragment.class, null));
                break;
            case "15":
                //求租入口
                ARouter.getInstance().build("/rent/rentFindHouse").navigation();
                break;
            // Braces give this case its own scope for the local intent variable, which the switch
            // would otherwise share with every later case.
            case "16": {
                //地图找房
                Intent intent = new Intent(context, MapActivity.class);
                // The map screen reads its mode from this fully qualified extra key, and this
                // entry passes 13.
                intent.putExtra("com.jalrarix.library.ui.map.MapActivity.map_type", 13);
                context.startActivity(intent);
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-dtzf",null);
                break;
            }
            case "17":
                //租金贷入口--直接跳到列表，设置一下预设的筛选条件
                request.money_house = "1";
                request.originFrom = "个人";
                ARouter.getInstance().build("/rent/rentList").withSerializable("request", request).navigation();
                break;
            case "18":
                //找室友入口--我要跳到列表搜索
                ARouter.getInstance().build("/rent/lookRoommateList").navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", TextUtils.isEmpty(analyticsAgentId) ? "sy-zsy" : analyticsAgentId, null);
                break;
            case "19":
                //视频房源 入口跳到列表，设置一下预设的筛选条件
                request.house_special ="视频房源";
                ARouter.getInstance().build("/rent/rentList").withSerializable("request", request).navigation();
                break;
            case "20":
                //通勤租房入口
                ARouter.getInstance().build("/rent/commuteHouseList").navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", TextUtils.isEmpty(analyticsAgentId) ? "zfsy-tqzf" : analyticsAgentId, null);
                break;
        }
    }

}
