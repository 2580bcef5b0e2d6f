/*
 * Searches forum boards by keyword and lists them page by page. preparedCreate reads the keyword,
 * initView wires the pull-to-refresh list and item clicks, and initData starts the first load. A
 * header pull and a footer pull each build a SearchForum task over the same RefreshInfo; they
 * differ only in its refresh flag, which is set before the task is created. The task fetches a
 * page in the background. On an empty result or with no network, it clears the list and fills the
 * shared no-data view with the matching picture and message.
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
import com.jalrarix.library.ui.bbs.adapter.ForumAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 论坛版块搜索结果：按 "keys"（或 "keywords"）搜索版块，下拉从第一页重载，上拉加载下一页；
 * 点开后同论坛首页一样进入子版块或帖子列表。
 */
public class ForumSearchResultActivity extends BaseCommonActivity {
    private PullToRefreshListView listView;
    private ForumAdapter listAdapter;
    private View nodata_layout;
    private String keys;
    private RefreshInfo refreshInfo = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.thread_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // "keywords" is read only when "keys" is empty or absent. A missing keyword becomes an
        // empty string, so the later URL encoding never gets null.
        keys = getIntent().getStringExtra("keys");
        if (TextUtils.isEmpty(keys)) {
            keys = getIntent().getStringExtra("keywords");
        }
        if (keys == null) {
            keys = "";
        }
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        // An empty keyword shows the generic result title instead of a blank one.
        head_view.setTvTitleText(TextUtils.isEmpty(keys) ? getString(R.string.libmiss_forum_search_result_title) : keys);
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
                getMoreData();
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Forum forum = listAdapter.getItem(position);
            if (forum == null) {
                return;
            }
            Intent it;
            // A board with child boards (haschild 1) opens the sub-board list. Any other value
            // opens its thread list, which also gets the board id and the "from" flag. Both
            // screens receive the board itself.
            if (forum.getHaschild() == 1) {
                it = new Intent(ForumSearchResultActivity.this, ThreadsActivity.class);
            } else {
                it = new Intent(ForumSearchResultActivity.this, ThreadlistActivity.class);
                it.putExtra("from", true);
                it.putExtra("forumId", forum.getFid());
            }
            it.putExtra("forum", forum);
            startActivity(it);
        });
    }

    @Override
    protected void initData() {
        refreshData();
    }

    private void refreshData() {
        // The flag is written on the shared RefreshInfo just before the task is built, because the
        // task is handed this same object.
        refreshInfo.refresh = true;
        new SearchForum(this, listView, refreshInfo, listAdapter).execute();
    }

    private void getMoreData() {
        refreshInfo.refresh = false;
        new SearchForum(this, listView, refreshInfo, listAdapter).execute();
    }

    private class SearchForum extends BaseListAsyncTask<Forum> {

        SearchForum(Context context, PullToRefreshListView listView, RefreshInfo info, BaseListAdapter adapter) {
            super(context, listView, info, adapter);
        }

        /**
         * Runs in the background. Example: listRefresh.page 1 asks the server for page 0, and page
         * 2 for page 1. JSON parse and illegal-state failures are logged and give null. An
         * IOException, including an unsupported-encoding one from URLEncoder, leaves the method.
         */
        @Override
        public List<Forum> onDoInBackgroup() throws IOException {
            try {
                // The forum search takes the keyword GB2312-encoded and counts pages from 0.
                return RetrofitSingleton.create(BaseUrlService.class)
                        .getForum(URLEncoder.encode(keys, "gb2312"), listRefresh.page - 1).execute().body();
            } catch (JsonParseException | IllegalStateException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<Forum> result) {
            // A null or empty result empties the adapter, so rows from an earlier load are not
            // left under the no-data view.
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
            // With no network the list is emptied, and the same no-data view shows the no-network
            // picture and a prompt to pull down to retry.
            listAdapter.clear();
            listAdapter.notifyDataSetChanged();
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
        }
    }
}
