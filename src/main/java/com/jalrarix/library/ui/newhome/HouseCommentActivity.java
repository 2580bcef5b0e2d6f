/*
 * Shows one house's comments in a RecyclerView: a score header, a hot-comments header, a paged
 * comment list, a reply panel and an entry to publish a new comment. refreshData resets
 * nodataCount and starts three loads: the score and hot-comment Rx actions in loadNetData, and the
 * list task in loadData(true). Each load may report emptiness to setOutNoData, so the full-page
 * empty view appears only when all three come back empty. houseId and channel come from the
 * HouseComment extra in initData and are passed to every load. Likes, replies and deletes made
 * here are broadcast with this class's simple name as "context", and both receivers skip
 * broadcasts carrying that name, so a screen of this class does not reload on its own notices.
 */
package com.jalrarix.library.ui.newhome;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.activity.HouseCommentPublishActivity;
import com.jalrarix.library.ui.comment.adapter.HouseCommentAdapter;
import com.jalrarix.library.ui.comment.task.GetDelCommentAction;
import com.jalrarix.library.ui.comment.task.GetLpCommentScoreAction;
import com.jalrarix.library.ui.comment.task.GetLpCommentsHotsAction;
import com.jalrarix.library.ui.comment.task.GetLpListsCommentsTask;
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
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 楼盘评论
 */
public class HouseCommentActivity extends BaseCompatActivity implements NewsCommentHeaderProxy<HouseCommentItem> {

    public static final String EXTRA_HOUSE_COMMENT_DATA = "houseComment";
    public static final String INTENT_NEWSID = "news_id";
    private static final boolean DEBUG = false;
    /**
     * Source of houseId and channel, also read when opening the publish page; when no extra was
     * passed it is null, and the publish entry then does nothing after login.
     */
    private HouseComment ct;

    private RecyclerView recyclerView;
    private HouseCommentAdapter adapter;
    private NewsAndLpCommentBottomView bottom_comment;
    private boolean editCommentMode;
    private View nodata_layout;
    private RefreshHandler refreshHandler;
    private PullToRefreshLayout pullToRefreshLayout;
    private InputMethodManager imm;
    private NewsAndLpCommentHfBottomView commentHfBottomView;
    private HeadNavigateViewNew headView;
    private Animation showAnimation;
    private Animation hideAnimation;
    private HeadNavigateViewNew head_view;
    /**
     * Set once a publish round-trip (request code 16) returns a non-cancelled result;
     * onBackPressed then returns RESULT_OK to the caller.
     */
    private boolean isPublish = false;

    private String houseId;
    private String channel;
    public final static String TOPIC_NEWS = "top_news";

    /**
     * Counts empty reports since the last refreshData; the three sources are hot comments, score
     * and the fresh list, so reaching 3 means the page has nothing to show.
     */
    private int nodataCount = 0;

    /**
     * The list task currently running, or null; loadData cancels it before starting another, and
     * the callbacks clear it when it finishes.
     */
    private GetLpListsCommentsTask getLplistsTask;

