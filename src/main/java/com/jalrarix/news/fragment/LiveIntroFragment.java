/*
 * Shows a live broadcast's introduction HTML inside a pull-to-refresh WebView, fetched by
 * GetLiveIntroTask when the view is first created and on each header pull. showContent caches the
 * result in news, renders it with an image-width style and keeps its image URLs in imgList, so a
 * tap on an image opens a full-screen album at that picture while other links go to the app router
 * or to UrlGetActivity. When the host activity calls onLoadFinish, setHeader fills the date,
 * participant count and status badge; that header is visible only under
 * VideoTextLiveDetailActivity. After each finger lift, the handler polls the scroll position until
 * it settles and then shows or hides the back-to-top button.
 */
package com.jalrarix.news.fragment;

import android.content.Context;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshWebView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.ImgTextLive;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.ImgTextLiveDetailActivity;
import com.jalrarix.news.activity.VideoTextLiveDetailActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LiveIntroFragment extends Fragment implements ImgTextLiveDetailActivity.OnLoadFinishListener {

    private static final boolean DEBUG = false;
    public static final String INTENT_LIVE_INTRO = "live_intro";
    public static final String INTENT_LIVE_ID = "live_id";
    public static final String INTENT_NEWS_ID = "news_id";
    /**
     * Last fetched live data, null until showContent runs; onCreateView checks it to decide
     * whether to start a request.
     */
    private ImgTextLive news;
    private String liveId;
    private String newsId;
    private String introduction;
    private PullToRefreshWebView refreshView;

    /**
     * Start id sent with every request; nothing in this class changes it from 0.
     */
    private int n_list_startid = 0;

    private ImageButton mBtnBackTop;

    private TextView tv_live_clickrate;
    private View divide_line;
    private TextView news_date;
    private ImageView tv_live_state;

    /**
     * Image URLs taken from the current intro HTML, in document order; a tapped image's position
     * in this list becomes the album start index. Null until content is first shown.
     */
    private List<String> imgList;

    /**
     * Packs the three values into the fragment arguments so they survive re-creation; onCreateView
     * reads them back before the first request needs liveId and newsId.
     */
    public static LiveIntroFragment newInstance(String liveid, String newsId, String introduction) {
        LiveIntroFragment fragment = new LiveIntroFragment();
        Bundle data = new Bundle();
        data.putString(INTENT_LIVE_INTRO, introduction);
        data.putString(INTENT_LIVE_ID, liveid);
        data.putString(INTENT_NEWS_ID, newsId);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Must run after onCreateView, because it writes to the header views found there. Only the
     * text before the first space is shown, so a "day time" value shows just the day; an empty
     * value clears the date.
     */
    public void setHeader(ImgTextLive textImgLive) {
        if (!TextUtils.isEmpty(textImgLive.getN_addtime())) {
            String[] split = TextUtils.split(textImgLive.getN_addtime(), " ");
            news_date.setText(split[0]);
        } else {
            news_date.setText("");
        }
        // The label is the click count followed by a fixed text suffix.
        tv_live_clickrate.setText(textImgLive.getClick_qty() + "人参与");
        setLiveStateEnd(textImgLive.getN_status());

        // This check runs after setLiveStateEnd so it can hide the count and divider even for
        // status 1, which setLiveStateEnd leaves visible.
        if (textImgLive.getN_showclick() == 0) {
            tv_live_clickrate.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }

    }

    /**
     * Maps the status code to a badge: 1 shows its badge and makes the click count visible, 0 and
     * 2 each get their own badge, and any other value reuses the badge of 2. Every case except 1
     * hides the count and the divider. Neither this method nor setHeader ever makes the divider
     * visible, so once hidden it stays hidden.
     */
    public void setLiveStateEnd(int type) {
        switch (type) {
            case 1:
                tv_live_state.setBackgroundResource(R.drawable.img_jxz);
                tv_live_clickrate.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_live_state.setBackgroundResource(R.drawable.img_yjs);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);
                break;
            case 0:
                tv_live_state.setBackgroundResource(R.drawable.img_wks);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);
                break;
            default:
                tv_live_state.setBackgroundResource(R.drawable.img_yjs);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RelativeLayout mainView = (RelativeLayout) inflater.inflate(R.layout.live_intro_fragment, container, false);
        refreshView = (PullToRefreshWebView) mainView
                .findViewById(R.id.id_doctorfangcrolllayout_innerscrollview);
        View header = mainView.findViewById(R.id.header);
        news_date = (TextView) header.findViewById(R.id.news_date);
        divide_line = header.findViewById(R.id.divide_line);
        tv_live_clickrate = (TextView) header.findViewById(R.id.tv_live_rate);
        tv_live_state = (ImageView) header.findViewById(R.id.tv_live_state);
        // The header is hidden unless the host is a VideoTextLiveDetailActivity; setHeader still
        // fills it either way.
        if (!(getActivity() instanceof VideoTextLiveDetailActivity)) {
            header.setVisibility(View.GONE);
        }
        float density = getResources().getDisplayMetrics().density;
        // A View keeps one touch listener, so setClickWebViewImage replaces this one further down.
        // That is why its listener also posts the scroll-poll message on ACTION_UP.
        refreshView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Starts the scroll poll 100 ms after the finger lifts, giving a fling time to
                    // move the page.
                    handler.sendEmptyMessageDelayed(100, 100);
                }
                // Returning false leaves the event to the WebView, so scrolling and links still
                // work.
                return false;
            }
        });
        if (getArguments() != null) {
            introduction = getArguments().getString(INTENT_LIVE_INTRO);
            liveId = getArguments().getString(INTENT_LIVE_ID);
            newsId = getArguments().getString(INTENT_NEWS_ID);
        }
        mBtnBackTop = (ImageButton) mainView.findViewById(R.id.live_intro_btn_back_top);
        mBtnBackTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the button at once instead of waiting for a poll, because scrollTo
                // involves no touch and so starts no poll.
                mBtnBackTop.setVisibility(View.GONE);
                ((WebView) refreshView.getRefreshableView()).scrollTo(0, 0);

            }
        });

        // Only a pull from the header reloads; the footer pull does nothing.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {

            }
        });
        // news belongs to the fragment instance, so if the view is rebuilt after a fetch, no new
        // request starts and only the refresh indicator is cleared.
        if (news == null) {
            refreshData();
        } else {
            refreshView.onRefreshComplete();
        }
        setClickWebViewImage(refreshView.getRefreshableView());
        return mainView;
    }

    public void setClickWebViewImage(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Links carrying the TFRouteType marker are first offered to the app router; if it
                // declines, handling falls through to the checks below.
                if (!TextUtils.isEmpty(url) && url.contains("TFRouteType")) {
                    if (RouteUtils.routeTo(getActivity(), url, false)) {
                        return true;
                    }
                }
                // Image links are consumed without navigation, which leaves image taps to the
                // touch listener below. Every other link opens in UrlGetActivity with no toolbar
                // and with back support. Returning true in both branches keeps the WebView itself
                // from leaving the intro page.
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
        // Keeps the press time and position between the down and up events so the up event can
        // tell a tap from a scroll.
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
                        handler.sendEmptyMessageDelayed(100, 100);
                        upTime = System.currentTimeMillis();
                        // A tap is a press shorter than 500 ms that moved under 50 px on each
                        // axis. Down at (100, 200) and up at (130, 210) after 300 ms counts as a
                        // tap; a 600 ms press or a 60 px drag does not.
                        if ((upTime - downTime) < 500 && (Math.abs(x - event.getX()) < 50) && (Math.abs(y - event.getY()) < 50)) {//点击
                            WebView webView = (WebView) v;
                            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                            if (hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                                    || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                                    || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                // For these hit types getExtra holds the image source URL. The
                                // index is the first imgList entry contained in it: with entries
                                // a.jpg and b.jpg, a URL ending in /b.jpg gives 1.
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
                                // The whole list goes to the album, opened at the tapped picture;
                                // an image not found in the list opens nothing.
                                if (index != -1) {
                                    Intent intent = new Intent(getActivity(), AlbumFullScreenActivity.class);
                                    intent.putExtra("fromNews", true);
                                    intent.putExtra("pos", index);

                                    intent.putStringArrayListExtra("piclist", (ArrayList<String>) imgList);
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

    }

    /**
     * Caches the result first, so a later rebuild of the view skips the fetch. A non-empty intro
     * is shown behind a style that fits every image to the view width, followed by two line breaks
     * of space. imgList is rebuilt from the same HTML so tap indices match the page. An empty
     * intro hides the whole refresh view.
     */
    private void showContent(ImgTextLive result) {
        this.news = result;
        WebView web = (WebView) refreshView.getRefreshableView();
        if (!TextUtils.isEmpty(result.getN_intro())) {
            refreshView.setVisibility(View.VISIBLE);
            String html_style = "<style>img{width:100% !important;margin:0 auto;display:block; max-width:100% !important;}</style>";//根据视图宽度自适应缩放图片
            imgList = CommunityUtils.getAllImageUrl(result.getN_intro());
            web.loadDataWithBaseURL(null, html_style + result.getN_intro() + "<br/><br/>", "text/html", "UTF-8", null);
        } else {
            refreshView.setVisibility(View.GONE);
        }

    }

    /**
     * The host activity passes its own loaded data here; only the header is filled, and the body
     * still comes from this fragment's request.
     */
    @Override
    public void onLoadFinish(ImgTextLive textImgLive) {
        setHeader(textImgLive);
    }

    private void setBtnBackTopVisible(boolean visible) {
        if (visible) {
            mBtnBackTop.setVisibility(View.VISIBLE);
        } else {
            mBtnBackTop.setVisibility(View.GONE);
        }

    }

    /**
     * Scroll offset read on the previous poll tick.
     */
    private int lastScrollY;
    /**
     * Re-posts itself every 100 ms while the scroll offset keeps changing, and acts only once two
     * ticks read the same value. Example: lastScrollY is 0, a fling leaves the page at 300, the
     * first tick stores 300 and repeats, the next reads 300 again and shows the button. Readings
     * that settle at 0 hide it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int tempY = ((WebView) refreshView.getRefreshableView()).getScrollY();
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

    private void refreshData() {
        new GetLiveIntroTask(getActivity()).execute();
    }


    /**
     * Runs the intro request through CommonAsyncTask. It shows the refresh indicator before the
     * call, and each outcome hook here ends it again.
     */
    class GetLiveIntroTask extends CommonAsyncTask<ImgTextLive> {

        public GetLiveIntroTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            refreshView.setRefreshing();
        }

        @Override
        public void onAfterDoInBackgroup(ImgTextLive result) {
            refreshView.onRefreshComplete();
            if (result == null) {
                ActivityUtil.showToast(getActivity(), R.string.net_error);
            } else {
                showContent(result);
            }
        }

        @Override
        public ImgTextLive onDoInBackgroup() throws IOException {
            // Retrofit's execute runs the call synchronously on the task's background side. body()
            // is null for an unsuccessful HTTP status, and onAfterDoInBackgroup turns that into a
            // network-error toast.
            Response<ImgTextLive> response = RetrofitSingleton.create(BaseUrlService.class).getTextImgLiveById(liveId, n_list_startid, newsId).execute();
            return response.body();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            refreshView.onRefreshComplete();
        }

        @Override
        protected void onNetworkUnavailable() {
            // This hook shows its own long toast instead of calling the superclass.
            Toast.makeText(this.context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            refreshView.onRefreshComplete();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            refreshView.onRefreshComplete();
        }
    }

}
