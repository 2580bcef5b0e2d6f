/*
 * Shows the list of standout questions for one live session and keeps it current by polling. A
 * java.util.Timer fires every 60 seconds on its own thread and posts message 1 to a main-thread
 * Handler, which runs refreshData to start a GetLiveChatTask. Pull-down and pull-up go through the
 * same task, and the shared listRefresh decides between a reload and a next-page load. After each
 * load, the first row's status updates live_status; a value of 2 stops polling and blocks new
 * questions. The ask button opens LiveInteractRequestActivity for a signed-in user or routes to
 * login, and onLogin repeats that launch once login completes.
 */
package com.jalrarix.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BrillentRequset;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.BrillentRequestAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveInteractActivity extends MyBaseCommonActivity {
    /**
     * Request code for the ask form; onActivityResult matches it to restart polling after a
     * successful submit.
     */
    public static final int REQUSET = 0;
    private static final boolean DEBUG = false;
    private static final String TAG = "LiveInteractActivity";
    private String live_id;
    private String prjid, address, call_doctor;
    private HeadNavigateViewNew headView;
    private PullToRefreshListView listView;
    private BrillentRequestAdapter adapter;
    /**
     * Paging state shared by every GetLiveChatTask: its refresh flag picks reload or next page,
     * and its page and getAvgpage() values go into the request.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private Button wannaRequset;
    /**
     * Status 2 means the live has ended: it blocks the ask button and keeps onResume from
     * restarting the timer. The first row's status overwrites it after each non-empty load.
     */
    private int live_status;
    private boolean toPause;
    private View nodataLayout;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_interact);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        live_id = getIntent().getStringExtra("live_id");
        prjid = getIntent().getStringExtra("prjid");
        address = getIntent().getStringExtra("address");
        call_doctor = getIntent().getStringExtra("call_doctor");
        // A missing extra defaults to 2, so the ask button only shows the ended toast until a load
        // returns a different status.
        live_status = getIntent().getIntExtra("live_status", 2);
        nodataLayout = findViewById(R.id.nodata_layout);
        headView = findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> finish());
        wannaRequset = findViewById(R.id.btn_wanna_request);
        wannaRequset.setOnClickListener(v -> {

            if (live_status == 2) {
                showToast("直播已结束，不能提问，谢谢您的关注！");
                return;
            }
            String userId = UserProfile.instance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                Intent intent = new Intent();
                intent.setClass(LiveInteractActivity.this, LiveInteractRequestActivity.class);
                intent.putExtra("live_id", live_id);
                intent.putExtra("loupanid", prjid);
                intent.putExtra("address", address);
                intent.putExtra("call_doctor", call_doctor);
                startActivityForResult(intent, REQUSET);
            } else {
                // The pageId and flag 15 passed here are what onLogin checks, so a login started
                // from this button reopens the form once it completes.
                ARouter.getInstance().build("/library/login").withString("pageId", "LiveInteractActivity").withString("intent_login_from_scene", "newHouseNewsDetailComment").withInt("flag", 15).navigation();
            }
        });

        listView = findViewById(R.id.excellent_request_listview);
        listView.isAddFooterView(true);
        adapter = new BrillentRequestAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            public void onHeaderRefresh() {
                refreshData();

            }

            public void onFooterRefresh() {
                getMoreData();
            }
        });
    }

    private Timer getContentTimer = null;
    private TimerTask getContentTask = null;
    /**
     * Created with the activity on the main thread, so its messages are handled there; the timer
     * thread hands off through it so that refreshData and the list updates it leads to run on the
     * main thread.
     */
    private Handler getContenthandler = new Handler() {

        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    refreshData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates the timer and task lazily and schedules the task with no delay and a 60000 ms
     * period, so the first reload starts at once and then one follows each minute.
     */
    private void startTimer() {
        if (getContentTimer == null) {
            getContentTimer = new Timer();
        }
        if (getContentTask == null) {
            getContentTask = new TimerTask() {
                @Override
                public void run() {
                    CorePreferences.DEBUG("**********LiveInteractActivity getContenthandler pause " + toPause + "!******");
                    // While toPause is true, the tick is skipped but the timer keeps running.
                    if (!toPause) {
                        Message message = new Message();
                        message.what = 1;
                        getContenthandler.sendMessage(message);
                    }
                }
            };

        }
        if (getContentTimer != null) {
            getContentTimer.schedule(getContentTask, 0, 60000);
        }
    }

    /**
     * Cancels and nulls both objects, because a cancelled Timer or TimerTask cannot be scheduled
     * again; the next startTimer builds new ones, and the null timer is what onResume tests for.
     */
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

    /**
     * With refresh true, the task treats its result as a reload, and onAfterRefresh then shows the
     * empty state when nothing comes back.
     */
    private void refreshData() {
        listRefresh.refresh = true;
        new GetLiveChatTask(listRefresh, adapter).execute();
    }

    private void getMoreData() {
        // With refresh false, the load is a next page, so an empty result leaves the rows already
        // loaded.
        listRefresh.refresh = false;
        new GetLiveChatTask(listRefresh, adapter).execute();
    }

    @Override
    protected void initData() {
        startTimer();
    }

    /**
     * 登录事件，登录后跳转到【我要提问】页面
     */
    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only a login event carrying this screen's pageId and flag 15 opens the form, with the
        // same extras and request code as the ask button.
        if (onLogin.pageId.equals("LiveInteractActivity")) {
            if (onLogin.flag == 15) {
                Intent intent = new Intent();
                intent.setClass(LiveInteractActivity.this, LiveInteractRequestActivity.class);
                intent.putExtra("live_id", live_id);
                intent.putExtra("loupanid", prjid);
                intent.putExtra("address", address);
                intent.putExtra("call_doctor", call_doctor);
                startActivityForResult(intent, REQUSET);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form leaves polling to onResume, which restarts it while the live is
        // running.
        if (resultCode == RESULT_CANCELED) {// 无结果返回

        } else if (requestCode == REQUSET && resultCode == RESULT_OK) { // 我要提问
            // onPause cancelled the timer when the form opened, so this schedules a fresh one and
            // reloads at once; onResume, which runs next, then finds the timer set and skips its
            // own start.
            startTimer();
        }
    }

    /*
     * 精彩提问列表数据接口
     * */
    class GetLiveChatTask extends BaseListAsyncTask<BrillentRequset> {
        /**
         * Kept so the callbacks can clear the rows when a reload or a network failure leaves
         * nothing to show.
         */
        private BaseListAdapter adapter;

        public GetLiveChatTask(RefreshInfo refreshInfo, BaseListAdapter adapter) {
            super(LiveInteractActivity.this, listView, refreshInfo, adapter);
            this.adapter = adapter;
        }

        @Override
        public List<BrillentRequset> onDoInBackgroup() throws IOException {

            // Runs the Retrofit call synchronously with execute(), passing the live id,
            // listRefresh.page and getAvgpage(), and returns the response body.
            return RetrofitSingleton.create(BaseUrlService.class).getBriRequest(live_id, listRefresh.page, listRefresh.getAvgpage()).execute().body();
        }

        @Override
        protected void onAfterRefresh(List<BrillentRequset> list) {
            toPause = false;
            if (list != null && list.size() > 0) {
                nodataLayout.setVisibility(View.GONE);
                // Only the first row's status is read, as the status of the whole live.
                live_status = list.get(0).getStatus();
                if (live_status == 2) {
                    // Polling ends once the live is over, and onResume will not restart it while
                    // live_status stays 2.
                    stopTimer();
                }
            } else if (listRefresh.refresh) {
                // An empty or null reload clears the old rows so the empty-state view is not shown
                // under stale data; an empty next page keeps the loaded rows.
                adapter.clear();
                adapter.notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);
                ImageView iv_noData = nodataLayout.findViewById(R.id.iv_nodata);
                iv_noData.setImageResource(R.drawable.ico_nodata);
                TextView tv_noData = nodataLayout.findViewById(R.id.tv_nodata);
                tv_noData.setText("暂无精彩提问信息");

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onNetworkUnavailable() {
            // When the base task reports no network, the rows are cleared on reloads and next-page
            // loads alike, and the no-network image shows with a pull-down hint.
            if (nodataLayout != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);
                ImageView iv_noData = nodataLayout.findViewById(R.id.iv_nodata);
                iv_noData.setImageResource(R.drawable.ico_no_net);
                TextView tv_noData = nodataLayout.findViewById(R.id.tv_nodata);
                tv_noData.setText(R.string.text_no_network_pull_down_refresh);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling after onPause unless the last known status is 2; the null check avoids
        // a second schedule when onActivityResult already started one.
        if (getContentTimer == null && live_status != 2) {
            startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the screen is hidden. onResume restarts it while the live is running.
        stopTimer();
    }

    @Override
    protected void pageResume() {
        // Records a page-start analytics event keyed by this instance's hash and the next value of
        // the shared page counter.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.LiveInteractActivity", null, BaseApplicationLike.pageNation++));
    }
}
