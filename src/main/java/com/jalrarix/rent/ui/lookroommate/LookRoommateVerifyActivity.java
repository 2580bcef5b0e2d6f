/*
 * Lets the user verify a relation to a roommate listing, reached through the
 * "/rent/lookRoommateVerify" route. The user picks an identity (owner or renter) and uploads one
 * to three proof images. preparedCreate injects houseId, then builds mForm with the house id and
 * user id, and the identity radio group keeps the hint text and mForm.my_identity in step.
 * Submitting checks that an image exists and starts the upload from the photo base class.
 * onUploadComplete stores the uploaded ids in the form and posts it to the verify endpoint,
 * closing the screen one second after a success.
 */
package com.jalrarix.rent.ui.lookroommate;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseTakePhotoActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.RequestBodyUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityLookRoommateVerifyBinding;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LookRoommateVerifyForm;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/rent/lookRoommateVerify", extras = 1)
public class LookRoommateVerifyActivity extends BaseTakePhotoActivity {
    private ActivityLookRoommateVerifyBinding binding;
    @Autowired
    String houseId;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Must run before mForm is built, because mForm.house_id copies the injected houseId.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_look_roommate_verify);
        mForm = new LookRoommateVerifyForm();
        mForm.house_id = houseId;
        mForm.uid = UserProfile.instance().getUserId();
    }

    private LookRoommateVerifyForm mForm;

    @Override
    protected void initView() {
        super.initView();
        binding.headView.getBtn_left().setOnClickListener(v -> back());
        binding.rgIdentity.setOnCheckedChangeListener((radioGroup, i) -> {
            View radioButton = radioGroup.findViewById(i);
            // Only changes made while the button is pressed, such as a user tap, switch the
            // identity; other check changes are ignored.
            if (!radioButton.isPressed()) {
                return;
            }
            RadioButton radioButton1 = (RadioButton) radioButton;
            if (radioButton1.getId() == R.id.rb_proprietor) {
                changeIdentity(IDENTITY_PROPRIETOR);
            } else if (radioButton1.getId() == R.id.rb_renter) {
                changeIdentity(IDENTITY_RENTER);
            }

        });
        // Applies the default owner identity once, so the hint and mForm.my_identity are set
        // before any tap.
        changeIdentity(currentIdentity);
        binding.tvSubmit.setOnClickListener(v -> submit());
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Both the header back button and the system back key end here, so leaving always asks for
        // confirmation first.
        new ModalDialog.Builder().title("提示").content("您还没有提交认证材料，是否确定退出").left("取消").light(ModalDialog.LightType.RIGHT).right("确定").rightClick(view -> {
            finish();
        }).build(this).show();
    }

    private void submit() {
        // Without an image, a notice is shown and nothing is uploaded.
        if (getImgsCount() == 0) {
            new ModalDialog.Builder().title("提示").content("您还没有上传认证材料").left("知道了").build(this).show();
            return;
        }
        // The base class starts the upload; the form itself is sent only from onUploadComplete.
        uploadImg();
    }

    @Override
    protected boolean showDeleteEnsure() {
        return false;
    }

    @Override
    public RecyclerView getRecycleView() {
        return binding.mImgs;
    }

    @Override
    public int getMaxCount() {
        // Caps the picker at three proof images.
        return 3;
    }

    @Override
    public void onImageCountChange() {
    }

    /**
     * 业主
     */
    private static final int IDENTITY_PROPRIETOR = 1;
    /**
     * 租户
     */
    private static final int IDENTITY_RENTER = 2;

    /**
     * 当前选的身份
     */
    private int currentIdentity = IDENTITY_PROPRIETOR;

    private void changeIdentity(int identity) {
        // Rejects any value other than the two identity constants, leaving the current identity
        // and the form unchanged.
        if (!(identity == IDENTITY_PROPRIETOR || identity == IDENTITY_RENTER)) {
            ToastUtils.showShort("选择的身份有误");
            return;
        }
        switch (identity) {
            case IDENTITY_PROPRIETOR:
                currentIdentity = IDENTITY_PROPRIETOR;
                binding.tvHint.setText("请上传：房产证或购房合同或动迁协议等");
                break;
            case IDENTITY_RENTER:
                currentIdentity = IDENTITY_RENTER;
                binding.tvHint.setText("请上传：租赁合同或近三个月的租金缴纳记录等");
                break;
            default:
                break;
        }
        // Reached only for a valid identity, so the form always holds 1 or 2.
        mForm.my_identity = currentIdentity;
    }

    @Override
    public void onUploadComplete(String ids) {
        // ids is a comma-separated string; "a,b" becomes ["a","b"], and a null or empty string
        // gives an empty list.
        List<String> imgs = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            imgs.addAll(Arrays.asList(ids.split(",")));
        }
        mForm.imgs = imgs;
        // asyncAndDialog shows a "submitting" dialog while the request runs; network errors go to
        // onRxError with flag 1.
        RetrofitSingleton.create(NewRentUrlService.class).verifyLRHouse(new RequestBodyUtils().create(mForm)).compose(RxAndroidUtils.asyncAndDialog(this, "正在提交...", 1, this::onRxError)).subscribe(new Action1<BaseRoot>() {
            @Override
            public void call(BaseRoot s) {
                if (ApiUtils.isSuccess(s)) {
                    ToastUtils.showShort("提交成功");
                    // The one-second delay lets the success toast show before the screen closes.
                    new Handler().postDelayed(() -> finish(), 1000);
                } else {
                    // On a server-side failure, the screen stays open and shows the returned
                    // message so the user can retry.
                    ToastUtils.showShort(s.getMsg());
                }
            }
        });
    }

    public void onRxError(int flag, boolean isEmpty, RxAndroidUtils.RxErrorType rxErrorType) {
        ToastUtils.showShort("数据提交失败，请稍后重试");
    }
}
