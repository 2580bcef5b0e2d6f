/*
 * Bridges JavaScript running in a WebView page to native app actions. The exposed methods read app
 * state such as device, user, city and login status, start activities or ARouter routes, or
 * forward the call to optional listeners that the hosting screen registers through the setter
 * methods. A call whose listener is unset does nothing, or only logs through
 * CorePreferences.ERROR. Subscription requests are posted to the main looper and report back as
 * "javascript:callback(...)" strings passed to onNewsDetailJsClickListener.
 */
package com.jalrarix.library.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.UpgradeTask;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.GetSmsAction;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.lineevent.LineEventDemandActivity;
import com.jalrarix.library.ui.lineevent.LineEventDemandOnlinePurchaseActivity;
import com.jalrarix.library.ui.lineevent.NewLineEventSignUpActivity;
import com.jalrarix.library.ui.newhome.BrandHouseDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.library.ui.taofanghui.TaofanghuiSignUpActivity;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import rx.Observable;
import rx.Subscriber;

/**
 * 前端网页接口
 */
public class House365JavascriptInterface {
    /**
     * Compared against pageId in openYXIMView; only these two pages attach an extra IM map for
     * new-house cards.
     */
    public static final String PAGEID_NEWSDETAIL = "pageid_newsdetail";
    public static final String PAGEID_NEWSTOPIC = "pageid_newstopic";
    /**
     * Used both as a Context for intents and, in several methods, cast to Activity, so those
     * methods need an Activity here.
     */
    private Context context;
    private String pageId;
    /**
     * Boolean intent extra key that showSearch sets to true on every search screen it opens.
     */
    public static final String INTENT_FROM_LITTERHOME = "litterHome";

    /**
     * Receives the call, subscription and discount callbacks from news-detail pages; null means
     * those events are dropped.
     */
    onNewsDetailJsClickListener onNewsDetailJsClickListener;

    public interface onCreditMallGoodsDetailListener {
        public void showShare(String s, String s1, String s2, String s3);
    }

    /**
     * Leaves pageId null, so openYXIMView never builds the extra map for this instance.
     */
    public House365JavascriptInterface(Context context) {
        this.context = context;
    }

    public House365JavascriptInterface(Context context, String pageId) {
        this.context = context;
        this.pageId = pageId;
    }

    /**
     * Key/value store shared by setValue and getValue, letting the page stash strings on the
     * native side and read them back later.
     */
    private HashMap<String, String> values = new HashMap<String, String>();
    private OnLoginListener mOnLoginListener = null;// 绑定手机监听
    private OnCreditMallListener mOnCreditMallListener = null;// 积分商城监听
    private ShareListener shareListener = null;
    private NavigateListener navigateListener = null;
    private onCreditMallGoodsDetailListener mOnCreditMallGoodsDetailListener = null;
    private onNewsCommentListener onNewsCommentListener;
    private OnChangeStateListener mOnChangeStateListener = null;

    private Handler handler = new Handler(Looper.getMainLooper());

    @JavascriptInterface
    public String getDeviceInfo() {
        // Builds a form-encoded query string, for example
        // "deviceid=abc&userId=42&phone=...&city=...&v=...&app_channel=...", with values
        // URL-encoded as UTF-8.
        List<NameValuePair> postParams = new ArrayList<>();

        postParams.add(new BasicNameValuePair("deviceid", AppProfile.instance().getDeviceID()));// 设备id
        postParams.add(new BasicNameValuePair("userId", UserProfile.instance().getUserId()));// 用户id
        postParams.add(new BasicNameValuePair("phone", UserProfile.instance().getMobile()));// 手机号
        postParams.add(new BasicNameValuePair("city", CityManager.getInstance().getCityKey()));// 城市

        postParams.add(new BasicNameValuePair("v", HouseTinkerApplicationLike.getInstance().getVersion()));// 版本号
        postParams.add(new BasicNameValuePair("app_channel", CorePreferences.getInstance
                (HouseTinkerApplicationLike.getInstance().getApplication()).getCoreConfig().getAnalyseChannel()));

        return URLEncodedUtils.format(postParams, "UTF-8");
    }

