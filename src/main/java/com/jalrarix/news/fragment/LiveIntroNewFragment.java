/*
 * Shows a news live's introduction HTML in a WebView under a top-pull SwipyRefreshLayout, with an
 * empty-state view when there is no intro. When the page becomes visible to the user, it renders
 * the cached news or, if there is none, calls loadData. loadData shows the spinner and uses
 * mIsLoading so that only one fetchNewsLiveInfo request runs at a time; the success subscriber and
 * onRxError both stop the spinner and clear that flag. The host activity can hand over its loaded
 * bean through onLoadFinish, which only caches it. Links go to the router or to UrlGetActivity,
 * and a tapped image opens on its own in a full-screen album.
 */
package com.jalrarix.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableHelper;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsLiveInfoBean;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsLiveDetailActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class LiveIntroNewFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, RxReqErrorListener, NewsLiveDetailActivity.OnLoadFinishListener {

    private static final boolean DEBUG = false;

    public static final String INTENT_LIVE_ID = "live_id";
    public static final String INTENT_NEWS_ID = "news_id";

    /**
     * Cached live info, set by showContent and by onLoadFinish and read whenever the page becomes
     * visible.
     */
    private NewsLiveInfoBean news;

    private String liveId;
    private String newsId;

    private SwipyRefreshLayout refreshLayout;
    private WebView refreshView;

    private int n_list_startid = 0;

    /**
     * True while a request is in flight; set in loadData and cleared only by the subscriber in
     * fetchNewsLiveInfo and by onRxError.
     */
    private boolean mIsLoading = false;

    private View emptyView;

    private ImageButton mBtnBackTop;

    /**
     * Image URLs from the current intro, used to find which picture a tap hit.
     */
    private List<String> imgList;

    /**
     * Stores both ids as arguments; fetchNewsLiveInfo sends only newsId.
     */
    public static LiveIntroNewFragment newInstance(String liveid, String newsId) {
        LiveIntroNewFragment fragment = new LiveIntroNewFragment();
        Bundle data = new Bundle();
        data.putString(INTENT_LIVE_ID, liveid);
        data.putString(INTENT_NEWS_ID, newsId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RelativeLayout mainView = (RelativeLayout) inflater.inflate(R.layout.live_intro_fragment_new, container, false);
        // Fills the empty-state view with its icon and text; showContent switches between it and
        // the WebView.
        emptyView = mainView.findViewById(R.id.nodata_layout);
        ImageView ivNoData = emptyView.findViewById(R.id.iv_nodata);
        ivNoData.setImageResource(R.drawable.ico_nodata);
        TextView tvNoData = emptyView.findViewById(R.id.tv_nodata);
        tvNoData.setText(R.string.tool_kit_nodata);
        refreshView = (WebView) mainView.findViewById(R.id.webview);

        refreshView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendEmptyMessageDelayed(100, 100);
                }
                return false;
            }
        });
        if (getArguments() != null) {
            liveId = getArguments().getString(INTENT_LIVE_ID);
            newsId = getArguments().getString(INTENT_NEWS_ID);
        }
        mBtnBackTop = (ImageButton) mainView.findViewById(R.id.live_intro_btn_back_top);
        mBtnBackTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBtnBackTop.setVisibility(View.GONE);
                // Jumps the WebView back to its top and hides the button right away.
                refreshView.scrollTo(0, 0);

            }
        });

        // Only the top pull is enabled, and the listener ignores any other direction.
        initSwipeRefreshLayout(SwipyRefreshLayoutDirection.TOP, mainView);

        setClickWebViewImage(refreshView);
        return mainView;
    }

    private void initSwipeRefreshLayout(SwipyRefreshLayoutDirection direction, View root) {
        refreshLayout = (SwipyRefreshLayout) root.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.aznColorAccent);
        refreshLayout.setDirection(direction);
        refreshLayout.setOnRefreshListener(direction1 -> {
            if (direction1 == SwipyRefreshLayoutDirection.TOP) {
                onRefreshTop();
            }
        });
    }

    public void onRefreshTop() {
        loadData();
    }

    /**
     * The spinner is shown even while a request is running, but a new request starts only when
     * mIsLoading is false. Repeated pulls therefore share one request.
     */
    public void loadData() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        if (!mIsLoading) {
            mIsLoading = true;
            refreshData();
        }
    }

    public void setClickWebViewImage(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Links with the TFRouteType marker go to the app router first; if routing fails
                // they fall through to the checks below.
                if (!TextUtils.isEmpty(url) && url.contains("TFRouteType")) {
                    if (RouteUtils.routeTo(getActivity(), url, false)) {
                        return true;
                    }
                }
                // Image links are swallowed so the touch listener can handle them. Other links
                // open in UrlGetActivity with no toolbar and with back support. Both branches
                // return true, so the WebView never navigates away itself.
                final WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                        || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    return true;
                } else {
                    Intent intent = new Intent(getActivity(), UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, url);
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                    intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                    getActivity().startActivity(intent);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Keeps the press time and position between the down and up events.
        webView.setOnTouchListener(new View.OnTouchListener() {
            long upTime;
            long downTime;
            float x = 0;
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        x = (int) event.getX();
                        y = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        // A tap is a press under 500 ms that moved less than 50 px on each axis.
                        // For example, down at (40, 80) and up at (60, 90) after 200 ms counts.
                        if ((upTime - downTime) < 500 && (Math.abs(x - event.getX()) < 50) && (Math.abs(y - event.getY()) < 50)) {//点击
                            WebView webView = (WebView) v;
                            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                            if (hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                                    || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                                    || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                String url = hitTestResult.getExtra();
                                int index = -1;
                                if (imgList != null) {
                                    for (int i = 0; i < imgList.size(); i++) {
                                        if (url.contains(imgList.get(i))) {
                                            index = i;
                                            break;
                                        }
                                    }
                                }
                                // Only the tapped picture is passed, as a one-item list opened at
                                // position 0 with the auto-enlarge extra, so the album holds just
                                // that image rather than all intro images.
                                if (index != -1 && imgList != null && !imgList.isEmpty() && index < imgList.size()) {
                                    List<String> list = new ArrayList<>(1);
                                    list.add(imgList.get(index));
                                    Intent intent = new Intent(getActivity(), AlbumFullScreenActivity.class);
                                    intent.putExtra("fromNews", true);
                                    intent.putExtra("intent_album_auto_big", true);
                                    intent.putExtra("pos", 0);
                                    intent.putStringArrayListExtra("piclist", (ArrayList<String>) list);
                                    startActivity(intent);
                                }

                            }
                        }

                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page is shown, it re-renders the cached news, which reloads the WebView,
        // or starts loadData when nothing is cached yet.
        if (isVisibleToUser) {
            if (news != null) {
                showContent(news);
            } else {
                onRefreshTop();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null result is ignored and leaves the cache as it was. A non-empty intro hides the empty
     * state and loads the HTML behind a head that fits images to the view width with automatic
     * height, sets all text to 12px with 22px lines in grey, and pads the body 12px at the sides
     * and 10px at the top. imgList is rebuilt from the same HTML. An empty intro shows the empty
     * state instead.
     */
    private void showContent(NewsLiveInfoBean result) {
        if (result == null) {
            return;
        }
        this.news = result;
        if (!TextUtils.isEmpty(result.getLive_intro())) {
            emptyView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            String html_head = "<style>img{width:100% !important;margin:0 auto;display:block; max-width:100% !important;height: auto !important;}* {font-size:12px;line-height:22px;color:#8a8a8a;}</style>" +
                    "<html><head>" +
                    "<style type=\"text/css\">body{padding-left: 12px;padding-right: 12px;padding-top: 10px;}</style>" +
                    "</head>";//根据视图宽度自适应缩放图片
            imgList = CommunityUtils.getAllImageUrl(result.getLive_intro());
            refreshView.loadDataWithBaseURL(null, html_head + result.getLive_intro() + "<br/><br/>", "text/html", "UTF-8", null);
        } else {
            refreshView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    private void refreshData() {
        fetchNewsLiveInfo();
    }


    @Override
    public View getScrollableView() {
        return refreshView;
    }

    /**
     * The request sends only newsId. The transformers run it asynchronously, send failures to
     * onRxError with code -1, and tie the subscription to the view-destroyed lifecycle event. The
     * subscriber returns early if the activity is gone. Otherwise it stops the spinner, clears
     * mIsLoading and renders the data, or shows a network-error toast when the response or its
     * data is null.
     */
    private void fetchNewsLiveInfo() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getNewsLiveInfo(newsId)
                .compose(RxAndroidUtils.async())
                .compose(RxAndroidUtils.asyncAndError(this, -1, this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(root -> {
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    mIsLoading = false;
                    if (root != null && root.getData() != null) {
                        showContent(root.getData());
                    } else {
                        ActivityUtil.showToast(getActivity(), R.string.net_error);
                    }
                });
    }

    @Override
    public void onRxError(int code, boolean retry, RxAndroidUtils.RxErrorType type) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        mIsLoading = false;
    }

    @Override
    public void onLoadFinish(NewsLiveInfoBean newsLiveInfoBean) {
        this.news = newsLiveInfoBean;
    }

    @Override
    public SwipyRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void resizeRefreshLayout() {

    }

    // the back-to-top button is never shown on this page
    private void setBtnBackTopVisible(boolean visible) {

    }

    /**
     * Scroll offset read on the previous poll tick.
     */
    private int lastScrollY;
    /**
     * Re-posts itself every 100 ms while the scroll offset keeps changing, and passes the result
     * to setBtnBackTopVisible only once two ticks read the same value. For example, readings of
     * 250 then 250 pass true, and 0 then 0 pass false.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int tempY = refreshView.getScrollY();
            if (lastScrollY != tempY) {
                lastScrollY = tempY;
                handler.sendMessageDelayed(handler.obtainMessage(), 100);
            } else {
                if (tempY > 0) {
                    setBtnBackTopVisible(true);
                } else {
                    setBtnBackTopVisible(false);
                }
            }
        }
    };

}
