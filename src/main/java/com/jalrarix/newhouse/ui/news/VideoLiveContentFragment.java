/*
 * Shows the entries of one live image-and-text feed in a pull-to-refresh list, under a header with
 * a date, a participant count and a status image. A full load runs through GetImgTextLiveTask:
 * refreshData resets the start id, the task fetches by liveId, n_list_startid and newsId, and
 * showContent rebuilds the adapter and the header. While the fragment is resumed, a Timer polls
 * the same API every 9 seconds on its own thread and posts each result to getContenthandler, which
 * puts new entries in front of the old ones. The task and the timer share n_list_startid, toPause
 * and getContentTimer.
 */
package com.jalrarix.newhouse.ui.news;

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

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.ImgTextLive;
import com.jalrarix.newhouse.model.ImgTextLiveContent;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.news.adapter.ImgTextLiveContentAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoLiveContentFragment extends BaseFragment {
    private static final String TAG = "LiveContentFragment";
    private static final boolean DEBUG = false;
    private View rootView;
    private View divide_line;

    private VideoTextLiveDetailActivity liveActivity;
    private PullToRefreshListView listView;
    private ImgTextLiveContentAdapter contentAdapter;

    private String liveId;
    private String newsId;
    private ImageButton mBtnBackTop;
    /**
     * refresh is true for a pull or first load and false for getMoreData. It decides whether a
     * null result only shows a toast or also finishes the activity, and whether the refresh
     * completes with a timestamp.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    /**
     * Created in onResume and cancelled and nulled in onPause and by the handler at status 2. The
     * task and the timer tick only cancel it.
     */
    private Timer getContentTimer;
    private TimerTask getContentTask;
    /**
     * Set true when a task starts and false only in onAfterDoInBackgroup. A timer tick that sees
     * true cancels the timer instead of polling.
     */
    private boolean toPause;
    private AlphaAnimation hideAnimation;
    private AlphaAnimation showAnimation;
    /**
     * Holds the last GetImgTextLiveTask result only. Polled results never replace it, so onResume
     * and setLiveStateEnd read status and the show-click flag from the last full load.
     */
    private ImgTextLive imgTextLive;

    /**
     * Start id sent to the API. showContent and each successful poll set it to the result's max
     * id, and refreshData resets it to 0.
     */
    private int n_list_startid;
    private TextView tv_live_clickrate;
    private TextView news_date;
    private ImageView tv_live_state;


    /**
     * Previous scroll state, so the idle branch runs only on a change into idle, not on repeated
     * idle callbacks.
     */
    private int pre_scrollState=0;
    /**
     * The keys "live_id" and "id" must match the ones onCreateView reads back.
     */
    public static VideoLiveContentFragment newInstance(String liveId, String newsId) {
        VideoLiveContentFragment f = new VideoLiveContentFragment();
        Bundle args = new Bundle();
        args.putString("live_id", liveId);
        args.putString("id", newsId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier creation is detached from its old parent before it is
        // returned, because a view can have only one parent. Arguments, views and data are set up
        // only on the first inflate.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.live_content_fragment, container, false);
            // The host must be a VideoTextLiveDetailActivity, or this cast throws.
            liveActivity = (VideoTextLiveDetailActivity) getActivity();
            liveId = getArguments().getString("live_id");
            newsId=getArguments().getString("id");
            initView();
            initData();
        }
        return rootView;
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    private void initView() {
        // Fades in and out over 500 ms, and setFillAfter keeps the final alpha after the animation
        // ends.
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(500);
        mBtnBackTop = (ImageButton) rootView.findViewById(R.id.activity_detail_live_btn_back_top);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.id_doctorfangcrolllayout_innerscrollview);
        View view = View.inflate(getActivity(), R.layout.live_listview_header,null);
        // The header row scrolls with the entries. The date, count, divider and status views are
        // looked up inside it, not in rootView.
        listView.getActureListView().addHeaderView(view);
        news_date = (TextView) view.findViewById(R.id.news_date);
        divide_line=view.findViewById(R.id.divide_line);
        tv_live_clickrate = (TextView) view.findViewById(R.id.tv_live_rate);
        tv_live_state = (ImageView) view.findViewById(R.id.tv_live_state);


        // Share clicks pass the current imgTextLive, which is still null until the first load
        // succeeds.
        contentAdapter = new ImgTextLiveContentAdapter(liveActivity) {
            @Override
            public void onShareButtonClick(View v, int position) {
                liveActivity.shareLiveItem(imgTextLive,v,position);
            }
        };
        listView.setAdapter(contentAdapter);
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
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pre_scrollState!=AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int firstVisibleItem = listView.getActureListView().getFirstVisiblePosition();
                    // The button shows once the first visible position is 1 or more, that is, when
                    // the top row has scrolled out of view.
                    if (firstVisibleItem >= 1 )
                        setBtnBackTopVisible(true);
                    else
                        setBtnBackTopVisible(false);
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if(pre_scrollState==AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL&&pre_scrollState!=scrollState){
                        //用户手动触摸摩擦滑动到惯性滑动
                    }
                }
                pre_scrollState=scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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

    private void initData() {
        // Reuses a stored result when there is one. Otherwise it starts a full load.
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


    private void refreshData() {
        // Start id 0 asks from the beginning instead of after the last max id.
        listRefresh.refresh = true;
        n_list_startid = 0;
        new GetImgTextLiveTask(liveActivity).execute();
    }

    private void getMoreData() {
        // Keeps the current start id. Because refresh is false, a null result finishes the
        // activity.
        listRefresh.refresh = false;
        new GetImgTextLiveTask(liveActivity).execute();
    }

    private void showContent(ImgTextLive live) {
        contentAdapter.clear();
        // The extra slot leaves room for the pinned top entry.
        List<ImgTextLiveContent> liveList=new ArrayList<ImgTextLiveContent>(live.getN_list().size()+1);
        liveList.addAll(live.getN_list());
        // A blank or whitespace-only top text adds no pinned row. The clone marked as top goes to
        // index 0, and the model's own object stays unmarked.
        if(live.getN_top()!=null&&!TextUtils.isEmpty(live.getN_top().getContent())&&!TextUtils.isEmpty(live.getN_top().getContent().trim())){
            ImgTextLiveContent topContent=live.getN_top().clone();
            topContent.setTop(true);
            liveList.add(0,topContent);
        }
        contentAdapter.addAll(liveList);
        contentAdapter.notifyDataSetChanged();
        // The next poll asks only for entries after this max id.
        n_list_startid = live.getN_list_maxid();
        liveActivity.showContent(live);
        if (!TextUtils.isEmpty(live.getN_addtime())) {
            // Only the part before the first space is shown, so "A B" shows "A".
            String[] chars = TextUtils.split(live.getN_addtime(), " ");
            String date=chars[0];
            news_date.setText(date);
        } else {
            news_date.setText("");
        }
        // The suffix 人参与 means "participants", so a count of 12 reads 12人参与.
        tv_live_clickrate.setText(live.getClick_qty() + "人参与");
        setLiveStateEnd(live.getN_status());
    }

    public void setLiveStateEnd(int status) {
        // Status 1 is the only case that shows the count. Status 0, 2 and any other value hide
        // both the count and the divider.
        switch (status) {
            case 0:
                tv_live_state.setBackgroundResource(R.drawable.img_wks);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);

                break;
            // This case leaves the divider's visibility as it was, so a divider hidden by an
            // earlier call stays hidden.
            case 1:
                tv_live_state.setBackgroundResource(R.drawable.img_jxz);
                tv_live_clickrate.setVisibility(View.VISIBLE);

                break;
            case 2:
                tv_live_state.setBackgroundResource(R.drawable.img_yjs);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);
                break;
            default:
                tv_live_state.setBackgroundResource(R.drawable.img_yjs);
                tv_live_clickrate.setVisibility(View.GONE);
                divide_line.setVisibility(View.GONE);
        }
       // Reads the field imgTextLive, not the status argument. The check is skipped while no
       // load has completed and the field is still null. n_showclick 0 hides the
       // count whatever the status.
       if(imgTextLive != null && imgTextLive.getN_showclick()==0){
           tv_live_clickrate.setVisibility(View.GONE);
           divide_line.setVisibility(View.GONE);
       }
    }


    class GetImgTextLiveTask extends CommonAsyncTask<ImgTextLive> {

        public GetImgTextLiveTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // While this is true, a timer tick cancels the timer instead of polling alongside this
            // load.
            toPause = true;
            ViewUtil.onPreLoadingListData(listRefresh, listView, contentAdapter);

        }

        @Override
        public void onAfterDoInBackgroup(ImgTextLive live) {
            toPause = false;
            if (listRefresh.refresh) {
                // The completion label is built from the current time in seconds.
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
            }
            if (live == null) {
                liveActivity.showToast(R.string.net_error);
                // A failed pull leaves the screen as it was, but a failed getMoreData closes the
                // activity.
                if (!listRefresh.refresh) {
                    liveActivity.finish();
                }
            } else {
                imgTextLive = live;
                showContent(live);
                // This only cancels the timer and leaves the field non-null. onPause cancels it
                // again, which has no further effect on a java.util.Timer.
                if (live.getN_status() == 2 && getContentTimer != null) {
                    getContentTimer.cancel();
                }
            }
        }

        @Override
        public ImgTextLive onDoInBackgroup() throws IOException {
            // n_list_startid is read when the request is made, so a value changed by a poll in
            // between is the one sent.
            return ((NewHouseApplication) mApplication).getApi().getTextImgLiveById(liveId, n_list_startid, newsId);
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            // Each error handler ends the refresh indicator, with a timestamp only for a pull
            // refresh. These handlers do not reset toPause.
            if (listRefresh.refresh) {
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
            } else {
                listView.onRefreshComplete();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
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

    /**
     * A Handler made without a Looper is bound to the thread that builds the fragment. The timer
     * thread sends its results here, so list and view changes happen on that thread.
     */
    private Handler getContenthandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The timer task sends only 1, with the result, and 2, on IOException.
            if (msg.what == 1) {
                ImgTextLive live = (ImgTextLive) msg.obj;
                if (live == null) {
                    liveActivity.showToast(R.string.net_error);
                } else {
                    // Moves the start id forward before the list is merged, so the next tick asks
                    // only for newer entries.
                    n_list_startid = live.getN_list_maxid();
                    liveActivity.setData(live);
                    liveActivity.setLiveStateEnd(live.getN_status());
                    VideoLiveContentFragment.this.setLiveStateEnd(live.getN_status());
                    if (live.getN_status() == 2) {
                        if (getContentTimer != null) {
                            getContentTimer.cancel();
                            getContentTimer = null;
                        }
                    }
                        // An empty poll leaves the shown entries and pinned top as they are.
                        if (live.getN_list() != null && live.getN_list().size() > 0) {
                            list.clear();
                            List<ImgTextLiveContent> oldList = contentAdapter.getList();
                            if (oldList != null && oldList.size() > 0) {
                                ImgTextLiveContent liveContent =oldList.get(0);
                                if (liveContent.isTop()) {
                                    // The old pinned row is dropped so that only the newest top
                                    // appears. For example, with old entries [T, a, b], new
                                    // entries [c, d] and a new top T2, the result is [T2, c, d, a,
                                    // b].
                                    oldList.remove(0);
                                }
                                list.addAll(oldList);
                            }
                            list.addAll(0, live.getN_list());
                            if (live.getN_top() != null && !TextUtils.isEmpty(live.getN_top().getContent()) && !TextUtils.isEmpty(live.getN_top().getContent().trim())) {
                                ImgTextLiveContent topContent=live.getN_top().clone();
                                topContent.setTop(true);
                                list.add(0, topContent);
                            }

                            // The old items are copied into list before the adapter is cleared, so
                            // clearing does not lose them.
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
     * Scratch list reused by each merge in the handler, which clears it first.
     */
    List<ImgTextLiveContent> list = new ArrayList<ImgTextLiveContent>();

    @Override
    public void onResume() {
        super.onResume();
        // No polling starts once the last full load reports status 2.
        if (imgTextLive == null || imgTextLive.getN_status() != 2) {
            getContentTask = new TimerTask() {

                @Override
                public void run() {
                    CorePreferences.DEBUG("**********VideoTextLiveDetailActivity getContenthandler pause " + toPause + "!******");
                    // This runs on the Timer's thread, so the API call blocks only that thread.
                    // The result reaches views only through the handler.
                    if (!toPause) {

                        try {
                            CorePreferences.DEBUG("**********VideoTextLiveDetailActivity getContenthandler excute!******");
                            ImgTextLive live = ((NewHouseApplication) liveActivity.getApplication()).getApi().getTextImgLiveById(liveId, n_list_startid, newsId);
                            Message message = new Message();
                            message.what = 1;
                            message.obj = live;
                            getContenthandler.sendMessage(message);
                        } catch (IOException e) {
                            Message message = new Message();
                            message.what = 2;
                            getContenthandler.sendMessage(message);
                        }

                    } else {
                        // A tick during a foreground load cancels the timer for good. Polling
                        // restarts only through onPause and onResume.
                        if (getContentTimer != null) getContentTimer.cancel();
                    }
                }
            };
            getContentTimer = new Timer();
            // The first poll comes 9 s after resume, and later polls follow at fixed 9 s gaps.
            getContentTimer.schedule(getContentTask, 9 * 1000, 9 * 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Timer is cancelled and nulled here, so each onResume starts exactly one new timer
        // and timers do not stack.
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
