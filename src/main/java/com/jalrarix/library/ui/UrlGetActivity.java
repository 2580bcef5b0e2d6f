/*
 * Hosts one WebView page for a URL passed in the launching intent, with a header bar, an optional
 * back/forward/reload toolbar and a JavaScript bridge that pages reach as house365js. initView
 * configures the WebView, its chrome and view clients and the bridge listeners; initData then
 * normalizes the URL, writes app cookies for it and starts the load. Native code and pages talk
 * through injected javascript: calls (onResume, onPause, onBack, getShareInfo, goback) and through
 * bridge callbacks that fill the inherited share fields, toggle the header, start login or send VR
 * red-packet requests. CAS login URLs are probed on the WebView's request thread and finished in
 * the next onResume, and back navigation skips CAS login entries in the history. Static helpers
 * write or clear cookies, build parameterized URLs and start this screen.
 */
package com.jalrarix.library.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.IntentUtil;
import com.jalrarix.core.util.UrlUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.route.UrlParamUtils;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.popup.dialog.VrRedPacketDialog;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.ClientLoginInfo;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.FudaiPrizeInfo;
import com.jalrarix.taofang.net.model.KoulingPrizeInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访问网址
 *
 */
public class UrlGetActivity extends BaseUrlGetActivity {
    /**
     * Intent extra keys: the static start helpers fill INTENT_URL, INTENT_TITLE and
     * INTENT_SUPPORT_GO_BACK, and initView and initData read them back.
     */
    public static String INTENT_URL = "url";// url
    public static String INTENT_ORIGINAL_URL = "original_url";//原始链接
    public static String INTENT_TITLE = "title";// 标题
    @Deprecated
    public static String INTENT_NO_SHARE = "no_share";// 不分享
    /**
     * Read with a default of true, so the bottom toolbar stays hidden unless the caller passes
     * false.
     */
    public static String INTENT_NO_TOOLBAR = "no_toolbar";// 无工具栏
    /**
     * Read with a default of true; false hides the header layout from the start.
     */
    public static String INTENT_SHOW_TITLE = "show_title";// 显示title
    /**
     * Copied into the from field in initData and returned by getFrom.
     */
    public static String INTENT_FROM = "from";// webview来源
    /**
     * Read with a default of true; false makes processGoBack close the screen at once instead of
     * walking the WebView history.
     */
    public static String INTENT_SUPPORT_GO_BACK = "support_go_back";// webview前进后退
    /**
     * Request code shared by every file chooser path; onActivityResult matches on it to answer
     * whichever upload callback is pending.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    HeadNavigateViewNew head_view;

    /**
     * 结果来自登陆；
     */
    public final static int REQUEST_LOGIN_RESULTCODE = 2;

    public final static int REQUEST_BIND_RESULTCODE = 3;

    /**
     * Sent as the login flag when a type 1 VR red packet needs login first; onLogin then calls
     * openVrRedPacket with the saved mHdid and mM.
     */
    public final static int REQUEST_VR_LOGN = 4;

    /**
     * Same as REQUEST_VR_LOGN for type 2, which resumes through openSecondVrRedPacket.
     */
    public final static int REQUEST_VR_ERSF_LOGN = 5;

    /**
     * Set by backToCreditMall and consumed once in doUpdateVisitedHistory, which clears the
     * history after the reloaded start page has been recorded.
     */
    boolean needClearHistory;

    /**
     * True when the raw start URL begins with MenuUtil.CREDIT_URL; it makes the bridge's onShare
     * open the share sheet whenever a share URL is supplied.
     */
    boolean isCreditMall;// 是否是积分商城

    private View bottom_tool;
    private View btn_back;
    private View btn_forward;
    private View btn_reload;
    private View closePage;
    private View nodataLayout;//没有数据界面
    Button rightBtn;
    ProgressBar web_progress;

    private boolean supportGoBack;

    private boolean showTitleBar = true;

    private String from;
    private WebSettings webSettings;

    /**
     * Bridge object registered under the name house365js; the scripts injected in onResume and
     * onBackPressed call it as window.house365js.
     */
    private House365JavascriptInterface house365js;

    /**
     * File names found under assets common/images; only PNG or JPG requests whose last path
     * segment is in this list are served locally. It stays null when the folder is empty or cannot
     * be listed.
     */
    List<String> localRes;

    /**
     * Pending single-Uri callback from the openFileChooser overloads; onActivityResult answers it
     * and clears it.
     */
    ValueCallback<Uri> mUploadMessage;

    /**
     * Pending callback from onShowFileChooser. It must receive exactly one value, null on cancel,
     * so a new chooser replaces it only after answering the old one with null.
     */
    ValueCallback<Uri[]> mFilePathCallback;

    /**
     * CAS login URL whose probe threw in shouldInterceptRequest. It is written on the WebView's
     * request thread and consumed once in the next onResume.
     */
    String casLoginUrl;

    private String mAid;
    /**
     * Red-packet parameters saved from the bridge before a possible login detour, so onLogin can
     * send the request with the same values.
     */
    private String mHdid;
    private String mM;
    private String mVrid;

    //登陆失败时显示的页面
    public static final String LOGIN_FAILED_HTML = "<!doctype html>\n" +
            "<html>\n" +
            "<head>\n" +
            "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\">\n" +
            "<meta charset=\"utf-8\">\n" +
            "<title>登录失败</title>\n" +
            "</head>\n" +
            "\n" +
            "<body>\n" +
            "<h1>登录失败</h1>\n" +
            "</body>\n" +
            "</html>";

    //登陆时显示的页面
    public static final String LOGIN_TIP_HTML = "<!doctype html>\n" +
            "<html>\n" +
            "<head>\n" +
            "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\">\n" +
            "<meta charset=\"utf-8\">\n" +
            "<title>正在登陆...</title>\n" +
            "</head>\n" +
            "\n" +
            "<body>\n" +
            "<h1>正在登陆...</h1>\n" +
            "</body>\n" +
            "</html>";

    //资源加载失败时显示的页面
    public static final String LOAD_ERROR = "<!doctype html>\n" +
            "<html>\n" +
            "<head>\n" +
            "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\">\n" +
            "<meta charset=\"utf-8\">\n" +
            "<title>加载失败</title>\n" +
            "</head>\n" +
            "\n" +
            "<body><div style='text-align:center;margin:100px auto auto auto'>加载失败</div></body></html>";


