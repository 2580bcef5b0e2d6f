/*
 * Shows a paged, pull-to-refresh list of Q&A items filtered by one tag id, with the list of tags
 * handed to the adapter as header data. onCreateView inflates the layout only once and reuses it
 * afterwards. initView wires the header buttons, builds the RecyclerView and refresh handler, then
 * starts the first list load and the tag fetch. Each refresh or load-more runs a GetListTask that
 * requests a page for the current qaTagId, and its callbacks stop the refresh indicator and manage
 * the empty-state views. Picking a tag, or finding that the current tag is not in the fetched
 * list, goes through updateQaTagIdAndTitleData, which changes qaTagId and refreshes again.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fangboshi.adpter.QaListAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

public class QaListFragment extends BaseFragment implements FbsProxyHeader {

    public static final String TAG = "QaListFragment";
    private static final boolean DEBUG = false;

    /**
     * Argument keys that onCreateView reads for the starting tag id and the tag title.
     */
    public final static String QA_TAG_NAME = "com.jalrarix.library.ui.fangboshi.QaListFragment.tag_id";
    public final static String QA_TAG_ID = "com.jalrarix.library.ui.fangboshi.QaListFragment.tag_name";

    /**
     * Id of the tag being listed. It defaults to "0", the id given to the locally added all-tags
     * entry, and every page request sends it.
     */
    private String qaTagId;
    private String qaTagName;

    private View rootView;
    private View noDataLayout;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private QaListAdapter qaListAdapter;
    private HeadNavigateViewNew headView;

    /**
     * The page task that is running, if any. loadData cancels it before starting a new one, and
     * the callbacks clear it when they finish.
     */
    private GetListTask getListTask;

    /**
     * Counts empty results within one refresh cycle. refresh resets it to 0, and setOutNoData
     * moves from an in-list empty view at 1 to the full-screen empty layout at 2.
     */
    private int nodataCount = 0;

    /**
     * Tags passed to the adapter header, starting with the locally added "0" entry.
     */
    private List<FbsQaTag.FbsQaTagNew> fbsQaTagList = new ArrayList<>();

    public static QaListFragment newInstance() {
        QaListFragment fragment = new QaListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across view recreation, so the arguments are read and initView runs
        // only the first time.
        if (rootView == null) {
            Bundle bundle = getArguments();
            if (null != bundle) {
                qaTagId = bundle.getString(QA_TAG_ID);
                qaTagName = bundle.getString(QA_TAG_NAME);
            }
            if(TextUtils.isEmpty(qaTagId)) {
                qaTagId = "0";
            }
            rootView = inflater.inflate(R.layout.fbs_qa_list, container, false);
            initView(rootView);
        } else {
            // A reused view may still be attached to its previous container. Removing it avoids
            // the IllegalStateException that Android throws when a view that already has a parent
            // is added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageAnalyticStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageAnalyticEnd();
    }

    /**
     * pageAnalyticEnd closes the same event because hashCode() is the event key. pageNation is a
     * shared counter that goes up by one on every page start.
     */
    private void pageAnalyticStart() {
        String pageContext = null;
        String pageName = getClass().getName();
        // The page name is the class name, with "Tag" added when a tag title was passed in.
        if(!TextUtils.isEmpty(qaTagName)) {
            pageName = String.format("%sTag", getClass().getName());
        } else {
            pageName = String.format("%s", getClass().getName());
        }
        PageEvent pageEvent = new PageEvent(hashCode(), pageName, pageContext, BaseApplicationLike.pageNation++);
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
        headView = rootView.findViewById(R.id.head_view);
        if(!TextUtils.isEmpty(qaTagName)) {
            headView.setTvTitleText(qaTagName);
        }
        headView.getBtn_left().setOnClickListener(v -> {
            getActivity().finish();
        });
        headView.getBtn_right().setOnClickListener(v -> {
            Intent intent = MockActivity.genIntent(FbsSearchFragment.class, null);
            startActivity(intent);
        });
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        TextView tvNoData = rootView.findViewById(R.id.tv_nodata);
        tvNoData.setText("暂无内容");

        initRecyclerView(rootView);
        initPullToRefresh(rootView);

        // Starts the first list load through the refresh handler. The tag fetch below runs on its
        // own and may finish before or after it.
        refreshHandler.manualRefresh();

        fetchFbsQaTagList();
    }

    private void initRecyclerView(View rootView) {
        qaListAdapter = new QaListAdapter(getActivity(), true, true, this);
        qaListAdapter.setaFbsInfoClick(true);
        // Load-more appends the next page without resetting the list (isRefresh false).
        qaListAdapter.setOnLoadMoreListener(() -> loadData(false));
        qaListAdapter.setOnItemClickListener(position -> {
            if (qaListAdapter.getAdapterItemCount() > 0) {
                // Clicks whose position falls outside the adapter's data items are ignored. A
                // valid click opens the detail screen with the item's id and question type.
                if (position >= 0 && position < qaListAdapter.getAdapterItemCount()) {
                    Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                    intent.putExtra("intent_id", qaListAdapter.getItem(position).getId());
                    intent.putExtra("intent_questionid", qaListAdapter.getItem(position).getQuestiontype());
                    intent.putExtra("from", "detail");
                    getActivity().startActivity(intent);
                    return;
                }
            }
        });
        qaListAdapter.setOnReloadListener(() -> {
            loadData(false);
        });
        RecyclerView listView = rootView.findViewById(R.id.pull_to_refresh_content);
        // Draws an 11dp separator between rows, with none after the last row.
        RecyclerDividerDecoration recyclerDividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#F1F2F5"), ConvertUtils.dp2px(11));
        recyclerDividerDecoration.setExcludeLast(true);
        listView.addItemDecoration(recyclerDividerDecoration);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        qaListAdapter.setLinearLayoutManager(linearLayoutManager);

        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(qaListAdapter);
    }

    private void initPullToRefresh(View rootView) {
        pullToRefreshLayout = rootView.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void onPull(int status, int height, boolean pullFinish) {
            }

            @Override
            public void load() {
                refresh();
            }
        };
        // The pull gesture's load() callback leads into refresh().
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener, true);
    }

    private void refresh() {
        // If the hosting activity is closed, only the refresh indicator is stopped and no request
        // is made.
        if (Utils.isActivityCLosed(getActivity())) {
            refreshHandler.loadFinished();
            return;
        }
        if (qaListAdapter == null) {
            return;
        }
        // A new refresh cycle restarts the empty-result count.
        nodataCount = 0;
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // Only the latest list request is kept. A pending task is cancelled with interruption
        // before its replacement starts on the thread-pool executor.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
        getListTask = new GetListTask(getActivity(), isRefresh);
        getListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void fetchFbsQaTagList() {
        // Requests the tags for the current city key through the project's async and error
        // transformers. The subscription ends when the view is destroyed.
        RetrofitSingleton.create(FbsNewUrlService.class)
                .getFbsQaTagList(CityManager.getInstance().getCityKey())
                .compose(RxAndroidUtils.async())
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(fbsQaTag -> {
                    // Results that arrive after the activity has closed are dropped.
                    if (getActivity() == null || Utils.isActivityCLosed(getActivity())) {
                        return;
                    }
                    //手动添加全部标签放在头部
                    FbsQaTag.FbsQaTagNew fbsQaTagNew = new FbsQaTag.FbsQaTagNew();
                    fbsQaTagNew.setId("0");
                    fbsQaTagNew.setName("全部");
                    if (fbsQaTagList == null) {
                        fbsQaTagList = new ArrayList<>();
                    }
                    fbsQaTagList.add(fbsQaTagNew);
                    // Server tags are appended only when result is 1 and the data is non-empty.
                    // Otherwise the list holds just the "0" entry.
                    if (fbsQaTag != null && fbsQaTag.getResult() == 1) {
                        if (fbsQaTag.getData() != null && !fbsQaTag.getData().isEmpty()) {
                            fbsQaTagList.addAll(fbsQaTag.getData());
                        }
                    }
                    //当前的标签不在服务端返回的标签中，则重置为全部标签
                    List<String> allTagList = parseFbsQaTagsToTagIds(fbsQaTagList);
                    // Example: if qaTagId is "12" and the server returns tags "3" and "5", the ids
                    // are "0", "3", "5". The user is then told, and the screen switches to "0"
                    // with the all-QA title, which starts another refresh.
                    if(allTagList != null && !allTagList.isEmpty() && !allTagList.contains(qaTagId)) {
                        ToastUtils.showShort("对不起，当前标签不在全部标签列表中，已重新定位刷新全部标签列表！");
                        updateQaTagIdAndTitleData("0",getResources().getString(R.string.fbs_all_qa));
                    }
                    // The header data is set after any reset, so it gets the final qaTagId.
                    qaListAdapter.setHeaderData(fbsQaTagList, qaTagId);
                    qaListAdapter.notifyDataSetChanged();
                    if (fbsQaTagList == null || fbsQaTagList.isEmpty()) {
                        setOutNoData("1");
                    }
                });
    }

    private List<String> parseFbsQaTagsToTagIds(List<FbsQaTag.FbsQaTagNew> tagList) {
        // Collects the ids of the non-null tags in order. A null or empty input gives an empty
        // list, and the caller treats that as nothing to check.
        List<String> allTagList = new ArrayList<>();
        if(tagList == null || tagList.isEmpty()) {
            return allTagList;
        }
        for(FbsQaTag.FbsQaTagNew fqtn : tagList) {
            if(fqtn != null) {
                allTagList.add(fqtn.getId());
            }
        }
        return allTagList;
    }

    private void updateQaTagIdAndTitleData(String id, String name) {
        // The id is set before manualRefresh so that the page request that follows uses it. The
        // adapter is updated too, so its header follows the same tag.
        qaTagId = id;
        headView.setTvTitleText(name);
        qaListAdapter.updateQaTagId(qaTagId);
        refreshHandler.manualRefresh();
    }

    private void setOutNoData(String from) {
        // from is "1" on the tag path and "2" on the list path, and only "2" adds the in-list
        // empty view. At a count of 1 the header stays and the full-screen layout is hidden. At
        // exactly 2 the full-screen layout shows and the header hides. A count of 3 or more falls
        // back to the first branch, because the test is for equality.
        nodataCount = nodataCount + 1;
        if (nodataCount == 2) {
            noDataLayout.setVisibility(View.VISIBLE);
            qaListAdapter.setHeaderViewGone();
        } else {
            noDataLayout.setVisibility(View.GONE);
            qaListAdapter.setHeaderViewVisible();
            if ("2".equals(from)) {
                qaListAdapter.setNoDataViewVisible();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops an in-flight page request when the fragment is destroyed.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    @Override
    public void onClickTagView(FbsQaTag.FbsQaTagNew fbsQaTagNew) {
        if (fbsQaTagNew != null) {
            // Example: id "7" shows that tag's own name, while an empty id or "0" shows the
            // fbs_all_qa string.
            String qaTagName = (!TextUtils.isEmpty(fbsQaTagNew.getId()) && !"0".equals(fbsQaTagNew.getId())) ? fbsQaTagNew.getName() : getResources().getString(R.string.fbs_all_qa);
            updateQaTagIdAndTitleData(fbsQaTagNew.getId(), qaTagName);
        }
    }

    /**
     * Pages into qaListAdapter through PagingRecyclerTask. onRequest makes the blocking call, and
     * the callback updates the refresh and empty state.
     */
    class GetListTask extends PagingRecyclerTask<QaData.QaItem> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, qaListAdapter);
        }

        @Override
        protected BaseRoot<List<QaData.QaItem>> onRequest(int pageNo, int pageSize) throws Exception {

            // Blocking request that bypasses the HTTP cache. The tag id falls back to "0", and the
            // device id is sent with every request.
            BaseRoot<QaData> baseRoot = RetrofitSingleton.create(FbsNewUrlService.class)
                    .getQaList(!TextUtils.isEmpty(qaTagId)? qaTagId: "0", pageNo, pageSize, AppProfile.instance().getDeviceID())
                    .execute(CacheControl.FORCE_NETWORK).body();
            // The response wraps the items inside QaData, so the result and message are copied
            // into a new BaseRoot that holds just the item list. A missing body or missing data
            // returns null.
            if (null != baseRoot && null != baseRoot.getData()) {
                BaseRoot<List<QaData.QaItem>> target = new BaseRoot<>();
                target.setResult(baseRoot.getResult());
                target.setMsg(baseRoot.getMsg());
                target.setData(baseRoot.getData().getLists());
                return target;
            }
            return null;
        }

        @Override
        protected PagingTaskCallback<QaData.QaItem> onCreateCallback() {
            return new PagingTaskCallback<QaData.QaItem>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // Only refresh results change the indicator and the empty state, so a failed
                    // load-more leaves the visible list as it is. If items are still shown, both
                    // empty views are hidden; if none are shown, setOutNoData moves to the next
                    // empty state.
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                        if (qaListAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                            qaListAdapter.setNoDataViewGone();
                        } else {
                            setOutNoData("2");
                        }
                    }
                    // Clears the field so that no task counts as running at the next loadData.
                    getListTask = null;
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<QaData.QaItem>> root) {
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                        if (qaListAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                            qaListAdapter.setNoDataViewGone();
                        } else {
                            setOutNoData("2");
                        }
                        qaListAdapter.notifyDataSetChanged();
                    }
                    getListTask = null;
                }
            };
        }
    }

    @Override
    protected boolean isAnalyse() {
        // Returns false to the base class's analytics check. Page events are sent by
        // pageAnalyticStart and pageAnalyticEnd instead.
        return false;
    }
}
