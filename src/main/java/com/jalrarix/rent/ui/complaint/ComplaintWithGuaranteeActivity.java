/*
 * Lets a user report a house through a form built from the rent home config. After the config
 * loads, a ComplainWithGuarantee bean is created, an optional hint box is shown, and the spinner
 * is filled with report types. Each spinner selection writes the chosen type into the bean. submit
 * checks the type and description, copies the form fields and the device IP into the bean,
 * converts it to a map and posts it. A failed or empty config load closes the screen.
 */
package com.jalrarix.rent.ui.complaint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.MyConvertUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityComplaintWithGuaranteeBinding;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ComplainWithGuarantee;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import rx.functions.Action1;

@Route(extras = 1, path = "/rent/complaintWithGuarantee")
public class ComplaintWithGuaranteeActivity extends BaseCommonActivity {

    /**
     * Injected by ARouter from the intent and stored in the bean as rentId.
     */
    @Autowired
    String houseId;
    private ComplaintAdapter mAdapter;
    private RentHomeConfigBean mConfig;
    /**
     * Created in requestSuccess. submit is reachable only through the tvSubmit listener set there,
     * so the bean exists whenever submit runs.
     */
    private ComplainWithGuarantee mComplainBean;
    private ActivityComplaintWithGuaranteeBinding binding;
    @Override
    protected void preparedCreate(Bundle bundle) {
        // Must precede initData, which copies houseId into the bean.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_complaint_with_guarantee);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        // Either a null config or an error routes to requestError, so requestSuccess always sees a
        // non-null mConfig.
        RentConfigUtil.getRentHomeConfig(thisInstance,false).subscribe(new Action1<RentHomeConfigBean>() {
            @Override
            public void call(RentHomeConfigBean rentHomeConfigBean) {
                if (rentHomeConfigBean == null){
                    requestError();
                } else {
                    mConfig = rentHomeConfigBean;
                    requestSuccess();
                }
            }
        }, throwable -> requestError());
    }

    private void requestSuccess(){
        // The user id and house id are set once here. The other fields are filled by the spinner
        // listener and by submit.
        mComplainBean = new ComplainWithGuarantee();
        mComplainBean.setUserId(UserProfile.instance().getUserId());
        mComplainBean.setRentId(houseId);
        // The hint box appears only when the config has a non-empty report message; otherwise it
        // is hidden.
        if (!TextUtils.isEmpty(mConfig.getReportMsg())){
            binding.llGroupHint.setVisibility(View.VISIBLE);
            binding.tvHint.setText(mConfig.getReportMsg());
        }else {
            binding.llGroupHint.setVisibility(View.GONE);
        }
        mAdapter = new ComplaintAdapter(this);
        // The adapter holds the report types in config order, so a spinner position indexes
        // getReportType directly.
        mAdapter.addAll(mConfig.getReportType());
        binding.sp.setAdapter(mAdapter);
        binding.sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection overwrites the bean's type code with that entry's field number
                // and shows its field name in tvType.
                mComplainBean.setrType(mConfig.getReportType().get(position).getFieldNo());
                binding.tvType.setText(mConfig.getReportType().get(position).getFieldName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Tapping the reason row opens the spinner's dropdown.
        binding.linReportReason.setOnClickListener(v -> binding.sp.performClick());

        binding.tvSubmit.setOnClickListener(view -> submit());
    }

    private void requestError(){
        ToastUtils.showShort("加载数据失败");
        finish();
    }

    private void submit(){
        if (TextUtils.isEmpty(mComplainBean.getrType())){
            ToastUtils.showShort("请选择举报类型");
            return;
        }

        // This check does not trim, so a description made only of spaces passes.
        if (TextUtils.isEmpty(binding.etContent.getText().toString())){
            ToastUtils.showShort("请选择详细说明");
            return;
        }

        mComplainBean.setrReason(binding.etContent.getText().toString());
        // Phone and account are sent exactly as typed, even when empty.
        mComplainBean.setrPhone(binding.etPhone.getText().toString());
        mComplainBean.setrAccount(binding.etAliCount.getText().toString());
        // Passing true to getIPAddress asks for an IPv4 address.
        mComplainBean.setIp(NetworkUtils.getIPAddress(true));
        RetrofitSingleton.create(NewRentUrlService.class).submitReport(
                MyConvertUtil.obj2Map(mComplainBean))
                .compose(RxAndroidUtils.asyncAndDialog(this,"举报提交中"))
                .subscribe(it -> {
                    // The screen closes only when the response is a success and carries data. In
                    // every case the server's message is shown as a toast.
                    if (ApiUtils.isSuccess(it) && it.getData() != null) {
                        ToastUtils.showShort(it.getMsg());
                        finish();
                    } else {
                        ToastUtils.showShort(it.getMsg());
                    }
                });

    }
    /**
     * Shows each report type's field name in the view_complaint_item row.
     */
    private class ComplaintAdapter extends ArrayAdapter<RentHomeConfigBean.FieldInfo> {

        public ComplaintAdapter(Context context) {
            super(context, R.layout.view_complaint_item);
        }

        @Override
        public View attachDataToView(int position, RentHomeConfigBean.FieldInfo item, View convertView) {
            TextView tv = convertView.findViewById(R.id.view_complaint_textView);

            tv.setText(item.getFieldName());
            return convertView;
        }

    }
}
