/*
 * Shows a news topic page in a WebView. initData reads the news id and a few display extras from
 * the launching intent and starts GetNewsTask, which fetches the News record off the main thread.
 * On success it sets cookies, loads the record's address and wires the bottom bar, and it turns
 * comments on only when the record allows them. Link taps inside the page are either routed
 * in-app, handed to other apps or kept in the WebView, chosen by scheme, file extension and host.
 * Favoriting, sharing and commenting all read the fetched record kept in topNews. Comment counts
 * are refreshed on start, on every resume and after a reply, and a failed refresh falls back to
 * local counting through processCommentNumWhenError.
 */
package com.jalrarix.news.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.IntentUtil;
import com.jalrarix.core.util.UrlUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.FavNewsTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.House365JavascriptInterface;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.comment.task.GetNewsCommentCountAction;
import com.jalrarix.library.ui.comment.view.NewsAndLpCommentHfBottomView;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.news.R;
import com.jalrarix.news.view.NewsTopicBottomBarView;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Registered under the /news/topicDetail route. It also serves as the comment header proxy for the
 * reply bottom view and as the card-share click listener passed to both share helpers.
 */
@Route(path = "/news/topicDetail")
public class NewsTopicDetailActivity extends BaseCompatActivity implements RxReqErrorListener, NewsCommentHeaderProxy<NewsComment>, ShareUtil.OnCardShareClickListener {
    private static final boolean DEBUG = false;
    /**
     * Flag sent with a login the page script asks for; onLogin answers it by calling
     * loginCallback(true) inside the page.
     */
    public static final int REQUEST_LOGIN = 1;
    /**
     * Flag sent when the favorite button needs a login; onLogin answers it by adding the favorite
     * once the user is logged in.
     */
    public static final int REQUESTCODE_LOGIN = 2;

    private WebView webView;
    private ProgressBar web_progress;
    private Button collect;
    /**
     * Null until GetNewsTask succeeds; several methods fall back to newsId from the intent while
     * it is still null.
     */
    private News topNews;
    private String newsId;
    private String newsType;
    /**
     * Address of the first loaded page, taken from the record. shouldOverrideUrlLoading uses it as
     * the host reference for keeping links in the WebView, and shareTopic may append user_id to it
     * in place.
     */
    private String original_url;

    private NewsTopicBottomBarView bottomBar;
    private String[] splitAddress;
    private House365JavascriptInterface mHouse365js;
    /**
     * Second-to-last path segment of the record address when the address splits into more than two
     * parts; otherwise it stays empty.
     */
    private String newsTopicId = "";
    private View closePage;
    private String title;
    private String shareThumbPic;
    private HeadNavigateViewNew headView;
    private int channel;

    //资讯评论相关
    /**
     * 是否允许评论标识
     */
    private boolean isCommentEnable = false;
    /**
     * Last count shown in the bottom bar, never negative; the reply fallback adds one to it.
     */
    private int currentCommentNum;
    private NewsAndLpCommentHfBottomView commentHfBottomView;
    /**
     * Request code given to asyncAndError so that onRxError can recognise failures of the
     * comment-count request.
     */
    private static final int NET_COMMENT_LIST = 0x1451;
    /**
     * Tag of the latest count request. onRxError reads it because the error callback does not
     * carry the tag.
     */
    private String currentTag;

