/*
 * Turns a numeric route type plus a query-string parameter into in-app navigation, by starting an
 * Intent, by navigating an ARouter path, or by starting an async lookup that opens a screen when
 * it returns. The URL entry point takes TFRouteType and TFRouteParm from the query string,
 * Base64-decodes the parameter (except for type 1058), and opens the full URL in a web page when
 * no route handles it. The other two string entry points URL-decode or Base64-decode the value and
 * then use the same dispatch. Dispatch first checks the parameter's city against the current city,
 * then tries the ARouter table in navagator, and then a switch that builds an Intent. When the
 * caller is the "/main/tfpush" activity and the top activity is the "/main/tfpush" or
 * "/main/openclick" class, the target is stacked on a "/main/splash" activity with
 * TaskStackBuilder. UserProfile, AppProfile, CityManager and FunctionConf supply login, city and
 * feature-flag state, and some routes also write to them.
 */
package com.jalrarix.library.route;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.TaskStackBuilder;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.fragment.mazn.AznHouseListFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.type.HomeTab;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.auction.HouseAuctionActivity;
import com.jalrarix.library.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaHomeActivity;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaMapActivity;
import com.jalrarix.library.ui.comment.fragment.CommentNotificationListFragment;
import com.jalrarix.library.ui.community.CommunityActivity;
import com.jalrarix.library.ui.community.CommunityForumActivity;
import com.jalrarix.library.ui.community.PostDetailActivity;
import com.jalrarix.library.ui.fangboshi.FbsUtils;
import com.jalrarix.library.ui.fangboshi.WikiPurchaseProcessActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.invite.InviteFriendsDispatchActivity;
import com.jalrarix.library.ui.ladder.LadderDetailActivity;
import com.jalrarix.library.ui.ladder.LadderListActivity;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.map.MapActivity;
import com.jalrarix.library.ui.mapsearch.MapListSearchHomeActivity;
import com.jalrarix.library.ui.mapsearch.XueQuMapSearchActivity;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.newhome.FindHouseConditionsChoiceActivity;
import com.jalrarix.library.ui.newhome.FlatsDetailActivity;
import com.jalrarix.library.ui.newhome.HouseCommentDetailActivity;
import com.jalrarix.library.ui.newhome.NewDirectSellListActivity;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.newhome.RentHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.SecondFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.VRSeeHouseListActivity;
import com.jalrarix.library.ui.newhome.VRSeeHuxingOrBrokerListChooseActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.view.ShopDistributionActivity;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.secondsell.SecondSellSchoolDetailActivity;
import com.jalrarix.library.ui.setting.FeedbackActivity;
import com.jalrarix.library.ui.shop.NewShopMallListActivity;
import com.jalrarix.library.ui.shop.ShopDetailActivity;
import com.jalrarix.library.ui.shop.ShopDistributionDetailActivity;
import com.jalrarix.library.ui.shop.ShopListActivity;
import com.jalrarix.library.ui.shop.ShopMallListActivity;
import com.jalrarix.library.ui.taofanghui.TaofanghuiActivity;
import com.jalrarix.library.ui.tools.LoanCalActivity;
import com.jalrarix.library.ui.tools.tax.TaxCalActivity;
import com.jalrarix.library.ui.user.MsgSystemActivity;
import com.jalrarix.library.ui.user.MyDiscountFragment;
import com.jalrarix.library.ui.user.MySubscribeActivity;
import com.jalrarix.library.ui.user.NewMyDiscountFragment;
import com.jalrarix.library.ui.user.PersonInfoFragment;
import com.jalrarix.library.ui.user.PersonInfoReplenishFragment;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.user.UserLoginActivity;
import com.jalrarix.library.ui.user.UserProfileActivity;
import com.jalrarix.library.ui.user.ZMVerifyActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechHomeActivity;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechSkipUtils;
import com.jalrarix.library.utils.ARouterUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.wxapi.WXEntryActivity;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CasResultData;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.PersonInfoData;
import com.jalrarix.taofang.net.service.CasUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.lanberen.nimlibrary.util.RxBus;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only static members and keeps no per-instance state, so every entry point can be called
 * without an instance.
 */
public class RouteUtils {


    /**
     * Query keys read from incoming URLs. showChangeCityDialog also writes them as extras on the
     * "/main/main" postcard so the route can be replayed after a city switch.
     */
    public static final String TFRouteType = "TFRouteType";
    public static final String TFRouteParm = "TFRouteParm";

    /**
     * Boolean extra set to true on the target Intent when it is started with the splash activity
     * stacked underneath it by the push path at the end of routeTo.
     */
    public static final String PUSH_ROOT_ACTIVITY = "root_activity";
    private static final String TAG = "RouteUtils";

