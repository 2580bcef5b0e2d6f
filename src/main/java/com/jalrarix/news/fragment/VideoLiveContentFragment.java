/*
 * Shows a live image-and-text feed in a pull-to-refresh list and keeps it current by polling. A
 * load through GetImgTextLiveTask stores the response in imgTextLive and rebuilds the adapter
 * through showContent. A Timer started in onResume fetches every 9 seconds off the main thread and
 * posts the result to getContenthandler, which puts new entries ahead of the rows already in the
 * adapter. Both paths request from n_list_startid, and each successful response moves it to that
 * response's max id. A status of 2 from either path cancels the timer, and toPause, set while a
 * task runs, makes a timer tick cancel the timer instead of fetching.
 */
package com.jalrarix.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.ImgTextLive;
import com.jalrarix.newhouse.model.ImgTextLiveContent;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.VideoTextLiveDetailActivity;
import com.jalrarix.news.adapter.ImgTextLiveContentAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

/**
 * Must be hosted by VideoTextLiveDetailActivity, because onCreateView casts the activity to that
 * type and the result paths call into it.
 */
public class VideoLiveContentFragment extends BaseFragment {


    private String liveId;

    private ImageView tv_live_state;
    /**
     * Holds the previous scroll state, so the back-to-top button is updated only on the change
     * into idle, not on repeated idle callbacks.
     */
    private int pre_scrollState = 0;
    /**
     * refresh is true for a full reload and false for load-more; it picks the refresh-complete
     * label and whether a null result finishes the activity.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private VideoTextLiveDetailActivity liveActivity;
    private ImgTextLiveContentAdapter contentAdapter;

    private PullToRefreshListView listView;
    private ImageButton mBtnBackTop;
    private TextView news_date;
    private TextView tv_live_clickrate;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;
    /**
     * Working list that the handler clears and refills on each poll that returns entries, then
     * hands to the adapter and to imgTextLive.
     */
    List<ImgTextLiveContent> list = new ArrayList<ImgTextLiveContent>();
    private View divide_line;
    private ImgTextLive imgTextLive;
    private String newsId;
    /**
     * Sent as the list start id: refreshData resets it to 0, and each successful response sets it
     * to n_list_maxid so the next request continues from there.
     */
    private int n_list_startid;
    /**
     * True from a task's onPreExecute until its result arrives; the polling task reads it from the
     * Timer thread.
     */
    private boolean toPause;
    private Timer getContentTimer;
    private TimerTask getContentTask;
    private View rootView;


    /**
     * Built during field initialisation, so messages run on the thread that created the fragment.
     * The timer only sends what 1 (the polled ImgTextLive, possibly null) and what 2
     * (IOException); 3 and 4 map to other toasts.
     */
    private Handler getContenthandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                ImgTextLive result = (ImgTextLive) msg.obj;

