/*
 * Shows a pull-to-refresh list of the blocks the user follows for price trends, fetched page by
 * page through Retrofit. initData relies on listView and sellTrendAdapter from initView, so
 * initView has to run first. Every load goes through doTask, and the shared listRefresh object
 * carries the refresh flag and page. An empty result or a lost network swaps in the no-data view.
 * Changes to follow state come back two ways, both matched on block id: a result from
 * SellTrendDetailActivity removes a row, and the broadcast registered in preparedCreate updates a
 * row's is_attended.
 */
package com.jalrarix.library.ui.secondsell.trend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.secondsell.trend.adapter.SellTrendAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.taofang.net.http.SecondUpUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class MyAttendBlockTrendActivity extends BaseListActivity {
    
    private HeadNavigateViewNew head_view;
    
    private List<Block> blockList;
    private PullToRefreshListView listView;
    private SellTrendAdapter sellTrendAdapter;
    private TextView tv_nodata;
    private View nodata_layout;
    
    /**
     * The same object is handed to every task; refreshData and getMoreData set its refresh flag,
     * and onDoInBackgroup reads its page.
     */
    private RefreshInfo listRefresh = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_attend_block_trend_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        //广播接受者，接收其他页面发出的广播
        IntentFilter attendOperateFilter = new IntentFilter("com.jalrarix.newhouse.intent.action.TREND_ATTEND_OPRATE");
        // Registered here and unregistered in onDestroy, so the receiver is paired with the
        // activity's lifetime.
        registerReceiver(attendOperateReceiver, attendOperateFilter);
    }

    private void doTask() {
        // A new task is built for every load, and each one gets the same listView, listRefresh and
        // adapter.
        new GetMyAttendBlockTask(this, listView, listRefresh, sellTrendAdapter).execute();
    }

    private class GetMyAttendBlockTask extends BaseListAsyncTask<Block> {

        public GetMyAttendBlockTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
                BaseListAdapter listAdapter) {
            super(context, listView, listRefresh, listAdapter);
        }

        @Override
        protected void onAfterRefresh(List<Block> listT) {
            if (listT != null && listT.size() > 0) {
                nodata_layout.setVisibility(View.GONE);
            } else {
                sellTrendAdapter.clear();
                sellTrendAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ImageView iv_nodata = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
                iv_nodata.setImageResource(R.drawable.ico_nodata);

                tv_nodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
                tv_nodata.setText(R.string.text_price_trend_my_nodata);
            }
        }

        @Override
        public List<Block> onDoInBackgroup() throws IOException {
            // execute() runs the request synchronously on the calling thread. body() is null for
            // an unsuccessful HTTP response, and onAfterRefresh treats null like an empty list.
            Call<List<Block>> call = RetrofitSingleton.create(SecondUpUrlService.class).getMyAttendBlockTrendList(listRefresh.page);
            return call.execute().body();
        }

        @Override
        protected void onNetworkUnavailable() {
            // The check covers a call made before initView has found nodata_layout; without it,
            // the lines below would throw.
            if (nodata_layout != null) {
                sellTrendAdapter.clear();
                sellTrendAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ImageView iv_nodata = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
                iv_nodata.setImageResource(R.drawable.ico_no_net);

                TextView tv_no_net = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
                tv_no_net.setText(R.string.text_no_network_pull_down_refresh);
            }
        }

    }

    /** 刷新 */
    private void refreshData() {
        // Sets the shared flag before starting the task, so the task reads this value.
        listRefresh.refresh = true;
        doTask();
    }

    /** 加载更多 */
    private void getMoreData() {
        listRefresh.refresh = false;
        doTask();
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) this.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        head_view.setTvTitleText(R.string.text_price_trend_my);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        nodata_layout = findViewById(R.id.nodata_layout);
        listView = (PullToRefreshListView) this.findViewById(R.id.list);
        sellTrendAdapter = new SellTrendAdapter(this,"fromMy");
        listView.setAdapter(sellTrendAdapter);
    }

    @Override
    protected void initData() {
        // The first load starts before the refresh listener is attached; header pulls later take
        // the same path, and footer pulls go through getMoreData.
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
                // The id passed as sell_blockid is the key that onActivityResult and the receiver
                // later match rows on.
                intent.putExtra("sell_blockid", sellTrendAdapter.getItem(position).getId());
                intent.setClass(MyAttendBlockTrendActivity.this, SellTrendDetailActivity.class);
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void clean() {
        if (sellTrendAdapter != null) sellTrendAdapter.clear();
    }

    /** 从详情页面返回，取消关注的，刷新当前页面 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is read only for other result codes, so a cancelled return skips the removal.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Only attendType 0 removes the row. A missing extra also reads as 0, so a result carrying
        // only sell_blockid removes it too.
        if (requestCode == 1) {
            String sell_blockid = data.getStringExtra("sell_blockid");
            int isAttend = data.getIntExtra("attendType", 0);
            if (sell_blockid != null && isAttend == 0) {
                for (int i = 0; i < sellTrendAdapter.getCount(); i++) {
                    // Ids are compared with equals on the row's value, so every row's getId() must
                    // be non-null here.
                    if (sellTrendAdapter.getItem(i).getId().equals(sell_blockid)) {
                        // The loop stops at the first match, so only one row with a given id is
                        // removed.
                        sellTrendAdapter.remove(i);
                        sellTrendAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        // The base class still receives the result after the row has been removed.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity; a held key, whose repeat count is above
        // 0, does not call finish again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
    
    @Override
    protected void onDestroy() {
      super.onDestroy();
      
      // Matches the registerReceiver in preparedCreate; without it, the receiver would stay
      // registered after the activity is gone.
      unregisterReceiver(attendOperateReceiver);
    }

    /**
     * 广播接受者
     */
    private BroadcastReceiver attendOperateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 拿intent里面的参数
            if (intent == null) return;
            String sell_blockid = intent.getStringExtra("sell_blockid");
            // A missing attendType reads as 0, the same as an unfollow.
            int isAttend = intent.getIntExtra("attendType", 0);
            if (sell_blockid == null) return;
            // Unlike onActivityResult, an unfollow here keeps the row and only sets is_attended to
            // 0, so the list redraws the row's follow state.
            if (isAttend == 0) {// 取消关注时
                for (int i = 0; i < sellTrendAdapter.getCount(); i++) {
                    if (sellTrendAdapter.getItem(i).getId().equals(sell_blockid)) {
                        sellTrendAdapter.getItem(i).setIs_attended(0);
                        sellTrendAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {// 关注时
                for (int i = 0; i < sellTrendAdapter.getCount(); i++) {
                    if (sellTrendAdapter.getItem(i).getId().equals(sell_blockid)) {
                        sellTrendAdapter.getItem(i).setIs_attended(1);
                        sellTrendAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // 关注不存在数据了，显示暂无数据
            if (sellTrendAdapter.getCount() == 0) {
                nodata_layout.setVisibility(View.VISIBLE);
                ImageView iv_nodata = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
                iv_nodata.setImageResource(R.drawable.ico_nodata);

                tv_nodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
                tv_nodata.setText(R.string.text_price_trend_my_nodata);
            }
        }
    };

    


}
