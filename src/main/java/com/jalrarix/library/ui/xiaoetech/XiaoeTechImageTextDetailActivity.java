/*
 * Shows one paid image-and-text course resource. initData reads the resource id from the launching
 * Intent, and fetchDetail posts it, plus the stored user id when present, to the detail service;
 * the returned bean drives showContent. showContent switches the screen between two states: the
 * purchased layout, where the full HTML loads into the WebView, and the unpurchased layout with
 * price, counts, trial HTML and a pay button. The pay path runs login, then WeChat authorization,
 * then requestPay. Login results arrive through onLogin and payment results through the
 * pay-success broadcast. Both re-enter fetchDetail with an action string (gotopay, query,
 * isNeedTosync) that tells showContent what to do after the reload, and the last fetched bean is
 * kept in a field shared by the share button, the image viewer and the tips receiver.
 */
package com.jalrarix.library.ui.xiaoetech;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.House365JavascriptInterface;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.xiaoetech.view.CustomToast;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.wxapi.WXPayEntryActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;
import com.jalrarix.taofang.net.service.XiaoeTechUrlService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import rx.Subscriber;

/**
 * The views looked up in initView must exist before any fetch result reaches showContent, which
 * uses them without null checks.
 */
public class XiaoeTechImageTextDetailActivity extends BaseCompatActivity {

    private static final String TAG               = XiaoeTechImageTextDetailActivity.class.getSimpleName();
    private static final boolean DEBUG            = false;

    /**
     * Intent extra key for the resource id. The id is read once in initData and sent as
     * resource_id to both the detail request and the pay request.
     */
    public static final  String RESOURCE_ID       = "resource_id";

    /**
     * Compared with the resid extra of the pay-success broadcast to tell a payment for this
     * screen's resource from one for another resource.
     */
    String resourceId;
    private              WebView    webView;
    private              TextView   title;
    private              HeadNavigateViewNew headNavigateView;
    private              ProgressBar         web_progress;
    /**
     * Font size in px placed into the style appended by setWebViewData; the value 18 yields body
     * *{font-size:18px;}.
     */
    private              String mWebViewDefaultSize = "18";

    private LinearLayout lin_pre_data;
    private LinearLayout lin_pre_data1;

    /**
     * Image URLs taken from whichever HTML was last loaded, full or trial. getIndex matches tapped
     * images against this list, and the same list goes to the full-screen viewer. It stays null
     * until non-empty content has loaded.
     */
    private              ArrayList<String> imgList;

    private RelativeLayout rl_layout;
    private LinearLayout layout_not_buy;
    private View         layout_xiaoe_tech_not_buy;
    private Button       btn_goto_pay;

    /**
     * lin_opened is shown only for purchased content and carries the start time and view count.
     * The not-opened views below are its counterpart for unpurchased content.
     */
    private LinearLayout lin_opened;
    private TextView     start_at_time;
    private TextView     browse_count;

    private View     divider1;
    private View     layout_not_opened;
    private TextView tag_preferential;
    private TextView price_preferential;
    private TextView price_original;
    private TextView resource_count;
    private TextView purchase_count;
    private TextView resource_type;
    private TextView tv_not_buy_browse_count;
    private View     layout_buy_can_read;

    private View layout_pre;

    /**
     * Bottom tip row whose text and visibility are decided by refreshLoginOrWechatTips.
     */
    private View     layout_login_tips;
    private TextView tips_login;

    /**
     * Last successful detail response, null until the first fetch succeeds. For that reason the
     * share button, the image viewer's download flag and the bottom-tips receiver each check it
     * before use.
     */
    private XiaoeTechResourceBean xiaoeTechResourceBean;

    /**
     * Flags passed to the login route and compared in onLogin to tell whether login started from
     * the pay button (100) or from the bottom tips link (101).
     */
    private final int mRequestCode_TYPE_GOTO_PAY   = 100;
    private final int mRequestCode_TYPE_LOGIN_TIPS = 101;

