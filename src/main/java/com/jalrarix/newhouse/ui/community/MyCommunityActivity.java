/*
 * Builds a menu screen for the user's own community content. The back button finishes the
 * activity. Each of four rows starts a separate screen: favourite threads, favourite boards, the
 * user's own threads and the draft box. Each intent carries no extras, so the screen holds no
 * state of its own.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.BaseCompatActivity;

/**
 * 我的圈子
 */

public class MyCommunityActivity extends BaseCompatActivity {

    private static final String TAG = MyCommunityActivity.class.getSimpleName();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout must contain head_view and the four row ids used in initView; a missing id
        // makes findViewById return null and the listener call throw.
        setContentView(R.layout.activity_my_community);
    }

    @Override
    protected void initView() {
        final HeadNavigateView headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        // Finishing returns to whichever screen opened this one.
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCommunityActivity.this.finish();
            }
        });
        //我的收藏帖子
        findViewById(R.id.layout_my_sc_tz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCommunityActivity.this.startActivity(new Intent(MyCommunityActivity.this,CommunityMyFavorPostActivity.class));
            }
        });
        //我的收藏板块
        findViewById(R.id.layout_my_sc_bk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCommunityActivity.this.startActivity(new Intent(MyCommunityActivity.this,CommunityMyFavorActivity.class));
            }
        });
        //我的发帖
        findViewById(R.id.layout_my_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCommunityActivity.this.startActivity(new Intent(MyCommunityActivity.this,CommunityMyPostActivity.class));
            }
        });
        //草稿箱
        findViewById(R.id.layout_draft_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCommunityActivity.this.startActivity(new Intent(MyCommunityActivity.this,CommunityDraftBoxActivity.class));
            }
        });
    }

    /**
     * Left empty because the screen shows no loaded data and only routes to other activities.
     */
    @Override
    protected void initData() {

    }
}
