/*
 * Exposes native app actions to web pages running in a WebView. Each @JavascriptInterface method
 * can be called from page script. The methods variously start activities through the stored
 * context, forward to listeners registered by the hosting screen, or read and update state held by
 * NewHouseApplication. Script calls arrive on the WebView's bridge thread, so work that touches
 * the UI or the host's WebView is posted to the main-looper handler or run with runOnUiThread.
 * Subscription queries reply later by evaluating a named JavaScript callback in the
 * NewsDetailActivity WebView. Login, credit-mall and state-change calls need their listeners set
 * through the setters first; otherwise they log an error instead of acting.
 */
package com.jalrarix.newhouse.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.task.SubscribeHouseTask;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.lineevent.LineEventDemandActivity;
import com.jalrarix.newhouse.ui.lineevent.LineEventDemandOnlinePurchaseActivity;
import com.jalrarix.newhouse.ui.lineevent.NewLineEventSignUpActivity;
import com.jalrarix.newhouse.ui.newhome.BrandHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.news.NewsDetailActivity;
import com.jalrarix.newhouse.ui.news.NewsTopicDetailActivity;
import com.jalrarix.newhouse.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity;
import com.jalrarix.newhouse.ui.taofanghui.TaofanghuiSignUpActivity;
import com.jalrarix.newhouse.ui.user.CreditMallActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class House365JavascriptInterface {

    /**
     * 首页Launcher页新房 二手房 租房搜索点击
     */
    public static final String INTENT_FROM_LITTERHOME = "litterHome";

    /**
     * Host screen. It must be an Activity for backToParents. Several methods test its concrete
     * type (NewsDetailActivity, CreditMallActivity, UrlGetActivity, NewsTopicDetailActivity) to
     * decide whether to act at all.
     */
    private Context context;

    private NewHouseApplication app;

    /**
     * Scratch storage written by setValue and read by getValue. Entries persist across script
     * calls for the lifetime of this object, and an unknown key reads back as null.
     */
    private HashMap<String, String> values = new HashMap<>();

    private OnLoginListener mOnLoginListener = null;

    private OnCreditMallListener mOnCreditMallListener = null;

    private OnChangeStateListener mOnChangeStateListener = null;

    /**
     * Bound to the main looper so that posted runnables run on the UI thread rather than on the
     * JavaScript bridge thread that delivers the calls.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public House365JavascriptInterface(Context context, NewHouseApplication app) {
        this.app = app;
        this.context = context;
    }

    @android.webkit.JavascriptInterface
    public String getDeviceInfo() {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("deviceid", app.getDeviceId_2()));
        olist.add(new BasicNameValuePair("userId", app.userProfile.getUserId()));
        olist.add(new BasicNameValuePair("phone", app.userProfile.getMobile()));
        olist.add(new BasicNameValuePair("city", app.cityManager.getCityKey()));
        olist.add(new BasicNameValuePair("v", app.getVersion()));
        olist.add(new BasicNameValuePair("app_channel", CorePreferences.getInstance(app).getCoreConfig().getAnalyseChannel()));
        String postdata = URLEncodedUtils.format(olist, "UTF-8");
        return postdata;
    }

    /**
     * Finishes the host, returning the user to the previous screen. The cast requires the context
     * given to the constructor to be an Activity.
     */
    @android.webkit.JavascriptInterface
    public void backToParents() {
        ((Activity) context).finish();
    }

    @android.webkit.JavascriptInterface
    public boolean isLogin() {
        // Logged in means the profile has a non-empty user id. TextUtils.isEmpty also treats a
        // null id as logged out.
        return !TextUtils.isEmpty(app.userProfile.getUserId());
    }

    @android.webkit.JavascriptInterface
    public void login() {
        // A dedicated login listener takes precedence. The credit-mall listener, which extends
        // OnLoginListener, is the fallback, and both are asked with type 2.
        if (mOnLoginListener != null) {
            mOnLoginListener.onLogin(2);
        } else if (mOnCreditMallListener != null) {
            mOnCreditMallListener.onLogin(2);
        } else {
            CorePreferences.ERROR("OnLoginLister is not set.");
        }
    }
    
    /**
     * 绑定手机
     */
    @android.webkit.JavascriptInterface
    public void onBind(){
    	// Phone binding needs a logged-in user, so a logged-out user is first sent to login with
    	// type 3. Unlike login(), this has no credit-mall fallback.
    	if(mOnLoginListener != null){
    		if(isLogin()){
    			mOnLoginListener.onBend();
    		} else {
    			mOnLoginListener.onLogin(3);
    		}
    	} else {
    		CorePreferences.ERROR("OnLoginLister is not set.");
    	}
    }

    @android.webkit.JavascriptInterface
    public void linkTo(String linktype, String param, String link) {
        // Routing by link type is entirely delegated to IntentRedirect.infoLink with the host
        // context.
        IntentRedirect.infoLink(linktype, param, link, context);
    }

    @android.webkit.JavascriptInterface
    public void setValue(String key, String value) {
        values.put(key, value);
    }

    @android.webkit.JavascriptInterface
    public String getValue(String key) {
        return values.get(key);
    }

    @android.webkit.JavascriptInterface
    public void copyToClipboard(String str) {
        // Uses the legacy android.text ClipboardManager. The copied text has leading and trailing
        // whitespace trimmed.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(str.trim());
    }

    @android.webkit.JavascriptInterface
    public void showSearch() {
        // Passes an empty type, which the one-argument overload treats as a no-op.
        showSearch("");
    }

    @android.webkit.JavascriptInterface
    public void showSearch(String type) {
        // Type matching ignores case, so "NEW" works too. An empty or unrecognized type opens
        // nothing. Each result screen receives INTENT_FROM_LITTERHOME set to true.
        if (!TextUtils.isEmpty(type)) {
            if ("new".equalsIgnoreCase(type)) {
                Intent intent = new Intent(context, NewNewHouseSearchResultActivity.class);
                intent.putExtra(INTENT_FROM_LITTERHOME, true);
                context.startActivity(intent);
            } else if ("second".equalsIgnoreCase(type)) {
                Intent intent = new Intent(context, NewSecondSellResultActivity.class);
                intent.putExtra(INTENT_FROM_LITTERHOME, true);
                context.startActivity(intent);
            } else if ("rent".equalsIgnoreCase(type)) {
                Intent intent = new Intent(context, NewSecondRentResultActivity.class);
                intent.putExtra(INTENT_FROM_LITTERHOME, true);
                context.startActivity(intent);
            }
        }
    }

    @android.webkit.JavascriptInterface
    public void call(String phoneNumber) {
        // The analytics click is recorded only when the host is NewsDetailActivity. The call
        // itself is forwarded with location tag "js" whatever the host.
        if (this.context instanceof NewsDetailActivity) {
            AnalyticsAgent.onCustomClick(NewsDetailActivity.class.getName(), "zxny-lpmp-dh", null);
        }
        call(phoneNumber, "js");
    }

    @android.webkit.JavascriptInterface
    public void call(String phoneNumber, String location) {
        // An empty or null number is ignored. TelUtil.getCallIntent receives the number, the host
        // context and the location tag.
        if (!TextUtils.isEmpty(phoneNumber)) {
            TelUtil.getCallIntent(phoneNumber, context, location);
        }
    }

    /**
     * Listeners are plain fields read at call time, so setting one later affects all subsequent
     * script calls. Passing null brings back the logging fallback.
     */
    public void setOnLoginListener(OnLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    public void setOnChangeStateListener(OnChangeStateListener onChangeStateListener) {
        mOnChangeStateListener = onChangeStateListener;
    }


    public void setOnCreditMallListener(OnCreditMallListener onCreditMallListener) {
        mOnCreditMallListener = onCreditMallListener;
    }

    @android.webkit.JavascriptInterface
    public void onClose() {
        // Close and share go only to the credit-mall listener. Without it, the request is dropped
        // after an error is logged.
        if (mOnCreditMallListener != null) {
            mOnCreditMallListener.onClose();
        } else {
            CorePreferences.ERROR("OnLoginLister is not set.");
        }
    }

    @android.webkit.JavascriptInterface
    public void onShare(String title, String picUrl, String desc, String url) {
        if (mOnCreditMallListener != null) {
            mOnCreditMallListener.onShare(title, picUrl, desc, url);
        } else {
            CorePreferences.ERROR("OnLoginLister is not set.");
        }
    }
    /**
     * js实现改变本地的金币数
     */
    @android.webkit.JavascriptInterface
    public void updateGoldNum(String type, String goldNum) {
        // Adds goldNum to the stored balance: a stored "100" plus goldNum "5" becomes "105". With
        // no stored balance, the increment itself becomes the balance. Type "sign" also marks
        // today as signed. Both strings go through Integer.parseInt, so a non-numeric value throws
        // before the balance is stored. The profile is written back through setUserInfo even when
        // bean or goldNum was empty.
        UserInfo userInfo = app.userProfile.getUserInfo();
        if (userInfo != null) {
            UserBean bean = userInfo.getData();
            if (bean != null) {
                if (!TextUtils.isEmpty(goldNum)) {
                    if ("sign".equals(type)) {
                        bean.setPassport_isSignedToday("1");
                    }
                    int num;
                    if (!TextUtils.isEmpty(bean.getPassport_goldNum())) {
                        num = Integer.parseInt(bean.getPassport_goldNum()) + Integer.parseInt(goldNum);
                    } else {
                        num = Integer.parseInt(goldNum);
                    }
                    bean.setPassport_goldNum(num + "");
                }
            }
            app.userProfile.setUserInfo(userInfo);
        }
    }

    /**
     * 离线打开咨询动作
     */
    @android.webkit.JavascriptInterface
    public void openIMView(String customerId, String name, String headerImg, String loupanId, String loupanName) {
        // With no customer id, a short toast tells the user the consultant is offline, and no
        // conversation opens.
        if (StringUtils.isEmpty(customerId)) {
            Toast.makeText(context, "当前客服不在线", Toast.LENGTH_SHORT).show();
        } else {
            // The consultant record and the houses_id/houses_name order parameters are built only
            // from the script arguments and handed to IMUtils to open the conversation.
            Consultant consultant = new Consultant();
            consultant.setU_house(loupanName);
            consultant.setU_id(customerId);
            consultant.setU_headimg(headerImg);
            consultant.setU_truename(name);
            HashMap<String, String> orderParams = new HashMap<>();
            orderParams.put("houses_id", loupanId);
            orderParams.put("houses_name", loupanName);
            IMUtils.getInstance().startConversationActivity(context, "", 2, consultant, orderParams);
        }
    }

    @android.webkit.JavascriptInterface
    public void openMyOrderView() {
        // Only logged-in users are routed. MainActivity receives zxgf=true and
        // zxgf_type="my_order", plus zxgf_from when the host is a UrlGetActivity.
        // FLAG_ACTIVITY_CLEAR_TOP lets an existing MainActivity in the task come forward, closing
        // the activities above it, instead of stacking a new one.
        if (!TextUtils.isEmpty(NewHouseApplication.getInstance().userProfile.getUserId())) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("zxgf", true);
            intent.putExtra("zxgf_type", "my_order");
            if (context instanceof UrlGetActivity) {
                intent.putExtra("zxgf_from", ((UrlGetActivity) context).getFrom());
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @android.webkit.JavascriptInterface
    public void openNewHouseView(String houseId, String channel) {
        // Same MainActivity hand-off as openMyOrderView, but gated on a non-empty houseId instead
        // of login. It uses type new_house and attaches the house id and channel.
        if (!TextUtils.isEmpty(houseId)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("zxgf", true);
            intent.putExtra("zxgf_type", "new_house");
            intent.putExtra("zxgf_house_id", houseId);
            intent.putExtra("zxgf_house_channel", channel);
            if (context instanceof UrlGetActivity) {
                intent.putExtra("zxgf_from", ((UrlGetActivity) context).getFrom());
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @android.webkit.JavascriptInterface
    public void openNewHouseView(String houseId, String type, String channel) {
        // This three-argument overload handles only type brandDetail, compared without case. Any
        // other type, or an empty houseId, does nothing.
        if (!TextUtils.isEmpty(houseId) && "brandDetail".equalsIgnoreCase(type)) {
            Intent intent = new Intent(context, BrandHouseDetailActivity.class);
            intent.putExtra("h_id", houseId);
            intent.putExtra("channel", channel);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 预约
     */
    @android.webkit.JavascriptInterface
    public void yuyue(String projectId, String projectName) {
        // An empty projectId opens nothing. The project name and id travel as lpname and lpid.
        if (!TextUtils.isEmpty(projectId)) {
            Intent it = new Intent(context, LineEventDemandOnlinePurchaseActivity.class);
            it.putExtra("lpname", projectName);
            it.putExtra("lpid", projectId);
            context.startActivity(it);
        }
    }

    /**
     * 查看楼盘
     */
    @android.webkit.JavascriptInterface
    public void getNewHouseDetail(String houseId, String channel) {
        // The click is logged under the host class name before the check, so it is recorded even
        // when houseId is empty and no screen opens.
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "zxny-lpmp", null);
        if (!TextUtils.isEmpty(houseId)) {
            Intent iDetail = new Intent(context, NewHouseDetailActivity.class);
            iDetail.putExtra("h_id", houseId);
            iDetail.putExtra("channel", channel);
            context.startActivity(iDetail);
        }
    }

    /**
     * 判断该楼盘是否订阅 前台更新UI
     */
    @android.webkit.JavascriptInterface
    public void isSubscribeHouse(final String houseId, final String callback) {
        // Runs the "select" query from the main thread. The answer is delivered by evaluating
        // callback(flag,houseId) in the NewsDetailActivity WebView. For example, callback cb and
        // house 123 give javascript:cb(1,123) when getIssms() is "1", and javascript:cb(0,123)
        // otherwise or on failure. houseId is inserted unquoted, so the page receives it as a
        // JavaScript literal. Other hosts get no reply.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SubscribeHouseTask task = new SubscribeHouseTask(context, R.string.loading, houseId, "", "select",
                        new SubscribeHouseTask.SubscribeListener() {

                            @Override
                            public void onSuccess(MessageSend bean) {
                                if (context instanceof NewsDetailActivity) {

                                    if ("1".equals(bean.getIssms())) {
                                        NewsDetailActivity activity = (NewsDetailActivity) context;
                                        activity.getWebView().loadUrl("javascript:" + callback + "(1," + houseId + ")");
                                    } else {
                                        NewsDetailActivity activity = (NewsDetailActivity) context;
                                        activity.getWebView().loadUrl("javascript:" + callback + "(0," + houseId + ")");
                                    }
                                }
                            }

                            @Override
                            public void onFail() {
                                if (context instanceof NewsDetailActivity) {
                                    NewsDetailActivity activity = (NewsDetailActivity) context;
                                    activity.getWebView().loadUrl("javascript:" + callback + "(0," + houseId + ")");
                                }
                            }
                        });
                task.execute();
            }
        });
    }

    /**
     * 订阅楼盘
     * type 0 为订阅 1为取消
     */
    @android.webkit.JavascriptInterface
    public void subscribeHouse(final String houseId, final int type, final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Recorded on the main thread for every subscribe or unsubscribe request, before
                // the task starts.
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "zxny-lpmp-dy", null);

                String tag;
                final String s;

                // Type 0 sends action "add" and reports state 1. Any other value sends "away" and
                // reports state 0.
                if (type == 0) {
                    tag = "add";
                    s = "1";
                } else {
                    tag = "away";
                    s = "0";
                }
                // The callback receives (success, houseId, state). For example, subscribing house
                // 123 with callback cb gives javascript:cb(1,123,1) on success and
                // javascript:cb(0,123,1) on failure. As with isSubscribeHouse, only a
                // NewsDetailActivity host is answered.
                SubscribeHouseTask task = new SubscribeHouseTask(context, R.string.loading, houseId, "",
                        tag, new SubscribeHouseTask.SubscribeListener() {

                    @Override
                    public void onSuccess(MessageSend bean) {
                        if (context instanceof NewsDetailActivity) {

                            NewsDetailActivity activity = (NewsDetailActivity) context;
                            activity.getWebView().loadUrl("javascript:" + callback + "(1," + houseId + "," + s + ")");
                        }
                    }

                    @Override
                    public void onFail() {
                        if (context instanceof NewsDetailActivity) {
                            NewsDetailActivity activity = (NewsDetailActivity) context;
                            activity.getWebView().loadUrl("javascript:" + callback + "(0," + houseId + "," + s + ")");
                        }
                    }
                });
                task.execute();
            }
        });
    }

    /**
     * 获取点击优惠  或者 预约回电
     */
    @android.webkit.JavascriptInterface
    public void getPreferential(final String houseId, int type) {
        // The analytics click is recorded for every type. Type 1 opens the sign-up screen
        // directly, with house_id as a Serializable extra. Any other type asks a
        // NewsDetailActivity host to show its group view for the house, posted to the main thread
        // because it changes the UI.
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "zxny-lpmp-yh", null);

        if (type == 1) {
            Intent intent = new Intent(context, TaofanghuiSignUpActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("house_id", houseId);
            intent.putExtras(mBundle);
            context.startActivity(intent);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof NewsDetailActivity) {

                        NewsDetailActivity activity = (NewsDetailActivity) context;
                        activity.showGroup(houseId);
                    }
                }
            });
        }
    }

    /**
     * from 微头条评论
     */
    @android.webkit.JavascriptInterface
    public void openNewsComment() {
        //微头条的新闻评论
        if (context instanceof NewsTopicDetailActivity) {
            // Only a NewsTopicDetailActivity host reacts; other hosts ignore the call.
            NewsTopicDetailActivity activity = (NewsTopicDetailActivity) context;
            activity.openNewsComment();
        }
    }

    /**
     * 报名
     */
    @android.webkit.JavascriptInterface
    public void applyForGroup(int type, String groupName, String groupId, String eventId) {
        AnalyticsAgent.onCustomClick(context.getClass().getName(), "zxny-lpmp-kf", null);

        // Type 1 opens the event sign-up keyed by eventId alone. Every other type opens the demand
        // form, with groupName and groupId passed as lpname and lpid.
        if (type == 1) {
            Intent intent = new Intent(context, NewLineEventSignUpActivity.class);
            intent.putExtra("e_id", eventId);
            context.startActivity(intent);
        } else {
            Intent iSignUp = new Intent(context, LineEventDemandActivity.class);
            iSignUp.putExtra("lpname", groupName);
            iSignUp.putExtra("lpid", groupId);
            context.startActivity(iSignUp);
        }
    }

    /**
     * 参与PK
     */
    @android.webkit.JavascriptInterface
    public void doPKaction(final String actId) {
        // The host type is checked on the bridge thread, while the analytics click and the comment
        // view run on the main thread. Hosts other than NewsDetailActivity record nothing.
        if (context instanceof NewsDetailActivity) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "zxny-pkcj", null);
                    NewsDetailActivity activity = (NewsDetailActivity) context;
                    activity.showCommentView();
                }
            });
        }
    }

    /**
     * 兑换完成  等待发货
     */
    @android.webkit.JavascriptInterface
    public void DHWC() {
        // Reacts only inside CreditMallActivity. The listener is read when the runnable runs on
        // the UI thread, and a missing listener is logged.
        if (context instanceof CreditMallActivity) {
            ((CreditMallActivity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnChangeStateListener != null) {
                        mOnChangeStateListener.DHWC();
                    } else {
                        CorePreferences.ERROR("OnChangeStateListener is not set.");
                    }
                }
            });
        }
    }

    @android.webkit.JavascriptInterface
    public void RHZQTJB() {
        // Same dispatch as DHWC, but forwarding to the listener's RHZQTJB callback.
        if (context instanceof CreditMallActivity) {
            ((CreditMallActivity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnChangeStateListener != null) {
                        mOnChangeStateListener.RHZQTJB();
                    } else {
                        CorePreferences.ERROR("OnChangeStateListener is not set.");
                    }
                }
            });
        }
    }

    @android.webkit.JavascriptInterface
    public void openActivityByType(String routeType, String extra) {
        // The raw route type and extra string go straight to RouteUtils. openAPPView uses the same
        // entry point with fixed codes.
        RouteUtils.routeTo(context,routeType,extra);
    }

    /**
     * 打开APP相应界面
     */
    @android.webkit.JavascriptInterface
    public void openAPPView(String type, String loupandId) {
        // Known type keys map to numeric route codes, which are passed on as strings. For example,
        // "xflb" becomes routeTo(context, "1005", loupandId). An unknown or null type returns
        // before any routing.
        int mType = -1;
        if ("jfscqd".equals(type)) {
            mType = 1008;
        } else if ("xflb".equals(type)) {
            mType = 1005;
        } else if ("invitation".equals(type)) {
            mType = 2001;
        } else if ("sqsy".equals(type)) {
            mType = 2002;
        } else if ("wdzl".equals(type)) {
            mType = 2003;
        } else if ("fbs".equals(type)) {
            mType = 1004;
        }else{
            return;
        }
        RouteUtils.routeTo(context,String.valueOf(mType),loupandId);
    }

    /**
     * Implemented by the hosting screen to start login or phone binding. onBend is called only
     * from onBind, and only once the user is logged in.
     */
    public interface OnLoginListener {
        /**
         * 1表示有入口点，也有登录口
         * 2表示登录口
         * 3表示绑定手机
         * @param type
         */
        void onLogin(int type);
        
        void onBend();
    }

    /**
     * Credit-mall state notifications, delivered on the UI thread through runOnUiThread.
     */
    public interface OnChangeStateListener {
        void DHWC();

        void RHZQTJB();
    }

    /**
     * Lets a credit-mall screen handle the login fallback, closing and sharing through one object.
     * login() uses it only when no OnLoginListener is set.
     */
    public interface OnCreditMallListener extends OnLoginListener {
        void onClose();

        void onShare(String title, String name, String desc, String url);
    }
}
