/*
 * Shows a pull-to-refresh news list for one tab, whose header data and paged article list come
 * from two separate background requests. A refresh launches both, and their callbacks fill the
 * adapter and report empty results to a shared strike counter. Two empty results within one
 * refresh replace the list with the full-screen no-data layout. Data loading starts on the first
 * visible pass, not at view creation, and later passes reuse the same adapter. Clicks open detail
 * screens for result, and on return only the clicked row is redrawn.
 */
package com.jalrarix.news.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.fangboshi.BaseLazyFragment;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewColumnNewsListBean;
import com.jalrarix.newhouse.model.NewNewsTabListBean;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsHomeNewActivity;
import com.jalrarix.news.adapter.NewsNewAdapter;
import com.jalrarix.news.adapter.NewsRecyclerViewAdapter;
import com.jalrarix.news.holder.NewsHeaderProxy;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.List;

public class NewsRefreshFragment extends BaseLazyFragment implements NewsHeaderProxy {

    /**
     * Request code for a detail opened from the article list; the result redraws the row at
     * clickNewestPosition + 1.
     */
    public static final int REQUEST_CODE_LATEST_NEWS_DETAIL = 0x101;
    /**
     * Request code for a detail opened from the header; the result redraws the row stored by
     * startActivitFromHeader.
     */
    public static final int REQUEST_CODE_RECOMMEND_DETAIL = 0x102;

    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView         recyclerView;
    private View                 nodata_layout;

    private RefreshHandler         refreshHandler;
    private NewsNewAdapter         adapter;
    private GetNewsTask            getNewsTask;
    private GetHeadDataTask        getDataTask;
    /**
     * Passed both to the adapter and to NewsUtils when building the detail intent.
     */
    private int                    channel        = 1;

    private int index;
    private String label;
    private String tabName;
    /**
     * Makes the page-render analytics event fire only for the first completed refresh, timed from
     * rStartTime set in initView.
     */
    private boolean isFirst               = true;
    /**
     * Counts empty results since the last refresh reset: the header task adds one on type "1" and
     * the list task on type "2".
     */
    private int     nodataCount           = 0;    // 两次没数据就隐藏列表
    private int    clickNewestPosition;

    private String rStartTime;
    private String rEndTime;

    public static NewsRefreshFragment newInstance(int index, String label, String tabName) {
        // Throws only when all three arguments are missing together; any one valid value is enough
        // to build the fragment.
        if(index < 0 && TextUtils.isEmpty(label) && TextUtils.isEmpty(tabName))
            throw new RuntimeException("wrong type");
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("label", label);
        bundle.putString("tab_name", tabName);

        NewsRefreshFragment fragment = new NewsRefreshFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loading is deferred to the first time the user sees the fragment, so tabs that are never
     * opened send no requests.
     */
    protected void onFirstUserVisible(Bundle savedInstanceState) {
        initData();
    }

    @Override
    protected void initView() {
        View rootView = getView();
        if (rootView == null) return;
        isFirst = true;
        // Start timestamp for the render analytics, closed by the first refresh callback.
        rStartTime = System.currentTimeMillis() + "";
        nodata_layout = rootView.findViewById(R.id.nodata_layout);
        ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
        ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_news_nodata);
        initPullToRefresh(rootView);
        initRecyclerView(rootView);
    }

    //城市改变 重新刷新数据
    public void onCityChange(OnCityChange onCityChange) {
        // The requests read the city key from CityManager at call time, so a plain refresh fetches
        // the new city's data.
        refreshData();
    }

    private void initPullToRefresh(View rootView) {
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(com.jalrarix.library.R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener=new LoadStateListener() {
            @Override
            public void load() {
                // A pull gesture runs the same refresh path as a city change: the strike count is
                // reset and both requests are restarted.
                refreshData();
            }

            @Override
            public void onPull(int loadState, int pullState, boolean layoutVisible) {

            }
        };
        refreshHandler= RefreshUtils.createCommonRefresh(getActivity(),pullToRefreshLayout,loadStateListener,true);
    }

    private void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(com.jalrarix.library.R.id.recent_comment_recycler_view);
        CatchLinearLayoutManager systemLnearLayoutManager=new CatchLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(systemLnearLayoutManager);
    }

