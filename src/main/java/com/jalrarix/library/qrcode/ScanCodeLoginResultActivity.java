/*
 * Shows the result of a scanned login code and lets the user confirm, cancel or rescan. ARouter
 * injects the code and the initial status, and initView draws the matching state. A confirm or
 * cancel click sends the new status through GetScanCodeAction, and the status it returns redraws
 * the screen. Confirmed closes the screen, cancelled returns to a new scanner, invalidated shows
 * only the rescan button, and any other status shows confirm and cancel.
 */
package com.jalrarix.library.qrcode;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityScanCodeLoginResultBinding;
import com.jalrarix.library.task.GetScanCodeAction;
import com.jalrarix.library.type.ScanCodeStatus;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;

import rx.Observable;

@Route(extras = 1, path = "/library/scanCodeLoginResult")
public class ScanCodeLoginResultActivity extends BaseCompatActivity implements View.OnClickListener {

    ActivityScanCodeLoginResultBinding binding;

    @Autowired(name = "scanCode")
    String code;

    @Autowired(name = "scanStatus")
    String status = String.valueOf(ScanCodeStatus.SCAN_SUCCESS_TO_BE_CONFIRMED.getType());

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Injection fills code and status, which initView and the status fetch read.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_code_login_result);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        binding.headView.getTv_center().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.headView.getBtn_left().setOnClickListener(view -> onBackPressed());
        binding.btnConfirmLogin.setOnClickListener(this);
        binding.btnCancelLogin.setOnClickListener(this);
        binding.btnRescanCode.setOnClickListener(this);
        updateScanCodeStatusView(status);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // Back reopens the scanner instead of returning to the previous screen.
        startCaptureActivity();
    }

    private void fetchScanCodeStatus(String status) {
        // The action is both source and subscriber. The status it returns redraws the screen
        // through updateScanCodeStatusView, which may also finish it or reopen the scanner.
        GetScanCodeAction action = new GetScanCodeAction(this, code, status, status1 -> updateScanCodeStatusView(status1));
        Observable.unsafeCreate(action)
                .compose(RxAndroidUtils.asyncAndDialog(this, "数据加载中...", -1, (onSubscribe, disposable, dialog) -> {

                }))
                .subscribe(action);
    }

    private void updateScanCodeStatusView(String status) {
        switch (ScanCodeStatus.getType(status)) {
            case SCAN_SUCCESS_CONFIRMED:
                finish();
                break;
            case SCAN_SUCCESS_CANCEL:
                startCaptureActivity();
                break;
            case SCAN_INVALIDATION:
                binding.btnConfirmLogin.setVisibility(View.GONE);
                binding.btnCancelLogin.setVisibility(View.GONE);
                binding.btnRescanCode.setVisibility(View.VISIBLE);
                binding.tvScanCode2.setVisibility(View.VISIBLE);
                break;
            default:
                binding.btnConfirmLogin.setVisibility(View.VISIBLE);
                binding.btnCancelLogin.setVisibility(View.VISIBLE);
                binding.btnRescanCode.setVisibility(View.GONE);
                binding.tvScanCode2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A new scanner must be started because CaptureActivity finished itself before opening this
     * screen; this screen then closes.
     */
    private void startCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm_login) {
            fetchScanCodeStatus(String.valueOf(ScanCodeStatus.SCAN_SUCCESS_CONFIRMED.getType()));
        } else if (id == R.id.btn_cancel_login) {
            fetchScanCodeStatus(String.valueOf(ScanCodeStatus.SCAN_SUCCESS_CANCEL.getType()));
        } else if (id == R.id.btn_rescan_code) {
            startCaptureActivity();
        }
    }
}
