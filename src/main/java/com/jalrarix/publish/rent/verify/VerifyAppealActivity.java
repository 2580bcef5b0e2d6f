/*
 * Screen where the user submits an appeal for a house by writing a description and attaching
 * photos, capped at five. Setup injects houseId, inflates the layout and wires the back and commit
 * buttons. Pressing commit logs a click and starts the inherited uploadImg. The onUploadComplete
 * callback then sends the user id, houseId, trimmed description and image string in one request.
 * Two listeners keep the commit button disabled until the input is acceptable: one watches the
 * description and the other watches the image count.
 */
package com.jalrarix.publish.rent.verify;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseTakePhotoActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.SimpleTextWatcher;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRentVerifyAppealBinding;
import com.jalrarix.taofang.net.service.NewRentUrlService;

@Route(path = "/publish/rentVerifyAppeal", extras = 1)
public class VerifyAppealActivity extends BaseTakePhotoActivity {
    @Autowired
    String houseId;
    ActivityRentVerifyAppealBinding binding;

    @Override
    protected void preparedCreate(@Nullable Bundle savedInstanceState) {
        // Must run before anything reads houseId, because this is the call that fills that field
        // from the intent extra.
        ARouter.getInstance().inject(this);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_verify_appeal);
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.mCommit.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(VerifyAppealActivity.class.getName(), "bzjgl-ss-tj", null);
            uploadImg();
        });

        binding.mDesc.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing enables commit on the description alone; for example "  " trims to empty
                // and disables it. The image count is checked only in onImageCountChange.
                binding.mCommit.setEnabled(s.toString().trim().length() > 0);
            }
        });
    }

    @Override
    public RecyclerView getRecycleView() {
        return binding.mImgs;
    }

    @Override
    public void onImageCountChange() {
        // Requires both a non-blank description and at least one image, so removing the last image
        // disables commit even when text is present.
        binding.mCommit.setEnabled(binding.mDesc.getText().toString().trim().length() > 0 && getImgsCount() > 0);
    }

    @Override
    public int getMaxCount() {
        // Fixed limit of five that the base class reads as its maximum count.
        return 5;
    }

    @Override
    public void onUploadComplete(String images) {
        RetrofitSingleton.create(NewRentUrlService.class)
                .appealMonerVerify(UserProfile.instance().getUserId(), houseId, binding.mDesc.getText().toString().trim(), images)
                .compose(RxAndroidUtils.asyncAndDialog(this, "正在请求...", 1, this::onRxError))
                .subscribe(baseRoot -> {
                    // Only a non-null response with result 1 counts as success and closes the
                    // screen; a null response or any other result shows the failure toast instead.
                    if (baseRoot != null && baseRoot.getResult() == 1) {
                        ToastUtils.showShort("提交成功");
                        finish();
                    } else {
                        onRxError(1, false, null);
                    }
                });
    }

    /**
     * Also passed to the transformer above as its error handler; every argument is ignored and the
     * same failure toast is shown.
     */
    public void onRxError(int errorFlag, boolean isConnectChange, RxAndroidUtils.RxErrorType type) {
        ToastUtils.showShort("提交失败，请稍后重试");
    }
}
