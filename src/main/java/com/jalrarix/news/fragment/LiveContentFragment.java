/*
 * Shows an image-text live feed in a pull-to-refresh list and keeps it current while the fragment
 * is resumed. GetImgTextLiveTask does the first load and each pull-down reload, fetching from
 * cursor 0 and replacing the list. A Timer polls every 9 seconds from the cursor n_list_startid
 * and posts results to getContenthandler, which puts new items on top. The fields toPause,
 * n_list_startid, imgTextLive and getContentTimer are shared by the task, the poll and the
 * handler. Polling stops when a response carries status 2.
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
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.jalrarix.news.activity.ImgTextLiveDetailActivity;
import com.jalrarix.news.adapter.ImgTextLiveContentAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveContentFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private ImgTextLiveContentAdapter adapter;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;
    private ImageButton mBtnBackTop;
    private View rootView;
    private ImgTextLiveDetailActivity liveActivity;
    /**
     * Holds the previous scroll state so the back-to-top button is re-evaluated only when
     * scrolling changes into idle, not on every idle callback.
     */
    private int pre_scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Set true while GetImgTextLiveTask is in flight. A poll tick that sees it true cancels the
     * timer instead of fetching, and polling then stays off until the next onResume builds a new
     * Timer.
     */
    private boolean toPause;
    private String liveId;
    private String newsId;
    private ImgTextLive imgTextLive;

    private static final String TAG = LiveContentFragment.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * The bundle keys "live_id" and "intent_id" must match the ones onCreateView reads back.
     */
    public static LiveContentFragment newInstance(String liveId, String newsId) {
        LiveContentFragment liveContentFragment = new LiveContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveId);
        bundle.putString("intent_id", newsId);
        liveContentFragment.setArguments(bundle);
        return liveContentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // When the view is created again, the same inflated view is reused and initView/initData
        // are skipped. It is first detached from its old parent, because a View with a parent
        // cannot be added to another container.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.live_content_fragment, container, false);
        // Casts the host without checking, so any other host activity throws ClassCastException
        // here.
        liveActivity = (ImgTextLiveDetailActivity) getActivity();
        // getArguments() is null unless the fragment was built with arguments, as newInstance
        // does, so direct construction fails here.
        liveId = this.getArguments().getString("live_id");
        newsId = this.getArguments().getString("intent_id");
        initView();
        initData();
        return rootView;
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    private void initView() {
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(500);
        mBtnBackTop = (ImageButton) rootView.findViewById(R.id.activity_detail_live_btn_back_top);
        listView = (PullToRefreshListView) rootView.findViewById(
                R.id.id_doctorfangcrolllayout_innerscrollview);
        // Share passes the cached imgTextLive, which stays null until a load has completed.
        adapter = new ImgTextLiveContentAdapter(liveActivity) {

            @Override
            public void onShareButtonClick(View view, int position) {
                liveActivity.shareLiveItem(imgTextLive, view, position);
            }

            @Override
            public void onLoupanButtonClick() {
                if(getActivity() instanceof ImgTextLiveDetailActivity){
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity","NewsDetail-Live-HouseCard",null);
                }
            }
        };
        listView.setAdapter(adapter);
        // A header pull reloads the whole list. The footer callback is empty, so pulling up loads
        // nothing more.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {

            }
        });
        listView.getActureListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lvIndext;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only update the back-to-top button once scrolling has come to rest
                if (scrollState == SCROLL_STATE_IDLE && (pre_scrollState != SCROLL_STATE_IDLE)) {
                    // Any first visible position of 1 or more means the first row has scrolled
                    // off. For example, position 0 hides the button and position 3 shows it.
                    if (listView.getActureListView()
                            .getFirstVisiblePosition() >= 1) {
                        setBtnBackTopVisible(true);
                    } else {
                        setBtnBackTopVisible(false);
                    }

                }

                // Recorded on every callback so the idle-transition test above compares against
                // the latest state.
                pre_scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        mBtnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() instanceof ImgTextLiveDetailActivity){
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity","NewsDetail-Live-BacktoTop",null);
                }
                // Jumps straight to row 0 without animation and hides the button at once.
                ListView v1 = listView.getRefreshableView();
                v1.setSelection(0);
                mBtnBackTop.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Uses the cached model when one exists and otherwise fetches it.
     */
    private void initData() {
        if (imgTextLive != null) {
            showContent(imgTextLive);
        } else {
            refreshData();
        }
    }


    /**
     * refreshData sets refresh to true. The flag decides whether the pull header is closed with a
     * timestamp, and whether a failed load finishes the activity.
     */
    private RefreshInfo listRefresh = new RefreshInfo();


    private void setBtnBackTopVisible(boolean isShow) {
        if (isShow) {
            mBtnBackTop.setVisibility(View.VISIBLE);
        } else {
            mBtnBackTop.setVisibility(View.GONE);
        }
    }

    /**
     * Cursor sent as the second request argument. 0 asks for the full list, and after each
     * response it becomes that response's n_list_maxid, so later polls ask only for newer items.
     */
    private int n_list_startid;

    /**
     * Resetting the cursor to 0 makes the task fetch the full list, which showContent then swaps
     * in for the adapter contents.
     */
    private void refreshData() {
        listRefresh.refresh = true;
        n_list_startid = 0;
        new GetImgTextLiveTask(liveActivity).execute();
    }

    /**
     * Capacity is the item count plus one for the optional pinned row.
     */
    private void showContent(ImgTextLive imgTextLive) {
        List<ImgTextLiveContent> list = new ArrayList<ImgTextLiveContent>(
                imgTextLive.getN_list().size() + 1);
        list.addAll(imgTextLive.getN_list());
        // The pinned item is added only when its content is non-blank after trimming, so content
        // of "  " adds no row.
        if (imgTextLive.getN_top() != null && !TextUtils.isEmpty(imgTextLive.getN_top().getContent())
                && !TextUtils.isEmpty(imgTextLive.getN_top().getContent().trim())) {
            // Cloned so that marking it as top does not change the n_top object held by the model.
            ImgTextLiveContent topContentItem = imgTextLive.getN_top()
                    .clone();
            topContentItem.setTop(true);
            list.add(0, topContentItem);
        }
        // Writes to the field, which the callers set to this same object first. The cached model
        // then holds the list with the pinned row at index 0, which is the shape the poll handler
        // expects.
        this.imgTextLive.setN_list(list);
        adapter.clear();
        adapter.addAll(list);
        adapter.notifyDataSetChanged();

        // Sets the cursor so the next poll starts after the newest item just shown.
        n_list_startid = imgTextLive.getN_list_maxid();
        liveActivity.showContent(imgTextLive);
    }

    /**
     * Scratch list that the handler clears and rebuilds on each poll with new items. The same
     * object is then passed to the model and the adapter.
     */
    List<ImgTextLiveContent> list = new ArrayList<ImgTextLiveContent>();


    class GetImgTextLiveTask extends CommonAsyncTask<ImgTextLive> {

        public GetImgTextLiveTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Pauses the polling timer so a poll does not race this full reload.
            toPause = true;
            ViewUtil.onPreLoadingListData(listRefresh, listView, adapter);
        }

        @Override
        public void onAfterDoInBackgroup(ImgTextLive imgTextLive) {
            // Clears the pause flag on every outcome that reaches this callback, which resumes
            // polling.
            toPause = false;
            if (listRefresh.refresh) {
                // The header receives a time formatted from seconds, which is why the milliseconds
                // are divided by 1000.
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System
                        .currentTimeMillis() / 1000));
            }
            // A null result, such as an empty or failed response body, shows an error toast. It
            // closes the activity only when the load was not a refresh.
            if (imgTextLive == null) {
                liveActivity.showToast(R.string.net_error);
                if (!listRefresh.refresh) {
                    liveActivity.finish();
                }
            } else {
                LiveContentFragment.this.imgTextLive = imgTextLive;
                showContent(imgTextLive);
                // Status 2 stops further polling. onPause will later cancel the same timer again,
                // which has no effect the second time.
                if (imgTextLive.getN_status() == 2) {
                    if ((getContentTimer) != null) {
                        getContentTimer.cancel();
                    }
                }

            }
        }

        @Override
        public ImgTextLive onDoInBackgroup() throws IOException {
            // A blocking Retrofit call that runs on the task's background thread. body() is null
            // for an unsuccessful HTTP response, and that null reaches onAfterDoInBackgroup.
            return RetrofitSingleton.create(BaseUrlService.class).getTextImgLiveByIdNew(liveId, n_list_startid, newsId).execute().body();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            // Each error path closes the pull header as success does, so the refresh spinner does
            // not stay open. It is timestamped only for refreshes.
            if (listRefresh.refresh) {
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System
                        .currentTimeMillis() / 1000));
            } else {
                listView.onRefreshComplete();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Shows its own toast instead of calling the superclass handler.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
                    .show();
            if (listRefresh.refresh) {
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System
                        .currentTimeMillis() / 1000));
            } else {
                listView.onRefreshComplete();
            }
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            if (listRefresh.refresh) {
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System
                        .currentTimeMillis() / 1000));
            } else {
                listView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取最新更新数据定时任务
        if (!(imgTextLive != null && imgTextLive.getN_status() == 2)) {
            getContentTask = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's own thread, so the request below blocks only that thread
                    // and the result is passed to the UI through the handler.
                    CorePreferences.DEBUG("**********ImgTextLiveDetailActivity getContenthandler pause " + toPause + "!******");
                    if (!toPause) {
                        try {
                            CorePreferences.DEBUG("**********ImgTextLiveDetailActivity getContenthandler excute!******");
                            ImgTextLive liveDetail = RetrofitSingleton.create(BaseUrlService.class).getTextImgLiveByIdNew(liveId, n_list_startid, newsId).execute().body();
                            // what = 1 carries the response, which may be null. An IOException
                            // sends what = 2 with no payload.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = liveDetail;
                            getContenthandler.sendMessage(msg);
                        } catch (IOException e) {
                            Message msg = new Message();
                            msg.what = 2;
                            getContenthandler.sendMessage(msg);
                        }

                    } else {
                        if ((getContentTimer) != null) {
                            getContentTimer.cancel();
                        }
                    }
                }
            };

            getContentTimer = new Timer();
            // The first poll runs 9 seconds after scheduling and then every 9 seconds.
            getContentTimer.schedule(getContentTask, 9000, 9000);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the fragment is not resumed. Nulling the reference lets the tick and
        // handler checks skip the cancelled timer.
        if ((getContentTimer) != null) {
            getContentTimer.cancel();
            getContentTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private TimerTask getContentTask;
    private Timer getContentTimer;

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructed the fragment, and the adapter updates below run there.
     */
    private Handler getContenthandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ImgTextLive liveDetail = (ImgTextLive) msg.obj;
                if (liveDetail == null) {
                    liveActivity.showToast(R.string.net_error);
                } else {
                    // The cursor advances before the merge, so the next poll asks after this
                    // response even when it carries no items.
                    n_list_startid = liveDetail.getN_list_maxid();
                    liveActivity.setData(liveDetail);
                    liveActivity.setLiveStateEnd(liveDetail.getN_status());
                    if (liveDetail.getN_status() == 2) {
                        if ((getContentTimer) != null) {
                            getContentTimer.cancel();
                            getContentTimer = null;
                        }
                    }
                        // Merges only when there are new items. For example, adapter [T, a, b],
                        // new items [c, d] and new top T' give [T', c, d, a, b]. When no new items
                        // arrive, the old pinned row stays as it is. When new items arrive without
                        // a top, the old pinned row is dropped.
                        if (liveDetail.getN_list() != null && liveDetail.getN_list().size() > 0) {
                            list.clear();
                            List<ImgTextLiveContent> originList = adapter.getList();
                            if (originList != null && originList.size() > 0) {
                                if (originList.get(0).isTop()) {
                                    originList.remove(0);
                                }
                                list.addAll(originList);
                            }
                            list.addAll(0, liveDetail.getN_list());
                            if (liveDetail.getN_top() != null && !TextUtils.isEmpty(liveDetail.getN_top().getContent())
                                    && !TextUtils.isEmpty(liveDetail.getN_top().getContent().trim())) {
                                ImgTextLiveContent topContentItem = liveDetail.getN_top()
                                        .clone();
                                topContentItem.setTop(true);
                                list.add(0, topContentItem);
                            }
                            // imgTextLive is set by a completed GetImgTextLiveTask; a poll after a
                            // first load with no data skips it.
                            if (imgTextLive != null) {
                                imgTextLive.setN_list(list);
                            }
                            adapter.clear();
                            adapter.addAll(list);
                            adapter.notifyDataSetChanged();
                        }

                }
            } else if (msg.what == 2) {
                // Codes 2, 3 and 4 each show only a toast and leave the list and the timer
                // unchanged.
                liveActivity.showToast(R.string.text_http_request_error);
            } else if (msg.what == 3) {
                liveActivity.showToast(R.string.text_network_unavailable);
            } else if (msg.what == 4) {
                liveActivity.showToast(R.string.text_http_parse_error);
            }

        }
    };


}
