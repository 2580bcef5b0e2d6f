/*
 * Shows the signed-in user's cached house notifications, looked up by mobile number, in a list
 * that can be clicked and deleted from. initData wires item click to routing and long click to a
 * one-item delete dialog. It then starts GetPushMsgTask, which loads records off the main thread
 * into houseMsgList. Its completion step fills the adapter, or shows the empty view, and marks
 * unread records as read. DeleteNotificationRecord removes one stored record in the background and
 * then drops the row at the same position. The adapter, houseMsgList and the empty-view fields are
 * shared by the activity and both tasks.
 */
package com.jalrarix.library.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.base.MyBaseListActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.adapter.MsgHouseAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;

import java.io.IOException;
import java.util.List;

public class MsgHouseActivity extends MyBaseListActivity {
    private HeadNavigateViewNew head_view;
    private TextView tv_nodata;
    private View nodata_layout;
    private PullToRefreshListView listView;
    private MsgHouseAdapter adapter;
    private RefreshInfo listRefresh = new RefreshInfo();
    /**
     * Written by the load task's background step and read in its completion step; if the lookup
     * throws it stays null, which the completion step treats the same as an empty list.
     */
    private List<NotificationDataRec> houseMsgList;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg_sign);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    public void onCityChange(OnCityChange cityChange) {
        // Only city-change events whose content equals this class's simple name are routed from
        // this screen; events meant for other screens are ignored.
        if (MsgHouseActivity.class.getSimpleName().equals(cityChange.content)) {
            RouteUtils.routeTo(this, cityChange.routeType, cityChange.routeParam);
        }
    }

    private void doTask() {
        new GetPushMsgTask(this).execute();
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getTv_center().setText("楼盘动态");
        head_view.getBtn_left().setOnClickListener(v -> finish());

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        nodata_layout = findViewById(R.id.nodata_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        // The whole list comes from one load, so the footer is hidden and the pull gesture is
        // turned off.
        listView.setFooterViewVisible(View.GONE);
        listView.setPullToRefreshEnabled(false);
        adapter = new MsgHouseAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                listRefresh.refresh = true;
                doTask();
            }

            @Override
            public void onFooterRefresh() {
                // There is no paging, so a footer refresh is closed at once without loading
                // anything.
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initData() {

        listView.setOnItemClickListener((parent, view, position, id) -> {
            NotificationDataRec notificationDataRec = adapter.getItem(position);
            // The route comes from the clicked record's own route type and parameter, passed to
            // the decoding variant of the router.
            RouteUtils.routeToFromEncode(MsgHouseActivity.this, notificationDataRec.getRouteType(), notificationDataRec.getRouteParam());
        });

        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            final String[] items = {"删除"};
            // The position captured here is what the delete task later uses both to read the
            // record and to remove the row.
            new AlertDialog.Builder(MsgHouseActivity.this).setItems(items, (dialog, which) -> new DeleteNotificationRecord(MsgHouseActivity.this, position).execute()).create().show();
            // Returning true consumes the long press, so the plain item click does not also fire.
            return true;
        });
        // Listeners are set before the first load so rows respond as soon as the task fills the
        // adapter.
        doTask();
    }

    @Override
    protected void clean() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key finishes the screen; auto-repeats are ignored.
        // False is returned for every key, so none is reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    class GetPushMsgTask extends CommonAsyncTask<Integer> {

        public GetPushMsgTask(Context ctx) {
            super(ctx);
        }

        @Override
        public Integer onDoInBackgroup() throws IOException {
            // Yields 1 on success and 0 when the lookup throws ReflectException, but the
            // completion step decides only from houseMsgList, not from this value.
            int result = 0;
            try {
                houseMsgList = HouseTinkerApplicationLike.getInstance().getPushCacheHouseMsg(UserProfile.instance().getMobile());
                result = 1;
            } catch (ReflectException e) {
                e.printStackTrace();
                result = 0;
            }
            return result;
        }

        @Override
        public void onAfterDoInBackgroup(Integer result) {
            if (houseMsgList == null || houseMsgList.isEmpty()) {
                nodata_layout.setVisibility(View.VISIBLE);
                tv_nodata.setText("暂无新消息");
            } else {
                adapter.addAll(houseMsgList);
                adapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.GONE);
                // Records are marked read only after they reach the adapter, and only those whose
                // alreadyRead is 0, so records already read cause no extra write.
                for (NotificationDataRec notificationDataRec : houseMsgList) {
                    if (notificationDataRec.getAlreadyRead() == 0) {
                        HouseTinkerApplicationLike.getInstance().markNotificationIsAlreadyRead(notificationDataRec);
                    }
                }
            }
        }
    }


    private class DeleteNotificationRecord extends CommonAsyncTask<Void> {

        private int position;

        public DeleteNotificationRecord(Context ctx, int position) {
            super(ctx);
            this.position = position;
        }

        @Override
        public void onAfterDoInBackgroup(Void t) {
            // Removes the same position the background step read, so the list and the stored
            // records stay in step.
            adapter.remove(position);
            adapter.notifyDataSetChanged();
        }

        @Override
        public Void onDoInBackgroup() throws IOException {
            // The record is looked up by position here, before onAfterDoInBackgroup removes that
            // row from the adapter.
            NotificationDataRec notificationDataRec = adapter.getItem(position);
            HouseTinkerApplicationLike.getInstance().removeNotificationDataRecRec(notificationDataRec);
            return null;
        }
    }
}