    private BroadcastReceiver changeZanStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String context_class_name = intent.getStringExtra("context");
            // A null or different "context" extra triggers a reload, so notices from other screens
            // refresh this list.
            if (!HouseCommentActivity.class.getSimpleName().equals(context_class_name)) {
                refreshData();
            }
        }
    };

    /**
     * Same filtering as the praise receiver, for the action sent after replies and deletes.
     */
    private BroadcastReceiver changeCommentStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String context_class_name = intent.getStringExtra("context");
            if (!HouseCommentActivity.class.getSimpleName().equals(context_class_name)) {
                refreshData();
            }
        }
    };

    private Context context;

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        refreshData();
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Both receivers are registered here and unregistered in onDestroy; these calls must stay
        // paired, or the second unregister will fail.
        setContentView(R.layout.news_comment_list);
        context = HouseCommentActivity.this;
        //注册广播接收器
        registerReceiver(changeZanStateReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_ZAN_STATE_UPDATE"));
        registerReceiver(changeCommentStateReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_HOUSE_COMMENT_STATE_UPDATE"));
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        head_view.setTvTitleText(R.string.text_house_comment_title);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This looks up the same head_view as above, and the listener set here replaces the
        // earlier one; the left button still goes through onBackPressed, so the reply-panel handling
        // and the result/broadcast logic run.
        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(view -> onBackPressed());
        // Two 500 ms alpha fades, one in and one out.
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(500);


        nodata_layout = findViewById(R.id.nodata_layout);
        ImageView iv_nodata = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
        iv_nodata.setImageResource(R.drawable.laping);
        TextView tv_nodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
        tv_nodata.setText(R.string.text_no_comment_tips);


        // The pull-to-refresh layout and the RecyclerView must exist before initData, which sets
        // the adapter and calls manualRefresh on them.
        initPullToRefresh();
        initRecyclerView();

        initCommentView();
    }

    private void initCommentView() {
        commentHfBottomView = (NewsAndLpCommentHfBottomView) findViewById(R.id.bottom_comment_layout);
        // Hidden until showCommentView makes it visible for a reply.
        commentHfBottomView.setVisibility(View.GONE);
        commentHfBottomView.setProxy(this);
        commentHfBottomView.setCommentOperationListener(new NewsAndLpCommentHfBottomView.CommentOperationListener() {
            // After a reply is sent, the list reloads and the comment-state broadcast tells other
            // screens; the "context" extra makes this screen's own receiver skip it.
            @Override
            public void onReplyFinish() {
                refreshData();

                //发广播通知楼盘评论页面状态已改变
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_HOUSE_COMMENT_STATE_UPDATE");
                intent.putExtra("context", HouseCommentActivity.class.getSimpleName());
                sendBroadcast(intent);
            }
        });

        bottom_comment = (NewsAndLpCommentBottomView) findViewById(R.id.bottom_comment);
        // A user without an id is sent to login with pageId "HouseCommentActivity" and flag 202;
        // onLogin matches that pair and opens the publish page, so both paths end in request code
        // 16.
        bottom_comment.showGotoLpComment(() -> {
                    Intent intent = new Intent(HouseCommentActivity.this, HouseCommentPublishActivity.class);
                    if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                        ARouter.getInstance().build("/library/login")
                                .withString("pageId", "HouseCommentActivity")
                                .withString("intent_login_from_scene", "newHouseHouseComment")
                                .withInt("flag", 202)
                                .navigation();
                    } else {
                        if (ct != null) {
                            intent.putExtra("houseId", ct.getHouseId());
                            intent.putExtra("channel", ct.getChannel());
                            startActivityForResult(intent, 16);
                        }
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        // processBackKeyDown returning true means the reply panel used the key, and the activity
        // stays open; only a false result or a missing panel lets the screen close.
        if (commentHfBottomView == null
                || !commentHfBottomView.processBackKeyDown()) {
            if (isPublish) {
                setResult(Activity.RESULT_OK);
            }
            // A praise change from either the list or the header recycler is broadcast on close,
            // so other screens update their like state.
            if (adapter != null && (adapter.HasPraise() || adapter.hasHeaderRecyclerViewPraise())) {
                //发广播通知楼盘评论页面点赞状态已改变
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_ZAN_STATE_UPDATE");
                intent.putExtra("context", HouseCommentActivity.class.getSimpleName());
                context.sendBroadcast(intent);
            }
            super.onBackPressed();
        }
    }

    private void initPullToRefresh() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener listener = new LoadStateListener() {
            @Override
            public void onPull(int status, int percent, boolean isPullDownToRefresh) {
            }

            // A pull-down runs the full refreshData: headers plus the first page of the list.
            @Override
            public void load() {
                refreshData();
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, listener, true);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recent_comment_recycler_view);
        LinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            ct = (HouseComment) getIntent().getSerializableExtra(EXTRA_HOUSE_COMMENT_DATA);

            // Missing values become empty strings, so the loads always get non-null ids.
            houseId = ct != null && !TextUtils.isEmpty(ct.getHouseId()) ? ct.getHouseId() : "";
            channel = ct != null && !TextUtils.isEmpty(ct.getChannel()) ? ct.getChannel() : "";
        }

        // On the first call the adapter is created and the first load starts through
        // manualRefresh. On a later call the existing adapter is reattached, and the empty state
        // is rebuilt from its item count without a reload.
        if (adapter == null) {
            adapter = createNewestAdapter();
            recyclerView.setAdapter(adapter);
            pullToRefreshLayout.manualRefresh();
        }else{
            recyclerView.setAdapter(adapter);
            if (adapter.getAdapterItemCount() == 0) {
                setOutNoData("2");
            } else {
                nodata_layout.setVisibility(View.GONE);
            }
        }
    }

    private HouseCommentAdapter createNewestAdapter() {
        //楼盘评论的adapter

        adapter = new HouseCommentAdapter(this, AppProfile.instance().getDeviceID(), "comment_list", "comment_list_data", true, true, this) {
            @Override
            public void onPraised() {
            }

            @Override
            public void onCanceledPraise() {
            }
        };

        // Load-more and reload both fetch a non-fresh page; those results do not stop the refresh
        // spinner or change the empty state (see the callbacks in loadData).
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
        // Paired with the registrations in preparedCreate.
        unregisterReceiver(changeZanStateReceiver);
        unregisterReceiver(changeCommentStateReceiver);
        // Stops a list load that is still running so it does not finish after the screen is gone.
        if (getLplistsTask != null && !getLplistsTask.isCancelled()) {
            getLplistsTask.cancel(true);
        }
    }


    final void refreshData() {
        // A closed activity still stops the spinner, so a pull started just before closing does
        // not stay active.
        if (Utils.isActivityCLosed(this)) {
            refreshHandler.loadFinished();
            return;
        }
        // No adapter means initData has not run yet, so there is nothing to load into.
        if (adapter == null) {
            return;
        }

        // Reset before the three loads start so setOutNoData counts only this round; without the
        // reset, empty reports from earlier rounds would push the count past 3 and the page-empty
        // branch would no longer trigger.
        nodataCount = 0;

        loadNetData();
        loadData(true);
    }

    private void loadNetData() {
        //拿热评数据

        GetLpCommentsHotsAction hotsAction = new GetLpCommentsHotsAction(this, houseId, channel, evaluationItems -> {
            // A null or empty hot list counts as one empty report of type "1", which never shows
            // the list's inline no-data view.
            adapter.setLpHotCommentHeaderData(evaluationItems, "lp_hot_comment_data");
            adapter.notifyDataSetChanged();
            if (evaluationItems == null || evaluationItems.isEmpty()) {
                setOutNoData("1");
            }
        });

        // The action object is both the OnSubscribe source and the Subscriber; asyncAndError
        // applies this activity's threading and error handling to the stream.
        Observable.unsafeCreate(hotsAction)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe((Subscriber) hotsAction);

        //拿分数

        GetLpCommentScoreAction scoreAction = new GetLpCommentScoreAction(this, houseId, channel, news -> {
            adapter.setLpScoreHeaderData(news, "lp_score_data");
            adapter.notifyDataSetChanged();
            // Only a null score counts as empty; a non-null score is shown even if its fields are
            // blank.
            if (news == null) {
                setOutNoData("1");
            }
        });
        Observable.unsafeCreate(scoreAction)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe((Subscriber) scoreAction);
    }

    private void loadData(final boolean isfresh) {

        // Cancels any list task still running so that only one is active; a refresh during
        // load-more replaces the older request.
        if (getLplistsTask != null && !getLplistsTask.isCancelled()) {
            getLplistsTask.cancel(true);

        }


        getLplistsTask = new GetLpListsCommentsTask(this, houseId, channel, isfresh, adapter);

        getLplistsTask.setOnLpListsCommentsCallback(new GetLpListsCommentsTask.OnLpListsCommentsCallback() {
            // Only a fresh load stops the spinner and decides the empty state, based on how many
            // items the adapter holds after the load.
            @Override
            public void onSuccess(boolean isfresh, BaseRoot<List<HouseCommentItem>> baseRoot) {
                if (isfresh) {
                    refreshHandler.loadFinished();
                    if (adapter.getAdapterItemCount() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        adapter.setNoDataViewGone();
                    } else {
                        setOutNoData("2");
                    }

                    adapter.notifyDataSetChanged();
                }

                // Cleared so the next loadData and onDestroy find no active task.
                getLplistsTask = null;
            }

            // A failure is handled like success: if the adapter still holds items from before,
            // they stay visible; otherwise it counts as an empty report of type "2".
            @Override
            public void onFailed(boolean isfresh, Exception e) {
                if (isfresh) {
                    refreshHandler.loadFinished();
                    if (adapter.getAdapterItemCount() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        adapter.setNoDataViewGone();
                    } else {
                        setOutNoData("2");
                    }
                }

                getLplistsTask = null;
            }
        });
        getLplistsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void startActivitFromHeader(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showCommentView(HouseCommentItem news, boolean withReplay) {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login").navigation();
        } else {
            if (commentHfBottomView != null) {
                commentHfBottomView.setVisibility(View.VISIBLE);


                // Without an item, the reply targets comment id "0" and user "0" with an empty
                // name. With withReplay, the target moves from the comment's author to the user
                // that comment replied to.
                String dist_id = news != null ? news.getId() : "0";
                String toUserId = news != null ? news.getCriticId() : "0";
                String toUserName = news != null ? news.getCriticName() : "";

                if (withReplay) {
                    toUserId = news != null ? news.getReplyuserid() : "0";
                    toUserName = news != null ? news.getReplyuser() : "";
                }

                commentHfBottomView.setLpCommentData(dist_id, toUserId, toUserName, "type_comment_reply");
            }
        }
    }

    @Override
    public void delComment(String commentId) {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "HouseCommentActivity")
                    .withInt("flag", 201)
                    .navigation();
        } else {
            // Deletion runs only after confirmation. Once the delete action succeeds, the list
            // reloads and the comment-state broadcast goes out for other screens.
            CustomDialogUtil.showCustomerDialog(this, R.string.app_title, R.string.text_news_comment_delete,
                    R.string.text_chatlist_delete, R.string.dialog_button_cancel,
                    new ConfirmDialogListener() {

                        @Override
                        public void onPositive(DialogInterface dialog) {
                            GetDelCommentAction delCommentAction = new GetDelCommentAction(HouseCommentActivity.this, commentId, () -> {
                                refreshData();

                                //发广播通知楼盘评论页面状态已改变
                                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_HOUSE_COMMENT_STATE_UPDATE");
                                intent.putExtra("context", HouseCommentActivity.class.getSimpleName());
                                sendBroadcast(intent);
                            });
                            // asyncAndDialog shows the text_comment_del_hint text while the delete
                            // request runs.
                            Observable.unsafeCreate(delCommentAction)
                                    .compose(RxAndroidUtils.asyncAndDialog(HouseCommentActivity.this, getResources().getString(R.string.text_comment_del_hint)))
                                    .subscribe((Subscriber) delCommentAction);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        }
    }

    @Override
    public void openCamera() {
        // Asks for camera and storage together; the camera opens only when the callback reports
        // granted and the reply panel exists.
        PermissionUtils.getPermissions(this, 1, granted -> {
            if (granted) {
                if (commentHfBottomView != null) {
                    commentHfBottomView.intentToCamera();
                }
            }
        }, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 18 is handled here; the first grant result decides between opening the
        // camera and showing a denial toast.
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

    /**
     * Example: hot comments empty (count 1), score null (count 2), list empty (count 3) shows the
     * page-empty view and hides the headers. If only the list is empty, the count is 1 with type
     * "2", so the headers stay visible and the adapter's inline no-data view is shown.
     */
    private void setOutNoData(String contentType) {
        nodataCount++;
        if (nodataCount == 3) {
            //整个页面已经拿取分数列表数据失败，显示空页面逻辑
            nodata_layout.setVisibility(View.VISIBLE);
            adapter.setHeaderViewGone();
        } else {
            nodata_layout.setVisibility(View.GONE);
            adapter.setHeaderViewVisible();

            if ("2".equals(contentType)) {
                adapter.setNoDataViewVisible();
            }
        }
    }

    @Override
    public void onLogin(OnLogin login) {
        super.onLogin(login);
        // Resumes the action that required login, matched by the pageId and flag given to the
        // login route. 202 opens the publish page. 204, sent with pageId "HouseCommentAdapter",
        // reloads and broadcasts a praise change.
        if (login.pageId.equals("HouseCommentActivity") && login.flag == 202) {
            Intent intent;
            if (ct != null) {
                intent = new Intent(HouseCommentActivity.this, HouseCommentPublishActivity.class);
                intent.putExtra("houseId", ct.getHouseId());
                intent.putExtra("channel", ct.getChannel());
                startActivityForResult(intent, 16);
            }
        } else if (login.pageId.equals("HouseCommentAdapter") && login.flag == 204) {
            refreshData();

            //发广播通知楼盘评论页面状态已改变
            Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_ZAN_STATE_UPDATE");
            intent.putExtra("context", HouseCommentActivity.class.getSimpleName());
            context.sendBroadcast(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result neither marks a publish nor reaches the reply panel.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // Code 16 is the publish page started from the bottom bar or after login; a result
            // marks isPublish and reloads.
            case 16:
                isPublish = true;
                refreshData();
                break;
            default:

                // Every other request code is passed to the reply panel, which started those
                // activities itself.
                if (commentHfBottomView != null) {
                    commentHfBottomView.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Both launchers put the HouseComment under EXTRA_HOUSE_COMMENT_DATA, the key initData reads;
     * startForResult lets the caller receive RESULT_OK after a publish.
     */
    public static void start(Context context, HouseComment news) {
        Intent intent = new Intent(context, HouseCommentActivity.class);
        intent.putExtra(EXTRA_HOUSE_COMMENT_DATA, news);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, HouseComment news, int requestCode) {
        Intent intent = new Intent(context, HouseCommentActivity.class);
        intent.putExtra(EXTRA_HOUSE_COMMENT_DATA, news);
        context.startActivityForResult(intent, requestCode);
    }
}
