/*
 * Shows one article fetched by id and lets the user collect it, share it and open related tag
 * lists. initData reads the id from the Intent and starts GetNewsTask. When the request succeeds,
 * showContent stores the item in the news field, fills the header, tag row and share button, then
 * loads either inline HTML or a remote address into the WebView; when it fails, the activity
 * closes. WikiCollectTask drives the favor button through "select", "add" and "del" actions, and a
 * login started from that button comes back through onLogin. A tap on an image in the page opens a
 * full-screen album at the matching position in news.getImages().
 */
package com.jalrarix.library.ui.fangboshi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.util.TimeUtil;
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
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 百科详情
 */

public class WikiDetailNewActivity extends MyBaseCommonActivity implements View.OnClickListener {

    /**
     * Intent key for the article id; initData copies it into id_2, which both the detail request
     * and every WikiCollectTask use.
     */
    public static final String INTENT_ID = "id";

    public static final String INTENT_CHANNEL = "channel";

    public static final String INTENT_SHARE_THUMB_PIC = "share_thumb_pic";

    public static final String INTENT_TYPE = "NewsType";

    /**
     * Intent key read into fromType; the value "wiki_collection" lets onPause set isDeleteCollect.
     */
    public static final String INTENT_FROM = "from";

    private static final String TAG = "WikiDetailNewActivity";

    private static final boolean DEBUG = false;

    private static final int REQUEST_CODE_LOGIN = 101;

    private WebView webView;
    private ScrollView scrollView;
    private View rootLayout;
    private TextView title;
    /**
     * Joined with id_2 as "type-id" to form the analytics page key and the id passed to the share
     * call.
     */
    String newsType;
    String id_2;
    int channel;
    /**
     * Stays null until showContent runs, so share and favor clicks return early and getIndex
     * yields -1 before the detail arrives.
     */
    private BkData.BkItem news;
    private TextView news_title;
    private TextView news_date;
    private TextView news_source;

    private LinearLayout titleLayout;
    private Button btn_left;
    private Button btn_share;
    /**
     * Image width in density-independent units, computed in initData and sent with the detail
     * request.
     */
    private int imgWidth;

    private ImageButton houseFavorBtn;

    /**
     * Static, so it is shared by all instances; preparedCreate resets it to false and onPause may
     * set it to true.
     */
    public static boolean isDeleteCollect = false;

    private String fromType;

    private LinearLayout purchase_process_lin;

    private TextView purchase_process_title_one;

    private TextView purchase_process_title_two;

    private TextView purchase_process_title_three;

