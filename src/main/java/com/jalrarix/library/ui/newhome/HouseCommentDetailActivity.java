/*
 * Shows one house comment with its replies. GetLpCommentInfoAction loads the comment into the
 * adapter's header, and GetLpListsCommentsHfTask loads the reply list; both are keyed by the
 * comment id from the launching intent. refreshData starts both loads and resets a shared counter,
 * and each load that ends without data calls setOutNoData. The full-page empty layout appears only
 * once that counter reaches two. Replying goes through the bottom editor, which showCommentData
 * fills after checking for a logged-in user. Replies, deletions and praise changes are announced
 * to other screens by broadcast intents tagged with this class's simple name.
 */
package com.jalrarix.library.ui.newhome;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.adapter.HouseCommentAdapter;
import com.jalrarix.library.ui.comment.task.GetDelCommentAction;
import com.jalrarix.library.ui.comment.task.GetLpCommentInfoAction;
import com.jalrarix.library.ui.comment.task.GetLpListsCommentsHfTask;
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
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Passed as the proxy to both the adapter and the reply editor, so actions inside comment rows
 * come back here as showCommentView, delComment, openCamera and startActivitFromHeader.
 */
public class HouseCommentDetailActivity extends BaseCompatActivity implements View.OnClickListener, NewsCommentHeaderProxy<HouseCommentItem> {
    private static final boolean DEBUG = false;

    private HeadNavigateViewNew headView;
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;

    private InputMethodManager imm;
    private Animation showAnimation, hideAnimation;
    private RefreshHandler refreshHandler;

    private String[] name;
    private NewsAndLpCommentHfBottomView commentHfBottomView;
    private NewsAndLpCommentBottomView bottom_comment;

    private View nodata_layout;
    private HouseCommentAdapter adapter;
    private LayoutInflater inflater;
    private Context context;
    /**
     * 记录无数据出现次数
     */
    private int nodataCount = 0;
    private String replyName;
    private String replyId;
    private GetLpListsCommentsHfTask getLpCommentHfTask;
    private HouseCommentItem ct;

    public static final String EXTRA_CT = "ct";
    private String pid;
    private HeadNavigateView head_view;
    private boolean editCommentMode;
    private String commentId;
    public static final String EXTRA_COMMENT_ID = "extra_comment_id";

