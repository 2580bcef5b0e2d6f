/*
 * Shows a pull-to-refresh list of forums fetched through Retrofit, with a keyword search bar wired
 * up by KeyWordSearchTool. initData and pulling the header down both call refreshData, which flags
 * the shared RefreshInfo as a refresh and runs GetSubForum. That task picks its request by the
 * type field and then switches the no-data layout between an empty-result message, a no-network
 * message and hidden. Tapping a forum opens ThreadsActivity when it has child forums, and
 * ThreadlistActivity otherwise.
 */
package com.jalrarix.library.ui.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.bbs.adapter.ForumAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.search.KeyWordSearchTool;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

public class AllForumActivity extends BaseListActivity {
    /**
     * These are the two values of type; they choose which request GetSubForum makes.
     */
    public static final int KEYSEARCH = 1;
    public static final int DEFAULT = 2;
    private HeadNavigateViewNew head_view;
    private ForumAdapter listAdapter;
    private PullToRefreshListView listView;
    private View nodata_layout;

    private Button btn_capture;
    private EditText keyword_text;
    private Button btn_cancel;
    private RelativeLayout vsearch_bar_layout;
    private View ico_close;
    private View search_bar;
    private View pop_keysearch_layout;

    /**
     * Passed to every GetSubForum run; refreshData sets its refresh flag before each load.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    /**
     * Starts as DEFAULT, so the first load asks for the full forum community list.
     */
    private int type = DEFAULT;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bbs_form_home);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(view -> finish());
        nodata_layout = findViewById(R.id.nodata_layout);
        ico_close = findViewById(R.id.ico_close);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listAdapter = new ForumAdapter(this);
        listAdapter.SetType("14");
        listView.setAdapter(listAdapter);

        search_bar = findViewById(R.id.search_bar);
        pop_keysearch_layout = findViewById(R.id.pop_keysearch_layout);
        search_bar.findViewById(R.id.search_bar_layout).setBackgroundResource(R.drawable.bg_search);
        new KeyWordSearchTool<>(this, search_bar, pop_keysearch_layout, "community_search", 4).preparedCreate();

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            // Pulling up from the footer loads nothing here. It only ends the refresh indicator,
            // so the list never appears stuck loading.
            @Override
            public void onFooterRefresh() {
                listView.onRefreshComplete();
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem can yield null, and a null forum is ignored.
                Forum forum = listAdapter.getItem(position);
                if (forum != null) {
                    // A haschild value of 1 sends the Forum to ThreadsActivity. Any other value
                    // opens ThreadlistActivity with the Forum, its fid and a "from" flag set to
                    // true.
                    if (forum.getHaschild() == 1) {
                        Intent it = new Intent(AllForumActivity.this, ThreadsActivity.class);
                        it.putExtra("forum", forum);
                        startActivity(it);
                    } else {
                        Intent it = new Intent(AllForumActivity.this, ThreadlistActivity.class);
                        it.putExtra("from", true);
                        it.putExtra("forum", forum);
                        it.putExtra("forumId", forum.getFid());
                        startActivity(it);
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        refreshData();
    }

    private void refreshData() {
        // The refresh flag must be set before execute, because the task reads this RefreshInfo
        // when it runs.
        refreshInfo.refresh = true;
        new GetSubForum(AllForumActivity.this, listView, refreshInfo, listAdapter).execute();
    }

    /**
     * Empties the adapter when the base class asks for cleanup; it is skipped if initView has not
     * yet created the adapter.
     */
    @Override
    protected void clean() {
        if (listAdapter != null) {
            listAdapter.clear();
        }
    }

    /**
     * Fetches forums off the main thread through the base list task. It reports back through
     * onAfterRefresh, or through onNetworkUnavailable when there is no connection.
     */
    private class GetSubForum extends BaseListAsyncTask<Forum> {

        public GetSubForum(Context context, PullToRefreshListView listView, RefreshInfo refreshInfo,
                           BaseListAdapter adapter) {
            super(context, listView, refreshInfo, adapter);
        }

        @Override
        public List<Forum> onDoInBackgroup() throws IOException {
            // DEFAULT requests the whole community list. KEYSEARCH sends the search text encoded
            // as gb2312 and passes page minus one, so page 1 goes out as 0. In the search branch,
            // JSON parse and illegal-state errors are printed and fall through to null. Any other
            // type value also returns null. IOException is passed on to the base task.
            if (type == DEFAULT)
                return RetrofitSingleton.create(BaseUrlService.class).getForumCommunity().execute().body();
            else if (type == KEYSEARCH)
                try {
                    return RetrofitSingleton.create(BaseUrlService.class).getForum(URLEncoder.encode(keyword_text.getEditableText().toString(),"gb2312"),listRefresh.page-1).execute().body();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<Forum> result) {
            // A null or empty result empties the list and shows the no-search-result image and
            // text. The list is cleared even when there is no no-data layout to show.
            if (result == null || result.size() <= 0) {
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
                if (nodata_layout == null)
                    return;
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata))
                        .setText(R.string.text_community_keysearch_nodata);

            } else {
                // With data, this only hides the no-data layout; the adapter is not touched here.
                if (nodata_layout == null)
                    return;
                nodata_layout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Unlike onAfterRefresh, this returns before clearing the list when there is no
            // no-data layout, so the old rows stay on screen.
            if (nodata_layout == null)
                return;
            listAdapter.clear();
            listAdapter.notifyDataSetChanged();
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata))
                    .setText(R.string.text_no_network_pull_down_refresh);
        }

    }
}
