/*
 * Shows a paged, pull-to-refresh list of auctions and keeps their countdowns ticking once per
 * second while the list has items. Loading follows the same pattern as the other auction lists:
 * onCreateView builds the views, initData sets a page size of 10 and loads, and header and footer
 * pulls run GetNewAuctionTask over one shared RefreshInfo. After each load a non-empty adapter
 * restarts the timer, and an empty one cancels it. Each tick queues on a handler a decrement of
 * every item's time fields, then a message that makes each visible CountdownView redraw; onDestroy
 * cancels the timer.
 */
package com.jalrarix.library.ui.auction.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.auction.adapter.NewAuctionAdapter;
import com.jalrarix.library.ui.views.CountdownView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.taofang.net.http.TaofangPaiUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

/**
 * <p>
 * 新拍卖
 */
public class NewAuctionFragment extends BaseFragment   {

    private View mView;
    private PullToRefreshListView listView;
    private RefreshInfo refreshInfo = new RefreshInfo();
    private NewAuctionAdapter adapter;
    private View nodataView;
    private TextView nodataTextView;
    /**
     * At most one timer runs: startCountDown cancels any earlier one before creating another, an
     * empty load cancels and clears it, and onDestroy cancels it.
     */
    private Timer timer;

    public static NewAuctionFragment create() {
        return new NewAuctionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_auction_list, container, false);
        initView();
        initData();
        return mView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
    private void initView() {
        listView = (PullToRefreshListView) mView.findViewById(R.id.list);
        listView.setOnRefreshListener(refreshListener);
        adapter = new NewAuctionAdapter(NewAuctionFragment.this);
        listView.setAdapter(adapter);
        nodataView = mView.findViewById(R.id.nodata);
        nodataTextView = (TextView) mView.findViewById(R.id.nodata_text);
        nodataTextView.setText(R.string.text_no_new_auction);
    }

    private void initData() {
        refreshInfo.setAvgpage(10);
        refreshData();
    }

    /**
     * Public so a full reload can be triggered from outside; refresh is set true before the task
     * is built.
     */
    public void refreshData() {
        refreshInfo.refresh = true;
        new GetNewAuctionTask(getActivity(), listView, refreshInfo, adapter).execute();
    }

    /**
     * Footer pull: same task with refresh false on the shared RefreshInfo.
     */
    private void getMoreData() {
        refreshInfo.refresh = false;
        new GetNewAuctionTask(getActivity(), listView, refreshInfo, adapter).execute();
    }

    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onHeaderRefresh() {
            refreshData();
        }

        @Override
        public void onFooterRefresh() {
            getMoreData();
        }
    };

    private class GetNewAuctionTask extends BaseListAsyncTask<AuctionInfo> {
        public GetNewAuctionTask(Context context, PullToRefreshListView pullToRefreshListView, RefreshInfo refreshInfo, BaseListAdapter baseAdapter) {
            super(context, pullToRefreshListView, refreshInfo, baseAdapter);
        }

        @Override
        public List<AuctionInfo> onDoInBackgroup() throws IOException {
            Response<BaseRoot<ResultData<AuctionInfo>>> response = RetrofitSingleton.create(TaofangPaiUrlProtectedService.class)
                    .getAuctionList(UserProfile.instance().getUserId("-1"), "1", 4,refreshInfo.page,refreshInfo.getAvgpage()).execute();
            BaseRoot<ResultData<AuctionInfo>> auctionList = response.body();
            // Nested form of the same null rules: null when the body is missing, result is not 1,
            // or data is null; otherwise this page's list.
            return auctionList!=null&&auctionList.getResult()==1?auctionList.getData()!=null?auctionList.getData().getList():null:null;
        }

        @Override
        protected void onAfterRefresh(List<AuctionInfo> result) {
            super.onAfterRefresh(result);
            // Every non-empty load restarts the one-second timer, which on each tick walks the
            // adapter's whole current list, so appended pages are counted down too.
            if (!adapter.isEmpty()) {
                startCountDown();
                nodataView.setVisibility(View.GONE);
            }else{
                // An empty list stops and nulls the timer, so no ticks run and the next non-empty
                // load starts a new one.
                if (timer != null) {
                    timer.cancel();
                    timer=null;
                }
                nodataView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Takes seconds and is true at one day (86,400 s) or more; e.g. 90,000 s gives 90000/86400 =
     * 1, true, while 3,600 s gives 0, false.
     */
    private boolean isLargeOneDay(long time) {
        return time / (60 * 60 * 24) >= 1;
    }
    private void startCountDown() {
        // Built inside startCountDown, so it binds to the looper of the calling thread;
        // handleMessage redraws only the CountdownView of each row currently on screen.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int childCount = listView.getRefreshableView()
                        .getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = listView.getRefreshableView().getChildAt(i);
                    CountdownView countDown = (CountdownView) view.findViewById(R.id.count_down);
                    // Rows that have no count_down view return null and are skipped.
                    if (countDown != null)
                        countDown.refreshTime();
                }
            }
        };
        // Cancelling first keeps repeated loads from leaving two timers that would each subtract a
        // second per tick from the same items.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // First tick after one second, then every second; each tick subtracts 1000 from a time, so
        // these fields are counted in milliseconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                // Posted to the UI thread, which also refreshes and appends to the list, as this
                // changes the same items the adapter shows.
                handler.post(() -> {
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        AuctionInfo auctionInfo = adapter.getList().get(i);
                        // While apply-end time remains, only it counts down; start and end times
                        // are touched only once it is zero or below.
                        if (auctionInfo.getApplyEndTime() > 0) {
                            // Ticks only when under a day remains: 3,600,000 ms is 3,600 s, under
                            // 86,400, so it drops to 3,599,000; 100,000,000 ms is 100,000 s and
                            // stays unchanged.
                            if (!isLargeOneDay(auctionInfo
                                    .getApplyEndTime() / 1000)) {
                                // 超过一天时不需要实时倒计时
                                auctionInfo
                                        .setApplyEndTime(auctionInfo
                                                .getApplyEndTime() - 1000);
                                // When apply-end time reaches zero (1000 minus 1000), start time
                                // is also zeroed, so from the next tick the else branch sees start
                                // time 0 and only end time still counts down.
                                if (auctionInfo.getApplyEndTime() <= 0)
                                    auctionInfo.setStartTime(0);
                            }
                        } else {
                            if (auctionInfo.getStartTime() > 0) {
                                if (!isLargeOneDay(auctionInfo
                                        .getStartTime() / 1000))
                                    auctionInfo
                                            .setStartTime(auctionInfo
                                                    .getStartTime() - 1000);
                            }
                            // End time counts down on every tick with no one-day check, unlike
                            // start time.
                            if (auctionInfo.getEndTime() > 0) {
                                auctionInfo.setEndTime(auctionInfo
                                        .getEndTime() - 1000);
                            }

                        }
                    }
                });
                // Sent after the runnable was posted to the same handler, so the redraw in
                // handleMessage runs after this tick's decrements.
                handler.sendMessage(msg);
            }
        }, 1000, 1000);
    }
}
