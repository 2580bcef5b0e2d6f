/*
 * Shows a news topic page in a WebView. initData reads the id, type, channel, thumbnail and title
 * extras and starts GetNewsTask. That task fetches the News record in the background and, on
 * success, stores it in topNews and original_url, writes client cookies for that address, loads it
 * and sets up the bottom toolbar. The WebView clients keep same-host links inside the view, send
 * other links and intent URIs to other activities, and rebuild the share data each time a page
 * title arrives. The JavaScript bridge can start a login screen, and the result is passed back to
 * the page through a javascript: URL.
 */
package com.jalrarix.newhouse.ui.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.IntentUtil;
import com.jalrarix.core.util.UrlUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.ObservableWebView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.House365JavascriptInterface;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.news.view.NewsBottomToolbarView;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * 新闻专题详情
 */
public class NewsTopicDetailActivity extends BaseCommonActivity {
    /**
     * Extra keys for the launching intent. The page address is not read from INTENT_URL; it comes
     * from the News record that GetNewsTask fetches.
     */
    public final static String INTENT_URL = "news_url";
    public final static String INTENT_TITLE = "news_title";
    public final static String INTENT_CHANNEL = "channel";
    public final static String INTENT_SHARE_THUMB_PIC = "share_thumb_pic";
    public final static String INTENT_ID = "id";
    private ProgressBar                web_progress;
    private ObservableWebView          webView;
    private News                       topNews;
    private HeadNavigateView           headView;
    private String                     newsId;
    private String                     newsType;
    private NewsBottomToolbarView      bottomBar;
    private String                     title;                       // title
    private int                        channel;                     // channel
    private String                     shareThumbPic;               // thumbPic
    /**
     * Topic address from the fetched News. shouldOverrideUrlLoading compares clicked links against
     * its host, and it is passed to the toolbar as the share link.
     */
    private String                     original_url;                // 原文地址
    private String[]                   splitAddress;

    private House365JavascriptInterface mHouse365js;
    private static final boolean       DEBUG = false;

