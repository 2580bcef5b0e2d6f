/*
 * Shows a points-mall web page inside a WebView and bridges it to native screens. preparedCreate
 * takes the start URL from the intent; initView configures caching, storage and callbacks;
 * initData sets a cookie, loads the page and lists the bundled images. CSS, JS and listed images
 * are served from app assets when present, and other links go to app routes, external apps or the
 * WebView. The page drives the header's right button through the house365js bridge, and that
 * button, back presses and backToCreditMall share the button text as a mode flag. onDestroy tears
 * the WebView down after a short delay.
 */
package com.jalrarix.newhouse.ui.user;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.House365JavascriptInterface;
import com.jalrarix.newhouse.ui.UrlGetActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CreditMallActivity extends BaseCommonActivity {
    private static final boolean DEBUG       = false;
    private static final String  TAG         = BaseCommonActivity.class.getName();
    
    /**
     * Intent extra key holding the page URL; backToCreditMall reloads from it.
     */
    public static final String URL = "intent_credit_url";
    private      HeadNavigateView headView;
    
    private NewHouseApplication mApp;
    
    private ObservableWebView        mWebView;
    private WebSettings              webSettings;
    private String mFileUrl     = "http://mall.example/H5/Shopingmall/index.php?s=/Home/Index/index.html";
    private LinearLayout             mNoDataLayout;
    private LinearLayout loadLayout;
    
    private House365JavascriptInterface  mHouse365js;
    private House365JavascriptInterface.OnCreditMallListener onListener;
    
    private House365JavascriptInterface.OnChangeStateListener onChangeStateListener;
    
    private Button rightBtn;
    /**
     * One-shot flag set by backToCreditMall and consumed in doUpdateVisitedHistory, so history is
     * cleared once after the next navigation.
     */
    private boolean needClearHistory;
    
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        
        setContentView(R.layout.activity_credit_mall);
        mApp=(NewHouseApplication) getApplication();
        // Replaces the default URL with the caller's extra before initData loads it.
        mFileUrl = getIntent().getStringExtra(URL);
    }
    
    @SuppressLint({
            "AddJavascriptInterface", "SetJavaScriptEnabled"
    })
    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightBtn = headView.getBtn_right();
        rightBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The button text doubles as its mode: the "finish" text returns to the mall home
                // page, the instructions text asks the page to show its introduction, and either
                // way the button is then hidden.
                if (!TextUtils.isEmpty(rightBtn.getText())) {
                    if (rightBtn.getText().toString().equals(getResources().getString(R.string.text_search_finish)))
                        backToCreditMall();
                    else if (rightBtn.getText().toString().equals(getResources().getString(R.string.credit_mall_instructions)))
                        mWebView.loadUrl("javascript:openIntroductions()");
                    setRightBtnStateAndVisible("");
                }
            }
        });
        mWebView = (ObservableWebView) findViewById(R.id.webview);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Passing true drops disk-cached files too, so each opening starts without earlier cached
        // resources.
        mWebView.clearCache(true);
        webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // Mode 0 is MIXED_CONTENT_ALWAYS_ALLOW, letting HTTPS pages load HTTP subresources.
            webSettings.setMixedContentMode(0);// 允许https页面加载http图片
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        
        // Online, the normal cache policy applies; offline, cached copies are used even when
        // stale, falling back to the network.
        if (DeviceUtil.isNetConnect(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(DirUtils.getDiskFilesDir(this, "jfsc_app_cache").getPath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 5);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String dir = mWebView.getContext().getDir("jfsc_databases", 0).getPath();
        webSettings.setDatabasePath(dir);
    
        loadLayout = (LinearLayout) findViewById(R.id.load_lay);
        mNoDataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
        mNoDataLayout.setBackgroundColor(getResources().getColor(R.color.white));
        ((ImageView) mNoDataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
        ((TextView) mNoDataLayout.findViewById(R.id.tv_nodata)).setText("页面加载失败，请点击重试");
        // Tapping the error placeholder hides it and reloads the current page; onReceivedError
        // shows it again if that load fails too.
        mNoDataLayout.setOnClickListener(new View.OnClickListener() {
    
            @Override
            public void onClick(View v) {
                mNoDataLayout.setVisibility(View.GONE);
                mWebView.reload();
            }
        });
        
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long press, so the WebView's default long-press
                // handling never runs.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading overlay is hidden once progress reaches 50, not at page completion.
                if (newProgress >= 50) {
                    if (loadLayout.getVisibility() == View.VISIBLE) loadLayout.setVisibility(View.GONE);
                }
            }
            
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, // 当前限制
                    long estimatedDatabaseSize, // 预期取得的大小
                    long totalquota,
                    WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the size the page asked for, e.g. an estimate of 1 MB yields a 2 MB
                // quota.
                quotaUpdater.updateQuota(estimatedDatabaseSize * 2);// 扩大 2倍
            }
            
            @Override
            public void onReachedMaxAppCacheSize(long RequiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(RequiredStorage * 2);// 扩大 2倍
            }
            
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Blank titles are ignored so the header keeps its previous text.
                if (!StringUtils.isEmpty(title.trim())) {
                    headView.setTvTitleText(title);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
    
            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    if (url.indexOf(".css") != -1) {
                        // 优先从本地资源加载，找不到时交由默认网络加载
                        InputStream is = getFromAssets("css", url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".css") + 4));
                        // getFromAssets returns null when neither asset folder has the file, so
                        // the request falls through to the network.
                        if (is == null) {
                            return super.shouldInterceptRequest(view, url);
                        } else {
                            return new WebResourceResponse("text/css", "utf-8", is);
                        }
                    } else if (url.indexOf(".js") != -1) {
                        InputStream is = getFromAssets("js", url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".js") + 3));
                        if (is == null) {
                            return super.shouldInterceptRequest(view, url);
                        } else {
                            return new WebResourceResponse("text/javascript", "utf-8", is);
                        }
                    } else if (url.endsWith(".png") || url.endsWith(".jpg")) {
                        String picName = url.substring(url.lastIndexOf("/") + 1, url.length());
                        // Images are taken from assets only when their file name appears in
                        // localRes, which initData fills; before that, or when the list is empty,
                        // every image is fetched normally.
                        if (localRes != null && localRes.size() > 0) {
                            if (localRes.contains(picName)) {
                                InputStream is = getFromAssets("images", picName);
                                if (is == null) {
                                    return super.shouldInterceptRequest(view, url);
                                } else {
                                    return new WebResourceResponse("text/javascript", "utf-8", is);
                                }
                            } else {
                                return super.shouldInterceptRequest(view, url);
                            }
                        } else {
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
                if (null != mWebView && !TextUtils.isEmpty(mWebView.getTitle())) {
                    try {
                        String cdf = "http://";
                        String cut = url.substring(cdf.length());
                        if (!cut.equals(mWebView.getTitle())) {
                            headView.setTvTitleText(mWebView.getTitle());
                        }
                    } catch (Exception e) {
                    }
                }
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation ends "finish" mode, hiding the right button and showing the left
                // one again.
                if (rightBtn != null && !TextUtils.isEmpty(rightBtn.getText()) && rightBtn.getText().toString().equals(getResources().getString(R.string.text_search_finish))) {
                    setRightBtnStateAndVisible("");
                }

                CorePreferences.DEBUG("url:" + url);
                boolean result = true;
                // RouteUtils.routeTo gets the first chance; when it handles the URL nothing else
                // happens and true is returned.
                if (TextUtils.isEmpty(url) || !RouteUtils.routeTo(CreditMallActivity.this, url, false)) {
                    mNoDataLayout.setVisibility(View.GONE);
                    // HTTP(S) links that UrlUtil reports as a MIME type open through an external
                    // intent; all other web links load in this WebView, and true is returned since
                    // the load is done manually.
                    if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                        if(!TextUtils.isEmpty(url)){
                            boolean isMIMEType = false;
                            try {
                                isMIMEType=UrlUtil.isMIMEType(url);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if(isMIMEType){
                                startActivity(IntentUtil.getUriIntent(CreditMallActivity.this,url));
                                return true;
                            }
                        }
                        view.loadUrl(url);
                    } else {
                        // Other schemes are parsed as intent URIs. BROWSABLE plus a null component
                        // lets the system choose the target instead of the named component. A URI
                        // that cannot be parsed returns false, so the WebView tries it itself; a
                        // missing handler is only logged.
                        Intent intent;
                        try {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                            result = false;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return result;
            }
    
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error shows the retry placeholder over the page.
                mNoDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Runs after the home page loaded by backToCreditMall is recorded, so clearing
                // here leaves only that page and back then finishes the activity.
                if (needClearHistory) {
                    needClearHistory = false;
                    mWebView.clearHistory();
                }
            }
        });
        mHouse365js = new House365JavascriptInterface(this, mApp);
        onListener = new House365JavascriptInterface.OnCreditMallListener() {
    
            @Override
            public void onLogin(int reqCode) {
                Intent intent = new Intent(CreditMallActivity.this, UserLoginActivity.class);
                // The request code comes from the page; onActivityResult only acts on code 2.
                startActivityForResult(intent, reqCode);
            }

            @Override
            public void onBend() {

            }

            @Override
            public void onClose() {
                finish();
            }
    
            @Override
            public void onShare(String shareTitle, String newsPicUrl, String newsSummary, String shareURL) {
                if(!TextUtils.isEmpty(shareURL)){
                    ShareOperation.shareJFSC(CreditMallActivity.this, findViewById(android.R.id.content),
                            shareTitle + "   ", newsSummary, newsPicUrl,
                            shareURL, mApp);
                }else{
                    showToast("暂无分享链接");
                }
            }
        };
        
        onChangeStateListener = new House365JavascriptInterface.OnChangeStateListener() {
            
            @Override
            public void DHWC() {
                // Called from the page to enter "finish" mode: right button shows the finish text
                // and the left button is hidden.
                setRightBtnStateAndVisible(getResources().getString(R.string.text_search_finish));
            }
            
            @Override
            public void RHZQTJB() {
                // Called from the page to show the instructions button; the left button stays
                // visible.
                setRightBtnStateAndVisible(getResources().getString(R.string.credit_mall_instructions));
            }
            
        };
        
        mHouse365js.setOnCreditMallListener(onListener);
        mHouse365js.setOnChangeStateListener(onChangeStateListener);
        // Exposes the bridge to page scripts as window.house365js; the listeners must be set
        // first, since the page calls back through them.
        mWebView.addJavascriptInterface(mHouse365js, "house365js");
    }
    
    /**
     * 设置右上角按钮状态和是否显示
     * 
     * @param rightText 按钮内容
     */
    private void setRightBtnStateAndVisible(String rightText) {
        if (rightBtn != null) {
            if (TextUtils.isEmpty(rightText))
                rightBtn.setVisibility(View.GONE);
            else
                rightBtn.setVisibility(View.VISIBLE);
            // Text size is reset to 14sp each time, whatever the header set before.
            rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rightBtn.setText(rightText);
        }
        // Keeps the left button in step: hidden only while the right button shows the finish text.
        setLeftBtnState(rightText);
    }
    
    /**
     * 设置左边按钮状态和是否显示
     * 
     * @param rightText 右边按钮内容
     */
    private void setLeftBtnState(String rightText) {
        if (!TextUtils.isEmpty(rightText) && rightText.equals(getResources().getString(R.string.text_search_finish)))
            headView.getBtn_left().setVisibility(View.GONE);
        else
            headView.getBtn_left().setVisibility(View.VISIBLE);
    }
    
    private void backToCreditMall() {
        needClearHistory = true;
        // Prefers the intent's URL, so the page reloaded is the one this screen was opened with.
        if (getIntent() != null)
            mWebView.loadUrl(getIntent().getStringExtra(URL));
        else
            mWebView.loadUrl(mFileUrl);
    }
    
    /**
     * Null or empty means no bundled image is used.
     */
    private List<String> localRes; // 本地 creditmall/images 下的图片文件名
    
    /**
     * Looks up creditmall/<folder>/<name> first, then common/<folder>/<name>; returns an open
     * stream the caller must hand on or close, or null when both lookups fail.
     */
    public InputStream getFromAssets(String css, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = getResources().getAssets().open("creditmall/" + css + "/" + fileName);
        } catch (FileNotFoundException e) {
            try {
                // Only a missing file triggers this fallback; other IO errors return null at once.
                inputStream = getResources().getAssets().open("common/" + css + "/" + fileName);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
        
    }
    
    @Override
    protected void initData() {
        // Sets the cookie before the first load so the initial request carries it; mWebView must
        // already exist from initView.
        UrlGetActivity.setCookie(this,mFileUrl);
        mWebView.loadUrl(mFileUrl);
        String test[] = null;
        try {
            // Lists file names only, such as "logo.png", matching the names cut from request URLs.
            test = getAssets().list("creditmall/images");
            if (test != null && test.length > 0) localRes = Arrays.asList(test);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // Notifies the page through its own onResume() script function after the WebView resumes.
        mWebView.loadUrl("javascript:onResume()");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        // Notifies the page through its onPause() script function; this call comes after
        // mWebView.onPause().
        mWebView.loadUrl("javascript:onPause()");
    }
    
    
    @SuppressWarnings("deprecation")
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            // Teardown waits for the zoom controls timeout; super.onDestroy runs first, so the
            // Runnable executes after the activity is destroyed.
            final long delay = ViewConfiguration.getZoomControlsTimeout();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ViewGroup vg = (ViewGroup) mWebView.getParent();
                    if (vg != null) vg.removeView(mWebView);
                    mWebView.removeAllViews();
                    try {
                        // Errors from destroy are swallowed so the field is still cleared.
                        mWebView.destroy();
                    } catch (Throwable ex) {
                    }
                    mWebView = null;
                }
            }, delay);
        }
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        if (mWebView != null) {
            // In "finish" mode, back returns to the mall home instead of stepping through history
            // or closing.
            if (rightBtn != null && !TextUtils.isEmpty(rightBtn.getText())
                    && rightBtn.getText().toString().equals(getResources().getString(R.string.text_search_finish))) {
                backToCreditMall();
                setRightBtnStateAndVisible("");
                return;
            }
            // Otherwise back walks the WebView's history and finishes the activity only when none
            // is left.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if(RESULT_OK==resultCode){
                    // After a successful login, tells the page through loginCallback(true) and
                    // refreshes the cookie; a cancelled login leaves the page untouched.
                    mWebView.loadUrl("javascript:loginCallback(true)");
                    UrlGetActivity.setCookie(this,mFileUrl);
                }
                break;
        } 
    }
}
