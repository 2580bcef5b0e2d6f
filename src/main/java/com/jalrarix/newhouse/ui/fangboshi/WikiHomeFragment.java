/*
 * Shows a pull-to-refresh list of wiki home items fetched from FbsNewUrlService.getFbsWikiHome on
 * a background task and bound to WikiHomeAdapter. The first onCreateView inflates and initialises
 * the view once. initView sets up the list, then the refresh layout, then starts the first
 * refresh. A pull-to-refresh load goes through refresh and loadData to GetWikiHomeTask, whose
 * result either feeds bindData or shows the no-data layout. bkData holds the last bound result, so
 * a later failed load knows whether content is already on screen.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.WikiHomeAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.news.NewsDispatchActivity;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;

import retrofit2.Call;

public class WikiHomeFragment extends BaseFragment{
    private final static String TAG = "WikiHomeFragment";
    private final static boolean DEBUG = false;

    public static WikiHomeFragment newInstance() {
        return new WikiHomeFragment();
    }

    private View rootView;
    private View noDataLayout;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private WikiHomeAdapter wikiHomeAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so setup and the first refresh run only once per fragment
        // instance.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fangboshi_qa_home, container, false);
            initView(rootView);
        } else{
            // reuse the cached view: detach it from its old parent first
            ViewGroup p = (ViewGroup)rootView.getParent();
            // A View can have only one parent, so the cached view is detached from its old
            // container before it is returned for reattachment.
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void initView(View rootView) {
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        TextView tv_nodata = (TextView)rootView.findViewById(R.id.tv_nodata);
        tv_nodata.setText("暂无内容");
        // Order matters: the adapter must exist before data is bound, and initData uses the
        // pullToRefreshLayout that initPullToRefresh assigns.
        initRecyclerView(rootView);
        initPullToRefresh(rootView);
        initData();
    }

    private void initData() {
        pullToRefreshLayout.manualRefresh();
    }



    private void initRecyclerView(View rootView) {
        wikiHomeAdapter = new WikiHomeAdapter(getActivity());
        wikiHomeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-jxbk", null, null);
                BkData.BkItem item = (BkData.BkItem) wikiHomeAdapter.getItem(position);
                // is_fbs is checked first, so an item with both flags set opens the request-detail
                // screen. An item with neither flag set falls through to the general news screen.
                if (item.getIs_fbs() != 0) {
                    // This branch passes the id as "intent_id" with from="detail", while the wiki
                    // branch uses "id" with from="wiki". Each target reads its own keys.
                    Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                    intent.putExtra("intent_id", item.getNews_id());
                    intent.putExtra("from", "detail");
                    getActivity().startActivity(intent);

                } else if (item.getIs_bk() != 0) {
                    Intent intent3 = new Intent(getActivity(), WikiDetailNewActivity.class);
                    intent3.putExtra("id", item.getNews_id());
                    intent3.putExtra("from", "wiki");
                    startActivity(intent3);
                } else {
                    Intent intent = new Intent(getActivity(), NewsDispatchActivity.class);
                    intent.putExtra("id", item.getNews_id());
                    getActivity().startActivity(intent);
                }

            }
        });
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(wikiHomeAdapter);
    }

    private void initPullToRefresh(View rootView) {
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void onPull(int current, int required, boolean canRefresh) {

            }

            @Override
            public void load() {
                // Each pull, and the initial manual refresh, starts a fresh network load.
                refresh();
            }
        };
        // Kept in a field so the background task can call loadFinished on it when a load ends.
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(),pullToRefreshLayout,loadStateListener,true);
    }

    private void refresh() {
        loadData();
    }
    private GetWikiHomeTask getWikiHomeTask;
    private void loadData() {
        // A new task object is made for every load. The field only refers to the most recent one.
        getWikiHomeTask = new GetWikiHomeTask(getActivity());
        getWikiHomeTask.execute();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private BkData bkData;
    private void bindData(BkData bkData) {
        // The result is stored before the adapter is updated, so a failed refresh after this point
        // leaves the no-data layout hidden.
        this.bkData = bkData;
        wikiHomeAdapter.setFbsWikiHome(bkData);
        wikiHomeAdapter.setDataList(bkData.getBkList());
        wikiHomeAdapter.notifyDataSetChanged();
    }

    private class GetWikiHomeTask extends BaseAsyncTask<BaseRoot<BkData>> {
        public GetWikiHomeTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<BkData> baseRoot) {
            // Called before the result is checked, so the refresh state ends on success and on
            // failure alike.
            refreshHandler.loadFinished();
            // Only a result code of 1 counts as success. A null body or any other code goes to the
            // failure branch.
            if(baseRoot!=null && 1==baseRoot.getResult()){
                noDataLayout.setVisibility(View.GONE);
                bindData(baseRoot.getData());
            } else {
                // A failure shows the no-data layout only when nothing was ever bound, so earlier
                // content stays visible after a failed refresh.
                if(WikiHomeFragment.this.bkData==null){
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public BaseRoot<BkData> onDoInBackground() throws Exception {
            BaseRoot<BkData> vr = null;
            try{
                FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
                Call<BaseRoot<BkData>> call = service.getFbsWikiHome();
                vr = call.execute().body();
                if (vr == null){
                    vr = null;
                }
            }catch (IOException e){
                e.printStackTrace();
                vr= null;
            }

            return vr;
        }

        @Override
        protected void onException(Exception e) {
            // This handler shows the no-data layout even when earlier data is bound, unlike the
            // failure branch in onAfterDoInBackground. It also shows a load-error toast.
            noDataLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context,R.string.load_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in onCreateView, which runs before onResume. Both lifecycle calls
        // are passed on to it.
        wikiHomeAdapter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        wikiHomeAdapter.onPause();
    }
}
