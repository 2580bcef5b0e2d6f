/*
 * Lets a user report a roommate-listing house. preparedCreate injects houseId and inflates the
 * layout. initData wires the header buttons, then loads the publish config in the background. A
 * config load that succeeds fills the reason spinner in config order; one that fails or returns
 * null closes the screen. Picking a reason hides the linReportReason row, and that hidden state is
 * what marks a reason as chosen. The right header button checks the reason and the description,
 * then posts the report.
 */
package com.jalrarix.rent.ui.complaint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.databinding.ActivityComplaintLookRoommateHouseBinding;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.taofang.net.model.ComplainWithGuarantee;
import com.jalrarix.taofang.net.model.LookRoommatePublishConfig;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(extras = 1, path = "/rent/complaintLookRoommate")
public class ComplaintLookRoommateHouseActivity extends BaseCommonActivity {

    /**
     * Set by ARouter.inject in preparedCreate from the intent extra of the same name, and sent as
     * house_id.
     */
    @Autowired
    String houseId;

    private ComplaintAdapter adapter;
    /**
     * Assigned only after a successful config load. complain indexes its report reason list by
     * spinner position, so the spinner's item order must match this list.
     */
    private LookRoommatePublishConfig mConfig;
    private ActivityComplaintLookRoommateHouseBinding binding;
    private ComplainWithGuarantee mComplainBean;

    // 是否第一次进入，防止下拉列表默认调用监听
    private boolean isFirstIn = true;

    @Override
    protected void preparedCreate(Bundle bundle) {
        // Must run before anything reads houseId.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_complaint_look_roommate_house);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

    }

    @Override
    protected void initView() {
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        // Tapping the text or the reason row opens the spinner's dropdown, as if the spinner
        // itself were tapped.
        binding.tvText.setOnClickListener(v -> binding.sp.performClick());
        binding.linReportReason.setOnClickListener(view -> binding.sp.performClick());
        // Checks run in order: reason first, then description. Only the first failing check shows
        // its toast, and complain runs only when both pass.
        binding.headView.getBtn_right().setOnClickListener(v -> {
            if (!isSelectReason()) {
                Toast.makeText(getApplicationContext(), "请选择举报理由", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isWriteDescription()) {
                Toast.makeText(getApplicationContext(), "请填写详细说明", Toast.LENGTH_SHORT).show();
                return;
            }
            complain();
        });

        //获取举报类型
        RentConfigUtil.getLookRoommatePublishConfigAsync(thisInstance, true)
                .subscribe(lookRoommatePublishConfig -> {

                    if (lookRoommatePublishConfig == null) {
                        requestError();
                    } else {
                        mConfig = lookRoommatePublishConfig;
                        requestSuccess();
                    }
                }, throwable -> requestError());

    }

    private void requestSuccess() {

        // Names are added in list order, so spinner position i stands for config entry i. complain
        // uses this to map the selection back to a tag id.
        List<String> mSelectItems = new ArrayList<>();
        for (int i = 0; i < mConfig.getReportReasonMap().size(); i++) {
            mSelectItems.add(mConfig.getReportReasonMap().get(i).getTagName());
        }
        adapter = new ComplaintAdapter(thisInstance);
        binding.sp.setAdapter(adapter);
        adapter.addAll(mSelectItems);
        binding.sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // While isFirstIn is true, a position-0 event only clears the flag and leaves the
                // reason row visible; events at other positions are ignored. After that, every
                // selection hides the row. Example: the initial callback at 0 clears the flag, and
                // a later pick of position 2 hides linReportReason.
                if (isFirstIn) {
                    if (position == 0) {
                        isFirstIn = false;
                    }
                } else {
                    setViewGone(binding.linReportReason);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Without report reasons the form can't be used, so the error toast is followed by closing the
     * screen.
     */
    private void requestError(){
        ToastUtils.showShort("获取举报理由异常，请稍后重试");
        finish();
    }

    /**
     * Each row inflates view_complaint_item and shows the reason name in its text view.
     */
    private class ComplaintAdapter extends ArrayAdapter<String> {

        public ComplaintAdapter(Context context) {
            super(context, R.layout.view_complaint_item);
        }

        @Override
        public View attachDataToView(int position, String item, View convertView) {
            TextView tv = convertView.findViewById(R.id.view_complaint_textView);

            tv.setText(item);
            return convertView;
        }

    }

    /**
     * Accepts null and changes only views that are currently VISIBLE.
     */
    private void setViewGone(View v) {
        if (v != null && v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否选择了举报理由
     */
    private boolean isSelectReason() {
        // The row is hidden only by a later spinner selection, so GONE means the user picked a
        // reason. If the row is null, no reason counts as chosen.
        if (binding.linReportReason != null) {
            return binding.linReportReason.getVisibility() == View.GONE;
        }
        return false;
    }

    /**
     * 判断是否填写了详细说明
     */
    private boolean isWriteDescription() {
        // Text is trimmed first, so a description of only spaces counts as empty.
        return !"".equals(binding.etContent.getText().toString().trim());
    }

    private void complain() {
        Map<String, String> params = new HashMap<>();
        params.put("report_uid", UserProfile.instance().getUserId());
        params.put("house_id", houseId);
        // Looks up the config entry at the spinner's current position and sends its tag id, not
        // the displayed name.
        params.put("reason", mConfig.getReportReasonMap().get(binding.sp.getSelectedItemPosition()).getTagId());
        // Sends the same trimmed text that isWriteDescription checked.
        params.put("description", binding.etContent.getText().toString().trim());
        params.put("client_type", "tf_app");
        RetrofitSingleton.create(NewRentUrlService.class).complaintLookRoommateHouse(params)
                .compose(RxAndroidUtils.asyncAndDialog(this, "信息提交中..."))
                .subscribe(baseRoot -> {
                    // On success: a toast, an analytics click event, and finish 1000 ms later. On
                    // failure, the server's message is shown and the screen stays open.
                    if (ApiUtils.isSuccess(baseRoot)) {
                        ToastUtils.showShort("房源举报成功");
                        AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.complaint.ComplaintLookRoommateHouseActivity", "zsy-jb-tjcg", null);
                        new Handler().postDelayed(() -> finish(), 1000);
                    } else {
                        ToastUtils.showShort(baseRoot.getMsg());
                    }
                });

    }

}
