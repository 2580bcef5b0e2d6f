/*
 * Shows an image-and-text live feed in a pull-to-refresh list, first filled by a full reload task
 * and then kept current by a timer that polls while the fragment is resumed. refreshData resets
 * n_list_startid to 0 and runs GetImgTextLiveTask, whose result replaces the list through
 * showContent; showContent then stores the response's max id in n_list_startid so later requests
 * start from there. Poll results come back on the timer thread and are passed as messages to
 * getContenthandler, which prepends new items and rebuilds one pinned top row. The shared toPause
 * flag makes the timer stand down while a full reload runs, and status 2 cancels polling.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.ImgTextLive;
import com.jalrarix.newhouse.model.ImgTextLiveContent;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.news.adapter.ImgTextLiveContentAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class LiveContentFragment extends BaseFragment {

    private static final String TAG = LiveContentFragment.class.getSimpleName();
    private static final boolean DEBUG = false;
    private ImgTextLiveDetailActivity liveActivity;

    private View rootView;


    private String liveId;
    private String newsId;
    private ImgTextLive imgTextLive;
    private PullToRefreshListView listView;

    /**
     * Start id sent with every request: 0 after refreshData, otherwise the max id of the last
     * response handled.
     */
    private int n_list_startid;
    private ImgTextLiveContentAdapter contentAdapter;
    /**
     * Tells the task callbacks whether the running load is a pull-down refresh (true) or a
     * continuation (false).
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private ImageButton mBtnBackTop;
    /**
     * Scroll state from the previous onScrollStateChanged call, so the back-to-top check runs only
     * on a transition into idle.
     */
    private int pre_scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private AlphaAnimation hideAnimation, showAnimation;
    private Timer getContentTimer;
    private TimerTask getContentTask;
    /**
     * Set while GetImgTextLiveTask runs; the poll task checks it and skips its request instead of
     * overlapping the reload.
     */
    private boolean toPause;
    /**
     * Scratch list reused by getContenthandler to build the merged rows before they are copied
     * into the adapter.
     */
    List<ImgTextLiveContent> list = new ArrayList<>();

    /**
     * The "live_id" and "id" keys must match what onCreateView reads back from the arguments.
     */
    public static LiveContentFragment newInstance(String liveId, String newsId) {
        LiveContentFragment fragment = new LiveContentFragment();
        Bundle args = new Bundle();
        args.putString("live_id", liveId);
        args.putString("id", newsId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is detached from its old parent before being
        // returned, because a View can have only one parent; setup and the first load run only
        // when the view is first inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.live_content_fragment, container, false);
            // The host must be ImgTextLiveDetailActivity, or this cast throws; the arguments must
            // have been set through newInstance.
            liveActivity = (ImgTextLiveDetailActivity) getActivity();
            liveId = getArguments().getString("live_id");
            newsId = getArguments().getString("id");
            initView();
            initData();
        }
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
        listView = (PullToRefreshListView) rootView.findViewById(R.id.id_doctorfangcrolllayout_innerscrollview);
        // Share clicks are forwarded to the activity along with the last loaded response held in
        // imgTextLive.
        contentAdapter = new ImgTextLiveContentAdapter(liveActivity) {
            @Override
            public void onShareButtonClick(View v, int position) {
                liveActivity.shareLiveItem(imgTextLive, v, position);
            }
        };
        listView.setAdapter(contentAdapter);
        // Pulling the header starts a full reload from start id 0; the footer refresh does
        // nothing.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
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
                // Acts only when scrolling comes to rest after movement, so repeated idle events
                // don't toggle the button.
                if (scrollState == SCROLL_STATE_IDLE &&
                        pre_scrollState != SCROLL_STATE_IDLE) {
                    // Show the back-to-top button once the list has settled past the first item
                    int firstVisibleItem = listView.getActureListView().getFirstVisiblePosition();
                    if (firstVisibleItem >= 1) {
                        setBtnBackTopVisible(true);
                    } else {
                        setBtnBackTopVisible(false);
                    }
                } else if ((scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) &&
                        pre_scrollState == SCROLL_STATE_IDLE) {
                } else if ((scrollState == SCROLL_STATE_TOUCH_SCROLL
                        || scrollState == SCROLL_STATE_FLING)
                        && pre_scrollState == SCROLL_STATE_TOUCH_SCROLL
                        && pre_scrollState != SCROLL_STATE_FLING) {
                }
                // Saved last so the next callback can compare against this state.
                pre_scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        mBtnBackTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ListView) listView.getRefreshableView()).setSelection(0);
                mBtnBackTop.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Redraws from the response already held if there is one; otherwise starts a full reload.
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
        } else {
            mBtnBackTop.setVisibility(View.GONE);
        }

    }

    /**
     * Resetting the start id to 0 makes the request start from the beginning; refresh=true makes
     * the task stamp the refresh time when it finishes.
     */
    private void refreshData() {
        listRefresh.refresh = true;
        this.n_list_startid = 0;
        new GetImgTextLiveTask(liveActivity).execute();
    }

    /**
     * Keeps the current n_list_startid so the request continues from the last max id; as a
     * non-refresh load, a null result closes the activity.
     */
    private void getMoreData() {
        listRefresh.refresh = false;
        new GetImgTextLiveTask(liveActivity).execute();
    }

    class GetImgTextLiveTask extends CommonAsyncTask<ImgTextLive> {

        public GetImgTextLiveTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks the poll timer for the length of this load.
            toPause = true;
            ViewUtil.onPreLoadingListData(listRefresh, listView,contentAdapter);
        }

        @Override
        public void onAfterDoInBackgroup(ImgTextLive v) {
            toPause = false;
            if (listRefresh.refresh) {
                // Only a pull-down refresh records a timestamp, passed to TimeUtil in seconds.
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
            }
            // A null response shows an error toast; on a continuation load the activity is closed
            // as well.
            if (v == null) {
                liveActivity.showToast(R.string.net_error);
                if (!listRefresh.refresh) {
                    liveActivity.finish();
                }
            } else {
                imgTextLive = v;
                showContent(v);
                // Status 2 stops the poll timer; the field is not cleared here, and onPause
                // cancels it again.
                if (v.getN_status() == 2 && getContentTimer != null) {
                    getContentTimer.cancel();
                }
            }
        }

        @Override
        public ImgTextLive onDoInBackgroup() throws IOException {

            // Sends the same three parameters the poll task uses, with n_list_startid as left by
            // refreshData or the last response.
            return ((NewHouseApplication) mApplication).getApi().getTextImgLiveById(liveId, n_list_startid, newsId);
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            // Each error hook ends the pull indicator, adding the time label only for a refresh
            // load.
            if (listRefresh.refresh) {
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
            } else {
                listView.onRefreshComplete();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Unlike the other error hooks, this one doesn't call super and shows its own long
            // toast instead.
            Toast.makeText(context, R.string.text_no_network,
                    Toast.LENGTH_LONG).show();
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

    private void showContent(ImgTextLive v) {
        // Capacity allows one extra slot for the top row. Example: 3 items plus a top entry with
        // text "notice" give 4 rows with the top one first; a top entry whose text is empty or
        // only spaces adds nothing.
        List<ImgTextLiveContent> liveList = new ArrayList<>(v.getN_list().size() + 1);
        liveList.addAll(v.getN_list());
        if (v.getN_top() != null && !TextUtils.isEmpty(v.getN_top().getContent()) && !TextUtils.isEmpty(v.getN_top().getContent().trim())) {
            ImgTextLiveContent topContent = v.getN_top().clone();
            topContent.setTop(true);
            liveList.add(0, topContent);
        }
        contentAdapter.clear();
        contentAdapter.addAll(liveList);
        contentAdapter.notifyDataSetChanged();
        // Later polls and loads ask only from this max id onward.
        n_list_startid = v.getN_list_maxid();
        liveActivity.showContent(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling starts on every resume unless the last response already has status 2.
        if (imgTextLive == null || imgTextLive.getN_status() != 2) {
            // Poll for new live content periodically until the live has ended
            getContentTask = new TimerTask() {
                @Override
                public void run() {
                    CorePreferences.DEBUG("**********ImgTextLiveDetailActivity getContenthandler pause " + toPause + "!******");
                    if (!toPause) {
                        try {
                            CorePreferences.DEBUG("**********ImgTextLiveDetailActivity getContenthandler excute!******");
                            BaseUrlService service = RetrofitSingleton
                                    .create(BaseUrlService.class);
                            Call<ImgTextLive> liveCall = service.getTextImgLiveById(liveId, n_list_startid, newsId);
                            // Runs synchronously on the Timer thread; Retrofit's body() is null
                            // for a non-success response, which the handler reports as a network
                            // error.
                            ImgTextLive v = liveCall.execute().body();

                            // Message code 1 carries a result (possibly null); code 2 marks an
                            // IOException. Codes 3 and 4 are handled below but never sent here.
                            Message message = new Message();
                            message.what = 1;
                            message.obj = v;
                            getContenthandler.sendMessage(message);
                        } catch (IOException e) {
                            Message message = new Message();
                            message.what = 2;
                            getContenthandler.sendMessage(message);
                        }
                    } else {
                        // If a full reload is running when the timer fires, the timer cancels
                        // itself, so polling stays off until the next onResume creates a new one.
                        if (getContentTimer != null) {
                            getContentTimer.cancel();
                        }
                    }
                }

            };
            getContentTimer = new Timer();
            // 3 * 3000 ms = 9000 ms, used both as the first delay and as the period.
            getContentTimer.schedule(getContentTask, 3 * 3000L, 3 * 3000L);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer can't schedule again, so the field is cleared for onResume to create a
        // fresh one.
        if (getContentTimer != null) {
            getContentTimer.cancel();
            getContentTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Created with no Looper argument, it binds to the looper of the thread that constructs the
     * fragment, so adapter and view updates in handleMessage run there rather than on the Timer
     * thread.
     */
    private Handler getContenthandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ImgTextLive v = (ImgTextLive) msg.obj;
                if (v == null) {
                    liveActivity.showToast(R.string.net_error);
                } else {
                    // The start id advances even when the poll brings no new items.
                    n_list_startid = v.getN_list_maxid();
                    liveActivity.setData(v);
                    liveActivity.setLiveStateEnd(v.getN_status());
                    if (v.getN_status() == 2) {
                        if (getContentTimer != null) {
                            getContentTimer.cancel();
                            getContentTimer = null;
                        }
                    }
                        // Example: adapter rows [T1, A, B], poll returns [C, D] with top T2. T1 is
                        // dropped, giving [A, B]; new items go in front, giving [C, D, A, B]; T2
                        // is added first, giving [T2, C, D, A, B]. With no new items the rows and
                        // old top are left as they are.
                        if (v.getN_list() != null && v.getN_list().size() > 0) {
                            // Prepend new items to the existing ones, keeping a single pinned top item
                            list.clear();
                            List<ImgTextLiveContent> oldList = contentAdapter.getList();
                            if (oldList != null && oldList.size() > 0) {
                                ImgTextLiveContent liveContent = oldList.get(0);
                                if (liveContent.isTop()) {
                                    oldList.remove(0);
                                }
                                list.addAll(oldList);
                            }
                            list.addAll(0, v.getN_list());
                            if (v.getN_top() != null && !TextUtils.isEmpty(v.getN_top().getContent()) && !TextUtils.isEmpty(v.getN_top().getContent().trim())) {
                                ImgTextLiveContent topContent = v.getN_top().clone();
                                topContent.setTop(true);
                                list.add(0, topContent);
                            }
                            contentAdapter.clear();
                            contentAdapter.addAll(list);
                            contentAdapter.notifyDataSetChanged();
                        }
                }
            } else if (msg.what == 2) {
                // Codes 2 to 4 each map to an error toast; any other code is ignored.
                liveActivity.showToast(R.string.text_http_request_error);
            } else if (msg.what == 3) {
                liveActivity.showToast(R.string.text_network_unavailable);
            } else if (msg.what == 4) {
                liveActivity.showToast(R.string.text_http_parse_error);
            }

        }
    };
}
