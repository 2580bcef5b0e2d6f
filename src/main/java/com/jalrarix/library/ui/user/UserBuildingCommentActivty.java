/*
 * Shows the user's building comments in a pull-to-refresh list, loaded by
 * GetBuildingCommentListTask, which gets the list view, the shared RefreshInfo, the adapter and
 * the empty view. A header pull reloads and a footer pull loads more; the two are told apart only
 * by refreshInfo.refresh, set just before each task starts. Two broadcast receivers, registered in
 * preparedCreate and unregistered in onDestroy, reload the list when a like or comment state
 * changes elsewhere, unless the broadcast names this activity as its sender. Tapping a row opens
 * HouseCommentDetailActivity with that item.
 */
package com.jalrarix.library.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.task.GetBuildingCommentListTask;
import com.jalrarix.library.ui.newhome.HouseCommentDetailActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.adapter.BuildingCommentAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.HouseCommentItem;

public class UserBuildingCommentActivty extends BaseCommonActivity {
    private HeadNavigateViewNew headView;
    private TextView noDataText;
    private PullToRefreshListView listView;
    private Animation showAnimation;
    private Animation hideAnimation;
    private BuildingCommentAdapter adapter;
    private View noDataView;
    /**
     * Paging state shared by every GetBuildingCommentListTask started here; its refresh flag is
     * set true for a reload and false for loading more.
     */
    private RefreshInfo refreshInfo;
    private static final boolean DEBUG = false;
    /**
     * Last scroll state reported by the list's scroll listener.
     */
    int pre_scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.building_comment_list);
        // Each registration here is paired with an unregisterReceiver call in onDestroy;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(changeZanStateReceiver, new IntentFilter(
                "com.jalrarix.newhouse.intent.action.INTENT_ACTION_ZAN_STATE_UPDATE"));
        registerReceiver(changeCommentStateReceiver, new IntentFilter(
                "com.jalrarix.newhouse.intent.action.INTENT_ACTION_HOUSE_COMMENT_STATE_UPDATE"));
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headView.getBtn_right().setVisibility(View.INVISIBLE);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(listViewListener);
        noDataView = findViewById(R.id.nodata_layout);
        noDataText = (TextView) findViewById(R.id.tv_nodata);
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(500);
        refreshInfo = new RefreshInfo();
        // Page size of 10, handed to the task through refreshInfo.
        refreshInfo.setAvgpage(10);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                pre_scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void initData() {
        noDataText.setText(R.string.text_no_comments);
        adapter = new BuildingCommentAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Rejects click positions outside 0 to count-1, so getItem never gets an invalid
            // index; with an empty adapter every click is ignored.
            if (position < 0 || adapter.getCount() <= 0 || position >= adapter.getCount()) {
                return;
            }
            Intent intent = new Intent(UserBuildingCommentActivty.this,
                    HouseCommentDetailActivity.class);
            HouseCommentItem houseCommentItem = adapter.getItem(position);
            Bundle bundle = new Bundle();
            // The item is passed as a Serializable extra under the key "ct".
            bundle.putSerializable("ct", houseCommentItem);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // The first load runs only after the adapter is attached, since the task is given that
        // adapter.
        refreshData();
    }

    private void refreshData() {
        // Marks the shared refreshInfo as a full reload; getMoreData sets the same flag false on
        // the same object.
        refreshInfo.refresh = true;
        new GetBuildingCommentListTask(UserBuildingCommentActivty.this, listView,
                refreshInfo, adapter, noDataView).execute();
    }

    /**
     * Starts a new task with refresh set false, for the footer pull.
     */
    private void getMoreData() {
        refreshInfo.refresh = false;
        new GetBuildingCommentListTask(UserBuildingCommentActivty.this, listView,
                refreshInfo, adapter, noDataView).execute();
    }

    private BroadcastReceiver changeZanStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender puts its simple class name under "context"; broadcasts naming this
            // activity are skipped, while a missing extra (null) counts as another sender and
            // triggers a reload.
            String data = intent.getStringExtra("context");
            if (!UserBuildingCommentActivty.class.getSimpleName().equals(data)) {
                refreshData();
            }
        }
    };

    /**
     * Same sender filtering as changeZanStateReceiver, applied to comment state changes.
     */
    private BroadcastReceiver changeCommentStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("context");
            if (!UserBuildingCommentActivty.class.getSimpleName().equals(data)) {
                refreshData();
            }
        }
    };

    /**
     * A header pull reloads the list; a footer pull loads more.
     */
    private PullToRefreshBase.OnRefreshListener listViewListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onHeaderRefresh() {
            refreshData();
        }

        @Override
        public void onFooterRefresh() {
            getMoreData();
        }
    };

    @Override
    protected void onDestroy() {
        // Both receivers are removed before super.onDestroy so they cannot fire into a destroyed
        // activity.
        unregisterReceiver(changeZanStateReceiver);
        unregisterReceiver(changeCommentStateReceiver);
        super.onDestroy();
    }

}
