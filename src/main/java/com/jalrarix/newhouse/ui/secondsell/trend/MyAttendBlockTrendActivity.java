/*
 * Lists the blocks the user follows for price trends, loading pages through GetMyAttendBlockTask,
 * which calls getMyAttendBlockTrendList with the current listRefresh.page. Header and footer pulls
 * set listRefresh.refresh and start a new task each time. A receiver registered in preparedCreate
 * and unregistered in onDestroy updates the followed flag of a matching row. When the detail
 * screen returns with attendType 0, that block's row is removed. The task callbacks, the receiver
 * and the result handler all update sellTrendAdapter and nodata_layout.
 */
package com.jalrarix.newhouse.ui.secondsell.trend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.ui.secondsell.trend.adapter.SellTrendAdapter;

import java.io.IOException;
import java.util.List;

public class MyAttendBlockTrendActivity extends BaseListActivity {

    private HeadNavigateView head_view;
    private PullToRefreshListView listView;

    /**
     * Shared with every GetMyAttendBlockTask; refresh selects reload or load-more, and page is
     * what the request sends.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private SellTrendAdapter sellTrendAdapter;
    private List<Block> blockList;
    private View nodata_layout;
    private TextView tv_nodata;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_attend_block_trend_list);
        // Registered this early so it listens for the whole life of the activity, until onDestroy
        // unregisters it.
        registerReceiver(attendOperateReceiver,
                new IntentFilter("com.jalrarix.newhouse.intent.action.TREND_ATTEND_OPRATE"));
    }

    private void doTask() {
        new GetMyAttendBlockTask(this, listView, listRefresh, sellTrendAdapter).execute();
    }

    private void refreshData() {
        listRefresh.refresh = true;
        doTask();
    }

    private void getMoreData() {
        listRefresh.refresh = false;
        doTask();
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        head_view.setTvTitleText(R.string.text_price_trend_my);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        nodata_layout = findViewById(R.id.nodata_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        // The "fromMy" argument sets the adapter up for this list of followed blocks.
        sellTrendAdapter = new SellTrendAdapter(MyAttendBlockTrendActivity.this, "fromMy");
        listView.setAdapter(sellTrendAdapter);
    }

    @Override
    protected void initData() {
        // The first load is started before the pull listeners are attached below.
        refreshData();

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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Class<?> clz = SellTrendDetailActivity.class;
                // The raw list position is used as the adapter index, and the block id is sent as
                // "sell_blockid".
                intent.putExtra("sell_blockid", ((Block) sellTrendAdapter.getItem(position)).getId());
                intent.setClass(MyAttendBlockTrendActivity.this, clz);
                // Request code 1 is the one onActivityResult checks before removing a row.
                startActivityForResult(intent, 1);

            }

        });
    }

    @Override
    protected void clean() {
        if (sellTrendAdapter != null)
            sellTrendAdapter.clear();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored completely; super.onActivityResult is called only for
        // other results.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 1) {
                String blockid = data.getStringExtra("sell_blockid");
                // A missing "attendType" extra reads as 0, so a result that carries only a block
                // id also removes that row.
                int attendType = data.getIntExtra("attendType", 0);
                if (blockid != null) {
                    if (attendType == 0) {// 取消关注

                        // Only the first row whose id matches is removed; the loop stops right
                        // after that.
                        for (int i = 0; i < sellTrendAdapter.getCount(); i++) {
                            if (sellTrendAdapter.getItem(i).getId().equals(blockid)) {
                                sellTrendAdapter.remove(i);
                                sellTrendAdapter.notifyDataSetChanged();

                                break;
                            }
                        }
                    }
                }

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passes the list view, refresh info and adapter to BaseListAsyncTask, and adds the request
     * itself, the empty-result handling and the no-network display.
     */
    private class GetMyAttendBlockTask extends BaseListAsyncTask<Block> {

        public GetMyAttendBlockTask(Context context, PullToRefreshListView listView, RefreshInfo list_refresh,
                BaseListAdapter adapter) {
            super(context, listView, list_refresh, adapter);

        }

        @Override
        protected void onAfterRefresh(List<Block> result) {
            // A null or empty result clears the list and shows the no-data view, whether it came
            // from a refresh or a load-more.
            if (result != null && result.size() > 0) {
                nodata_layout.setVisibility(View.GONE);
            } else {
                sellTrendAdapter.clear();
                sellTrendAdapter.notifyDataSetChanged();

                nodata_layout.setVisibility(View.VISIBLE);

                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                tv_nodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
                tv_nodata.setText(R.string.text_price_trend_my_nodata);
            }
        }

        @Override
        public List<Block> onDoInBackgroup() throws IOException {
            // Requests the page held in listRefresh, which the user can step through with footer
            // pulls.
            return ((HttpApi) ((NewHouseApplication) mApplication).getApi()).getMyAttendBlockTrendList(listRefresh.page);
        }

        @Override
        protected void onNetworkUnavailable() {

            // With no network the list is cleared, and the no-data view shows the no-network icon
            // and a prompt to pull down to refresh.
            if (nodata_layout != null) {
                sellTrendAdapter.clear();
                sellTrendAdapter.notifyDataSetChanged();

                nodata_layout.setVisibility(View.VISIBLE);

                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
            }
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back closes the screen; the method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(attendOperateReceiver);
    }

    /**
     * Unlike onActivityResult, this keeps the row and only sets is_attended on the first row whose
     * id matches. attendType 0 sets it to 0, and any other value sets it to 1; for example,
     * attendType 2 gives 1.
     */
    private BroadcastReceiver attendOperateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data != null) {
                String blockid = data.getStringExtra("sell_blockid");
                int attendType = data.getIntExtra("attendType", 0);
                if (blockid != null) {
                    if (attendType == 0) {
                        for (int i = 0; i < sellTrendAdapter.getCount(); i++) {
                            if (sellTrendAdapter.getItem(i).getId().equals(blockid)) {
                                sellTrendAdapter.getItem(i).setIs_attended(0);
                                sellTrendAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < sellTrendAdapter.getCount(); i++) {
                            if (sellTrendAdapter.getItem(i).getId().equals(blockid)) {
                                sellTrendAdapter.getItem(i).setIs_attended(1);
                                sellTrendAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                    // Rows are never removed here, so this shows the no-data view only when the
                    // list was already empty.
                    if (sellTrendAdapter.getCount() == 0) {
                        nodata_layout.setVisibility(View.VISIBLE);

                        ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                        tv_nodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
                        tv_nodata.setText(R.string.text_price_trend_my_nodata);
                    }
                }
            }

        }
    };
}
