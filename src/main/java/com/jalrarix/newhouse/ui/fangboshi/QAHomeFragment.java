/*
 * Shows the Q&A home screen: it loads one summary payload from the network and feeds it to a
 * RecyclerView adapter, with pull-to-refresh and an empty-state view. The root view is built once
 * and kept. Building it starts a refresh right away, and a city-change broadcast starts another.
 * Each refresh runs GetQaHomeTask, which fetches in the background. On the UI side the task stops
 * the refresh indicator and either binds the data or shows the empty-state view. The last data
 * bound is kept in fbsQaHome, so a failed refresh can tell whether anything is already on screen.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.FbsQaHome;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.QaHomeAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import okhttp3.CacheControl;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 问答首页
 */
public class QAHomeFragment extends BaseFragment {
    private final static boolean DEBUG = false;
    private final static String TAG = QAHomeFragment.class.getSimpleName();

    /**
     * Set in onAttach and used to register and unregister the broadcast receiver, so the receiver
     * is tied to the host activity.
     */
    private Context mCtx;
    private View rootView;
    private RefreshHandler refreshHandler;
    private FbsQaHome fbsQaHome;
    private QaHomeAdapter qaHomeAdapter;
    private GetQaHomeTask getQaHomeTask;
    private View noDataLayout;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mCtx = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation. The first pass inflates it and
        // starts loading. Later passes detach it from its old parent first, because a view can
        // have only one parent and returning it while still attached would make adding it fail.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fangboshi_qa_home, container, false);
            initView(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Registered each time a view is created, paired with the unregister in onDestroyView, so
        // the receiver is active only while this fragment has a view.
        mCtx.registerReceiver(mChangeCity, new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCtx.unregisterReceiver(mChangeCity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View rootView) {
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        ((TextView) rootView.findViewById(R.id.tv_nodata)).setText("暂无内容");
        // The order matters: refreshHandler is created in initPullToRefresh, so manualRefresh must
        // come after it. The adapter must exist before any load result tries to bind.
        initRecyclerView(rootView);
        initPullToRefresh(rootView);
        refreshHandler.manualRefresh();
    }

    private void initRecyclerView(View rootView) {
        qaHomeAdapter = new QaHomeAdapter(getActivity());

        qaHomeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Logs the click to analytics before opening the detail screen.
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-rdwd", null);

                // The detail screen gets the item id, its question type under the
                // "intent_questionid" key, and "from"="detail".
                Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                intent.putExtra("intent_id", qaHomeAdapter.getItem(pos).getId());
                intent.putExtra("intent_questionid",qaHomeAdapter.getItem(pos).getQuestiontype());
                intent.putExtra("from","detail");
                getActivity().startActivity(intent);
            }
        });

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(qaHomeAdapter);
    }

    private void initPullToRefresh(View rootView) {
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener refreshListener = new LoadStateListener() {

            @Override
            public void load() {
                // Each pull, manual refresh or city change comes through here.
                loadData();
            }

            @Override
            public void onPull(int i, int j, boolean flag) {
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, refreshListener, true);
    }


    private void loadData() {
        // If the fragment is detached there is no activity for the task, so the indicator is
        // stopped here instead of being left spinning.
        if (getActivity() == null) {
            refreshHandler.loadFinished();
            return;
        }
        getQaHomeTask = new GetQaHomeTask(getActivity());
        getQaHomeTask.execute();
    }

    private void bindData(FbsQaHome data) {
        // The whole payload is kept, not only the list, because the adapter takes both. A non-null
        // fbsQaHome also marks that content has been shown.
        this.fbsQaHome = data;
        qaHomeAdapter.setFbsQaHome(fbsQaHome);
        qaHomeAdapter.setDataList(fbsQaHome.getQaList());
        qaHomeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        qaHomeAdapter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        qaHomeAdapter.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private class GetQaHomeTask extends BaseAsyncTask<BaseRoot<FbsQaHome>> {

        public GetQaHomeTask(Context context) {
            super(context);
        }

        /**
         * The indicator is stopped first so it ends on success and on failure alike.
         */
        @Override
        public void onAfterDoInBackground(BaseRoot<FbsQaHome> result) {
            refreshHandler.loadFinished();
            // A result code of 1 means success. Any other code, or a null body, counts as failure.
            if (result != null && 1 == result.getResult()) {
                noDataLayout.setVisibility(View.GONE);
                bindData(result.getData());
            } else {
                // On failure the empty-state view is shown only if nothing was ever bound, so a
                // failed refresh leaves old content on screen.
                if (fbsQaHome == null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public BaseRoot<FbsQaHome> onDoInBackground() throws Exception {
            FbsNewUrlService fbsNewUrlService = RetrofitSingleton.create(FbsNewUrlService.class);
            // The request sends the device id and a fixed 1. FORCE_NETWORK skips the HTTP cache,
            // so a refresh always reaches the server.
            Call<BaseRoot<FbsQaHome>> call = fbsNewUrlService.getQaHome(mApplication.getDeviceId_2(),  1);
            Response<BaseRoot<FbsQaHome>> response = call.execute(CacheControl.FORCE_NETWORK);
            return response.body();
        }

        @Override
        protected void onException(Exception exception) {
            // Unlike a failed result code, an exception shows the empty-state view even when
            // content is already bound, and it also shows a toast.
            noDataLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context, R.string.load_error, Toast.LENGTH_SHORT).show();
        }
    }

    private BroadcastReceiver mChangeCity = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A city change runs the same refresh path as a user pull.
            refreshHandler.manualRefresh();
        }
    };
}
