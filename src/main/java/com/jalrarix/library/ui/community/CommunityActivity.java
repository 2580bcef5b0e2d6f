/*
 * Hosts a single CommunityFragment in the activity's content area. Its title comes from the
 * "title" intent extra, else AppProfile.COMMUNITY_NAME, else a fixed default.
 */
package com.jalrarix.library.ui.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;

public class CommunityActivity extends BaseCompatActivity {

    private String title;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // After recreation the restored fragment is found here, so no second one is added and the
        // status bar step is skipped.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            String titleExtra = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(titleExtra)) {
                title = titleExtra;
            }
            Fragment fragment = null;

            // Any exception from newInstance is rethrown unchecked.
            try {
                if (!TextUtils.isEmpty(title)) {
                    fragment = CommunityFragment.newInstance(title);
                } else {
                    fragment = !TextUtils.isEmpty(AppProfile.COMMUNITY_NAME) ? CommunityFragment.newInstance(AppProfile.COMMUNITY_NAME) : CommunityFragment.newInstance("业主社区");
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // commitAllowingStateLoss lets the add go through even after the activity state was
            // saved.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();

            StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initData() {

    }

}
