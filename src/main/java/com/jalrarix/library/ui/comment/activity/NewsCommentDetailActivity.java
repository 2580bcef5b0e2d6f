/*
 * Shows one news comment as a list header above its replies, with a pull-to-refresh list, a reply
 * input bar and a full-page empty state. The comment arrives serialized in the launching intent,
 * and its id (pid) keys both loads. refreshData resets an empty-result counter and starts two
 * independent loads: an Rx action that fetches the comment into the adapter header, and an
 * AsyncTask that loads the reply list. Each load that comes back empty calls setOutNoData, and the
 * page switches to the deleted-comment state when both have done so. Posted replies, deletions and
 * flag-203 logins trigger refreshData, and replies and deletions also broadcast state-change
 * intents to other screens.
 */
package com.jalrarix.library.ui.comment.activity;

import android.content.Context;
import android.content.Intent;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.adapter.LiveCommentAdapter;
import com.jalrarix.library.ui.comment.task.GetNewsCommentInfoAction;
import com.jalrarix.library.ui.comment.task.GetNewsListsCommentsHfTask;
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

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class NewsCommentDetailActivity extends BaseCompatActivity implements NewsCommentHeaderProxy<NewsComment> {
    private static final boolean DEBUG = false;
    public static final String EXTRA_COMMENT_ID = "extra_comment_id";
    public static final String EXTRA_COMMENT = "extra_comment";

    private HeadNavigateViewNew headView;

    private NewsAndLpCommentHfBottomView commentHfBottomView;
    private InputMethodManager imm;
    /**
     * Passed to the adapter in createNewestAdapter and not changed elsewhere in this class.
     */
    private int channel = 1;
    /**
     * Fallback reply category, used by showCommentViewData when it gets a null comment.
     */
    private int category = 1;

    private Animation showAnimation;
    private Animation hideAnimation;

    private boolean editCommentMode;

    /**
     * Reply-list task in flight. loadData cancels it before starting another, both callbacks clear
     * it, and onDestroy cancels it.
     */
    private GetNewsListsCommentsHfTask getNewsCommentHfTask;
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private RefreshHandler refreshHandler;
    private LiveCommentAdapter adapter;
    private View nodata_layout;

    private NewsComment newsComment;
    private String newsId;
    /**
     * Id of the comment shown. It is set to an empty string when the intent has no comment, and it
     * keys both the header and reply loads.
     */
    private String pid;
    private NewsAndLpCommentBottomView bottom_comment;
    /**
     * Number of empty results reported since the last refreshData; see setOutNoData.
     */
    private int nodataCount = 0;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> onBackPressed());

        showAnimation = new AlphaAnimation(0.f, 1.f);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1.f, 0.f);
        hideAnimation.setDuration(500);
        // The shared empty layout is set to the deleted-comment image and tip. It becomes visible
        // only through setOutNoData, when both loads come back empty.
        nodata_layout = findViewById(R.id.nodata_layout);
        ImageView iv_nodata = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
        iv_nodata.setImageResource(R.drawable.pinlunshanchu);
        TextView tv_nodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
        tv_nodata.setText(R.string.text_del_comment_tips);
        // initData uses recyclerView, refreshHandler and bottom_comment, so these must be set up
        // first.
        initPullToRefresh();
        initRecyclerView();
        initCommentView();
    }

    @Override
    public void onCityChange(OnCityChange cityChange) {
        refreshData();
    }

    private void initCommentView() {
        commentHfBottomView = findViewById(R.id.bottom_comment_layout);
        // The reply bar starts hidden; showCommentViewData shows it once a signed-in user starts a
        // reply.
        commentHfBottomView.setVisibility(View.GONE);
        commentHfBottomView.setProxy(this);
        commentHfBottomView.setCommentOperationListener(new NewsAndLpCommentHfBottomView.CommentOperationListener() {
            @Override
            public void onReplyFinish() {
                // After a reply is posted, reload the header and replies and broadcast a
                // comment-state update.
                refreshData();
                Intent newsCommentIntent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_COMMENT_STATE_UPDATE");
                newsCommentIntent.putExtra("context", NewsCommentDetailActivity.class.getSimpleName());
                sendBroadcast(newsCommentIntent);
            }

        });
        bottom_comment = (NewsAndLpCommentBottomView) findViewById(R.id.bottom_comment);
        // The footer entry replies to the top-level comment, using the copy last stored by
        // loadNetData.
        bottom_comment.showNewsCommentView(() -> showCommentViewData(newsComment, false, "type_footnavigation_commentreply"));
    }

    private void initPullToRefresh() {
        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                refreshData();
            }

            @Override
            public void onPull(int percent, int dragUpDown, boolean isTouch) {
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, loadStateListener, true);
        // The handler is kept so loads can end the loading indicator through loadFinished, but the
        // pull-down gesture is switched off.
        pullToRefreshLayout.setEnableRefresh(false);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recent_comment_recycler_view);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        // pid falls back to an empty string when there is no comment extra. It stays null only if
        // getIntent returns null.
        if (getIntent() != null) {
            newsComment = (NewsComment) getIntent().getSerializableExtra(EXTRA_COMMENT);
            pid = newsComment != null ? newsComment.getId() : "";
        }

        // On first run a new adapter is built. If one already exists, it is reattached and the
        // empty state is restored from its item count before the reload.
        if (adapter == null) {
            adapter = createNewestAdapter(pid);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(adapter);
            if (adapter.getAdapterItemCount() == 0) {
                setOutNoData("2");
            } else {
                setNoDataLayoutVisibility(View.GONE, R.color.color_f9f9f9);
            }
        }
        refreshData();
    }

    /**
     * Builds the reply adapter keyed by pid, with this activity as its header proxy. Praise hooks
     * and long-click do nothing, and both load-more and reload fetch with loadData(false). It also
     * assigns the adapter field as a side effect.
     */
    private LiveCommentAdapter createNewestAdapter(String pid) {

        adapter = new LiveCommentAdapter(this, "comment_detail", "comment_list_data", true, true, pid, this) {
            @Override
            public void onPraised() {
            }

            @Override
            public void onCanceledPraise() {
            }
        };
        adapter.setChannel(channel);
        adapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                loadData(false);
            }
        });
        adapter.setOnItemLongClickListener(data -> {
        });
        adapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadData(false);
            }
        });

        return adapter;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the task from reporting results to views after destruction.
        if (getNewsCommentHfTask != null && !getNewsCommentHfTask.isCancelled()) {
            getNewsCommentHfTask.cancel(true);
        }
    }

    /**
     * Reloads both the comment header and the first page of replies. If the activity is already
     * closed, it only ends the loading indicator; before the adapter exists it does nothing.
     * Resetting nodataCount lets each of the two loads below report one empty result.
     */
    final void refreshData() {
        if (Utils.isActivityCLosed(this)) {
            refreshHandler.loadFinished();
            return;
        }
        if (adapter == null) {
            return;
        }
        nodataCount = 0;
        loadNetData();
        loadData(true);
    }

    private void loadNetData() {
        // 获取评论详情
        GetNewsCommentInfoAction getNewsInfoTask = new GetNewsCommentInfoAction(this, pid, newsComment -> {
            // A non-null result replaces the stored comment and becomes the single header row. A
            // null result clears the header and counts as one empty report.
            List<NewsComment> datas = new ArrayList<>();
            if (newsComment != null) {
                NewsCommentDetailActivity.this.newsComment = newsComment;
                datas.add(newsComment);
            }
            adapter.setHeaderData(datas);
            adapter.notifyDataSetChanged();

            if (datas.isEmpty()){
                setOutNoData("1");
            }
        });
        // Runs the fetch asynchronously with asyncAndError's error handling; the action is both
        // source and subscriber.
        Observable.unsafeCreate(getNewsInfoTask)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(getNewsInfoTask);
    }

    /**
     * isRefresh is true for the first page after refreshData and false for load-more or reload
     * from the adapter. Only one task runs at a time, because any earlier one is cancelled first.
     * The task is given the adapter directly, so these callbacks only end loading and update
     * empty-state views.
     */
    private void loadData(final boolean isRefresh) {
        if (getNewsCommentHfTask != null && !getNewsCommentHfTask.isCancelled()) {
            getNewsCommentHfTask.cancel(true);
        }
        getNewsCommentHfTask = new GetNewsListsCommentsHfTask(this, pid, isRefresh, adapter);
        getNewsCommentHfTask.setOnNewsListsCommentsHfCallback(new GetNewsListsCommentsHfTask.OnNewsListsCommentsHfCallback() {

            @Override
            public void onSuccess(boolean isLoadRefresh, BaseRoot<List<NewsComment>> root) {
                // Empty-state handling happens only for refresh loads; paging results leave the
                // layout as it is.
                if (isLoadRefresh) {
                    refreshHandler.loadFinished();
                    if (adapter.getAdapterItemCount() > 0) {
                        setNoDataLayoutVisibility(View.GONE, R.color.color_f9f9f9);
                        adapter.setNoDataViewGone();
                    } else {
                        setOutNoData("2");
                    }
                    adapter.notifyDataSetChanged();
                }
                // Clearing the field tells the next loadData and onDestroy that no task is in
                // flight.
                getNewsCommentHfTask = null;
            }

            @Override
            public void onFailed(boolean isLoadRefresh, Exception e) {
                // A failed refresh with no items is handled like an empty one, so it also counts
                // toward nodataCount.
                if (isLoadRefresh) {
                    refreshHandler.loadFinished();
                    if (adapter.getAdapterItemCount() > 0) {
                        setNoDataLayoutVisibility(View.GONE, R.color.color_f9f9f9);
                        adapter.setNoDataViewGone();
                    } else {
                        setOutNoData("2");
                    }
                }
                getNewsCommentHfTask = null;
            }
        });
        getNewsCommentHfTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Combines the two empty reports. Example: after refreshData, the header fetch returns null,
     * so setOutNoData("1") makes the count 1; the header and footer stay shown and no list
     * placeholder appears. The reply refresh then finds no items, so setOutNoData("2") makes the
     * count 2, and the full deleted-comment layout replaces the page with the header row and
     * footer bar hidden. If only the replies are empty, the count is 1 and the adapter's own
     * no-data row shows under the header.
     */
    private void setOutNoData(String tag) {
        nodataCount = nodataCount + 1;
        if (nodataCount == 2) {
            setNoDataLayoutVisibility(View.VISIBLE, R.color.White);
            adapter.setHeaderViewGone();
            bottom_comment.setVisibility(View.GONE);
        } else {
            setNoDataLayoutVisibility(View.GONE, R.color.color_f9f9f9);
            bottom_comment.setVisibility(View.VISIBLE);
            adapter.setHeaderViewVisible();
            if ("2".equals(tag))
                adapter.setNoDataViewVisible();
        }
    }

    /**
     * Shows or hides the full-page empty layout and sets the root background to the matching
     * colour: White when shown, color_f9f9f9 otherwise.
     */
    private void setNoDataLayoutVisibility(int visibility, int colorId) {
        nodata_layout.setVisibility(visibility);
        findViewById(R.id.root_view).setBackgroundColor(getResources().getColor(colorId));
    }

    @Override
    public void onBackPressed() {
        // The reply bar gets the back press first. If it does not consume it, a praise-state
        // broadcast goes out when the list or header recorded praise, and then the activity
        // closes.
        if (commentHfBottomView == null || !commentHfBottomView.processBackKeyDown()) {
            if (adapter != null && (adapter.HasPraise() || adapter.hasHeaderRecyclerViewPraise())) {
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_ZAN_STATE_UPDATE");
                intent.putExtra("context", NewsCommentDetailActivity.class.getSimpleName());
                sendBroadcast(intent);
            }
            super.onBackPressed();
        }
    }


    @Override
    public void startActivitFromHeader(Intent intent, int reqCode) {
        startActivityForResult(intent, reqCode);
    }

    @Override
    public void showCommentView(NewsComment data, boolean isSecond) {
        showCommentViewData(data, isSecond, "type_comment_reply");
    }

    @Override
    public void delComment(String id) {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "NewsCommentDetailActivity")
                    .withInt("flag", 201)
                    .navigation();
        } else {
            CustomDialogUtil.showCustomerDialog(this, R.string.app_title, R.string.text_news_comment_delete,
                    R.string.text_chatlist_delete, R.string.dialog_button_cancel,
                    new DeleteCommentDialogListener(this, id));
        }
    }

    @Override
    public void openCamera() {
        // Requests camera and storage permissions with request code 1, and opens the reply bar's
        // camera when they are granted.
        PermissionUtils.getPermissions(this, 1, flag -> {
            if (flag && commentHfBottomView != null) {
                commentHfBottomView.intentToCamera();
            }
        }, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles results for request code 18 only. If the first permission is granted the camera
        // opens; otherwise a denial toast is shown.
        if (requestCode == 18) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (commentHfBottomView != null)
                    commentHfBottomView.intentToCamera();
            } else {
                Toast.makeText(this, "拍照权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the reply bar aimed at data, or goes to login when no user is signed in; ev labels
     * where the reply started. With isSecond, the reply addresses the user that data replied to
     * (getReplyuserid/getReplyuser) instead of its author. A null data falls back to id and uid
     * "0", an empty username and the activity's default category.
     */
    private void showCommentViewData(NewsComment data, boolean isSecond, String ev) {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .navigation();
        } else {
            if (commentHfBottomView != null) {
                commentHfBottomView.setVisibility(View.VISIBLE);
                String data_id_str = data != null ? data.getId() : "0";
                String uid = data != null ? data.getUid() : "0";
                String username = data != null ? data.getUsername() : "";
                int category = data != null ? data.getCategory() : this.category;
                if (isSecond) {
                    uid = data != null ? data.getReplyuserid() : "0";
                    username = data != null ? data.getReplyuser() : "";
                }
                commentHfBottomView.setNewsCommentData("", data_id_str, uid, username, category, ev);
            }
        }
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only flag-203 logins reload the page and broadcast a praise-state update.
        if (onLogin.flag == 203) {
            refreshData();
            Intent newsZanIntent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_NEWS_ZAN_STATE_UPDATE");
            newsZanIntent.putExtra("context", NewsCommentDetailActivity.class.getSimpleName());
            sendBroadcast(newsZanIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped; all others go to the reply bar.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (commentHfBottomView != null) {
            commentHfBottomView.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Launch helper that passes the comment serialized under EXTRA_COMMENT, where initData reads
     * it back.
     */
    public static void star(Context ctx, NewsComment comment) {
        Intent intent = new Intent(ctx, NewsCommentDetailActivity.class);
        intent.putExtra(EXTRA_COMMENT, comment);
        ctx.startActivity(intent);
    }
}