    @Override
    protected void preparedCreate(Bundle saveInstanceState) {
        setContentView(R.layout.news_topic_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void onDestroy() {

        // Teardown waits for the system zoom-controls timeout, so the built-in zoom controls
        // enabled in initView have timed out before the WebView is destroyed; the lambda then
        // clears the field.
        if (webView != null) {
            long delayTime = ViewConfiguration.getZoomControlsTimeout();
            new Handler().postDelayed(() -> {
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }, delayTime);
        }
        super.onDestroy();
    }

    /**
     * Writes key-value cookies for the page URL: app version, device id, city key, a client flag,
     * the apikey, and the user id and phone. GetNewsTask calls it just before loadUrl so the
     * cookies exist for the first request. Any exception prints the trace and finishes the
     * activity instead of loading the page without them.
     */
    private void setCookie(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // 添加cookie
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // 添加一般cookie（用于Key-Value形式的参数传递）
            String version = HouseTinkerApplicationLike.getInstance().getVersion();
            cookieManager.setCookie(url, String.format("android-version=%s", version));
            cookieManager.setCookie(url, String.format("android-deviceId=%s", AppProfile.instance().getDeviceID()));
            cookieManager.setCookie(url, String.format("android-cityCode=%s", CityManager.getInstance().getCityKey()));
            cookieManager.setCookie(url, String.format("android-isClient=%s", "1"));
            cookieManager.setCookie(url, "apikey=android");
            // Empty values are still written when logged out, so an id or phone stored earlier
            // under the same cookie name is overwritten rather than left in place.
            if (!TextUtils.isEmpty(com.jalrarix.library.profile.UserProfile.instance().getUserId())) {
                cookieManager.setCookie(url, String.format("android-userID=%s", UserProfile.instance().getUserId()));
            } else {
                cookieManager.setCookie(url, String.format("android-userID=%s", ""));
            }
            if (!TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                cookieManager.setCookie(url, String.format("android-telephone=%s", UserProfile.instance().getMobile()));
            } else {
                cookieManager.setCookie(url, String.format("android-telephone=%s", ""));
            }
            // 同步cookie
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.createInstance(context.getApplicationContext());
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        headView = findViewById(R.id.head_view);
        // The back arrow goes through onBackPressed so it steps back through web history first;
        // the close button finishes the activity straight away.
        headView.getBtn_left().setOnClickListener(v -> onBackPressed());
        closePage = findViewById(R.id.close_page);
        closePage.setOnClickListener(v -> finish());

        collect = (Button) findViewById(R.id.favor_button);
        collect.setOnClickListener(v -> {
            // Analytics value "1" marks adding a favorite and "2" marks removing one, chosen from
            // the current is_fav before collectNews flips it.
            if (topNews.getIs_fav() != 1) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsTopicDetailActivity", "NewsDetail-Collection", null, "1");
            } else {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsTopicDetailActivity", "NewsDetail-Collection", null, "2");
            }
            collectNews();
        });
        findViewById(R.id.share_button).setVisibility(View.VISIBLE);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Share taps are ignored until GetNewsTask has stored the record.
                if (topNews != null) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsTopicDetailActivity", "NewsDetail-Share", null, "1");
                    shareTopic();
                }
            }
        });
        webView = (WebView) findViewById(R.id.webview);

        web_progress = (ProgressBar) findViewById(R.id.web_progress);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript is needed for the house365js bridge added below. The no-cache mode makes each
        // load fetch fresh content, and DOM storage is turned on for the page's scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, compatibility mode lets an https page load some http
            // resources that the default mode would block.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar is hidden once progress passes 50, before onPageFinished hides
                // it again.
                if (newProgress > 50) web_progress.setVisibility(View.INVISIBLE);
            }


        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                web_progress.setVisibility(View.INVISIBLE);
                // The bottom event layout becomes visible only after a page has finished loading.
                findViewById(R.id.bottom_event_layout).setVisibility(View.VISIBLE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                CorePreferences.DEBUG("url:" + url);
                // URLs carrying TFRouteType are offered to RouteUtils first; when it handles them,
                // the WebView does not load the URL.
                if (!TextUtils.isEmpty(url) && url.contains("TFRouteType")) {
                    boolean isTaofangRoute = RouteUtils.routeTo(NewsTopicDetailActivity.this, url, false);
                    if (isTaofangRoute) {
                        return true;
                    }
                }
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    if (!url.contains("comefrom")) {
                        if (url.contains("?")) {
                            url += "&comefrom=android";
                        } else {
                            url += "?comefrom=android";
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        boolean isMIMETYPE = false;
                        try {
                            // Exceptions from isMIMEType are caught, so a URL it cannot parse
                            // falls through to normal host handling.
                            isMIMETYPE = isMIMEType(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Audio, video, apk and office or pdf links are handed to another app
                        // through IntentUtil instead of the WebView.
                        if (isMIMETYPE) {
                            startActivity(IntentUtil
                                    .getUriIntent(NewsTopicDetailActivity.this, url));
                            return true;
                        }
                    }
                    // Links on the same host as the original page stay in the WebView; other hosts
                    // open with ACTION_VIEW. If no app can take them the exception is swallowed,
                    // and true is still returned, so the link opens nowhere.
                    if (UrlUtil.isSameHost(original_url, url)) {
                        view.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else {
                    try {
                        // Non-http schemes are parsed as intent URIs. Adding BROWSABLE and
                        // clearing the component and selector means the intent resolves only to
                        // activities that accept browsable links, not to a component the page
                        // names. Any failure returns false so the WebView handles the URL itself.
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        return false;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return false;

                    } catch (SecurityException e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }

            }
        });
        webView.getSettings().setBuiltInZoomControls(true);
        // Bridge exposed to page script as house365js. Its login callback opens the login route
        // with REQUEST_LOGIN, and the result comes back through onLogin(OnLogin).
        mHouse365js = new House365JavascriptInterface(this, "pageid_newstopic");
        mHouse365js.setOnLoginListener(new House365JavascriptInterface.OnLoginListener() {
            @Override
            public void onLogin(int requsetCode) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "NewsTopicDetailActivity")
                        .withInt("flag", REQUEST_LOGIN)
                        .navigation();
            }

            @Override
            public void onBend() {

            }
        });
        // The bridge may call this off the main thread, so opening the comment list is posted to
        // the UI thread.
        mHouse365js.setOnNewsCommentListener (() -> runOnUiThread(() ->NewsTopicDetailActivity.this.openNewsComment()));
        webView.addJavascriptInterface(mHouse365js, "house365js");
        // The reply view stays hidden until showCommentView. After a reply it refreshes the count
        // with the "comment" tag, which the fallback treats as one new comment.
        commentHfBottomView = (NewsAndLpCommentHfBottomView) findViewById(R.id.bottom_comment_layout);
        commentHfBottomView.setVisibility(View.GONE);
        commentHfBottomView.setProxy(this);
        commentHfBottomView.setCommentOperationListener(new NewsAndLpCommentHfBottomView.CommentOperationListener() {
            @Override
            public void onReplyFinish() {
                fetchCommentList("comment");
            }

        });
    }

    /**
     * Takes the text after the last dot, ending before the separator of a trailing
     * comefrom=android when there is one. ".../a.pdf?comefrom=android" gives "pdf" and returns
     * true. ".../p.JPG" gives "jpg" and returns false, so images stay in the WebView. Anything
     * unrecognised returns false.
     */
    private boolean isMIMEType(String url) {//判断是否为需交给外部应用打开的资源类型
        int index = url.lastIndexOf(".");
        String fileType = url.substring(index + 1, url.endsWith("comefrom=android") ? url.lastIndexOf("comefrom=android") - 1 : url.length()).toLowerCase();
        if (fileType.equals("jpg") || fileType.equals("gif") ||
                fileType.equals("png") || fileType.equals("jpeg") ||
                fileType.equals("bmp")) {
            // Image extensions return false, so images are shown inside the WebView.
            return false;
        } else if (fileType.equals("m4a") || fileType.equals("mp3") ||
                fileType.equals("mid") || fileType.equals("xmf") ||
                fileType.equals("ogg") || fileType.equals("wav")) {

            // Audio, video, apk and document extensions all return true and are opened by another
            // app.
            return true;
        } else if (fileType.equals("3gp") || fileType.equals("mp4")) {

            return true;
        } else if (fileType.equals("jpg") || fileType.equals("gif") ||
                fileType.equals("png") || fileType.equals("jpeg") ||
                fileType.equals("bmp")) {

            return true;
        } else if (fileType.equals("apk")) {

            return true;
        } else if (fileType.equals("doc") || fileType.equals("docx") ||
                fileType.equals("xls") || fileType.equals("xlsx") ||
                fileType.equals("ppt") || fileType.equals("pptx") ||
                fileType.equals("pdf")) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected void initData() {
        // channel defaults to 1 when the extra is missing. The fetch started here shows a loading
        // dialog, and everything page-specific waits for its result.
        newsId = getIntent().getStringExtra("intent_id");
        newsType = getIntent().getStringExtra("NewsType");
        channel = getIntent().getIntExtra("channel", 1);
        shareThumbPic = getIntent().getStringExtra("share_thumb_pic");
        title = getIntent().getStringExtra("news_title");
        new GetNewsTask(this).execute();

    }

    @Override
    protected void pageResume() {
        // pvid is "type-id" only when both values are present; type "topic" with id "100" gives
        // "topic-100". Otherwise it stays null.
        String pvid = null;
        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(newsId)) {
            pvid = newsType + "-" + newsId;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataType","news");
        jsonObject.addProperty("dataId",newsId);

        // pageNation is post-incremented, so this event gets the current counter value and the
        // next page gets the one after it.
        PageEvent event = new PageEvent(NewsTopicDetailActivity.this.hashCode(), "com.jalrarix.newhouse.ui.news.NewsTopicDetailActivity", pvid, BaseApplicationLike.pageNation++);
        event.put("content",jsonObject.toString());
        AnalyticsAgent.onEventStart(event);

       // Refreshes the count on every resume; it returns at once until GetNewsTask has turned
       // comments on.
       fetchCommentList("onresume");
    }

    /**
     * Prefers the loaded record's id and falls back to the intent id. With neither id, it goes
     * straight to the fallback instead of requesting a count.
     */
    private void fetchCommentList(String tag){
        if(!isCommentEnable){
            return;
        }
        currentTag = tag;
        String commentNewsId =null;
        if(topNews==null){
            commentNewsId = newsId;
        }else{
            commentNewsId = topNews.getN_id();
        }
        if(!TextUtils.isEmpty(commentNewsId)){
            fetchNewsCommentCount(commentNewsId,tag);
        }else{
            //无资讯id时按异常情况处理
            processCommentNumWhenError(tag);
        }
    }

    /**
     * Fallback used when no count could be fetched. "start" shows the record's comment_qty, or the
     * current count if there is no record. "comment" shows current plus one to cover the reply
     * just posted, so 4 becomes 5. "onresume" and other tags leave the bar unchanged.
     */
    private void processCommentNumWhenError(String tag){
        if("start".equals(tag)){
            int num = topNews!=null?topNews.getComment_qty():currentCommentNum;
            bindTopicCommentNum(num);
        }else if("comment".equals(tag)){
            int num = currentCommentNum;
            bindTopicCommentNum((num+1));
        }
    }

    /**
     * The action is both the Observable source and its subscriber. asyncAndError applies the
     * threading and sends errors to onRxError under NET_COMMENT_LIST. A count of zero or less is
     * also treated as a failure, so after a reply a server count of 0 still shows current plus
     * one.
     */
    private void fetchNewsCommentCount(String newsId,String tag){
        if(!isCommentEnable){
            return;
        }
        GetNewsCommentCountAction action = new GetNewsCommentCountAction(this,newsId, value ->{
            if(value<=0){
                processCommentNumWhenError(tag);
                return;
            }
            bindTopicCommentNum(value);
        });
        Observable.unsafeCreate(action)
                .compose(RxAndroidUtils.asyncAndError(this, NET_COMMENT_LIST))
                .subscribe(action);
    }

    @Override
    public void onLogin(OnLogin bean) {
        super.onLogin(bean);
        if (bean.pageId.equals("NewsTopicDetailActivity") && bean.flag == REQUESTCODE_LOGIN) {
            //登陆去收藏
            FavNewsTask task = new FavNewsTask(this, collect, topNews.getN_id(), 1, "other");
            task.setOnFinishListener(data -> {
                showFavoriteDialog();
                if (topNews != null) topNews.setIs_fav(1);
            });
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }else if(bean.pageId.equals("NewsTopicDetailActivity")&&bean.flag == REQUEST_LOGIN){
            //网页发起的登录，回调通知网页
            webView.loadUrl("javascript:loginCallback(true)");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Results are forwarded to the reply view, including those for activities it started
        // through startActivitFromHeader.
        super.onActivityResult(requestCode, resultCode, result);
        if(commentHfBottomView!=null){
            commentHfBottomView.onActivityResult(requestCode,resultCode,result);
        }
    }

    @Override
    public void onBackPressed() {
        // Either the bottom bar or the reply view may consume the back key first. After that, web
        // history is walked back with the progress bar shown again, and only then does the
        // activity close.
        if ((bottomBar != null && bottomBar.processBackKeyDown()) || (commentHfBottomView!=null&&commentHfBottomView.processBackKeyDown())) {
            return;
        }
        if (webView.canGoBack()) {
            web_progress.setVisibility(View.VISIBLE);
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Runs on every finish path, including the error paths of GetNewsTask.
        super.finish();
        IMUtils.exit(this);
    }

    private void shareTopic() {
        // Once the WebView has history, the page on screen is shared as a plain URL. The title
        // comes from the WebView, then the record, then the intent extra. Otherwise the record
        // itself is shared with original_url.
        if (webView.canGoBack()) {
            String url = webView.getUrl();
            HashMap<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(url)) {
                // Only the "&comefrom=android" form is removed; a "?comefrom=android" query stays
                // in the shared URL.
                if (url.contains("&comefrom=android")) {
                    url = url.replace("&comefrom=android", "");
                }
                String title;
                if (TextUtils.isEmpty(webView.getTitle())) {
                    if (TextUtils.isEmpty(topNews.getN_title())) {
                        title = this.title;
                    } else {
                        title = topNews.getN_title();
                    }
                } else {
                    title = webView.getTitle();
                }
                // Personal sharing needs the app switch and a logged-in user. It appends &user_id,
                // adds a content JSON with type "zx" and the record id to params, and prefixes the
                // title with the person name only when a name is set.
                if (AppProfile.instance().isOkPersonShare && !TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    url = url + "&user_id=" + UserProfile.instance().getUserId();
                    if (!TextUtils.isEmpty(AppProfile.instance().personName)) {
                        title = AppProfile.instance().personName + "给您推荐-" + title;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "zx");
                        jsonObject.put("id", topNews.getN_id());
                        params.put("content", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Thumbnail order: the record's picture, then the intent's share_thumb_pic, then a
                // fixed default image.
                setShareURL(url, title, "", TextUtils.isEmpty(topNews.getN_pic()) ? TextUtils.isEmpty(shareThumbPic) ? "http://app.share.example/images/ic_share_new.png" : shareThumbPic : topNews.getN_pic(), params);
            }
        } else {
            HashMap<String, String> params = new HashMap<>();
            String title;
            if (TextUtils.isEmpty(topNews.getN_title())) {
                title = this.title;
            } else {
                title = topNews.getN_title();
            }
            // In this branch the title prefix and the content params both require a person name,
            // unlike the branch above.
            if (AppProfile.instance().isOkPersonShare && !TextUtils.isEmpty(UserProfile.instance().getUserId()) && !TextUtils.isEmpty(AppProfile.instance().personName)) {
                title = AppProfile.instance().personName + "给您推荐-" + title;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "zx");
                    jsonObject.put("id", topNews.getN_id());
                    params.put("content", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The field is updated itself, so the appended user_id stays on original_url after
            // sharing, joined with "&" or "?" depending on whether a query exists.
            if (original_url != null) {
                if (original_url.contains("?")) {
                    if (AppProfile.instance().isOkPersonShare && !TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                        original_url = original_url + "&user_id=" + UserProfile.instance().getUserId();
                    }
                } else {
                    if (AppProfile.instance().isOkPersonShare && !TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                        original_url = original_url + "?user_id=" + UserProfile.instance().getUserId();
                    }
                }
            }
            setShareTopicNews(title, topNews.getN_summary(), TextUtils.isEmpty(topNews.getN_pic()) ? TextUtils.isEmpty(shareThumbPic) ? "http://app.share.example/images/ic_share_new.png" : shareThumbPic : topNews.getN_pic(),
                    topNews.getN_id(), original_url, newsType, params);
        }

    }

    /**
     * Category 5 is passed to the comment list, and the id falls back to the intent's newsId
     * before the record loads.
     */
    public void openNewsComment() {
        Intent intent = new Intent(NewsTopicDetailActivity.this, NewsCommentActivty.class);
        intent.putExtra("news_id", topNews == null ? newsId : topNews.getN_id());
        intent.putExtra("intent_category", 5);
        startActivity(intent);
    }

    private void collectNews() {
        // A logged-out user is sent to login with REQUESTCODE_LOGIN, and onLogin completes the
        // favorite. Otherwise type 1 adds and type 2 removes, based on the current is_fav.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "NewsTopicDetailActivity")
                    .withString("intent_login_from_scene", "newHouseNewsDetailCollect")
                    .withInt("flag", REQUESTCODE_LOGIN)
                    .navigation();
            return;
        }
        int type = 1;
        if (topNews.getIs_fav() == 1) {
            type = 2;
        }
        FavNewsTask task = new FavNewsTask(this, collect, topNews.getN_id(), type, "other");
        task.setOnFinishListener(data -> {
            // A result of 1 means the item is now a favorite; any other result is taken as
            // removed, so is_fav is set to 0 and a short toast confirms it.
            if (data == 1) {
                topNews.setIs_fav(1);
                showFavoriteDialog();
            } else {
                topNews.setIs_fav(0);
                Toast.makeText(NewsTopicDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    private void showFavoriteDialog() {
        // The positive button opens the favorites list on its news tab with CLEAR_TOP; the
        // negative button does nothing here. The positive text is then recoloured gray.
        Dialog favoriteDialog = CustomDialogUtil.showCustomerDialog(this, "", "收藏成功",
                "查看我的收藏", "继续看", new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        Intent intent = new Intent(NewsTopicDetailActivity.this, MyFavoriteActivity.class);
                        intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "news");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
        if (favoriteDialog != null) {
            ((TextView) favoriteDialog.findViewById(R.id.positiveButton)).setTextColor(getResources().getColor(R.color.gray4_common));
        }
    }

    /**
     * Fetches the News record for newsId in the background and applies it on the main thread. Any
     * failure closes the activity.
     */
    class GetNewsTask extends CommonAsyncTask<News> {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        public GetNewsTask(Context context) {
            super(context, R.string.loading);
            initLoadDialog(R.string.loading);
        }

        private void initLoadDialog(int res) {
            // When the activity is already finishing, the base class's loadingresid is cleared;
            // the custom dialog is then installed whenever res is non-zero.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }
            if (res != 0) {
                dialog.setResId(res);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(News result) {

            // A null body shows the network error and closes. The address must be non-blank and
            // start with "http", or the page is closed with a toast.
            if (result == null) {
                NewsTopicDetailActivity.this.showToast(R.string.net_error);
                NewsTopicDetailActivity.this.finish();
            } else {
                topNews = result;
                if (1 == result.getIs_fav()) {
                    collect.setSelected(true);
                }
                AppProfile.instance().saveNewsReadRecord(result.getN_id());
                original_url = result.getN_address();
                if (TextUtils.isEmpty(original_url) || original_url.trim().equals("") || !original_url.startsWith("http")) {
                    Toast.makeText(NewsTopicDetailActivity.this, "对不起，该页暂时无法打开", Toast.LENGTH_SHORT).show();
                    NewsTopicDetailActivity.this.finish();
                    return;
                } else if (!TextUtils.isEmpty(original_url)) {
                    // A TFRouteType address is offered to the router, and if the router handles it
                    // this activity closes without loading anything.
                    if (original_url.contains("TFRouteType")) {
                        boolean isTaofangRoute = RouteUtils.routeTo(NewsTopicDetailActivity.this, original_url, false);
                        if (isTaofangRoute) {
                            NewsTopicDetailActivity.this.finish();
                            return;
                        }
                    }
                }
                setCookie(NewsTopicDetailActivity.this, original_url);
                webView.loadUrl(original_url);
                bottomBar = (NewsTopicBottomBarView) findViewById(R.id.bottom_event_layout);
                bottomBar.setClickCommentListener(new NewsTopicBottomBarView.onClickCommentListener() {
                    @Override
                    public void clickComment() {
                        // Logged-out users are sent to login with flag 15; logged-in users get the
                        // reply view.
                        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                            ARouter.getInstance().build("/library/login")
                                    .withString("pageId", "NewsTopicDetailActivity")
                                    .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                                    .withInt("flag", 15)
                                    .navigation();
                        } else {
                            showCommentView();
                        }
                    }

                    @Override
                    public void clickCommentCount() {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsTopicDetailActivity", "NewsDetail-FootNavigation-AllComment", null);
                        openNewsComment();
                    }
                });
                splitAddress = result.getN_address().split("/");
                if (splitAddress.length < 1) {
                    Toast.makeText(NewsTopicDetailActivity.this, "对不起，该页暂时无法打开", Toast.LENGTH_SHORT).show();
                    NewsTopicDetailActivity.this.finish();
                    return;
                } else if (splitAddress.length > 2) {
                    bottomBar.setNewsId(splitAddress[splitAddress.length - 2]);
                    newsTopicId = splitAddress[splitAddress.length - 2];
                } else {
                    bottomBar.setNewsId(result.getN_id());
                }
                bottomBar.setNewsType("topic");
                bottomBar.showEvent(result.getKftInfos(), result.getFbs_tel());
                // cmspinglun equal to 1 turns on comments. This flag gates every count fetch and
                // the reply view, and the first count is then fetched with the "start" tag.
                if (1 == result.getCmspinglun()) {
                    bottomBar.showCommentButton();
                    isCommentEnable = true;
                } else {
                    bottomBar.hideCommentButton();
                    isCommentEnable = false;
                }
                fetchCommentList("start");
            }
        }

        @Override
        public News onDoInBackgroup() throws IOException {
            // 按屏幕宽度计算请求的图片宽度
            int pic_width = HouseTinkerApplicationLike.getInstance().getScreenWidth();

            // Requests images four fifths of the screen wide, in dp. For 1080 px at density 3 this
            // is (1080 − 216) / 3 = 288.
            int piwidth = (int) ((pic_width - pic_width / 5) / HouseTinkerApplicationLike.getInstance()
                    .getDensity());
            BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
            // A synchronous Retrofit call on the background thread. An unsuccessful response has a
            // null body, which ends in the null branch above.
            return baseUrlService.getNewsById(newsId, piwidth).execute().body();

        }

        @Override
        protected void onParseError() {
            super.onParseError();
            NewsTopicDetailActivity.this.finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network,
                    Toast.LENGTH_LONG).show();
            NewsTopicDetailActivity.this.finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            NewsTopicDetailActivity.this.finish();
        }
    }

    @Override
    public void startActivitFromHeader(Intent intent, int requestCode) {
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void delComment(String commentId) {
    }

    @Override
    public void showCommentView(NewsComment newsComment, boolean isReply) {
    }


    @Override
    public void openCamera() {
        // Requests camera and storage permission with request code 1, and opens the camera in the
        // reply view only when permission is granted.
        PermissionUtils.getPermissions(this, 1, permissionResult ->{
                    if (permissionResult) {
                        if(commentHfBottomView!=null){
                            commentHfBottomView.intentToCamera();
                        }
                    }
                }, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 18 is handled here: the first result being granted opens the camera,
        // otherwise a denial toast is shown.
        if(requestCode ==18){
            if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                if(commentHfBottomView!=null){
                    commentHfBottomView.intentToCamera();
                }
            }else{
                Toast.makeText(this,"拍照权限被拒绝",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the reply form for the record, with parent ids "0", category 5 and a footer-navigation
     * source tag. When comments are off it shows a hint toast instead.
     */
    public void showCommentView() {
        if(commentHfBottomView!=null){
            if(isCommentEnable){
                commentHfBottomView.setVisibility(View.VISIBLE);
                String replyContentId = topNews==null?newsId:topNews.getN_id();
                commentHfBottomView.setNewsCommentData(replyContentId, "0", "0", "", 5,"type_footnavigation_comment");
            }else{
                ToastUtils.showShort(R.string.text_comment_off_hint);
            }
        }
    }

    /**
     * Ignored while comments are off. Otherwise it clamps negative values to 0 before updating the
     * bar, so −3 shows as 0.
     */
    private void bindTopicCommentNum(int num){
        if(isCommentEnable){
            setCurrentCommentNum(num);
            setCommentNum(currentCommentNum);
        }
    }
    private void setCurrentCommentNum(int num) {
        if(num<0){
            currentCommentNum = 0;
        }else{
            currentCommentNum = num;
        }
    }

    private void setCommentNum(int num) {
        // Looks up the bottom bar when the field has not been assigned yet.
        if(bottomBar ==null){
            bottomBar = (NewsTopicBottomBarView) findViewById(R.id.bottom_event_layout);
        }
        bottomBar.setCommentCount(num);
    }

    /**
     * 分享资讯类型【相关资讯】
     *
     * @param newsId newsId
     * @param url    来源url
     */
    private void setShareTopicNews(String title, String introduce, String thumbPath, String newsId, String url, String newsType, HashMap<String, String> params) {
        // A null title becomes empty, and the summary gets three trailing spaces. The "type-id"
        // string is passed along with card sharing enabled, its text and logo, and this activity
        // as the card listener.
        ShareOperation.shareNews(this, findViewById(android.R.id.content), TextUtils.isEmpty(title) ? "" : title,
                (TextUtils.isEmpty(introduce) ? "" : introduce) + "   ", thumbPath,
                null, null, "news", newsId, url, (newsType + "-" + newsId),
                params,true,getResources().getString(R.string.sop_card_share_txt), R.drawable.sop_card_share_logo,this);
    }

    /**
     * 分享URL
     *
     * @param url       URL值
     * @param title     标题
     * @param introduce 分享的概要信息
     * @param thumbPath 分享的缩略图
     */
    private void setShareURL(String url, String title, String introduce, String thumbPath, Map<String, String> params) {
        // Shares any URL with no news id, used for pages reached by navigating inside the WebView.
        ShareOperation.shareNew(this, findViewById(android.R.id.content), title, introduce, url, thumbPath, null, null, null,
                null,params, true,getResources().getString(R.string.sop_card_share_txt), R.drawable.sop_card_share_logo,this);
    }

    @Override
    public void onCardShareClick() {
        // Card sharing needs the loaded record; without it a toast says the card content is empty.
        if(topNews==null){
            ToastUtils.showShort("卡片内容为空！");
            return;
        }
        CommentShareDispatchActivity.starNewsDetailCardShare(this, topNews);
    }

    public void setWebViewMargin(int margin) {
        FrameLayout.LayoutParams params;
        if (null != webView) {
            // The cast requires the WebView's layout params to be FrameLayout params.
            params = (FrameLayout.LayoutParams) webView.getLayoutParams();
            params.bottomMargin = margin;
            webView.setLayoutParams(params);
        }
    }

    @Override
    public void onRxError(int requestCode, boolean isSecondError, RxAndroidUtils.RxErrorType type) {
        // Only the comment-count request is handled, replaying the fallback with the tag of the
        // latest request; other codes are ignored.
        switch (requestCode) {
            case NET_COMMENT_LIST:
                processCommentNumWhenError(currentTag);
                break;
            default:
                break;
        }
    }
}
