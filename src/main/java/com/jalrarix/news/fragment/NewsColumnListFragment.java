/*
 * Shows a pull-to-refresh list of selected news columns for the current city and lets the user
 * subscribe to or unsubscribe from each one. A refresh comes from the pull gesture, the initial
 * manualRefresh or a city change. It runs a GetListTask for the column list and, in the same call,
 * reloads the user's subscribed labels into subSet, which is handed to the adapter. Subscribe taps
 * arrive through onSubClick. A logged-out user is routed to login with this fragment's TAG and
 * reqCode, and the tapped column and position are kept so onLogin can replay the request. onResume
 * re-reads subscriptions on later resumes, except the one right after that login.
 */
package com.jalrarix.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsChoiceColumn;
import com.jalrarix.newhouse.model.NewsColumnSub;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsColumnListActivity;
import com.jalrarix.news.adapter.NewsSelectionColumnListAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.HashSet;
import java.util.List;

import rx.functions.Action1;

public class NewsColumnListFragment extends BaseFragment implements NewsSelectionColumnListAdapter.OnSubClickListener {

    /**
     * Only the most recently started task is kept, so onDestroy can cancel it.
     */
    private GetListTask getListTask;

    private static final String TAG = "NewsColumnListFragment";
    private static final boolean DEBUG = false;

    private HeadNavigateViewNew head_view;
    private RecyclerView recyclerView;

    private NewsSelectionColumnListAdapter adapter;
    private View noDataLayout;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private View rootView;
    /**
     * Labels the user is subscribed to. A column whose label is in this set is treated as
     * subscribed, so the next tap on it sends an unsubscribe request.
     */
    private HashSet<String> subSet = new HashSet<>();
    /**
     * The tap made while logged out, saved so onLogin can send the same request once login
     * succeeds.
     */
    private NewsChoiceColumn subColumn;
    /**
     * Passed as the login route's flag. onLogin compares against the literal 1001, so the two must
     * stay equal.
     */
    private final int reqCode = 1001;
    private int subPosition;
    /**
     * The first resume is skipped because initData has already started a refresh, and that refresh
     * fetches subscriptions too.
     */
    private boolean isFirstResume = true;
    /**
     * Set by onLogin so the resume that follows login skips a second subscription fetch. Both
     * flags are reset on every resume.
     */
    private boolean isLoginSucBack = false;
    public static NewsColumnListFragment newInstance() {
        return new NewsColumnListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated. It is detached from its
        // old parent first, because adding a view that still has a parent throws
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news_column_list, container, false);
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
    public void onCityChange(OnCityChange onCityChange) {
        refresh();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: the first resume skips and clears isFirstResume. A later resume fetches. A resume
        // after onLogin has set isLoginSucBack skips once, then fetches again next time.
        if (!isFirstResume && !isLoginSucBack) {
            fetchSubList();
        }
        isFirstResume = false;
        isLoginSucBack = false;
    }

    private void initView(View rootView) {

        head_view = (HeadNavigateViewNew) rootView.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> {
            getActivity().finish();
        });
        initPullToRefresh(rootView);
        initRecyclerView(rootView);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        ((TextView) rootView.findViewById(R.id.tv_nodata)).setText("暂无精选栏目");