    /**
     * Finishes the hosting screen; context must be an Activity, or the cast throws
     * ClassCastException.
     */
    @JavascriptInterface
    public void backToParents() {
        ((Activity) context).finish();
    }

    @JavascriptInterface
    public boolean isLogin() {
        // The user counts as logged in whenever a non-empty user id is stored; null and "" both
        // mean logged out.
        return !TextUtils.isEmpty(UserProfile.instance().getUserId());
    }

    @JavascriptInterface
    public void login() {
        // Prefers the plain login listener and falls back to the credit-mall listener, which also
        // implements OnLoginListener; 0x02 is the code passed for a login started from the page.
        if (mOnLoginListener != null) {
            mOnLoginListener.onLogin(0x02);
        } else if (mOnCreditMallListener != null) {
            mOnCreditMallListener.onLogin(0x02);
        } else {
            CorePreferences.ERROR("OnLoginLister is not set.");
        }
    }

    @JavascriptInterface
    public void onBind() {
        // If logged in, binding proceeds through onBend; otherwise login is requested first with
        // code 0x03.
        if (mOnLoginListener != null) {
            if (isLogin()) {
                mOnLoginListener.onBend();
            } else {
                mOnLoginListener.onLogin(0x03);
            }
        } else {
            CorePreferences.ERROR("OnLoginLister is not set.");
        }
    }

    /**
     * 跳转
     *
     * @param url         要打开的链接地址
     * @param navigateBar 要显示明的新联顶部标题
     * @param navigteMode 获取链接模式
     */
    @JavascriptInterface
    public void linkTo(String url, String navigateBar, String navigteMode) {
        IntentRedirect.infoLink(url, navigateBar, navigteMode, context);
    }

    /**
     * 给js传值用
     *
     * @param key
     * @param value
     */
    @JavascriptInterface
    public void setValue(String key, String value) {
        values.put(key, value);
    }

    /**
     * 给js传值用
     *
     * @param key
     * @return
     */
    @JavascriptInterface
    public String getValue(String key) {
        // Returns null when the key was never set with setValue.
        String text = values.get(key);
        return text;
    }

