/*
 * Collects ownership credentials for a rental listing (certificate type, certificate number, owner
 * name, ID number and up to five photos) and submits them for verification. preparedCreate injects
 * houseId from the route, builds the form and, for a real-name verified user, prefills a masked
 * name and ID number and locks those fields. submit() validates the input, then either sends at
 * once or uploads photos first; onUploadComplete posts the form and, on success, opens the result
 * page and closes this screen. Back, from the header or the hardware key, first asks for
 * confirmation.
 */
package com.jalrarix.publish.rent.verify;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.config.RealNameVerifyConfig;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseTakePhotoActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectDialog;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.util.HideDataUtil;
import com.jalrarix.library.ui.util.MyConvertUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentVerifyResult;
import com.jalrarix.publish.PublishExampleImgActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRentCredentialsVerifyBinding;
import com.jalrarix.publish.model.RentVerifyForm;
import com.jalrarix.publish.type.OwnerContractType;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.Arrays;

@Route(path = "/publish/verifyCredentials", extras = 1)
public class RentCredentialsVerifyActivity extends BaseTakePhotoActivity {
    ActivityRentCredentialsVerifyBinding binding;
    SingleSelectDialog selectType;

    @Override
    protected void preparedCreate(final Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Must run before form.rent_id is set below, since it fills houseId from the intent.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_credentials_verify);
        // The dialog is created before addListener, which registers its selection listener.
        selectType = new SingleSelectDialog(this, "证件类型", Arrays.asList(OwnerContractType.values()));
        addListener();
        // Listeners are attached before form exists, which works because they only touch form when
        // clicked.
        form = new RentVerifyForm();
        form.rent_id = houseId;
        RealNameVerifyConfig.isRealnameVerify(this).subscribe(isCertStatus -> {
            if (!isCertStatus) return;
            binding.mName.setValue(HideDataUtil.hideName(UserProfile.instance().getUserRealName()));
            binding.mName.setEnabled(false);
            binding.mCardno.setValue(HideDataUtil.hideIdCardId(UserProfile.instance().getPassportIdcard()));
            binding.mCardno.setEnabled(false);
        });
    }

    private void addListener() {
        binding.headView.getBtn_left().setOnClickListener(view ->
                new ModalDialog
                        .Builder()
                        .content("您的权属信息没有保存,确定返回吗?")
                        .left("仍然返回")
                        .leftClick(v-> RentCredentialsVerifyActivity.this.finish())
                        .right("继续编辑")
                        .light(ModalDialog.LightType.RIGHT)
                        .build(RentCredentialsVerifyActivity.this)
                        .show());
        binding.mType.setOnClickListener(view -> selectType.show());
        // A selection shows the type's text and stores its code; submit() treats an empty code as
        // no type chosen.
        selectType.setOnSingleSelectListener((OnSingleSelectListener<OwnerContractType>) object -> {
            binding.mType.setValue(object.toString());
            form.contract_type = object.getCode();
        });
        binding.mSubmit.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(RentCredentialsVerifyActivity.this.getClass().getName(), "fbrzy-tj", null);
            submit();
        });
        binding.mTip.setOnClickListener(view -> {
            Intent intent = new Intent(RentCredentialsVerifyActivity.this, PublishExampleImgActivity.class);
            intent.putExtra("example_num", 1);
            RentCredentialsVerifyActivity.this.startActivity(intent);
        });
    }

    private void submit() {
        if (TextUtils.isEmpty(form.contract_type)) {
            ToastUtils.showShort("请选择证件类型");
            return;
        }
        form.contract_number = binding.mNo.getValue();
        if (TextUtils.isEmpty(form.contract_number)) {
            ToastUtils.showShort("请输入证件号码");
            return;
        }
        // Certified users submit the profile's real name and ID number, not the field contents,
        // which may hold the masked text prefilled at start.
        if(UserProfile.instance().isPassportCertStatus()){
            form.person_name = UserProfile.instance().getPassportRealName();
            form.identity_card_number = UserProfile.instance().getPassportIdcard();
        } else {
            form.person_name = binding.mName.getValue();
            if (TextUtils.isEmpty(form.person_name)) {
                ToastUtils.showShort("请输入产权人姓名");
                return;
            }
            form.identity_card_number = binding.mCardno.getValue();
            if (TextUtils.isEmpty(form.identity_card_number)) {
                ToastUtils.showShort("请输入产权人身份证号码");
                return;
            }
        }

        // With no photos the request goes out at once with an empty image string; otherwise
        // uploadImg runs first.
        if (getImgsCount() == 0) {
            onUploadComplete("");
        } else {
            uploadImg();
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Photo limit reported to the base class through getMaxCount.
     */
    public static final int MAX_LENGTH = 5;
    @Override
    public int getMaxCount() {
        return MAX_LENGTH;
    }

    @Autowired
    String houseId;
    RentVerifyForm form;
    @Override
    public void onUploadComplete(String imgs) {
        form.credit_image = imgs;
        RetrofitSingleton.create(NewRentUrlService.class)
                .requestCredentialsVerify(MyConvertUtil.obj2Map(form))
                .compose(RxAndroidUtils.asyncAndDialog(RentCredentialsVerifyActivity.this, "正在提交...", 1, RentCredentialsVerifyActivity.this::onRxError))
                .subscribe(data->{
                    // A null response or any result other than 1 gets the same failure toast as a
                    // network error.
                    if(data == null || data.getResult() != 1) {
                        onRxError(1, true, null);
                        return;
                    }
                    // The response's isMoneyVerified flag is passed on as isOtherDone to the
                    // result page, together with houseId.
                    isOtherDone = ((RentVerifyResult)data.getData()).isMoneyVerified();
                    ARouter.getInstance()
                            .build("/publish/rentVerifyResult")
                            .withString("houseId", houseId)
                            .withBoolean("isOtherDone", isOtherDone)
                            .navigation();
                    RentCredentialsVerifyActivity.this.finish();
                });
    }

    boolean isOtherDone;

    @Override
    public RecyclerView getRecycleView() {
        return binding.mImgs;
    }

    public void onRxError(int code, boolean isCompleted, RxAndroidUtils.RxErrorType errorType) {
        ToastUtils.showShort("数据提交失败，请稍后重试");
    }

    @Override
    public void onImageCountChange() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to the header button so it shows the same confirmation dialog;
        // super is skipped, so the default back handling in onKeyDown does not run.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            binding.headView.getBtn_left().callOnClick();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
