/*
 * Shows system messages together with sign-in reminders in one RecyclerView, with a header title
 * that the caller can set. initData installs a click and long-click listener on the adapter and
 * then starts GetPushMsgTask. That task merges the type "4" cached notifications with the user's
 * sign-in messages and builds a second list, index-aligned with them, of HouseMsg objects parsed
 * from each record's houseName JSON. Its completion step passes both lists to the adapter, or
 * shows the empty view, and then marks unread records as read. DeleteNotificationRecord removes
 * one stored record in the background and then drops that adapter position.
 */
package com.jalrarix.library.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.adapter.MsgSystemAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.taofang.net.model.HouseMsg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MsgSystemActivity extends MyBaseCommonActivity {

    /**
     * Intent extra key for the header title; a missing or empty value falls back to the default
     * system-messages title.
     */
    public static final String INTENT_TITLE = "title";
    private HeadNavigateViewNew head_view;
    private TextView tv_nodata;
    private View nodata_layout;
    private RecyclerView recyclerView;
    private MsgSystemAdapter adapter;
    /**
     * Holds the type "4" records first, then the sign-in messages, in that order.
     */
    private ArrayList<NotificationDataRec> allNotifacation;
    /**
     * Always filled to the same length as allNotifacation, so the HouseMsg at index i belongs to
     * the notification at index i.
     */
    private ArrayList<HouseMsg> allHouseMsg;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg_system);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

    }

    @Override
    public void onCityChange(OnCityChange cityChange) {
        if (MsgHouseActivity.class.getSimpleName().equals(cityChange.content)) {
            RouteUtils.routeTo(MsgSystemActivity.this, cityChange.routeType, cityChange.routeParam);
        }
    }

    private void doTask() {
        new GetPushMsgTask(this).execute();
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra(INTENT_TITLE);
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        if (TextUtils.isEmpty(title)) {
            head_view.getTv_center().setText("系统消息");
        } else {
            head_view.getTv_center().setText(title);
        }
        head_view.getBtn_left().setOnClickListener(v -> finish());

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        nodata_layout = findViewById(R.id.nodata_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list is drawn with the project's CatchLinearLayoutManager, set to vertical
        // scrolling.
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MsgSystemAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setListener(new MsgSystemAdapter.MsgListener() {
            @Override
            public void onItemClick(int position, int type, NotificationDataRec notificationDataRec, HouseMsg houseMsg) {
                // only message types outside this set open their route
                if (type != 1070 && type != 1022 && type != 1023 && type != 1024 && type != 1076) {
                    // The record to route is fetched from the adapter by position rather than
                    // taken from the listener's notificationDataRec argument.
                    NotificationDataRec item = adapter.getItem(position);
                    RouteUtils.routeToFromEncode(MsgSystemActivity.this, item.getRouteType(), item.getRouteParam());
                }

            }

            @Override
            public boolean onItemLongClick(final int position, int type, NotificationDataRec notificationDataRec, HouseMsg houseMsg) {
                final String[] items = {"删除"};
                new AlertDialog.Builder(MsgSystemActivity.this)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The tapped position is handed to the delete task, which reads
                                // the record at it and later removes that same row.
                                new DeleteNotificationRecord(MsgSystemActivity.this, position).execute();
                            }
                        })
                        .create().show();
                // Returning true reports the long click as handled.
                return true;
            }
        });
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
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    private class GetPushMsgTask extends CommonAsyncTask<Integer> {

        public GetPushMsgTask(Context ctx) {
            // Unlike the delete task, this task passes the loading string resource to its base
            // class.
            super(ctx, R.string.loading);
        }

        @Override
        public Integer onDoInBackgroup() throws IOException {
            try {
                // Any exception in this block, including one from either cache lookup, makes the
                // task return 0 and leaves the fields as they were at that point.
                List<NotificationDataRec> list1 = HouseTinkerApplicationLike.getInstance().getPushCacheByType("4");
                List<NotificationDataRec> list2 = HouseTinkerApplicationLike.getInstance().getPushCacheSignMsg(UserProfile.instance().getMobile());
                allNotifacation = new ArrayList<>();
                allNotifacation.addAll(list1);
                allNotifacation.addAll(list2);
                allHouseMsg = new ArrayList<>();
                // Each notification yields exactly one HouseMsg, which keeps the two lists
                // index-aligned.
                for (NotificationDataRec notificationDataRec : allNotifacation) {
                    String houseName = notificationDataRec.getHouseName();
                    if (!TextUtils.isEmpty(houseName)) {
                        HouseMsg houseMsg;
                        try {
                            // houseName holds JSON here; for example, a record with a valid JSON
                            // object gets its parsed HouseMsg, and one with broken JSON gets an
                            // empty HouseMsg instead of failing the whole load.
                            houseMsg = SoapService.getGson().fromJson(houseName, HouseMsg.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            houseMsg = new HouseMsg();
                        }
                        allHouseMsg.add(houseMsg);
                    } else {
                        // A blank houseName still adds an empty HouseMsg so later indexes do not
                        // shift.
                        allHouseMsg.add(new HouseMsg());
                    }
                }
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        @Override
        public void onAfterDoInBackgroup(Integer result) {
            // allHouseMsg is null only if loading failed before it was created; the short-circuit
            // then avoids touching allNotifacation, which may also still be null.
            if (allHouseMsg == null || allNotifacation.isEmpty()) {
                nodata_layout.setVisibility(View.VISIBLE);
                tv_nodata.setText("暂无新消息");
            } else {
                // Both lists go to the adapter together so it can pair each notification with its
                // HouseMsg by index.
                adapter.setDataList(allNotifacation, allHouseMsg);
                adapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.GONE);
                // Only records whose alreadyRead is 0 are marked, and only after they have been
                // handed to the adapter.
                for (NotificationDataRec notificationDataRec : allNotifacation) {
                    if (notificationDataRec.getAlreadyRead() == 0) {
                        HouseTinkerApplicationLike.getInstance().markNotificationIsAlreadyRead(notificationDataRec);
                    }
                }
            }
        }
    }


    private class DeleteNotificationRecord extends CommonAsyncTask<Void> {

        private int position;

        DeleteNotificationRecord(Context ctx, int position) {
            super(ctx);
            this.position = position;
        }

        @Override
        public void onAfterDoInBackgroup(Void t) {
            // Drops the row at the same position the background step read from the adapter.
            adapter.remove(position);
            adapter.notifyDataSetChanged();
        }

        @Override
        public Void onDoInBackgroup() throws IOException {
            // The record is read by position before onAfterDoInBackgroup removes that row.
            NotificationDataRec notificationDataRec = adapter.getItem(position);
            HouseTinkerApplicationLike.getInstance().removeNotificationDataRecRec(notificationDataRec);
            return null;
        }
    }
}