    /**
     * 获取XiaoeTechImageTextDetailActivity
     *
     * @param context
     * @param id
     * @return Intent
     */
    public static Intent getXiaoeTechImageTextDetailIntent(Context context, String id) {
        // Only the id travels in the Intent; everything else is fetched from the service after the
        // screen starts.
        Intent intent = new Intent(context, XiaoeTechImageTextDetailActivity.class);
        intent.putExtra(RESOURCE_ID, id);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.xiaoe_tech_imgtext_detail_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both receivers are registered here and removed in onDestroy. The first reacts to a
        // finished WeChat payment; the second re-evaluates the bottom tip after login or
        // authorization changes.
        registerReceiver(wxPaySuccess, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS"));
        registerReceiver(refreshBottomTips, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_BOTTOM_TIPS"));
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        lin_pre_data = (LinearLayout) findViewById(R.id.lin_pre_data);
        lin_pre_data1 = (LinearLayout) findViewById(R.id.lin_pre_data1);
        layout_not_buy = (LinearLayout) findViewById(R.id.layout_not_buy);
        // The init helpers only look up views and attach listeners. initWebView configures the
        // WebView that setWebViewData fills later.
        initHead();
        initNotBuyGotoPay();
        initLoginTips();
        layout_buy_can_read = findViewById(R.id.layout_buy_can_read);
        initNotOpenedView();
        initOpenedView();
        initWebView();
    }

    private void initHead() {
        headNavigateView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(v -> XiaoeTechImageTextDetailActivity.this.finish());
        // Sharing does nothing until a detail has been fetched. A new bean is built so the shared
        // title is a fixed promotional line and the course title becomes the description, leaving
        // the stored bean unchanged.
        headNavigateView.getBtn_right().setOnClickListener(v -> {
            if (xiaoeTechResourceBean != null) {
                XiaoeTechResourceBean bean = new XiaoeTechResourceBean();
                bean.setImg_url(xiaoeTechResourceBean.getImg_url());
                bean.setTitle("我在淘房课堂发现一门好课，买房必看！");
                bean.setDesc(xiaoeTechResourceBean.getTitle());
                ShareOperation.shareXiaoeTechInfo(XiaoeTechImageTextDetailActivity.this,
                        XiaoeTechImageTextDetailActivity.this.findViewById(android.R.id.content),
                        bean);
            }
        });
    }

    private void initNotBuyGotoPay() {
        layout_xiaoe_tech_not_buy = findViewById(R.id.layout_xiaoe_tech_not_buy);
        btn_goto_pay = (Button) findViewById(R.id.btn_goto_pay);
        // Three-step gate. A user who is not logged in opens the login route with flag 100 so
        // onLogin can resume the purchase. A logged-in user without WeChat authorization opens the
        // authorization screen with the resource id. requestPay starts only when both checks pass.
        btn_goto_pay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "CourseDetail-BuyCourse", null);
                if (!UserProfile.instance().isLogin()) {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId",  XiaoeTechImageTextDetailActivity.class.getSimpleName())
                            .withString("intent_login_from_scene", "newHouseTfCourseDetailPaySub")
                            .withInt("flag", mRequestCode_TYPE_GOTO_PAY).navigation();
                } else if (!UserProfile.instance().isWechatAuthor()) {
                    Intent xiaoeTechWechatAuthorIntent = XiaoeTechWechatAuthorActivity.getXiaoeTechWechatAuthorIntent(XiaoeTechImageTextDetailActivity.this, true, resourceId, "resourcelist_1");
                    startActivity(xiaoeTechWechatAuthorIntent);
                } else {
                    requestPay();
                }

            }
        });
    }

    private void initLoginTips() {
        layout_login_tips = findViewById(R.id.layout_login_tips);
        tips_login = (TextView) findViewById(R.id.tips_login);
        // Same gate as the pay button but with no payment at the end: login carries flag 101. An
        // already authorized user gets no action, and refreshLoginOrWechatTips hides the tip in
        // that state.
        tips_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserProfile.instance().isLogin()) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "CourseDetail-Login", null);
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", XiaoeTechImageTextDetailActivity.class.getSimpleName())
                            .withInt("flag", mRequestCode_TYPE_LOGIN_TIPS).navigation();
                } else if (!UserProfile.instance().isWechatAuthor()) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "CourseDetail-WechatAuthorize", null);
                    Intent xiaoeTechWechatAuthorIntent = XiaoeTechWechatAuthorActivity.getXiaoeTechWechatAuthorIntent(XiaoeTechImageTextDetailActivity.this);
                    startActivity(xiaoeTechWechatAuthorIntent);
                }
            }
        });
    }

    private void initOpenedView() {
        lin_opened = (LinearLayout) findViewById(R.id.lin_opened);
        start_at_time = (TextView) findViewById(R.id.start_at_time);
        browse_count = (TextView) findViewById(R.id.browse_count);
    }

    private void initNotOpenedView() {
        layout_not_opened = findViewById(R.id.layout_not_opened);
        tag_preferential = (TextView) findViewById(R.id.tag_preferential);
        price_preferential = (TextView) findViewById(R.id.price_preferential);
        price_original = (TextView) findViewById(R.id.price_original);
        resource_count = (TextView) findViewById(R.id.resource_count);
        purchase_count = (TextView) findViewById(R.id.purchase_count);
        resource_type = (TextView) findViewById(R.id.resource_type);
        tv_not_buy_browse_count = (TextView) findViewById(R.id.tv_not_buy_browse_count);
        divider1 = findViewById(R.id.divider1);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        layout_pre = findViewById(R.id.layout_pre);
        web_progress = (ProgressBar) findViewById(R.id.web_progress);
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        //mixed content in WebView for Android Lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http subresources that the platform rates as acceptable,
            // instead of the Lollipop default that blocks all mixed content.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Network state is sampled only once, at setup. When offline, cached copies are used
        // whenever present, whatever their age.
        if (DeviceUtil.isNetConnect(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Images stay blocked until onPageFinished clears this flag, so text renders first.
        webView.getSettings().setBlockNetworkImage(true); // 优先加载文本信息
        //开启硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        //临时缓存优化
        webView.getSettings().setAppCacheEnabled(true);
        // App cache lives in a webview_app_cache directory and is capped at 1024 * 1024 * 8 bytes,
        // which is 8 MB.
        webView.getSettings().setAppCachePath(DirUtils.getDiskFilesDir(this, "webview_app_cache").getPath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        webView.getSettings().setDatabaseEnabled(true);

        // Fixed at 100 so the system font scale does not resize the page; text size comes from the
        // injected style instead.
        webView.getSettings().setTextZoom(100);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Values under 100 move the bar; reaching 100 hides it. Nothing shows it again, so
                // later loads on this screen run without a visible bar.
                if (newProgress < 100) {
                    web_progress.setProgress(newProgress);
                } else if (newProgress >= 100 && web_progress.getVisibility() == View.VISIBLE) {
                    web_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the page's estimate, so an estimated 5 MB database gets a 10 MB
                // quota; the app-cache callback below doubles spaceNeeded the same way.
                quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }
        });

        /*---------------------------------------------- 接口 start ------------------------------------------*/
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block set during setup. Because this runs after every load,
                // later loads start with images already allowed.
                webView.getSettings().setBlockNetworkImage(false);//加载图片
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto, geo, tel and smsto links take the else branch and go straight to the
                // system. All other URLs are handled here. Every path returns true, so the WebView
                // never navigates away from the injected content itself.
                if (!url.startsWith("mailto:") && !url.startsWith("geo:") && !url.startsWith("tel:") && !url.startsWith("smsto:")) {
                    // Links with the 365taofangphoneapp marker are parsed for query parameters,
                    // and only app=newhouse with act=detail opens the house screen; for example
                    // ?app=newhouse&act=detail&id=42 passes h_id "42". Other marker links fall
                    // through to the image check and the external view below.
                    if (url.contains("365taofangphoneapp")) {
                        Map<String, String> params = URLUtil.getQueryParams(url);
                        AnalyticsAgent.onCustomClick(getClass().getName(), "NewsDetail-HouseJump", null, params.get("id"));
                        if ("newhouse".equals(params.get("app")) && "detail".equals(params.get("act"))) {
                            Intent intent = new Intent(XiaoeTechImageTextDetailActivity.this, NewHouseDispatchActivity.class);
                            intent.putExtra("h_id", params.get("id"));
                            startActivity(intent);
                            return true;
                        }
                    } else if (url.contains("TFRouteType")){//功能路由
                        // Any URL containing TFRouteType is handed to RouteUtils and consumed.
                        RouteUtils.routeTo(XiaoeTechImageTextDetailActivity.this, url, true);
                        return true;
                    }

                    // Taps on images or image links are swallowed here so the touch listener below
                    // can open the image viewer instead of another app.
                    WebView.HitTestResult hit = view.getHitTestResult();
                    if (hit != null) {
                        if (hit.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE/* 图片超链接 */ || hit.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE/* 带图片的超链接 */ || hit.getType() == WebView.HitTestResult.IMAGE_TYPE/* 图片 */) {
                            return true;
                        }
                    }
                    try {
                        // Remaining URLs open in whatever app handles ACTION_VIEW. If there is no
                        // handler, the exception is printed and the link is still consumed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    try {
                        startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

        });
        // Page script calls this as androidToHouseDetail.toDetail(id), and the numeric id becomes
        // the h_id string extra. Such calls arrive on a WebView background thread; this one only
        // builds and starts an Intent.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void toDetail(int id) {
                Intent intent = new Intent(XiaoeTechImageTextDetailActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("h_id", "" + id);
                startActivity(intent);
            }
        }, "androidToHouseDetail");

        // A login triggered by page script reuses the page's code as the login flag. onLogin below
        // reacts only to flags 100 and 101.
        House365JavascriptInterface hji = new House365JavascriptInterface(this);
        hji.setOnLoginListener(new House365JavascriptInterface.OnLoginListener() {
            @Override
            public void onLogin(int code) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", XiaoeTechImageTextDetailActivity.class.getSimpleName())
                        .withInt("flag", code)
                        .navigation();
            }

            @Override
            public void onBend() {
            }
        });
        webView.addJavascriptInterface(hji, "house365js");

        // Detects a short tap without relying on click events. The down position and time are
        // recorded. On up, the gesture counts as a tap only if it lasted under 500 ms and moved
        // under 5 px on each axis. Returning false leaves every event to the WebView, so scrolling
        // and links still work.
        webView.setOnTouchListener(new View.OnTouchListener() {
            long  upTime    = 0;
            long  downTime  = 0;
            float tempCurrentX = 0;
            float tempCurrentY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tempCurrentX = event.getRawX();
                        tempCurrentY = event.getRawY();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        WebView currentWV = (WebView) v;
                        WebView.HitTestResult result = currentWV.getHitTestResult();
                        // 短按图片时打开大图浏览
                        if (upTime - downTime < 500 && Math.abs(event.getRawX() - tempCurrentX) < 5 && Math.abs(event.getRawY() - tempCurrentY) < 5) {
                            WebView.HitTestResult hit = currentWV.getHitTestResult();
                            if (hit != null) {
                                if (hit.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE/* 图片超链接 */ || hit.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE/* 带图片的超链接 */ || hit.getType() == WebView.HitTestResult.IMAGE_TYPE/* 图片 */) {
                                    String extra = hit.getExtra();
                                    // Finds which entry in imgList was tapped. An image not in the
                                    // list gives -1 and opens nothing.
                                    int index = getIndex(extra);
                                    if (index != -1) {
                                        Intent intent = new Intent(XiaoeTechImageTextDetailActivity.this, AlbumFullScreenActivity.class);
                                        intent.putExtra("fromNews", true);
                                        intent.putExtra("pos", index);
                                        intent.putStringArrayListExtra("piclist", imgList);
                                        // Purchased content hides the viewer's download button.
                                        // For trial content, or before the first fetch, the
                                        // viewer's default applies.
                                        if (XiaoeTechImageTextDetailActivity.this.xiaoeTechResourceBean != null
                                                && 1 == XiaoeTechImageTextDetailActivity.this.xiaoeTechResourceBean.getIs_available()) {
                                            intent.putExtra("intent_show_download_button", false);
                                        }
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Returns the first position whose URL is a substring of the hit-test extra, so a tapped
     * a.jpg?w=1 matches a list entry a.jpg. With duplicates, the earliest entry wins. A null list
     * or no match returns -1.
     */
    public int getIndex(String extra) {
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                if (extra.contains(imgList.get(i))) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Plain reload with an empty action, which showContent treats as render only.
     */
    final void fetchDetail(String resourceId) {
        fetchDetail(resourceId, "");
    }

    final void fetchDetail(String resourceId, String action) {

        // TreeMap keeps the keys sorted when they are handed to buildRequestParametersBody.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("resource_id", resourceId);
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {//如果有已登录才传
            params.put("user_id", UserProfile.instance().getXiaoeUserId());
        }

        // Runs asynchronously behind a loading dialog, with the subscription tied to the
        // ON_DESTROYED lifecycle event.
        RetrofitSingleton
                .create(XiaoeTechUrlService.class)
                .getXiaoeTechImageTextDetailData(XiaoeTechUtils.instance().buildRequestParametersBody(params))
                .compose(RxAndroidUtils.asyncAndDialog(XiaoeTechImageTextDetailActivity.this, getResources().getString(R.string.loading)))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(new Subscriber<BaseRoot<XiaoeTechResourceBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport error shows a toast and closes the screen; there is no
                        // retry.
                        ToastUtils.showShort(R.string.fetch_error);
                        finish();
                    }

                    @Override
                    public void onNext(BaseRoot<XiaoeTechResourceBean> roots) {
                        // Here success is result 0 with data, whereas the pay endpoint below uses
                        // 1. The bean is stored before showContent so the receivers and the share
                        // button see the newest state. Any other result shows the server message,
                        // or a generic one when the root is null, and then closes.
                        if (roots != null && roots.getData() != null && roots.getResult() == 0) {
                            xiaoeTechResourceBean = roots.getData();
                            showContent(XiaoeTechImageTextDetailActivity.this.xiaoeTechResourceBean, action);
                        } else {
                            if (roots != null) {
                                ToastUtils.showShort(roots.getMsg());
                            } else {
                                ToastUtils.showShort(R.string.fetch_error);
                            }
                            finish();
                        }
                    }
                });

    }

    private void showContent(XiaoeTechResourceBean bean, String action) {
        if (bean == null) {
            return;
        }
        // The query action comes from the pay-success receiver or the retry dialog. It only
        // reports whether the purchase is visible yet and does not redraw. Success reloads with
        // isNeedTosync to render and broadcast. Failure offers retry, which sends another query,
        // or close, which sends isNeedTosync and renders whatever state the server returns.
        if ("query".equals(action)) {
            if (1 == bean.getIs_available()) {//showContent之前已保存可见状态
                CustomToast.showCToast(XiaoeTechImageTextDetailActivity.this, getResources().getString(R.string.xiaoe_wechat_success));
                fetchDetail(resourceId, "isNeedTosync");
            } else {
                CustomDialogUtil.showCustomerDialog(this, R.string.xiaoe_wechat_fail_title, R.string.xiaoe_wechat_tips_title, R.string.xiaoe_wechat_tips_retry, R.string.xiaoe_wechat_tips_close, true, new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        CustomToast.showCToast(XiaoeTechImageTextDetailActivity.this, getResources().getString(R.string.xiaoe_wechat_query));
                        fetchDetail(resourceId, "query");
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        fetchDetail(resourceId, "isNeedTosync");
                    }
                });
            }
            return;
        }
        // Any state other than 0 is treated as withdrawn from sale, and the screen closes before
        // any layout is touched.
        if (0 != bean.getState()) {
            ToastUtils.showShort(R.string.text_xiaoe_tech_sold_out);
            finish();
            return;
        }
        //标题
        setTitleText(bean.getTitle());

        // Placeholder sections are hidden and the content containers shown, the same for both
        // branches below.
        lin_pre_data.setVisibility(View.GONE);
        lin_pre_data1.setVisibility(View.GONE);

        layout_pre.setVisibility(View.GONE);
        layout_not_buy.setVisibility(View.VISIBLE);

        rl_layout.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(bean.getTitle());
        //是否已购买 0 未购买 1 用户可以访问
        if (1 == bean.getIs_available()) {
            lin_opened.setVisibility(View.VISIBLE);
            layout_not_opened.setVisibility(View.GONE);
            layout_xiaoe_tech_not_buy.setVisibility(View.GONE);
            layout_buy_can_read.setVisibility(View.GONE);

            browse_count.setText(String.valueOf(bean.getView_count()));
            if (!TextUtils.isEmpty(bean.getStart_at())) {
                start_at_time.setText(Utils.toDateStrWithFormat(Utils.parseDate(bean.getStart_at(), "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd HH:mm"));
            } else {
                start_at_time.setText("");
            }

            // Only reloads that follow a payment (isNeedTosync or gotopay) announce success, so
            // other listeners for this action can refresh. This screen's own wxPaySuccess also
            // receives it. Because the intent has no resid, it takes its else branch and does one
            // plain reload, which renders without broadcasting again.
            if ("isNeedTosync".equals(action) || "gotopay".equals(action)) {
                sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS"));
            }
            // Long presses are consumed on purchased content, so the WebView's selection and
            // context menu do not appear. The trial branch leaves the listener as it was.
            webView.setOnLongClickListener(v -> true);
        } else {
            layout_not_opened.setVisibility(View.VISIBLE);
            layout_xiaoe_tech_not_buy.setVisibility(View.VISIBLE);
            layout_buy_can_read.setVisibility(View.VISIBLE);
            lin_opened.setVisibility(View.GONE);


            // Price is divided by 100 before formatting, so a stored 1990 reaches MathUtil as 19.9
            // for the button label.
            btn_goto_pay.setText("支付 ¥" + MathUtil.d2StrWith2Dec(bean.getPrice() / 100f) + "订阅");

            //价格原价
            tag_preferential.setVisibility(View.GONE);
            int price = bean.getPrice();
            // Zero or negative prices read 免费 instead of an amount.
            if (price <= 0) {
                price_preferential.setText("免费");
            } else {
                price_preferential.setText(MathUtil.d2StrWith2Dec(price / 100f) + "元");
            }

            price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            price_original.setVisibility(View.GONE);

            setResourceAndPurchaseCount(bean);

            tv_not_buy_browse_count.setVisibility(View.VISIBLE);
            tv_not_buy_browse_count.setText(String.valueOf(bean.getView_count()));
            resource_type.setText("图文内容");
            resource_type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tupian_2, 0, 0, 0);
            resource_type.setCompoundDrawablePadding(ScreenUtil.dip2px(XiaoeTechImageTextDetailActivity.this, 6f));
            // gotopay comes from onLogin after a login that began at the pay button. If the fresh
            // data confirms the course is still unpurchased, payment starts without a second tap.
            // If it is already purchased, the branch above broadcasts success instead.
            if ("gotopay".equals(action)) {
                requestPay();
            }
        }

        //填充图文内容
        setWebViewData(bean);

        // Runs on every render so the tip matches the freshly fetched price and availability.
        refreshLoginOrWechatTips(bean.getPrice(), bean.getIs_available());

    }

    /**
     * Free or purchased content hides the tip. Otherwise a missing user id shows the login tip, a
     * logged-in user without WeChat authorization sees the authorization tip, and an authorized
     * user sees none. The refreshBottomTips receiver calls this again with the cached bean when
     * the user state changes.
     */
    private void refreshLoginOrWechatTips(int price, int is_available) {
        if (price > 0) {
            if (1 == is_available) {//已购买
                layout_login_tips.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {//未登录
                    layout_login_tips.setVisibility(View.VISIBLE);
                    tips_login.setText(Html.fromHtml(getResources().getString(R.string.text_xiaoe_tech_login_tips)));
                } else if (!UserProfile.instance().isWechatAuthor()) {//未授权
                    layout_login_tips.setVisibility(View.VISIBLE);
                    tips_login.setText(Html.fromHtml(getResources().getString(R.string.text_xiaoe_tech_wechat_tips)));
                } else {//不显示
                    layout_login_tips.setVisibility(View.GONE);
                }
            }
        } else {//免费
            layout_login_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Each count appears only when positive, and the divider only when both are. For example, 5
     * resources and 0 purchases shows just the resource count, with no divider.
     */
    private void setResourceAndPurchaseCount(XiaoeTechResourceBean bean) {
        if (bean == null) {
            return;
        }
        int resourceCount = bean.getResource_count();
        int purchaseCount = bean.getPurchase_count();
        if (resourceCount > 0 && purchaseCount > 0) {
            divider1.setVisibility(View.VISIBLE);
        } else {
            divider1.setVisibility(View.GONE);
        }
        if (resourceCount <= 0) {
            resource_count.setVisibility(View.GONE);
        } else {
            resource_count.setVisibility(View.VISIBLE);
            resource_count.setText(getResources().getString(R.string.text_xiaoetech_resource_count, resourceCount));
        }

        if (purchaseCount <= 0) {
            purchase_count.setVisibility(View.GONE);
        } else {
            purchase_count.setVisibility(View.VISIBLE);
            purchase_count.setText(getResources().getString(R.string.text_xiaoetech_purchase_count1, purchaseCount));
        }
    }

    private void setWebViewData(XiaoeTechResourceBean bean) {
        if (bean == null) {
            return;
        }
        // Looked up again when null, since destroyWebView clears this field.
        if (webView == null) {
            webView = (WebView) findViewById(R.id.webview);
        }

        webView.getSettings().setDisplayZoomControls(false);
        //字号
        final String fontStyle = String.format(Locale.getDefault(), "<style>body *{font-size:%spx;}</style>", mWebViewDefaultSize);
        // Purchased users get the full content and others the trial content, each prefixed with a
        // style that forces images to the page width. Empty content loads nothing and leaves the
        // previous page and imgList in place.
        if (1 == bean.getIs_available()) {
            if (!TextUtils.isEmpty(bean.getContent())) {
                // A null base URL makes the page resolve relative URLs against about:blank.
                webView.loadDataWithBaseURL(null, "<style>img{width:100% !important;margin:0 auto;display:block; max-width:100% !important;}</style>" + bean.getContent() + fontStyle,
                        "text/html", "UTF-8", null);
                imgList = CommunityUtils.getAllImageUrl(bean.getContent());
            }

        } else {
            if (!TextUtils.isEmpty(bean.getTry_org_content())) {
                webView.loadDataWithBaseURL(null, "<style>img{width:100% !important;margin:0 auto;display:block; max-width:100% !important;}</style>" + bean.getTry_org_content() + fontStyle,
                        "text/html", "UTF-8", null);
                imgList = CommunityUtils.getAllImageUrl(bean.getTry_org_content());
            }

        }

    }

    @Override
    protected void initData() {
        // A missing or empty id shows a toast and closes the screen before any request is made.
        if (getIntent() != null) {
            resourceId = getIntent().getStringExtra(RESOURCE_ID);
        }
        if (TextUtils.isEmpty(resourceId)) {
            ToastUtils.showShort("资源ID为空");
            finish();
            return;
        }

        fetchDetail(resourceId);
    }

    /*---------------------------------------------- help method ------------------------------------------*/
    private void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            headNavigateView.setTvTitleText("内容详情");
        } else {
            // Titles longer than 8 characters are cut to 8 plus "...", so a 12-character title
            // shows its first 8 characters. The full title still appears in the body title view.
            if (title.length() > 8) {
                title = title.substring(0, 8) + "...";
            }
            headNavigateView.setTvTitleText(title);
        }
    }

    /*---------------------------------------------- activity ------------------------------------------*/

    private BroadcastReceiver wxPaySuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A payment for this resource is checked again after 2 seconds with the query action,
            // giving the server time to record it. A payment for any other resource, or an intent
            // without resid, just reloads and renders.
            if (intent != null) {
                String resId = intent.getStringExtra("resid");
                if (!TextUtils.isEmpty(resourceId) && resourceId.equals(resId)) {
                    CustomToast.showCToast(XiaoeTechImageTextDetailActivity.this, getResources().getString(R.string.xiaoe_wechat_query));
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so the fetch is posted
                            // back to the UI thread, where the views it updates live.
                            runOnUiThread(() -> {
                                fetchDetail(resourceId, "query");
                            });
                        }
                    }, 2000);
                } else {
                    fetchDetail(resourceId);
                }
            }
        }
    };

    private BroadcastReceiver refreshBottomTips = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing before the first fetch; afterwards it reuses the cached price and
            // availability with the current login state.
            if (xiaoeTechResourceBean != null) {
                refreshLoginOrWechatTips(xiaoeTechResourceBean.getPrice(), xiaoeTechResourceBean.getIs_available());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing a receiver that was never registered throws, so this relies on the
        // unconditional registration in onCreate.
        unregisterReceiver(wxPaySuccess);
        unregisterReceiver(refreshBottomTips);

        clearHistory();

        if (webView != null) {
            // The WebView is hidden at once, and the heavy teardown waits for the zoom-controls
            // timeout taken from ViewConfiguration.
            webView.setVisibility(View.GONE);
        }

        //延迟进行destroy操作
        long delay = ViewConfiguration.getZoomControlsTimeout();

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                destroyWebView();
            }
        }, delay);
    }

    private void clearHistory() {
        if (webView != null) {
            // Posted through runOnUiThread. When called from onDestroy on the main thread, it runs
            // immediately.
            runOnUiThread(() -> webView.clearHistory());
        }
    }

    /**
     * Called from the timer thread. Removal from the parent happens on that thread, while
     * stopLoading, removeAllViews, clearCache(true) and destroy are posted to the UI thread.
     * Errors from destroy are swallowed, and the field is nulled so later null checks skip the
     * view.
     */
    private void destroyWebView() {
        if (webView != null) {
            try {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }

                runOnUiThread(() -> {
                    if (webView != null) {
                        webView.stopLoading();
                        webView.removeAllViews();
                        webView.clearCache(true);
                        webView.destroyDrawingCache();
                        try {
                            webView.destroy();
                        } catch (Throwable t) {
                        }
                        webView = null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView's own resume and pause state in step with the activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Only events tagged with this class's simple name react. For flag 100, an unauthorized
        // user gets the bottom tip refreshed by broadcast and is sent to authorization with the
        // resource id, while an authorized user reloads with gotopay. For flag 101, the
        // authorization screen opens without the resource id, or an authorized user reloads with
        // isNeedTosync.
        if (event.pageId.equals(XiaoeTechImageTextDetailActivity.class.getSimpleName()) && event.flag == mRequestCode_TYPE_GOTO_PAY) {
            if (!UserProfile.instance().isWechatAuthor()) {
                sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_BOTTOM_TIPS"));
                startActivity(XiaoeTechWechatAuthorActivity
                        .getXiaoeTechWechatAuthorIntent(XiaoeTechImageTextDetailActivity.this, true, resourceId, "resourcelist_1"));
            } else {
                fetchDetail(resourceId, "gotopay");
            }

        } else if (event.pageId.equals(XiaoeTechImageTextDetailActivity.class.getSimpleName()) && event.flag == mRequestCode_TYPE_LOGIN_TIPS) {

            if (!UserProfile.instance().isWechatAuthor()) {
                sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_BOTTOM_TIPS"));
                startActivity(XiaoeTechWechatAuthorActivity.getXiaoeTechWechatAuthorIntent(XiaoeTechImageTextDetailActivity.this));
            } else {
                fetchDetail(resourceId, "isNeedTosync");
            }

        }
    }

    //支付接口
    private void requestPay() {
        // Builds the WeChat order request for the current user and resource, with the types given
        // by the inline notes.
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserProfile.instance().getUserId());
        params.put("phone", UserProfile.instance().getMobile());
        params.put("payment_type", "2");//2 微信
        params.put("resource_type", "1");//1 图文
        params.put("resource_id", resourceId);
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {//如果有已登录才传
            params.put("xet_userid", UserProfile.instance().getXiaoeUserId());
        }
        RetrofitSingleton.create(BaseUrlService.class).requestXiaoeWechatPay(params)
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.news_request_parameters_loading)))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(roots -> {
                    if (roots != null) {
                        // Success here is result 1 with pay params present. Those params are
                        // copied field by field into a PayReq and sent through the IWXAPI returned
                        // by initWXXiaoe, which receives the app id, a tag string and this
                        // resource id.
                        if (roots.getResult() == 1 && roots.getData() != null
                                && roots.getData().getPayParams() != null) {
                            try {
                                IWXAPI msgApi = WXPayEntryActivity.initWXXiaoe(XiaoeTechImageTextDetailActivity.this, roots.getData().getPayParams().getAppid(), "wx_pay_xiaoe_detail_activity", resourceId);

                                // If WeChat is missing, or its API level is below
                                // PAY_SUPPORTED_SDK_INT, a toast is shown and nothing is sent.
                                if (!msgApi.isWXAppInstalled()) {
                                    showToast(R.string.wx_uninstalled);
                                    return;
                                }
                                if (msgApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                    showToast(R.string.wx_api_low);
                                    return;
                                }

                                PayReq request = new PayReq();
                                request.appId = roots.getData().getPayParams().getAppid();
                                request.partnerId = roots.getData().getPayParams().getPartnerid();
                                request.prepayId = roots.getData().getPayParams().getPrepayid();
                                request.packageValue = roots.getData().getPayParams().getPackage1();
                                request.nonceStr = roots.getData().getPayParams().getNoncestr();
                                request.timeStamp = roots.getData().getPayParams().getTimestamp();
                                request.sign = roots.getData().getPayParams().getSign();
                                msgApi.sendReq(request);
                            } catch (Exception e) {
                                // Any exception while preparing or sending the request shows the
                                // generic pay-failure message.
                                showToast(R.string.wx_pay_failure);
                            }
                        } else {
                            if (!TextUtils.isEmpty(roots.getMsg())) {
                                showToast(roots.getMsg());

                                // The server message is compared literally. On 重复下单 the page
                                // reloads with isNeedTosync, which renders the current state and
                                // broadcasts pay success if the server now reports the resource
                                // available.
                                if ("重复下单".equals(roots.getMsg())) {
                                    fetchDetail(resourceId, "isNeedTosync");
                                }

                            } else {
                                showToast(R.string.wx_pay_failure);
                            }

                        }
                    } else {
                        // A null response root also falls back to the generic pay-failure message.
                        showToast(R.string.wx_pay_failure);
                    }
                });
    }
}
