/*
 * Lists and edits the scheduled refreshes of one sell listing, whose id comes in through start.
 * initData loads the list and stores the promote id and the number of refreshes left.
 * showAddDialog uses that number as the upper limit, and save sends the promote id with each new
 * schedule. Deleting or saving a schedule calls initData again, so the list and the count follow
 * the server after each change. Every request carries the table name "sell".
 */
package com.jalrarix.publish;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.YuYueListBean;
import com.jalrarix.publish.databinding.ActivityAppointmentRefreshBinding;
import com.jalrarix.publish.databinding.DialogYuyueRefreshBinding;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Scheduled refreshes of a sell listing: the refreshes left, the schedules already set (each can
 * be deleted) and a form for a new schedule (number of refreshes, interval in hours, first time).
 */
public class AppointmentReFreshActivity extends BaseCompatActivity {
    private static final String KEY_HOUSE_ID = "houseId";
    private static final String TBL = "sell";

    private ActivityAppointmentRefreshBinding binding;
    private CommonAdapter<YuYueListBean.Yuyue.ListModel> adapter;
    private String houseId;
    private String promoteId;
    /**
     * Refreshes left, as last read by initData; it stays 0 until the list loads, so the add dialog
     * refuses before then.
     */
    private int surplus;

    public static void start(Context context, String houseId) {
        Intent intent = new Intent(context, AppointmentReFreshActivity.class);
        intent.putExtra(KEY_HOUSE_ID, houseId);
        context.startActivity(intent);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        houseId = getIntent().getStringExtra(KEY_HOUSE_ID);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_appointment_refresh);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<YuYueListBean.Yuyue.ListModel>(this, R.layout.item_appointment_refresh, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, YuYueListBean.Yuyue.ListModel item, int position) {
                // An item with no point string shows its start and end times joined by " - "
                // instead.
                holder.setText(R.id.tv_refresh_time, TextUtils.isEmpty(item.getRefresh_point_string())
                        ? item.getRefresh_start_time() + " - " + item.getRefresh_end_time() : item.getRefresh_point_string());
                holder.setText(R.id.tv_refresh_rule, String.format(Locale.getDefault(), "每%s小时刷新一次，共%s次", item.getInterval_time(), item.getYuyue_refresh_num()));
                // Each bound row captures its own item, so delete gets the item of the tapped row.
                holder.setOnClickListener(R.id.tv_delete, v -> delete(item));
            }
        };
        binding.rvList.setAdapter(adapter);
        binding.tvAdd.setOnClickListener(v -> showAddDialog());
    }

    @Override
    protected void initData() {
        RetrofitSingleton.create(SecondNewRentUrlService.class)
                .getMyYuYueList(UserProfile.instance().getMobile(), houseId, TBL)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(root -> {
                    // A missing root, data or schedule block stops here and shows the server's
                    // message, or a fixed text if there is none, leaving the list as it was.
                    if (root == null || root.getData() == null || root.getData().getYuyue() == null) {
                        ToastUtils.showShort(root == null || root.getMsg() == null ? "预约刷新获取失败" : root.getMsg());
                        return;
                    }
                    YuYueListBean.Yuyue yuyue = root.getData().getYuyue();
                    promoteId = yuyue.getPromote_id();
                    surplus = yuyue.getSurplus_yuyue_num();
                    binding.tvSurplus.setText(String.format(Locale.getDefault(), "剩余可预约刷新 %d 次", surplus));
                    // A missing list becomes an empty one, so the adapter never holds null.
                    adapter.setmDatas(yuyue.getList() == null ? new ArrayList<>() : yuyue.getList());
                    adapter.notifyDataSetChanged();
                });
    }

    private void delete(YuYueListBean.Yuyue.ListModel item) {
        RetrofitSingleton.create(SecondNewRentUrlService.class)
                .delYuYueRefresh(houseId, item.getId(), TBL)
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(root -> {
                    ToastUtils.showShort(root != null && root.getResult() == 1 ? "已删除" : "删除失败");
                    // Reloads whatever the outcome, so a failed delete still shows the server's
                    // current list.
                    initData();
                });
    }

    private void showAddDialog() {
        // Refuses before building the dialog when no refreshes are left.
        if (surplus <= 0) {
            ToastUtils.showShort("预约刷新次数不足，请先购买刷新");
            return;
        }
        DialogYuyueRefreshBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_yuyue_refresh, null, false);
        // A one-element array, so the time picker's lambda can change the chosen time; it stays
        // empty until a time is picked.
        final String[] startTime = {""};
        dialogBinding.tvStartTime.setOnClickListener(v -> new TimePickerDialog(this, (view, hour, minute) -> {
            startTime[0] = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
            dialogBinding.tvStartTime.setText(startTime[0]);
        }, 8, 0, true).show());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("预约刷新")
                .setView(dialogBinding.getRoot())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        // The button's listener is replaced once the dialog shows, so a failed check leaves the
        // dialog open; with the builder's own listener, every tap would close it.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String count = dialogBinding.etCount.getText().toString().trim();
            String interval = dialogBinding.etInterval.getText().toString().trim();
            // The count must lie in 1..surplus: with 3 left, "5" and "0" are refused and "2"
            // passes; the empty check comes first, so parseInt never sees an empty string.
            if (TextUtils.isEmpty(count) || Integer.parseInt(count) <= 0 || Integer.parseInt(count) > surplus) {
                ToastUtils.showShort("请输入 1 到 " + surplus + " 之间的刷新次数");
            } else if (TextUtils.isEmpty(interval) || Integer.parseInt(interval) <= 0) {
                ToastUtils.showShort("请输入刷新间隔");
            } else if (TextUtils.isEmpty(startTime[0])) {
                ToastUtils.showShort("请选择首次刷新时间");
            } else {
                // The dialog closes and the schedule is sent only after all three checks pass.
                dialog.dismiss();
                save(count, interval, startTime[0]);
            }
        }));
        dialog.show();
    }

    private void save(String count, String interval, String startTime) {
        RetrofitSingleton.create(SecondNewRentUrlService.class)
                .saveYuYueRefresh(promoteId, houseId, count, interval, startTime, TBL)
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(root -> {
                    // Shows a success text for result 1, otherwise the server's message, or a
                    // fixed failure text if no root came back; then reloads to update the count
                    // left.
                    ToastUtils.showShort(root != null && root.getResult() == 1 ? "预约成功" : (root == null ? "预约失败" : root.getMsg()));
                    initData();
                });
    }
}
