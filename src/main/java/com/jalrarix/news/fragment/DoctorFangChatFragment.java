/*
 * Shows a live chat feed in a pull-to-refresh list and polls the server for it once a minute while
 * the fragment is resumed. Two java.util.Timer threads post messages to one Handler: what 1
 * reloads the list and what 2 shows or hides the back-to-top button. Scrolling cancels the button
 * timer, and settling to idle restarts it. Each fetch is a GetLiveChatTask that shares one
 * RefreshInfo, and its result updates the hosting LiveDoctorFangActivity's live status and can end
 * polling.
 */
package com.jalrarix.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.DoctorFangChat;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.LiveDoctorFangActivity;
import com.jalrarix.news.adapter.DoctorFangChatAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class DoctorFangChatFragment extends BaseFragment {

    private View rootView;
    private PullToRefreshListView listView;
    private DoctorFangChatAdapter adapter;
    /**
     * Shared by every GetLiveChatTask. The refresh flag is set just before each task starts, and
     * its page field is read as the page to request.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private static final String TAG = "DoctorFangChatFragment";
    private static final boolean DEBUG = false;
    private static final String ARG_LIVE_ID = "live_id";
    private Context mContext;
    private String live_id;
    private View nodataLayout;

    private Timer getContentTimer = null;
    private TimerTask getContentTask = null;

    private Timer btnBackTimer = null;
    private TimerTask btnBackTask = null;

    /**
     * While true, the polling task skips posting a reload. Each finished task resets it to false.
     */
    public boolean toPause;

    private int pre_scrollState = 0;
    /**
     * True while scroll callbacks arrive and false once scrolling comes to rest. The what 2
     * message applies it to the button, so the button hides 3 seconds after scrolling stops.
     */
    private boolean isScroll;

    private LiveDoctorFangActivity liveActivity;

    private ImageButton mBtnBackTop;

    /**
     * Status of the first item of the latest non-empty result. A value of 2 keeps onResume from
     * restarting polling.
     */
    private int status;

    /**
     * Built with no Looper, so it runs on the thread that creates the fragment. The timer threads
     * hand their work over through messages here instead of touching views themselves.
     */
    private Handler getContenthandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            if (what == 1) {
                refreshData();
            }
            if (what == 2) {
                setBtnBackTopVisible(isScroll);
            }
        }
    };

    /**
     * The id goes into the arguments Bundle so it survives fragment recreation, and onCreateView
     * reads it back.
     */
    public static DoctorFangChatFragment newInstance(Context context, String id) {
        DoctorFangChatFragment fragment = new DoctorFangChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LIVE_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Without arguments live_id stays null and is passed to the request as is.
        if (getArguments() != null) {
            live_id = getArguments().getString(ARG_LIVE_ID);
        }
        rootView = inflater.inflate(R.layout.doctor_fang_chat_fragment, container, false);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        liveActivity = (LiveDoctorFangActivity) getActivity();
        mBtnBackTop = (ImageButton) rootView.findViewById(R.id.activity_detail_live_btn_back_top);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.id_doctorfangcrolllayout_innerscrollview);
        listView.isAddFooterView(true);
        // Uses the activity the fragment is attached to.
        adapter = new DoctorFangChatAdapter(mContext);
        listView.setAdapter(adapter);

        nodataLayout = rootView.findViewById(R.id.nodata_layout);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });

        // 列表滑动监听
        listView.getActureListView().setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lvIndext;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isScroll = true;
                setBtnBackTopVisible(isScroll);
                stopTimer();
                if (firstVisibleItem > 0) {
                    setBtnBackTopVisible(true);
                } else {
                    setBtnBackTopVisible(false);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the move into idle from another state restarts the timer. Repeated idle
                // callbacks therefore do not reset the 3-second countdown.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (pre_scrollState != SCROLL_STATE_IDLE) {
                        isScroll = false;
                        startTimer();
                    }
                }
                pre_scrollState = scrollState;
            }

        });

        // 点击回顶部按钮
        mBtnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) listView.getRefreshableView()).setSelection(0);
                mBtnBackTop.setVisibility(View.GONE);
            }
        });

    }

    private void initData() {
        // Only the button timer starts here. The first load comes from onResume, whose polling
        // task runs with zero delay.
        startTimer();
    }

    /**
     * Delay 0 and period 60000 give an immediate fetch and then one every minute. A TimerTask can
     * be scheduled only once, so a second call without stopRefresh in between would make Timer
     * throw IllegalStateException. onResume and onPause keep the calls alternating.
     */
    private void startRefresh() {
        if (getContentTimer == null) {
            getContentTimer = new Timer();
        }
        if (getContentTask == null) {
            getContentTask = new TimerTask() {
                @Override
                public void run() {
                    CorePreferences.DEBUG("**********DoctorFangChatFragment getContenthandler pause " + toPause + "!******");
                    if (!toPause) {
                        Message message = new Message();
                        message.what = 1;
                        DoctorFangChatFragment.this.getContenthandler.sendMessage(message);
                    }

                }
            };
        }
        if (getContentTimer != null) {
            getContentTimer.schedule(getContentTask, 0, 60000);
        }
    }

    /**
     * Nulling both fields lets the next startRefresh build a fresh Timer and task. Calling this
     * when already stopped does nothing.
     */
    private void stopRefresh() {
        if (getContentTimer != null) {
            getContentTimer.cancel();
            getContentTimer = null;
        }
        if (getContentTask != null) {
            getContentTask.cancel();
            getContentTask = null;
        }
    }

    /**
     * Calling stopTimer first makes every call restart the countdown. The first what 2 message
     * arrives after 3000 ms and then repeats every 3000 ms, each applying the current isScroll.
     */
    private void startTimer() {
        stopTimer();
        if (btnBackTimer == null) {
            btnBackTimer = new Timer();
        }
        if (btnBackTask == null) {
            btnBackTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    DoctorFangChatFragment.this.getContenthandler.sendMessage(message);
                }
            };
        }
        if (btnBackTimer != null) {
            btnBackTimer.schedule(btnBackTask, 3000, 3000);
        }
    }

    private void stopTimer() {
        if (btnBackTimer != null) {
            btnBackTimer.cancel();
            btnBackTimer = null;
        }
        if (btnBackTask != null) {
            btnBackTask.cancel();
            btnBackTask = null;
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
     * Marks the shared RefreshInfo as a full reload before starting a new task. This path is used
     * by the header pull and by the polling message.
     */
    private void refreshData() {
        listRefresh.refresh = true;
        new GetLiveChatTask(listRefresh, adapter).execute();
    }

    private void getMoreData() {
        // The footer pull clears the refresh flag so the task is told this is a load-more request.
        listRefresh.refresh = false;
        new GetLiveChatTask(listRefresh, adapter).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a result has reported status 2, resuming no longer polls. A manual pull still
        // fetches, and it can change status again.
        if (status != 2) {
            startRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both timers stop, so no background thread posts messages while the fragment is paused.
        stopRefresh();
        stopTimer();
    }

    class GetLiveChatTask extends BaseListAsyncTask<DoctorFangChat> {

        private BaseListAdapter adapter;

        /**
         * The base task gets the activity, the list, the shared RefreshInfo and the adapter. The
         * adapter is also kept here for clearing on empty results.
         */
        public GetLiveChatTask(RefreshInfo listRefresh, BaseListAdapter adapter) {
            super(liveActivity, listView, listRefresh, adapter);
            this.adapter = adapter;
        }

        @Override
        public List<DoctorFangChat> onDoInBackgroup() throws IOException {
            // Call.execute runs the request synchronously on the task's background thread, using
            // live_id and the current page.
            Call<List<DoctorFangChat>> call = RetrofitSingleton.create(BaseUrlService.class).getChatData(live_id, listRefresh.page);
            Response<List<DoctorFangChat>> r = call.execute();
            // A non-2xx response becomes an IOException carrying its code, for example "HTTP 500".
            if (!r.isSuccessful()) {
                throw new IOException("HTTP " + r.code());
            }
            // Retrofit can return a null body even on success. onAfterRefresh treats null the same
            // as an empty list.
            return r.body();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onAfterRefresh(List<DoctorFangChat> result) {
            // Re-enables polling reloads after any completed fetch.
            toPause = false;
            // A null or empty result clears the list and shows the no-data placeholder. Any other
            // result only hides the placeholder here.
            if (result != null && result.size() > 0) {
                nodataLayout.setVisibility(View.GONE);
                // 服务端返回结束状态时就停止向服务端请求
                if (result.get(0).getStatus() == 2) {
                    stopRefresh();
                }
                // Only the first item's status is checked. When it is 2, polling was stopped
                // above, and the stored value keeps onResume from restarting it.
                status = result.get(0).getStatus();
                liveActivity.showLiveStatus(status);

            } else {
                adapter.clear();
                adapter.notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);
                ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText("暂无直播信息");
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // nodataLayout is set only after initView has run, so it is checked before it is used.
            if (nodataLayout != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);

                ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
            }
        }
    }

}
