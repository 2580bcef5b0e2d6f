/*
 * Hosts CommunitySearchFragment in the content container, passing it the search type and
 * hide-search flag that newIntent stores in the intent.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;

/**
 * 论坛搜索帖子
 */
public class CommunitySearchActivity extends BaseCompatActivity {

    /**
     * Shorthand that leaves the search box visible by passing hideSearch=false.
     */
    public static Intent newIntent(Context context, String searchType) {
        return newIntent(context, searchType, false);
    }

    public static Intent newIntent(Context context, String searchType, boolean hideSearch) {
        Intent intent = new Intent(context, CommunitySearchActivity.class);
        // These extra keys must match the ones preparedCreate reads back.
        intent.putExtra("search_type", searchType);
        intent.putExtra("hide_search", hideSearch);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The fragment is added only when the container is empty, so one restored after recreation
        // is not added a second time.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            CommunitySearchFragment searchFragment;
            try {
                searchFragment = CommunitySearchFragment.newInstance(getIntent().getStringExtra("search_type"), getIntent().getBooleanExtra("hide_search", false));
            } catch (Exception e) {
                // Any exception from newInstance is rethrown unchecked, so creation fails rather
                // than showing an empty screen.
                throw new RuntimeException(e);
            }

            // commitAllowingStateLoss lets the commit go through even after state has been saved.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, searchFragment).commitAllowingStateLoss();
        }
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    /**
     * The fragment provides the views and data, so this hook and initData stay empty.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
