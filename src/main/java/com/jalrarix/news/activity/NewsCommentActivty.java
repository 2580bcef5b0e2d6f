/*
 * Shows the comments on one news item: hot comments as the adapter header and newest comments
 * loaded by a GetNewsListsCommentsTask, with pull-to-refresh driving refreshData. A bottom bar and
 * the list's proxy callbacks open a hidden composer view after a login check. Replying, deleting
 * and liking send broadcasts tagged with this class's simple name. Every page then reloads except
 * instances of this one. The full-page empty layout appears only on the second no-data report
 * after refreshData resets nodataCount, so both lists must come back empty.
 */
package com.jalrarix.news.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.adapter.LiveCommentAdapter;
import com.jalrarix.library.ui.comment.task.GetDelCommentAction;
import com.jalrarix.library.ui.comment.task.GetNewsListsCommentsTask;
import com.jalrarix.library.ui.comment.task.GetNewsListsHotCommentAction;
import com.jalrarix.library.ui.comment.view.NewsAndLpCommentBottomView;
import com.jalrarix.library.ui.comment.view.NewsAndLpCommentHfBottomView;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

import rx.Observable;

@Route(path = "/news/comment")
public class NewsCommentActivty extends BaseCompatActivity implements NewsCommentHeaderProxy<NewsComment> {
    private static final boolean DEBUG = false;
    private RecyclerView recyclerView;
    private View nodata_layout;
    private PullToRefreshLayout pullToRefreshLayout;
    private HeadNavigateViewNew headView;
    /**
     * The newest-comments task in flight; loadData cancels any previous one before starting
     * another, both callbacks clear it, and onDestroy cancels it.
     */
    private GetNewsListsCommentsTask getNewsTask;
    private String newsId;//新闻Id
    private NewsAndLpCommentHfBottomView commentHfBottomView;
    private NewsAndLpCommentBottomView bottom_comment;
    private InputMethodManager imm;

    /**
     * Handed to the adapter through setChannel when it is built; nothing in this class changes it
     * from 1.
     */
    private int channel = 1;
    //评论类型，默认1
    private int category = 1;
    private boolean editCommentMode;
    private LiveCommentAdapter adapter;
    private Animation showAnimation, hideAnimation;
    /**
     * Counts no-data reports since the last refreshData; setOutNoData shows the empty layout only
     * when it equals exactly 2.
     */
    private int nodataCount = 0;

