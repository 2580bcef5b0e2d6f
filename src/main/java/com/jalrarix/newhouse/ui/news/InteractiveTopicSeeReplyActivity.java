/*
 * Loads one interactive topic reply thread by id and shows it in a pull-to-refresh list. initData
 * reads the id from the intent and calls manualRefresh; the refresh listener runs refreshData,
 * which clears the adapter and starts GetDataTask to fetch the detail with a blocking Retrofit
 * call. The result becomes one synthesized top post followed by its replies. When the adapter asks
 * for more, loadMoreData starts GetMoreDataTask keyed on the last row's id. Both tasks share the
 * isRefresh flag and clear their own task field when they finish.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.news.adapter.InteractiveTopicAdapter;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.InteractiveTopicListDiscussListBean;
import com.jalrarix.taofang.net.model.InteractiveTopicReplyBean;
import com.jalrarix.taofang.net.model.NewestCommentListBean;
import com.jalrarix.taofang.net.service.NewsUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InteractiveTopicSeeReplyActivity extends BaseCompatActivity {
    /**
     * Intent extra key for the topic id that initData copies into newsID before any request is
     * built.
     */
    public static final String INTENT_ID = "id";
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private InteractiveTopicAdapter newestTopicAdapter;

    private RefreshHandler refreshHandler;

    private NewHouseApplication mApplication;
    private String newsID = "";

    private GetDataTask getDataTask;
    private GetMoreDataTask getMoreDataTask;
    /**
     * Set before every request. The first completion handler that sees it true resets it and calls
     * refreshHandler.loadFinished(), so the indicator is closed once per request.
     */
    private boolean isRefresh = false;
    /**
     * Reset to 1 on refresh and incremented on load more, but it is not passed to either task. The
     * tasks page by last id instead.
     */
    private int paged = 1;
    private final int pageSize = 10;

    /**
     * Last detail bean returned by GetDataTask, handed to initLocalData to build the rows.
     */
    private InteractiveTopicReplyBean interactiveBean;

    private TextView title;
    private View nodata_layout;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_interactive_topic_see_reply);
    }

    @Override
    protected void initView() {
        mApplication = (NewHouseApplication) getApplication();
        nodata_layout = findViewById(R.id.nodata_layout);
        title = (TextView) findViewById(R.id.title);
        HeadNavigateView headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initPullToRefresh();
        initRecyclerView();
    }

    private void initPullToRefresh() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener refreshListener = new LoadStateListener() {
            @Override
            public void load() {
                refreshData();
            }

            @Override
            public void onPull(int i, int i1, boolean b) {

            }
        };
        // The returned handler is what both tasks' completion callbacks use to end the refresh
        // through loadFinished().
        refreshHandler = RefreshUtils.createCommonRefresh(this,
                pullToRefreshLayout, refreshListener);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recent_comment_recycler_view);

        recyclerView.setLayoutManager(new CatchLinearLayoutManager(this));
        newestTopicAdapter = new InteractiveTopicAdapter(this, (NewHouseApplication) getApplication());
        // Load-more starts on; it is only turned off again when the detail has no content.
        newestTopicAdapter.enableLoadMore(true);
        // Paging requests from the adapter go through loadMoreData, which appends after the
        // current rows.
        newestTopicAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
        newestTopicAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        newestTopicAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
            }
        });
        recyclerView.setAdapter(newestTopicAdapter);
    }

    @Override
    protected void initData() {
        newsID = getIntent().getStringExtra(INTENT_ID);
        // newsID must be set before the refresh starts, because GetDataTask reads it when it
        // builds the request.
        pullToRefreshLayout.manualRefresh();
    }

    /**
     * 刷新
     */
    private void refreshData() {
        paged = 1;
        isRefresh = true;
        // Clearing first means the rows built by initLocalData are never appended onto a previous
        // load's rows.
        newestTopicAdapter.clear();
        newestTopicAdapter.notifyDataSetChanged();

        // A still-running detail task is cancelled so that only the newest request delivers a
        // result.
        if (getDataTask != null) {
            getDataTask.cancel(true);
        }
        getDataTask = new GetDataTask(this);
        getDataTask.execute();
    }

    /**
     * Restarts the list through GetMoreDataTask with lastid 0. A msg of "1" makes the task use the
     * refreshing dialog text.
     */
    private void downRefresh(String msg) {
        paged = 1;
        isRefresh = true;
        newestTopicAdapter.clear();
        newestTopicAdapter.notifyDataSetChanged();
        if (getMoreDataTask != null) {
            getMoreDataTask.cancel(true);
        }
        getMoreDataTask = new GetMoreDataTask(this, 0, pageSize, msg);
        getMoreDataTask.execute();
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // Pages by the id of the last loaded row. If the rows end with id "57", the request asks
        // for pageSize items with lastid 57. An empty list or a row without an id sends 0.
        paged++;
        isRefresh = true;
        if (getMoreDataTask != null) {
            getMoreDataTask.cancel(true);
        }
        int lastid = 0;
        if (newestTopicAdapter.getAdapterItemCount() > 0) {
            NewestCommentListBean tmp = newestTopicAdapter.getItem(newestTopicAdapter.getAdapterItemCount() - 1);
            // Integer.parseInt throws NumberFormatException for an id that is not a decimal
            // integer.
            lastid = tmp == null || TextUtils.isEmpty(tmp.getId()) ? 0 : Integer.parseInt(tmp.getId());
        }
        // Passing "0" makes the constructor give CommonAsyncTask -1 instead of the refreshing
        // string resource.
        getMoreDataTask = new GetMoreDataTask(this, lastid, pageSize, "0");
        getMoreDataTask.execute();
    }


    /**
     * Builds the visible rows: a top post copied from the bean's own fields, then the replies. For
     * example, a bean with contents and three replies gets capacity 4 and the rows [top post, r1,
     * r2, r3].
     */
    private void initLocalData(InteractiveTopicReplyBean interactiveBean) {
        if (!TextUtils.isEmpty(interactiveBean.getTitle())) {
            title.setText(interactiveBean.getTitle());
        } else {
            title.setText("");
        }

        List<NewestCommentListBean> newestCommentListBeens = new ArrayList<>(interactiveBean.getReplyinfo() == null || interactiveBean.getReplyinfo().isEmpty()
                ? 1 : 1 + interactiveBean.getReplyinfo().size());
        // The top post is added only if at least one of these fields is non-empty or non-null. A
        // bean that carries only replies therefore shows just the replies.
        if (!TextUtils.isEmpty(interactiveBean.getAddtime()) || !TextUtils.isEmpty(interactiveBean.getContents()) ||
                !TextUtils.isEmpty(interactiveBean.getFanduinum()) || !TextUtils.isEmpty(interactiveBean.getIssupport())
                || !TextUtils.isEmpty(interactiveBean.getZannum()) || null != interactiveBean.getLoupan()
                || null != interactiveBean.getPiclist() || !TextUtils.isEmpty(interactiveBean.getUname())
                ) {
            //最顶部的帖子
            NewestCommentListBean newestCommentBean = new NewestCommentListBean();
            newestCommentBean.setAddtime(interactiveBean.getAddtime());
            newestCommentBean.setContents(interactiveBean.getContents());
            newestCommentBean.setFanduinum(interactiveBean.getFanduinum());
            newestCommentBean.setIssupport(interactiveBean.getIssupport());
            newestCommentBean.setLoupan(interactiveBean.getLoupan());
            newestCommentBean.setPiclist(interactiveBean.getPiclist());
            newestCommentBean.setUname(interactiveBean.getUname());
            newestCommentBean.setZannum(interactiveBean.getZannum());
            newestCommentListBeens.add(newestCommentBean);
        }
        if (interactiveBean.getReplyinfo() != null && !interactiveBean.getReplyinfo().isEmpty())
            newestCommentListBeens.addAll(interactiveBean.getReplyinfo());

        // With neither a top post nor replies, the empty-state view is filled in and load-more is
        // switched off, so no paging request follows.
        if (newestCommentListBeens != null && newestCommentListBeens.size() > 0) {
            nodata_layout.setVisibility(View.GONE);
            newestTopicAdapter.add(newestCommentListBeens);
        } else {
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata))
                    .setImageResource(R.drawable.ico_nodata);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_offcial_comment_nodata);
            newestTopicAdapter.enableLoadMore(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Page request for more replies. lastid and size are stored for the request. The isRefresh
     * string is used only in the constructor, to pick the dialog text.
     */
    class GetMoreDataTask extends CommonAsyncTask<InteractiveTopicListDiscussListBean> {
        private int lastid;
        private int size;

        public GetMoreDataTask(Context context, int lastid, int size, String isRefresh) {
            super(context, ("1".equals(isRefresh) ? R.string.refresh_data_ing : -1));
            this.lastid = lastid;
            this.size = size;
        }

        @Override
        public void onAfterDoInBackgroup(InteractiveTopicListDiscussListBean retdata) {
            if (isRefresh) {
                isRefresh = false;
                refreshHandler.loadFinished();
            }
            // A null result or an empty listdiscuss tells the adapter there is nothing more to
            // load. Otherwise the page is appended after the existing rows.
            if (retdata != null) {
                if (retdata.getListdiscuss() != null && retdata.getListdiscuss().size() > 0) {
                    newestTopicAdapter.add(retdata.getListdiscuss());
                } else {
                    newestTopicAdapter.loadNoMore();
                }
            } else {
                newestTopicAdapter.loadNoMore();
            }
            // Clearing the field lets the next loadMoreData skip cancelling a task that has
            // already finished.
            getMoreDataTask = null;

        }

        @Override
        public InteractiveTopicListDiscussListBean onDoInBackgroup() throws IOException {
            return null;
        }

        @Override
        protected void onNetworkUnavailable() {
            // Only a lost network gets a toast here. The other failure callbacks defer to
            // CommonAsyncTask's own handling.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
        }
    }

    /**
     * Fetches the topic detail on each refresh. Every failure callback finishes the activity,
     * since the screen has nothing to show without the detail.
     */
    class GetDataTask extends CommonAsyncTask<InteractiveTopicReplyBean> {

        public GetDataTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(InteractiveTopicReplyBean retdata) {
            if (isRefresh) {
                isRefresh = false;
                refreshHandler.loadFinished();
            }
            // A null result covers both a response without data and any exception swallowed in
            // onDoInBackgroup. The user is told the original comment was deleted, and the screen
            // closes.
            if (retdata != null) {
                interactiveBean = retdata;
                initLocalData(interactiveBean);
            } else {
                ActivityUtil.showToast(InteractiveTopicSeeReplyActivity.this, "原评论已被删除，暂无法查看");
                finish();
            }
            getDataTask = null;
        }


        @Override
        public InteractiveTopicReplyBean onDoInBackgroup() throws IOException {
            InteractiveTopicReplyBean retdata = null;
            try {
                // An empty uid is sent when the user profile has no user id.
                String uid = "";
                if (!TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    uid = ((NewHouseApplication) mApplication).userProfile.getUserId();
                }
                NewsUrlService mnewsurl = RetrofitSingleton.create(NewsUrlService.class);
                Call<BaseRoot<InteractiveTopicReplyBean>> call = mnewsurl.getHuaTiReplyInfo(
                        newsID,
                        uid
                        , mApplication.getDeviceId_2());
                // execute() is synchronous, so it must stay on the task's background side and
                // never run on the main thread.
                Response<BaseRoot<InteractiveTopicReplyBean>> resultData = call.execute();
                BaseRoot<InteractiveTopicReplyBean> baseRoot = resultData.body();
                // A response with no body or no data leaves retdata null.
                if (baseRoot != null && baseRoot.getData() != null) {
                    retdata = baseRoot.getData();
                }
            } catch (Exception e) {
                // Exceptions stop here, so a failing call reaches onAfterDoInBackgroup as a null
                // result.
                e.printStackTrace();
            }
            return retdata;
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
                    .show();
            finish();
        }

        @Override
        protected void onDialogCancel() {
            // Cancelling the loading dialog closes the screen without calling super.
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            finish();
        }
    }

}
