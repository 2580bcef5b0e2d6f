/*
 * Hosts NewsOrignalAuthorAndColumnsDetailFragment in android.R.id.content in one of two modes,
 * chosen by the "type_string" extra: "news_author" with an author id, or "news_column" with a
 * label and title. The static builders set the matching extras. preparedCreate reads them, throws
 * a RuntimeException for any other type when an intent is present, and adds the fragment only when
 * the content container is empty. A recreated activity therefore keeps its restored fragment.
 * initData and initView do nothing.
 */
package com.jalrarix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.news.fragment.NewsOrignalAuthorAndColumnsDetailFragment;

@Route(path= "/news/newsOriginalAuthorAndColumnsDetail")
public class NewsOrignalAuthorAndColumnsDetailActivity extends BaseCompatActivity {

    /**
     * 大家谈详情
     */
    public static Intent getAuthorIntent(Context context, String authorid) {
        Intent intent = new Intent(context, NewsOrignalAuthorAndColumnsDetailActivity.class);
        intent.putExtra("authorid_string", authorid);
        intent.putExtra("type_string", "news_author");
        return intent;
    }

    /**
     * 专栏详情
     */
    public static Intent getColumnIntent(Context context, String label, String title) {
        Intent intent = new Intent(context, NewsOrignalAuthorAndColumnsDetailActivity.class);
        intent.putExtra("label_string", label);
        intent.putExtra("title_string", title);
        intent.putExtra("type_string", "news_column");
        return intent;
    }

    private String type;
    private String authorid;
    private String label;
    private String title;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type_string");
            if (!"news_author".equals(type)
                    && !"news_column".equals(type)) {
                throw new RuntimeException("wrong type");
            }

            if ("news_author".equals(type)) {
                authorid = getIntent().getStringExtra("authorid_string");
            } else if ("news_column".equals(type)) {
                label = getIntent().getStringExtra("label_string");
                title = getIntent().getStringExtra("title_string");
            }
        }
        // Skips creating a new fragment when the fragment manager has already restored one into
        // the container.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            Fragment f = null;
            try {
                if ("news_author".equals(type)) {
                    f = NewsOrignalAuthorAndColumnsDetailFragment.newInstance(authorid, type);
                } else if ("news_column".equals(type)) {
                    f = NewsOrignalAuthorAndColumnsDetailFragment.newInstance(label, title, type);
                }
            } catch (Exception e) {
                // Any failure while building the fragment is rethrown unchecked, which stops
                // creation.
                throw new RuntimeException(e);
            }
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            // Because any other type throws, f is null only when there was no intent, and the
            // activity then finishes.
            if (f != null) {
                // commitAllowingStateLoss lets the add go through even if state has already been
                // saved.
                ft.add(android.R.id.content, f).commitAllowingStateLoss();
            } else {
                finish();
            }

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageResume() {
        // Logs a page event keyed by hashCode and advances the shared pageNation counter on each
        // resume.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.NewsOrignalAuthorAndColumnsDetailActivity", null, BaseApplicationLike.pageNation++));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the first back press and ignores key repeats. The method always returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    /**
     * Public pass-through to the inherited immerseAppBar with the same colour and light flag.
     */
    public void immerseAppBarNew(int mColor,boolean isLight) {
        immerseAppBar(mColor,isLight);

    }
}