    /**
     * Puts the comment item in as a serializable extra, which initData reads back to get ct and
     * pid.
     */
    public static void star(Context context, HouseCommentItem ct) {
        Intent intent = new Intent(context, HouseCommentDetailActivity.class);
        intent.putExtra(EXTRA_CT, ct);
        context.startActivity(intent);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        this.context = this;
        setContentView(R.layout.activity_comment_detail);
        inflater = LayoutInflater.from(context);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        headView = findViewById(R.id.head_view);
        // Routed through onBackPressed rather than finish, so the reply editor can take the key
        // first and the praise broadcast still goes out.
        headView.getBtn_left().setOnClickListener(view -> onBackPressed());
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(500);

        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(500);

        // The empty layout is set up with the deleted-comment picture and text, because it is only
        // shown when both loads report no data.
        nodata_layout = findViewById(R.id.nodata_layout);
        ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.pinlunshanchu);
        ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_del_comment_tips);

        initPullToRefresh();
        initRecyclerView();

        initCommentView();
    }

    @Override
    public void onCityChange(OnCityChange event) {
        refreshData();
    }

    private void initCommentView() {
        commentHfBottomView = (NewsAndLpCommentHfBottomView) findViewById(R.id.bottom_comment_layout);
        // Kept hidden until showCommentData opens it for a logged-in user.
        commentHfBottomView.setVisibility(View.GONE);
        commentHfBottomView.setProxy(this);
        commentHfBottomView.setCommentOperationListener(new NewsAndLpCommentHfBottomView.CommentOperationListener() {
            @Override
            public void onReplyFinish() {
                // Reloads the page after a reply is sent, then broadcasts a comment-state update
                // so other screens can refresh.
                refreshData();
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_HOUSE_COMMENT_STATE_UPDATE");
                intent.putExtra("context", HouseCommentDetailActivity.class.getSimpleName());
                sendBroadcast(intent);
            }
        });

        bottom_comment = (NewsAndLpCommentBottomView) findViewById(R.id.bottom_comment);
        // The footer bar always replies to the top comment ct with isReplysource false, so the
        // reply goes to the comment's author.
        bottom_comment.showNewsCommentView(() -> showCommentData(ct, false, "type_footnavigation_commentreply"));
    }

    private void initPullToRefresh() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);

        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                refreshData();
            }

            @Override
            public void onPull(int what, int arg1, boolean reset) {

            }
        };
        // The load listener ties the refresh handler to refreshData. The pull gesture is then
        // switched off, and refreshHandler is still used to end the loading state through
        // loadFinished.
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, loadStateListener, true);
        pullToRefreshLayout.setEnableRefresh(false);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recent_comment_recycler_view);
        recyclerView.setLayoutManager(new CatchLinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            ct = (HouseCommentItem) getIntent().getSerializableExtra(EXTRA_CT);
            // pid falls back to an empty string when no item was passed, and every later request
            // uses it.
            pid = ct != null ? ct.getId() : "";
        }

        // The adapter is created once. If one already exists, it is re-attached and the empty
        // state is worked out again from its current item count.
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
     * Assigns the field as well as returning it. Load-more and reload both call loadData(false),
     * and the callbacks only change the empty state when refresh is true, so appending a page
     * never shows the empty layout.
     */
    private HouseCommentAdapter createNewestAdapter(String pid) {
        adapter = new HouseCommentAdapter(this, AppProfile.instance().getDeviceID(), "comment_detail", "comment_list_data", true, true, pid, this) {
            @Override
            public void onPraised() {

            }

            @Override
            public void onCanceledPraise() {

            }
        };
        adapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });

        adapter.setOnItemLongClickListener(position -> {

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
        // Cancels a pending reply-list request so its callback does not run against a destroyed
        // activity.
        if (getLpCommentHfTask != null && !getLpCommentHfTask.isCancelled()) {
            getLpCommentHfTask.cancel(true);
        }
    }

    /**
     * If the activity is already closing, this only ends the loading indicator. If the adapter is
     * still null because initData has not run, it does nothing. The counter is reset before both
     * loads start, so the full-page empty layout needs both loads to report no data again.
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
        // A non-null result becomes the header's single item and also replaces ct, so the footer
        // replies to the freshly loaded copy. A null result leaves the header empty and counts as
        // one no-data report of type "1".
        GetLpCommentInfoAction getLpCommentInfoAction = new GetLpCommentInfoAction(this, pid, data -> {
            List<HouseCommentItem> arrayList = new ArrayList<>();

            if (data != null) {
                arrayList.add(data);
                ct = data;
            }

            adapter.setLpHotCommentHeaderData(arrayList, "lp_hot_comment_data");
            adapter.notifyDataSetChanged();

            if (arrayList.isEmpty()) {
                setOutNoData("1");
            }
        });

        // The same action object is both the source given to unsafeCreate and the subscriber that
        // receives the result.
        Observable.unsafeCreate(getLpCommentInfoAction).compose(RxAndroidUtils.asyncAndError(this)).subscribe(getLpCommentInfoAction);
    }

    private void loadData(final boolean refresh) {
        // Cancels any unfinished list request before starting the next one, so at most one is in
        // flight.
        if (getLpCommentHfTask != null && !getLpCommentHfTask.isCancelled()) {
            getLpCommentHfTask.cancel(true);
        }

        getLpCommentHfTask = new GetLpListsCommentsHfTask(this, pid, refresh, adapter);
        getLpCommentHfTask.setOnLpListsCommentsHfCallback(new GetLpListsCommentsHfTask.OnLpListsCommentsHfCallback() {
            @Override
            public void onFailed(boolean refresh, Exception e) {
                // Only a refresh changes the empty state, so a failed load-more leaves the page as
                // it is.
                if (refresh) {
                    refreshHandler.loadFinished();
                    // If rows are still present, both empty views are hidden. Otherwise this
                    // counts as the type "2" no-data report.
                    if (adapter.getAdapterItemCount() > 0) {
                        setNoDataLayoutVisibility(View.GONE, R.color.color_f9f9f9);
                        adapter.setNoDataViewGone();
                    } else {
                        setOutNoData("2");
                    }
                }
                // Clearing the field records that no list request is running.
                getLpCommentHfTask = null;
            }

            @Override
            public void onSuccess(boolean refresh, BaseRoot<List<HouseCommentItem>> root) {
                if (refresh) {
                    refreshHandler.loadFinished();

                    if (adapter.getAdapterItemCount() > 0) {
                        setNoDataLayoutVisibility(View.GONE, R.color.color_f9f9f9);
                        adapter.setNoDataViewGone();
                    } else {
                        setOutNoData("2");
                    }

                    adapter.notifyDataSetChanged();
                }
                getLpCommentHfTask = null;
            }
        });
        // Runs on the shared thread pool instead of AsyncTask's default serial executor, so it
        // does not wait behind other AsyncTasks.
        getLpCommentHfTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {

    }

    private void showCommentView() {
        showKeywordInput();
    }

    private void hideCommentView() {
        hideKeywordInput();
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Reacts only to a login that the adapter started with flag 204: it reloads the page and
        // broadcasts a praise-state update.
        if (event.pageId.equals("HouseCommentAdapter") && event.flag == 204) {
            refreshData();
            Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_ZAN_STATE_UPDATE");
            intent.putExtra("context", HouseCommentDetailActivity.class.getSimpleName());
            context.sendBroadcast(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are not forwarded to the reply editor.
        if (resultCode == RESULT_CANCELED)//canceled
            return;
        // Results of pickers started from the header or the editor are handed to the editor to
        // use.
        if (commentHfBottomView != null) {
            commentHfBottomView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        boolean ret = false;

        if (commentHfBottomView != null) {
            // The editor gets the back key first; if it reports the key as handled, the activity
            // stays open.
            ret = commentHfBottomView.processBackKeyDown();
        }

        if (ret) {
            return;
        }

        // If any praise changed in the list or the header, a praise-state update is broadcast
        // before the screen closes.
        if (adapter != null && (adapter.HasPraise() || adapter.hasHeaderRecyclerViewPraise())) {
            Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_ZAN_STATE_UPDATE");
            intent.putExtra("context", HouseCommentDetailActivity.class.getSimpleName());
            context.sendBroadcast(intent);
        }

        super.onBackPressed();
    }


    /**
     * Counter walk-through: if the header load returns null, the count goes to 1, header and
     * footer stay visible, and type "1" adds no inline row. If the refreshed list is then empty,
     * the count reaches 2: the full-page layout shows on white, and header and footer are hidden.
     * When only the list reports empty (count 1), type "2" shows the adapter's inline no-data row
     * instead.
     */
    private void setOutNoData(String type) {
        nodataCount++;
        if (nodataCount == 2) {
            setNoDataLayoutVisibility(View.VISIBLE, R.color.White);
            adapter.setHeaderViewGone();
            bottom_comment.setVisibility(View.GONE);
        } else {
            setNoDataLayoutVisibility(View.GONE, R.color.color_f9f9f9);
            adapter.setHeaderViewVisible();
            bottom_comment.setVisibility(View.VISIBLE);
            if ("2".equals(type))
                adapter.setNoDataViewVisible();

        }
    }

    /**
     * Also switches the root background: white behind the empty layout, and color_f9f9f9 behind
     * the list.
     */
    private void setNoDataLayoutVisibility(int visibility, int bgColor) {
        nodata_layout.setVisibility(visibility);
        findViewById(R.id.root_view).setBackgroundColor(getResources().getColor(bgColor));
    }

    private void hideKeywordInput() {

    }

    private void showKeywordInput() {

    }

    /**
     * Without a user id, the login route opens with flag 15 and the editor stays hidden. With a
     * null item, the ids default to "0" and the name to "". isReplysource swaps the target from
     * the comment's author to the replying user, while commentid stays the comment's own id.
     */
    private void showCommentData(HouseCommentItem data, boolean isReplysource, String refertype) {
        String userId = UserProfile.instance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            ARouter.getInstance().build("/library/login").withString("pageId", "HouseCommentDetailActivity").withInt("flag", 15).navigation();
        } else {
            if (commentHfBottomView != null) {
                commentHfBottomView.setVisibility(View.VISIBLE);
                String commentid = "0", replyid = "0", replyname = "";
                commentid = data != null ? data.getId() : "0";
                replyid = data != null ? data.getCriticId() : "0";
                replyname = data != null ? data.getCriticName() : "";
                if (isReplysource) {
                    replyid = data != null ? data.getReplyuserid() : "0";
                    replyname = data != null ? data.getReplyuser() : "";
                }
                commentHfBottomView.setLpCommentData(commentid, replyid, replyname, refertype);
            }
        }
    }

    @Override
    public void startActivitFromHeader(Intent intent, int request) {
        startActivityForResult(intent, request);
    }

    @Override
    public void showCommentView(HouseCommentItem data, boolean isReplysource) {
        showCommentData(data, isReplysource, "type_comment_reply");
    }

    @Override
    public void delComment(String commentid) {
        String userId = UserProfile.instance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            ARouter.getInstance().build("/library/login").withString("pageId", "HouseCommentDetailActivity").withInt("flag", 201).navigation();
        } else {
            CustomDialogUtil.showCustomerDialog(this, R.string.app_title, R.string.text_news_comment_delete, R.string.text_chatlist_delete, R.string.dialog_button_cancel, new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    GetDelCommentAction getDelCommentAction = new GetDelCommentAction(HouseCommentDetailActivity.this, commentid, () -> {
                        refreshData();
                        Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_HOUSE_COMMENT_STATE_UPDATE");
                        intent.putExtra("context", HouseCommentDetailActivity.class.getSimpleName());
                        HouseCommentDetailActivity.this.sendBroadcast(intent);
                    });

                    Observable.unsafeCreate(getDelCommentAction).compose(RxAndroidUtils.asyncAndDialog(HouseCommentDetailActivity.this, getResources().getString(R.string.text_comment_del_hint))).subscribe(getDelCommentAction);
                }

                @Override
                public void onNegative(DialogInterface dialog) {

                }
            });
        }
    }


    @Override
    public void openCamera() {
        // Asks for camera and storage access with request code 1, and opens the editor's camera
        // only when the callback reports both were granted.
        PermissionUtils.getPermissions(this, 1, granted -> {
            if (granted) {
                if (commentHfBottomView != null) {
                    commentHfBottomView.intentToCamera();
                }
            }
        }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 18 is handled, and only the first result is checked: a grant opens the
        // editor's camera, and anything else shows a short toast saying the camera permission was
        // refused.
        switch (requestCode) {
            case 18:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (commentHfBottomView != null) {
                        commentHfBottomView.intentToCamera();
                    }
                } else {
                    Toast.makeText(this, "拍照权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
