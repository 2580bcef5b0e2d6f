/*
 * Lists the items of one forum id, fetched page by page with 20 rows per page, in a
 * pull-to-refresh list. A header pull runs refresh and a footer pull runs loadMore, and both start
 * a GetForumTask with the current forumId, refreshInfo, adapter and no-data layout. The forum id
 * comes from the "formId" argument when the view is built, or later from setForumId. setForumId
 * shows a list held in moduleMap when one exists, and otherwise loads from the service. The
 * no-data layout changes its image and text depending on whether the list is empty or the network
 * is down.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsWikiPurchaseAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.views.progressbutton.CircularProgressButton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FbsWikiPurchaseFragment extends BaseFragment {
    private PullToRefreshListView list_view;

    private FbsWikiPurchaseAdapter menuAdapter;
    private List<BkData.BkItem> forumList;
    private String forumId;
    private View noDataLayout;
    private TextView noDataText;
    private CircularProgressButton progressButton;

    private RefreshInfo refreshInfo = new RefreshInfo();

    /**
     * Looked up by forum id in setForumId. pageMap holds page numbers under the key forumId +
     * "page".
     */
    private Map<String, List<BkData.BkItem>> moduleMap = new HashMap<>();
    private Map<String, String> pageMap = new HashMap<>();
    private int page;

    public static FbsWikiPurchaseFragment newInstance() {
        return new FbsWikiPurchaseFragment();
    }

    public static FbsWikiPurchaseFragment newInstance(String forumId) {
        Bundle args = new Bundle();
        // The key "formId" must match the one read in initData.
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
        final View rootView = inflater.inflate(R.layout.fragment_fbs_wiki_purchase_module, container,
                false);
        // initView must run first, because initData uses list_view, noDataLayout and noDataText,
        // which initView sets.
        initView(rootView);
        initData();
        return rootView;
    }

    private void initData() {
        if (getArguments() != null)
            forumId = getArguments().getString("formId");

        // The adapter is null only the first time a view is built for this instance. When the view
        // is rebuilt later, the kept adapter is reattached and the header reset, and the no-data
        // layout is shown if it has no rows. Both paths then refresh.
        if (menuAdapter == null) {
            menuAdapter = new FbsWikiPurchaseAdapter(getActivity());
            // The page size is set only once, along with the adapter.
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
        refresh();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    private void refresh() {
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

    private void initView(View rootView) {
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        noDataText = (TextView) rootView.findViewById(R.id.tv_nodata);
        noDataText.setText("暂无内容");
        list_view = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        // Sets the background of the inner list view rather than of the pull-to-refresh wrapper.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WikiDetailNewActivity.class);
                // Passes the tapped row's news id, with "Purchase" as the analytics type.
                intent.putExtra("id", menuAdapter.getItem(position).getNews_id());
                intent.putExtra("analytics_type", "Purchase");
                startActivity(intent);
            }
        });

    }

    /**
     * Can only run after onCreateView, since setCityUI uses menuAdapter and noDataLayout, which
     * are set there.
     */
    public void setForumList(List<BkData.BkItem> forumList) {
        this.forumList = forumList;
        setCityUI();
    }

    /**
     * Always clears the adapter first, so a null or empty list ends with no rows and the no-data
     * layout shown.
     */
    private void setCityUI() {
        menuAdapter.clear();
        menuAdapter.notifyDataSetChanged();
        if (this.forumList != null && this.forumList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            menuAdapter.addAll(this.forumList);
            menuAdapter.notifyDataSetChanged();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText("暂无内容");
        }
    }

    /**
     * With a stored non-empty list for this id, the page is restored and the list shown without a
     * request. Otherwise it refreshes with the new id.
     */
    public void setForumId(String forumId) {
        this.forumId = forumId;
        List<BkData.BkItem> forumList = moduleMap.get(forumId);

        if (forumList != null && forumList.size() > 0) {
            try {
                // For forumId "7" the key is "7page". A missing or non-numeric value makes
                // parseInt throw, and page falls back to 1.
                page = Integer.parseInt(pageMap.get(forumId + "page"));
            } catch (Exception e) {
                e.printStackTrace();
                page = 1;
            }
            refreshInfo.setPage(page);
            setForumList(forumList);
        } else {
            refresh();
        }
    }


    private void loadData() {
        // Each task gets the current forumId, so a later setForumId does not change a request
        // already running.
        new GetForumTask(forumId, getActivity(), list_view, refreshInfo, menuAdapter, noDataLayout).execute();
    }

    class GetForumTask extends BaseListAsyncTask<BkData.BkItem> {
        /**
         * These fields hide the fragment's own forumId and noDataLayout, and the task uses the
         * values captured in its constructor.
         */
        private String forumId;
        private View noDataLayout;

        GetForumTask(String forumId, Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
                     BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter);
            this.forumId = forumId;
            this.noDataLayout = noDataView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<BkData.BkItem> onDoInBackgroup() throws IOException {
            FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
            Call<BaseRoot<BkData>> call = null;
            try {
                // The page number and page size come from the RefreshInfo given to the
                // constructor.
                call = service.getFbsBuyHouseProcess(forumId, listRefresh.page, listRefresh.getAvgpage());
                BaseRoot<BkData> result = call.execute().body();
                // Each level of the response is checked for null. Any null, or an IOException,
                // ends in returning null.
                if (result != null && result.getData() != null && result.getData().getLists() != null)
                    return result.getData().getLists();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onAfterRefresh(List<BkData.BkItem> v) {
            super.onAfterRefresh(v);
            // Only a refresh changes the no-data layout. An empty or failed load-more leaves the
            // rows and the layout as they were.
            if (listRefresh.isRefresh()) {
                if (v == null || v.isEmpty()) {
                    showNoData();
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
            }

        }

        @Override
        protected void onNetworkUnavailable() {
            // Does not call super, so only the fragment's network message is shown.
            showNetworkUnavailable();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The network message and the empty message share one layout, so each sets both the image and
     * the text. showNoData can then replace a network message left from an earlier failure.
     */
    private void showNetworkUnavailable() {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);
            ((ImageView) noDataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
            ((TextView) noDataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
        }
    }

    private void showNoData() {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);
            ((ImageView) noDataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
            ((TextView) noDataLayout.findViewById(R.id.tv_nodata)).setText("暂无内容");
        }
    }
}
