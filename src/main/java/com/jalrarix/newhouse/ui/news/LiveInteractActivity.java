/*
 * Shows the question list for one live broadcast and refreshes it from the server once a minute
 * while the screen is visible. A Timer task posts message 1 to a main-thread Handler, which calls
 * refreshData. refreshData and getMoreData start a GetLiveChatTask, which fetches a page through a
 * Retrofit service and reports back in onAfterRefresh. live_status starts from the intent and is
 * replaced by the status of the first returned item; status 2 cancels polling and makes the ask
 * button show a toast instead of opening LiveInteractRequestActivity. onPause stops the timer, and
 * onResume or a successful question result starts it again.
 */
package com.jalrarix.newhouse.ui.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BrillentRequset;
import com.jalrarix.newhouse.ui.news.adapter.BrillentRequestAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

/**
 * 观看直播 -提问题 界面
 */
public class LiveInteractActivity extends BaseCommonActivity {
    private static final String TAG = "LiveInteractActivity";
    /**
     * Request code for LiveInteractRequestActivity; onActivityResult restarts polling only when
     * this code comes back together with RESULT_OK.
     */
    public static final int REQUSET = 0;
    private static final boolean DEBUG = false;
    private HeadNavigateView headView;
    private View nodataLayout;
    private Button wannaRequset;
    private PullToRefreshListView listView;
    private String live_id, prjid;
    /**
     * Shared by every GetLiveChatTask: refreshData and getMoreData flip its refresh flag, and its
     * page and getAvgpage values go into the request.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private BrillentRequestAdapter adapter;
    /**
     * stopTimer sets both to null so that startTimer builds fresh ones, because a cancelled
     * java.util.Timer or TimerTask cannot be scheduled again.
     */
    private Timer getContentTimer = null;
    private TimerTask getContentTask = null;
    private boolean toPause;
    /**
     * Created while the activity is constructed, so it is bound to the main looper and refreshData
     * runs on the UI thread even though the timer fires on its own thread.
     */
    private Handler getContenthandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                refreshData();
            }
        }
    };

    // 2 means the live broadcast has ended
    private int live_status;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_interact);
    }

    @Override
    protected void initView() {
        live_id = getIntent().getStringExtra("live_id");
        prjid = getIntent().getStringExtra("prjid");
        // A missing extra defaults to 2, so the screen treats the broadcast as ended: asking is
        // refused and onResume does not start polling.
        live_status = getIntent().getIntExtra("live_status", 2);
        nodataLayout = findViewById(R.id.nodata_layout);
        headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wannaRequset = (Button) findViewById(R.id.btn_wanna_request);
        wannaRequset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so it sees the latest status copied from the server in
                // onAfterRefresh.
                if (live_status == 2) {
                    showToast("直播已结束，不能提问，谢谢您的关注！");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(LiveInteractActivity.this, LiveInteractRequestActivity.class);
                    intent.putExtra("live_id", live_id);
                    // The project id is passed under the key "loupanid", which is the key
                    // LiveInteractRequestActivity reads.
                    intent.putExtra("loupanid", prjid);
                    startActivityForResult(intent, REQUSET);
                }
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.excellent_request_listview);
        listView.isAddFooterView(true);
        adapter = new BrillentRequestAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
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
    }

    private void startTimer() {
        if (getContentTimer == null) {
            getContentTimer = new Timer();
        }
        if (getContentTask == null) {
            // The task only posts a message and touches neither views nor the network, so both
            // stay off the timer thread.
            getContentTask = new TimerTask() {
                @Override
                public void run() {
                    CorePreferences.DEBUG("**********LiveInteractActivity getContenthandler pause " + toPause + "!******");
                    if (!toPause) {
                        Message message = new Message();
                        message.what = 1;
                        getContenthandler.sendMessage(message);
                    }
                }
            };
        }
        if (getContentTimer != null && getContentTask != null) {
            // A delay of 0 runs the first refresh at once, then again every 1000 * 60 = 60,000 ms.
            getContentTimer.schedule(getContentTask, 0, 1000 * 60);
        }
    }

    private void stopTimer() {
        if (getContentTimer != null) {
            getContentTimer.cancel();
            getContentTimer = null;
        }
        if (getContentTask != null) {
            getContentTask.cancel();
            getContentTask = null;
        }
    }

    private void refreshData() {
        // With refresh true, an empty result in onAfterRefresh clears the list; with false, from
        // getMoreData, an empty page leaves the loaded items alone.
        listRefresh.refresh = true;
        new GetLiveChatTask(listRefresh, adapter).execute();
    }

    private void getMoreData() {
        listRefresh.refresh = false;
        new GetLiveChatTask(listRefresh, adapter).execute();
    }

    @Override
    protected void initData() {
        startTimer();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A posted question comes back as RESULT_OK, and startTimer then schedules a refresh that
        // runs immediately.
        if (requestCode == REQUSET && resultCode == RESULT_OK) {
            startTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps a second schedule off a timer that already exists, and the status
        // check keeps an ended broadcast from polling.
        if (getContentTimer == null && live_status != 2) {
            startTimer();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while hidden. onResume restarts it while the live is running.
        stopTimer();
    }


    class GetLiveChatTask extends BaseListAsyncTask<BrillentRequset> {
        private BaseListAdapter adapter;

        public GetLiveChatTask(RefreshInfo listRefresh, BaseListAdapter adapter) {
            super(LiveInteractActivity.this, listView, listRefresh, adapter);
            this.adapter = adapter;
        }

        @Override
        public List<BrillentRequset> onDoInBackgroup() throws IOException {
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            // A synchronous call made inside the task's background method; body() is null for an
            // unsuccessful HTTP response, and onAfterRefresh treats null like an empty list.
            Call<List<BrillentRequset>> reslut = service.getBriRequest(live_id, listRefresh.page, listRefresh.getAvgpage());
            return reslut.execute().body();

        }

        @Override
        protected void onAfterRefresh(List<BrillentRequset> v) {
            // toPause is cleared after each result, so the timer task keeps posting refresh
            // messages.
            toPause = false;
            if (v != null && v.size() > 0) {
                nodataLayout.setVisibility(View.GONE);
                // Only the first item's status is read. If a reload's first item carries status 2,
                // the timer is cancelled and onResume will not restart it.
                live_status = v.get(0).getStatus();
                if (live_status == 2) {
                    stopTimer();
                }
            } else if (listRefresh.refresh) {
                // An empty reload from the first page clears every loaded item and shows the
                // no-data view; an empty next page keeps the loaded items.
                adapter.clear();
                adapter.notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);
                ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText("暂无精彩提问信息");

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onNetworkUnavailable() {
            // Empties the list and switches the no-data view to the no-network picture and
            // pull-down hint, skipping all of this if the layout was never found.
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
