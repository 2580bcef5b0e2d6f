/*
 * Shows one encyclopedia item in a WebView, along with its title, date, source, a share button and
 * a favourite button. initData reads the "id" extra and starts GetNewsTask, which fetches the
 * detail over the network. showContent then either renders the item's HTML or loads its address.
 * WikiCollectTask drives the favourite button with "select", "add" and "del" actions, and onLogin
 * resumes a favourite attempt that needed a login first. The WebView routes app links, offers a
 * JavaScript bridge to house detail, and opens tapped images full screen. onDestroy clears its
 * history and destroys it after the zoom-controls timeout.
 */
package com.jalrarix.library.ui.fangboshi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.FbsCollectTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.CacheControl;

public class WikiDetailActivity extends MyBaseCommonActivity implements
        View.OnClickListener {

    /**
     * Extra key read into fromType in initData; the value "wiki_collection" enables the
     * isDeleteCollect check in onPause.
     */
    public static final String INTENT_FROM = "from";
    private static final boolean DEBUG = false;
    private static final String TAG = WikiDetailActivity.class.getSimpleName();
    /**
     * Public and static, so it outlives this instance; reset on each creation and set in onPause
     * only for pages opened with from "wiki_collection".
     */
    public static boolean isDeleteCollect = false;
    private Button btn_left;
    private ImageView btn_right;
    private Button btn_share;
    public static final String INTENT_SHARE_THUMB_PIC = "share_thumb_pic";//分享的图片
    private TextView title;
    private LinearLayout titleLayout;
    private TextView news_title;
    private TextView news_date;
    private String fromType;
    //Share
    public static final String INTENT_CHANNEL = "channel";
    public static final String INTENT_ID = "id";
    public static final String INTENT_TYPE = "NewsType";
    /**
     * Item id from the "id" extra; used for the detail request, every WikiCollectTask, and the
     * analytics tag.
     */
    String id_2;
    private TextView news_source;
    int channel;
    private WebView webView;
    /**
     * Null until GetNewsTask delivers a result, which is why onClick and getIndex check it first.
     */
    private BkData.BkItem news;
    private HeadNavigateView headView;
    private TextView head_title;
    private ImageButton houseFavorBtn;
    String newsType;
    /**
     * Requested image width in density-independent units, computed in initData and sent with the
     * detail request.
     */
    private int imgWidth;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wiki_detail_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        isDeleteCollect = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Timer fires on a background thread, which is why clearHistory and destroyWebView
        // post their WebView calls through runOnUiThread.
        clearHistory();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // 等缩放控件超时后再销毁 WebView
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                destroyWebView();
            }
        }, zoomControlsTimeout);
    }

    private void clearHistory() {
        if (webView != null) {
            runOnUiThread(new Runnable() {
                @SuppressLint("JavascriptInterface")
                @Override
                public void run() {
                    webView.clearHistory();
                }
            });
        }
    }

    /**
     * If the WebView is already detached, getParent() returns null; the resulting exception is
     * caught and printed, and the teardown is skipped.
     */
    private void destroyWebView() {
        if (webView != null) {
            try {
                (((ViewGroup) webView.getParent())).removeView(webView);
                if (webView != null) {
                    runOnUiThread(new Runnable() {
                        @SuppressLint("JavascriptInterface")
                        @Override
                        public void run() {
                            webView.stopLoading();
                            webView.removeAllViews();
                            webView.clearCache(true);
                            webView.destroyDrawingCache();
                            webView.destroy();
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void pageResume() {
        // pageNation is passed and then incremented, so each resumed page gets the next counter
        // value.
        AnalyticsAgent.onActivityResume(this, getTAG(), BaseApplicationLike.pageNation++);
    }

    private String getTAG() {
        // Builds e.g. "type-12" from newsType "type" and id_2 "12"; either being empty yields
        // null.
        return (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(id_2)) ? newsType + "-" + id_2 : null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A button tag of "0", as opposed to the "1" that onClick treats as collected, marks the
        // item as removed when leaving a page opened from the collection list.
        if ("wiki_collection".equals(fromType)) {
            if (houseFavorBtn.getTag() != null && "0".equals(houseFavorBtn.getTag())) {
                isDeleteCollect = true;
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Sent as "flag" with the login route and matched again in onLogin to recognise a login
     * started here.
     */
    private static final int REQUEST_CODE_LOGIN = 101;

    @Override
    protected void initView() {
        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_share = (Button) findViewById(R.id.share_button);
        houseFavorBtn = (ImageButton) findViewById(R.id.house_detail_favor);

        title = (TextView) findViewById(R.id.title);
        title.setText("百科");
        titleLayout = (LinearLayout) findViewById(R.id.news_title_layout);
        news_title = (TextView) findViewById(R.id.news_title);

        btn_left.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        houseFavorBtn.setOnClickListener(this);
        houseFavorBtn.setVisibility(View.VISIBLE);
        // Runs last because initWebView also looks up news_date and news_source.
        initWebView();

    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page still load some insecure subresources, on
            // Lollipop and later where the setting exists.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // JavaScript is required for the androidToHouseDetail bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // App links with app=newhouse and act=detail open the house page; for example, a
                // query with id=88 gives extra h_id "88". Other app links fall through to the
                // checks below.
                if (url != null && url.contains("365taofangphoneapp")) {
                    Map<String, String> params = URLUtil.getQueryParams(url);
                    if ("newhouse".equals(params.get("app")) && "detail".equals(params.get("act"))) {
                        Intent intent = new Intent(WikiDetailActivity.this, NewHouseDetailActivity.class);
                        intent.putExtra("h_id", params.get("id"));
                        startActivity(intent);
                        return true;
                    }
                } else if (url != null && url.contains("TFRouteType")) {
                    // Returning true stops the WebView from loading the route URL itself.
                    RouteUtils.routeTo(WikiDetailActivity.this, url, true);
                    return true;
                }
                // Image hits are consumed without navigating, leaving the touch listener to open
                // the album; any other URL loads inside this WebView instead of an external
                // browser.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

        });

        // 参数2：系统新建对象的别名，方便JS调用
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void toDetail(int id) {
                // JavaScript passes an int, converted to the String extra that the house detail
                // page reads as h_id.
                Intent intent = new Intent(WikiDetailActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("h_id", id + "");
                startActivity(intent);
            }
        }, "androidToHouseDetail");

        news_date = (TextView) findViewById(R.id.news_date);
        news_source = (TextView) findViewById(R.id.news_source);
        webView.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state, kept between the ACTION_DOWN and ACTION_UP of one touch.
            float lastX, downX, lastY, downY;
            long upTime, downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        // A tap means under 500 ms and under 5 px of movement on each axis. A 300
                        // ms touch from (100,200) to (103,202) qualifies; a 6 px drift does not.
                        if ((upTime - downTime) < 500l
                                && Math.abs(downX - event.getX()) < 5f
                                && Math.abs(downY - event.getY()) < 5f) {
                            // 点击图片查看大图
                            WebView webView = (WebView) v;
                            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                            if (hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                                    hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                String img = hitTestResult.getExtra();
                                // -1 means the tapped image is not in the item's image list, so no
                                // album opens.
                                int index = getIndex(img);
                                if (index != -1) {
                                    AlbumFullScreenActivity.start(WikiDetailActivity.this, null, index, (ArrayList<String>) news.getImages());
                                }
                            }
                        }
                        break;
                }
                // Returning false lets the WebView still handle the event for scrolling and links.
                return false;
            }

        });
    }

    /**
     * Returns the first position whose URL is contained in img, so a longer hit URL still matches.
     * For example, images ["a.jpg","b.jpg"] and img ".../b.jpg?w=1" give 1.
     */
    public int getIndex(String img) {
        if (news != null && news.getImages() != null)
            for (int i = 0; i < news.getImages().size(); i++) {
                if (img.contains(news.getImages().get(i))) {
                    return i;
                }
            }
        return -1;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_left_btn) {
            finish();

        } else if (view.getId() == R.id.house_detail_favor) {
            // Ignored until the detail has loaded, because analytics and collect both need news.
            if (news == null) {
                return;
            }
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bkxq-sc",
                    null, news.getNews_id());

            // The pageId and flag let onLogin resume the favourite action once login completes.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {//未登录去登录收藏
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", WikiDetailActivity.class.getSimpleName())
                        .withString("intent_login_from_scene", "newHouseWikiCollectBtn")
                        .withInt("flag", REQUEST_CODE_LOGIN)
                        .navigation();
            } else {
                // A tag of "1" means collected, so it deletes; any other tag, including null,
                // adds.
                if ("1".equals(view.getTag())) {
                    new WikiCollectTask(this, R.string.fav_cancel_loading, "del")
                            .execute();
                } else {
                    new WikiCollectTask(this, R.string.fav_loading, "add")
                            .execute();
                }
            }

        } else if (id == R.id.share_button) {
            if (news == null) {
                return;
            }
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bkxq-fx",
                    null, news.getNews_id());
            // The share link is built from the item id; see showShare.
            showShare(news.getTitle(), news.getImage(), channel,
                    news.getNews_id(), newsType);

        }
    }

    @Override
    protected void initData() {
        showShareBtn();

        // Four fifths of the screen width, in density-independent units. For example, 1080 px at
        // density 3 gives (1080 - 216) / 3 = 288.
        int screenWidth = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        imgWidth = (int) ((screenWidth - screenWidth / 5) / HouseTinkerApplicationLike.getInstance().getDensity());
        id_2 = getIntent().getStringExtra("id");

        fromType = getIntent().getStringExtra(INTENT_FROM);

        // Passes false for useCache; onDoInBackgroup forces a network fetch regardless.
        new GetNewsTask(this, R.string.loading, false).execute();

        // The collected state is queried only for a logged-in user; otherwise the button keeps its
        // layout state.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {//已登录在请求是否已收藏
            new WikiCollectTask(this, R.string.loading, "select").execute();
        }

    }

    private void showContent(BkData.BkItem news) {
        // Stored first so click handlers and getIndex can use the item once it is shown.
        this.news = news;
        news_title.setText(news.getTitle());
        news_date.setText(TimeUtil.toDateWithFormat(news.getPub_date(),
                "yyyy/MM/dd\tHH:mm:ss"));


        if (!TextUtils.isEmpty(news.getSource())) {
            news_source.setText("来源:" + news.getSource());
        } else {
            news_source.setText("来源:" + getString(R.string.news_source));
        }

        // "text" items render their HTML with a null base URL and show the native title block.
        // Other types load n_address with "?comefrom=android" appended, so ".../a.html" becomes
        // ".../a.html?comefrom=android". An empty address leaves the WebView blank.
        if ("text".equals(news.getN_type())) {
            titleLayout.setVisibility(View.VISIBLE);
            webView.getSettings().setDisplayZoomControls(false);
            String content = news.getContent();
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
                    null);
        } else {
            if (!TextUtils.isEmpty(news.getN_address())) {
                WebSettings ws = webView.getSettings();
                ws.setBuiltInZoomControls(false);
                ws.setSupportZoom(false);
                // Zoom is turned off and the page is fitted to the view width through the wide
                // viewport and overview mode.
                ws.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                ws.setUseWideViewPort(true);
                ws.setLoadWithOverviewMode(true);
                ws.setTextSize(WebSettings.TextSize.NORMAL);
                webView.loadUrl(news.getN_address() + "?comefrom=android");
            }
        }
    }

    // 设置动画
    @Override
    public AnimBean getStartAnim() {
        // Slides in from the right while the previous page stays fixed; getFinishAnim reverses
        // this.
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }

    /**
     * 显示分享按钮
     */
    public void showShareBtn() {
        // Called from initData, so the button appears before the detail loads; onClick and
        // showShare still wait for news.
        btn_share.setVisibility(View.VISIBLE);

    }

    /**
     * 点击分享按钮
     */
    public void showShare(String newsTitle, String image, int conversationId,
                          String newsId, String newsType) {
        // For news id 12 and type "t", this shares the path "/12.html?t=2" with the tag "t-12".
        // The conversationId argument is not used here.
        ShareOperation.shareWiki(this, btn_share, "百科 ", newsTitle + " ", image, null, "fbs", "/" + newsId + ".html?t=2", newsType + "-" + newsId);
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Matches only logins started by this page's favourite button. The "select" task with
        // needAdd then adds the item only if it is not already collected, so a repeated add is
        // avoided.
        if (onLogin.pageId.equals(WikiDetailActivity.class.getSimpleName()) && onLogin.flag == REQUEST_CODE_LOGIN) {
            new WikiCollectTask(this, R.string.fav_loading, "select", true).execute();
        }
    }

    /**
     * Binds the favourite button, the type "2" and id_2 to each collect request made by this page.
     */
    public class WikiCollectTask extends FbsCollectTask {

        /**
         * Set only through the four-argument constructor, used after login; it turns a "select"
         * result of not collected into an "add".
         */
        private boolean needAdd;

        public WikiCollectTask(Context context, int resid, String action) {
            super(context, houseFavorBtn, "2", id_2, resid, action);
        }

        public WikiCollectTask(Context context, int resid, String action, boolean needAdd) {
            super(context, houseFavorBtn, "2", id_2, resid, action);
            this.needAdd = needAdd;
        }


        @Override
        protected void setCollected(boolean collected) {
            // The follow-up add runs after the parent has recorded the state, and it is built
            // without needAdd, so the chain stops after one add.
            super.setCollected(collected);
            if (needAdd) {
                if (!collected) {
                    new WikiCollectTask(context, R.string.fav_loading, "add").execute();
                }
            }
        }
    }

    class GetNewsTask extends CommonAsyncTask<BaseRoot<BkData>> {
        /**
         * Field initialisers run after the superclass constructor returns, so context is already
         * set here.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context,
                R.style.dialog);
        private boolean useCache;

        public GetNewsTask(Context context, int loadingresid, boolean useCache) {
            super(context, loadingresid);
            initLoadDialog(loadingresid);
            this.useCache = useCache;
        }

        // loading显示初始化
        private void initLoadDialog(int loadingresid) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing())
                    this.loadingresid = 0;
            }
            // The dialog is installed only for a non-zero resource id; passing 0 runs the task
            // without a loading dialog.
            if (loadingresid != 0) {
                dialog.setResId(loadingresid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<BkData> result) {
            // A null result comes from a caught IOException in onDoInBackgroup, so a network error
            // toast is shown and the page closes.
            if (result == null) {
                showToast(R.string.net_error);
                WikiDetailActivity.this.finish();
            } else {
                // The source label is set here and again inside showContent, with the same
                // fallback to the default source string.
                BkData.BkItem item = result.getData().getDetail();
                if (!TextUtils.isEmpty(item.getSource())) {
                    news_source.setText("来源:" + item.getSource());
                } else {
                    news_source.setText("来源:" + getString(R.string.news_source));
                }
                showContent(item);
            }
        }

        @Override
        public BaseRoot<BkData> onDoInBackgroup() throws IOException {
            BaseRoot<BkData> newsObject = null;
            try {
                // FORCE_NETWORK skips the HTTP cache, so every opening fetches a fresh detail
                // sized by imgWidth.
                newsObject = RetrofitSingleton.create(FangBoShiUrlService.class).getBkDetail(id_2, imgWidth)
                        .execute(CacheControl.FORCE_NETWORK).body();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return newsObject;
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            // Each failure callback closes the page, because the screen has nothing to show
            // without the detail.
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }
    }
}
