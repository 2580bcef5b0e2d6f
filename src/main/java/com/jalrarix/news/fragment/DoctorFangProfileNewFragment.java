/*
 * Shows a live event's intro as HTML in a WebView under a pull-from-top refresh layout. The intro
 * bean arrives either from the host activity through onLoadFinish or from fetchNewsLiveInfo, which
 * requests it by news id. Each time the page becomes visible with a view, a cached bean is shown;
 * otherwise a request starts. showContent caches the bean, collects the image URLs in its HTML and
 * loads the styled page, or shows the empty view when the intro is empty. mIsLoading allows one
 * request at a time and is cleared by the success callback or onRxError. Link clicks are routed or
 * opened in UrlGetActivity, and taps on images open that image full screen.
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
import com.jalrarix.news.activity.LiveDoctorFangNewActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class DoctorFangProfileNewFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, RxReqErrorListener, LiveDoctorFangNewActivity.OnLoadFinishListener {


    /**
     * A constant false, so the check that the activity is still alive before using a response
     * always runs.
     */
    private static final boolean         DEBUG            = false;
    public static final  String          INTENT_LIVE_ID   = "live_id";
    public static final  String          INTENT_NEWS_ID   = "news_id";
    private              SwipyRefreshLayout refreshLayout;

    private WebView refreshView;
    private LiveDoctorFangNewActivity liveActivity;
    private ImageButton mBtnBackTop;
    private String newsId;
    /**
     * True from loadData until the response or onRxError arrives; while true, further refreshes
     * only turn on the spinner.
     */
    private boolean mIsLoading = false;
    private View emptyView;

    /**
     * Image URLs pulled from the current intro HTML; a tapped image opens only when one of these
     * is contained in its URL.
     */
    private List<String> imgList;
    private String              liveId;
    /**
     * Last bean shown or handed over by the host activity; setUserVisibleHint shows it instead of
     * making a new request.
     */
    private NewsLiveInfoBean    doctorFangProfile;

    /**
     * 创建一个Fragment对象
     */
    public static DoctorFangProfileNewFragment newInstance(String live_id, String news_id) {
        DoctorFangProfileNewFragment profileFragment = new DoctorFangProfileNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_LIVE_ID, live_id);
        bundle.putString(INTENT_NEWS_ID, news_id);
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RelativeLayout, as the cast requires.
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.doctor_fang_profile_fragment_new, container, false);
        emptyView = rootView.findViewById(R.id.nodata_layout);
        ((ImageView) emptyView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
        ((TextView) emptyView.findViewById(R.id.tv_nodata)).setText(R.string.tool_kit_nodata);
        refreshView = (WebView) rootView.findViewById(R.id.webview);

        refreshView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // poll the scroll position until scrolling settles
                    handler.sendEmptyMessageDelayed(100, 100);
                }
                return false;
            }
        });


        if (getArguments() != null) {
            liveId = getArguments().getString(INTENT_LIVE_ID);
            newsId = getArguments().getString(INTENT_NEWS_ID);
        }
        // Stays null when the host is another activity type.
        if (getActivity() != null && getActivity() instanceof LiveDoctorFangNewActivity) {
            liveActivity = (LiveDoctorFangNewActivity) getActivity();
        }
        mBtnBackTop = (ImageButton) rootView.findViewById(R.id.live_intro_btn_back_top);
        mBtnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnBackTop.setVisibility(View.GONE);
                refreshView.scrollTo(0, 0);
            }
        });
        initSwipeRefreshLayout(SwipyRefreshLayoutDirection.TOP, rootView);
        setClickWebViewImage(refreshView);
        // A visibility hint given before the view existed found refreshView null and did nothing,
        // so it is replayed here to show or load content now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return rootView;
    }

    private void initSwipeRefreshLayout(final SwipyRefreshLayoutDirection direction, View view) {
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.aznColorAccent);
        refreshLayout.setDirection(direction);
        // Only the top direction is acted on, matching the direction set on the layout.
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
     * The spinner is turned on first, so a pull and a load started from code look the same.
     * Example: on two quick pulls, the first sets mIsLoading and sends a request. The second finds
     * the spinner already running and returns at the flag.
     */
    public void loadData() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        refreshData();
    }


    public void setClickWebViewImage(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // URLs containing "TFRouteType" go to RouteUtils first; if it does not handle
                // them, they fall through to the checks below.
                if (!TextUtils.isEmpty(url) && url.contains("TFRouteType")) {
                    if (RouteUtils.routeTo(getActivity(), url, false)) {
                        return true;
                    }
                }
                // A click on an image is consumed here without navigation; the touch listener
                // below opens image taps itself.
                WebView.HitTestResult currentImage = view.getHitTestResult();
                if (currentImage != null
                        && (currentImage.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || currentImage.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                        || currentImage.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    return true;
                }
                // Other links open in UrlGetActivity without a toolbar and with back navigation,
                // and returning true keeps the WebView on the intro page.
                Intent intent = new Intent(getActivity(), UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, url);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                getActivity().startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

        });

        // A tap is a down and an up less than 500 ms apart that moved under 50 px on each axis.
        // Example: down at (100, 200) and up 300 ms later at (130, 240) is a tap; up at (100, 260)
        // is not, since y moved 60.
        webView.setOnTouchListener(new View.OnTouchListener() {
            float x = 0;
            float y = 0;
            long downTime;
            long upTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        // The coordinates are cut to whole pixels before being stored as floats.
                        x = (int) event.getX();
                        y = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        if (upTime - downTime < 500) {
                            if (Math.abs(x - event.getX()) < 50 && Math.abs(y - event.getY()) < 50) {
                                WebView webView = (WebView) v;
                                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                                if (hitTestResult != null
                                        && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                                        || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                                        || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                    String imgUrl = hitTestResult.getExtra();
                                    //非空判断
                                    int pos;
                                    // Finds the first stored image URL that is a substring of the
                                    // tapped image's URL. pos stays -1 when imgList is null or
                                    // nothing matches, and then nothing opens.
                                    if (imgList != null) {
                                        pos = -1;
                                        for (int i = 0; i < imgList.size(); i++) {
                                            if (imgUrl.contains(imgList.get(i))) {
                                                pos = i;
                                                break;
                                            }
                                        }
                                    } else {
                                        pos = -1;
                                    }
                                    if (pos != -1 && imgList != null && !imgList.isEmpty() && pos < imgList.size()) {
                                        // Only the tapped image is sent, so the album opens at
                                        // index 0 of a one-item list.
                                        List<String> picList = new ArrayList<String>(1);
                                        picList.add(imgList.get(pos));

                                        Intent intent = new Intent(getActivity(),
                                                AlbumFullScreenActivity.class);
                                        intent.putExtra("fromNews", true);
                                        intent.putExtra("intent_album_auto_big", true);
                                        intent.putExtra("pos", 0);
                                        intent.putStringArrayListExtra("piclist", (ArrayList<String>) picList);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                        break;
                }
                // Returning false lets the WebView still scroll and handle clicks after this
                // listener has seen the event.
                return false;
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Content is shown from cached data when present, otherwise loaded, each time the page
        // becomes visible to the user once the view exists.
        if (isVisibleToUser && refreshView != null) {
            if (doctorFangProfile != null) {
                showContent(doctorFangProfile);
            } else {
                onRefreshTop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public SwipyRefreshLayout getRefreshLayout() {
        return null;
    }

    /**
     * A null bean is ignored and the previous content stays. Any other bean becomes the cached
     * one, even one with an empty intro.
     */
    private void showContent(NewsLiveInfoBean doctorFangProfile) {
        if (doctorFangProfile == null) {
            return;
        }
        this.doctorFangProfile = doctorFangProfile;
        if (!TextUtils.isEmpty(doctorFangProfile.getLive_intro())) {
            emptyView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            // Recomputed on each show, so image taps are matched against the HTML now in the
            // WebView.
            imgList = CommunityUtils.getAllImageUrl(doctorFangProfile.getLive_intro());
            // The intro is wrapped in CSS that scales images to the page width with automatic
            // height, sets 12px text with 22px line height, and pads the body 12px at the sides
            // and 10px at the top. Two line breaks are added after the intro.
            refreshView.loadDataWithBaseURL(null, "<style>img{width:100% !important;margin:0 auto;dislay:block; " +
                    "max-width:100% !important;height: auto !important;}* {" +
                    "font-size:12px;line-height:22px;" +
                    "color:#8a8a8a;" +
                    "}</style><html>" +
                    "<head>" +
                    "<style type=\"text/css\">" +
                    "body{padding-left: 12px;" +
                    "padding-right: 12px;" +
                    "padding-top: 10px;" +
                    "}</style>" +
                    "</head>" +
                    doctorFangProfile.getLive_intro()
                    + "<br/><br/>", "text/html", "UTF-8", null);
        } else {
            refreshView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshData() {
        fetchNewsLiveInfo();
    }

    /**
     * Fed by a message sent when a touch ends: it reads scrollY every 100 ms until a read equals
     * the previous one, then passes whether the view is below the top to setBtnBackTopVisible.
     * lastScrollY persists between touches. Example: reads of 340, 500, 500 resend twice, then
     * settle with true.
     */
    private Handler handler = new Handler() {
        int lastScrollY = 0;

        public void handleMessage(Message msg) {
            int scrollY = refreshView.getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 100);
            } else {
                if (scrollY > 0) {
                    setBtnBackTopVisible(true);
                } else {
                    setBtnBackTopVisible(false);
                }
            }
        }
    };

    private void setBtnBackTopVisible(boolean isVisible) {
    }


    private void fetchNewsLiveInfo() {
        // The request uses the news id, not the live id. The chain is composed with
        // RxAndroidUtils.async, then asyncAndError with this fragment as RxReqErrorListener and
        // request type -1, then bound to the ON_VIEW_DESTORYED lifecycle event.
        RetrofitSingleton.create(BaseUrlService.class)
                .getNewsLiveInfo(newsId)
                .compose(RxAndroidUtils.async())
                .compose(RxAndroidUtils.asyncAndError(this, -1, this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(root -> {
                    if (!DEBUG) {
                        // A response arriving after the activity is gone or destroyed is dropped
                        // before any view or toast is touched.
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                    }
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    mIsLoading = false;
                    // A response without data shows a network-error toast and keeps whatever
                    // content is already shown.
                    if (root == null || root.getData() == null) {//error
                        ActivityUtil.showToast(getActivity(), R.string.net_error);
                    } else {
                        showContent(root.getData());
                    }

                });
    }

    @Override
    public View getScrollableView() {
        // Exposes the WebView as this page's scrollable view.
        return refreshView;
    }

    @Override
    public void onRxError(int requestType, boolean isNetworkUnavailable, RxAndroidUtils.RxErrorType errorType) {
        // Resets the same state as the success path, so the next pull or visibility change can
        // start a new request.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        mIsLoading = false;
    }

    @Override
    public void onLoadFinish(NewsLiveInfoBean newsLiveInfoBean) {
        // Only caches the bean. The WebView shows it the next time setUserVisibleHint reports the
        // page visible.
        doctorFangProfile = newsLiveInfoBean;
    }

    public void resizeRefreshLayout() {
    }

}
