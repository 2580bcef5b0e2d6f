/*
 * Shows a paged list of Q&A items, filtered by a tag id passed in the fragment arguments, with a
 * title bar, search entry, pull-to-refresh and load-more. A refresh and a load-more each create a
 * new GetListTask. A refresh passes true and a load-more passes false, and the task works with
 * qaListAdapter, which both its base class and the adapter callbacks use. onRequest turns the
 * server's wrapped QaData into the flat item list the paging task expects. The callback handles
 * only the refresh case, toggling the empty-state view by whether the adapter holds items. Page
 * timing is sent to analytics between onResume and onPause, with an event keyed by this fragment's
 * hashCode.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.task.PagingRecyclerTask;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.QaListAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.util.List;

import okhttp3.CacheControl;

import retrofit2.Call;
import retrofit2.Response;

public class QaListFragment extends BaseFragment {
    private final static boolean DEBUG = false;
    public final static String TAG = "QaListFragment";
    public final static String QA_TAG_ID = "com.jalrarix.newhouse.ui.fangboshi.QaListFragment.tag_name";
    public final static String QA_TAG_NAME = "com.jalrarix.newhouse.ui.fangboshi.QaListFragment.tag_id";

    private View rootView;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private QaListAdapter qaListAdapter;
    private GetListTask getListTask;
    private String qaTagId;
    private String qaTagName;
    private View noDataLayout;

    public static QaListFragment newInstance() {
        QaListFragment fragment = new QaListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read only when the view is first built. A reused view keeps the tag values
        // from that first pass.
        if (null == rootView) {
            Bundle argus = getArguments();
            if(null != argus){
                qaTagId = argus.getString(QA_TAG_ID);
                qaTagName = argus.getString(QA_TAG_NAME);
            }
            rootView = inflater.inflate(R.layout.fbs_qa_list, container, false);
            initView(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page timing event that onPause closes.
        pageAnalyticStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageAnalyticEnd();
    }

    @Override
    protected boolean isAnalyse() {
        // Returns false for the base-class isAnalyse check. This class sends its own page events
        // in pageAnalyticStart and pageAnalyticEnd.
        return false;
    }

    private void pageAnalyticStart() {
        String pageId = "";
        // A tagged list gets its own page id by appending "Tag" to the class name, for example
        // "com.jalrarix.newhouse.ui.fangboshi.QaListFragmentTag", so it can be told apart from the
        // untagged list.
        if(!TextUtils.isEmpty(qaTagName)){
            pageId = String.format("%sTag", this.getClass().getName());
        }else{
            pageId = String.format("%s", this.getClass().getName());
        }

        // The event gets the current value of the shared BaseApplication.pageNation counter, which
        // is then incremented by the post-increment. It is keyed by hashCode so that onEventEnd
        // can close this same event.
        PageEvent pageEvent = new PageEvent(hashCode(), pageId, null,
                BaseApplication.pageNation++);

        AnalyticsAgent.onEventStart(pageEvent);
    }

    private void pageAnalyticEnd() {
        AnalyticsAgent.onEventEnd(hashCode());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void initView(View rootView) {
        HeadNavigateView headNavigateView = (HeadNavigateView) rootView.findViewById(R.id.head_view);
        // The title is replaced only when a tag name was given. Otherwise the layout's own title
        // stays.
        if(!TextUtils.isEmpty(qaTagName)){
            headNavigateView.setTvTitleText(qaTagName);
        }
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        rootView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MockActivity.genIntent(FbsSearchFragment.class, null));
            }
        });
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        ((TextView) rootView.findViewById(R.id.tv_nodata)).setText("暂无内容");
        initRecyclerView(rootView);
        initPullToRefresh(rootView);
        // The first page loads as soon as the view is built. refreshHandler must exist first,
        // which is why initPullToRefresh runs just before this.
        refreshHandler.manualRefresh();
    }

    private void initRecyclerView(View rootView) {
        qaListAdapter = new QaListAdapter(getActivity());
        qaListAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Scrolling to the end asks for the next page. false means append rather than
                // replace.
                loadData(false);
            }
        });
        qaListAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                intent.putExtra("intent_id", qaListAdapter.getItem(pos).getId());
                intent.putExtra("intent_questionid",qaListAdapter.getItem(pos).getQuestiontype());
                intent.putExtra("from","detail");
                getActivity().startActivity(intent);
            }
        });
        qaListAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // The adapter's retry for a failed page reloads with false, the same as load-more,
                // so loaded items are kept.
                loadData(false);
            }
        });

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        // The adapter also gets the layout manager, in addition to the RecyclerView.
        qaListAdapter.setLinearLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(qaListAdapter);
    }

    private void initPullToRefresh(View rootView) {
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener refreshListener = new LoadStateListener() {

            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int i, int j, boolean flag) {
            }

        };
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, refreshListener, true);
    }

    private void refresh() {
        loadData(true);
    }

    /**
     * A new task is created per call. page and pagesize are supplied to onRequest by
     * PagingRecyclerTask, which is also handed qaListAdapter.
     */
    private void loadData(boolean isRefresh) {
        getListTask = new GetListTask(getActivity(), isRefresh);
        getListTask.execute();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    class GetListTask extends PagingRecyclerTask<QaData.QaItem> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, qaListAdapter);
        }

        @Override
        protected BaseRoot<List<QaData.QaItem>> onRequest(int page, int pagesize) throws Exception {
            FbsNewUrlService fbsNewUrlService = RetrofitSingleton.getInstance().create(FbsNewUrlService.class);
            // An empty or null tag id is sent as "0".
            Call<BaseRoot<QaData>> call = fbsNewUrlService.getQaList(!StringUtils.isEmpty(qaTagId) ? qaTagId : "0", page, pagesize, mApplication.getDeviceId_2());
            Response<BaseRoot<QaData>> response = call.execute(CacheControl.FORCE_NETWORK);
            BaseRoot<QaData> result = response.body();
            BaseRoot<List<QaData.QaItem>> data = null;
            // Returns null when the body is missing, for example on a non-2xx response, or when it
            // has no data. Otherwise result code and message are copied into a new wrapper around
            // the bare item list.
            if (result != null && result.getData() != null) {
                data = new BaseRoot<>();
                data.setResult(result.getResult());
                data.setMsg(result.getMsg());
                data.setData(result.getData().getLists());
            }
            return data;
        }

        @Override
        protected PagingTaskCallback<QaData.QaItem> onCreateCallback() {
            return new PagingTaskCallback<QaData.QaItem>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // Only refresh failures are handled here. The indicator stops, and the
                    // empty-state view appears only if the adapter holds no items from an earlier
                    // load.
                    if(isRefresh){
                        refreshHandler.loadFinished();
                        if (qaListAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<QaData.QaItem>> data) {
                    // On refresh success, visibility follows the adapter's item count. A
                    // successful refresh that returned no items therefore shows the empty-state
                    // view. Load-more success needs no handling here.
                    if (isRefresh) {
                        if (qaListAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }
            };
        }
    }
}
