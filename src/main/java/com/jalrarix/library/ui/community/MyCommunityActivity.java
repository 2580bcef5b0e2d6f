/*
 * Shows a menu screen where each row starts another community screen. Two rows open
 * CommunityMyPostActivity and differ only in the my_post_type extra, which selects published posts
 * or replied posts.
 */
package com.jalrarix.library.ui.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

public class MyCommunityActivity extends BaseCompatActivity {
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_community);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

    }

    @Override
    protected void initView() {
        ((HeadNavigateViewNew) findViewById(R.id.head_view)).getBtn_left().setOnClickListener((v) -> finish());
        // The two favourites rows and the drafts row start their screens with no extras.
        findViewById(R.id.m_my_sc_tz).setOnClickListener((v) -> startActivity(new Intent(this, CommunityMyFavorPostActivity.class)));
        findViewById(R.id.m_my_sc_bk).setOnClickListener((v) -> startActivity(new Intent(this, CommunityMyFavorActivity.class)));
        // The published-posts and replied-posts rows share one activity, and the my_post_type
        // extra tells them apart.
        findViewById(R.id.m_my_fb_tz).setOnClickListener((v) -> {
            Intent intent = new Intent(this, CommunityMyPostActivity.class);
            intent.putExtra("my_post_type", "my_post_publish");
            startActivity(intent);
        });
        findViewById(R.id.m_my_cy_tz).setOnClickListener((v) -> {
            Intent intent = new Intent(this, CommunityMyPostActivity.class);
            intent.putExtra("my_post_type", "my_post_reply");
            startActivity(intent);
        });
        findViewById(R.id.m_my_cg).setOnClickListener((v) -> startActivity(new Intent(this, CommunityDraftBoxActivity.class)));
    }

    /**
     * Nothing is loaded here, because every row only starts another screen.
     */
    @Override
    protected void initData() {

    }
}