    /**
     * Built in initPullToRefresh; loadFinished is called on it to end a refresh, both on success
     * and failure and when the activity is already closed.
     */
    private RefreshHandler refreshHandler;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // initView looks up its views by id, so the layout has to be in place before that.
        setContentView(R.layout.news_comment_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        headView = findViewById(R.id.head_view);
        // The back button goes through onBackPressed so an open composer closes first and praise
        // changes are broadcast.
        headView.getBtn_left().setOnClickListener(view -> onBackPressed());


        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(500);

        // Both receivers are registered here and unregistered in onDestroy; the pair must stay
        // matched.
        registerReceiver(changeZanStateReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_ZAN_STATE_UPDATE"));
        registerReceiver(changeCommentStateReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_COMMENT_STATE_UPDATE"));
        // The shared empty-state layout is reused with a comment-specific image and text.
        nodata_layout = findViewById(R.id.nodata_layout);
        ImageView iv_nodata = nodata_layout.findViewById(R.id.iv_nodata);
        iv_nodata.setImageResource(R.drawable.laping);
        TextView tv_nodata = nodata_layout.findViewById(R.id.tv_nodata);
        tv_nodata.setText(R.string.text_no_comment_tips);

        initPullToRefresh();
        initRecyclerView();
        initCommentView();
    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        // A city change reloads both the hot and the newest lists.
        refreshData();
    }

    private void initCommentView() {
        commentHfBottomView = findViewById(R.id.bottom_comment_layout);
        // The composer stays hidden until the bottom bar or a list item asks for it.
        commentHfBottomView.setVisibility(View.GONE);
        // The composer gets this activity as its NewsCommentHeaderProxy.
        commentHfBottomView.setProxy(this);
        commentHfBottomView.setCommentOperationListener(new NewsAndLpCommentHfBottomView.CommentOperationListener() {
            @Override
            public void onReplyFinish() {
                // After a reply this page reloads itself, then tags the broadcast with its own
                // name so its own receiver skips it and does not reload twice.
                refreshData();
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_COMMENT_STATE_UPDATE");
                intent.putExtra("context", NewsCommentActivty.class.getSimpleName());
                sendBroadcast(intent);
            }
        });

        bottom_comment = findViewById(R.id.bottom_comment);
        bottom_comment.showNewsCommentView(() -> {
            // An empty user id means nobody is logged in, so the tap opens the login route with
            // flag 15 and stops.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "NewsCommentActivty")
                        .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                        .withInt("flag", 15).navigation();
                return;
            }
            if (commentHfBottomView != null) {
                commentHfBottomView.setVisibility(View.VISIBLE);
                // A top-level comment on the news item: "0", "0" and "" give no reply target, and
                // the page's category is used.
                commentHfBottomView.setNewsCommentData(newsId, "0", "0", "", category, "type_footnavigation_comment");
            }
        });
    }

    private void initPullToRefresh() {
        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);
        // Only load matters here: a completed pull calls refreshData, which reloads both lists.
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void onPull(int i, int i1, boolean b) {

            }

            @Override
            public void load() {
                refreshData();
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, loadStateListener, true);
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recent_comment_recycler_view);
        recyclerView.setLayoutManager(new CatchLinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // category falls back to 1 when the intent has no intent_category extra.
            newsId = getIntent().getStringExtra("news_id");
            category = getIntent().getIntExtra("intent_category", 1);
        }
        // First pass builds the adapter and starts the pull-to-refresh so the first load goes
        // through the refresh listener.
        if (adapter == null) {
            adapter = createNewestAdapter();
            recyclerView.setAdapter(adapter);
            pullToRefreshLayout.manualRefresh();
        } else {
            // An existing adapter is reattached without reloading; an empty one counts as a
            // newest-list no-data report, otherwise the empty layout is hidden.
            recyclerView.setAdapter(adapter);
            if (adapter.getAdapterItemCount() == 0) {
                setOutNoData("2");
            } else {
                nodata_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void pageResume() {
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.comment.activity.NewsCommentActivty", null, BaseApplicationLike.pageNation++));
    }

    /**
     * Assigns the adapter field as well as returning it, so callers may use either.
     */
    private LiveCommentAdapter createNewestAdapter() {
        adapter = new LiveCommentAdapter(this, "comment_list", "comment_list_data", true, true, this) {
            @Override
            public void onCanceledPraise() {
            }

            @Override
            public void onPraised() {
            }
        };
        adapter.setChannel(channel);
        // Load-more and reload both request a non-refresh load, which leaves refresh handling and
        // the empty state untouched.
        adapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
        adapter.setOnItemLongClickListener(position -> {
                }
        );
        adapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
                                        @Override
                                        public void onReload() {
                                            loadData(false);
                                        }
                                    }

        );

        return adapter;
    }