    /**
     * Last vertical scroll offset reported by the WebView, kept so the next callback can compare
     * against it.
     */
    private int                        currY;                       // 滚动

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.news_topic_detail);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            // 等缩放控件超时后再销毁WebView
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                            // Hides, empties and destroys the view, then clears the field so later
                            // null checks see it as gone.
                            webView.setVisibility(View.GONE);
                            webView.removeAllViews();
                            webView.destroy();
                            webView = null;
                }
            }, timeout);
        }
        super.onDestroy();
    }

    /**
     * Writes client cookies for url so the loaded page can read them: app version, device id, city
     * key, a client flag, an api key, and the user id and phone. The user id and phone are left
     * empty when the profile lacks them. The store is then persisted with flush on Lollipop and
     * later, or with CookieSyncManager on older releases. An empty url does nothing, and any
     * exception closes the activity.
     */
    private void setCookie(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                // 版本号
                NewHouseApplication nwa = NewHouseApplication.getInstance();
                cookieManager.setCookie(url, String.format("android-version=%s", nwa.getVersion()));
                // 设备ID
                cookieManager.setCookie(url, String.format("android-deviceId=%s", nwa.getDeviceId_2()));
                // 城市cityCode
                cookieManager.setCookie(url, String.format("android-cityCode=%s", nwa.cityManager.getCityKey()));
                cookieManager.setCookie(url, String.format("android-isClient=%s", "1"));
                cookieManager.setCookie(url, "apikey=android");
                // 用户ID
                if (!TextUtils.isEmpty(nwa.userProfile.getUserId()))
                    cookieManager.setCookie(url, String.format("android-userID=%s", nwa.userProfile.getUserId()));
                else
                    cookieManager.setCookie(url, "android-userID=");

                if (!TextUtils.isEmpty(nwa.userProfile.getMobile()))
                    cookieManager.setCookie(url, String.format("android-telephone=%s", nwa.userProfile.getMobile()));
                else
                    cookieManager.setCookie(url, "android-telephone=");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    cookieManager.flush();
                else {
                    CookieSyncManager.createInstance(context.getApplicationContext());
                    CookieSyncManager.getInstance().sync();
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right header button opens the comment list. GetNewsTask hides it when the topic has
        // comments turned off.
        headView.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewsComment();
            }
        });
        webView = (ObservableWebView) findViewById(R.id.webview);
        web_progress = (ProgressBar) findViewById(R.id.web_progress);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The page and the bridge registered at the end of this method need JavaScript and DOM
        // storage. LOAD_NO_CACHE makes every load go to the network.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // On Lollipop and later, lets an HTTPS page load some HTTP subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setOnScrollListener(mWebViewScrollListener);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                shareTopic();  // 标题，分享用
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar is hidden once loading passes the halfway point, before
                // onPageFinished fires.
                if (newProgress>50) {
                web_progress.setVisibility(View.INVISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                web_progress.setVisibility(View.INVISIBLE);
                // The bottom toolbar stays hidden until the first page finishes loading.
                findViewById(R.id.bottom_event_layout).setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean override = true;
                CorePreferences.DEBUG("url:" + url);
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)){
                    if (!url.contains("comefrom")){
                        if (url.contains("?")){
                            url += "&comefrom=android";
                        }else {
                            url += "?comefrom=android";
                        }
                    }
                    // 判断文件是否可下载
                    if (!TextUtils.isEmpty(url)) {
                        // If the MIME check throws, the link is treated as not downloadable.
                        boolean isMime = false;
                        try {
                            isMime = UrlUtil.isMIMEType(url);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Downloadable files go to an external viewer and same-host pages stay in
                        // this WebView. Any other http link goes to a browser, and it is dropped
                        // if no activity can handle it.
                        if (isMime) {
                            Intent uriIntent = IntentUtil.getUriIntent(NewsTopicDetailActivity.this, url);
                            startActivity(uriIntent);
                        }
                        else if (UrlUtil.isSameHost(original_url, url)) {
                            view.loadUrl(url);
                        }
                        else {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    try {
                        // The intent is restricted to browsable targets, and its explicit
                        // component and selector are cleared so the page cannot choose a specific
                        // activity.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        override = false;
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return override;
            }
        });
        // Turns on the zoom controls whose timeout onDestroy waits for.
        webView.getSettings().setBuiltInZoomControls(true);
        // The bridge asks for a login through onLogin. The result comes back in onActivityResult
        // under REQUEST_LOGIN.
        mHouse365js = new House365JavascriptInterface(this, (NewHouseApplication) mApplication);
        mHouse365js.setOnLoginListener(new House365JavascriptInterface.OnLoginListener() {
            @Override
            public void onLogin(int reqCode) {
                Intent loginIntent = new Intent(NewsTopicDetailActivity.this, UserLoginActivity.class);
                startActivityForResult(loginIntent, REQUEST_LOGIN);
            }

            @Override
            public void onBend() {
            }
        });
        // Makes the bridge object available to page scripts under the name given here.
        webView.addJavascriptInterface(mHouse365js, "house365js");
    }

    private ObservableWebView.OnScrollListener mWebViewScrollListener = new ObservableWebView.OnScrollListener() {
        @Override
        public void onScroll(int l, int t) {
            if ((t - currY)>0){
            }
            if ((t - currY)<0){
            }
            currY = t;
        }
    };

    @Override
    protected void initData() {
        // Only the id is needed for the fetch. Title, channel and thumbnail feed the share data,
        // and channel defaults to 1 when the extra is absent.
        newsId = getIntent().getStringExtra(INTENT_ID);
        // This key matches the one NewsUtils.getActivityIntent adds when the news has a type.
        newsType = getIntent().getStringExtra("NewsType");
        channel = getIntent().getIntExtra(INTENT_CHANNEL, 1);
        shareThumbPic = getIntent().getStringExtra(INTENT_SHARE_THUMB_PIC);
        title = getIntent().getStringExtra(INTENT_TITLE);
        // The web page loads only after this task returns a result.
        new GetNewsTask(this).execute();
    }

    @Override
    protected void pageResume() {
        String pagesource = null;
        // The analytics page source is type-id, for example topic-88. It stays null when either
        // extra is missing.
        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(newsId)){
            pagesource = newsType+"-"+newsId;
        }
        // The shared counter is post-incremented, so this call gets the old value and the next
        // resume gets one more.
        AnalyticsAgent.onActivityResume(this,pagesource,BaseApplication.pageNation++);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_LOGIN == requestCode) {
            // The login outcome is passed to the page's loginCallback function as true or false.
            boolean status = resultCode == RESULT_OK ? true : false;
            webView.loadUrl("javascript:loginCallback(" + status + ")");
        }

    }

    public static final int REQUEST_LOGIN = 0x0001;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The toolbar gets the first chance to consume the back key. If it declines, the key
            // steps back through WebView history with the progress bar shown, and only when there
            // is no history does the activity handle it.
            if (bottomBar.processBackKeyDown()) {
                return true;
            }
            else if (webView.canGoBack()) {
                web_progress.setVisibility(View.VISIBLE);
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        /* 退出IM */
        IMUtils.exit(this);
    }

    /**
     * When the WebView has history, the user has moved away from the topic, so the current URL
     * with &comefrom=android removed and the page title are shared. Otherwise the topic itself is
     * shared, using its title (or the intent title if that is empty), id and address; this branch
     * reads topNews.
     */
    private void shareTopic() {
        if (webView.canGoBack()) {
            String url = webView.getUrl();
            String comefrom = "&comefrom=android";
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (url.contains(comefrom)) {
                url = url.replace(comefrom, "");
            }
            bottomBar.setShareURL(url, "365专题", webView.getTitle(), shareThumbPic);
        }
        else {
            bottomBar.setShareTopicNews(TextUtils.isEmpty(topNews.getN_title()) ? title : topNews.getN_title(), shareThumbPic,
                    channel, topNews.getN_id(), original_url, newsType);
        }
    }

    /**
     * Fetches the topic through the application API on a background thread. It finishes the
     * activity on a null result and on each of the error hooks overridden here.
     */
    class GetNewsTask extends CommonAsyncTask<News> {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        public GetNewsTask(Context context) {
            super(context, R.string.loading);
            initLoadDialog(R.string.loading);
        }

        /**
         * Clears loadingresid when the activity is already finishing. The custom dialog is
         * attached whenever resid is non-zero.
         */
        private void initLoadDialog(int resid) {
            if (context instanceof Activity&&((Activity) context).isFinishing()) {
                loadingresid = 0;
            }
            if(resid!=0){
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }

        }

        @Override
        public void onAfterDoInBackgroup(News news) {
            if (news == null) {
                showToast(R.string.net_error);
                finish();
            }
            else {
                // topNews is set before the page loads because shareTopic reads it when the first
                // title arrives.
                topNews = news;

                NewHouseApplication newHouseApplication = (NewHouseApplication) mApplication;
                // 保存新闻阅读记录
                newHouseApplication.appProfile.saveNewsReadRecord(news.getN_id());
                // 取原文地址
                original_url = news.getN_address();
                // The address must be non-blank and start with http; otherwise a toast is shown
                // and the screen closes. The cookies are written before loadUrl so the first
                // request carries them.
                if (!TextUtils.isEmpty(original_url) && !original_url.trim().equals("") && original_url.startsWith("http")) {


                    setCookie(NewsTopicDetailActivity.this, original_url);
                    webView.loadUrl(original_url);
                    // bottomBar is assigned only here, so the back key and shareTopic use it after
                    // this point.
                    bottomBar = (NewsBottomToolbarView) findViewById(R.id.bottom_event_layout);
                    splitAddress = news.getN_address().split("/");
                    if (splitAddress.length < 1) {
                        Toast.makeText(NewsTopicDetailActivity.this, "全力搜索出逃页面中，请稍后访问！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else {
                        // The last path segment becomes the toolbar's news id, and the type is
                        // fixed to topic.
                        bottomBar.setNewsId(splitAddress[splitAddress.length - 1]);
                        bottomBar.setNewsType("topic");
                        bottomBar.showEvent(news.getKftInfos(), news.getFbs_tel());
                        bottomBar.setShareTopicNews(TextUtils.isEmpty(news.getN_title()) ? title : news.getN_title(), shareThumbPic,
                                channel, news.getN_id(), original_url, newsType);
                        // A cmspinglun value of 1 shows the comment button. Any other value hides
                        // both the toolbar button and the header button.
                        if (1 == news.getCmspinglun()) {
                            bottomBar.showCommentButton();
                        }
                        else {
                            bottomBar.hideCommentButton();
                            headView.getBtn_right().setVisibility(View.GONE);
                        }
                    }
                }
                else {
                    Toast.makeText(NewsTopicDetailActivity.this, "全力搜索出逃页面中，请稍后访问！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        @Override
        public News onDoInBackgroup() throws IOException {
            NewHouseApplication newHouseApplication = ((NewHouseApplication) mApplication);
            int screenWidth = newHouseApplication.getScreenWidth();
            // Image width in density units is four fifths of the screen. For example, 1080 px at
            // density 3.0 gives (1080 - 216) / 3.0 = 288.
            int imgWidth = (int) ((screenWidth - screenWidth / 5) / mApplication.getDensity());
            return newHouseApplication.getApi().getNewsById(newsId, imgWidth);
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            // This hook does not call the superclass version; it shows its own long toast and then
            // closes.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }

    }

    /**
     * Opens the comment list for the last segment of the topic address. splitAddress is filled by
     * GetNewsTask, so this expects the fetch to have completed.
     */
    public void openNewsComment() {
        Intent intent = new Intent(this, NewsCommentActivty.class);
        intent.putExtra("news_id", splitAddress[splitAddress.length - 1]);
        startActivity(intent);
    }
}
