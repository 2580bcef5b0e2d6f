/*
 * Hosts a NewsColumnListFragment as the whole content of an activity opened through its route path
 * or through getNewsColumnListIntent. preparedCreate adds the fragment only when none is present.
 * initView sets a white status bar with top padding, and pageResume logs a page-start analytics
 * event.
 */
package com.jalrarix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.news.fragment.NewsColumnListFragment;

@Route(path = "/news/columnList")
public class NewsColumnListActivity extends BaseCompatActivity {

    public static Intent getNewsColumnListIntent(Context context) {
        return new Intent(context, NewsColumnListActivity.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // A fragment restored into android.R.id.content after recreation is kept, so a second copy
        // is never stacked on top of it.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            NewsColumnListFragment fragment = null;
            try {
                fragment = NewsColumnListFragment.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragment != null) {
                // commitAllowingStateLoss lets the add go through even when instance state was
                // already saved, at the cost of that add possibly not being restored.
                fragmentTransaction.add(android.R.id.content, fragment).commitAllowingStateLoss();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {
            StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void pageResume() {
        // Each resume passes the current value of the shared static counter
        // BaseApplicationLike.pageNation and then increments it; hashCode ties the event to this
        // activity instance.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.NewsColumnListActivity", null, BaseApplicationLike.pageNation++));
    }
}