    /**
     * Must run after initView, because both branches use recyclerView and pullToRefreshLayout.
     */
    private void initData() {
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            label = getArguments().getString("label");
            tabName = getArguments().getString("tab_name");
        }
        if (adapter == null) {
            adapter = createNewestAdapter();
            recyclerView.setAdapter(adapter);
            // The manual refresh fires the load listener, which calls refreshData and starts both
            // requests.
            pullToRefreshLayout.manualRefresh();
        }else{
            recyclerView.setAdapter(adapter);
            if(adapter.getAdapterItemCount() == 0){
                // Restores the existing empty state without adding a new strike.
                nodataCount--;
                setOutNoData("2");
            }else{
                nodata_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adapter != null){
            adapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adapter != null){
            adapter.onPause();
        }
    }

    @Override
    protected boolean isBindDataWithInvisibleView(Bundle savedInstanceState) {
        // Once an adapter exists, the base class may bind data even while the view is hidden,
        // because the list can simply be reattached.
        return adapter != null;
    }

    private NewsNewAdapter createNewestAdapter() {
        // Assigns the field as well as returning it, because the listeners below read the field.
        adapter = new NewsNewAdapter(getActivity(), true, true, this, tabName);
        adapter.setLabel(label);
        adapter.setChannel(channel);
        adapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more and reload both fetch the next page without resetting the list;
                // refreshing is left to the pull gesture.
                loadData(false);
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores clicks outside the data range, for example a position that is no longer
                // there after the data changed.
                if (adapter.getAdapterItemCount() <= 0 || position < 0 || position >= adapter.getAdapterItemCount()) {
                    return;
                }
                // Remembered so that onActivityResult can redraw this row after the detail screen
                // returns.
                clickNewestPosition = position;
                News newsBean = adapter.getItem(position);
                if (getActivity() instanceof NewsHomeNewActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsHomeNewActivity", "Newslist-NewInformation-Click", null, newsBean.getN_type());
                }

                Intent intent = NewsUtils.getActivityIntent(getActivity(), newsBean, channel);
                // NewsUtils may return no intent for some items, in which case the click does
                // nothing further.
                if (intent != null) {
                    startActivityForResult(intent,REQUEST_CODE_LATEST_NEWS_DETAIL);
                }
            }
        });
        adapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadData(false);
            }
        });
        return adapter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news_refresh;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops in-flight requests so that their callbacks do not touch views or the adapter after
        // the fragment is gone.
        if(getNewsTask != null && !getNewsTask.isCancelled()){
            getNewsTask.cancel(true);
        }
        if(getDataTask != null && !getDataTask.isCancelled()){
            getDataTask.cancel(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_LATEST_NEWS_DETAIL){
            // The data index is shifted by one to get the adapter position; for example, a click
            // on item 3 redraws row 4, and only if 4 < getItemCount().
            if (adapter != null && clickNewestPosition >= 0 && clickNewestPosition + 1 < adapter.getItemCount()) {
                adapter.notifyItemChanged(clickNewestPosition + 1);
            }
        }else if (requestCode == REQUEST_CODE_RECOMMEND_DETAIL){
            // Uses the header adapter and position captured by startActivitFromHeader, not the
            // list adapter.
            if (newsRecyclerViewAdapter != null && clickPosition >= 0 && clickPosition < newsRecyclerViewAdapter.getItemCount()) {
                newsRecyclerViewAdapter.notifyItemChanged(clickPosition);
            }
        }
    }

    /**
     * 刷新数据.
     */
    private void refreshData() {
        // With no activity, only the spinner is stopped, so a pull does not hang in the loading
        // state.
        if (getActivity() == null){
            refreshHandler.loadFinished();
            return;
        }
        if (adapter == null) return;
        // Resets the strikes, so this refresh's two requests decide on their own whether the
        // no-data layout appears.
        nodataCount = 0;
        loadNetData();
        loadData(true);
    }

    private void loadNetData() {
        // Cancels any previous header request so that only one is in flight and an older response
        // cannot overwrite the newer one.
        if(getDataTask != null && !getDataTask.isCancelled()){
            getDataTask.cancel(true);
        }
        getDataTask = new GetHeadDataTask(getActivity());
        getDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadData(boolean isRefresh) {
        // Same rule for the list request; the callbacks null the field when they finish.
        if(getNewsTask != null && !getNewsTask.isCancelled()){
            getNewsTask.cancel(true);
        }
        getNewsTask = new GetNewsTask(getActivity(), isRefresh);
        getNewsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private int clickPosition;
    private NewsRecyclerViewAdapter newsRecyclerViewAdapter;
    @Override
    public void startActivitFromHeader(Intent intent, int requestCode, int clickPosition, NewsRecyclerViewAdapter newsRecyclerViewAdapter) {
        // Stored for onActivityResult, because the header adapter is not otherwise held by this
        // fragment.
        this.clickPosition = clickPosition;
        this.newsRecyclerViewAdapter = newsRecyclerViewAdapter;
        startActivityForResult(intent, requestCode);
    }

    /**
     * The paging task is given the list adapter, and isNew is true for a refresh and false for
     * load-more.
     */
    class GetNewsTask extends PagingRecyclerTask<News> {

        GetNewsTask(Context context, boolean isNew) {
            super(context, isNew, adapter);
        }

        @Override
        protected BaseRoot<List<News>> onRequest(int currentPage, int pageSize) throws Exception {
            try {
                BaseRoot<NewColumnNewsListBean> baseRoot = (BaseRoot) RetrofitSingleton.create(BaseUrlService.class)
                        .getLabelNewsList(CityManager.getInstance().getCityKey(), label, "1", currentPage, pageSize, "", "").execute().body();
                if (baseRoot == null)
                    return null;
                BaseRoot<List<News>> baseNewColumnNewsList=new BaseRoot<>();
                baseNewColumnNewsList.setResult(baseRoot.getResult());
                baseNewColumnNewsList.setMsg(baseRoot.getMsg());
                if (baseRoot.getData()!=null){
                    baseNewColumnNewsList.setData(baseRoot.getData().getList());
                }
                return baseNewColumnNewsList;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected PagingTaskCallback<News> onCreateCallback() {
            return new com.jalrarix.library.task.PagingRecyclerTask.PagingTaskCallback<News>() {
                @Override
                public void onFailed(boolean isNew, Exception mException) {
                    // Only a refresh updates the spinner and the empty state; a failed load-more
                    // just clears the task field.
                    if (isNew){
                        if (isFirst) {
                            rEndTime = System.currentTimeMillis() + "";
                            if (getActivity() instanceof NewsHomeNewActivity) {
                                AnalyticsAgent.onPageRender("com.jalrarix.newhouse.ui.news.NewsHomeNewActivity", rStartTime, rEndTime);
                            }
                            isFirst = false;
                        }
                        refreshHandler.loadFinished();
                        // Existing rows are kept when the refresh fails; the empty strike is
                        // counted only when the list has no items.
                        if (adapter.getAdapterItemCount() > 0) {
                            nodata_layout.setVisibility(View.GONE);
                            adapter.setNoDataViewGone();
                        } else {
                            setOutNoData("2");
                        }
                    }
                    getNewsTask = null;
                }

                @Override
                public void onSuccess(boolean isNew, BaseRoot<List<News>> result) {
                    if (isNew){
                        if (isFirst) {
                            rEndTime = System.currentTimeMillis() + "";
                            if (getActivity() instanceof NewsHomeNewActivity) {
                                AnalyticsAgent.onPageRender("com.jalrarix.newhouse.ui.news.NewsHomeNewActivity", rStartTime, rEndTime);
                            }
                            isFirst = false;
                        }
                        refreshHandler.loadFinished();
                        if (adapter.getAdapterItemCount() > 0) {
                            nodata_layout.setVisibility(View.GONE);
                            adapter.setNoDataViewGone();
                        } else {
                            setOutNoData("2");
                        }
                        // The list is redrawn only for a refresh result; load-more results are not
                        // redrawn here.
                        adapter.notifyDataSetChanged();
                    }
                    getNewsTask = null;
                }
            };
        }
    }

    /**
     * Fetches the header sections for this tab index and reports an empty or failed result as a
     * type "1" strike.
     */
    private class GetHeadDataTask extends CommonAsyncTask<NewNewsTabListBean> {
        GetHeadDataTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(NewNewsTabListBean newsTabListResponse) {
            if (newsTabListResponse != null) {
                // Header data is applied before the emptiness check, so an empty response still
                // clears the old header content.
                adapter.setHeaderData(newsTabListResponse);
                adapter.setNoDataViewGone();
                adapter.notifyDataSetChanged();
                // The header counts as empty when the list object is missing or when all four
                // sections (choice, slide, ad and recommend) are null or empty.
                if(newsTabListResponse.getList() == null || ((newsTabListResponse.getList().getChoice() == null || newsTabListResponse.getList().getChoice().isEmpty())
                        &&(newsTabListResponse.getList().getSlide() == null || newsTabListResponse.getList().getSlide().isEmpty())
                        &&(newsTabListResponse.getList().getAd() == null || newsTabListResponse.getList().getAd().isEmpty())
                        &&(newsTabListResponse.getList().getRecommend() == null || newsTabListResponse.getList().getRecommend().isEmpty()))){
                    setOutNoData("1");
                }
            } else {
                // A null result covers both a failed request and a response whose result code is
                // not 1.
                Toast.makeText(getActivity(), R.string.msg_load_error, Toast.LENGTH_SHORT).show();
                setOutNoData("1");
            }
            getDataTask = null;
        }

        @Override
        public NewNewsTabListBean onDoInBackgroup() throws IOException {
            try {
                BaseRoot<NewNewsTabListBean> baseRoot = (BaseRoot) RetrofitSingleton.create(BaseUrlService.class)
                        .getNewsTabList(CityManager.getInstance().getCityKey(), index).execute().body();
                // Accepts data only when the result code is 1; anything else becomes null and
                // takes the error branch above.
                if (baseRoot != null && baseRoot.getData()!=null && baseRoot.getResult() == 1) {
                    return baseRoot.getData();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            // Each failure hook also counts a header strike, so a failed header plus an empty list
            // still reaches two.
            setOutNoData("1");
        }

        @Override
        protected void onDialogCancel() {
            // Closes the host activity when its dialog is cancelled.
            getActivity().finish();
            setOutNoData("1");
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            setOutNoData("1");
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            setOutNoData("1");
        }
    }

    /**
     * 两次没数据 就隐藏所有布局 只显示无数据布局
     * @param nodataType 哪个地方无数据 1代表头部数据 2代表新闻列表
     */
    private void setOutNoData(String nodataType){
        // Worked case: the header comes back empty (count 1), so the header stays visible and the
        // newest title may be hidden. If the list is then also empty (count 2), only the
        // full-screen no-data layout remains.
        nodataCount ++;
        if(nodataCount == 2){
            nodata_layout.setVisibility(View.VISIBLE);
            adapter.setHeaderViewGone();
        }else{
            nodata_layout.setVisibility(View.GONE);
            adapter.setHeaderViewVisible();
            // A list-only empty state shows the adapter's inner no-data view beneath the header.
            if("2".equals(nodataType))
                adapter.setNoDataViewVisible();
            if("1".equals(nodataType)){
                // For this one tab name or label, an empty header also hides the newest-section
                // title.
                if("直击".equals(tabName) || "/xfzx/zhiji/".equals(label))
                    adapter.setNewestTvGone();
            }
        }
    }

}
