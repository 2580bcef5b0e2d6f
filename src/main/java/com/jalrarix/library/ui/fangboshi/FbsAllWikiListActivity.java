/*
 * Shows the full encyclopedia list, optionally narrowed by a type and a tag from the launching
 * intent, inside the wiki_list_fram container. The title changes to tagName only when both tag and
 * tagName are non-empty. Page-view analytics start in pageResume and end in pagePause. Events are
 * keyed by this activity's hashCode, and the page name carries a "Tag" suffix when a tag is
 * present.
 */
package com.jalrarix.library.ui.fangboshi;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

/**
 * 百科全部列表页面
 */

public class FbsAllWikiListActivity extends BaseCommonActivity {

    private String type;
    private String tag;
    private String tagName;
    private HeadNavigateViewNew headNavigateView;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fbs_all_wiki_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        headNavigateView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbsAllWikiListActivity.this.finish();
            }
        });
        // tagName is read only when tag is non-empty. Otherwise the header keeps its layout
        // default.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            tag = getIntent().getStringExtra("tag");
            if (!StringUtils.isEmpty(tag)) {
                tagName = getIntent().getStringExtra("tagName");
                if (!StringUtils.isEmpty(tagName)) {
                    headNavigateView.getTv_center().setText(tagName);
                }
            }
        }
        // The fragment is added only when the container is empty, which avoids a second copy after
        // recreation. type and tag are passed on as read, possibly null.
        if (getSupportFragmentManager().findFragmentById(R.id.wiki_list_fram) == null) {
            FbsRefreshNewFragment fragment = null;
            try {
                fragment = FbsRefreshNewFragment.newInstance(type, tag);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.wiki_list_fram, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void pageResume() {
        pageAnalyticStart();
    }

    private void pageAnalyticStart() {
        // With a tag, the page name is the class name followed by "Tag". Without one it is the
        // class name alone.
        String host = TextUtils.isEmpty(tag) ? String.format("%s", FbsAllWikiListActivity.this.getClass().getName())
                : String.format("%sTag", FbsAllWikiListActivity.this.getClass().getName());
        // Keyed by hashCode so that pageAnalyticEnd closes this same event.
        // BaseApplicationLike.pageNation is a shared counter that grows by one on each start.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), host, null, BaseApplicationLike.pageNation++));
    }

    private void pageAnalyticEnd() {
        AnalyticsAgent.onEventEnd(hashCode());
    }

    @Override
    protected void pagePause() {
        // Pausing closes the event opened in pageResume, so each resume and pause pair records one
        // page view.
        pageAnalyticEnd();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
