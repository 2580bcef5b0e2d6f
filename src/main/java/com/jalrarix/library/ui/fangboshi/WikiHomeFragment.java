/*
 * Shows a pull-to-refresh list of wiki items loaded from a Retrofit service, keeping the last
 * loaded result on screen. onCreateView caches the root view and rebuilds it only when the city
 * key has changed since the previous call. initView wires the empty-state view, the list and the
 * refresh layout, then starts a refresh. The listener's load() then runs refresh, then loadData,
 * then GetWikiHomeTask. The task fetches in the background, ends the refresh indicator and either
 * binds the data or shows the empty state.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.WikiHomeAdapter;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;

import retrofit2.Response;

public class WikiHomeFragment extends BaseFragment {
    private static final String TAG = "WikiHomeFragment";
    private static final boolean DEBUG = false;
    private String cityKey;
    private View rootView;
    private PullToRefreshLayout pullToRefreshLayout;
    private View noDataLayout;
    private WikiHomeAdapter wikiHomeAdapter;
    private RefreshHandler refreshHandler;
    private GetWikiHomeTask getWikiHomeTask;
    private BkData bkData;

    public WikiHomeFragment() {
    }

    public static WikiHomeFragment newInstance() {
        return new WikiHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captured before cityKey is overwritten. It is null on the first creation, which sends
        // control to the last branch.
        String lastCityEnName = cityKey;
        cityKey = CityManager.getInstance().getCityKey();
        // A city change rebuilds the view and reloads, for example when the previous key was "a"
        // and the current one is "b". An unchanged key reuses the cached view.
        if (rootView != null && !TextUtils.isEmpty(lastCityEnName) && !lastCityEnName.equals(cityKey)) {
            rootView = inflater.inflate(R.layout.fragment_fangboshi_qa_home, container, false);
            initView(rootView);
        } else if (rootView != null) {
            // The cached view may still be attached to the previous container, and a view can have
            // only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_fangboshi_qa_home, container, false);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void initView(View view) {
        noDataLayout = view.findViewById(R.id.no_data_layout);
        TextView no_data = ((TextView) view.findViewById(R.id.tv_nodata));
        no_data.setText("暂无内容");
        initRecyclerView(view);
        // Must run before initData, because initData uses pullToRefreshLayout, which is assigned
        // here.
        initPullToRefresh(view);
        initData();
    }

    private void initData() {
        // The first load goes through the refresh layout rather than calling loadData directly.
        pullToRefreshLayout.manualRefresh();
    }

    private void initRecyclerView(View view) {
        wikiHomeAdapter = new WikiHomeAdapter(getActivity());
        wikiHomeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-jxbk", null, null);
                // The clicked row's item is passed to FbsUtils, which handles the navigation.
                BkData.BkItem bkItem = wikiHomeAdapter.getItem(position);
                FbsUtils.fbsWikiOnClick(getActivity(), bkItem);
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(wikiHomeAdapter);
    }

    private void initPullToRefresh(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int distanceX, int distanceY, boolean close) {

            }
        };
        // Kept so that GetWikiHomeTask can call loadFinished once a request completes.
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener, true);
    }

    private void refresh() {
        loadData();
    }

    private void loadData() {
        // A new task is created for every load, and the field holds only the latest one.
        getWikiHomeTask = new GetWikiHomeTask(getActivity());
        getWikiHomeTask.execute();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void bindData(BkData bkData) {
        // Remembered so that a later failed refresh leaves this data visible instead of showing
        // the empty state.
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
        public BaseRoot<BkData> onDoInBackground() throws Exception {
            BaseRoot<BkData> res = null;
            try {
                // Runs the call synchronously on the task's background thread. body() is null when
                // the response is not successful, which leads to the else branch in
                // onAfterDoInBackground.
                Response<BaseRoot<BkData>> response = RetrofitSingleton.create(FbsNewUrlService.class).getFbsWikiHome().execute();
                res = response.body();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            if (null != res) {
                return res;
            }
            return null;
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<BkData> res) {
            // Ends the refresh indicator before the result is examined, so it stops whether or not
            // the load succeeded.
            refreshHandler.loadFinished();
            // Only a non-null root with result code 1 counts as success.
            if (null != res && 1 == res.getResult()) {
                noDataLayout.setVisibility(View.GONE);
                bindData(res.getData());
            } else {
                // After a failure, the empty state appears only if nothing has been loaded before.
                // Otherwise the earlier list stays.
                if (bkData == null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onException(Exception e) {
            // Unlike the null-result path, this shows the empty state even when earlier data is
            // bound.
            noDataLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context, R.string.load_error, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // wikiHomeAdapter is created in initView, so these forwards assume onCreateView has
        // already run.
        wikiHomeAdapter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        wikiHomeAdapter.onPause();
    }
}
