/*
 * Shows a web page passed in by Intent extras inside a WebView, adding cookies and a
 * comefrom=android query parameter about the app, device and user before loading. initView builds
 * the WebView, its clients, the house365js JavaScript bridge and the bottom back, forward and
 * reload bar; initData reads the extras, rewrites the address and loads it, so it needs the views
 * initView created. Page callbacks wire the share button, take the title, serve some css, js and
 * image requests from bundled assets, and send non-web links to other apps. onActivityResult
 * completes the two round trips started here: login, which re-sends cookies and calls the page's
 * androidCallBack, and the image picker, whose result goes back to whichever upload callback is
 * waiting.
 */
package com.jalrarix.newhouse.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrarix.common.util.DirUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.IntentUtil;
import com.jalrarix.core.util.UrlUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.ObservableWebView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.ClientLoginInfo;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlGetActivity extends BaseCommonActivity {
    /**
     * Intent extra keys read by initData and initView; INTENT_URL is the address to load, and
     * INTENT_ORIGINAL_URL is preferred over it as the address to share.
     */
    public static String INTENT_ORIGINAL_URL = "original_url",
            INTENT_URL = "url",
            INTENT_TITLE = "title",
            INTENT_NO_SHARE = "no_share",
            INTENT_NO_TOOLBAR = "no_toolbar",
            INTENT_SUPPORT_GO_BACK = "support_go_back",
            INTENT_FROM = "from";

    /**
     * Request code handled in onActivityResult for the login screen opened from the page through
     * the bridge's onLogin; only this code gets the cookie refresh and the androidCallBack call.
     */
    public static final int REQUEST_LOGIN_RESULTCODE = 2;
    public static final int REQUEST_BIND_RESULTCODE = 3;

    private HeadNavigateView head_view;
    private View nodataLayout;
    private ProgressBar web_progress;
    private ObservableWebView webView;

    private View bottom_tool;
    private View btn_back, btn_forward, btn_reload;

    /**
     * loadFile starts as the INTENT_URL extra and is rewritten by checkUrL into the address
     * actually loaded, cookied and used as the share fallback.
     */
    private String original_url, loadFile;
    private boolean disableShare;
    private WebSettings webSettings;
    /**
     * Asset names under common/images, filled by initData; it stays null when the folder is empty
     * or cannot be listed, and shouldInterceptRequest then serves no local images.
     */
    private List<String> localRes;
    private boolean supportGoBack;
    private String from;
    private House365JavascriptInterface house365js;
    /**
     * At most one pending upload callback of each kind; the single-Uri one serves openFileChooser
     * and the array one serves onShowFileChooser, and onActivityResult answers and clears
     * whichever is set.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Request code for the image picker, distinct from the login code 2 and the bind code 3.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.webview_layout);
    }

    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Calls a page-level onResume() function so the page can react to the activity returning;
        // onPause below does the same with onPause().
        webView.loadUrl("javascript:onResume()");
    }

    protected void onPause() {
        super.onPause();
        webView.onPause();
        webView.loadUrl("javascript:onPause()");
    }

    protected void onDestroy() {
        if (webView != null) {
            // Hides the view at once but detaches and destroys it only after the zoom controls
            // timeout, so its zoom controls can finish before destroy; super.onDestroy runs before
            // that delayed step.
            webView.setVisibility(View.GONE);
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ViewGroup parent = (ViewGroup) webView.getParent();
                    if (parent != null) {
                        parent.removeView(webView);
                    }
                    webView.removeAllViews();
                    webView.destroy();
                    // Clearing the field makes refreshBackForwordBtnStatus skip any later call
                    // instead of touching a destroyed view.
                    webView = null;
                }
            }, timeout);
        }
        super.onDestroy();
    }


    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        // An explicit title extra wins; otherwise a default string is shown until onReceivedTitle
        // or onPageFinished replaces it with the page title.
        if (!StringUtils.isEmpty(getIntent().getStringExtra(INTENT_TITLE))) {
            head_view.setTvTitleText(getIntent().getStringExtra(INTENT_TITLE));
        } else {
            head_view.setTvTitleText(R.string.text_urlget_title);
        }

        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nodataLayout = findViewById(R.id.nodata_layout);
        web_progress = (ProgressBar) findViewById(R.id.web_progress);
        webView = (ObservableWebView) findViewById(R.id.webview);
        // Clears the cache on every open, so cached pages are read again from the network or the
        // app cache path set below.
        webView.clearCache(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        // With no connection the WebView falls back to cached content instead of failing at once.
        if (DeviceUtil.isNetConnect(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(DirUtils.getDiskFilesDir(this, "web_app_cache").getPath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String dir = webView.getContext().getDir("web_databases", Context.MODE_PRIVATE)
                .getPath();
        webSettings.setDatabasePath(dir);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar is hidden once half the page has loaded, not at 100, and the
                // nav buttons are re-checked each time, since history may have changed.
                if (newProgress >= 50) {
                    if (web_progress.getVisibility() == View.VISIBLE) {
                        web_progress.setVisibility(View.GONE);
                    }
                    refreshBackForwordBtnStatus();
                }
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the size the page asked for, so the next small growth does not ask
                // again; the app cache callback below does the same with spaceNeeded.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                                 WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Points the share button at original_url, or at the loaded address when no
                // original was given; makeDefaultShare may later replace this with what the page
                // itself reports.
                if (!disableShare) {
                    View decorView = UrlGetActivity.this.findViewById(android.R.id.content);
                    String shareUrl = original_url;
                    if (StringUtils.isEmpty(original_url)) {
                        shareUrl = loadFile;
                    }

                    ShareOperation.shareNew(UrlGetActivity.this, decorView, "365淘房", title, shareUrl, null,
                            head_view.getBtn_right(), null, null, null);
                }
                // A title from the Intent is never overwritten; a blank or whitespace-only page
                // title is ignored.
                if (TextUtils.isEmpty(getIntent().getStringExtra(INTENT_TITLE)) && !StringUtils.isEmpty(title.trim())) {
                    head_view.setTvTitleText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Any earlier request still waiting is answered with null before the new callback
                // replaces it, so it is not left open.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                // Always asks for images, whatever accept types the page gave; the pick comes back
                // in onActivityResult under FILECHOOSER_RESULTCODE.
                startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
                return true;
            }

            //扩展浏览器上传文件，结果在 onActivityResult 中返回
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // Single-Uri variant of the upload request; onActivityResult answers it only when
                // no array callback is pending.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                InputStream is = null;
                try {
                    if (url.indexOf(".css") != -1) {
                        is = getFromAssets("css", url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".css") + 4));
                        // When the asset is missing getFromAssets returns null and the request
                        // falls through to the network.
                        if (is != null) {
                            return new WebResourceResponse("text/css", "utf-8", is);
                        }
                    } else if (url.indexOf(".js") != -1) {
                        is = getFromAssets("js", url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".js") + 3));
                        if (is != null) {
                            return new WebResourceResponse("text/javascript", "utf-8", is);
                        }
                    } else if (url.endsWith(".png") || url.endsWith(".jpg")) { //读取assets目录下的图片资源
                        String needFile = url.substring(url.lastIndexOf("/") + 1, url.length());
                        if (localRes != null && localRes.size() > 0) {
                            if (localRes.contains(needFile)) {

                                is = getFromAssets("images", needFile);
                                if (is != null) {
                                    return new WebResourceResponse("text/javascript", "utf-8", is);
                                }
                            }
                        } else {
                            return super.shouldInterceptRequest(view, url);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in name parsing or asset lookup lets the request go to the
                    // network as usual.
                    e.printStackTrace();
                }

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Queried on every finished load, so share data from each new page replaces the
                // previous one.
                makeDefaultShare();
                if (TextUtils.isEmpty(getIntent().getStringExtra(INTENT_TITLE)) && !TextUtils.isEmpty(webView.getTitle())) {
                    try {
                        String http = "http://";
                        if (!url.substring(http.length()).equals(webView.getTitle())) {
                            head_view.setTvTitleText(webView.getTitle());
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CorePreferences.DEBUG("url:" + url);

                //非http链接交给其他应用处理
                if (!URLUtil.isHttpUrl(url)
                        && !URLUtil.isHttpsUrl(url)) {

                    try {
                        // Links that are not http or https, such as tel: or intent: links, are
                        // parsed as intents and handed to other apps.
                        Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector and adding the browsable category
                        // means the link can only open apps that accept browsable links, not a
                        // component the link itself names.
                        i.setComponent(null);
                        i.setSelector(null);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning false when no app can take the link lets the WebView handle it
                        // itself.
                        return false;
                    }
                    return true;
                }

                //处理mime类型的url
                boolean isMime = false;
                try {
                    isMime = UrlUtil.isMIMEType(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When UrlUtil reports the URL as a MIME type, the intent built by IntentUtil
                // handles it instead of the WebView; an exception during the check counts as not
                // MIME.
                if (isMime) {
                    startActivity(IntentUtil.getUriIntent(UrlGetActivity.this, url));
                    return true;
                }
                web_progress.setVisibility(View.VISIBLE);
                // Ordinary web links load in this same view with the progress bar shown, and true
                // tells the WebView not to load it a second time.
                view.loadUrl(url);

                return true;
            }

        });
        // Bridge exposed to page scripts as window.house365js; makeDefaultShare reads share data
        // back through its setValue and getValue pair.
        house365js = new House365JavascriptInterface(this, (NewHouseApplication) mApplication);

        house365js.setOnCreditMallListener(new House365JavascriptInterface.OnCreditMallListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onShare(final String title, final String picUrl, final String desc, final String shareUrl) {
                // Bridge callbacks arrive off the UI thread, so the share button is updated
                // through the WebView's post.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty share URL from the page hides the share button rather than
                        // sharing nothing.
                        if (!TextUtils.isEmpty(shareUrl)) {
                            ShareOperation.share(UrlGetActivity.this, findViewById(android.R.id.content), title, desc == null ? "" : desc, picUrl == null ? "" : picUrl, head_view.getBtn_right(), null, null, null, shareUrl);
                        } else {
                            head_view.getBtn_right().setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onLogin(int reqCode) {
                Intent intent = new Intent(UrlGetActivity.this, UserLoginActivity.class);
                // The page picks the request code; onActivityResult handles only
                // REQUEST_LOGIN_RESULTCODE.
                startActivityForResult(intent, reqCode);
            }

            @Override
            public void onBend() {

            }
        });

        webView.addJavascriptInterface(house365js, "house365js");
        bottom_tool = findViewById(R.id.bottom_tool);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (webView.canGoBack()) {
                    // Shows the progress bar before navigating; onProgressChanged hides it again
                    // at 50 percent. Forward and reload below do the same.
                    web_progress.setVisibility(View.VISIBLE);
                    webView.goBack();
                }
            }
        });
        btn_forward = findViewById(R.id.btn_forward);
        btn_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (webView.canGoForward()) {
                    web_progress.setVisibility(View.VISIBLE);
                    webView.goForward();
                }
            }
        });
        btn_reload = findViewById(R.id.btn_reload);
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                web_progress.setVisibility(View.VISIBLE);
                webView.reload();
            }
        });
        // Both buttons start disabled because the new view has no history yet.
        refreshBackForwordBtnStatus();

        if (getIntent().getBooleanExtra(INTENT_NO_TOOLBAR, false)) {
            bottom_tool.setVisibility(View.GONE);
        }
    }

    private void refreshBackForwordBtnStatus() {
        // webView is null after onDestroy's delayed cleanup, when there is nothing to refresh.
        if (webView != null) {
            if (webView.canGoBack()) {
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
    }

    @Override
    protected void initData() {
        try {
            String[] localStrs = getAssets().list("common/images");
            if (localStrs != null && localStrs.length > 0) {
                localRes = Arrays.asList(localStrs);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Share is on, and back goes through page history, unless the Intent says otherwise.
        disableShare = getIntent().getBooleanExtra(INTENT_NO_SHARE, false);
        original_url = getIntent().getStringExtra(INTENT_ORIGINAL_URL);
        loadFile = getIntent().getStringExtra(INTENT_URL);
        supportGoBack = getIntent().getBooleanExtra(INTENT_SUPPORT_GO_BACK, true);
        from = getIntent().getStringExtra(INTENT_FROM);

        // Rewrites loadFile before cookies are set, so the cookies and the load both use the final
        // address.
        checkUrL(loadFile);
        setCookie(UrlGetActivity.this, loadFile);

        try {
            // Parses the address only to reject malformed ones: those show the no-data message
            // over a blank page instead of loading.
            new URL(loadFile);
            webView.loadUrl(loadFile);
        } catch (MalformedURLException e) {
            nodataLayout.setVisibility(View.VISIBLE);
            ((ImageView) (nodataLayout.findViewById(R.id.iv_nodata)))
                    .setImageResource(R.drawable.ico_nodata);
            ((TextView) (nodataLayout.findViewById(R.id.tv_nodata))).setText(R.string.text_loading_web_error);
            webView.loadUrl("about:blank");
        }

        //判断是否是H5端的快递功能
        if (loadFile.contains("http://m.jalrarix.com/") && loadFile.contains("app=kuaidi") && loadFile.contains("act=list")) {
            bottom_tool.setVisibility(View.GONE);
        }
    }

    /**
     * 清除cookie
     */
    public static void removeCookie(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Before API 21 changes must be synced through CookieSyncManager, which has to be created
        // first; newer versions use removeAllCookies. An empty url clears every cookie; otherwise
        // a cookie with an empty value is set for that url.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
            if (TextUtils.isEmpty(url)) {
                cookieManager.removeAllCookie();//移除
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
     * 设置cookie
     */
    public static void setCookie(Context context, String url) {
        // Null or empty addresses are skipped, since cookies need a URL to attach to.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            NewHouseApplication newApp = NewHouseApplication.getInstance();
            // Each call adds one name=value cookie for the URL's domain, so seven separate cookies
            // are set.
            cookieManager.setCookie(url, String.format("android-version=%s", newApp.getVersion()));
            cookieManager.setCookie(url, String.format("android-deviceId=%s", newApp.getDeviceId_2()));
            cookieManager.setCookie(url, String.format("android-cityCode=%s", newApp.cityManager.getCityKey()));
            cookieManager.setCookie(url, String.format("android-isClient=%s", "1"));
            cookieManager.setCookie(url, "apikey=android");
            if (!TextUtils.isEmpty(newApp.userProfile.getUserId())) {
                cookieManager.setCookie(url, String.format("android-userID=%s", newApp.userProfile.getUserId()));
            } else {
                // A logged-out user still gets empty userID and telephone cookies, which overwrite
                // values left by an earlier login.
                cookieManager.setCookie(url, "android-userID=");
            }
            if (!TextUtils.isEmpty(newApp.userProfile.getMobile())) {
                cookieManager.setCookie(url, String.format("android-telephone=%s", newApp.userProfile.getMobile()));
            } else {
                cookieManager.setCookie(url, "android-telephone=");
            }
            // Writes the cookies to storage before the page loads; API 21 and up use flush, older
            // versions use CookieSyncManager.
            if (Build.VERSION.SDK_INT >= 21) {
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
        if (!TextUtils.isEmpty(url) && url.startsWith("www.")) {
            loadFile = "http://" + url;
        }

        if (!loadFile.contains("comefrom") && loadFile.startsWith("http")) {
            if (loadFile.contains("?")) {
                loadFile += "&comefrom=android";
            } else {
                loadFile += "?comefrom=android";
            }
        }
    }

    private void makeDefaultShare() {
        if (!disableShare) {
            CorePreferences.DEBUG("Getting share info from js.");
            // The script runs only when the bridge is present and asks the page's own isShare,
            // getShareTitle, getShareUrl, getShareImg and getShareDesc functions, storing each
            // result in the bridge under its key.
            String execJS = "javascript:if (window.house365js) {" +
                    "    window.house365js.setValue('isShare', isShare());" +
                    "    window.house365js.setValue('shareTitle', getShareTitle());" +
                    "    window.house365js.setValue('shareUrl', getShareUrl());" +
                    "    window.house365js.setValue('shareImg', getShareImg());" +
                    "    window.house365js.setValue('shareDesc', getShareDesc());" +
                    "}";
            webView.evaluateJavascript(execJS, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The values are read back from the bridge after the script has run, not from
                    // the script's return value.
                    String isShare = house365js.getValue("isShare");
                    String shareTitle = house365js.getValue("shareTitle");
                    String shareUrl = house365js.getValue("shareUrl");
                    String shareImg = house365js.getValue("shareImg");
                    String shareDesc = house365js.getValue("shareDesc");
                    CorePreferences.DEBUG(isShare + "Share info from js: " +
                            shareTitle + ", " + shareUrl + ", " + shareImg + ", " + shareDesc);
                    // Only the exact string false hides the share button; an empty value keeps
                    // sharing on.
                    if (!TextUtils.isEmpty(isShare) && isShare.equals("false")) {
                        head_view.getBtn_right().setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(shareUrl)) {
                            // When the page gives no share URL the original address is used, and
                            // nothing is shared unless a title was given.
                            shareUrl = original_url;
                        }
                        if (!TextUtils.isEmpty(shareTitle)) {
                            ShareOperation.share(UrlGetActivity.this, findViewById(android.R.id.content), shareTitle, shareDesc == null ? "" : shareDesc, shareImg == null ? "" : shareImg, head_view.getBtn_right(), null, null, null, shareUrl);
                        }
                    }
                }
            });
        }
    }

    public static String generateUrlWithSystemParam(Context context, String url) {
        NewHouseApplication app = null;
        // The context must be an Activity whose application is NewHouseApplication, or that
        // application itself; any other context fails the cast.
        if (context instanceof Activity) {
            app = (NewHouseApplication) ((Activity) context).getApplication();
        } else {
            app = (NewHouseApplication) context;
        }
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("deviceid", app.getDeviceId_2()));
        olist.add(new BasicNameValuePair("phone", app.userProfile.getMobile()));
        olist.add(new BasicNameValuePair("city", app.cityManager.getCityKey()));
        olist.add(new BasicNameValuePair("v", app.getVersion()));
        olist.add(new BasicNameValuePair("api_key", "android"));
        olist.add(new BasicNameValuePair("app_channel", CorePreferences.getInstance(app).getCoreConfig().getAnalyseChannel()));

        if (url.indexOf("?") == -1) {
            url = url + "?" + URLEncodedUtils.format(olist, "UTF-8");
        } else {
            url = url + "&" + URLEncodedUtils.format(olist, "UTF-8");
        }

        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN_RESULTCODE) {
            CorePreferences.DEBUG("Login callback");
            boolean isLoginSucc = (resultCode == RESULT_OK);
            // Closing the login screen without logging in also closes this page.
            if (!isLoginSucc) {
                finish();
            } else {
                // Re-sends cookies first so the new user ID and phone are set before the page is
                // told about the login.
                setCookie(UrlGetActivity.this, loadFile);

                NewHouseApplication newApp = NewHouseApplication.getInstance();
                ClientLoginInfo clientInfo = new ClientLoginInfo();
                clientInfo.setCityCode(newApp.cityManager.getCityKey());
                clientInfo.setCityName(newApp.getCityName());
                clientInfo.setDeviceId(newApp.getDeviceId_2());
                clientInfo.setIsclient("1");
                clientInfo.setTelephone(newApp.userProfile.getMobile());
                clientInfo.setUserID(newApp.userProfile.getUserId());
                clientInfo.setVersion(newApp.getVersion());
                String jsonString = new Gson().toJson(clientInfo);
                // Gson output is a JSON object literal, so it can be passed straight as the
                // argument of the page's androidCallBack.
                webView.loadUrl("javascript:androidCallBack(" + jsonString + ")");

            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mFilePathCallback != null) {
                // A cancel or empty result passes null, which ends the upload request without a
                // file; otherwise the picked URI is wrapped in a one-element array.
                Uri picked = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                mFilePathCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
                mFilePathCallback = null;
                // The array callback takes priority, and returning here keeps the same result from
                // also going to mUploadMessage.
                return;
            }
            if (null == mUploadMessage) {
                return;
            }
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public void onBackPressed() {
        // By default, back steps through the page history first and leaves the activity only when
        // there is nothing to go back to.
        if (supportGoBack) {
            if (bottom_tool.getVisibility() == View.VISIBLE) {
                refreshBackForwordBtnStatus();
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public InputStream getFromAssets(String parentDir, String fileName) {
        InputStream inputStream = null;
        try {
            // Opens common/<parentDir>/<fileName> from assets and returns null on any failure; the
            // stream is handed to WebResourceResponse, which reads from it.
            inputStream = getResources().getAssets().open("common/" + parentDir + "/" + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Returns the INTENT_FROM extra as read in initData, or null when the Intent had none.
     */
    public String getFrom() {
        return from;
    }

}