                if (result == null) {
                    liveActivity.showToast(R.string.net_error);
                } else {
                    // Advanced first, so the next tick asks from the newest id even when this
                    // response carries no entries.
                    n_list_startid = result.getN_list_maxid();
                    // 为activity设置数据
                    liveActivity.setData(result);
                    // 根据直播状态设置视图
                    liveActivity.setLiveStateEnd(result.getN_status());
                    setLiveStateEnd(result.getN_status());
                    // Nulling the timer as well as cancelling it means onPause has nothing left to
                    // cancel.
                    if (result.getN_status() == 2) {
                        if (getContentTimer != null) {
                            getContentTimer.cancel();
                            getContentTimer = null;
                        }
                    }
                        // A response with a null or empty list leaves the adapter and imgTextLive
                        // untouched.
                        if (result.getN_list() != null && result.getN_list().size() > 0) {
                            list.clear();
                            List<ImgTextLiveContent> adapterList = contentAdapter.getList();
                            // The old pinned row is dropped so it is not kept alongside the new
                            // one. Example: adapter [top, a, b], response [c] with top t gives [a,
                            // b], then [c, a, b], then [t, c, a, b].
                            if (adapterList != null && adapterList.size() > 0) {
                                // 去掉旧的置顶项
                                if (adapterList.get(0).isTop()) {
                                    adapterList.remove(0);
                                }
                                list.addAll(adapterList);
                            }
                            // New entries go in front of the rows already shown.
                            list.addAll(0, result.getN_list());
                            // A top item is pinned only when its content is non-blank after
                            // trimming, and the flag is set on a clone rather than on the
                            // response's own top item.
                            if (result.getN_top() != null && !TextUtils.isEmpty(result.getN_top().getContent())
                                    && !TextUtils.isEmpty(result.getN_top().getContent().trim())) {

                                ImgTextLiveContent topContent = result.getN_top().clone();
                                topContent.setTop(true);
                                list.add(0, topContent);
                            }
                            // Keeps imgTextLive's list in step with the adapter, since share
                            // actions read positions from imgTextLive, once a load has set it.
                            if (imgTextLive != null) {
                                imgTextLive.setN_list(list);
                            }
                            // The adapter's rows are replaced as a whole rather than appended to,
                            // so positions match the merged list.
                            contentAdapter.clear();
                            contentAdapter.addAll(list);
                            contentAdapter.notifyDataSetChanged();
                        }

                }
            } else if (msg.what == 2) {
                liveActivity.showToast(R.string.text_http_request_error);
            } else if (msg.what == 3) {
                liveActivity.showToast(R.string.text_network_unavailable);
            } else if (msg.what == 4) {
                liveActivity.showToast(R.string.text_http_parse_error);
            }
        }
    };

    /**
     * The keys "live_id" and "id" are read back in onCreateView.
     */
    public static VideoLiveContentFragment newInstance(String liveId, String id) {
        VideoLiveContentFragment fragment = new VideoLiveContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached root view is detached from its old parent before being returned, because a View
        // can have only one parent; initView and initData are not rerun, so the list keeps its
        // contents.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.live_content_fragment, container, false);
        // Throws ClassCastException if the host is any other activity.
        liveActivity = (VideoTextLiveDetailActivity) getActivity();
        liveId = getArguments().getString("live_id");
        newsId = getArguments().getString("id");

        initView();
        initData();
        return rootView;
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    private void initView() {


        //初始化动画
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(500);

        // 初始化控件
        mBtnBackTop = (ImageButton) rootView.findViewById(R.id.activity_detail_live_btn_back_top);

        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.id_doctorfangcrolllayout_innerscrollview);
        // Header row holding the date, click count, divider and status image; it sits above the
        // adapter rows in the inner ListView.
        View header = View.inflate(getActivity(), R.layout.live_listview_header, null);

        listView.getActureListView().addHeaderView(header);
        news_date = (TextView) header.findViewById(R.id.news_date);
        divide_line = (View) header.findViewById(R.id.divide_line);
        tv_live_clickrate = (TextView) header.findViewById(R.id.tv_live_rate);
        tv_live_state = (ImageView) header.findViewById(R.id.tv_live_state);
        // 初始化adapter
        contentAdapter = new ImgTextLiveContentAdapter(liveActivity) {

            @Override
            public void onShareButtonClick(View view, int position) {
                liveActivity.shareLiveItem(imgTextLive, view, position);
            }

            @Override
            public void onLoupanButtonClick() {
                if (getActivity() instanceof VideoTextLiveDetailActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.VideoTextLiveDetailActivity", "NewsDetail-LiveVedio-HouseCard",
                            null);
                }
            }

        };

        // 把contentAdapter传给listView
        listView.setAdapter(contentAdapter);

        // A pull from the top does a full reload from id 0; pulling from the footer does nothing.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {

                refreshData();
            }

            @Override
            public void onFooterRefresh() {
            }

        });

        // 给listView的里面的scrollView设置监听
        listView.getActureListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lvIndext;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Example: a fling that settles with first visible position 3 shows the button;
                // settling at position 0 hides it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && pre_scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getActureListView().getFirstVisiblePosition() >= 1) {
                        setBtnBackTopVisible(true);

                    } else {
                        setBtnBackTopVisible(false);

                    }
                }
                pre_scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        mBtnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof VideoTextLiveDetailActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.VideoTextLiveDetailActivity", "NewsDetail-LiveVedio-BacktoTop",
                            null);
                }
                ((ListView) listView.getRefreshableView()).setSelection(0);
                mBtnBackTop.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Reuses an already loaded imgTextLive when there is one, otherwise starts a full fetch.
     */
    private void initData() {
        if (imgTextLive != null) {
            showContent(imgTextLive);
        } else {
            refreshData();
        }

    }

    private void setBtnBackTopVisible(boolean isVisible) {
        if (isVisible) {
            mBtnBackTop.setVisibility(View.VISIBLE);
        } else
            mBtnBackTop.setVisibility(View.GONE);
    }

    /**
     * 刷新列表
     */
    private void refreshData() {
        // Resetting the start id to 0 makes the request fetch from the beginning rather than from
        // the last max id.
        listRefresh.refresh = true;
        n_list_startid = 0;
        GetImgTextLiveTask getImgTextLiveTask = new GetImgTextLiveTask(
                liveActivity);
        getImgTextLiveTask.execute();

    }

    /**
     * 加载更多列表
     */
    private void getMoreData() {
        // Keeps the current n_list_startid, so the request continues from the last max id.
        listRefresh.refresh = false;
        GetImgTextLiveTask getImgTextLiveTask = new GetImgTextLiveTask(
                liveActivity);
        getImgTextLiveTask.execute();

    }

    /**
     * Callers pass imgTextLive itself, and both it and its list must be non-null, since the list
     * size is read and imgTextLive.setN_list is called. The capacity of size + 1 leaves room for
     * the pinned top item.
     */
    private void showContent(ImgTextLive live) {
        contentAdapter.clear();
        List<ImgTextLiveContent> newList = new ArrayList<ImgTextLiveContent>(live
                .getN_list().size() + 1);
        newList.addAll(live.getN_list());
        if (live.getN_top() != null && !TextUtils.isEmpty(live.getN_top().getContent())
                && !TextUtils.isEmpty(live.getN_top().getContent().trim())) {

            ImgTextLiveContent topContent = live.getN_top().clone();
            topContent.setTop(true);
            newList.add(0, topContent);
        }
        imgTextLive.setN_list(newList);
        contentAdapter.addAll(newList);
        contentAdapter.notifyDataSetChanged();
        n_list_startid = live.getN_list_maxid();
        // Hands the same object to the activity so its own views match the list.
        liveActivity.showContent(live);

        // 日期
        if (!TextUtils.isEmpty(live.getN_addtime())) {
            // Keeps only the text before the first space, so an addtime of "X Y" shows "X".
            String date = TextUtils.split(live.getN_addtime(), " ")[0];
            news_date.setText(date);
        } else {
            news_date.setText("");
        }

        // 点击量
        tv_live_clickrate.setText(live.getClick_qty() + "人参与");

        // Runs after imgTextLive is stored, so the n_showclick check in setLiveStateEnd uses this
        // response.
        setLiveStateEnd(live.getN_status());

    }

    /**
     * Also called from the polling handler on each successful tick. Status 1 shows the click count
     * and leaves the divider as it is; status 0, status 2 and any other value hide both.
     */
    public void setLiveStateEnd(int mStatus) {
        //显示是否showclick为1，否则隐藏

        switch (mStatus) {
            case 0: {
                tv_live_state.setBackgroundResource(R.drawable.img_wks);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);
            }
            break;
            case 1: {
                tv_live_state.setBackgroundResource(R.drawable.img_jxz);
                tv_live_clickrate.setVisibility(View.VISIBLE);
            }
            break;
            case 2: {
                tv_live_state.setBackgroundResource(R.drawable.img_yjs);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);
            }
            break;
            default: {
                tv_live_state.setBackgroundResource(R.drawable.img_yjs);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);
            }
            break;
        }
        // Runs after the switch so that n_showclick == 0 hides the click count for every status.
        // It is skipped while no load has set imgTextLive.
        if (imgTextLive != null && imgTextLive.getN_showclick() == 0) {
            tv_live_clickrate.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }
    }

    /**
     * @description 获取数据
     */
    class GetImgTextLiveTask extends CommonAsyncTask<ImgTextLive> {

        public GetImgTextLiveTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Makes any timer tick during this load cancel the timer, so polling stops while the
            // full load runs.
            toPause = true;
            ViewUtil.onPreLoadingListData(listRefresh, listView, contentAdapter);
        }

        @Override
        public void onAfterDoInBackgroup(ImgTextLive result) {
            toPause = false;
            if (listRefresh.refresh) {
                // The refresh-complete label is built from the current time in seconds.
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));

            }

            if (result == null) {
                liveActivity.showToast(R.string.net_error);
                // A null result on a full reload only shows a toast; on load-more it also closes
                // the activity.
                if (!listRefresh.refresh) {
                    liveActivity.finish();
                }

            } else {
                // Stored before showContent, because showContent writes the rebuilt list back into
                // imgTextLive.
                imgTextLive = result;
                showContent(imgTextLive);
                // Cancelled but not nulled here, so onPause still calls cancel on it later.
                if (imgTextLive.getN_status() == 2) {
                    if (getContentTimer != null) {
                        getContentTimer.cancel();
                    }
                }
            }
        }

        @Override
        public ImgTextLive onDoInBackgroup() throws IOException {

            Response<ImgTextLive> imgTextLiveResponse = RetrofitSingleton.create(BaseUrlService.class)
                    .getTextImgLiveByIdNew(liveId, n_list_startid, newsId).execute();
            // Retrofit's body() is null for a non-2xx response, which takes the null-result path
            // in onAfterDoInBackgroup.
            return imgTextLiveResponse.body();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            // Each error callback ends the pull-to-refresh indicator, with the time label only on
            // a full reload.
            if (listRefresh.refresh) {
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));

            } else {
                listView.onRefreshComplete();

            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Shows its own long toast and does not call the superclass handler.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            if (listRefresh.refresh) {
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));

            } else {
                listView.onRefreshComplete();
            }

        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            if (listRefresh.refresh) {
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));

            } else {
                listView.onRefreshComplete();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A live with status 2 gets no polling timer.
        if (imgTextLive != null && imgTextLive.getN_status() == 2) {
            return;
        }

        // Runs on the Timer's background thread, so the blocking execute() is allowed here, and
        // results go through getContenthandler to the fragment's thread.
        getContentTask = new TimerTask() {
            @Override
            public void run() {
                CorePreferences.DEBUG("**********VideoTextLiveDetailActivity getContenthandler pause " + toPause + "!******");

                if (!toPause) {
                    try {

                        CorePreferences.DEBUG("**********VideoTextLiveDetailActivity getContenthandler excute!******");
                        Response<ImgTextLive> imgTextLiveResponse = RetrofitSingleton.create(BaseUrlService.class)
                                .getTextImgLiveByIdNew(liveId, n_list_startid, newsId).execute();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = imgTextLiveResponse.body();
                        getContenthandler.sendMessage(msg);

                    } catch (IOException e) {
                        Message msg = new Message();
                        msg.what = 2;
                        getContenthandler.sendMessage(msg);
                    }

                } else {
                    // A tick during a running task stops polling; it starts again only on the next
                    // onResume.
                    if (getContentTimer != null) {
                        getContentTimer.cancel();
                    }
                }
            }
        };
        getContentTimer = new Timer();
        // First fetch after 9 seconds, then every 9 seconds.
        getContentTimer.schedule(getContentTask, 9000, 9000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled java.util.Timer cannot schedule again, so onResume creates a new one each
        // time.
        if (getContentTimer != null) {
            getContentTimer.cancel();
            getContentTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