    /**
     * 由微信小程序跳转至的页面，用于关注订阅号
     */
    public static String wxbindUrl = "http://newrent.jalrarix.com/xcxfbs/wx-account-follow";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * When the intent carries a NewRentHomeConfigEntity under data, its team index URL and title
     * are copied into the INTENT_URL and INTENT_TITLE extras. Later reads of those keys then treat
     * this launch like any other, and putExtra overwrites values already present.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // the route /library/h5 hands the page as "data" (its url and title)
        if (getIntent().getSerializableExtra("data") instanceof com.jalrarix.taofang.net.model.NewRentHomeConfigEntity) {
            com.jalrarix.taofang.net.model.NewRentHomeConfigEntity page = (com.jalrarix.taofang.net.model.NewRentHomeConfigEntity) getIntent().getSerializableExtra("data");
            getIntent().putExtra(INTENT_URL, page.getTeam_index_url()).putExtra(INTENT_TITLE, page.getTeam_index_title());
        }
        setContentView(R.layout.webview_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,-1);
    }

    /**
     * Resumes the WebView and calls the page's onResume function. If a CAS login probe is pending,
     * it is finished here once. When the user is logged in, cookies are synced for every http
     * redirect target in the stored URL's query and the page is told. Otherwise the login-failed
     * page is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.loadUrl("javascript:onResume()");
        if(!TextUtils.isEmpty(casLoginUrl)){

            String tmp = casLoginUrl;
            // Cleared before use so the pending login is handled only once, even if the activity
            // resumes again.
            casLoginUrl = null;
            if(UserProfile.instance().isLogin()){
                int qerIndex = tmp.indexOf('?');
                // Needs at least one character after the question mark. Each query value that
                // starts with http is percent-decoded first, with %3A becoming a colon and %2F a
                // slash, and cookies are written for the decoded address.
                if(qerIndex > 0 && tmp.length() > qerIndex + 1){
                    Map<String, String> params = UrlParamUtils.getQueryMap(tmp.substring(qerIndex + 1));
                    Collection<String> values = params.values();
                        for (String value : values) {
                            if(!TextUtils.isEmpty(value) && value.startsWith("http")){
                                try {
                                    String redirectUrl = URLDecoder.decode(value,"utf-8");
                                    setCookie(this,redirectUrl);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                }

                // 转义后再放入js字符串字面量中
                String jsUrl = tmp.replace("\\", "\\\\").replace("'", "\\'");
                // Backslashes are doubled before quotes are escaped, so the added escapes are not
                // doubled themselves: a'b\c becomes a\'b\\c inside the single-quoted literal. The
                // script prefers the page's jfscLoginSuccessCallBack and otherwise hands the URL
                // to the bridge's casLoginSuccess, which reloads it on the UI thread.
                String script = "javascript:(function(){ if(typeof jfscLoginSuccessCallBack !== 'function'){"+
                "   window.house365js.casLoginSuccess('"+jsUrl+"'); } else {"+
                "    jfscLoginSuccessCallBack(); }})()";
                webView.loadUrl(script);
            }else {
                // Shown when the user came back from the login detour without being logged in.
                webView.loadData(LOGIN_FAILED_HTML,"text/html;charset=utf-8","utf-8");
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView and calls the page's onPause function, mirroring onResume.
        webView.onPause();
        webView.loadUrl("javascript:onPause()");
    }

    @Override
    protected void onDestroy() {
        if(webView != null){

            webView.setVisibility(View.GONE);
            // 等缩放控件超时后再销毁WebView
            long delay = ViewConfiguration.getZoomControlsTimeout();
            // The WebView is hidden at once but detached and destroyed only after the
            // zoom-controls timeout, because built-in zoom controls are enabled in initView. The
            // field is nulled at that point, after super.onDestroy has already run.
            new Handler().postDelayed(() -> {
                ViewGroup group = (ViewGroup) webView.getParent();
                if(group != null){
                    group.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            },delay);
        }
        super.onDestroy();
    }

    /**
     * Shows or hides the whole header layout; the bridge's onHideTitleBar also drives it.
     */
    final void showHeadView(int visible) {
        headLayout.setVisibility(visible);
    }

    /**
     * Wires the header, then configures the WebView and installs the chrome client (progress,
     * title, storage quota, file choosing). It then installs the view client (request
     * interception, URL routing, history clearing, error page), the house365js bridge with its
     * listeners, and finally the bottom toolbar. super.initView runs last, after every view field
     * has been assigned.
     */
    @Override
    protected void initView() {

        /** begin head area **/
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headLayout = findViewById(R.id.head_layout);
        // The intent title wins; otherwise a default string is shown until onReceivedTitle or
        // onPageFinished replaces it.
        if (!StringUtils.isEmpty(getIntent().getStringExtra(INTENT_TITLE))) {
            head_view.setTvTitleText(getIntent().getStringExtra(INTENT_TITLE));
        } else {
            head_view.setTvTitleText(R.string.text_urlget_title);
        }
        btn_share = (Button) findViewById(R.id.btn_share);

        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On KitKat and later the page decides through its onBack function, whose result
                // comes back JSON-encoded. 0 does nothing, 1 closes the screen, 2 reloads the
                // credit-mall start page, and any other result, including the one returned when
                // the page has no onBack, falls back to onBackPressed. Older versions go straight
                // to onBackPressed.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    webView.evaluateJavascript("javascript:onBack()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            switch (value) {
                                case "0":
                                    break;
                                case "1":
                                    finish();
                                    break;
                                case "2":
                                    backToCreditMall();
                                    break;
                                case "3":
                                    onBackPressed();
                                    break;
                                default:
                                    onBackPressed();
                                    break;
                            }
                        }
                    });
                }else {
                    onBackPressed();
                }

            }
        });

        // Hidden until the bridge's DHWC puts the finish text on it; a click then returns to the
        // credit mall, and any click while it has text hides it again.
        rightBtn =  head_view.getBtn_right();
        rightBtn.setVisibility(View.GONE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(rightBtn.getText())){
                    if(rightBtn.getText().toString().equals(getResources().getString(R.string.text_search_finish))){
                        backToCreditMall();
                    }
                    setRightBtnStateAndVisible("");
                }

            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // An empty titleStr means no page has supplied share data, so defaults built from
                // the header and the start URL are used.
                if (TextUtils.isEmpty(titleStr)) {
                    showDefaultShare();// 不走js的share
                } else {
                    showShare();
                }
            }

        });


        /** end head area **/

        closePage = findViewById(R.id.close_page);
        // Finishes directly, without asking the page's onBack or goback.
        closePage.setOnClickListener(view -> finish());


        nodataLayout = findViewById(R.id.nodata_layout);
        web_progress = (ProgressBar) findViewById(R.id.web_progress);

        showTitleBar = getIntent().getBooleanExtra(INTENT_SHOW_TITLE, true);

        showHeadView(showTitleBar ? View.VISIBLE : View.GONE);


        webView = (WebView) findViewById(R.id.webview);// 实例化WebView对象
        // Cache is cleared on every creation, so each visit starts without pages cached in earlier
        // sessions.
        webView.clearCache(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings = webView.getSettings();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Lets some HTTP subresources load on HTTPS pages instead of blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setJavaScriptEnabled(true);// 设置WebView属性,允许javascript执行
        // Chosen once from the connection at creation time: when offline, cached copies are used,
        // even stale ones, before any network attempt.
        if (DeviceUtil.isNetConnect(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBuiltInZoomControls(true);// 设置webview是否可缩放

        // 设置字体缩放比例
        webSettings.setTextZoom(100);

        // 网页内容支持缓存机制
        webSettings.setAppCacheEnabled(true);
        // The app cache lives in a web_app_cache files folder, and the DOM databases set below use
        // a private web_databases directory.
        webSettings.setAppCachePath(DirUtils.getDiskFilesDir(this, "web_app_cache").getPath());
        webSettings.setAllowFileAccess(true);// 允许访问文件
        // Cap of 8388608 bytes; onReachedMaxAppCacheSize can raise it later.
        webSettings.setAppCacheMaxSize(8388608L);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String appCachePath = webView.getContext().getDir("web_databases", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(appCachePath);
        // 设置useragent
        String ua = webSettings.getUserAgentString();
        // Appends the app tag and version to the default agent, so pages can detect that they run
        // inside the app.
        webSettings.setUserAgentString(ua + "House365TFAPP/AndroidApp/" + HouseTinkerApplicationLike.getInstance().getVersion());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // From 50 percent on, every progress step refreshes the back, forward and close
                // buttons. Below 100 the bar follows the value, and at 100 it is hidden until a
                // navigation shows it again.
                if(newProgress >= 50){
                    refreshBackForwordBtnStatus();
                }
                if (newProgress < 100) {
                    web_progress.setProgress(newProgress);
                } else if (web_progress.getVisibility() == View.VISIBLE) {
                    web_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long
                    estimatedDatabaseSize,long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the estimated size; an estimate of 5000000 bytes gives a quota of
                // 10000000.
                quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the required size; 3000000 bytes required gives a quota of 6000000.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles apply only when the intent had no title, and blank titles are
                // ignored.
                if (TextUtils.isEmpty(getIntent().getStringExtra(INTENT_TITLE))) {
                    if(!StringUtils.isEmpty(title.trim())){
                        head_view.setTvTitleText(title);
                    }

                }

            }


            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A chooser still waiting for a result is answered with null first, because the
                // WebView expects every callback to get one value.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                // The system picker needs no storage permission, which Android 13 and later never
                // grant.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                // Returning true tells the WebView the chooser was handled; the picked Uri arrives
                // in onActivityResult.
                startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),FILECHOOSER_RESULTCODE);
                return true;
            }

            // These overloads carry no @Override because the public WebChromeClient declares no
            // such methods. Each one asks for storage read permission and, if it is granted,
            // stores the single-Uri callback and opens an image picker with the shared request
            // code.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {

                PermissionUtils.getPermissions(UrlGetActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.GetPermissionsListener() {
                    @Override
                    public void getPermissions(boolean hasPermission) {
                        if (hasPermission) {
                            mUploadMessage = uploadMsg;
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),FILECHOOSER_RESULTCODE);
                        }
                    }
                });

            }

            // Same flow as the overload above, without an accept type.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                PermissionUtils.getPermissions(UrlGetActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, hasPermission -> {
                    if (hasPermission) {
                        mUploadMessage = uploadMsg;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),FILECHOOSER_RESULTCODE);
                    }
                });

            }

            // Same flow; the accept type is ignored and the picker always asks for images.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

                PermissionUtils.getPermissions(UrlGetActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, hasPermission -> {
                    if (hasPermission) {
                        mUploadMessage = uploadMsg;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),FILECHOOSER_RESULTCODE);
                    }
                });
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Runs off the UI thread for each request. CAS login URLs are first requested with
            // redirects disabled, and only an IOException marks them as pending login, in which
            // case the login tip page is returned. Other URLs containing .css or .js, or ending in
            // .png or .jpg, are served from assets under common when a matching file exists.
            // Everything else, and any exception, falls through to the normal network load.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                if(url.contains("secure.jalrarix.com/cas/login")){

                    // Redirects are turned off so the call sees the CAS response itself instead of
                    // following it.
                    Request request = new Request.Builder().get().url(url).build();
                    try {
                        OkHttpClientFactory.getClient().newBuilder().followRedirects(false)
                                .followSslRedirects(false).build().newCall(request).execute();
                    } catch (IOException e) {
                        casLoginUrl = url;
                        // An exception whose message is exactly CAS LOGIN is expected here and is
                        // not logged.
                        if(!"CAS LOGIN".equals(e.getMessage())) {
                            e.printStackTrace();
                        }
                        return new WebResourceResponse("text/html","utf-8"
                            ,new ByteArrayInputStream(LOGIN_TIP_HTML.getBytes()));
                    }
                }
                InputStream stream = null;
                try {
                    if (url.indexOf(".css") != -1) {
                        // The name runs from after the last slash to the end of the last .css, so
                        // main/style.css?v=2 gives style.css, read from assets common/css.
                        String name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".css") + 4);
                        stream = getFromAssets("css", name);
                        if (stream == null)
                            return super.shouldInterceptRequest(view, url);

                        WebResourceResponse response = new WebResourceResponse("text/css", "utf-8", stream);
                        return response;
                    }  else if (url.indexOf(".js") != -1) {

                        // Same cut for scripts: lib/app.js?x=1 gives app.js, read from common/js.
                        String name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".js") + 3);
                        stream = getFromAssets("js", name);

                        if (stream == null)
                            return super.shouldInterceptRequest(view, url);

                        WebResourceResponse response = new WebResourceResponse("text/javascript", "utf-8", stream);

                        return response;
                    }else if(url.endsWith(".png") || url.endsWith(".jpg")){

                        // The whole last path segment is the name, and the file is served from
                        // common/images only if localRes lists it.
                        String name = url.substring(url.lastIndexOf("/") + 1, url.length());
                        if(localRes != null && localRes.size() > 0){
                            WebResourceResponse response = null;
                            if(localRes.contains(name)){
                                stream = getFromAssets("images", name);
                                if (stream == null)
                                    return super.shouldInterceptRequest(view, url);

                                response = new WebResourceResponse("text/javascript", "utf-8", stream);
                            }else {
                                return super.shouldInterceptRequest(view, url);
                            }
                            return response;
                        }else {
                            return super.shouldInterceptRequest(view, url);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return super.shouldInterceptRequest(view, url);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(getIntent().getStringExtra(INTENT_TITLE))) {
                    if (!TextUtils.isEmpty(webView.getTitle())) {
                        try {
                            String tempString = url.substring("http://".length());

                            if (!tempString.equals(webView.getTitle())) {
                                head_view.setTvTitleText(webView.getTitle());
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                if (webView != null) {
                    webView.post(() -> {

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                            webView.evaluateJavascript("javascript:getShareInfo()",
                                    s -> {
                                        try {
                                            s = s.replaceAll("\\\\", "");// 去掉多余斜杠
                                            // The result is JSON-encoded, so a page that returns a
                                            // JSON string arrives quoted, with escaped quotes.
                                            // After the backslashes are dropped, the object lies
                                            // between the first { and the last }. For example,
                                            // "{"title":"A"}" has its last } one place before the
                                            // closing quote, so the cut yields {"title":"A"}. A
                                            // result with no { makes substring throw, and the
                                            // catch logs it.
                                            int jsonStart = s.indexOf("{");
                                            int jsonEndTemp = s.lastIndexOf("}");
                                            String jsonStr;
                                            //判断数据格式
                                            if (jsonEndTemp == s.length() - 1) {
                                                // A result that already ends in } is taken from the
                                                // first { to the end.
                                                jsonStr = s.substring(jsonStart);
                                            } else {
                                                jsonStr = s.substring(jsonStart, jsonEndTemp + 1);
                                            }
                                            JSONObject shareObj = new JSONObject(jsonStr);
                                            String titleStr = shareObj.optString("title");
                                            String descStr = shareObj.optString("desc");
                                            String shareUrlStr = shareObj.optString("url");
                                            String picUrlStr = shareObj.optString("img");
                                            String pathStr = shareObj.optString("path");
                                            String usernameStr = shareObj.optString("username");
                                            if (!TextUtils.isEmpty(titleStr)) {
                                                UrlGetActivity.this.titleStr = titleStr;
                                            }
                                            if (!TextUtils.isEmpty(descStr)) {
                                                UrlGetActivity.this.descStr = descStr;
                                            }
                                            if (!TextUtils.isEmpty(shareUrlStr)) {
                                                UrlGetActivity.this.shareUrlStr = shareUrlStr;
                                            }
                                            if (!TextUtils.isEmpty(picUrlStr)) {
                                                UrlGetActivity.this.picUrlStr = picUrlStr;
                                            }
                                            if (!TextUtils.isEmpty(pathStr)) {
                                                UrlGetActivity.this.pathStr = pathStr;
                                            }
                                            if (!TextUtils.isEmpty(usernameStr)) {
                                                UrlGetActivity.this.usernameStr = usernameStr;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                        }
                    });
                }
            }

            // Decides each URL in this order. CAS login URLs are reloaded in the same view so they
            // pass through shouldInterceptRequest. TFRouteType URLs for payment pages stay in the
            // WebView, and other TFRouteType URLs go to native routing. http and https URLs load
            // in place unless detected as a downloadable type, and any other scheme is handed to
            // the system as an intent.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CorePreferences.DEBUG("url:" + url);
                if(url.contains("secure.jalrarix.com/cas/login")){
                    view.loadUrl(url);
                    return true;
                }
                if (!TextUtils.isEmpty(url) && url.contains("TFRouteType") && (url.contains("h5-pay")||url.contains("chinaums.com"))) {
                    webView.loadUrl(url);
                    return true;
                }
                if (!TextUtils.isEmpty(url) && url.contains("TFRouteType")) {
                    RouteUtils.routeTo(UrlGetActivity.this, url, false);
                    return true;
                }

                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    boolean isForbidden = false;// 所需的文件
                    try {
                        // The text after the last dot decides: image extensions stay in the page,
                        // and anything else is checked by UrlUtil.isMIMEType. A link ending in
                        // file.PDF yields pdf, and a true result opens it through IntentUtil
                        // instead. A failure leaves isForbidden false.
                        String typeStr = url.substring(
                                url.lastIndexOf(".") + 1, url.length())
                                .toLowerCase();

                        if (typeStr.equals("jpg") ||

                                typeStr.equals("gif") ||

                                typeStr.equals("png") ||

                                typeStr.equals("jpeg") ||

                                typeStr.equals("bmp")) {
                            isForbidden = false;
                        } else {
                            isForbidden = UrlUtil.isMIMEType(url);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isForbidden) {
                        Intent intent = IntentUtil.getUriIntent(UrlGetActivity.this, url);
                        startActivity(intent);

                        return true;
                    } else {
                        // Returning false lets the WebView load the URL itself, with the progress
                        // bar shown again.
                        web_progress.setVisibility(View.VISIBLE);
                        return false;
                    }
                } else {
                    try {
                        // Non-http schemes, intent: URLs included, are parsed into an Intent and
                        // limited to BROWSABLE activities.
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        //下面方法防止web调用时崩溃
                        intent.setComponent(null);
                        // With component and selector cleared, the system resolves the target from
                        // action, data and category only. If no app can handle it, startActivity
                        // throws, the catch returns false and the WebView tries the URL itself.
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {

                        e.printStackTrace();
                        return false;
                    }
                }
            }

            // Runs after each history update. With needClearHistory set, the entry just added
            // stays as the only one, so back cannot return to pages before the credit-mall start
            // page.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if(needClearHistory) {
                    needClearHistory = false;
                    webView.clearHistory();
                }
            }

            // Non-payment TFRouteType URLs that reach loading are routed natively and the load is
            // stopped. A visible finish button from the credit mall is reset as each new page
            // starts.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!TextUtils.isEmpty(url) && url.contains("TFRouteType") && (!url.contains("h5-pay")&&!url.contains("chinaums.com"))) {
                    RouteUtils.routeTo(UrlGetActivity.this, url, false);
                    view.stopLoading();
                }
                if(rightBtn != null && !TextUtils.isEmpty(rightBtn.getText())){
                    if(rightBtn.getText().toString().equals(getResources().getString(R.string.text_search_finish))){
                        setRightBtnStateAndVisible("");
                    }
                }

            }

            // Replaces the page with LOAD_ERROR, using the failing URL as both base and history
            // URL so the history entry still shows that address.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.loadDataWithBaseURL(failingUrl, LOAD_ERROR, "text/html;charset=utf-8", "utf-8", failingUrl);
            }
        });

        house365js = new House365JavascriptInterface(this);
        house365js.setOnCreditMallListener(new House365JavascriptInterface.OnCreditMallListener() {

            @Override
            public void onClose() {
                finish();
            }

            // Bridge callbacks arrive off the UI thread, so view changes are posted to it; 0 shows
            // the header and any other value hides it.
            @Override
            public void onHideTitleBar(int hide) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showHeadView(hide == 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }

            // Stores all four share fields, then, on the UI thread, opens the share sheet only
            // when a share URL is set and either this is the credit mall or isNotShowShare is
            // true.
            @Override
            public void onShare(String titleStr, String picUrlStr, String descStr, String shareUrlStr, boolean isNotShowShare) {
                UrlGetActivity.this.titleStr = titleStr;
                UrlGetActivity.this.picUrlStr = picUrlStr;
                UrlGetActivity.this.descStr = descStr;
                UrlGetActivity.this.shareUrlStr = shareUrlStr;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(UrlGetActivity.this.shareUrlStr)) {
                            if (isCreditMall ==true) {
                                showShare();
                            } else {
                                if (isNotShowShare == true) {
                                    showShare();
                                }
                            }

                        }
                    }
                });

            }

            // Opens the share sheet on the UI thread after a 500 ms delay.
            @Override
            public void showShareView() {
                webView.postDelayed(() -> showShare(),500L);
            }

            // Target of the script injected in onResume; loads the given URL on the UI thread and
            // ignores an empty one.
            @Override
            public void casLoginSuccess(String url) {

                webView.post(() -> {
                    if(!TextUtils.isEmpty(url)){
                        webView.loadUrl(url);
                    }

                });
            }

            @Override
            public void onBend() {

            }

            // Starts the login screen with the page-supplied code as flag; onLogin(OnLogin) later
            // switches on that flag.
            @Override
            public void onLogin(int code) {

                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "UrlGetActivity")
                        .withInt("flag", code).navigation();

            }
        });
        // For credit goods details, this fills a missing title and goods name with fixed texts and
        // wraps the name in a fixed invitation sentence. It only stores the fields and does not
        // open the sheet.
        house365js.setOnCreditGoodsDetailMallListener(new House365JavascriptInterface.onCreditMallGoodsDetailListener() {
            @Override
            public void showShare(String title, String picUrl, String info, String shareUrl) {
                UrlGetActivity.this.titleStr = TextUtils.isEmpty(title) ? "365淘房积分商城" : title;
                UrlGetActivity.this.picUrlStr = picUrl;
                UrlGetActivity.this.descStr = "365淘房邀您兑换【" + (TextUtils.isEmpty(info)?"商品名称":info)
                        +"】";
                UrlGetActivity.this.shareUrlStr = shareUrl;
            }
        });
        // Puts the finish text on the right button, which hides the header's left button and sends
        // back presses to backToCreditMall.
        house365js.setOnChangeStateListener(new House365JavascriptInterface.OnChangeStateListener() {
            @Override
            public void DHWC() {
                setRightBtnStateAndVisible(getResources().getString(R.string.text_search_finish));
            }
        });

        // setShareContent overwrites all four share fields, nulls included; the other two
        // callbacks switch to the UI thread before touching views.
        house365js.setShareListener(new House365JavascriptInterface.ShareListener() {

            @Override
            public void setShareContent(String titleStr, String picUrlStr, String descStr, String shareUrlStr) {
                UrlGetActivity.this.titleStr = titleStr;
                UrlGetActivity.this.picUrlStr = picUrlStr;
                UrlGetActivity.this.descStr = descStr;
                UrlGetActivity.this.shareUrlStr = shareUrlStr;
            }

            @Override
            public void setShareButtonVisible(final boolean isShow) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (isShow) {
                            btn_share.setVisibility(View.VISIBLE);
                        } else {
                            btn_share.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void showShareView() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        showShare();
                    }
                });
            }
        });

        // Page-driven navigation, each step run on the UI thread; goBack goes through
        // processGoBack so CAS entries and the credit-mall state are honoured.
        house365js.setNavigateListener(new House365JavascriptInterface.NavigateListener() {
            @Override
            public void goBack() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        processGoBack();
                    }
                });
            }

            @Override
            public void goForward() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        webView.goForward();
                    }
                });
            }

            @Override
            public void reload() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        webView.reload();
                    }
                });
            }
        });
        house365js.setOnOpenVrRedPacketListener(new House365JavascriptInterface.OnOpenVrRedPacketListener() {

            // Records an analytics click for every call. Types 1 and 2 save hdid and m, then
            // either send the request at once or log in first with the matching flag, after which
            // onLogin sends it. Any other type does nothing more.
            @Override
            public void openVrRedPacket(String hdid, String m,int type) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.UrlGetActivity", "vrhb-dj", null);
                if(type == 1){
                    boolean isLogin = UserProfile.instance().isLogin();
                    mHdid = hdid;
                    mM = m;
                    if (isLogin) {
                        UrlGetActivity.this.openVrRedPacket();
                    } else {
                        ARouter.getInstance().build("/library/login")
                                .withString("pageId", "UrlGetActivity")
                                .withString("intent_login_from_scene", "newHouseVrMoney")
                                .withInt("flag", REQUEST_VR_LOGN).navigation();
                    }
                }else if(type == 2){
                    boolean isLogin = UserProfile.instance().isLogin();
                    mHdid = hdid;
                    mM = m;
                    if (isLogin) {
                        UrlGetActivity.this.openSecondVrRedPacket();
                    } else {
                        ARouter.getInstance().build("/library/login")
                                .withString("pageId", "UrlGetActivity")
                                .withString("intent_login_from_scene", "newHouseVrMoney")
                                .withInt("flag", REQUEST_VR_ERSF_LOGN).navigation();
                    }
                }
            }
        });
        // Opens the rent-offer publishing screen and marks the login scene for it.
        house365js.setOnPublishListener(new House365JavascriptInterface.OnPublishListener() {
            @Override
            public void onPublishRent() {
                ARouter.getInstance().build("/publish/rentOffer")
                        .withSerializable("type", PublishType.RENT_OFFER)
                        .withString("intent_login_from_scene", "rentHouseUserWantRent")
                        .navigation();
            }
        });
        // Registered after all listeners are set, under the name that the injected scripts use.
        webView.addJavascriptInterface(house365js, "house365js");

        bottom_tool = findViewById(R.id.bottom_tool);
        btn_back = findViewById(R.id.btn_back);
        // The toolbar back button uses webViewGoBack directly, so unlike processGoBack it never
        // closes the screen when no entry is left.
        btn_back.setOnClickListener(view -> webViewGoBack(webView, web_progress));
        btn_forward = findViewById(R.id.btn_forward);
        btn_forward.setOnClickListener(view -> {
            if (webView.canGoForward()) {
                web_progress.setVisibility(View.VISIBLE);
                webView.goForward();
            }
        });
        btn_reload = findViewById(R.id.btn_reload);
        btn_reload.setOnClickListener(view -> {
            web_progress.setVisibility(View.VISIBLE);
            webView.reload();
        });
        // Sets the initial enabled state; this method needs rightBtn and closePage, which are
        // assigned above.
        refreshBackForwordBtnStatus();
        if (getIntent().getBooleanExtra(INTENT_NO_TOOLBAR, true)) {
            bottom_tool.setVisibility(View.GONE);
        }
        super.initView();
    }

    /**
     * Sends hdid and m, shows a loading dialog while waiting and handles errors through
     * RxAndroidUtils. Result 1 with a prize opens VrRedPacketDialog, whose dismissal is recorded;
     * any other result shows the server message if there is one.
     */
    private void openVrRedPacket() {
        RetrofitSingleton.create(BaseUrlService.class).openVrRedPacket(mHdid,mM)
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(RxAndroidUtils.asyncAndDialog(this,R.string.fudai_fetching)).subscribe(root -> {
            if(root != null){
                if (1 == root.getResult()) {
                    KoulingPrizeInfo info = root.getData();
                    if(info != null && info.getPrize() != null){
                        FudaiPrizeInfo prizeInfo = info.getPrize();
                        VrRedPacketDialog dialog = new VrRedPacketDialog.VrRedPacketBuilder(UrlGetActivity.this)
                                .setData(prizeInfo)
                                .build();
                        dialog.setOnDismissListener(d ->
                                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.UrlGetActivity", "vrhb-gb", null));
                        dialog.show();
                    }
                } else {
                    if(!TextUtils.isEmpty(root.getMsg())) {
                        ToastUtils.showShort(root.getMsg());
                    }
                }
            }

        });
    }
    /**
     * Same flow through openEsfVrRedPacket, which also sends the user's mobile number; dismissing
     * this dialog is not recorded.
     */
    private void openSecondVrRedPacket() {
        RetrofitSingleton.create(BaseUrlService.class).openEsfVrRedPacket(mHdid,mM, UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(RxAndroidUtils.asyncAndDialog(this,R.string.fudai_fetching)).subscribe(root -> {
            if(root != null){
                if (1 == root.getResult()) {
                    KoulingPrizeInfo info = root.getData();
                    if(info != null && info.getPrize() != null){
                        FudaiPrizeInfo prizeInfo = info.getPrize();
                        VrRedPacketDialog dialog = new VrRedPacketDialog.VrRedPacketBuilder(UrlGetActivity.this)
                                .setData(prizeInfo)
                                .build();
                        dialog.show();
                    }
                } else {
                    if(!TextUtils.isEmpty(root.getMsg())) {
                        ToastUtils.showShort(root.getMsg());
                    }
                }
            }

        });
    }

    /**
     * Opens the share panel from the inherited share fields, passing a null description or picture
     * as an empty string. For a SingleTaskUrlGetActivity with VR source 1, personal sharing on and
     * a user id present, the share URL gets &user_id= appended and params gets a content JSON of
     * type vr. A known personName also prefixes the title.
     */
    @Override
    public void showShare() {
        Map<String, String> params = new HashMap<>();
        if(this instanceof SingleTaskUrlGetActivity){
            SingleTaskUrlGetActivity activity = ((SingleTaskUrlGetActivity)this);
            int vrFrom = activity.getVrFrom();
            activity.getContextId();
            if(vrFrom == 1 && AppProfile.instance().isOkPersonShare && !TextUtils.isEmpty(UserProfile.instance().getUserId())){
                shareUrlStr = shareUrlStr + "&user_id="+UserProfile.instance().getUserId();
                // A share URL ending in ?m=12 gives content {"type":"vr","id":"12"}; without m,
                // only the type is set.
                Map<String, String> pa = getQueryParams(shareUrlStr);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type","vr");
                    if(pa != null && pa.size() > 0){
                        if(pa.containsKey("m")){
                            jsonObject.put("id",pa.get("m"));
                        }
                    }

                    params.put("content",jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if(!TextUtils.isEmpty(AppProfile.instance().personName) && !TextUtils.isEmpty(titleStr)){
                    titleStr = AppProfile.instance().personName +"给您推荐-"+titleStr;
                }

            }
        }


        ShareOperation.shareWebShow(this,findViewById(android.R.id.content) ,
                titleStr,
                descStr == null ? "" : descStr,
                picUrlStr == null ? "" : picUrlStr,
                shareUrlStr,
                pathStr,
                usernameStr,params);
    }

    /**
     * Needs rightBtn, closePage, btn_back and btn_forward assigned, and returns early only while
     * webView is null. closePage is shown once history exists, unless the finish text is on the
     * right button, and it is never hidden here.
     */
    final void refreshBackForwordBtnStatus() {
        if (webView == null) {
            return;
        }

        if (webView.canGoBack()) {
            CharSequence text = rightBtn.getText();
            if(TextUtils.isEmpty(text)|| !text.equals(getResources().getString(R.string.text_search_finish))){
                closePage.setVisibility(View.VISIBLE);
            }

            btn_back.setEnabled(true);
        } else {
            btn_back.setEnabled(false);
        }

        if (webView.canGoForward()) {
            btn_forward.setEnabled(true);
        } else {
            btn_forward.setEnabled(false);
        }

    }


    /**
     * Lists the local images, reads the start URL and finishes the screen with a toast when the
     * URL is missing. It then normalizes the URL, writes app cookies for it and loads it if
     * java.net.URL accepts it. Otherwise the no-data layout is shown over a blank page.
     */
    @Override
    protected void initData() {
        try {
            String[] re = getAssets().list("common/images");
            if(re != null && re.length > 0){
                localRes = Arrays.asList(re);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        loadFile = getIntent().getStringExtra(INTENT_URL);
        if (TextUtils.isEmpty(loadFile)) {
            ToastUtils.showShort("无法获取链接地址，请稍后重试");
            finish();
            return;
        }

        // The prefix test runs on the raw URL, before checkUrL may add a scheme or a parameter.
        if (loadFile.startsWith(MenuUtil.CREDIT_URL)) {
            isCreditMall = true;
        }
        supportGoBack = getIntent().getBooleanExtra(INTENT_SUPPORT_GO_BACK, true);
        from = getIntent().getStringExtra(INTENT_FROM);
        checkUrL(loadFile);
        setCookie(this, loadFile);
        try {
            // Built only to validate; a MalformedURLException, for example for a URL with no
            // scheme, switches to the error layout.
            URL url = new URL(loadFile);

            webView.loadUrl(loadFile);
        } catch (MalformedURLException e) {
            nodataLayout.setVisibility(View.VISIBLE);
            ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
            ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_loading_web_error);
            webView.loadUrl("about:blank");
        }
        // For this host with both the app and act parameters, the bottom toolbar is hidden
        // whatever the intent flag says.
        if (loadFile.contains("https://m.jalrarix.com/") && loadFile.contains("app=kuaidi") && loadFile.contains("act=list")) {
            bottom_tool.setVisibility(View.GONE);
        }
    }


    /**
     * 清除Cookie<尽量在同步cookie之前调用>
     *
     * @param context 上下文
     * @param url     不需要清理指定域下的cookie可传null
     */
    @SuppressWarnings("deprecation")
    public static void removeCookie(Context context, String url) {
        // Before Lollipop the change goes through CookieSyncManager and is synced at once. From
        // Lollipop on, removeAllCookies runs asynchronously with no callback. With a URL, an empty
        // cookie string is set for it rather than removing cookies by domain.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
            if (TextUtils.isEmpty(url)) {
                cookieManager.removeAllCookie();
            } else {
                cookieManager.setCookie(url, "");
            }
            CookieSyncManager.getInstance().sync();
        } else {
            if (TextUtils.isEmpty(url)) {
                CookieManager.getInstance().removeAllCookies(null);
            } else {
                cookieManager.setCookie(url, "");
            }
        }
    }

    /**
     * 同步一下<为webVIew指定域下>cookie
     *
     * @param context
     */
    public static void setCookie(Context context, String url) {

        // Does nothing for an empty URL. Each value is written as a separate cookie for the URL:
        // app version, device id, city key, a client flag of 1, an api key, and the user id and
        // phone when present. When logged out, those two are set to empty values so earlier values
        // are overwritten. The cookies are then flushed (Lollipop and later) or synced, and any
        // exception is only logged.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {

            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);

            cookieManager.setCookie(url, String.format("android-version=%s", HouseTinkerApplicationLike.getInstance().getVersion()));

            cookieManager.setCookie(url, String.format("android-deviceId=%s", AppProfile.instance().getDeviceID()));

            cookieManager.setCookie(url, String.format("android-cityCode=%s", CityManager.getInstance().getCityKey()));

            cookieManager.setCookie(url, String.format("android-isClient=%s", "1"));

            cookieManager.setCookie(url, "apikey=android");
            if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                cookieManager.setCookie(url, String.format("android-userID=%s", UserProfile.instance().getUserId()));
            } else {
                cookieManager.setCookie(url, "android-userID=");
            }


            if (!TextUtils.isEmpty(UserProfile.instance().getMobile())) {

                cookieManager.setCookie(url, String.format("android-telephone=%s", UserProfile.instance().getMobile()));
            } else {

                cookieManager.setCookie(url, "android-telephone=");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.createInstance(context.getApplicationContext());

                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void checkUrL(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("www.")) {
                loadFile = "http://" + url;
            }
        }

        // 判断ulr 是否需要添加comefrom 参数
        if (!loadFile.contains("comefrom")) {
            if (loadFile.startsWith("http")) {
                if (loadFile.contains("jalrarix.com")) {
                    if (loadFile.contains("?")) {
                        loadFile = loadFile + "&comefrom=android";
                    } else {
                        loadFile = loadFile + "?comefrom=android";
                    }
                }
            }
        }

    }

    /**
     * 生成带系统参数的url
     *
     * @param context
     * @param url
     * @return
     */
    public static String generateUrlWithSystemParam(Context context, String url) {
        // Appends device id, phone, city, version, a fixed api key and the analytics channel as
        // UTF-8 form-encoded parameters, joined with ? or & depending on whether the URL already
        // has a query. A page address with no ? becomes
        // page?deviceid=…&phone=…&city=…&v=…&api_key=android&app_channel=….
        List<BasicNameValuePair> mParams = new ArrayList<>();
        mParams.add(new BasicNameValuePair("deviceid", AppProfile.instance().getDeviceID()));
        mParams.add(new BasicNameValuePair("phone", UserProfile.instance().getMobile()));
        mParams.add(new BasicNameValuePair("city", CityManager.getInstance().getCityKey()));
        mParams.add(new BasicNameValuePair("v", HouseTinkerApplicationLike.getInstance().getVersion()));
        mParams.add(new BasicNameValuePair("api_key", "android"));
        mParams.add(new BasicNameValuePair("app_channel",
                CorePreferences.getInstance(HouseTinkerApplicationLike.getInstance().getApplication()).getCoreConfig().getAnalyseChannel()));
        if (url.indexOf("?") == -1) {
            return url + "?" + URLEncodedUtils.format(mParams, "UTF-8");
        } else {
            return url + "&" + URLEncodedUtils.format(mParams, "UTF-8");
        }
    }

    /**
     * Handles only events tagged with this page's id. Flag 2 re-syncs cookies for the start URL,
     * passes a JSON login-info object to the page's androidCallBack and then calls
     * loginCallback(true). Flags 4 and 5 resume the VR request saved earlier, and other flags are
     * ignored.
     */
    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        if (event.pageId.equals("UrlGetActivity")) {
            switch (event.flag) {
                case REQUEST_LOGIN_RESULTCODE:
                    CorePreferences.DEBUG("Login callback");
                    setCookie(this, loadFile);
                    ClientLoginInfo loginInfo = new ClientLoginInfo();
                    loginInfo.setCityCode(CityManager.getInstance().getCityKey());
                    loginInfo.setCityName(HouseTinkerApplicationLike.getInstance().getCityName());
                    loginInfo.setDeviceId(AppProfile.instance().getDeviceID());
                    loginInfo.setIsclient("1");
                    loginInfo.setTelephone(UserProfile.instance().getMobile());
                    loginInfo.setUserID(UserProfile.instance().getUserId());
                    loginInfo.setVersion(HouseTinkerApplicationLike.getInstance().getVersion());
                    String json = SoapService.getGson().toJson(loginInfo);
                    // Gson output is a JSON object literal, so it is inserted unquoted as the
                    // argument.
                    webView.loadUrl("javascript:androidCallBack(" + json + ")");
                    webView.loadUrl("javascript:loginCallback(true)");

                    break;
                case REQUEST_VR_LOGN:
                    openVrRedPacket();
                    break;
                case REQUEST_VR_ERSF_LOGN:
                    openSecondVrRedPacket();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * The array callback is checked first and wins when it is set. A cancelled or empty pick is
     * reported as null so the page's chooser can open again. The older single-Uri callback is
     * answered the same way and then cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE)
        {
            if (mFilePathCallback != null) {
                Uri picked = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mFilePathCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
                mFilePathCallback = null;
                return;
            }
            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }


    }

    /**
     * Delegates to the page: the script calls window.house365js.goBack unless the page defines
     * goback and it returns a falsy value, in which case the page has consumed the back press.
     */
    @Override
    public void onBackPressed() {
        webView.loadUrl("javascript:{if(typeof goback !== 'function' || goback()){window.house365js.goBack()}}");
    }

    /**
     * With supportGoBack, a visible finish button makes back return to the credit mall. Otherwise
     * the history is walked by webViewGoBack, and the activity's own back handling closes the
     * screen only when that walk moved zero steps. Exceptions from super.onBackPressed are
     * reported to the crash service, not thrown.
     */
    private void processGoBack() {
        if (supportGoBack) {
            if (bottom_tool.getVisibility() == View.VISIBLE) {
                refreshBackForwordBtnStatus();
            }
            if(rightBtn != null && !TextUtils.isEmpty(rightBtn.getText())){
                CharSequence text = rightBtn.getText();
                if(text.toString().equals(getResources().getString(R.string.text_search_finish))){
                    backToCreditMall();
                    setRightBtnStateAndVisible("");
                    return;
                }

            }

            if (webViewGoBack(webView, web_progress) == 0) {
                try {
                    super.onBackPressed();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }

        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Opens assets common/<director>/<name>. It returns null when the file is missing or cannot be
     * opened, which callers treat as a signal to load from the network. The returned stream is
     * handed to WebResourceResponse.
     */
    public InputStream getFromAssets(String director, String name) {

        InputStream is = null;

        try {
            is = getResources().getAssets().open("common/" + director + "/" + name);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return is;
    }

    /**
     * The INTENT_FROM extra; null before initData runs or when it was not passed.
     */
    public String getFrom() {
        return from;
    }


    /**
     * An empty title hides the right button, and any other title shows it with that text at 14 sp;
     * the left button follows through setLeftBtnState.
     */
    final void setRightBtnStateAndVisible(String title) {
        if(rightBtn != null){
            if(TextUtils.isEmpty(title)){
                rightBtn.setVisibility(View.GONE);
            }else {
                rightBtn.setVisibility(View.VISIBLE);
            }
            rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            rightBtn.setText(title);
        }
        setLeftBtnState(title);
    }
    /**
     * The finish text hides the header's left button, leaving the right button as the way back;
     * any other title shows both the left button and closePage.
     */
    private void setLeftBtnState(String title){
        if(!TextUtils.isEmpty(title) && title.equals(getResources().getString(R.string.text_search_finish))){
            head_view.getBtn_left().setVisibility(View.GONE);
        }else {
            closePage.setVisibility(View.VISIBLE);
            head_view.getBtn_left().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the share fields, so the next share click builds defaults in showDefaultShare.
     */
    @Override
    protected void clean() {
        titleStr = null;
        picUrlStr = null;
        descStr = null;
        shareUrlStr = null;
    }

    /**
     * Reloads the intent URL, not the normalized loadFile, and marks the history to be cleared
     * once that load is recorded.
     */
    private void backToCreditMall() {
        needClearHistory = true;
        if(getIntent() != null){
            webView.loadUrl(getIntent().getStringExtra(INTENT_URL));
        }else {
            webView.loadUrl(loadFile);
        }
    }

    /**
     * Returns how many steps back it moved. Walking back from the entry before the current one, it
     * skips CAS login pages and stops at the first other page; an out-of-range index yields null,
     * which ends the search with 0. History A, CAS, B with B current gives step 1 on CAS and step
     * 2 on A, so it calls goBackOrForward(-2) and returns 2. The progress bar is shown whenever
     * back is possible, even if 0 is returned.
     */
    public static int webViewGoBack(WebView webView, View web_progress) {
        int n = 0;
        if (webView != null && webView.canGoBack()) {
            web_progress.setVisibility(View.VISIBLE);
            WebBackForwardList history = webView.copyBackForwardList();
            // 跳过cas登陆页，找到最近一条可返回的历史记录
            int step = 0;
            while (true) {
                step++;
                WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex() - step);
                if(item == null)break;
                if(!item.getUrl().contains("secure.jalrarix.com/cas/login")){
                    n = step;
                    break;
                }
            }

            if (n != 0) {
                webView.goBackOrForward(-n);
            }
        }
        return n;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 打开网页
     */
    public static void startWithTitle(Context context, String title, String url) {
        // TFRouteType URLs go to native routing and never open this screen; any other URL starts
        // it with URL and title.
        if(!TextUtils.isEmpty(url) && url.contains("TFRouteType")){
            RouteUtils.routeTo(context,url,false);
        }else {
            Intent intent = new Intent(context, UrlGetActivity.class);
            intent.putExtra(INTENT_URL, url);
            intent.putExtra(INTENT_TITLE, title);
            context.startActivity(intent);
        }
    }

    /**
     * 打开网页
     */
    public static void startWithTitle(Context context, String title, String url, boolean canGoBack) {
        // Same as the overload above, also passing canGoBack as INTENT_SUPPORT_GO_BACK.
        if(!TextUtils.isEmpty(url) && url.contains("TFRouteType")){
            RouteUtils.routeTo(context,url,false);
        }else {
            Intent intent = new Intent(context, UrlGetActivity.class);
            intent.putExtra(INTENT_URL, url);
            intent.putExtra(INTENT_TITLE, title);
            intent.putExtra(INTENT_SUPPORT_GO_BACK, canGoBack);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the router's result for TFRouteType URLs, otherwise true after starting the
     * activity.
     */
    public static boolean start(Context context, String url) {
        if(!TextUtils.isEmpty(url) && url.contains("TFRouteType")){
           return RouteUtils.routeTo(context,url,false);
        }else {
            Intent intent = new Intent(context, UrlGetActivity.class);
            intent.putExtra(INTENT_URL, url);
            context.startActivity(intent);
            return true;
        }
    }


    /**
     * Parses only the text after the first ?, splits it on & and =, and URL-decodes each key and
     * value. A key without = maps to an empty string, a repeated key keeps its last value, and
     * text after a second = is dropped. Example: p?a=1&b=x%20y&c gives a=1, b=x y and an empty c.
     * UTF-8 is always supported, so the AssertionError is unreachable.
     */
    public static Map<String, String> getQueryParams(String url) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                String query = urlParts[1];
                for (String param : query.split("&")) {
                    String[] pair = param.split("=");
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    String value = "";
                    if (pair.length > 1) {
                        value = URLDecoder.decode(pair[1], "UTF-8");
                    }
                    params.put(key, value);
                }
            }
            return params;
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError(ex);
        }
    }


    /**
     * Builds share data from the header title, a fixed logo image, a fixed slogan and the loaded
     * URL, then opens the share sheet.
     */
    private void showDefaultShare() {
        titleStr = head_view.getTv_center().getText().toString();
        picUrlStr = "http://app.jalrarix.com/d/u/logo/blob.png";
        descStr = "买房卖房，上365淘房";
        shareUrlStr = loadFile;
        showShare();
    }
}
