/*
 * Shows a pull-to-refresh list of purchase-guide items for one forum id, fetched page by page from
 * a Retrofit service. Tapping an item opens one of two detail screens, chosen by the item's type.
 * onCreateView inflates the layout, wires the list listeners in initView, and then has initData
 * read the forum id from the arguments, attach the adapter and trigger a first refresh. Pull-down
 * and pull-up both go through loadData, which builds a GetForumTask that shares this fragment's
 * RefreshInfo, adapter and no-data layout. The refresh flag set just before the task runs is read
 * back in onAfterRefresh to decide whether the placeholder is updated.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.fangboshi.adpter.FbsWikiPurchaseAdapter;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.views.progressbutton.CircularProgressButton;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FbsWikiPurchaseFragment extends BaseFragment {

    private PullToRefreshListView list_view;
    private FbsWikiPurchaseAdapter menuAdapter;
    private View noDataLayout;
    private TextView noDataText;
    /**
     * Shared with every GetForumTask: its page and avgpage are sent as the page number and page
     * size, and its refresh flag separates a header refresh from a footer load.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    private List<BkData.BkItem> forumList;
    /**
     * Per-forum cache of item lists that setForumId reads; pageMap pairs with it, storing a page
     * number as a string under the forum id followed by "page".
     */
    private Map<String, List<BkData.BkItem>> moduleMap = new HashMap<>();
    private Map<String, String> pageMap = new HashMap<>();
    private String forumId;
    private int page;
    private CircularProgressButton progressButton;

    public static FbsWikiPurchaseFragment newInstance() {
        return new FbsWikiPurchaseFragment();
    }

    /**
     * The id is stored under "formId", the same key initData reads back; the no-argument factory
     * leaves forumId null until setForumId is called.
     */
    public static FbsWikiPurchaseFragment newInstance(String forumId) {
        Bundle args = new Bundle();
        args.putString("formId", forumId);
        FbsWikiPurchaseFragment fragment = new FbsWikiPurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fbs_wiki_purchase_module, container, false);
        // initView must run before initData, because initData uses list_view, noDataLayout and
        // noDataText.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        if (getArguments() != null) {
            forumId = getArguments().getString("formId");
        }
        // The adapter field outlives the view when the fragment instance is kept, so on a
        // recreated view the else branch reattaches it to the new list view, resets the header and
        // shows the empty message if it has no rows; the page size of 20 is set only on first
        // creation.
        if (menuAdapter == null) {
            menuAdapter = new FbsWikiPurchaseAdapter(getActivity());
            refreshInfo.setAvgpage(20);
            list_view.setAdapter(menuAdapter);
        } else {
            list_view.setAdapter(menuAdapter);
            list_view.getHeaderLayout().reset();
            if (menuAdapter.getCount() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText("暂无内容");
            }
        }
        // Both branches end in a refresh, so every onCreateView triggers a new request.
        refresh();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void refresh() {
        // The flag must be set before loadData, because the task created there reads it from the
        // same RefreshInfo.
        refreshInfo.refresh = true;
        loadData();
    }

    private void loadMore() {
        refreshInfo.refresh = false;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        noDataLayout = view.findViewById(R.id.no_data_layout);
        noDataText = view.findViewById(R.id.tv_nodata);
        noDataText.setText("暂无内容");
        list_view = view.findViewById(R.id.list_view);
        list_view.getActureListView().setBackgroundColor(getResources().getColor(R.color.White));
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refresh();
            }

            @Override
            public void onFooterRefresh() {
                loadMore();
            }
        });

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The clicked position is passed unchanged to the adapter to look up the item.
                BkData.BkItem item = menuAdapter.getItem(position);
                Intent intent;
                // Only "image" and "topic" items go to NewsDispatchActivity; every other type,
                // including a null n_type, opens WikiDetailNewActivity tagged with analytics type
                // "Purchase".
                if ("image".equals(item.getN_type()) || "topic".equals(item.getN_type())) {
                    intent = new Intent(getActivity(), NewsDispatchActivity.class);
                    intent.putExtra("id", item.getNews_id());
                } else {
                    intent = new Intent(getActivity(), WikiDetailNewActivity.class);
                    intent.putExtra("id", item.getNews_id());
                    intent.putExtra("analytics_type", "Purchase");
                }
                startActivity(intent);
            }
        });

    }

    public void setForumList(List<BkData.BkItem> list) {
        this.forumList = list;
        setCityUI();
    }

    private void setCityUI() {
        // The adapter is cleared first, so a null or empty list leaves it empty and shows the
        // placeholder instead.
        menuAdapter.clear();
        menuAdapter.notifyDataSetChanged();
        if (null != forumList && forumList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            menuAdapter.addAll(forumList);
            menuAdapter.notifyDataSetChanged();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText("暂无内容");
        }
    }

    /**
     * A forum with a non-empty cached list is shown from the cache with its saved page restored;
     * otherwise a refresh fetches it. For example, with no "12page" entry, parseInt receives null
     * and throws, so page falls back to 1.
     */
    public void setForumId(String forumId) {
        this.forumId = forumId;
        List<BkData.BkItem> list = moduleMap.get(forumId);
        if (null != list && list.size() > 0) {
            try {
                page = Integer.parseInt(pageMap.get(forumId + "page"));
            } catch (Exception e) {
                page = 1;
                e.printStackTrace();
            }
            refreshInfo.setPage(page);
            setForumList(list);
        } else {
            refresh();
        }
    }

    private void loadData() {
        // A new task is built on each call and captures the forumId current at that moment.
        GetForumTask getNewsTask = new GetForumTask(forumId, getActivity(), list_view, refreshInfo, menuAdapter, noDataLayout);
        getNewsTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showNetworkUnavailable() {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);
            ((ImageView) noDataLayout.findViewById(R.id.iv_nodata))
                    .setImageResource(R.drawable.ico_nodata);
            ((TextView) noDataLayout.findViewById(R.id.tv_nodata))
                    .setText(R.string.text_no_network_pull_down_refresh);
        }
    }

    private void showNoData() {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);
            ((ImageView) noDataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
            ((TextView) noDataLayout.findViewById(R.id.tv_nodata)).setText("暂无内容");
        }
    }

    class GetForumTask extends BaseListAsyncTask<BkData.BkItem> {
        private String forumId;
        private View noDataLayout;

        GetForumTask(String forumId, Context context, PullToRefreshListView listView, RefreshInfo refreshInfo, BaseListAdapter listAdapter, View noDataLayout) {
            super(context, listView, refreshInfo, listAdapter);
            this.forumId = forumId;
            this.noDataLayout = noDataLayout;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<BkData.BkItem> onDoInBackgroup() throws IOException {
            try {
                // Sends the forum id, the current city key, the page and the page size, and runs
                // the call synchronously on the task's background thread.
                BaseRoot<BkData> result = RetrofitSingleton.create(FbsNewUrlService.class).getFbsBuyHouseProcessGuide(forumId, CityManager.getInstance().getCityKey(), listRefresh.page, listRefresh.getAvgpage()).execute().body();
                // A missing body, data object or list yields null, the same result as an
                // IOException.
                if (result != null && result.getData() != null && result.getData().getLists() != null) {
                    return result.getData().getLists();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }

        @Override
        protected void onAfterRefresh(List<BkData.BkItem> result) {
            super.onAfterRefresh(result);
            // Only a header refresh updates the placeholder; after a footer load it is left as it
            // was.
            if (listRefresh.isRefresh()) {
                if (result == null || result.isEmpty()) {
                    FbsWikiPurchaseFragment.this.showNoData();
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Delegates to the fragment so the placeholder shows the no-network image and the
            // pull-to-refresh hint.
            FbsWikiPurchaseFragment.this.showNetworkUnavailable();
        }
    }
}
