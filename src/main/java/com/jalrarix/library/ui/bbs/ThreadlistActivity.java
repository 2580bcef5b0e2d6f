/*
 * Shows the threads of one forum board page by page, and lets the user post a new thread or open
 * one. preparedCreate settles the board: it takes the serialized "forum" extra, or builds one from
 * "forumId" and "h_name", and fills a missing id from "forumId". initView wires the title, the
 * post button, the list and item clicks. Header and footer pulls both start a GetThread task on
 * the shared RefreshInfo, with the refresh flag set first. The task fetches a page in the
 * background and shows the no-data view on an empty result or with no network.
 */
package com.jalrarix.library.ui.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.bbs.adapter.ThreadAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.model.Thread;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

/**
 * 论坛版块的帖子列表。版块来自 "forum"，或由 "forumId" 与 "h_name"（楼盘论坛）拼出；下拉从第一页重载，
 * 上拉加载下一页；右上角发帖，点帖子进入帖子详情。
 */
public class ThreadlistActivity extends BaseCommonActivity {
    private HeadNavigateViewNew head_view;
    private PullToRefreshListView focuslist;
    private ThreadAdapter listAdapter;
    private View nodata_layout;
    private Forum forum;
    private RefreshInfo refreshInfo = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.thread_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        forum = (Forum) getIntent().getSerializableExtra("forum");
        String forumId = getIntent().getStringExtra("forumId");
        // Without a "forum" extra a new board is built. Its id and name may still be null, and a
        // null id later makes the task skip the request.
        if (forum == null) {
            forum = new Forum();
            forum.setFid(forumId);
            forum.setName(getIntent().getStringExtra("h_name"));
        } else if (TextUtils.isEmpty(forum.getFid()) && !TextUtils.isEmpty(forumId)) {
            forum.setFid(forumId);
        }
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        // A board without a name shows the default threads title.
        head_view.setTvTitleText(TextUtils.isEmpty(forum.getName()) ? getString(R.string.libuiam_bbs_threads_title) : forum.getName());
        head_view.getBtn_right().setVisibility(View.VISIBLE);
        head_view.getBtn_right().setText(R.string.libuiam_bbs_write);
        // The compose screen gets the whole board and the new-thread type.
        head_view.getBtn_right().setOnClickListener(v -> {
            Intent intent = new Intent(ThreadlistActivity.this, WriteActivity.class);
            intent.putExtra(WriteActivity.EXTRA_FORUM, forum);
            intent.putExtra(WriteActivity.EXTRA_TYPE, WriteActivity.EXTRA_VALUE_TYPE_NEW);
            startActivity(intent);
        });
        nodata_layout = findViewById(R.id.nodata_layout);
        focuslist = (PullToRefreshListView) findViewById(R.id.focus_list);
        listAdapter = new ThreadAdapter(this, "Thread");
        focuslist.setAdapter(listAdapter);
        focuslist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });
        focuslist.setOnItemClickListener((parent, view, position, id) -> {
            Object item = listAdapter.getItem(position);
            // Only Thread items open the detail screen, which gets the parent board id along with
            // the thread. A tap on a row of any other type is ignored.
            if (item instanceof Thread) {
                Intent intent = new Intent(ThreadlistActivity.this, PostActivity.class);
                intent.putExtra(PostActivity.INTETN_FATHER_FOURMID, forum.getFid());
                intent.putExtra("thread", (Thread) item);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        refreshData();
    }

    private void refreshData() {
        // The flag is set on the shared RefreshInfo before the task is built; getMoreData below
        // sets it false the same way.
        refreshInfo.refresh = true;
        new GetThread(this, focuslist, refreshInfo, listAdapter).execute();
    }

    private void getMoreData() {
        refreshInfo.refresh = false;
        new GetThread(this, focuslist, refreshInfo, listAdapter).execute();
    }

    private class GetThread extends BaseListAsyncTask<Thread> {

        GetThread(Context context, PullToRefreshListView listView, RefreshInfo info, BaseListAdapter adapter) {
            super(context, listView, info, adapter);
        }

        @Override
        protected void onAfterRefresh(List<Thread> result) {
            // A non-empty page hides the no-data view. A null or empty one clears every row and
            // shows the no-data picture and message.
            if (result != null && result.size() > 0) {
                nodata_layout.setVisibility(View.GONE);
            } else {
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_community_keysearch_nodata);
            }
        }

        @Override
        public List<Thread> onDoInBackgroup() throws IOException {
            // With no board id, no request is made and the task returns null at once.
            if (TextUtils.isEmpty(forum.getFid())) {
                return null;
            }
            // Example: listRefresh.page 3 requests server page 2. JSON parse and illegal-state
            // errors are logged and give null. An IOException leaves the method.
            try {
                // The forum API counts pages from 0.
                return RetrofitSingleton.create(BaseUrlService.class).getThread(forum.getFid(), listRefresh.page - 1).execute().body();
            } catch (JsonParseException | IllegalStateException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onNetworkUnavailable() {
            // With no network the list is emptied, and the no-data view shows the no-network
            // picture and a prompt to pull down to retry.
            listAdapter.clear();
            listAdapter.notifyDataSetChanged();
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
        }
    }
}