        initData();

    }

    private void initData() {
        head_view.getTv_center().setText(R.string.text_news_select_eddition);
        // Runs only when rootView is first inflated, so reused views do not reload the list.
        pullToRefreshLayout.manualRefresh();
    }

    private void initPullToRefresh(View rootView) {

        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);

        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void onPull(int currentSumPaddingTop, int defaultSumPaddingTop, boolean enoughToRefresh) {
            }

            @Override
            public void load() {
                refresh();
            }
        };

        // Kept so the task callbacks can end the refresh state with loadFinished.
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener, true);
    }

    private void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewsSelectionColumnListAdapter(getActivity());
        // Load-more and reload both start a non-refresh task, which leaves the no-data layout and
        // the refresh state untouched.
        adapter.setOnLoadMoreListener(() -> {
            loadMoreData(false);
        });
        // Analytics are sent only when hosted by NewsColumnListActivity. The detail page is then
        // opened with the column's label, its name and type "news_column".
        adapter.setOnItemClickListener(position -> {
            if (getActivity() instanceof NewsColumnListActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsColumnListActivity", "SelectedChannel-Click", null,
                        adapter.getItem(position).getLabel());
            }

            ARouter.getInstance().build("/news/newsOriginalAuthorAndColumnsDetail")
                    .withString("label_string", adapter.getItem(position).getLabel())
                    .withString("title_string", adapter.getItem(position).getName())
                    .withString("type_string", "news_column")
                    .navigation();
        });
        adapter.setOnReloadListener(() -> {
            loadMoreData(false);
        });
        recyclerView.setAdapter(adapter);
        adapter.setLinearLayoutManager(linearLayoutManager);
        adapter.setOnSubClickListener(this);
        adapter.setSubSet(subSet);
    }

    private void refresh() {
        loadMoreData(true);
    }

    /**
     * Every load, whether refresh or paging, also refreshes subSet so the subscribe buttons match
     * the server.
     */
    private void loadMoreData(boolean isRefresh) {
        getListTask = new GetListTask(getActivity(), isRefresh);
        getListTask.execute();
        fetchSubList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Login events are received for every login. Only the one this page requested, matched by
        // TAG and flag, replays the saved tap and then reloads subSet.
        if (onLogin.pageId.equals(TAG)) {
            if (onLogin.flag == 1001) {
                isLoginSucBack = true;
                fetchNewsSubLabel(subColumn, subPosition);
                fetchSubList();
            }
        }
    }

    @Override
    public void onSubClick(NewsChoiceColumn column, int position) {
        // When logged in, the analytics event is chosen from subSet: a label already in the set
        // logs an unsubscription, anything else logs a subscription. Logged-out taps always log a
        // subscription.
        if (UserProfile.instance().isLogin()) {
            String analytics_from = null;
            if (getActivity() instanceof NewsColumnListActivity) {
                analytics_from = column != null && !TextUtils.isEmpty(column.getLabel()) && subSet.contains(column.getLabel()) ?
                        "SelectedChannel-unsubscription" : "SelectedChannel-subscription";

                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsColumnListActivity", analytics_from, null,
                        column != null && !TextUtils.isEmpty(column.getLabel()) ? column.getLabel() : null);
            }
            fetchNewsSubLabel(column, position);
        } else {
            if ((getActivity() instanceof NewsColumnListActivity)) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsColumnListActivity", "SelectedChannel-subscription", null,
                        column != null && !TextUtils.isEmpty(column.getLabel()) ? column.getLabel() : null);
            }
            subColumn = column;
            subPosition = position;
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", TAG)
                    .withString("intent_login_from_scene", "newHouseNewsTypeListSub")
                    .withInt("flag", reqCode)
                    .navigation();
        }
    }


    /**
     * Loads the city's column list for this fragment's adapter.
     */
    class GetListTask extends PagingRecyclerTask<NewsChoiceColumn> {

        GetListTask(Context context, boolean refresh) {
            super(context, refresh, adapter);
        }

        @Override
        protected BaseRoot<List<NewsChoiceColumn>> onRequest(int currentPage, int pageSize) throws Exception {
            try {
                // currentPage and pageSize are not sent, so every page request asks for the same
                // city list. Exceptions are printed and null is returned instead of being thrown.
                return RetrofitSingleton.create(BaseUrlService.class).getLabelList(CityManager.getInstance().getCityKey()).execute().body();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected PagingTaskCallback<NewsChoiceColumn> onCreateCallback() {
            return new PagingRecyclerTask.PagingTaskCallback<NewsChoiceColumn>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // Only refresh loads update the empty-state view and end the pull-to-refresh.
                    // The layout is shown when the adapter has no items and hidden otherwise.
                    if (isRefresh) {
                        if (adapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<NewsChoiceColumn>> root) {
                    // Same handling as onFailed, so success and failure leave the screen in the
                    // same state.
                    if (isRefresh) {
                        if (adapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }
            };
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            // Cancelling the loading dialog closes the host activity rather than leaving an empty
            // list.
            getActivity().finish();
        }
    }


    /**
     * Does nothing for logged-out users. A failed response leaves subSet unchanged rather than
     * clearing it. Errors are ignored.
     */
    private void fetchSubList() {
        String userId = UserProfile.instance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String cityKey = CityManager.getInstance().getCityKey();
        RetrofitSingleton.create(BaseUrlService.class)
                .fetchNewsColumnSub(cityKey, userId, "", "")
                .compose(RxAndroidUtils.async())
                .subscribe(new Action1<BaseRoot<NewsColumnSub>>() {
                    @Override
                    public void call(BaseRoot<NewsColumnSub> response) {
                        // An empty label list empties the local set, so unsubscribing the last label
                        // on the server shows here too.
                        if (response == null || response.getResult() != 1 || response.getData() == null ||
                                response.getData().getLabes() == null)
                            return;
                        subSet.clear();
                        subSet.addAll(response.getData().getLabes());
                        // The whole list is redrawn because any row's subscribed state may have
                        // changed.
                        adapter.notifyDataSetChanged();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Toggles one column's subscription on the server. The request is skipped when the column or
     * its label is null or empty, for example when onLogin runs with no saved tap. The direction
     * comes from subSet. With subSet {"a"}, tapping "a" sends cancel 1 and, on result 1, removes
     * "a". Tapping "b" sends cancel 0 and adds "b". subSet changes only after a result-1 reply. A
     * negative position redraws every row, otherwise only the tapped row is redrawn. The server's
     * message is shown as a toast, and errors show load_error.
     */
    private void fetchNewsSubLabel(final NewsChoiceColumn column, final int position) {
        if (column == null || TextUtils.isEmpty(column.getLabel())) {
            return;
        }
        final int cancel = subSet.contains(column.getLabel()) ? 1 : 0;
        String cityKey = CityManager.getInstance().getCityKey();
        String userId = UserProfile.instance().getUserId();
        String mobile = UserProfile.instance().getMobile();
        RetrofitSingleton.create(BaseUrlService.class)
                .fetchNewsSubLabel(cityKey, userId, column.getLabel(), mobile, cancel)
                .compose(RxAndroidUtils.asyncAndDialog(getActivity()))
                .subscribe(new Action1<BaseRoot<String>>() {
                    @Override
                    public void call(BaseRoot<String> response) {
                        if (response == null || response.getResult() != 1)
                            return;
                        if (cancel == 0) {
                            subSet.add(column.getLabel());
                        } else {
                            subSet.remove(column.getLabel());
                        }
                        if (position >= 0) {
                            adapter.notifyItemChanged(position);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showShort(R.string.load_error);
                    }
                });
        return;
    }

}
