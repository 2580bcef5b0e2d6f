/*
 * Shows the signed-in user's cached sign-in reminder notifications, looked up by mobile number, in
 * a list that can be clicked and deleted from. initData starts GetPushMsgTask first and then wires
 * item click to routing and long click to a one-item delete dialog. The task loads records off the
 * main thread into newsMsgList, and its completion step fills the adapter, or shows the empty
 * view, and marks unread records as read. DeleteNotificationRecord removes one stored record in
 * the background and then drops the row at that position. The adapter, newsMsgList and the
 * empty-view fields are shared by the activity and both tasks.
 */
package com.jalrarix.library.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.adapter.MsgSignAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;

import java.io.IOException;
import java.util.List;

public class MsgSignActivity extends BaseListActivity {
    private HeadNavigateViewNew head_view;
    private TextView tv_nodata;
    private View nodata_layout;
    private PullToRefreshListView listView;
    private MsgSignAdapter adapter;
    private RefreshInfo listRefresh = new RefreshInfo();
    /**
     * Filled by the load task's background step and read in its completion step; a
     * ReflectException leaves it null, which is shown as the empty state.
     */
    private List<NotificationDataRec> newsMsgList;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg_sign);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    private void doTask() {
        new GetPushMsgTask(this).execute();
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getTv_center().setText("签到提醒");
        head_view.getBtn_left().setOnClickListener(v -> finish());

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        nodata_layout = findViewById(R.id.nodata_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        // All reminders arrive in one load, so the footer is hidden and pull to refresh is
        // switched off.
        listView.setFooterViewVisible(View.GONE);
        listView.setPullToRefreshEnabled(false);
        adapter = new MsgSignAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                listRefresh.refresh = true;
                doTask();
            }

            @Override
            public void onFooterRefresh() {
                // No further pages exist, so a footer refresh just ends the refresh state.
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        // The load starts before the listeners are attached; both happen on the main thread, so
        // the listeners are in place before the completion step can fill the list.
        doTask();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NotificationDataRec notificationDataRec = adapter.getItem(position);
                // Each reminder carries its own route type and parameter, which the decoding
                // router opens.
                RouteUtils.routeToFromEncode(MsgSignActivity.this,notificationDataRec.getRouteType(), notificationDataRec.getRouteParam());
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final String[] items = {"删除"};
                new AlertDialog.Builder(MsgSignActivity.this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The final position from the long press is passed to the task, which uses
                        // it both to read the stored record and to remove the row.
                        new DeleteNotificationRecord(MsgSignActivity.this, position).execute();
                    }
                }).create().show();
                // True marks the long press as consumed, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    protected void clean() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing happens only for the first back event; repeats from a held key do nothing.
        // Every key returns false, so none is reported as handled here.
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
            // The result is 1 after a successful lookup and 0 after a ReflectException; the
            // completion step ignores it and checks newsMsgList instead.
            int result = 0;
            try {
                newsMsgList = HouseTinkerApplicationLike.getInstance().getPushCacheSignMsg(UserProfile.instance().getMobile());
                result = 1;
            } catch (ReflectException e) {
                e.printStackTrace();
                result = 0;
            }
            return result;
        }

        @Override
        public void onAfterDoInBackgroup(Integer result) {
            // A null list, left by a failed lookup, and an empty list both show the no-data text.
            if (newsMsgList == null || newsMsgList.isEmpty()) {
                nodata_layout.setVisibility(View.VISIBLE);
                tv_nodata.setText("暂无新消息");
            } else {
                adapter.addAll(newsMsgList);
                adapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.GONE);
                // Unread records, those whose alreadyRead is 0, are marked read only after the
                // adapter has them.
                for (NotificationDataRec notificationDataRec : newsMsgList) {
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
            // The row removed here is at the same position the background step used to find the
            // stored record.
            adapter.remove(position);
            adapter.notifyDataSetChanged();
        }

        @Override
        public Void onDoInBackgroup() throws IOException {
            // The lookup by position runs before the row is removed in onAfterDoInBackgroup.
            NotificationDataRec notificationDataRec = adapter.getItem(position);
            HouseTinkerApplicationLike.getInstance().removeNotificationDataRecRec(notificationDataRec);
            return null;
        }
    }
}
