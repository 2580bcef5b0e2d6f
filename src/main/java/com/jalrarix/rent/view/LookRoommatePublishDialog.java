/*
 * Opens a full-width dialog at the bottom with two actions: publishing a roommate listing or
 * opening the rent-wanted page. Each action dismisses the dialog, navigates by ARouter path and
 * then records a click event. The events share one fixed page name and differ by event id. The
 * close button and outside touches only dismiss.
 */
package com.jalrarix.rent.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.DialogLookRoommatePublishBinding;

public class LookRoommatePublishDialog extends Dialog {

    private Context mContext;
    private DialogLookRoommatePublishBinding binding;

    public LookRoommatePublishDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        build(context);
    }

    private void build(@NonNull Context context) {
        mContext = context;
        binding = (DialogLookRoommatePublishBinding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_look_roommate_publish, null, false);
        setContentView(binding.getRoot());
        setGravity();
        setCanceledOnTouchOutside(true);

        initView();
    }

    /**
     * Sets the window to full width at the bottom, with height fitting the content; this is
     * skipped if the window has no attributes.
     */
    private void setGravity() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params != null) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setAttributes(params);
        }
    }

    private void initView() {
        binding.llPublish.setOnClickListener(v -> {
            dismiss();
            // Passes the scene extra "intent_login_from_scene" with the publish route.
            ARouter.getInstance().build("/publish/lookRoommate").withString("intent_login_from_scene", "rentHouseUserLookRoommate").navigation();
            // The page name is the list activity's class name as a fixed string, and this publish
            // event and the rent-wanted event below differ only by event id.
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.lookroommate.LookRoommateListActivity", "zsy-lb-fbfy", null);
        });
        binding.llRentWant.setOnClickListener(v -> {
            dismiss();
            ARouter.getInstance().build("/rent/rentFindHouse").navigation();
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.lookroommate.LookRoommateListActivity", "zsy-lb-fbqz", null);
        });
        binding.ivClose.setOnClickListener(v -> {
            dismiss();
        });
    }
}