    /**
     * 复制到剪贴板
     */
    @JavascriptInterface
    public void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Whitespace around the content is trimmed before it is copied.
        clipboard.setText(content.trim());
    }

    /**
     * 通用搜索
     */
    @JavascriptInterface
    public void showSearch() {
        showSearch("");
    }

    /**
     * 通用搜索
     *
     * @param searchType
     */
    @JavascriptInterface
    public void showSearch(String searchType) {
        // Matching is case-insensitive; an empty or unrecognised type opens nothing.
        if (!TextUtils.isEmpty(searchType)) {
            if ("new".equalsIgnoreCase(searchType)) {// 新房搜索
                Intent intent = new Intent(context, NewNewHouseSearchResultActivity.class);
                intent.putExtra(INTENT_FROM_LITTERHOME, true);
                context.startActivity(intent);
            } else if ("second".equalsIgnoreCase(searchType)) {// 二手房搜索
                // The FunctionConf switch chooses between the two second-hand list routes; both
                // receive the same from-home flag.
                ARouter.getInstance().build(FunctionConf.showNewSecondSell() ? "/secondhouse/secondlistnew" :
                        "/secondhouse/secondlist").withBoolean(INTENT_FROM_LITTERHOME, true).navigation();
            } else if ("rent".equalsIgnoreCase(searchType)) {// 租房搜索
                Intent intent = new Intent(context, NewSecondRentResultActivity.class);
                intent.putExtra(INTENT_FROM_LITTERHOME, true);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void call(String phoneNum) {
        // Notifies the news-detail listener before dialing, and tags the call source as "js".
        if (onNewsDetailJsClickListener != null) {
            onNewsDetailJsClickListener.call();
        }
        call(phoneNum, "js");
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void call(String phoneNum, String from) {
        // An empty or null number is ignored, so no call intent is built.
        if (!TextUtils.isEmpty(phoneNum)) {
            TelUtil.getCallIntent(phoneNum, context, from);
        }
    }

    /**
     * 设置分享标题、副标题、图标和链接
     *
     * @param title 标题
     * @param subTitle 副标题
     * @param thumb 缩略图链接
     * @param url 要分享的链接
     */
    @JavascriptInterface
    public void setShareContent(String title, String subTitle, String thumb, String url) {
        // Share, navigation and publish calls are forwarded only when the matching listener is
        // registered; otherwise they are silently ignored.
        if (shareListener != null) {
            shareListener.setShareContent(title, subTitle, thumb, url);
        }
    }

    @JavascriptInterface
    public void setShareButtonVisible(boolean isVisible) {
        if (shareListener != null) {
            shareListener.setShareButtonVisible(isVisible);
        }
    }

    @JavascriptInterface
    public void showShareView() {
        if (shareListener != null) {
            shareListener.showShareView();
        }
    }

    @JavascriptInterface
    public void goBack() {
        if (navigateListener != null) {
            navigateListener.goBack();
        }
    }

    @JavascriptInterface
    public void goForward() {
        if (navigateListener != null) {
            navigateListener.goForward();
        }
    }

    @JavascriptInterface
    public void reload() {
        if (navigateListener != null) {
            navigateListener.reload();
        }
    }

    @JavascriptInterface
    public void publishRent() {
        if (onPublishListener != null) {
            onPublishListener.onPublishRent();
        }
    }

    private OnPublishListener onPublishListener;

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    public void setOnChangeStateListener(OnChangeStateListener onChangeStateListener) {
        mOnChangeStateListener = onChangeStateListener;
    }

    public void setOnCreditMallListener(OnCreditMallListener onCreditMallListener) {
        mOnCreditMallListener = onCreditMallListener;
    }

    public void setOnCreditGoodsDetailMallListener(onCreditMallGoodsDetailListener listener) {
        mOnCreditMallGoodsDetailListener = listener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setNavigateListener(NavigateListener navigateListener) {
        this.navigateListener = navigateListener;
    }

    public void setOnPublishListener(OnPublishListener onPublishListener) {
        this.onPublishListener = onPublishListener;
    }

    @JavascriptInterface
    public void casLoginSuccess(String userId) {
        // Passes the user id that the page obtained after its own login to the credit-mall screen.
        if (mOnCreditMallListener != null) {
            mOnCreditMallListener.casLoginSuccess(userId);
        }
    }

    @JavascriptInterface
    public void onClose() {
        if (mOnCreditMallListener != null) {
            mOnCreditMallListener.onClose();
        } else {
            CorePreferences.ERROR("OnLoginLister is not set.");
        }
    }

    @JavascriptInterface
    public void onHideTitleBar(int isHide) {
        if (mOnCreditMallListener != null) {
            mOnCreditMallListener.onHideTitleBar(isHide);
        } else {
            CorePreferences.ERROR("OnLoginLister is not set.");
        }
    }

    @JavascriptInterface
    public void onShare(String strTitle, String strSubtTitle, String strImageUrl, String strWebpageUrl) {
        if (mOnCreditMallListener != null) {
            // The last argument tells the listener whether the page supplied the share data
            // itself; this path passes false and openShareView passes true.
            mOnCreditMallListener.onShare(strTitle, strSubtTitle, strImageUrl, strWebpageUrl, false);
        } else {
            CorePreferences.ERROR("OnLoginLister is not set.");
        }
    }

    @JavascriptInterface
    public void openShareView() {
        // The no-argument form only shows the share view, with no share data supplied.
        if (mOnCreditMallListener != null) {
            mOnCreditMallListener.showShareView();
        }
    }

    @JavascriptInterface
    public void openShareView(String title, String desc, String image_url, String share_url) {
        if (mOnCreditMallListener != null) {
            mOnCreditMallListener.onShare(title, desc, image_url, share_url, true);
        }
    }

    @JavascriptInterface
    public void showShare(String strTitle, String strSubtTitle, String strImageUrl, String strWebpageUrl) {
        if (mOnCreditMallGoodsDetailListener != null) {
            mOnCreditMallGoodsDetailListener.showShare(strTitle, strSubtTitle, strImageUrl, strWebpageUrl);
        } else {
            CorePreferences.ERROR("OnLoginLister is not set.");
        }
    }

    @JavascriptInterface
    public void updateGoldNum(String type, String number) {
        // Adds the number to the stored gold count, for example stored "10" plus "5" gives "15";
        // an empty stored value gives "5". Both strings must parse as int, or Integer.parseInt
        // throws NumberFormatException.
        BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
        if (userInfo != null) {
            UserBean data = userInfo.getData();
            if (data != null && !TextUtils.isEmpty(number)) {
                // Type "sign" also marks the user as signed in today with "1".
                if ("sign".equals(type)) {
                    data.setPassport_isSignedToday("1");
                }
                data.setPassport_goldNum("" + (TextUtils.isEmpty(data.getPassport_goldNum()) ? Integer.parseInt(number) :
                        Integer.parseInt(data.getPassport_goldNum()) + Integer.parseInt(number)));
            }
            // The profile is saved again even when nothing changed because data was null or number
            // was empty.
            UserProfile.instance().setUserInfo(userInfo);
        }
    }


    /**
     * 打开云信聊天
     */
    @JavascriptInterface
    public void openYXIMView(String accid) {
        IMUtils.startUnspecifiedChatActivity(context, accid);
    }

    /**
     * 打开云信聊天，并附带房源卡片信息
     */
    @JavascriptInterface
    public void openYXIMView(String accid, String cardInfoJson) {
        // Without an account id no chat is opened; a short toast asks the user to retry.
        if (TextUtils.isEmpty(accid)) {
            Toast.makeText(context, "未获取到对方信息，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        String cardType = "";
        House.CardInfo cardInfo = null;
        if (!TextUtils.isEmpty(cardInfoJson)) {
            // Malformed JSON is caught and only printed, leaving cardInfo null, so the chat still
            // opens without a card.
            try {
                JsonObject rootJsonObject = JsonUtil.getJsonObject(cardInfoJson);
                if (rootJsonObject != null && rootJsonObject.has("cardinfo")) {
                    JsonObject obj = rootJsonObject.get("cardinfo").getAsJsonObject();
                    if(obj != null) {
                        cardInfo = SoapService.getGson().fromJson(obj.toString(), new TypeToken<House.CardInfo>() {}.getType());
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        if (cardInfo != null) {
            cardType = cardInfo.getType();
        }
        HashMap<String, String> extraMap = null;
        // Only a "newhouse" card opened from a news topic or news detail page gets an extra IM map
        // built from house id and channel. Every other card type, and every other page, leaves
        // extraMap null.
        if ("newhouse".equals(cardType)) {// 新房
            if (PAGEID_NEWSTOPIC.equals(pageId)
                    || PAGEID_NEWSDETAIL.equals(pageId)) {
                String h_id = "";
                String channel = "";
                if (cardInfo != null) {
                    h_id = cardInfo.getHouseId();
                    channel = cardInfo.getChannel();
                }
                extraMap = NIMUtils.buildIMMap(h_id, channel);
            }
        } else if ("secondhouse".equals(cardType)) {// "二手房"卡片
        } else if ("renthouse".equals(cardType)) {// "租房"卡片
        } else if ("block".equals(cardType)) {// "楼盘"卡片
        } else if ("shop".equals(cardType)) {// "商铺"卡片

        } else if ("share_rent".equals(cardType)) {// 分享租房卡片

        } else if ("rent_apartment".equals(cardType)) {// "公寓"卡片

        }
        String houseId = cardInfo != null ? cardInfo.getHouseId() : "";
        // For example, house id "42" and account id "abc" give "key_newhouse_detail_42_abc";
        // without a card the id part is empty, giving "key_newhouse_detail__abc".
        String key = "key_newhouse_detail_" + houseId + "_" + accid;//作为时候接收newhouse 详情的key;
        House house = new House();
        house.setCardInfo(cardInfo);
        IMUtils.startHouseItemChatActivity(context, houseId, accid, true, key, NIMUtils.getHouseItem(house, "newhouse"), false, extraMap);
    }

    /**
     * 我的订单
     */
    @JavascriptInterface
    public void openMyOrderView() {
        // Does nothing unless a user id is stored.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            // Opens the main screen with the zxgf flags and CLEAR_TOP, so an existing main screen
            // on the back stack is brought forward instead of being stacked again.
            Postcard postcard = ARouter.getInstance().build("/main/main");
            postcard.withBoolean("zxgf", true);
            postcard.withString("zxgf_type", "my_order");
            // The source is attached only when the page is hosted in UrlGetActivity.
            if (context instanceof UrlGetActivity) {
                postcard.withString("zxgf_from", ((UrlGetActivity) context).getFrom());
            }
            postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            postcard.navigation();
        }

    }

    /**
     * 新房详情
     *
     * @param houseId 新房id
     */
    @JavascriptInterface
    public void openNewHouseView(String houseId, String channel) {
        if (TextUtils.isEmpty(houseId))
            return;
        Postcard postcard = ARouter.getInstance().build("/main/main");
        postcard.withBoolean("zxgf", true);
        postcard.withString("zxgf_type", "new_house");
        postcard.withString("zxgf_house_id", houseId);
        postcard.withString("zxgf_house_channel", channel);
        if (context instanceof UrlGetActivity) {
            postcard.withString("zxgf_from", ((UrlGetActivity) context).getFrom());
        }
        postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        postcard.navigation();
    }

    /**
     * 新房详情
     *
     * @param houseId  新房id
     * @param category 类别（brandDetail 为品牌详情）
     */
    @JavascriptInterface
    public void openNewHouseView(String houseId, String category, String channel) {
        if (TextUtils.isEmpty(houseId)) return;
        // Category "brandDetail", in any letter case, opens the brand detail screen; any other
        // category falls through to the main-screen route.
        if ("brandDetail".equalsIgnoreCase(category)) {              // 品牌详情页
            Intent intent = new Intent(context, BrandHouseDetailActivity.class);
            intent.putExtra("h_id", houseId);
            intent.putExtra("channel", channel);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            return;
        }
        openNewHouseView(houseId, channel);
    }

    /**
     * 预约
     *
     * @param houseId
     */
    @JavascriptInterface
    public void yuyue(String houseId, String houseName) {
        if (TextUtils.isEmpty(houseId))
            return;
        Intent intent = new Intent(context, LineEventDemandOnlinePurchaseActivity.class);
        intent.putExtra("lpname", houseName);
        intent.putExtra("lpid", houseId);
        context.startActivity(intent);
    }

    /**
     * 房链房屋详情埋点
     *
     * @param houseId 新房id
     */
    @JavascriptInterface
    public void getNewHouseDetail(String houseId, String channel) {
        // The click is logged before the id check, so an empty house id is still recorded but
        // opens no screen.
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "NewsDetail-Housecard", null);
        if (TextUtils.isEmpty(houseId))
            return;
        Intent intent = NewHouseRefectorActivity.getActivityIntent(context, null);
        intent.putExtra("h_id", houseId);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    /**
     * 查询楼盘是否被订阅
     */
    @JavascriptInterface
    public void isSubscribeHouse(final String id, final String callback) {
        // Delegates with an empty channel.
        isSubscribeHouse(id, callback, "");
    }


    /**
     * 查询楼盘是否被订阅
     */
    @JavascriptInterface
    public void isSubscribeHouse(final String id, final String callback, final String channel) {
        // Posted to the main looper because the request is built and subscribed from a JavaScript
        // background thread.
        handler.post(() -> {
            GetSmsAction mGetSmsAction = new GetSmsAction(context, id, channel, "select", new GetSmsAction.SubscribeListener() {

                @Override
                public void onFail() {
                    if (onNewsDetailJsClickListener != null) {
                        onNewsDetailJsClickListener.isSubscribeHouse("javascript:" + callback + "(" + 0 + "," + id + ")");
                    }
                }

                @Override
                public void onSuccess(MessageSend result) {
                    // A result flag of "1" reports subscribed. For callback "cb" and id "42" the
                    // listener receives "javascript:cb(1,42)", while any other flag or a failure
                    // gives "javascript:cb(0,42)".
                    if ("1".equals(result.getIssms())) {
                        if (onNewsDetailJsClickListener != null) {
                            onNewsDetailJsClickListener.isSubscribeHouse("javascript:" + callback + "(" + 1 + "," + id + ")");
                        }
                    } else {
                        if (onNewsDetailJsClickListener != null) {
                            onNewsDetailJsClickListener.isSubscribeHouse("javascript:" + callback + "(" + 0 + "," + id + ")");
                        }
                    }
                }
            });
            // The same GetSmsAction object serves both as the source given to unsafeCreate and as
            // the subscriber. The compose step needs context to be an Activity.
            Observable.unsafeCreate(mGetSmsAction).compose(RxAndroidUtils.asyncAndError((Activity) context)).subscribe((Subscriber) mGetSmsAction);
        });

    }

    /**
     * 点击预约栏触发 (状态码，楼盘id，回调函数，类型 add预约中,away取消预约)
     *
     * @param id 楼盘id
     */
    @JavascriptInterface
    public void subscribeHouse(String id, int reqType, String callback) {
        // Delegates with an empty channel.
        subscribeHouse(id, reqType, callback, "");
    }

    /**
     * 点击预约栏触发 (状态码，楼盘id，回调函数，类型 add预约中,away取消预约)
     *
     * @param id 楼盘id
     */
    @JavascriptInterface
    public void subscribeHouse(String id, int reqType, String callback, String channel) {
        handler.post(() -> {
            String type;
            String state;
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "NewsDetail-Housecard", null, "1");
            // A reqType of 0 requests an "add" with target state "1"; any other value requests an
            // "away" with state "0".
            if (reqType == 0) {
                type = "add";
                state = "1";
            } else {
                type = "away";
                state = "0";
            }
            GetSmsAction mGetSmsAction = new GetSmsAction(context, id, channel, type, new GetSmsAction.SubscribeListener() {

                @Override
                public void onFail() {
                    if (onNewsDetailJsClickListener != null) {
                        // The first callback argument is 1 on success and 0 on failure, and the
                        // third is always the requested state. For example, adding id "42" through
                        // callback "cb" yields "javascript:cb(1,42,1)" on success.
                        onNewsDetailJsClickListener.subscribeHouse("javascript:" + callback + "(" + 0 + "," + id + "," + state + ")");
                    }
                }

                @Override
                public void onSuccess(MessageSend result) {
                    if (onNewsDetailJsClickListener != null) {
                        onNewsDetailJsClickListener.subscribeHouse("javascript:" + callback + "(" + 1 + "," + id + "," + state + ")");
                    }
                }
            });
            // Unlike the query in isSubscribeHouse, this request shows a loading dialog while it
            // runs.
            Observable.unsafeCreate(mGetSmsAction)
                    .compose(RxAndroidUtils.asyncAndDialog((Activity) context, context.getResources().getString(R.string.loading)))
                    .subscribe((Subscriber) mGetSmsAction);


        });

    }

    /**
     * 获取优惠
     *
     * @param id   楼盘id
     * @param type 1.房豆优惠 2.房链折扣
     */
    @JavascriptInterface
    public void getPreferential(String id, int type) {
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "NewsDetail-Housecard", null, "2");

        // Type 1 opens the sign-up screen with the house id as a serializable extra; any other
        // type hands the id to the news-detail listener.
        if (type == 1) {
            //房豆优惠跳转到楼盘那边
            Intent it = new Intent(context, TaofanghuiSignUpActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("house_id", id);
            it.putExtras(bundle);
            context.startActivity(it);
        } else {
            // 新闻详情，获取优惠调js重新获取下折扣信息。
            if (onNewsDetailJsClickListener != null) {
                onNewsDetailJsClickListener.getPreferential(id);
            }
        }
    }

    public interface onNewsCommentListener {
        /**
         * 打开新闻评论
         */
        void openNewsComment();

    }

    /*
     * 点击新闻评论触发
     */
    @JavascriptInterface
    public void openNewsComment() {
        if (onNewsCommentListener != null) {
            onNewsCommentListener.openNewsComment();
        }
    }

    /**
     * 设置监听，进入新闻评论列表
     *
     * @param onNewsCommentListener
     */
    public void setOnNewsCommentListener(onNewsCommentListener onNewsCommentListener) {
        this.onNewsCommentListener = onNewsCommentListener;
    }

    /**
     * 设置新闻详情js点击监听
     *
     * @param onNewsDetailJsClickListener
     */
    public void setOnNewsDetailJsClickListener(onNewsDetailJsClickListener onNewsDetailJsClickListener) {
        this.onNewsDetailJsClickListener = onNewsDetailJsClickListener;
    }

    /**
     * js点击回调
     */
    public interface onNewsDetailJsClickListener {

        /**
         * 点击预约栏触发
         */
        void subscribeHouse(String data);

        /**
         * 查询楼盘是否被预约
         */

        void isSubscribeHouse(String data);

        /**
         * 获取优惠
         */
        void getPreferential(String id);

        /**
         * 拨打电话
         */
        void call();

        /**
         * PK事件
         */
        void doPKaction();
    }

    /**
     * 团购报名
     *
     * @param type    1 新房团购，其他为传统团购
     * @param houseId 传统团购报名时的楼盘id
     * @param lineId  新房团购的活动id
     */
    @JavascriptInterface
    public void applyForGroup(int type, String houseName, String houseId, String lineId) {
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "NewsDetail-Housecard", null, "3");
        // Type 1 uses only lineId; any other type uses houseName and houseId and ignores lineId.
        if (type == 1) {
            Intent intent = new Intent(context, NewLineEventSignUpActivity.class);
            intent.putExtra("e_id", lineId);
            context.startActivity(intent);
        } else {
            Intent it = new Intent(context, LineEventDemandActivity.class);
            it.putExtra("lpname", houseName);
            it.putExtra("lpid", houseId);
            context.startActivity(it);
        }
    }

    /**
     * 开始pk
     */
    @JavascriptInterface
    public void doPKaction(String newsKey) {
        // Logs the PK click, then notifies the news-detail listener.
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "NewsDetail-PK", null);
        if (onNewsDetailJsClickListener != null) {
            onNewsDetailJsClickListener.doPKaction();
        }
    }

    @JavascriptInterface
    public void DHWC() {
        // Runs only when hosted by an Activity, switching to its UI thread before calling the
        // listener; with a non-Activity context the call is dropped.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                if (mOnChangeStateListener != null) {
                    mOnChangeStateListener.DHWC();
                } else {
                    CorePreferences.ERROR("OnChangeStateListener is not set.");
                }
            });

        }
    }


    /**
     * Extends OnLoginListener so that a credit-mall listener alone can also serve login().
     */
    public abstract static class OnCreditMallListener implements OnLoginListener {
        /**
         * @param isHide 是否隐藏积分商城顶部 (1隐藏 0不隐藏)
         */
        abstract public void onHideTitleBar(int isHide);

        /**
         * 关闭页
         */
        abstract public void onClose();

        /**
         * 分享{标题，描述，图片链接，分享链接}
         */
        abstract public void onShare(String shareTitle, String shareSubtitle, String shareImageUrl, String shareWebpageUrl, boolean hasShareUrl);

        /**
         * cas登录成功
         *
         * @param strUserId cas登录后获取的用户id
         */
        abstract public void casLoginSuccess(String strUserId);

        public abstract void showShareView();
    }

    public interface OnLoginListener {
        public void onBend();

        public void onLogin(int type);
    }

    public interface OnPublishListener {
        public void onPublishRent();
    }

    public interface OnChangeStateListener {
        void DHWC();
    }

    public abstract static class ShareListener {
        public abstract void setShareContent(String title, String subTitle, String thumb, String url);

        public abstract void setShareButtonVisible(boolean visible);

        public abstract void showShareView();
    }

    public abstract static class NavigateListener {
        public abstract void goBack();

        public abstract void goForward();

        public abstract void reload();
    }

    /**
     * openRedPacket
     */
    public interface OnOpenVrRedPacketListener {

        public void openVrRedPacket(String houseid, String redid, int type);
    }

    private OnOpenVrRedPacketListener openVrRedPacketListener = null;

    @JavascriptInterface
    public void openRedPacket(String houseid, String redid) {
        // 打开红包
        if (openVrRedPacketListener != null) {
            // Both red-packet calls go through one listener and differ only in the type argument:
            // 1 here, 2 for the second-hand variant.
            openVrRedPacketListener.openVrRedPacket(houseid, redid, 1);
        }
    }

    @JavascriptInterface
    public void openEsfRedPacket(String houseid, String redid) {
        // 打开二手房红包
        if (openVrRedPacketListener != null) {
            openVrRedPacketListener.openVrRedPacket(houseid, redid, 2);
        }
    }

    public void setOnOpenVrRedPacketListener(OnOpenVrRedPacketListener openVrRedPacketListener) {
        this.openVrRedPacketListener = openVrRedPacketListener;
    }

    /**
     * 发送 vr 的卡片信息
     */
    @JavascriptInterface
    @Deprecated
    public void sendVRCard(String cardInfo) {
    }

    /**
     * 统一跳转js接口
     *
     * @param type
     */
    @JavascriptInterface
    public void openActivityByType(String type, String params) {
        // Routing is resolved entirely by RouteUtils from the type string and params.
        RouteUtils.routeTo(context, type, params);
    }

    /**
     * 统一跳转js接口
     *
     * @param type
     */
    @JavascriptInterface
    public void openActivityByType(String type) {
        // Delegates with empty params.
        openActivityByType(type, "");
    }

    /**
     * 统一跳转 App 页面
     *
     * @param channel 渠道值
     * @param params  可选参数
     */
    @JavascriptInterface
    public void openAPPView(String channel, String params) {
        int type;
        // Maps a channel name to a numeric route type, for example "xflb" to 1005, which is then
        // routed as the string "1005"; an unknown channel returns without routing.
        if ("jfscqd".equals(channel)) {
            type = 1008;
        } else if ("xflb".equals(channel)) {
            type = 1005;
        } else if ("invitation".equals(channel)) {
            type = 1027;
        } else if ("sqsy".equals(channel)) {
            type = 1036;
        } else if ("wdzl".equals(channel)) {
            type = 2003;
        } else if ("fbs".equals(channel)) {
            type = 1004;
        } else {
            return;
        }
        RouteUtils.routeTo(context, String.valueOf(type), params);
    }


    @JavascriptInterface
    public void upgradeApp() {
        // The upgrade task is started from the UI thread, as AsyncTask requires, and runs on the
        // shared thread pool; a non-Activity context does nothing.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new UpgradeTask(context, false, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            });

        }

    }

    @JavascriptInterface
    public void openSecondDetail(String propertyId, String tradeType, String infoType) {
        // Opens the second-hand detail route with the property id, trade type and info type, plus
        // an empty FROM_BLOCK_LIST extra.
        ARouter.getInstance()
                .build("/secondhouse/seconddetail")
                .withString("id", propertyId)
                .withString("cpt_id", tradeType)
                .withString("infoType", infoType)
                .withString("FROM_BLOCK_LIST", "").navigation();
    }
}
