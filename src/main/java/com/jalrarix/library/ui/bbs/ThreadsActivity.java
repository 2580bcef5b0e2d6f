/*
 * Lists the child boards of one forum board in a single page. preparedCreate reads the board from
 * the "forum" extra, initView wires the title, the list and item clicks, and initData starts a
 * GetSubForum task. Only a header pull reloads; a footer pull just closes its indicator. Tapping a
 * child that has children of its own opens another instance of this screen, so the user goes down
 * the board tree one level per screen. A child without children opens its thread list.
 */
package com.jalrarix.library.ui.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.bbs.adapter.ForumAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

/**
 * 有子版块的论坛版块（"forum"）：列出子版块，点开后同论坛首页一样进入下一级或帖子列表。
 */
public class ThreadsActivity extends BaseCommonActivity {
    private PullToRefreshListView listView;
    private ForumAdapter listAdapter;
    private View nodata_layout;
    private Forum forum;
    private RefreshInfo refreshInfo = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.thread_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // The board may be null. The title then gets null, and the task makes no request.
        forum = (Forum) getIntent().getSerializableExtra("forum");
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        head_view.setTvTitleText(forum == null ? null : forum.getName());
        nodata_layout = findViewById(R.id.nodata_layout);
        listView = (PullToRefreshListView) findViewById(R.id.focus_list);
        listAdapter = new ForumAdapter(this);
        listAdapter.SetType("14");
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                // The sub-forum list comes in one page.
                listView.onRefreshComplete();
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Forum child = listAdapter.getItem(position);
            if (child == null) {
                return;
            }
            Intent it;
            // A child with haschild 1 opens another ThreadsActivity for the next level. Any other
            // value opens ThreadlistActivity with the child's id and the "from" flag. Both screens
            // receive the child board.
            if (child.getHaschild() == 1) {
                it = new Intent(ThreadsActivity.this, ThreadsActivity.class);
            } else {
                it = new Intent(ThreadsActivity.this, ThreadlistActivity.class);
                it.putExtra("from", true);
                it.putExtra("forumId", child.getFid());
            }
            it.putExtra("forum", child);
            startActivity(it);
        });
    }

    @Override
    protected void initData() {
        refreshData();
    }

    private void refreshData() {
        // This screen only ever does a first-page load; the flag is set on the shared RefreshInfo
        // before the task is built.
        refreshInfo.refresh = true;
        new GetSubForum(this, listView, refreshInfo, listAdapter).execute();
    }

    private class GetSubForum extends BaseListAsyncTask<Forum> {

        GetSubForum(Context context, PullToRefreshListView listView, RefreshInfo refreshInfo, BaseListAdapter adapter) {
            super(context, listView, refreshInfo, adapter);
        }

        /**
         * Fetches every child board of the board id in one call, with no page number. This method
         * catches nothing, so any exception from the call leaves it.
         */
        @Override
        public List<Forum> onDoInBackgroup() throws IOException {
            if (forum == null) {
                return null;
            }
            return RetrofitSingleton.create(BaseUrlService.class).getSubForum(forum.getFid()).execute().body();
        }

        @Override
        protected void onAfterRefresh(List<Forum> result) {
            // A null or empty result clears the list and shows the no-data picture and message;
            // otherwise the no-data view is hidden.
            if (result == null || result.size() <= 0) {
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_community_keysearch_nodata);
            } else {
                nodata_layout.setVisibility(View.GONE);
            }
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