    /**
     * Ignores broadcasts whose "context" extra is this class's simple name, sent by any instance
     * of this page; any other sender, or a missing extra, triggers a reload.
     */
    private BroadcastReceiver changeZanStateReceiver = new BroadcastReceiver() {
        public void onReceive(android.content.Context context, Intent intent) {
            String broadcastIntentUniqueFlag = intent.getStringExtra("context");
            if (!NewsCommentActivty.class.getSimpleName().equals(broadcastIntentUniqueFlag)) {
                // 其他页面发来的广播，刷新数据
                refreshData();
            }
        }
    };
    private BroadcastReceiver changeCommentStateReceiver = new BroadcastReceiver() {
        public void onReceive(android.content.Context context, Intent intent) {
            String broadcastIntentUniqueFlag = intent.getStringExtra("context");
            if (!NewsCommentActivty.class.getSimpleName().equals(broadcastIntentUniqueFlag)) {
                // 其他页面发来的广播，刷新数据
                refreshData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(changeZanStateReceiver);
        unregisterReceiver(changeCommentStateReceiver);
        if (getNewsTask != null && !getNewsTask.isCancelled()) {
            getNewsTask.cancel(true);
        }
    }

    //刷新数据
    final void refreshData() {
        // A closed activity only stops the refresh indicator, so the pull-to-refresh does not stay
        // stuck.
        if (Utils.isActivityCLosed(this)) {
            refreshHandler.loadFinished();
            return;
        }
        // Before initData builds the adapter there is nothing to load into.
        if (adapter == null) {
            return;
        }
        // Resetting the count before both loads start means their two possible no-data reports
        // reach exactly 2.
        nodataCount = 0;
        loadNetData();
        loadData(true);
    }

    private void loadNetData() {
        // Hot comments become the adapter header. A null or empty list counts as one no-data
        // report of type "1", which never shows the adapter's own no-data view.
        GetNewsListsHotCommentAction getNewsListsHotCommentAction = new GetNewsListsHotCommentAction(this, newsId, new GetNewsListsHotCommentAction.OnGetHotCommentAction() {
            @Override
            public void onSucess(List<NewsComment> hotComments) {
                adapter.setHeaderData(hotComments);
                adapter.notifyDataSetChanged();
                // 要求热评+最新都没有评论才显示
                if (hotComments == null || hotComments.isEmpty()) {
                    setOutNoData("1");
                }
            }
        });
        // The same action object is both the Observable's source and its subscriber;
        // RxAndroidUtils.asyncAndError(this) is applied in between.
        Observable.unsafeCreate(getNewsListsHotCommentAction).compose(RxAndroidUtils.asyncAndError(this)).subscribe(getNewsListsHotCommentAction);
    }

    private void loadData(boolean isRefresh) {
        // Cancelling first keeps only the newest request's result; a load-more started during a
        // refresh cancels the refresh task.
        if (getNewsTask != null && !getNewsTask.isCancelled()) {
            getNewsTask.cancel(true);
        }

        getNewsTask = new GetNewsListsCommentsTask(NewsCommentActivty.this, newsId, isRefresh, adapter);
        getNewsTask.setOnNewsListsCommentsCallback(new GetNewsListsCommentsTask.OnNewsListsCommentsCallback() {
            @Override
            public void onFailed(boolean isRefresh, Exception e) {
                // Only refresh results touch the empty state; a failed load-more just clears the
                // task.
                if (isRefresh) {
                    refreshHandler.loadFinished();
                    // With items present both empty views are hidden; with none the refresh counts
                    // as a no-data report of type "2".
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
            public void onSuccess(boolean isRefresh, BaseRoot<List<NewsComment>> baseRoot) {
                if (isRefresh) {
                    refreshHandler.loadFinished();
                    if (adapter.getAdapterItemCount() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        adapter.setNoDataViewGone();
                    } else {
                        setOutNoData("2");
                    }

                    adapter.notifyDataSetChanged();
                }
                getNewsTask = null;
            }
        });
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        getNewsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setOutNoData(String type) {
        nodataCount++;
        // Example: refreshData sets the count to 0. Empty hot comments make it 1: the layout stays
        // hidden, the header shows. An empty newest refresh makes it 2: the full empty layout
        // shows and the header hides.
        if (nodataCount == 2) {
            nodata_layout.setVisibility(View.VISIBLE);
            adapter.setHeaderViewGone();
        } else {
            nodata_layout.setVisibility(View.GONE);
            adapter.setHeaderViewVisible();
            // Only a newest-list report of type "2" shows the adapter's inline no-data view while
            // the full layout is still hidden.
            if ("2".equals(type)) {
                adapter.setNoDataViewVisible();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the composer consumes the back press, the page stays open.
        if (null != commentHfBottomView && commentHfBottomView.processBackKeyDown()) {
            return;
        }
        if (adapter != null) {
            // Any praise made in the list or its header is broadcast, tagged with this class's
            // name, so other pages refresh their like state.
            if (adapter.HasPraise() || adapter.hasHeaderRecyclerViewPraise()) {
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_ZAN_STATE_UPDATE");
                intent.putExtra("context", NewsCommentActivty.class.getSimpleName());
                sendBroadcast(intent);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void startActivitFromHeader(Intent intent, int requestCode) {
        // Results of activities started from the header come back through onActivityResult, which
        // forwards them to the composer.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showCommentView(NewsComment newsComment, boolean isReply) {
        // Same login gate as the bottom bar, with flag 15 but no login scene extra.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance()
                    .build("/library/login")
                    .withString("pageId", "NewsCommentActivty")
                    .withInt("flag", 15).navigation();
            return;
        }
        if (commentHfBottomView != null) {
            commentHfBottomView.setVisibility(View.VISIBLE);
            // 没有评论对象时使用默认值
            String replyyouhuiId = "0";
            String replyyouhuiUid = "0";
            String replyyouhuiUserName = "";
            int replyyouhuiCategory = category;
            // With no comment the defaults stay: id "0", uid "0", name "" and the page's category;
            // otherwise all four come from the comment.
            replyyouhuiId = (newsComment != null) ? newsComment.getId() : replyyouhuiId;
            replyyouhuiUid = (newsComment != null) ? newsComment.getUid() : replyyouhuiUid;
            replyyouhuiUserName = (newsComment != null) ? newsComment.getUsername() : replyyouhuiUserName;
            replyyouhuiCategory = (newsComment != null) ? newsComment.getCategory() : replyyouhuiCategory;

            // A reply addresses the comment's reply user, so uid and name are replaced by
            // getReplyuserid and getReplyuser while the id and category stay the comment's.
            if (isReply) {
                // 回复
                replyyouhuiUid = (newsComment != null) ? newsComment.getReplyuserid() : replyyouhuiUid;
                replyyouhuiUserName = (newsComment != null) ? newsComment.getReplyuser() : replyyouhuiUserName;
            }

            commentHfBottomView.setNewsCommentData(newsId, replyyouhuiId, replyyouhuiUid, replyyouhuiUserName, replyyouhuiCategory, "type_comment_reply");
        }
    }

    @Override
    public void delComment(String commentId) {
        // Deleting needs a login; the login route is opened with flag 201 instead.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "NewsCommentActivty")
                    .withInt("flag", 201).navigation();
            return;
        }
        String id = commentId;
        CustomDialogUtil.showCustomerDialog(this, R.string.app_title, R.string.text_news_comment_delete, R.string.text_chatlist_delete, R.string.dialog_button_cancel, new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                // Runs only after the dialog's positive button. On completion the page reloads and
                // broadcasts a comment update tagged with its own name.
                GetDelCommentAction getDelCommentAction = new GetDelCommentAction(NewsCommentActivty.this, id, () -> {
                    refreshData();
                    Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_COMMENT_STATE_UPDATE");
                    intent.putExtra("context", NewsCommentActivty.class.getSimpleName());
                    sendBroadcast(intent);
                });
                // asyncAndDialog is given the delete hint text.
                Observable.unsafeCreate(getDelCommentAction).compose(RxAndroidUtils.asyncAndDialog(NewsCommentActivty.this,
                        getResources().getString(R.string.text_comment_del_hint))).subscribe(getDelCommentAction);

            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });

    }

    @Override
    public void openCamera() {
        // Asks for both camera and storage permission under request code 1; the composer opens the
        // camera only when the callback reports them allowed.
        PermissionUtils.getPermissions(this, 1, isAllow -> {
            if (isAllow) {
                if (commentHfBottomView != null) {
                    commentHfBottomView.intentToCamera();
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 18 only the first grant result is checked; a denial shows a short toast
        // instead of opening the camera.
        if (requestCode == 18) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (commentHfBottomView != null) {
                    commentHfBottomView.intentToCamera();
                }
            } else {
                Toast.makeText(this, "拍照权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only a login with flag 203 reloads this page and broadcasts a like-state update to other
        // pages.
        if (onLogin.flag == 203) {
            // 刷新一次页面
            refreshData();
            // 广播通知其他页面刷新
            Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_ZAN_STATE_UPDATE");
            intent.putExtra("context", NewsCommentActivty.class.getSimpleName());
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped; any other result goes to the composer when it exists.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (commentHfBottomView != null) {
            commentHfBottomView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