    /**
     * Appended to the analytics page name; when it is non-empty, showContent also hides the tag
     * row.
     */
    private String analytics_type = "";
    public static final String ANALYTICS_TYPE = "analytics_type";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fbs_wiki_detail_new_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, -1);
        // Reset on each creation so that a true value left by an earlier instance does not carry
        // over to this one.
        isDeleteCollect = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing history is posted to the UI thread now, while destruction of the WebView waits
        // for the timer below.
        clearHistory();
        // The delay is the system zoom-controls timeout in milliseconds, so teardown starts only
        // after that period has passed.
        long timeout = ViewConfiguration.getZoomControlsTimeout();
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread, which is why destroyWebView posts its
                // WebView calls through runOnUiThread.
                destroyWebView();
            }
        };
        timer.schedule(task, timeout);
    }

    private void clearHistory() {
        if (null != webView) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            });
        }
    }

    private void destroyWebView() {
        if (null != webView) {
            try {
                ((ViewGroup) webView.getParent()).removeView(webView);
                if (null != webView) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Loading is stopped and the children are removed first, and the cache
                            // is cleared including disk files (true); destroy comes last because
                            // the WebView must not be used after it.
                            webView.stopLoading();
                            webView.removeAllViews();
                            webView.clearCache(true);
                            webView.destroyDrawingCache();
                            webView.destroy();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void pageResume() {
        pageAnalyticStart();
    }

    private void pageAnalyticStart() {
        // The page key is "newsType-id_2" only when both parts are non-empty, otherwise null.
        // pageNation is post-incremented in each of the two calls, so with pageNation at 7 the
        // resume gets 7, the event gets 8, and 9 is left for the next page.
        AnalyticsAgent.onActivityResume(this, !TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(id_2) ? newsType + "-" + id_2 : null, BaseApplicationLike.pageNation++);
        // analytics_type is appended directly after the class name with no separator.
        String pageName = TextUtils.isEmpty(analytics_type) ? String.format("%s", this.getClass().getName()) : String.format("%s" + analytics_type, this.getClass().getName());
        // The event is keyed by this activity's hashCode, so pageAnalyticEnd closes the same event
        // on pause.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), pageName, null, BaseApplicationLike.pageNation++));
    }

    private void pageAnalyticEnd() {
        AnalyticsAgent.onEventEnd(hashCode());
    }

    @Override
    protected void pagePause() {
        pageAnalyticEnd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onClick treats a tag of "1" as collected; a tag of "0" here means the article was not
        // collected when the user left a screen opened from the collection list.
        if ("wiki_collection".equals(fromType) && null != houseFavorBtn.getTag() && "0".equals(houseFavorBtn.getTag())) {
            isDeleteCollect = true;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initView() {
        scrollView = (ScrollView) findViewById(R.id.srcollView);
        rootLayout = findViewById(R.id.layout_root);

        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_share = (Button) findViewById(R.id.share_button);
        houseFavorBtn = (ImageButton) findViewById(R.id.house_detail_favor);
        title = (TextView) findViewById(R.id.title);
        title.setText("百科");
        titleLayout = (LinearLayout) findViewById(R.id.news_title_layout);
        news_title = (TextView) findViewById(R.id.news_title);
        purchase_process_lin = (LinearLayout) findViewById(R.id.purchase_process_lin);
        purchase_process_title_one = (TextView) findViewById(R.id.purchase_process_title_one);
        purchase_process_title_two = (TextView) findViewById(R.id.purchase_process_title_two);
        purchase_process_title_three = (TextView) findViewById(R.id.purchase_process_title_three);
        btn_left.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        houseFavorBtn.setOnClickListener(this);
        purchase_process_title_one.setOnClickListener(this);
        purchase_process_title_two.setOnClickListener(this);
        purchase_process_title_three.setOnClickListener(this);
        houseFavorBtn.setVisibility(View.VISIBLE);

        // Runs last because initWebView also looks up the date and source views that showContent
        // fills.
        initWebView();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check; compatibility
            // mode lets a secure page load some insecure content such as images.
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // 开启JS
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Mail, map, phone and SMS links go to whichever app handles ACTION_VIEW, and
                // returning true keeps them out of the WebView.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
                        || url.startsWith("smsto:")) {
                    // 调用相应的应用
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                    return true;
                }
                // Only links whose query has app=newhouse and act=detail are handled here. For
                // example, "...?app=newhouse&act=detail&id=12" opens the house detail with h_id
                // "12". Other links carrying this marker fall through to the checks below.
                if (url.contains("365taofangphoneapp")) {
                    Map<String, String> params = URLUtil.getQueryParams(url);
                    if ("newhouse".equals(params.get("app")) && "detail".equals(params.get("act"))) {
                        Intent intent = new Intent(WikiDetailNewActivity.this, NewHouseDetailActivity.class);
                        intent.putExtra("h_id", params.get("id"));
                        startActivity(intent);
                        return true;
                    }
                } else if (url.contains("TFRouteType")) {
                    // Links carrying the route marker are passed whole to RouteUtils, and the
                    // WebView does not load them.
                    RouteUtils.routeTo(WikiDetailNewActivity.this, url, true);
                    return true;
                }

                // 加载图片、网页点击时不做处理
                WebView.HitTestResult result = view.getHitTestResult();
                if (null != result) {
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                            || result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                            || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        return true;
                    }
                }
                // Every remaining URL loads in this same WebView rather than in an external
                // browser.
                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;// true表示此事件在此处被处理，不需要再广播
            }
        });
        // Page script calls androidToHouseDetail.toDetail(id) to open a house detail. The int id
        // is turned into the same string extra that the app-link path uses. JavascriptInterface
        // methods are called on a WebView background thread, not on the main thread.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void toDetail(int h_id) {
                Intent intent = new Intent(WikiDetailNewActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("h_id", h_id + "");
                startActivity(intent);
            }
        }, "androidToHouseDetail");
        // These two views are looked up here rather than in initView; both showContent and
        // GetNewsTask write to them.
        news_date = (TextView) findViewById(R.id.news_date);
        news_source = (TextView) findViewById(R.id.news_source);

        // Returning false leaves every event to the WebView, so scrolling and link clicks still
        // work while a short tap on an image also opens the album.
        webView.setOnTouchListener(new View.OnTouchListener() {

            // These fields keep the time and position of ACTION_DOWN until the matching ACTION_UP
            // of the same gesture.
            long downTime;

            long upTime;

            float startx;

            float starty;

            @Override
            public boolean onTouch(View arg0, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        startx = e.getRawX();
                        starty = e.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        // These values are the distances moved since the touch went down. Only a
                        // touch under 500 ms that moved less than 5 px on each axis counts as a
                        // tap.
                        float endX = Math.abs(e.getRawX() - startx);
                        float endY = Math.abs(e.getRawY() - starty);
                        // For example, a touch down at (100, 200) and up at (103, 202) after 300
                        // ms moves 3 and 2 px, so it counts as a tap.
                        if (upTime - downTime < 500) {
                            if (endX < 5.0 && endY < 5.0) {
                                WebView.HitTestResult result = ((android.webkit.WebView) arg0)
                                        .getHitTestResult();
                                if (null != result) {
                                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                                            || result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                                            || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                        // getExtra holds the image URL for these hit types;
                                        // getIndex maps it to a position in the article's image
                                        // list.
                                        String imagUrl = result.getExtra();

                                        int index = getIndex(imagUrl);
                                        // With -1 (no article yet, no image list, or no match),
                                        // nothing opens.
                                        if (index != -1) {
                                            AlbumFullScreenActivity.start(
                                                    WikiDetailNewActivity.this, "", index,
                                                    (ArrayList<String>) news.getImages());
                                        }
                                    }
                                }

                            }
                        }
                        break;
                }
                return false;
            }
        });

    }

    public int getIndex(String imagUrl) {
        if (news != null) {
            if (news.getImages() != null) {
                for (int i = 0; i < news.getImages().size(); i++) {
                    if (imagUrl.contains(news.getImages().get(i))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.top_left_btn) {
            finish();
        } else if (v.getId() == R.id.house_detail_favor) {
            // The detail is not loaded yet, so there is nothing to collect.
            if (null == news) {
                return;
            }
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bkxq-sc", null, news.getNews_id());
            // 判断是否已经登录
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "WikiDetailNewActivity")
                        .withString("intent_login_from_scene", "newHouseWikiCollectBtn")
                        .withInt("flag", REQUEST_CODE_LOGIN)
                        .navigation();
            } else {
                // Tag "1" sends a delete; any other tag, including null, sends an add, each with
                // its own loading text.
                if ("1".equals(v.getTag())) {
                    new WikiCollectTask(this, R.string.fav_cancel_loading, "del").execute();
                } else {
                    new WikiCollectTask(this, R.string.fav_loading, "add").execute();
                }
            }


        } else if (id == R.id.share_button) {
            if (null == news) {
                return;
            }
            /**
             * 新百科分享统计
             */
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bkxq-fx", null, news.getNews_id());
            // showShare reads the share URL from news, and showShareBtn hides this button when
            // that URL is empty.
            showShare(news.getTitle(), news.getPic(),
                    channel, news.getNews_id(), newsType);
        } else if (id == R.id.purchase_process_title_one) {
            // setLabelState stores each label's FbsQaTag as the view tag; the instanceof check
            // skips a view whose tag was never set (null).
            if (v.getTag() instanceof FbsQaTag) {
                jumpToFbsWikiListActivity(((FbsQaTag) v.getTag()).getTagId(), ((FbsQaTag) v.getTag()).getTagName());
            }
        } else if (id == R.id.purchase_process_title_two) {
            if (v.getTag() instanceof FbsQaTag) {
                jumpToFbsWikiListActivity(((FbsQaTag) v.getTag()).getTagId(), ((FbsQaTag) v.getTag()).getTagName());
            }
        } else if (id == R.id.purchase_process_title_three) {
            if (v.getTag() instanceof FbsQaTag) {
                jumpToFbsWikiListActivity(((FbsQaTag) v.getTag()).getTagId(), ((FbsQaTag) v.getTag()).getTagName());
            }
        }
    }


    /**
     * 显示文章的标签（最多三个）
     *
     * @param bkItem
     */
    private void setLabelState(BkData.BkItem bkItem) {
        // Everything is hidden first so that labels from an earlier call do not stay visible. At
        // most the first three tags are shown: five tags show the first three, and two tags leave
        // the third view GONE.
        purchase_process_lin.setVisibility(View.GONE);
        purchase_process_title_one.setVisibility(View.GONE);
        purchase_process_title_two.setVisibility(View.GONE);
        purchase_process_title_three.setVisibility(View.GONE);
        List<FbsQaTag> label = bkItem.getTag();
        if (null != label && !label.isEmpty()) {
            purchase_process_lin.setVisibility(View.VISIBLE);
            if (label.size() >= 3) {
                purchase_process_title_one.setVisibility(View.VISIBLE);
                purchase_process_title_one.setText(label.get(0).getTagName());
                purchase_process_title_one.setTag(label.get(0));
                purchase_process_title_two.setVisibility(View.VISIBLE);
                purchase_process_title_two.setText(label.get(1).getTagName());
                purchase_process_title_two.setTag(label.get(1));
                purchase_process_title_three.setVisibility(View.VISIBLE);
                purchase_process_title_three.setText(label.get(2).getTagName());
                purchase_process_title_three.setTag(label.get(2));
            } else if (label.size() == 2) {
                purchase_process_title_one.setVisibility(View.VISIBLE);
                purchase_process_title_one.setText(label.get(0).getTagName());
                purchase_process_title_one.setTag(label.get(0));
                purchase_process_title_two.setVisibility(View.VISIBLE);
                purchase_process_title_two.setText(label.get(1).getTagName());
                purchase_process_title_two.setTag(label.get(1));
            } else if (label.size() == 1) {
                purchase_process_title_one.setVisibility(View.VISIBLE);
                purchase_process_title_one.setText(label.get(0).getTagName());
                purchase_process_title_one.setTag(label.get(0));
            }
        }
    }

    private void jumpToFbsWikiListActivity(String tagId, String tagName) {
        // The tag name, not its id, is logged as the click value.
        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bkbq", null, tagName);
        Intent intent = new Intent(this, FbsAllWikiListActivity.class);
        intent.putExtra("type", "wiki");
        intent.putExtra("tag", tagId);
        intent.putExtra("tagName", tagName);
        this.startActivity(intent);
    }

    @Override
    protected void initData() {

        int width = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        // Takes four fifths of the screen width and converts it to density-independent units. For
        // example, 1080 px at density 3 gives (1080 - 216) / 3 = 288.
        imgWidth = (int) ((width - width / 5) / HouseTinkerApplicationLike.getInstance().getDensity());

        id_2 = getIntent().getStringExtra(INTENT_ID);
        fromType = getIntent().getStringExtra(INTENT_FROM);
        analytics_type = getIntent().getStringExtra(ANALYTICS_TYPE);
        // The detail request is sent with caching off. The collected state is asked for only when
        // a user id exists, since it belongs to a user.
        new GetNewsTask(this, R.string.loading, false).execute();
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            // 判断是否已经被收藏
            new WikiCollectTask(this, R.string.loading, "select").execute();
        }
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Scrolls to the bottom when the root view is taller than this layout by more than
                // 100 dp. For example, at density 3 the threshold is 300 px, and a root of 2200
                // against a layout of 1400 (gap 800) scrolls.
                if (rootLayout.getRootView().getHeight() - rootLayout.getHeight() > getResources().getDisplayMetrics().density * 100) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });

    }

    private void showContent(BkData.BkItem news) {

        // Stored first so that click, share and image-tap handlers can see the loaded item.
        this.news = news;

        news_title.setText(news.getTitle());
        news_date.setText(TimeUtil.toDateWithFormat(
                news.getPub_date(), "yyyy/MM/dd\tHH:mm:ss"));

        if (!TextUtils.isEmpty(news.getSource())) {
            news_source.setText("来源:" + news.getSource());
        } else {
            news_source.setText("来源:" + getString(R.string.news_source));
        }
        showShareBtn(news);
        setLabelState(news);
        // Must follow setLabelState, which would otherwise show the row again when tags exist.
        if (!TextUtils.isEmpty(analytics_type)) {
            purchase_process_lin.setVisibility(View.GONE);
        }
        // Type "text" renders the item's own HTML; otherwise a non-empty address is loaded as a
        // page. With neither, the WebView stays empty.
        if ("text".equals(news.getN_type())) {
            titleLayout.setVisibility(View.VISIBLE);
            webView.getSettings().setDisplayZoomControls(false);
            String content = news.getContent();
            // A null base URL means relative links in the content resolve against about:blank.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } else if (!TextUtils.isEmpty(news.getN_address())) {

            WebSettings settings = webView.getSettings();
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            // Wide viewport together with overview mode fits the page's width to the screen, while
            // zoom is turned off.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setTextSize(WebSettings.TextSize.NORMAL);
            webView.loadUrl(news.getN_address()
                    + "?comefrom=android");
        }

    }

    @Override
    public AnimBean getStartAnim() {
        return new AnimBean(R.anim.slide_in_right,
                R.anim.slide_fix);
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }

    public void showShareBtn(BkData.BkItem news) {
        // The share button is visible only when the item has a share URL.
        if (!StringUtils.isEmpty(news.getShareurl())) {
            btn_share.setVisibility(View.VISIBLE);
        } else {
            btn_share.setVisibility(View.GONE);
        }
    }

    public void showShare(String title, String pic, int channel, String to_n_id,
                          String news_type) {
        if (!TextUtils.isEmpty(news.getShareurl())) {
            String shareUrl = news.getShareurl();
            //闪退处理
            if (shareUrl.indexOf("amp;") != -1) {
                shareUrl = shareUrl.replaceAll("amp;", "");
            }
            ShareOperation.shareNewWiki(this, btn_share,
                    "百科 ", title + " ",
                    pic,
                    null,
                    shareUrl, news_type + "-"
                            + to_n_id);
        }
    }

    /**
     * Loads the article detail for id_2. A null result, and each error callback, closes the
     * activity, because the page has nothing to show without the detail.
     */
    class GetNewsTask extends CommonAsyncTask<BkData.BkItem> {

        CustomProgressDialog dialog;

        private boolean useCache;

        public GetNewsTask(Context context, int loadingresid, boolean useCache) {
            super(context, loadingresid);
            dialog = new CustomProgressDialog(context, R.style.dialog);
            initLoadDialog(loadingresid);
            this.useCache = useCache;
        }

        private void initLoadDialog(int loadingresid) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                this.loadingresid = 0;
            }

            // A loading string id of zero leaves the task without this custom dialog.
            if (loadingresid != 0) {
                dialog.setResId(loadingresid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BkData.BkItem news) {
            if (null == news) {
                // Null means the request threw an IOException or the body, its data or its detail
                // was missing.
                showToast(R.string.net_error);
                finish();
            } else {
                if (!TextUtils.isEmpty(news.getSource())) {
                    news_source.setText("来源:" + news.getSource());
                } else {
                    news_source.setText("来源:" + getString(R.string.news_source));
                }
                showContent(news);
            }
        }

        @Override
        public BkData.BkItem onDoInBackgroup() throws IOException {
            try {
                // A synchronous Retrofit call; body() is null for a non-2xx response, which the
                // check below turns into a null result.
                BaseRoot<BkData> baseRoot = RetrofitSingleton.create(FbsNewUrlService.class).getFbsNewBkDetail(id_2, imgWidth).execute().body();
                if (baseRoot != null && baseRoot.getData() != null && baseRoot.getData().getDetail() != null) {
                    return baseRoot.getData().getDetail();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            // A parse failure also closes the page, after the base class handling.
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            // Shows its own long toast instead of calling the base class, then closes the page.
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
     * Every action uses type "2", id_2 and the favor button. The needAdd form turns a "select"
     * into select-then-add: when setCollected reports not collected, an add is started, so a
     * select after login ends with the article collected.
     */
    public class WikiCollectTask extends FbsCollectTask {

        private boolean needAdd;

        public WikiCollectTask(Context context, int loadingResid, String action) {
            super(context, houseFavorBtn, "2", id_2, loadingResid, action);
        }

        public WikiCollectTask(Context context, int loadingResid, String action, boolean needAdd) {
            super(context, houseFavorBtn, "2", id_2, loadingResid, action);
            this.needAdd = needAdd;
        }

        @Override
        protected void setCollected(boolean isCollected) {
            super.setCollected(isCollected);
            if (needAdd && !isCollected) {
                // The chained task uses the three-argument constructor, where needAdd is false, so
                // it cannot start another add.
                new WikiCollectTask(context, R.string.fav_loading, "add").execute();
            }
        }
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Both pageId and flag must match the values sent with the login route. A "select" with
        // needAdd is used so that an article that is already collected is not added a second time.
        if (onLogin.pageId.equals("WikiDetailNewActivity")) {
            if (onLogin.flag == REQUEST_CODE_LOGIN) {// 登录成功，进行收藏
                new WikiCollectTask(this, R.string.fav_loading, "select", true).execute();
            }
        }
    }
}
