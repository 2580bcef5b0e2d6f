/*
 * Hosts a single wiki list fragment in a container, built from the type and tag passed in the
 * launching intent, with an optional header title. Page analytics start on resume and end on
 * pause, both keyed by this activity's hash code.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;

public class FbsAllWikiListActivity extends BaseCommonActivity {

    private HeadNavigateView headNavigateView;
    private String type;
    private String tag;
    private String tagName;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fbs_all_wiki_list);
        headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (null != getIntent()) {
            type = getIntent().getStringExtra("type");
            tag = getIntent().getStringExtra("tag");
            // The title is taken from tagName only when a tag is also given; otherwise the header
            // keeps its layout default.
            if (!StringUtils.isEmpty(tag)) {
                tagName = getIntent().getStringExtra("tagName");
                if (!StringUtils.isEmpty(tagName)) {
                    headNavigateView.getTv_center().setText(tagName);
                }
            }
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.wiki_list_fram);
        // When the activity is recreated, the fragment manager restores the existing fragment into
        // the container, so a new one is added only on first creation.
        if (fragment == null) {
            try {
                fragment = FbsRefreshNewFragment.newInstance(type, tag);
            } catch (Exception e) {
                // Any failure from newInstance is rethrown unchecked, which ends creation.
                throw new RuntimeException(e);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.wiki_list_fram, fragment).commitAllowingStateLoss();
        }
    }
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void pageResume() {
        pageAnalyticStart();
    }

    private void pageAnalyticStart() {
        String pagerStrId = null;
        // Pages opened with a tag are reported under the class name plus "Tag", which keeps them
        // apart from the untagged list.
        if (TextUtils.isEmpty(tag)) {
            pagerStrId = String.format("%s", getClass().getName());
        } else {
            pagerStrId = String.format("%sTag", getClass().getName());
        }
        // The shared pageNation counter is read and then incremented, giving each page start its
        // own sequence number.
        PageEvent pageEvent = new PageEvent(hashCode(), pagerStrId, null, BaseApplication.pageNation++);
        AnalyticsAgent.onEventStart(pageEvent);
    }

    private void pageAnalyticEnd() {
        // The hash code matches the id given at start, which pairs this end with that event.
        AnalyticsAgent.onEventEnd(hashCode());
    }

    @Override
    protected void pagePause() {
        pageAnalyticEnd();
    }
}
