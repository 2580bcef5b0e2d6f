/*
 * Runs a keyword search over news and shows the results in a pull-to-refresh list.
 * KeyWordSearchToolNew drives the search bar and keyword popup and hands each search to
 * mSearchListener. The listener stores the trimmed keyword, clears the adapter, attaches the
 * adapter and the refresh listener, and starts a SearchNewsTask. The task fetches one page in the
 * background using the city key, the paging values and the keyword, then switches between the list
 * and a no-data view. The keyword, the adapter and mRefreshInfo are shared by the listener, the
 * pull callbacks and every task. In mRefreshInfo the refresh flag tells a fresh search apart from
 * a request for more results.
 */
package com.jalrarix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewColumnNewsListBean;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.NewsAdapter;
import com.jalrarix.news.tools.KeyWordSearchToolNew;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.List;

/**
 * 资讯搜索
 */
public class NewsSearchNewActivity extends BaseCompatActivity
{
    /**
     * Created with the activity on the main thread, so the delayed keyboard request posted to it
     * in initView also runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    private InputMethodManager imm = null;
    private PullToRefreshListView mResultList;
    private NewsAdapter mAdapter;
    /**
     * Paging state shared by every SearchNewsTask. Its refresh flag is set to true by a new search
     * or a header pull, and to false by a footer pull.
     */
    private RefreshInfo mRefreshInfo = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle savedInstanceState)
    {
        setContentView(LayoutInflater.from(this).inflate(R.layout.news_search_new, null));
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Built in initView. Its popup is shown when the screen opens, shown again when the input is
     * cleared, and dismissed once a search starts.
     */
    private KeyWordSearchToolNew mKeySearch;


    @Override
    protected void initView()
    {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final EditText input = (EditText) findViewById(R.id.keyword_text);
        ((HeadNavigateViewNew) findViewById(R.id.head_view)).getBtn_left().setOnClickListener((v) -> {
            finish();
        });
        // The search bar and the popup layout are tied to mSearchListener. That listener reads the
        // keyword from the "keywords" extra of the Intent it receives.
        mKeySearch = new KeyWordSearchToolNew(this, findViewById(R.id.search_bar_layout), findViewById(R.id.pop_keysearch_layout), "news_search", 9, mSearchListener);
        mKeySearch.preparedCreate();
        mKeySearch.popShow();

        // The clear button empties the field, reopens the keyword popup and brings focus and the
        // soft keyboard back, so a new search can be typed at once.
        findViewById(R.id.ico_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                input.setText("");
                mKeySearch.popShow();
                input.requestFocus();
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        input.requestFocus();
        // Showing the keyboard is delayed by 500 ms because a request made before the window has
        // focus may be ignored.
        mHandler.postDelayed(() -> {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }, 500);
        mResultList = (PullToRefreshListView) findViewById(R.id.searchList);
        mResultList.setOnItemClickListener(mOnItemClickListener);
        // The adapter is not attached here. doSearch attaches it together with the refresh
        // listener, so before the first search the list has no adapter and no pull callbacks.
        mAdapter = new NewsAdapter(this);
    }

    @Override
    protected void initData()
    {

    }

    /**
     * Read by the background request and by the search analytics in onAfterRefresh, so it must be
     * set before each task starts.
     */
    private String keyword = "";

    /**
     * 搜索键盘与recentlist逻辑
     */
    protected KeyWordSearchToolNew.SearchListener mSearchListener = new KeyWordSearchToolNew.SearchListener()
    {
        @Override
        public void doSearch(Intent intent)
        {
            // Old results are cleared first, so results from a previous keyword never show above
            // the new ones.
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            keyword = intent.getExtras().getString("keywords");
            if (!TextUtils.isEmpty(keyword))
            {
                // Only a non-empty keyword is trimmed and written back to the field. For example "
                // villa " is searched as "villa" and the field shows "villa".
                keyword = keyword.trim();
                ((TextView) findViewById(R.id.keyword_text)).setText(keyword);
            }
            // 该行代码是为了隐藏输入法
            imm.hideSoftInputFromWindow(NewsSearchNewActivity.this
                    .getCurrentFocus().getApplicationWindowToken(), 0);
            // Marks this as a fresh search, so an empty result shows the no-data view instead of
            // keeping an empty list.
            mRefreshInfo.refresh = true;
            mResultList.setAdapter(mAdapter);
            mResultList.setOnRefreshListener(mOnRefreshListener);
            CorePreferences.DEBUG("Search listener triggered. key: " + keyword);
            (new SearchNewsTask(NewsSearchNewActivity.this, mResultList, mRefreshInfo, mAdapter)).execute();
            // The popup is dismissed after the task has been started.
            mKeySearch.popDismiss();
            EditText editText = (EditText) findViewById(R.id.keyword_text);
            // Puts the cursor after the echoed keyword so further typing appends to it.
            editText.setSelection(editText.getText().length());

        }
    };

    protected AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            News bean = mAdapter.getItem(position);
            // Only a non-null item opens a screen, and only when NewsUtils gives back an Intent
            // for it.
            if (null != bean)
            {
                Intent intent = NewsUtils.getActivityIntent(NewsSearchNewActivity.this, bean, -1);
                if (intent != null) {
                    NewsSearchNewActivity.this.startActivity(intent);
                }
            }
        }
    };

    /**
     * A header pull clears the list and searches the same keyword again as a fresh search. A
     * footer pull keeps the loaded items and runs with refresh set to false.
     */
    protected PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener()
    {

        @Override
        public void onHeaderRefresh()
        {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            mRefreshInfo.refresh = true;
            (new SearchNewsTask(NewsSearchNewActivity.this, mResultList, mRefreshInfo, mAdapter)).execute();
        }


        @Override
        public void onFooterRefresh()
        {
            mRefreshInfo.refresh = false;
            (new SearchNewsTask(NewsSearchNewActivity.this, mResultList, mRefreshInfo, mAdapter)).execute();
        }
    };

    @Override
    protected void pageResume()
    {
        // Records a page view keyed by this activity's hash code, using the global page counter
        // and incrementing it.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.NewsSearchNewActivity", null, BaseApplicationLike.pageNation++));
    }

    /**
     * List task bound to this activity's list, paging state and adapter. It reads the outer
     * keyword when it runs, not when it is created.
     */
    private class SearchNewsTask extends BaseListAsyncTask<News>
    {

        SearchNewsTask(Context context, PullToRefreshListView mListView, RefreshInfo mRefreshInfo, BaseListAdapter<?> mAdapter)
        {
            super(context, mListView, mRefreshInfo, mAdapter);
        }

        @Override
        public List<News> onDoInBackgroup() throws IOException
        {
            // The request runs synchronously with execute(), so it blocks the background thread.
            // Any exception, missing body or missing data ends in a null result.
            try
            {
                // Arguments in order: the current city key, an empty string, "1", the page number
                // and page size from listRefresh, the keyword, and an empty string.
                BaseRoot<NewColumnNewsListBean> root = RetrofitSingleton.create(BaseUrlService.class)
                        .getLabelNewsList(CityManager.getInstance().getCityKey(),
                                "",
                                "1",
                                listRefresh.getPage(),
                                listRefresh.getAvgpage(),
                                keyword, "")
                        .execute().body();
                if (root != null && root.getData() != null)
                {
                    return root.getData().getList();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(final List<News> list)
        {
            // Skips the UI update when the list view is gone.
            if (null == mResultList)
            {
                return;
            }
            if (list != null)
            {
                // The result count is logged as a string with the constant "4", and only when the
                // request returned a list.
                AnalyticsAgent.onSearch(keyword, "4", list.size() + "");
            }
            final View noDataLayout = findViewById(R.id.nodata_layout);
            // A null result and an empty list on a refresh show the no-data view in place of the
            // list; an empty next page keeps the loaded results.
            if ((null == list || list.size() <= 0) && mRefreshInfo.refresh)
            {
                noDataLayout.setVisibility(View.VISIBLE);
                mResultList.setVisibility(View.GONE);
                ((ImageView) noDataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) noDataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_news_serach_nodata);
            } else
            {
                noDataLayout.setVisibility(View.GONE);
                mResultList.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Also clears the loaded results, so the no-network image and message replace the list
         * completely.
         */
        @Override
        protected void onNetworkUnavailable()
        {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            View noDataLayout = findViewById(R.id.nodata_layout);
            noDataLayout.setVisibility(View.VISIBLE);
            mResultList.setVisibility(View.GONE);
            ((ImageView) noDataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) noDataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
        }

    }

    @Override
    public void finish()
    {
        super.finish();
    }

}
