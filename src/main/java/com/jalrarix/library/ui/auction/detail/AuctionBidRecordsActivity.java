/*
 * Shows the bid history of one auction in a pull-to-refresh list, taking the auction from a
 * serialized intent extra. Setup loads the layout, styles the title bar, sizes the header columns
 * to the screen, attaches the adapter and starts the first load. Pulling the header reloads from
 * the top and pulling the footer asks for the next page; both run GetBidRecordsTask. That task
 * fetches one page over Retrofit, labels each record's state from the auction status, and hands
 * the list to BaseListAsyncTask to fill the adapter. Every load shares one RefreshInfo, which
 * holds the page size, the current page and the refresh flag.
 */
package com.jalrarix.library.ui.auction.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.auction.detail.adapter.AuctionBidAllRecordsAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionBidRecord;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.taofang.net.http.TaofangPaiUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class AuctionBidRecordsActivity extends BaseCommonActivity implements View.OnClickListener {

    private static final String TAG = "AuctionBidRecordsAct";
    private static final boolean DEBUG = false;
    /**
     * Public and not final, so it is read only when initData copies it into refreshInfo; a change
     * after that does not affect the running screen.
     */
    public static int PAGE_SIZE = 30;

    private Button btn_left;
    private ImageView btn_right;
    private Button btn_share;
    private TextView title;
    private View nodataView;

    private AuctionInfo mAuctionInfo;
    private PullToRefreshListView listView;
    private AuctionBidAllRecordsAdapter adapter;
    /**
     * Shared by every GetBidRecordsTask: the activity sets refresh and the page size, and the task
     * reads page and the page size for each request.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auction_bid_records);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // initView reads this field, and so does every background request, so the intent that
        // starts this screen must carry the extra.
        mAuctionInfo = (AuctionInfo) getIntent().getSerializableExtra("INTENT_DATA_AUCTION_INFO");
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("竞拍记录");

        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_right = (ImageView) findViewById(R.id.top_right_imagebtn);
        btn_right.setVisibility(View.GONE);

        btn_share = (Button) findViewById(R.id.share_button);
        btn_share.setVisibility(View.GONE);

        LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_title);
        // Styles the header row with a grey background and grey text, and hides its divider.
        layout_title.setBackgroundColor(Color.parseColor("#EEEEEE"));
        layout_title.findViewById(R.id.layout_record_content).setBackgroundColor(Color.parseColor("#EEEEEE"));
        ((TextView) layout_title.findViewById(R.id.tlt_bid_people_name)).setTextColor(Color.parseColor("#8A8A8A"));
        ((TextView) layout_title.findViewById(R.id.tlt_bid_price_content)).setTextColor(Color.parseColor("#8A8A8A"));
        ((TextView) layout_title.findViewById(R.id.tlt_bid_time)).setTextColor(Color.parseColor("#8A8A8A"));
        ((TextView) layout_title.findViewById(R.id.tlt_bid_simple_state)).setTextColor(Color.parseColor("#8A8A8A"));
        layout_title.findViewById(R.id.view_line).setVisibility(View.GONE);

        nodataView = findViewById(R.id.nodata);
        listView = (PullToRefreshListView) findViewById(R.id.list_auction_bid_records);
        listView.setOnRefreshListener(refreshListener);
        adapter = new AuctionBidAllRecordsAdapter(this);
        listView.setAdapter(adapter);

        btn_left.setOnClickListener(this);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Header width is the screen width less 20dp of margin.
        int width = dm.widthPixels - ScreenUtil.dip2px(this, 20.0f);

        View headView = findViewById(R.id.layout_title);
        headView.getLayoutParams().width = width;
        // The four column shares are 230, 131, 219 and 90 of 670, which add up to 670. Suppose the
        // screen is 1080 px wide and dip2px returns 60, so width is 1020. Integer division then
        // gives columns of 350, 199, 333 and 137 px, which total 1019, one pixel short because
        // each division truncates.
        headView.findViewById(R.id.tlt_bid_people_name).getLayoutParams().width = width * 230 / 670;
        headView.findViewById(R.id.tlt_bid_price_content).getLayoutParams().width = width * 131 / 670;
        headView.findViewById(R.id.tlt_bid_time).getLayoutParams().width = width * 219 / 670;
        headView.findViewById(R.id.layout_state).getLayoutParams().width = width * 90 / 670;
    }

    @Override
    protected void initData() {
        // The page size has to be set before the first request, because the task sends
        // getAvgpage() as the page length.
        refreshInfo.setAvgpage(PAGE_SIZE);
        refreshData();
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

    /**
     * Sets refresh to true before starting the task, so the base task treats this load as a reload
     * from the top.
     */
    private void refreshData() {
        refreshInfo.refresh = true;
        new GetBidRecordsTask(this, listView, refreshInfo, adapter).execute();
    }

    /**
     * Sets refresh to false, so the same task loads the next page and adds it to the list.
     */
    private void getMoreData() {
        refreshInfo.refresh = false;
        new GetBidRecordsTask(this, listView, refreshInfo, adapter).execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_left_btn) {
            finish();
        }
    }

    private class GetBidRecordsTask extends BaseListAsyncTask<AuctionBidRecord> {
        public GetBidRecordsTask(Context context, PullToRefreshListView listView,
                                 RefreshInfo refreshInfo, BaseListAdapter<AuctionBidRecord> adapter) {
            super(context, listView, refreshInfo, adapter);
        }

        @Override
        public List<AuctionBidRecord> onDoInBackgroup() throws IOException {
            // The request sends the user id, the product number, fixed arguments, the current page
            // and the page size. It has to read refreshInfo.page here, because this method runs in
            // the background after refreshData or getMoreData has set the flag.
            Call<BaseRoot<ResultData<AuctionBidRecord>>> call = RetrofitSingleton.create(TaofangPaiUrlService.class).getAuctionBidRecordList(
                    UserProfile.instance().getUserId("-1"),
                    mAuctionInfo.getProductNo(),
                    "2",
                    refreshInfo.page,
                    refreshInfo.getAvgpage(),
                    "price");
            // execute() blocks, which is allowed here only because this runs off the main thread.
            // An IOException goes up to BaseListAsyncTask, and for a non-success HTTP response
            // Retrofit's body() returns null.
            BaseRoot<ResultData<AuctionBidRecord>> resultData = call.execute().body();
            // Stays null when the body is missing, when result is not 1, or when data is null.
            List<AuctionBidRecord> records = null;
            if (resultData != null && resultData.getResult() == 1
                    && resultData.getData() != null) {
                records = resultData.getData().getList();
                // status 3: auction running, status 4: auction finished
                if (refreshInfo.page == 1) {
                    // On the first page only row 0 gets the top label (leading while running,
                    // success when finished), and every other row gets the trailing label. With
                    // any other status, the state is left as the server sent it.
                    if (records != null && records.isEmpty() == false) {
                        for (int i = 0; i < records.size(); i++) {
                            AuctionBidRecord bidRecord = records.get(i);
                            if (i == 0) {
                                if (mAuctionInfo.getStatus() == 3) {
                                    bidRecord.setState("领先");
                                } else if (mAuctionInfo.getStatus() == 4) {
                                    bidRecord.setState("成功");
                                }
                            } else if (i > 0) {
                                if (mAuctionInfo.getStatus() == 3) {
                                    bidRecord.setState("落后");
                                } else if (mAuctionInfo.getStatus() == 4) {
                                    bidRecord.setState("出局");
                                }
                            }
                        }
                    }
                } else {
                    // A later page can never hold the top bid, so each of its rows gets the
                    // trailing label (behind or out).
                    if (records != null && records.isEmpty() == false) {
                        for (int i = 0; i < records.size(); i++) {
                            AuctionBidRecord bidRecord = records.get(i);
                            if (mAuctionInfo.getStatus() == 3) {
                                bidRecord.setState("落后");
                            } else if (mAuctionInfo.getStatus() == 4) {
                                bidRecord.setState("出局");
                            }
                        }
                    }
                }
            }
            return records;
        }

        @Override
        protected void onAfterRefresh(List<AuctionBidRecord> result) {
            super.onAfterRefresh(result);
            // Runs only after a refresh (BaseListAsyncTask), where a null or empty result counts
            // as no data.
            if (result != null && result.size() > 0) {
                // The empty-data view is hidden when the reload returned at least one record, and
                // shown otherwise.
                nodataView.setVisibility(View.GONE);
            } else {
                nodataView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Network failure is reported only as a long toast, and the list keeps its current
            // content.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
        }
    }
}
