/*
 * Shows one wiki article in a WebView and lets the user favorite it, share it, open linked houses
 * and pictures, and jump to tag lists. initData reads the Intent extras and starts GetNewsTask,
 * which fetches the article off the UI thread and hands it to showContent. showContent stores it
 * in the news field, which the click, share, picture and tag handlers all read afterwards.
 * Favorite state lives in the favorite button's tag and changes through WikiCollectTask. An add
 * after login runs as a chained select then add. The WebView is torn down on a timer after
 * onDestroy.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.newhouse.task.FbsCollectTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class WikiDetailNewActivity extends BaseCommonActivity implements
        View.OnClickListener {
    private static final String TAG = "WikiDetailNewActivity";
    private static final boolean DEBUG = false;
    /**
     * Static, so it outlives this screen; it is reset to false only in preparedCreate and set to
     * true only in onPause.
     */
    public static boolean isDeleteCollect = false;
    public static final String INTENT_TYPE = "NewsType";
    public static final String INTENT_ID = "id";
    public static final String INTENT_CHANNEL = "channel";
    public static final String INTENT_SHARE_THUMB_PIC = "share_thumb_pic";
    public static final String INTENT_FROM = "from";
    public static final String ANALYTICS_TYPE = "analytics_type";
    private WebView webView;
    private TextView title;
    private Button btn_left;
    private Button btn_share;
    private TextView news_title;
    private TextView news_date;
    private TextView news_source;

    private String fromType;

    private ImageButton houseFavorBtn;
    private LinearLayout titleLayout;
    private NewHouseApplication mApplicationNew;

    /**
     * Image width in density-independent units, sent with the detail request; computed in initData
     * before GetNewsTask starts.
     */
    private int  imgWidth;
    private static final int REQUEST_CODE_LOGIN = 101;

    private LinearLayout purchase_process_lin;
    private TextView purchase_process_title_one;
    private TextView purchase_process_title_two;
    private TextView purchase_process_title_three;

    private BkData.BkItem news;
    int channel;
    String newsType;
    String id;
    /**
     * Stays empty unless the Intent carries ANALYTICS_TYPE. A non-empty value changes the page
     * analytics description and hides the tag row in showContent.
     */
    private String analytics_type = "";


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fbs_wiki_detail_new_layout);
        //删除来自收藏的状太
        isDeleteCollect = false;

    }

    /**
     * 延迟一段时间后再销毁WebView
     */
    @Override
    protected void onDestroy() {
        // The base class finishes its teardown first; the WebView is cleaned up afterwards, here
        // and on the timer.
        super.onDestroy();
        clearHistory();//清除浏览的历史
        final long timeout = ViewConfiguration.getZoomControlsTimeout();//获取WebView缩放控制的超时时间
        // The Timer runs destroyWebView on its own thread once the zoom-controls timeout has
        // passed. destroyWebView posts the actual WebView calls back to the UI thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                destroyWebView();
            }
        }, timeout);
    }

    /**
     * 清除WebView的浏览历史
     */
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

    /**
     * 安全销毁webView，从父组件中移除掉，并清空所有Content
     */
    private void destroyWebView() {
        if (webView != null) {
            try {
                // Detaching from the parent comes before destroy(). If the WebView has no parent,
                // the cast result is null, and the NullPointerException lands in the catch below.
                ViewGroup mWebViewContainer = (ViewGroup) webView.getParent();
                mWebViewContainer.removeView(webView);
                if (null != webView) {
                    // stopLoading, removeAllViews, clearCache, destroyDrawingCache and destroy run
                    // in this order on the UI thread, so destroy() comes after the other calls.
                    runOnUiThread(new Runnable() {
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
        // Paired with pagePause, which ends the event this starts under the same hashCode key.
        pageAnalyticStart();
    }

    private void pageAnalyticStart() {
        String contextId = null;
        // The context id is set only when both parts are present. For example, newsType "wiki" and
        // id "42" give "wiki-42"; otherwise null is passed.
        if(!TextUtils.isEmpty(newsType)  && !TextUtils.isEmpty(id)) {
            contextId = (newsType + "-" + id) ;
        }

        // pageNation is incremented here and again for the PageEvent, so each resume advances it
        // by two.
        AnalyticsAgent.onActivityResume(this, contextId, BaseApplication.pageNation++);

        String description = "";
        // The description is the class name, followed directly by analytics_type when that is
        // non-empty.
        if (TextUtils.isEmpty(analytics_type)) {
            description = String.format("%s", this.getClass().getName());
        } else {
            description = String.format("%s" + analytics_type, this.getClass().getName());
        }
        PageEvent pageEvent = new PageEvent(hashCode(), description, null, BaseApplication.pageNation++);
        AnalyticsAgent.onEventStart(pageEvent);
    }

    private void pageAnalyticEnd(){
        AnalyticsAgent.onEventEnd(hashCode());
    }
    @Override
    protected void pagePause() {
        pageAnalyticEnd();
    }

    public void onPause() {
        super.onPause();
        // An instance opened from the collection list that ends with the favorite tag at "0"
        // raises the static delete flag. The tag is checked for null first, because it may not
        // have been set yet.
        if ("wiki_collection".equals(fromType) && houseFavorBtn.getTag() != null && "0".equals(houseFavorBtn.getTag())) {
            isDeleteCollect = true;
        }
    };

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void initView() {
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

        // The WebView is set up as the last step, after every header, tag and button view has its
        // click listener.
        initWebView();
    }

    @SuppressLint({"JavascriptInterface","SetJavaScriptEnabled"})
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        // Mixed-content mode only exists from API 21, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links carrying the app's marker with app=newhouse and act=detail open the native
                // house detail screen. For example, "...?app=newhouse&act=detail&id=88" starts
                // NewHouseDetailActivity with h_id "88".
                if (url != null && url.contains("365taofangphoneapp")) {
                    Map<String, String> mapParam = URLUtil.getQueryParams(url);
                    if ("newhouse".equals(mapParam.get("app"))) {
                        if ("detail".equals(mapParam.get("act"))) {
                            Intent intent = new Intent(WikiDetailNewActivity.this, NewHouseDetailActivity.class);
                            intent.putExtra("h_id", mapParam.get("id"));
                            startActivity(intent);
                            return true;
                        }
                    }
                }
                // Other links load inside this same WebView, except when the hit test is of type
                // 5, 6 or 8, which the touch listener below handles. Returning true in every case
                // keeps the system from opening the URL anywhere else.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult == null ||
                        (hitTestResult.getType() != 5 && hitTestResult.getType() != 6 && hitTestResult.getType() != 8)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // Exposed to page scripts as window.androidToHouseDetail. The int id becomes a String
        // extra so that it matches the h_id extra used by the URL route above.
        webView.addJavascriptInterface(new Object() {
            // 在js中调用window.androidToHouseDetail.toDetail(houseId)，便会触发此方法
            @JavascriptInterface
            public void toDetail(int id){
                Intent intent = new Intent(WikiDetailNewActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("h_id", id + "");
                startActivity(intent);
            }
        }, "androidToHouseDetail");

        news_date = (TextView) findViewById(R.id.news_date);
        news_source = (TextView) findViewById(R.id.news_source);

        // 图片点击事件
        webView.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the last ACTION_DOWN. They are compared with ACTION_UP to
            // tell a tap from a scroll.
            private float x;
            private float y;
            long downTime;
            long upTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        // A tap is a press shorter than 500 ms that moved less than 5 px on each
                        // axis. For example, a down at (100,200) and an up at (103,202) after 300
                        // ms counts as a tap.
                        if ((upTime - downTime) < 500) {
                            float x1 = Math.abs(x - event.getRawX());
                            float y1 = Math.abs(y - event.getRawY());
                            if (x1 < 5 && y1 < 5) {
                                WebView view1 = (WebView) v;
                                WebView.HitTestResult hitTestResult = view1.getHitTestResult();
                                if (hitTestResult != null
                                        && (hitTestResult.getType() == 5 || hitTestResult
                                        .getType() == 6 || hitTestResult.getType() == 8)) {
                                    String picUrl = hitTestResult.getExtra();
                                    // The hit URL is matched against the article's image list.
                                    // Only a match opens the full-screen album, starting at that
                                    // index and carrying the whole list.
                                    int idx = getIndex(picUrl);
                                    if (idx != -1) {
                                        Intent intent = new Intent(
                                                WikiDetailNewActivity.this,
                                                AlbumFullScreenActivity.class);
                                        intent.putExtra("fromNews", true);
                                        intent.putExtra("pos", idx);

                                        intent.putStringArrayListExtra(
                                                "piclist",
                                                (ArrayList<String>) news.getImages());
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // follows links normally.
                return false;
            }
        });
    }

    /**
     * Returns the position of the first image URL that is a substring of picUrl. It returns -1
     * when the article has not loaded, has no image list, or nothing matches.
     */
    public int getIndex(String picUrl) {
        int index = -1;
        if (news != null && news.getImages() != null) {
            for (int i = 0; i < news.getImages().size(); i++) {
                if (picUrl.contains(news.getImages().get(i))) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_btn:
                finish();
                break;
            case R.id.house_detail_favor:
                // Favorite and share both do nothing until GetNewsTask has delivered the article.
                if (news != null) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bkxq-sc", null, news.getNews_id());
                    // A user who is not logged in is sent to login first. onActivityResult then
                    // finishes the favorite action with a select-then-add chain.
                    if (TextUtils.isEmpty(mApplicationNew.userProfile.getUserId())) {
                        Intent it = new Intent(this, UserLoginActivity.class);
                        startActivityForResult(it, REQUEST_CODE_LOGIN);
                    } else {
                        // Tag "1" on the button means the article is already favorited, so a click
                        // removes it. Any other tag, including none, adds it.
                        if ("1".equals(v.getTag())) {
                            new WikiCollectTask(this,R.string.fav_cancel_loading,"del").execute();
                        } else {
                            new WikiCollectTask(this,R.string.fav_loading,"add").execute();
                        }
                    }
                }
                break;
            case R.id.share_button:
                if (news != null) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bkxq-fx", null, news.getNews_id());
                    showShare(news.getTitle(), news.getPic(), channel, news.getNews_id(),newsType);
                }
                break;
            case R.id.purchase_process_title_one:
                // All three labels take the FbsQaTag that setLabelState stored as the view tag. A
                // label without one does nothing.
                if(v.getTag() instanceof FbsQaTag){
                    jumpToFbsWikiListActivity(((FbsQaTag) v.getTag()).getTagId(),((FbsQaTag) v.getTag()).getTagName());
                }
                break;
            case R.id.purchase_process_title_two:
                if(v.getTag() instanceof FbsQaTag){
                    jumpToFbsWikiListActivity(((FbsQaTag) v.getTag()).getTagId(), ((FbsQaTag) v.getTag()).getTagName());
                }
                break;
            case R.id.purchase_process_title_three:
                if(v.getTag() instanceof FbsQaTag){
                    jumpToFbsWikiListActivity(((FbsQaTag) v.getTag()).getTagId(),((FbsQaTag) v.getTag()).getTagName());
                }
                break;
        }
    }

    private void setLabelState(BkData.BkItem item) {
        // Every label is hidden first, so a reused screen never shows tags left over from an
        // earlier article.
        purchase_process_lin.setVisibility(View.GONE);
        purchase_process_title_one.setVisibility(View.GONE);
        purchase_process_title_two.setVisibility(View.GONE);
        purchase_process_title_three.setVisibility(View.GONE);

        List<FbsQaTag> fbsQaTagList = item.getTag();

        // With no tags the whole row stays hidden.
        if (fbsQaTagList == null || fbsQaTagList.isEmpty()) {
            return;
        }

        purchase_process_lin.setVisibility(View.VISIBLE);
        // At most three tags are shown. For a list of five, only items 0 to 2 appear, and the
        // remaining ones are ignored.
        if (fbsQaTagList.size() >= 3) {
            purchase_process_title_one.setVisibility(View.VISIBLE);
            purchase_process_title_one.setText(fbsQaTagList.get(0).getTagName());
            purchase_process_title_one.setTag(fbsQaTagList.get(0));

            purchase_process_title_two.setVisibility(View.VISIBLE);
            purchase_process_title_two.setText(fbsQaTagList.get(1).getTagName());
            purchase_process_title_two.setTag(fbsQaTagList.get(1));

            purchase_process_title_three.setVisibility(View.VISIBLE);
            purchase_process_title_three.setText(fbsQaTagList.get(2).getTagName());
            purchase_process_title_three.setTag(fbsQaTagList.get(2));
        } else if (fbsQaTagList.size() == 2) {
            purchase_process_title_one.setVisibility(View.VISIBLE);
            purchase_process_title_one.setText(fbsQaTagList.get(0).getTagName());
            purchase_process_title_one.setTag(fbsQaTagList.get(0));

            purchase_process_title_two.setVisibility(View.VISIBLE);
            purchase_process_title_two.setText(fbsQaTagList.get(1).getTagName());
            purchase_process_title_two.setTag(fbsQaTagList.get(1));
        } else if (fbsQaTagList.size() == 1) {
            purchase_process_title_one.setVisibility(View.VISIBLE);
            purchase_process_title_one.setText(fbsQaTagList.get(0).getTagName());
            purchase_process_title_one.setTag(fbsQaTagList.get(0));
        }
    }

    /**
     * Logs the tag name as a click event, then opens the wiki list filtered by that tag.
     */
    private void jumpToFbsWikiListActivity(String tag, String tagName) {
        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bkbq", null, tagName);
        Intent intent = new Intent(this, FbsAllWikiListActivity.class);
        intent.putExtra("type", "wiki");
        intent.putExtra("tag", tag);
        intent.putExtra("tagName", tagName);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        mApplicationNew = (NewHouseApplication) getApplicationContext();
        // Example: a width of 1080 and a density of 3.0 give (1080 - 216) / 3 = 288.
        int with = mApplicationNew.getScreenWidth();
        imgWidth = (int) ((with - with / 5) / mApplicationNew.getDensity());
        id = getIntent().getStringExtra(INTENT_ID);
        fromType = getIntent().getStringExtra(INTENT_FROM);
        analytics_type = getIntent().getStringExtra(ANALYTICS_TYPE);
        newsType = getIntent().getStringExtra(INTENT_TYPE);
        channel = getIntent().getIntExtra(INTENT_CHANNEL, 0);
        // Runs without cache and with the loading dialog. The article fetch starts before the
        // favorite-state query.
        new GetNewsTask(this, R.string.loading, false).execute();
        // The current favorite state is queried only for a logged-in user. Otherwise the button
        // keeps no tag until the user acts.
        if (!TextUtils.isEmpty(mApplicationNew.userProfile.getUserId())) {
            new WikiCollectTask(this,R.string.loading,"select").execute();
        }
    }

    /**
     * Must run before any handler that reads news, because that field is null until this point.
     */
    private void showContent(BkData.BkItem news) {
        this.news = news;
        news_title.setText(news.getTitle());
        news_date.setText((TimeUtil.toDateWithFormat(news.getPub_date(),
                "yyyy/MM/dd\tHH:mm:ss")));

        if (!TextUtils.isEmpty(news.getSource())) {
            news_source.setText("来源:" + news.getSource());
        } else {
            news_source.setText("来源:" + getString(R.string.news_source));
        }

        showShareBtn(news);
        setLabelState(news);
        // A non-empty analytics_type overrides setLabelState and hides the tag row, even when tags
        // exist.
        if(!(TextUtils.isEmpty(analytics_type))){
            purchase_process_lin.setVisibility(View.GONE);
        }

        // Articles of type "text" render their HTML body inline with the header shown. Every other
        // type loads an external page.
        if ("text".equals(news.getN_type())) {
            titleLayout.setVisibility(View.VISIBLE);
            webView.getSettings().setDisplayZoomControls(false);

            String content = news.getContent();
            // With a null base URL, relative links in the content have no origin to resolve
            // against.
            webView.loadDataWithBaseURL(null, content, "text/html",
                    "UTF-8", null);
        } else {
            // Without an address, nothing is loaded and the WebView stays blank.
            if (!TextUtils.isEmpty(news.getN_address())) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setBuiltInZoomControls(false);
                webSettings.setSupportZoom(false);
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);//默认缩放比例
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);//设置缩小到屏幕大小
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);

                // The marker query string is appended as is. The zoom and overview settings above
                // make the page fit the screen width.
                webView.loadUrl(news.getN_address() + "?comefrom=android");
            }
        }
    }

    @Override
    public AnimBean getStartAnim() {
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }

    /**
     * Fetches the detail for the id and imgWidth fields. On success it hands the item to
     * showContent; on a null result or any failure callback it closes the screen.
     */
    class GetNewsTask extends CommonAsyncTask<BkData.BkItem> {
        CustomProgressDialog dialog;

        private boolean useCache;

        public GetNewsTask(Context context, int resid, boolean cache) {
            super(context, resid);
            dialog = new CustomProgressDialog(context, R.style.dialog);
            initLoadDialog(resid);

            useCache = cache;
        }

        private void initLoadDialog(int resid) {
            // When the activity is already finishing, the base loading resource is cleared. A
            // dialog is attached only for a non-zero resid.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }

            if (resid != 0) {
                dialog.setResId(resid);

                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BkData.BkItem v) {
            // A null item comes from a failed request or an empty response, so the user sees a
            // network error and the screen closes.
            if (v == null) {
                showToast(R.string.net_error);
                finish();
            } else {
                if (!TextUtils.isEmpty(v.getSource())) {
                    news_source.setText("来源:" + v.getSource());
                } else {
                    news_source.setText("来源:" + getString(R.string.news_source));
                }
                showContent(v);
            }

        }

        @Override
        public BkData.BkItem onDoInBackgroup() throws IOException {
            BkData.BkItem item = null;
            try {
                final FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
                Call<BaseRoot<BkData>> call = service.getFbsNewBkDetail(id,imgWidth);
                // The blocking execute() is used here because this runs in the task's background
                // step, not on the UI thread.
                Response<BaseRoot<BkData>> response = call.execute();

                BaseRoot<BkData> resultData = response.body();
                // Each level of the response is null-checked. A missing body, data or detail
                // produces null rather than an exception.
                if (resultData != null && resultData.getData() != null && resultData.getData().getDetail() != null) {
                    item = resultData.getData().getDetail();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        //请求服务器出错时
        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }
    }

    public void showShareBtn(BkData.BkItem news){
        // The share button is shown only when AppMethods.isVirtual is false for the current city
        // and the article has a share URL.
        if ((!AppMethods.isVirtual(mApplicationNew.cityManager.getCity()) && !StringUtils.isEmpty(news.getShareurl()))) {
            btn_share.setVisibility(View.VISIBLE);
        }else{
            btn_share.setVisibility(View.GONE);
        }
    }

    /**
     * 分享
     */
    public void showShare(String newsTitle, String newsPicUrl,
                          int newsChannel, String newsId, String newsType) {
        // The URL comes from the news field, not from the parameters. The tracking id passed on is
        // newsType and newsId joined with "-".
        if (!TextUtils.isEmpty(news.getShareurl())) {
            String shareUrl = news.getShareurl();
            // Every "amp;" is deleted, which turns an HTML-escaped "&amp;" into "&". replaceAll
            // takes a regex, and this pattern has no special characters.
            if (shareUrl.indexOf("amp;") != -1) {
                shareUrl = shareUrl.replaceAll("amp;", "");
            }
            ShareOperation.shareNewWiki(this, btn_share, "百科 ",
                    newsTitle+" ", newsPicUrl, null, shareUrl, newsType + "-" + newsId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login, a select task with needAdd runs. It adds the favorite only
        // when the article turns out not to be collected yet.
        if (REQUEST_CODE_LOGIN == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                new WikiCollectTask(this,R.string.fav_loading,"select",true).execute();
            }
        }
    }

    /**
     * Each instance binds the favorite button, the type code "2" and the current article id. The
     * action string selects query, add or delete.
     */
    public class WikiCollectTask extends FbsCollectTask {
        private boolean needAdd;

        /**
         * needAdd stays false here, so a select only reports state and never triggers an add.
         */
        public WikiCollectTask(Context context, int loadingResId, String action) {
            super(context, houseFavorBtn, "2", id, loadingResId, action);
        }

        public WikiCollectTask(Context context, int loadingResId, String action,boolean needAdd) {
            super(context, houseFavorBtn, "2", id, loadingResId, action);
            this.needAdd = needAdd;
        }

        @Override
        protected void setCollected(boolean collectState) {
            super.setCollected(collectState);
            // Chains a second task. When a post-login select finds the article not collected, an
            // add is started with the same button and id.
            if(needAdd && !collectState){
                new WikiCollectTask(context,R.string.fav_loading,"add").execute();
            }
        }
    }
}
