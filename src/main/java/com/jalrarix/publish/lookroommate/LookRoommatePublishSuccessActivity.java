/*
 * Shows a success screen after a roommate-wanted post is published, with the title bar's left
 * button hidden and an empty back-press override. The start helper stores a boolean extra, and
 * back() reads it when the "view my post" text is tapped: true routes to "/rent/myLookRoommate"
 * and then finishes, false only finishes.
 */
package com.jalrarix.publish.lookroommate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityLookRoommatePublishSuccessBinding;

public class LookRoommatePublishSuccessActivity extends BaseFragmentActivity {

    private ActivityLookRoommatePublishSuccessBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_look_roommate_publish_success);
        binding.headView.setTvTitleText("发布成功");
        binding.headView.getBtn_left().setVisibility(View.GONE);

        binding.tvLookMyPublish.setOnClickListener(v -> {
            back();
        });
    }

    private void back() {
        // Defaults to false, so an intent built without start() only closes this screen.
        boolean isPublish = getIntent().getBooleanExtra("extra_is_publish",false);
        if (isPublish){ //赶着发布那里点进来的才需要跳转到“我的找室友”
            ARouter.getInstance()
                    .build("/rent/myLookRoommate")
                    .navigation();
            finish();
        }else{
            finish();
        }
    }


    public static void start(Context context, boolean isPublish) {
        Intent intent = new Intent(context, LookRoommatePublishSuccessActivity.class);
        intent.putExtra("extra_is_publish",isPublish);
        context.startActivity(intent);
    }

    /**
     * The empty body swallows the back press here, leaving the tvLookMyPublish click as the way
     * out.
     */
    @Override
    public void onBackPressedSupport() {

    }
}