    /**
     *  通过url跳转到APP的相应页面
     * @param context
     * @param url
     * @param isOpenUrl
     * @return 是否返回到APP的相应页面
     */
    public static boolean routeTo(Context context,String url,boolean isOpenUrl){
        // A null or empty URL returns false before anything else, so no fallback web page opens
        // even when isOpenUrl is true.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String routeType = "";
        String routeParm = "";
        // index > 0 needs at least one character before '?', and the length check needs at least
        // one after it. For "x?TFRouteType=1001&TFRouteParm=YWJj" the query
        // "TFRouteType=1001&TFRouteParm=YWJj" is parsed. For "?a=b" or "x?" both values stay empty
        // and dispatch returns 0.
        int index = url.indexOf('?');
        if (index > 0 && url.length() > (index + 1)){
            String params = url.substring((index + 1));
            // A key missing from the parsed map gives null, and the later TextUtils.isEmpty checks
            // treat null the same as an empty value.
            Map<String, String> map =UrlParamUtils.getQueryMap(params);
            routeType = map.get(TFRouteType);
            routeParm = map.get(TFRouteParm);
        }

        // Type 1058 keeps its parameter as plain text because its handler compares it character by
        // character with "uuid=" followed by the user id.
        if (!TextUtils.isEmpty(routeParm)){
            // 1058 的参数不做 Base64 解码
            if (!String.valueOf(1058).equals(routeType)){
                try {
                    // Base64.DEFAULT decoding throws IllegalArgumentException on bad input. The
                    // catch then clears the parameter, so the route still runs, but with no
                    // parameters instead of failing. new String uses the platform default charset.
                    byte[] byteArray = Base64.decode(routeParm, Base64.DEFAULT);
                    String value = new String(byteArray);
                    // The Java literal is a backslash followed by a tab, which the regex reads as
                    // an escaped tab, so every tab character is removed from the decoded text.
                    value = value.replaceAll("\\\t", "");
                    routeParm = value;
                } catch (Exception e) {
                    routeParm = "";
                }
            }
        }

        // Unlike the two encoded entry points, this call does not catch exceptions, so an
        // exception thrown inside a route handler reaches the caller of this method.
        int state = routeTo(context, routeType, routeParm);
        // 0 means no handler and -1 means a non-numeric type; only these open the fallback page
        // and return false. State 2 (city differs and no dialog shown) and state 3 (dialog shown)
        // both return true, like a completed route.
        if (state == -1 || state == 0) {
            if (isOpenUrl){
                // The fallback page gets the whole original URL, query string included, and hides
                // its toolbar.
                Intent intent = new Intent(context, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, url);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                context.startActivity(intent);
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * URL-decodes routeValue as UTF-8, removes tabs and dispatches. It returns 0 when UTF-8 is
     * unsupported (reported through CrashReport), -2 when dispatch throws, and otherwise the
     * dispatch result. An empty routeValue is dispatched as "".
     */
    public static int routeToFromUrlEncode(Context context, String routeType, String routeValue){
        String value = "";
        if (TextUtils.isEmpty(routeValue)) {
            value = "";
        } else {
            try {
                // URLDecoder turns "%XX" sequences into characters and '+' into a space, so for
                // example "houseId%3D12" becomes "houseId=12" before the query map is built.
                String routeValueDecode = URLDecoder.decode(routeValue, "UTF-8");
                String valueLocal = new String(routeValueDecode);
                valueLocal = valueLocal.replaceAll("\\\t", "");
                value = valueLocal;
            } catch (UnsupportedEncodingException e) {
                CrashReport.postCatchedException(e);
                return 0;
            }
        }
        // Every exception from dispatch is turned into -2. One example is the ClassCastException
        // that type 1053 throws when the context is not an Activity.
        try {
            return routeTo(context, routeType, value);
        }catch (Exception e){
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * Same flow as routeToFromUrlEncode, but with Base64 decoding. A decode failure is swallowed
     * and leaves value as "", so the route is dispatched with an empty parameter instead of
     * returning early.
     */
    public static int routeToFromEncode(Context context, String routeType, String routeValue){
        String value = "";
        if (TextUtils.isEmpty(routeValue)) {
            value = "";
        } else {
            try {
                byte[] byteArray = Base64.decode(routeValue, Base64.DEFAULT);
                String valueLocal = new String(byteArray);
                valueLocal = valueLocal.replaceAll("\\\t", "");
                value = valueLocal;
            } catch (Exception e) {

            }
        }

        try {
            return routeTo(context, routeType, value);
        }catch (Exception e){
            e.printStackTrace();
            return -2;
        }
    }
    /**
     * 按路由类型和参数跳转。
     * 返回值：0 未处理，-1 类型非法，1 已处理，2 城市不一致且不在前台，3 已弹出切换城市对话框
     * @param context
     * @param routeType
     * @param routeValue
     */
    public static int routeTo(Context context, String routeType, String routeValue) {
        // A null or empty type returns 0 before any parsing, so nothing is opened.
        if (TextUtils.isEmpty(routeType)){
            return 0;
        }

        int routeTypeInt = 0;
        try {
            // "1058" parses to 1058. Any non-numeric text, for example "abc", or an
            // out-of-int-range number returns -1 at once.
            routeTypeInt = Integer.parseInt(routeType);
        } catch (Exception e) {
            return -1;
        }
        // The parameter is parsed as a query string even when it is a bare id. Several cases below
        // use the whole routeValue when their key is missing from the map.
        Map<String, String> map = UrlParamUtils.getQueryMap(routeValue);
        String cityKey = "";
        if (map.containsKey("city")) {
            cityKey = map.get("city");
        }
        // A city key different from the current one stops routing here. The dialog is shown only
        // when the context is an Activity and it is, or ActivityUtil.isAppOnForeground reports,
        // the "/main/main" class or WXEntryActivity. In all other cases the method returns 2 and
        // opens nothing.
        if (!TextUtils.isEmpty(cityKey) && !CityManager.getInstance().getCityKey().equals(cityKey)) {
            if(context instanceof Activity
                    && (context.getClass().getName().equals(ARouterUtils.getClassByPath("/main/main").getName())
                    || ActivityUtil.isAppOnForeground(context, ARouterUtils.getClassByPath("/main/main").getName())
                    || context.getClass().getName().equals("com.jalrarix.newhouse.wxapi.WXEntryActivity")
                    || ActivityUtil.isAppOnForeground(context, "com.jalrarix.newhouse.wxapi.WXEntryActivity"))){
                // The original type and the already-decoded parameter are handed on unchanged, and
                // the dialog replays them through "/main/main" if the user accepts the switch.
                showChangeCityDialog(context, routeType, routeValue, map.get("city"), "内容所在城市：");
                return 3;
            }else{
                return 2;
            }
        }
        // Type 1066 is handled before navagator and the switch. It returns 1 right away, whether
        // the user is sent to login or the async person-info query is started.
        if(routeTypeInt == 1066){
            if(UserProfile.instance().isLogin() && context instanceof Activity){
                // Queries the person type by the stored mobile number. asyncAndError is bound to
                // the Activity, and the subscriber acts only when the response is non-null and its
                // result is 1, so any other result opens nothing.
                RetrofitSingleton.create(BaseUrlService.class)
                        .queryPersonType(UserProfile.instance().getMobile())
                        .compose(RxAndroidUtils.asyncAndError((Activity) context))
                        .subscribe(baseRoot -> {
                            if(baseRoot!=null && 1 == baseRoot.getResult()){
                                PersonInfoData personInfoData =baseRoot.getData();
                                // Status "4" opens the fill-in fragment with the returned data and
                                // turns sharing off. Any other status stores the user name and
                                // turns sharing on only when both status and functional_switch are
                                // "1".
                                if ("4".equals(personInfoData.getStatus())) {
                                    AppProfile.instance().isOkPersonShare = false;
                                    //未补全
                                    context.startActivity(ContainerActivity.getStartIntent(context,
                                            PersonInfoReplenishFragment.newInstance(personInfoData)));
                                } else {
                                    AppProfile.instance().personName = personInfoData.getUser_name();
                                    if ("1".equals(personInfoData.getStatus()) && "1".equals(personInfoData.getFunctional_switch())) {
                                        AppProfile.instance().isOkPersonShare = true;
                                    } else {
                                        AppProfile.instance().isOkPersonShare = false;
                                    }
                                    context.startActivity(ContainerActivity.getStartIntent(context,
                                            PersonInfoFragment.newInstance()));
                                }
                            }
                        });
            }else {
                // Reached when the user is not logged in, and also when the user is logged in but
                // the context is not an Activity. Both cases open login with tologin 22.
                ARouter.getInstance()
                    .build("/library/login")
                    .withInt("tologin", 22)
                    .navigation();
            }
            return 1;
        }

        // navagator returns true for each type it lists, even when it ends up navigating nothing,
        // so those types never reach the switch below and routeTo returns 1 for them.
        if (navagator(context,routeTypeInt, routeValue, map)){
            return 1;
        }
        // Cases that start something themselves return early. Cases that only set intent break to
        // the shared start code after the switch, and a case that leaves intent null makes the
        // method return 0.
        Intent intent = null;
        switch (routeTypeInt) {
            case 1001:
                // The whole decoded parameter is used as the page URL, with an empty title.
                UrlGetActivity.startWithTitle(context, "", routeValue);
                return 1;
            case 1002:
                // With no user id and a non-empty parameter, login starts with the page Intent
                // pending so the link opens after login. With no user id and an empty parameter,
                // intent stays null and the method returns 0. A logged-in user gets the page
                // directly, even when the URL is empty.
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    if (!TextUtils.isEmpty(routeValue)) {
                        Intent pendingUrl = new Intent(context, UrlGetActivity.class);
                        pendingUrl.putExtra(UrlGetActivity.INTENT_URL, routeValue);
                        pendingUrl.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                        pendingUrl.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                        // 登录后再打开链接
                        UserLoginActivity.startWithPending(context, pendingUrl);
                        return 1;
                    }
                } else {
                    intent = new Intent(context, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, routeValue);
                }
                break;
            case 1003:
                ARouter.getInstance().build("/library/login").navigation();
                return 1;
            case 1004:
                intent = FbsUtils.getFbsIntent(-1,-1);
                break;
            case 1005:
                intent = new Intent(context, NewNewHouseSearchResultActivity.class);
                if (map != null && !map.isEmpty()) {
                    // Every parsed query pair goes into FilterConditions.fromMap. An empty
                    // parameter gives an empty map, and the list then opens without the
                    // "linkContIdNew" filter extra.
                    intent.putExtra("linkContIdNew", FilterConditions.fromMap(map));
                }
                break;
            case 1007: {
                // When the new-rent feature flag is on, the rent home is reached by ARouter and
                // returns 1 at once. Otherwise the older rent list opens, with the same filter
                // handling as type 1005.
                if (FunctionConf.showNewRent()) {
                    ARouter.getInstance().build("/rent/rentHome").navigation();
                    return 1;
                } else {
                    intent = new Intent(context, NewSecondRentResultActivity.class);
                    if (map != null && !map.isEmpty()) {
                        intent.putExtra("linkContIdNew", FilterConditions.fromMap(map));
                    }
                }
                break;
            }

            case 1008:{
                intent = new Intent(context, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, MenuUtil.CREDIT_MALL_URL);
            }
            break;
            case 1009:
                intent = new Intent(context, ChaFangJiaHomeActivity.class);
                break;
            case 1010:
                intent = new Intent(context, LineEventHomeActivity.class);
                break;
            case 1011:
                intent = new Intent(context, LoanCalActivity.class);
                break;
            case 1012:
                intent = new Intent(context, TaxCalActivity.class);
                break;
            case 1013:
                intent = new Intent(context, XueQuMapSearchActivity.class);
                break;
            case 1014:
                intent = new Intent(context, TaofanghuiActivity.class);
                break;
            case 1015: {
                // Each value may be null when its key is absent. The activity then receives null
                // extras instead of the method failing.
                String zxgf = map.get("zxgf");
                intent = NewHouseRefectorActivity.getActivityIntent(context, zxgf);
                String houseId = map.get("houseId");
                String houseChannel = map.get("houseChannel");
                intent.putExtra("h_id", houseId);
                intent.putExtra("channel", houseChannel);
            }
            break;
            case 1016:
                // An empty parameter returns 0. Otherwise the "Id" entry is used, and the whole
                // parameter is the news id when that entry is missing, so a bare value such as
                // "12345" works.
                if (TextUtils.isEmpty(routeValue)) {
                    return 0;
                }else{
                    String newsId = map.get("Id");
                    if (TextUtils.isEmpty(newsId)) {
                        newsId = routeValue;
                    }
                    intent = new Intent(context, NewsDispatchActivity.class);
                    intent.putExtra("id", newsId);
                }
                break;
            case 1020:
                // The feature flag picks which map screen the same route type opens.
                if(FunctionConf.isTrendMapEnable()) {
                    intent = new Intent(context, ChaFangJiaMapActivity.class);
                }else{
                    intent = new Intent(context, MapListSearchHomeActivity.class);
                }
                break;
            case 1021: {
                // The thread object is always created, so an empty parameter still opens the post
                // detail screen, with no thread id set.
                CommunityThread thread = new CommunityThread();
                if(!TextUtils.isEmpty(routeValue)){
                    String postId = map.get("post_id");
                    if(TextUtils.isEmpty(postId)){
                        postId = routeValue;
                    }
                    thread.setThreadid(postId);
                }
                intent = PostDetailActivity.getActivityIntent(context, thread);
                break;
            }
            // Types 1022, 1023, 1024, 1070 and 1076 fall through to the same system message screen
            // and ignore the parameter.
            case 1022:
            case 1023:
                //系统通知二级页面
            case 1024:
            case 1070:
            case 1076:
                intent = new Intent(context, MsgSystemActivity.class);
                break;
            case 1026:
                //房源管理之租房详情
            if(!TextUtils.isEmpty(routeValue)) {
                String houseId = map.get("house_id");
                String roomId = map.get("room_id");
                String houseComeFrom = map.get("house_comefrom");

                intent = new Intent(context, AznHouseDetailActivity.class);
                Bundle b = new Bundle();
                try {
                    b.putInt("house_id", Integer.parseInt(houseId));
                    b.putInt("room_id", Integer.parseInt(roomId));
                    b.putInt("house_comefrom", Integer.parseInt(houseComeFrom));
                } catch (NumberFormatException e) {
                    return 0;
                }
                intent.putExtras(b);
            }
            break;
            case 1027:
                //邀请好友二级页面
                intent = new Intent(context, InviteFriendsDispatchActivity.class);
                break;
            case 1028:
                //积分商城，未登录时先登录
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())){
                    Intent creditMall = new Intent(context, UrlGetActivity.class);
                    creditMall.putExtra(UrlGetActivity.INTENT_URL, MenuUtil.CREDIT_MALL_NO_CHANGE_URL);
                    PendingIntent pendingIntentCreditMall = PendingIntent.getActivity(context, 0, creditMall, PendingIntent.FLAG_CANCEL_CURRENT);
                    ARouter.getInstance().build("/library/login")
                            .withParcelable("pending_intent", pendingIntentCreditMall)
                            .withInt("tologin", 12)
                            .navigation();
                    return 1;
                }else {
                    intent = new Intent(context, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, MenuUtil.CREDIT_MALL_NO_CHANGE_URL);
                }
                break;
            case 1029:
                // Uses the "fbs_bkid" entry and falls back to the whole parameter. An empty
                // parameter leaves intent null, which returns 0.
                if(!TextUtils.isEmpty(routeValue)) {
                    String fbsBkId = map.get("fbs_bkid");
                    if(TextUtils.isEmpty(fbsBkId)) {
                        fbsBkId = routeValue;
                    }
                    intent = FbsUtils.getFbsBkxq(context, fbsBkId);
                }
            break;
            case 1030:
            if(!TextUtils.isEmpty(routeValue)) {
                // There is no fallback to the whole parameter here, so any of the three values may
                // be null when it reaches FbsUtils.getFbsWdxq.
                String wdId = map.get("fbs_wdid");
                String wdType = map.get("fbs_wdtype");
                String zhIt = map.get("fbs_zhid");
                intent = FbsUtils.getFbsWdxq(wdId, wdType, zhIt);
            }
            break;
            case 1031:
            if(!TextUtils.isEmpty(routeValue)) {
                String fbsId = map.get("fbs_fbsid");
                if(TextUtils.isEmpty(fbsId)) {
                    fbsId = routeValue;
                }
                intent = FbsUtils.getFbsMxfbszy(context, fbsId);
            }
            break;
            case 1032:
                // A null Intent from FbsUtils is reported as handled (1) rather than falling
                // through to the null check that would return 0.
                intent = FbsUtils.getFbsFreeQuestionIntent(context);
                if (intent == null){
                    return 1;
                }
            break;
            case 1033:
            intent = FbsUtils.getMxfbsListIntent(context);
            break;
            case 1034:
                //意见反馈
                intent = new Intent(context, FeedbackActivity.class);
            break;
            case 1035: {
                //论坛
                intent = new Intent(context, CommunityForumActivity.class);
                CommunityForum newForum = new CommunityForum();
                if(!TextUtils.isEmpty(routeValue)){
                    String forumId = map.get("forum_id");
                    String forumName = map.get("forum_name");
                    if(!TextUtils.isEmpty(forumId) && !TextUtils.isEmpty(forumName)){
                        newForum.setForumid(forumId);
                        newForum.setForumname(forumName);
                    }
                }
                intent.putExtra("forum", newForum);
                break;
            }
            case 1036:
                //论坛首页
                intent = new Intent(context, CommunityActivity.class);
                break;
            case 1037:
                intent = new Intent(context, WikiPurchaseProcessActivity.class);
                intent.putExtra("position_index",0);
                break;
            case 1038:
                // The Intent targets the class that NewsUtils resolves from the ARouter path, so
                // the path is used only to find the class and is not navigated.
                intent = new Intent(context, NewsUtils.aPostcard2ClassType(ARouter.getInstance()
                        .build("/news/homeNew")));
                break;
            case 1039:
                //商铺列表
                if(FunctionConf.isNJ()){
                    intent = new Intent(context, NewShopMallListActivity.class);
                }else {
                    intent = new Intent(context, ShopMallListActivity.class);
                }
                break;
            case 1040:
                intent = new Intent(context, ShopListActivity.class);
                if (!TextUtils.isEmpty(routeValue)){
                    String houseId = map.get("houseId");
                    intent.putExtra("intent_data_mall_id", houseId);
                }
                break;
            case 1041:
                intent = new Intent(context, ShopDetailActivity.class);
                if (!TextUtils.isEmpty(routeValue)){
                    String shopId = map.get("shopId");
                    // A bare parameter with no "shopId" key is used whole as the shop id.
                    if (TextUtils.isEmpty(shopId))
                        shopId = routeValue;
                    intent.putExtra("intent_data_shop_id", shopId);
                }
                break;
            case 1042:
                //分布页
                intent = new Intent(context, ShopDistributionActivity.class);
                if (!TextUtils.isEmpty(routeValue)){
                    String hId = map.get("houseId");
                    intent.putExtra("h_id", hId);
                }
                break;
            case 1043: {
                // Stays "" when the parameter is empty. Otherwise map.get may return null if
                // "blockId" is absent.
                String blockId="";
                if (!TextUtils.isEmpty(routeValue)){
                    blockId = map.get("blockId");
                }
                intent=ShopDistributionDetailActivity.newIntent(context,blockId,"");
                break;
            }
            case 1044:
                // Every query pair is copied into the Bundle as a string argument for the hosted
                // list fragment. An empty parameter leaves intent null and returns 0.
                if (!TextUtils.isEmpty(routeValue)) {
                    Bundle bundle = new Bundle();
                    if (map != null && !map.isEmpty()) {
                        for (Map.Entry<String, String> paramEntry : map.entrySet()) {
                            bundle.putString(paramEntry.getKey(), paramEntry.getValue());
                        }
                    }
                    intent = MockActivity.genIntent(AznHouseListFragment.class, bundle);
                }
                break;
            case 1045: {
                intent = new Intent(context, UrlGetActivity.class);
                String goodsUrl = "";
                // goodsUrl is URL-decoded once more here, on top of any decoding the entry point
                // already did, so for example "a%2Fb" becomes "a/b". A decode failure is printed
                // and goodsUrl keeps its earlier value.
                if (!TextUtils.isEmpty(routeValue)) {
                    goodsUrl = map.get("goodsUrl");
                    try {
                        //解码
                        goodsUrl = URLDecoder.decode(goodsUrl, "utf-8");
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                intent.putExtra(UrlGetActivity.INTENT_URL, goodsUrl);
                break;
            }

            case 1047:
                intent = new Intent(context, HouseAuctionActivity.class);
                break;
            case 1048: {
                intent = new Intent(context, AuctionDetailActivity.class);
                // The auction object carries only the "tfpid" id, which may be null.
                AuctionInfo ai = new AuctionInfo();
                ai.setId(map.get("tfpid"));
                intent.putExtra("data", ai);
                break;
            }
            case 1049:{
                // Maps "2" to map type 12 and "3" to 13. Any other value, including a missing one,
                // gives 11.
                String pointType = map.get("type");
                int map_type;
                if ("2".equals(pointType)) {
                    map_type = 12;
                } else if ("3".equals(pointType)) {
                    map_type = 13;
                } else {
                    map_type = 11;
                }
                intent = new Intent(context, MapActivity.class);
                intent.putExtra("com.jalrarix.library.ui.map.MapActivity.map_type", map_type);
                break;
            }
            case 1050:{
                // Same login-first pattern as type 1028: a user with no id goes to login carrying
                // a PendingIntent for the subscription screen and tologin 12.
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())){
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MySubscribeActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                    ARouter.getInstance().build("/library/login")
                            .withParcelable("pending_intent", pendingIntent)
                            .withInt("tologin", 12)
                            .navigation();
                    return 1;
                }
                intent = new Intent(context, MySubscribeActivity.class);
                break;
            }
            case 1051:
                intent = new Intent(context, ChaFangJiaAssessActivity.class);
            break;
            case 1053:
            // Looks up the house type asynchronously and returns 1 before the answer arrives. The
            // context is cast to Activity, so any other context type throws ClassCastException. An
            // empty parameter breaks with a null intent and returns 0.
            if (!TextUtils.isEmpty(routeValue)) {
                String houseId = map.get("houseId");
                if (TextUtils.isEmpty(houseId)){
                    houseId = routeValue;
                }

                // The lambda needs a value that does not change, and houseId is reassigned above,
                // so the lambda captures this final copy.
                final String houseIdParam = houseId;
                // 写字楼且开启新租房时进入写字楼详情，否则进入租房详情
                RetrofitSingleton.create(NewRentUrlService.class).getHouseType(houseId)
                        .compose(RxAndroidUtils.asyncAndError((Activity) context))
                        .subscribe(houseTypeBaseRoot -> {
                            // Office detail opens only when the response succeeds, the data says
                            // office, and new rent is enabled. Every other response, including a
                            // response that is not a success, opens the ordinary rent detail.
                            if (ApiUtils.isSuccess(houseTypeBaseRoot) && houseTypeBaseRoot.getData().isOffice() && FunctionConf.showNewRent()) {
                                ARouter.getInstance()
                                        .build("/rent/officeDetail")
                                        .withString("houseId", houseIdParam)
                                        .navigation();
                            } else {
                                Intent i = new Intent(context, SecondRentDetailActivity.class);
                                i.putExtra("id", houseIdParam);
                                context.startActivity(i);
                            }
                        });
                return 1;
            }
            break;
            case 1054:
                if(!TextUtils.isEmpty(routeValue)) {
                    String houseChannel = map.get("houseChannel");
                    String houseId = map.get("houseId");
                    String flatsHuxingPicId = map.get("picId");
                    // All three of houseChannel, picId and houseId must be non-empty. If any one
                    // is missing, intent stays null and the method returns 0.
                    if(!TextUtils.isEmpty(houseChannel) && !TextUtils.isEmpty(flatsHuxingPicId) && !TextUtils.isEmpty(houseId)) {
                        intent = new Intent(context, FlatsDetailActivity.class);
                        House house = new House();
                        house.setH_id(houseId);
                        house.setH_channel_new(houseChannel);
                        intent.putExtra("house", house);
                        intent.putExtra("id", flatsHuxingPicId);
                    }
                }
            break;
            case 1055:
            if(!TextUtils.isEmpty(routeValue)) {
                String lppl_id = map.get("lppl_id");
                // The comment item carries only the id and setReqData(true), and a missing
                // "lppl_id" returns 0.
                if(!TextUtils.isEmpty(lppl_id)) {
                    intent = new Intent(context, HouseCommentDetailActivity.class);
                    HouseCommentItem houseCommentItem = new HouseCommentItem();
                    houseCommentItem.setId(lppl_id);
                    houseCommentItem.setReqData(true);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("ct", houseCommentItem);
                    intent.putExtras(bundle1);
                }
            }
            break;
            case 1056:{
                String type = map.get("type");
                // Only type "1" passes the "xiaoe_tech_buy" argument. Any other or missing type
                // opens the default home Intent.
                if ("1".equals(type)) {
                    intent = XiaoeTechHomeActivity.getXiaoeTechHomeIntent(context, "xiaoe_tech_buy");
                }else {
                    intent = XiaoeTechHomeActivity.getXiaoeTechHomeIntent(context);
                }
            }
            break;
            case 1057:{
                if (!TextUtils.isEmpty(routeValue)) {
                    String courseId = map.get("id");
                    String typeStr = map.get("type");
                    // 999 is the default when "type" is missing or non-numeric. A missing course
                    // id leaves intent null and returns 0.
                    int type = 999;
                    try {
                        type = Integer.parseInt(typeStr);
                    } catch (Exception e) {

                    }
                    if (!TextUtils.isEmpty(courseId)) {
                        intent = XiaoeTechSkipUtils.getActivityIntent(context, type, courseId);
                    }
                }
            }
            break;
            case 1058: {
                //判断是否登录
                if (!UserProfile.instance().isLogin()) {
                    //跳转登录页
                    ARouter.getInstance().build("/library/login").navigation();
                    //弹toast
                    ToastUtils.showShort("未登录请先登录");
                    return 1;
                }

                // The raw parameter must equal exactly "uuid=" followed by the current user id.
                // For user id 42 only "uuid=42" matches, and any extra query pair counts as a
                // mismatch and shows the dialog.
                if (!("uuid=" + UserProfile.instance().getUserId()).equals(routeValue)) {
                    // The positive button starts verification for the currently logged-in account
                    // and finishes the calling Activity. The negative button logs out and opens
                    // login.
                    CustomDialogUtil.showCustomerDialog(context, "登录账号不一致，请您确认是否认证当前账号", "继续认证", "重新登录", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            RealNameVerifyActivity.start(context);
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            // Local login time and user info are cleared first so the app is
                            // logged out at once. The server logout then runs asynchronously,
                            // followed by the IM logout and the login screen.
                            AppProfile.instance().cleanLoginTime();
                            UserProfile.clearLocalUserInfoWithOutCookie();
                            Observable<BaseRoot<CasResultData>> logout = RetrofitSingleton.create(CasUrlService.class).logout();
                            Subscriber<BaseRoot<CasResultData>> subscriber = new Subscriber<BaseRoot<CasResultData>>() {
                                @Override
                                public void onCompleted() {
                                    // Cookies are cleared only after the logout request completes.
                                    // If the request fails, onError just prints the error and the
                                    // cookies stay.
                                    OkHttpClientFactory.clearCookie();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(BaseRoot<CasResultData> casResultDataBaseRoot) {
                                }
                            };
                            // The request runs and unsubscribes on the IO scheduler, and callbacks
                            // arrive on the main thread.
                            logout.subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(subscriber);
                            IMUtils.getInstance().logout();
                            //跳转登录注册页
                            ARouter.getInstance()
                                    .build("/library/login")
                                    .withInt("tologin", 2)
                                    .withString("from_publish", "sell_search")
                                    .navigation();
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    });
                    return 1;
                } else {
                    RealNameVerifyActivity.start(context);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    return 1;
                }
            }
            case 1061: {
                String jttid = map.get("jttid");
                // jttid may be null when the key is absent, and it is passed to getPushIntent as
                // it is.
                intent = LadderDetailActivity.getPushIntent(context, jttid);
            }
            break;
            case 1062: {
                intent = new Intent(context, LadderListActivity.class);
            }
            break;
            case 1063: {
                intent = new Intent(context, NewDirectSellListActivity.class);
            }
            break;
            case 1064: {
                intent = MockActivity.genIntent(CommentNotificationListFragment.class, null);
            }
            break;
            case 1065:{
                intent = new Intent(context, VRSeeHouseListActivity.class);
            }
            break;
            case 1071:{
                //汇总找房信息
                String routerTitle = map.get("title");
                String type = map.get("type");
                String routeFrom = "";
                String wantBuySource = map.get("buySource");
                // In the isNJ build the type may be a numeric code or its label. Unrecognized
                // values become "0", so the Integer.parseInt below always gets a valid digit.
                // buySource "1" or "2" selects routeFrom, and any other value leaves it empty.
                if (FunctionConf.isNJ()){
                    if(TextUtils.equals(type,"0") || TextUtils.equals(type,"新房")) {
                        type = "0";
                    }else if(TextUtils.equals(type,"1") || TextUtils.equals(type,"二手房")) {
                        type = "1";
                    }else if(TextUtils.equals(type,"2") || TextUtils.equals(type,"租房")) {
                        type = "2";
                    }else {
                        type = "0";
                    }

                    if(TextUtils.equals(wantBuySource,"1")) {
                        routeFrom = "i_want_buy_house";
                    }else if(TextUtils.equals(wantBuySource,"2")) {
                        routeFrom = "help_find_house";
                    }

                    Intent intent1 = new Intent(context, BridgeActivity.class);
                    intent1.putExtra("title",routerTitle);
                    intent1.putExtra("type",Integer.parseInt(type)) ;
                    intent1.putExtra("routeFrom",routeFrom);
                    context.startActivity(intent1);
                    return 1;
                }
                // Outside the isNJ build, a user with no id, or a logged-in user with no stored
                // search, opens the condition picker. A stored search of type 0 opens new-house
                // results, type 2 opens rent results, and any other type opens second-hand
                // results.
                if(TextUtils.isEmpty(UserProfile.instance().getUserId())){
                    intent = FindHouseConditionsChoiceActivity.getIntent(context,routerTitle,null);
                }else {
                    NewHouseFindHouseConditionModel findHouseParamInfo = AppProfile.instance().getFindHouseParamInfo();
                    if (null != findHouseParamInfo){
                        if (findHouseParamInfo.getType()==0){
                            intent = NewHouseFindHouseResultActivity.getIntent(context,routerTitle,findHouseParamInfo);
                        }else if (2 == findHouseParamInfo.getType()){
                            intent = RentHouseFindHouseResultActivity.getIntent(context,routerTitle,findHouseParamInfo);
                        }else {
                            intent = SecondFindHouseResultActivity.getIntent(context,routerTitle,findHouseParamInfo);
                        }
                    } else{
                        intent = FindHouseConditionsChoiceActivity.getIntent(context,routerTitle,null);
                    }
                }
            }
            break;
            case 1074:{
                if (!TextUtils.isEmpty(routeValue)) {
                    String newsId = map.get("news_id");
                    String categoryString = map.get("news_category");
                    // The category defaults to 1 when "news_category" is missing or non-numeric. A
                    // missing news id leaves intent null and returns 0.
                    int category = 1;
                    try {
                        category = Integer.parseInt(categoryString);
                    } catch (Exception e) {

                    }
                    if (!TextUtils.isEmpty(newsId)) {
                        intent = new Intent(context, NewsUtils.aPostcard2ClassType(ARouter.getInstance().build("/news/comment")));
                        intent.putExtra("news_id", newsId);
                        intent.putExtra("intent_category", category);
                    }
                }
            }
            break;
            case 1075:
            {
                //拉起微信小程序
                if (!TextUtils.isEmpty(routeValue) && AppProfile.isWeChatAppInstalled(context)) {
                    String originalId = map.get("userName");
                    String path = map.get("path");
                    // A non-empty "pathbase64" marks the path as Base64 text. A decode failure,
                    // including a missing path, empties it, and per the inline comment an empty
                    // path opens the mini program home page.
                    if(!TextUtils.isEmpty(map.get("pathbase64"))) {
                        try {
                            byte[] byteArray = Base64.decode(path, Base64.DEFAULT);
                            String value = new String(byteArray);
                            value = value.replaceAll("\\\t", "");
                            path = value;
                        } catch (Exception e) {
                            path = "";
                        }
                    }
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = originalId; // 填小程序原始id
                    req.path = path;             //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    // Always targets the release build of the mini program.
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);
                }
                //判断是否有微信
                if(!(AppProfile.isWeChatAppInstalled(context))){
                    ToastUtils.showShort(R.string.wx_uninstalled) ;
                }
            }
            return 1;
            case 1080:
                if (!TextUtils.isEmpty(routeValue)) {
                    // The whole parameter is passed to IMUtils.getUNSPECIFIEDIntent as the
                    // account, with no query parsing.
                    intent = IMUtils.getUNSPECIFIEDIntent(context, routeValue);
                }
                break;
            case 1084:
                if (!TextUtils.isEmpty(routeValue)) {
                    String houseId = map.get("houseId");
                    String houseChannel = map.get("houseChannel");
                    if (!TextUtils.isEmpty(houseId) && !TextUtils.isEmpty(houseChannel)) {
                        // Needs both houseId and houseChannel. The method then returns 1 while the
                        // detail loads. A detail with a non-empty h_id opens the layout chooser,
                        // and otherwise the server message, if any, is shown as a toast. A missing
                        // value breaks with a null intent and returns 0.
                        RetrofitSingleton.create(BaseUrlService.class)
                                .getHouseDetail(houseId, houseChannel, AppProfile.instance().getNewhouseKFParams())
                                .compose(RxAndroidUtils.async())
                                .subscribe(houseDetail -> {
                                    if (houseDetail != null && !TextUtils.isEmpty(houseDetail.getH_id())) {
                                        context.startActivity(VRSeeHuxingOrBrokerListChooseActivity.getVRSeeChooseListIntent(context,
                                                "intent_type_huxing", houseDetail, new Intent()));
                                        return;
                                    }
                                    if (houseDetail != null && !TextUtils.isEmpty(houseDetail.getMsg())) {
                                        ToastUtils.showShort(houseDetail.getMsg());
                                    }
                                });
                        return 1;
                    }
                }
                break;
            case 1085: {
                // The new-rent flag picks which discount fragment is hosted. A logged-out user
                // goes through login with this Intent pending, and both paths return 1.
                Intent startIntent = ContainerActivity.getStartIntent(context,
                        FunctionConf.showNewRent() ? NewMyDiscountFragment.newInstance() : MyDiscountFragment.newInstance());
                if (UserProfile.instance().isLogin()) {
                    context.startActivity(startIntent);
                } else {
                    UserLoginActivity.startWithPending(context, startIntent);
                }
                return 1;
            }
            case 1086:
                if (!TextUtils.isEmpty(routeValue)) {
                    intent = new Intent(context, AznHouseDetailActivity.class);
                    Bundle b = new Bundle();
                    try {
                        // All four values must parse as ints. Any one that is missing or
                        // non-numeric returns 0 and nothing opens.
                        b.putInt("house_id", Integer.parseInt(map.get("houseId")));
                        b.putInt("room_id", Integer.parseInt(map.get("roomId")));
                        b.putInt("l_id", Integer.parseInt(map.get("lId")));
                        b.putInt("house_comefrom", Integer.parseInt(map.get("houseComeFrom")));
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                    intent.putExtras(b);
                }
                break;
            case 1088:
                if (!TextUtils.isEmpty(routeValue)) {
                    // The school screen is started here directly and intent stays null, so the
                    // code after the switch returns 0 for this type.
                    SecondSellSchoolDetailActivity.actionActivity(context, map.get("schoolName"), map.get("schoolId"));
                }
                break;
            case 1091:
                // Finishes the calling page only when it is a UrlGetActivity. intent stays null,
                // so the result is 0.
                if (context instanceof UrlGetActivity) {
                    ((UrlGetActivity) context).finish();
                }
                break;
            case 2003:
                intent = new Intent(context, UserProfileActivity.class);
                break;
            case 2004:
                // Verification is started directly and intent stays null, so the result is 0.
                ZMVerifyActivity.start(context);
                break;
            case 2005:
                // Only the "account" entry is used. When it is missing, the method returns 1 with
                // nothing opened.
                if (!TextUtils.isEmpty(routeValue)) {
                    String account = map.get("account");
                    if (!TextUtils.isEmpty(account)) {
                        intent = IMUtils.getUNSPECIFIEDIntent(context, account);
                    }
                }
                if (intent == null) {
                    return 1;
                }
                break;

            default:
                // Types not listed here or in navagator return 0, which makes the URL entry point
                // fall back to its web page.
                return 0;
        }
        if(intent == null) {
            return 0;
        }else {
            // The last element of ActivityUtils.getActivityList is taken as the top activity. This
            // branch runs only when the caller is the "/main/tfpush" activity and the top activity
            // is that class or the "/main/openclick" class.
            if(ARouterUtils.isInstanceOf(context, "/main/tfpush")
                    && ActivityUtils.getActivityList() != null && ActivityUtils.getActivityList().size() > 0
                    && (ActivityUtils.getActivityList().get(ActivityUtils.getActivityList().size() - 1).getClass() == ARouterUtils.getClassByPath("/main/tfpush")
                    || ActivityUtils.getActivityList().get(ActivityUtils.getActivityList().size() - 1).getClass() == ARouterUtils.getClassByPath("/main/openclick"))){
                //来自从其他地方启动，又成功执行，即push进来的
                intent.putExtra(PUSH_ROOT_ACTIVITY, true);
                // If the "/main/splash" path resolves to no class, the stacked start is skipped
                // and the Intent is started normally below, still carrying PUSH_ROOT_ACTIVITY.
                Class<?>root = ARouterUtils.getClassByPath("/main/splash");
                if(root != null) {
                    Intent rootIntent = new Intent(context, root);
                    rootIntent.putExtra("push", true);
                    // Splash goes first and the target second, so pressing Back from the target
                    // returns to the app's splash instead of leaving the app.
                    TaskStackBuilder builder = TaskStackBuilder.create(context);
                    builder.addNextIntent(rootIntent);
                    builder.addNextIntent(intent);
                    builder.startActivities();
                    return 1;
                }
            }
            // Normal start from the given context. Afterwards a WXEntryActivity caller is finished
            // so it does not stay behind the new screen.
            context.startActivity(intent);

            //如果是自己处理的微信拦截消息的话，就启动完界面后关闭
            if (context instanceof WXEntryActivity){
                ((WXEntryActivity)context).finish();
            }

            return 1;
        }
    }

    /**
     * Dispatches route types whose screens are reached by ARouter paths, each through
     * aRouterToTask except type 1017. It returns true for every listed type even when a condition
     * skips navigation, and false otherwise so routeTo's switch runs.
     */
    private static boolean navagator(Context context, int routeTypeInt, String routeValue, Map<String, String> map) {
        switch (routeTypeInt){
            case 1006: {
                if (map != null && !map.isEmpty()){
                    // The second-sell feature flag picks the list path. A non-empty map becomes
                    // the filter extra, and from_search is true only when "isShowSellSearchResult"
                    // is "1".
                    aRouterToTask(context, ARouter.getInstance()
                            .build(FunctionConf.showNewSecondSell() ? "/secondhouse/secondlistnew" : "/secondhouse/secondlist")
                            .withSerializable("linkContIdNew", FilterConditions.fromMap(map))
                            .withBoolean("from_search","1".equals(map.get("isShowSellSearchResult"))));

                }else {
                    aRouterToTask(context, ARouter.getInstance().build(FunctionConf.showNewSecondSell() ? "/secondhouse/secondlistnew" : "/secondhouse/secondlist"));
                }
            }
            return true;
            case 1017: {
                // Type 1017 navigates straight to the home tab with FLAG_ACTIVITY_CLEAR_TOP, so
                // the push splash stacking in aRouterToTask does not apply to it.
                ARouter.getInstance()
                        .build("/main/main")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .withString("tab", HomeTab.HOME.toString())
                        .navigation();
            }
            return true;
            case 1018: {
                // Both branches pass the same type and scene extras. Only the destination path
                // depends on the new-rent flag.
                if (FunctionConf.showNewRent()) {
                    //全新的租房发布
                    aRouterToTask(context, ARouter.getInstance().build("/publish/rentOffer")
                            .withSerializable("type", PublishType.RENT_OFFER)
                            .withString("intent_login_from_scene", "rentHouseUserWantRent"));
                    return true;
                } else {
                    //原有的租房发布
                    aRouterToTask(context, ARouter.getInstance().build("/publish/houseType")
                            .withSerializable("type", PublishType.RENT_OFFER)
                            .withString("intent_login_from_scene", "rentHouseUserWantRent"));
                    return true;
                }

            }
            case   1019:{
                // With the new sell form, the tip page opens when showPublishTip is on, carrying
                // "day_egg" only when the parameter contains a non-empty value, and
                // "/publish/publish_sell" opens when it is off. Without the new form the older
                // house-type publish page opens.
                if (FunctionConf.isSellHouseNewForm()) {
                    //全新的卖房发布
                    String dayEgg = "";
                    if (FunctionConf.showPublishTip()) {
                        if (!TextUtils.isEmpty(routeValue)) {
                            if (!TextUtils.isEmpty(map.get("day_egg"))) {
                                dayEgg = map.get("day_egg");
                                aRouterToTask(context, ARouter.getInstance()
                                        .build("/publish/secondTip")
                                        .withString("intent_login_from_scene", "sellHouseUserWantSale")
                                        .withString("day_egg", dayEgg));
                            } else {
                                aRouterToTask(context, ARouter.getInstance()
                                        .build("/publish/secondTip")
                                        .withString("intent_login_from_scene", "sellHouseUserWantSale"));

                            }
                        } else {
                            aRouterToTask(context, ARouter.getInstance()
                                    .build("/publish/secondTip")
                                    .withString("intent_login_from_scene", "sellHouseUserWantSale"));
                        }
                    }else {
                        aRouterToTask(context, ARouter.getInstance()
                                .build("/publish/publish_sell").
                                withString("intent_login_from_scene", "sellHouseUserWantSale"));
                    }
                }else {
                    //原有的卖房发布
                    aRouterToTask(context, ARouter.getInstance().build("/publish/houseType")
                            .withSerializable("type", PublishType.SELL_OFFER)
                            .withString("intent_login_from_scene", "sellHouseUserWantSale"));
                }
            }
            return true;
            case 1025:
                // Returns true even for an empty parameter, in which case nothing opens. A bare
                // parameter with no "houseId" key is used whole as the id, and cpt_id and type may
                // be null.
                if (!TextUtils.isEmpty(routeValue)) {
                    String houseId = map.get("houseId");
                    String cpt_id = map.get("cpt_id");
                    String infoType = map.get("type");
                    if (TextUtils.isEmpty(houseId)){
                        houseId = routeValue;
                    }
                    aRouterToTask(context, ARouter.getInstance()
                            .build("/secondhouse/seconddetail")
                            .withString("id", houseId)
                            .withString("cpt_id", cpt_id)
                            .withString("infoType", infoType));

                }
                return true;
            case 1046:
                aRouterToTask(context, ARouter.getInstance().build("/newhome/recentOpen"));
            return true;
            case 1052: {
                String blockId = map.get("blockId");
                aRouterToTask(context,ARouter.getInstance().build("/block/detail")
                        .withString("blockId",blockId));
            }
            return true;
            case 1059:
                aRouterToTask(context, ARouter.getInstance().build("/block/list"));
                return true;

            case 1060:
            case 1067:
            case 1087: {
                // A plain substring test on the raw parameter, without the parsed map. For example
                // "publishType=1&from=x" opens rent offers, while an empty parameter or any text
                // without "publishType=1" opens sell offers.
                PublishType publishType = !TextUtils.isEmpty(routeValue) && routeValue.contains("publishType=1") ? PublishType.RENT_OFFER : PublishType.SELL_OFFER;
                aRouterToTask(context,ARouter.getInstance().build("/publish/mypublish")
                        .withSerializable("type",publishType));
            }
            return true;
            case 1068: {
                String dayEgg = "";
                // "day_egg" is forwarded only when both the parameter and that entry are
                // non-empty. Otherwise the same page opens without it.
                if (!TextUtils.isEmpty(routeValue) && !TextUtils.isEmpty(map.get("day_egg"))){
                    dayEgg = map.get("day_egg");
                    aRouterToTask(context, ARouter.getInstance()
                            .build("/publish/publish_sellwant")
                            .withString("intent_login_from_scene", "sellHouseUserWantBuy")
                            .withString("day_egg", dayEgg));
                } else {
                    aRouterToTask(context, ARouter.getInstance()
                            .build("/publish/publish_sellwant")
                            .withString("intent_login_from_scene", "sellHouseUserWantBuy"));
                }
            }
            return true;
            case 1069:
                aRouterToTask(context, ARouter.getInstance().build("/secondhouse/secondvrpd"));
                return true;
            case 1072:{
                aRouterToTask(context, ARouter.getInstance().build("/block/rank"));
            }
            return true;
            case 1073:{
                // accid is passed as a Serializable extra and may be null when the key is absent.
                aRouterToTask(context, ARouter.getInstance().build("/block/brokerDetail").withSerializable("accid", map.get("accid")));
            }
            return true;
            case 1077: {
                aRouterToTask(context,
                        ARouter.getInstance()
                                .build("/main/main")
                                .withString("tab", HomeTab.FOUND.toString()));
            }
            return true;
            case 1078:{
                if (!TextUtils.isEmpty(routeValue)) {
                    String houseId = map.get("houseId");
                    //兼容跳转方式
                    if (TextUtils.isEmpty(houseId)) {
                        // A bare parameter with no "houseId" key is used whole as the id. An empty
                        // parameter navigates nothing but still returns true.
                        houseId = routeValue;
                    }
                    aRouterToTask(context, ARouter.getInstance().build("/rent/lookRoommateDetail")
                            .withString("houseId", houseId));
                }
            }
            return true;
            case 1079:{
                // With the new-rent flag off, nothing opens, yet true is returned so routeTo
                // reports 1.
                if (FunctionConf.showNewRent())
                    aRouterToTask(context,ARouter.getInstance().build("/rent/myLookRoommate"));
            }
            return true;
            case 1081: {
                aRouterToTask(context,ARouter.getInstance().build("/live/list"));
            }
            return true;
            case 1082: {
                //销毁老的
                Class beforeClazzGo = ARouterUtils.getClassByPath("/live/player/live");
                if (beforeClazzGo != null) {
                    ActivityUtils.finishActivity(beforeClazzGo);
                }
                String liveId = map.get("liveId");
                //播放该条直播
                aRouterToTask(context, ARouter.getInstance().build("/live/player/live").withString("liveId", liveId));
            }
            return true;
            case 1083:{
                String houseId = map.get("hid");
                String houseChannel = map.get("channel");
                String houseName = map.get("name");
                // Both coordinates default to 0. A missing or bad value stops parsing at that
                // point, so if lat parses but lng fails, lat keeps its parsed value and lng stays
                // 0.
                double lat = 0;
                double lng = 0;
                try {
                    lat = Double.parseDouble(map.get("lat"));
                    lng = Double.parseDouble(map.get("lng"));
                }catch (Exception e){
                }
                aRouterToTask(context,ARouter.getInstance()
                        .build("/library/houseLocationMap")
                        .withString("name",houseName)
                        .withString("hId",houseId)
                        .withString("channel",houseChannel)
                        .withDouble("curHouse_lat",lat)
                        .withDouble("curHouse_lng",lng)
                        .withInt("head_style", 2));
            }
            return true;

            default:
                return false;
        }
    }

    /**
     * Uses the same push-launch test as the end of routeTo. When it matches, both postcards are
     * resolved into explicit Intents and started as a splash-then-target stack. Otherwise the
     * postcard navigates normally.
     */
    private static void aRouterToTask(Context context, com.alibaba.android.arouter.facade.Postcard arouter) {
        if (ARouterUtils.isInstanceOf(context, "/main/tfpush") && ActivityUtils.getActivityList() != null
                && ActivityUtils.getActivityList().size() > 0 && (ActivityUtils.getActivityList().get(ActivityUtils.getActivityList().size() - 1).getClass() == ARouterUtils.getClassByPath("/main/tfpush")
                || ActivityUtils.getActivityList().get(ActivityUtils.getActivityList().size() - 1).getClass() == ARouterUtils.getClassByPath("/main/openclick"))){
            com.alibaba.android.arouter.facade.Postcard root =  ARouter.getInstance().build("/main/splash");
            // completion fills the postcard's destination class and extras from the ARouter route
            // table. Without it, getDestination would have no class from which to build an
            // explicit Intent.
            LogisticsCenter.completion(root);
            Class rootClzz = root.getDestination();
            Intent rootIntent = new Intent(context, rootClzz);
            // Extras added with withString or withSerializable live in the postcard's Bundle, so
            // copying them keeps the target's parameters when the Intent is built by hand.
            rootIntent.putExtras(root.getExtras());
            LogisticsCenter.completion(arouter);
            Class clzz = arouter.getDestination();
            Intent innerIntent = new Intent(context, clzz);
            innerIntent.putExtras(arouter.getExtras());
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addNextIntent(rootIntent);
            builder.addNextIntent(innerIntent);
            builder.startActivities();
        }else {
            arouter.navigation();
        }
    }

    private static void showChangeCityDialog(final Context context, final String routeType, final String routeValue, final String cityKey, String message){
        // An unknown city key shows a toast and no dialog. routeTo still returns 3 in this case
        // because it does not check the result.
        if (CityManager.getInstance().getCityByKey(cityKey) == null) {
            ToastUtils.showShort("内容所在城市不存在");
            return;
        }
        // The message is the caller's prefix, the target city's name and a question. OK confirms
        // the switch and Cancel declines it.
        CustomDialogUtil.showCustomerDialog(context, message + CityManager.getInstance().getCityByKey(cityKey).getCity_name() + "，是否切换？"
                , context.getResources().getString(R.string.dialog_button_ok)
                , context.getResources().getString(R.string.dialog_button_cancel)
                , new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                // Re-initializes CityManager with the context and stops without switching when the
                // current city already equals the target or initialization throws.
                if (TextUtils.isEmpty(cityKey)) {
                    return;
                }
                try {
                    CityManager.initializeInstance(context);
                    if (cityKey.equals(CityManager.getInstance().getCityKey())) {
                        return;
                    }

                } catch (Exception e) {
                    return;
                }
                // The city is looked up again after re-initialization. A null result stops the
                // switch, and no other feedback is given.
                VirtualCity virtualCity = CityManager.getInstance().getCityByKey(cityKey);
                if (virtualCity == null) {
                    return;
                }
                // The city is set by its getCity_py value, not by the key, so the key must map to
                // a known VirtualCity.
                CityManager.getInstance().setCity(virtualCity.getCity_py());
                // The pending route is replayed on "/main/main" with FLAG_ACTIVITY_CLEAR_TOP. The
                // type and parameter are added only when non-empty, and the parameter is the
                // already-decoded text. OnCityChange is then posted so RxBus subscribers refresh
                // for the new city.
                Postcard postcard = ARouter.getInstance().build("/main/main");
                if (!TextUtils.isEmpty(routeType)) {
                    postcard.withString(TFRouteType, routeType);
                }
                if (!TextUtils.isEmpty(routeValue)) {
                    postcard.withString(TFRouteParm, routeValue);
                }
                postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                postcard.navigation();
                RxBus.getDefault().post(new OnCityChange());
            }
            @Override
            public void onNegative(DialogInterface dialog) {
                // Declining closes the entry activity that received the route when it is the
                // "/main/tfpush" class or WXEntryActivity. For any other context nothing is
                // finished.
                Class<?> topActivity = null;
                if(ARouterUtils.isInstanceOf(context, "/main/tfpush")) {
                    topActivity = ARouterUtils.getClassByPath("/main/tfpush");
                }else if(context instanceof WXEntryActivity){
                    topActivity = WXEntryActivity.class;
                }
                if(topActivity != null) {
                    ActivityUtils.finishActivity((Class<? extends Activity>) topActivity);
                }
            }
        });
    }
}
