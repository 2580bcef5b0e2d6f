package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.taofang.net.model.BaseRoot;

/**
 * 个人中心“我的问答”：我的提问（带未读回答数）和我的收藏两个入口，按新旧房博士入口打开对应页面。
 */
public class UserCenterFBSActivity extends BaseCommonActivity implements View.OnClickListener {
    private TextView requestNotice;

    public static Intent getUserCenterFBSActivityIntent(Context context) {
        return new Intent(context, UserCenterFBSActivity.class);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_center_fbs);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew head = findViewById(R.id.head_view);
        head.setTvTitleText(R.string.libuiam_user_fbs_title);
        head.getBtn_left().setOnClickListener(v -> finish());
        findViewById(R.id.layout_request).setOnClickListener(this);
        findViewById(R.id.layout_collections).setOnClickListener(this);
        requestNotice = findViewById(R.id.fbs_unread_msg_count);
        requestNotice.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            new GetUnreadCountTask(this).execute();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        boolean newEntrance = AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1;
        if (id == R.id.layout_request) {
            startActivity(MockActivity.genIntent(newEntrance ? FbsMyRequestFragment.class : MyRequestFragment.class, null));
        } else if (id == R.id.layout_collections) {
            startActivity(MockActivity.genIntent(newEntrance ? FbsNewCollectionsFragment.class : CollectionsFragment.class, null));
        }
    }

    private class GetUnreadCountTask extends BaseAsyncTask<BaseRoot<Integer>> {
        GetUnreadCountTask(Context context) {
            super(context);
        }

        @Override
        public BaseRoot<Integer> onDoInBackground() throws Exception {
            return HouseTinkerApplicationLike.getInstance().getOkHttpApi().fbsUnreadQaNum(UserProfile.instance().getUserId());
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<Integer> result) {
            Integer count = result == null ? null : result.getData();
            if (count != null && count > 0) {
                requestNotice.setVisibility(View.VISIBLE);
                requestNotice.setText(count > 99 ? "99+" : String.valueOf(count));
            } else {
                requestNotice.setVisibility(View.GONE);
            }
        }
    }
}
