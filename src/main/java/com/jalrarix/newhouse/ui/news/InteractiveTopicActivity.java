/*
 * Shows an interactive topic screen with a topic header, a support-versus-against vote panel,
 * pinned, hot and newest comments, and favourite and share actions. GetDataTask loads the whole
 * topic once and hands it to initLocalData, which fills every section and sets the shared state
 * (topid, pkInfo, vote counts, interactiveBean). Later pages of newest comments come from
 * GetMoreDataTask, which is started by pull-to-refresh, by the adapter's load-more hook, or by a
 * BROADCAST_ACTION broadcast. Both task types read paged, topid and isRefresh from the activity.
 * The vote arc is animated by a ProgressThread runnable on its own thread, which posts values to
 * handler so the view is only touched on the main thread.
 */
package com.jalrarix.newhouse.ui.news;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.task.FavNewsTask;
import com.jalrarix.newhouse.task.PKSupportAndAgainstTask;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.news.adapter.InteractiveHotCommentsAdapter;
import com.jalrarix.newhouse.ui.news.adapter.InteractiveTopCommentsAdapter;
import com.jalrarix.newhouse.ui.news.adapter.InteractiveTopicAdapter;
import com.jalrarix.newhouse.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.ExpandableTextViewNew;
import com.jalrarix.newhouse.ui.views.pkplugarcprogress.ArcProgress;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HotCommentListBean;
import com.jalrarix.taofang.net.model.InteractiveHuaTiBean;
import com.jalrarix.taofang.net.model.InteractiveTopicBean;
import com.jalrarix.taofang.net.model.InteractiveTopicListDiscussListBean;
import com.jalrarix.taofang.net.model.NewestCommentListBean;
import com.jalrarix.taofang.net.model.TopCommentListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * 互动话题
 */
public class InteractiveTopicActivity extends BaseCompatActivity implements View.OnClickListener {

    private NoScrollListView top_comments_listview, hot_comments_listview;
    private InteractiveHotCommentsAdapter hotCommentTopicAdapter;
    private NewHouseApplication mApplication;
    private RecyclerView recyclerView;
    private InteractiveTopicAdapter newestTopicAdapter;
    private InteractiveTopCommentsAdapter topCommentTopicAdapter;
    /**
     * newsID comes from the INTENT_ID extra and identifies the topic for loading, favouriting and
     * sharing; newsType is only joined with it as "type-id" for analytics and share context ids.
     */
    private String newsID = "", newsType = "";
    private int newsChannel;

    private HouseDraweeView mTopImage;
    private ArcProgress mProgress04;
    /**
     * Fixed image passed to ShareOperation.shareNews on every share; the loaded head image stored
     * in newsPicUrl is not part of the share call.
     */
    private final String DEFAULT_SHARE_PIC = "http://images.example/ic_share.png";
    /**
     * Local vote tallies, seeded from pk_a_click (support) and pk_b_click (against) in
     * initLocalData and raised by one after a successful vote; updateArcProgress reads them.
     */
    private int againstCount = 0, supportCount = 0;
    private TextView pk_support_content, pk_against_content, pk_plug_against_count, pk_plug_support_count, pk_plug_title;
    /**
     * Last topic payload from GetDataTask; null until the first successful load, after which the
     * favourite flow rewrites its is_fav flag locally so the next tap sends the opposite action.
     */
    private InteractiveTopicBean interactiveBean;
    private ExpandableTextViewNew house_project_intro_view;
    private ImageView favor_button, share_button, pk_support_check, pk_against_check;
    private boolean hasFav = false;
    private CoordinatorLayout pull_to_refresh_content;
    private View include_top_layout, include_hot_layout, nodata_layout, hot_view, top_view, include_pk_plug_layout;
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * Set before every task launch; whichever task result arrives first clears it and calls
     * refreshHandler.loadFinished so the pull-to-refresh header closes.
     */
    private boolean isRefresh = false;
    private RefreshHandler refreshHandler;
    /**
     * Page number sent to getHuatiMoreDataNew: reset to 1 by refreshData and downRefresh, raised
     * by one in loadMoreData.
     */
    private int paged = 1;
    private final int pageSize = 10;
    /**
     * Running tasks are kept so a newer request can cancel an older one of the same kind; each
     * task sets its field back to null when it finishes.
     */
    private GetDataTask getDataTask;
    private GetMoreDataTask getMoreDataTask;
    private TextView mTopCount;

    /**
     * INTENT_ID and INTENT_CHANNEL are the extras read in initData; any broadcast with
     * BROADCAST_ACTION makes the receiver reload the newest comments.
     */
    public static final String INTENT_ID = "id", INTENT_CHANNEL = "channel", BROADCAST_ACTION = "com.jalrarix.news.huati";
    /**
     * Request code for the login screen started by collectNews; onActivityResult only reacts to
     * this code with RESULT_OK.
     */
    private static int REQUESTCODE_LOGIN = 102;
    private String isCollect = "";
    private String newsTitle = "";
    private String newsPicUrl = "";
    private String newsContent = "";
    private LinearLayout bottom_bar_layout;
    /**
     * Most recently started arc animation; a new vote or a full refresh sets its stop flag, which
     * resets the arc to 0 before new values are drawn.
     */
    private ProgressThread progressThread;
    /**
     * Numeric topic id parsed from huati.topicid; it stays 0 until a topic with a non-empty
     * topicid has loaded, and it is sent both to the more-comments request and to
     * JoinDiscussActivity.
     */
    private int topid;
    /**
     * Stays null for topics without PK info, in which case votes are sent with pk id 0.
     */
    private InteractiveHuaTiBean.InteractivePkInfoBean pkInfo;

    private BroadcastReceiver mBroadcastReceiver;


    /**
     * Only inflates the layout; all view lookups happen later in initView.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_interactive_topic);
    }

    /**
     * Binds every view and click handler and builds all three comment adapters; refreshData and
     * initLocalData rely on these fields, so this has to run before any data is loaded.
     */
    @Override
    protected void initView() {
        mApplication = (NewHouseApplication) getApplication();
        pull_to_refresh_content = (CoordinatorLayout) findViewById(R.id.pull_to_refresh_content);
        mTopImage = (HouseDraweeView) findViewById(R.id.head_image);
        mTopCount = (TextView) findViewById(R.id.interactive_attention_count);
        nodata_layout = findViewById(R.id.nodata_layout);
        include_pk_plug_layout = findViewById(R.id.include_pk_plug_layout);
        mProgress04 = (ArcProgress) findViewById(R.id.myProgress04);

        // Replaces the centre label of the arc with a fixed "VS" text, so the numeric progress
        // value passed in is not drawn.
        mProgress04.setOnCenterDraw(new ArcProgress.OnCenterDraw() {
            @Override
            public void draw(Canvas canvas, RectF rectF, float x, float y, float storkeWidth, int progress) {
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setStrokeWidth(35);
                textPaint.setColor(getResources().getColor(R.color.text_gray_color));
                textPaint.setTextSize(getResources().getDimension(R.dimen.pk_plug_text_size));


                String progressStr = "VS";

                // Horizontal centring subtracts half the measured text width from the centre x.
                float textX = x - textPaint.measureText(progressStr) / 2;
                // Subtracting (descent + ascent) / 2 centres the glyphs on y, and the extra 25 px
                // lifts them; for example, ascent -30 and descent 10 give textY = y + 10 - 25 = y
                // - 15.
                float textY = y - ((textPaint.descent() + textPaint.ascent()) / 2 + 25);
                canvas.drawText(progressStr, textX, textY, textPaint);
            }
        });

        house_project_intro_view = (ExpandableTextViewNew) findViewById(R.id.house_project_intro_view);
        favor_button = (ImageView) findViewById(R.id.favor_button);
        share_button = (ImageView) findViewById(R.id.share_button);
        favor_button.setOnClickListener(this);
        share_button.setOnClickListener(this);
        pk_support_content = (TextView) findViewById(R.id.pk_support_content);
        pk_against_content = (TextView) findViewById(R.id.pk_against_content);
        pk_plug_against_count = (TextView) findViewById(R.id.pk_plug_against_count);
        pk_plug_support_count = (TextView) findViewById(R.id.pk_plug_support_count);
        pk_against_check = (ImageView) findViewById(R.id.pk_against_check);
        pk_support_check = (ImageView) findViewById(R.id.pk_support_check);
        pk_plug_title = (TextView) findViewById(R.id.pk_plug_title);
        pk_against_check.setOnClickListener(this);
        pk_support_check.setOnClickListener(this);
        bottom_bar_layout = (LinearLayout) findViewById(R.id.bottom_bar_layout);
        bottom_bar_layout.setOnClickListener(this);
        include_top_layout = findViewById(R.id.include_top_layout);
        top_view = findViewById(R.id.top_view);
        top_comments_listview = (NoScrollListView) findViewById(R.id.top_comments_listview);
        // The pinned-comment list holds at most one item, which initLocalData supplies.
        topCommentTopicAdapter = new InteractiveTopCommentsAdapter(this, mApplication);
        top_comments_listview.setAdapter(topCommentTopicAdapter);


        include_hot_layout = findViewById(R.id.include_hot_layout);
        hot_view = findViewById(R.id.hot_view);
        hot_comments_listview = (NoScrollListView) findViewById(R.id.hot_comments_listview);
        // Hot comments are capped at three entries by initLocalData before they reach this
        // adapter.
        hotCommentTopicAdapter = new InteractiveHotCommentsAdapter(this);
        hot_comments_listview.setAdapter(hotCommentTopicAdapter);

        // The left header button simply closes the screen.
        HeadNavigateView headNavigateView = ((HeadNavigateView) findViewById(R.id.head_view));
        headNavigateView.getBtn_left().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        // initRecyclerView creates newestTopicAdapter, which refreshData in initData clears right
        // away, so both setup calls must finish before data loading starts.
        initPullToRefresh();
        initRecyclerView();

    }

    /**
     * A pull gesture only reloads the newest-comment list through downRefresh("0"), which shows no
     * progress dialog; onPull is left empty because no per-pixel feedback is needed.
     */
    private void initPullToRefresh() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener refreshListener = new LoadStateListener() {
            @Override
            public void onPull(int pullTop, int refreshTop, boolean isPrepare) {
            }

            @Override
            public void load() {
                downRefresh("0");
            }
        };
        // The handler returned here is the one whose loadFinished both tasks call when isRefresh
        // is set.
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, refreshListener);
    }

    /**
     * Newest comments use a RecyclerView whose adapter calls loadMoreData when it needs the next
     * page; item clicks and reload requests are accepted but do nothing.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recent_comment_recycler_view);
        recyclerView.setLayoutManager(new CatchLinearLayoutManager(this));
        newestTopicAdapter = new InteractiveTopicAdapter(this, (NewHouseApplication) getApplication());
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


    /**
     * Reads the launch extras, starts the first full load, then listens for BROADCAST_ACTION for
     * the life of the activity; the "NewsType" extra uses a literal key rather than a constant.
     */
    @Override
    protected void initData() {
        newsID = getIntent().getStringExtra(INTENT_ID);
        newsType = getIntent().getStringExtra("NewsType");
        newsChannel = getIntent().getIntExtra(INTENT_CHANNEL, 0);
        refreshData();

        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Scrolls to the top only when the list has rows; then a refresh with msg "1"
                // shows a progress dialog while the newest comments reload.
                if (newestTopicAdapter.getAdapterItemCount() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                downRefresh("1");
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        // Registered here and unregistered in onDestroy, so each created activity holds exactly
        // one registration.
        registerReceiver(mBroadcastReceiver, intentFilter);

    }

    /**
     * Full reload: puts both vote buttons back to their unvoted, clickable state, restarts paging,
     * empties the newest list, stops the arc animation and replaces any pending topic request with
     * a new GetDataTask.
     */
    private void refreshData() {
        pk_against_check.setClickable(true);
        pk_support_check.setClickable(true);
        pk_against_check.setImageResource(R.drawable.btn_zan_blue);
        pk_support_check.setImageResource(R.drawable.btn_zan_red);
        paged = 1;
        isRefresh = true;
        newestTopicAdapter.clear();
        newestTopicAdapter.notifyDataSetChanged();
        // Stopping the old animation makes its thread post 0 and exit, so it cannot keep drawing
        // once the new topic sets a different progress value.
        if (progressThread != null) {
            progressThread.setIsStop(true);
        }
        if (getDataTask != null) {
            getDataTask.cancel(true);
        }
        getDataTask = new GetDataTask(this);
        getDataTask.execute();
    }

    /**
     * Reloads only the newest comments: lastid 0 asks for the list from its start, and the topic
     * header, counts and pinned or hot comments are kept as they are; msg "1" shows a dialog, "0"
     * loads silently.
     */
    private void downRefresh(String msg) {
        pk_against_check.setClickable(true);
        pk_support_check.setClickable(true);
        pk_against_check.setImageResource(R.drawable.btn_zan_blue);
        pk_support_check.setImageResource(R.drawable.btn_zan_red);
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
     * Fetches the next page using the id of the last shown comment as a cursor. For example, with
     * 10 rows whose last id is "57", after this paged is 2 and the request carries lastid 57; an
     * empty list or a blank id sends lastid 0.
     */
    private void loadMoreData() {
        paged++;
        // Set here as well so loadFinished also runs when a load-more finishes.
        isRefresh = true;
        if (getMoreDataTask != null) {
            getMoreDataTask.cancel(true);
        }
        int lastid = 0;
        int size = newestTopicAdapter.getAdapterItemCount();
        if (size > 0) {
            NewestCommentListBean bean = newestTopicAdapter.getItem(size - 1);
            if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                lastid = Integer.parseInt(bean.getId());
            }
        }
        getMoreDataTask = new GetMoreDataTask(this, lastid, pageSize, "0");
        getMoreDataTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens JoinDiscussActivity with the current topic id, refreshing topid from the
            // loaded bean first when it has a non-empty topicid.
            case R.id.bottom_bar_layout:
                AnalyticsAgent.onCustomClick(InteractiveTopicActivity.class.getName(), "news-huati-joindiscuss", null);
                Intent intent = new Intent(this, JoinDiscussActivity.class);
                if (interactiveBean != null && interactiveBean.getHuati() != null && !TextUtils.isEmpty(interactiveBean.getHuati().getTopicid())) {
                    topid = Integer.parseInt(interactiveBean.getHuati().getTopicid());
                }
                intent.putExtra("topicId", topid);
                startActivity(intent);
                break;

            case R.id.favor_button:
                // Context id joins type and id with a dash, for example newsType "3" and newsID
                // "88" give "3-88".
                String contextId = newsType + "-" + newsID;
                if (interactiveBean != null) {
                    // The favourite click is logged only when the topic is not yet a favourite, so
                    // removing a favourite is not counted.
                    if (!"1".equals(interactiveBean.getIs_fav())) {
                        AnalyticsAgent.onCustomClick(InteractiveTopicActivity.class.getName(), "news-huati-shc", null, contextId);
                    }
                }
                collectNews();
                break;
            case R.id.share_button:

                AnalyticsAgent.onCustomClick(InteractiveTopicActivity.class.getName(), "news-huati-fx", null, newsID);
                // Shares the topic title followed by a space, along with the fixed share image and
                // the "type-id" context id.
                ShareOperation.shareNews(this, share_button, "", newsTitle + " ", DEFAULT_SHARE_PIC, share_button, null, "news", newsID, newsType + "-" + newsID);
                break;

            case R.id.pk_support_check:
                String supportContextId = InteractiveTopicActivity.class.getName();
                AnalyticsAgent.onCustomClick(supportContextId, "news-huati-pkplug-support", null);
                if (progressThread != null) {
                    progressThread.setIsStop(true);
                }
                // Snapshot of the count before the request; the success text shows snapshot + 1
                // while supportCount itself is also raised by one.
                final int count2 = supportCount;

                // Vote type 1 is the support side and 2 the against side; the pk id is parsed from
                // the loaded PK info.
                PKSupportAndAgainstTask send2 = new PKSupportAndAgainstTask(this, pkInfo == null ? 0 : Integer.parseInt(pkInfo.getPk_id()), 1);
                send2.execute();
                send2.setListener(new PKSupportAndAgainstTask.onSuccessListener() {
                    @Override
                    public void OnSuccess() {
                        supportCount = supportCount + 1;
                        pk_plug_support_count.setText((count2 + 1) + getResources().getString(R.string.tickets));
                        pk_support_check.setImageResource(R.drawable.btn_zan_red_sele);
                        // A successful vote disables both buttons, so one vote is allowed per
                        // loaded topic until refreshData or downRefresh makes them clickable
                        // again; an error leaves both clickable.
                        pk_support_check.setClickable(false);
                        pk_against_check.setClickable(false);
                        // Redraws the arc from the new support total and the unchanged against
                        // total.
                        updateArcProgress(count2 + 1, againstCount);
                    }

                    @Override
                    public void OnError() {
                        pk_support_check.setClickable(true);
                        pk_against_check.setClickable(true);
                    }
                });
                break;
            case R.id.pk_against_check:
                AnalyticsAgent.onCustomClick(InteractiveTopicActivity.class.getName(), "news-huati-pkplug-against", null);
                if (progressThread != null) {
                    progressThread.setIsStop(true);
                }
                // Mirror of the support branch: the snapshot feeds the text, againstCount is
                // raised, and the arc uses the current supportCount.
                final int count1 = againstCount;

                PKSupportAndAgainstTask send1 = new PKSupportAndAgainstTask(this, pkInfo == null ? 0 : Integer.parseInt(pkInfo.getPk_id()), 2);
                send1.execute();
                send1.setListener(new PKSupportAndAgainstTask.onSuccessListener() {
                    @Override
                    public void OnSuccess() {
                        againstCount = againstCount + 1;
                        pk_plug_against_count.setText((count1 + 1) + getResources().getString(R.string.tickets));
                        pk_against_check.setImageResource(R.drawable.btn_zan_blue_sele);
                        pk_support_check.setClickable(false);
                        pk_against_check.setClickable(false);
                        updateArcProgress(supportCount, count1 + 1);
                    }

                    @Override
                    public void OnError() {
                        pk_support_check.setClickable(true);
                        pk_against_check.setClickable(true);
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Without a user id this opens the login screen and continues in onActivityResult; with a user
     * id it toggles the favourite, sending type 2 (remove) when is_fav is "1" and type 1 (add)
     * otherwise, which needs interactiveBean to be loaded.
     */
    private void collectNews() {
        if (TextUtils.isEmpty(NewHouseApplication.getInstance().userProfile.getUserId())) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivityForResult(intent, REQUESTCODE_LOGIN);
        } else {
            int favType = 1;
            if ("1".equals(interactiveBean.getIs_fav())) {
                favType = 2;
            }
            FavNewsTask favNewsTask = new FavNewsTask(this, favor_button, newsID, favType);
            favNewsTask.setOnFinishListener(new FavNewsTask.OnFinishListener() {
                @Override
                public void onFinish(int type) {
                    // Result type 1 marks the topic as a favourite and offers the favourites
                    // screen; any other type is handled as a removal and shows a toast.
                    if (type == 1) {
                        interactiveBean.setIs_fav("1");
                        showFavoriteDialog();
                    } else {
                        interactiveBean.setIs_fav("0");
                        Toast.makeText(InteractiveTopicActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            favNewsTask.execute();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login the favourite is always added with type 1, whatever the earlier
        // state, and is_fav is only updated when the topic has loaded.
        if (requestCode == REQUESTCODE_LOGIN && resultCode == RESULT_OK) {
            FavNewsTask favNewsTask = new FavNewsTask(this, favor_button, newsID, 1);
            favNewsTask.setOnFinishListener(new FavNewsTask.OnFinishListener() {
                @Override
                public void onFinish(int type) {
                    showFavoriteDialog();
                    if (interactiveBean != null) {
                        interactiveBean.setIs_fav("1");
                    }
                }
            });
            favNewsTask.execute();
        }
    }

    /**
     * The positive button opens MyFavoriteActivity on the "news" tab with CLEAR_TOP so an existing
     * instance is reused; the negative button only closes the dialog.
     */
    private void showFavoriteDialog() {
        Dialog dialog = CustomDialogUtil.showCustomerDialog(this, "", "收藏成功", "查看我的收藏", "继续看", new ConfirmDialogListener() {

            @Override
            public void onPositive(DialogInterface dialog) {
                Intent favIntent = new Intent(InteractiveTopicActivity.this, MyFavoriteActivity.class);
                favIntent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "news");
                favIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(favIntent);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
            }
        });
        // The positive button is recoloured only when the utility returned a dialog.
        if (dialog != null) {
            TextView btn_positive = (TextView) dialog.findViewById(R.id.positiveButton);
            btn_positive.setTextColor(getResources().getColor(R.color.gray4_common));
        }

    }

    /**
     * Loads the whole topic with a loading dialog; every failure path (null result, no network, a
     * cancelled dialog, an HTTP or parse error) closes the activity, so the screen never stays
     * open without topic data.
     */
    class GetDataTask extends CommonAsyncTask<InteractiveTopicBean> {

        public GetDataTask(Context context) {
            super(context, R.string.loading);
        }

        public InteractiveTopicBean onDoInBackgroup() throws IOException {
            try {
                String uid = "";
                // Logged-out users are sent as an empty uid; the device id is always included.
                if (!TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                    uid = ((NewHouseApplication) mApplication).userProfile.getUserId();
                }

                InteractiveTopicBean huaTiInfo = NewHouseApplication.getInstance().getOkHttpApi().getHuaTiInfo(newsID, uid, ((NewHouseApplication) mApplication).getDeviceId_2());
                if (huaTiInfo != null) {
                    return huaTiInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(InteractiveTopicBean topicBean) {
            // Closes a pull-to-refresh header if one is pending, whether or not the load
            // succeeded.
            if (isRefresh) {
                isRefresh = false;
                refreshHandler.loadFinished();
            }
            if (topicBean != null) {
                interactiveBean = topicBean;
                initLocalData(interactiveBean);
            } else {
                Toast.makeText(InteractiveTopicActivity.this, R.string.msg_load_error, Toast.LENGTH_SHORT).show();
                finish();
            }

            getDataTask = null;
        }


        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onDialogCancel() {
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

    /**
     * Fetches one page of newest comments; lastid and size are fixed per task, while paged and
     * topid are read from the activity when the request runs, so they must be set before execute.
     */
    class GetMoreDataTask extends CommonAsyncTask<InteractiveTopicListDiscussListBean> {

        private int lastid;
        private int size;

        public GetMoreDataTask(Context context, int lastid, int pageSize, String msg) {
            // only a manual refresh ("1") shows a progress dialog
            super(context, "1".equals(msg) ? R.string.refresh_data_ing : -1);
            this.lastid = lastid;
            size = pageSize;
        }


        public InteractiveTopicListDiscussListBean onDoInBackgroup() throws IOException {
            try {
                // The request is keyed by topic id and the current city key, plus paging and
                // cursor values.
                BaseRoot<InteractiveTopicListDiscussListBean> result = NewHouseApplication.getInstance().getOkHttpApi().getHuatiMoreDataNew(
                        topid, ((NewHouseApplication) mApplication).cityManager.getCityKey(), paged, size, lastid);
                if (result != null) {
                    InteractiveTopicListDiscussListBean data = result.getData();
                    if (data != null) {
                        return data;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(InteractiveTopicListDiscussListBean loadMoreList) {
            if (isRefresh) {
                isRefresh = false;
                refreshHandler.loadFinished();
            }
            if (loadMoreList != null) {
                if (loadMoreList.getListdiscuss() != null && loadMoreList.getListdiscuss().size() > 0) {
                    newestTopicAdapter.add(loadMoreList.getListdiscuss());
                } else {
                    newestTopicAdapter.loadNoMore();
                }
            } else {
                newestTopicAdapter.loadNoMore();
            }
            getMoreDataTask = null;
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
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
     * 加载初始化数据
     *
     * @param topicBean
     */
    private void initLocalData(InteractiveTopicBean topicBean) {

        // The header image uses a default and an error placeholder, so a missing or broken
        // head_img still shows the default picture.
        mTopImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mTopImage.setDefaultImageResId(R.drawable.bg_default_ad);
        mTopImage.setErrorImageResId(R.drawable.bg_default_ad);
        mTopImage.setBackgroundColor(getResources().getColor(R.color.gray2_common));
        // newsContent holds the trimmed n_title or a default title string.
        if (!TextUtils.isEmpty(topicBean.getN_title())) {
            newsContent = topicBean.getN_title().trim();
        } else {
            newsContent = "互动话题";
        }

        // The favourite button is only ever selected here, never cleared, when is_fav is "1".
        if (!TextUtils.isEmpty(topicBean.getIs_fav())) {
            if ("1".equals(topicBean.getIs_fav())) {
                favor_button.setSelected(true);
            }
        }
        // The PK panel is hidden unless huati, its pkid, its pkinfo and pk_id are all present;
        // pkInfo and the counts below are still filled whenever pkinfo itself is non-null.
        if (topicBean.getHuati() == null || TextUtils.isEmpty(topicBean.getHuati().getPkid()) || topicBean.getHuati().getPkinfo() == null || TextUtils.isEmpty(topicBean.getHuati().getPkinfo().getPk_id())) {
            include_pk_plug_layout.setVisibility(View.GONE);
        }

        if (topicBean.getHuati() != null) {
            InteractiveHuaTiBean huatiBean = topicBean.getHuati();

            // The header title falls back to a default string when the topic title is empty;
            // newsTitle also feeds the share text.
            if (!TextUtils.isEmpty(huatiBean.getTitle())) {
                newsTitle = huatiBean.getTitle();
                ((HeadNavigateView) findViewById(R.id.head_view)).getTv_center().setText(newsTitle);
            } else {
                newsTitle = "互动话题";
                ((HeadNavigateView) findViewById(R.id.head_view)).getTv_center().setText(newsTitle);
            }


            newsPicUrl = huatiBean.getHead_img();

            // This is where topid gets its value for GetMoreDataTask and the join-discussion
            // screen.
            if (!TextUtils.isEmpty(huatiBean.getTopicid())) {
                topid = Integer.parseInt(huatiBean.getTopicid());
            }

            if (!TextUtils.isEmpty(huatiBean.getHead_img())) {
                mTopImage.setImageUrl(huatiBean.getHead_img());
            }

            // The attention count shows show_click as given, or "0" when it is empty.
            if (!TextUtils.isEmpty(huatiBean.getShow_click())) {
                mTopCount.setText(huatiBean.getShow_click());
            } else {
                mTopCount.setText("0");
            }

            // The intro is rendered from HTML and is hidden entirely when there is no content.
            if (!TextUtils.isEmpty(huatiBean.getContents())) {
                house_project_intro_view.setContent(Html.fromHtml(huatiBean.getContents()));
            } else {
                house_project_intro_view.setVisibility(View.GONE);
            }

            // Side a is support and side b is against; an empty count is shown and stored as 0.
            if (huatiBean.getPkinfo() != null) {
                InteractiveHuaTiBean.InteractivePkInfoBean pkInfoBean = huatiBean.getPkinfo();
                pkInfo = pkInfoBean;
                if (!TextUtils.isEmpty(pkInfoBean.getPk_title())) {
                    pk_plug_title.setText(pkInfoBean.getPk_title());
                } else {
                    pk_plug_title.setText("");
                }
                if (!TextUtils.isEmpty(pkInfoBean.getPk_b_title())) {
                    pk_against_content.setText(pkInfoBean.getPk_b_title());
                } else {
                    pk_against_content.setText("");
                }
                if (!TextUtils.isEmpty(pkInfoBean.getPk_a_title())) {
                    pk_support_content.setText(pkInfoBean.getPk_a_title());
                } else {
                    pk_support_content.setText("");
                }
                if (!TextUtils.isEmpty(pkInfoBean.getPk_b_click())) {
                    pk_plug_against_count.setText(pkInfoBean.getPk_b_click() + getResources().getString(R.string.tickets));
                    againstCount = Integer.parseInt(pkInfoBean.getPk_b_click());
                } else {
                    pk_plug_against_count.setText("0" + getResources().getString(R.string.tickets));
                    againstCount = 0;
                }
                if (!TextUtils.isEmpty(pkInfoBean.getPk_a_click())) {
                    pk_plug_support_count.setText(pkInfoBean.getPk_a_click() + getResources().getString(R.string.tickets));
                    supportCount = Integer.parseInt(pkInfoBean.getPk_a_click());
                } else {
                    pk_plug_support_count.setText("0" + getResources().getString(R.string.tickets));
                    supportCount = 0;
                }

                // Example: support 30 and against 10 start the arc towards 75.
                updateArcProgress(supportCount, againstCount);
            }

            // A pinned comment is shown only when it has a non-empty id, wrapped in a one-item
            // list for the adapter.
            if (huatiBean.getTopdiscuss() != null && !TextUtils.isEmpty(huatiBean.getTopdiscuss().getId())) {
                include_top_layout.setVisibility(View.VISIBLE);
                top_view.setVisibility(View.VISIBLE);
                TopCommentListBean topCommentListBean = huatiBean.getTopdiscuss();
                List<TopCommentListBean> topList = new ArrayList<>();
                topList.add(topCommentListBean);
                topCommentTopicAdapter.clear();
                topCommentTopicAdapter.addAll(topList);
                topCommentTopicAdapter.notifyDataSetChanged();

            } else {
                include_top_layout.setVisibility(View.GONE);
                top_view.setVisibility(View.GONE);
            }

            // The hot section needs a non-empty first id; with more than three comments, three
            // distinct ones are picked at random and then ordered newest first, so for example 5
            // comments become 3.
            if (huatiBean.getHotdiscuss() != null && huatiBean.getHotdiscuss().size() > 0 && !TextUtils.isEmpty(huatiBean.getHotdiscuss().get(0).getId())) {
                include_hot_layout.setVisibility(View.VISIBLE);
                hot_view.setVisibility(View.VISIBLE);
                List<HotCommentListBean> hotCommentList = huatiBean.getHotdiscuss();
                if (hotCommentList.size() > 3) {
                    hotCommentList = getListByTime(getRandomThreeData(hotCommentList));
                }
                hotCommentTopicAdapter.clear();
                hotCommentTopicAdapter.addAll(hotCommentList);
                hotCommentTopicAdapter.notifyDataSetChanged();
            } else {
                include_hot_layout.setVisibility(View.GONE);
                hot_view.setVisibility(View.GONE);
            }

            // The first screen shows at most the first 10 newest comments, the same as pageSize;
            // when there are none, the empty-state view is shown and load-more is turned off.
            if (huatiBean.getListdiscuss() != null && huatiBean.getListdiscuss().size() > 0) {
                nodata_layout.setVisibility(View.GONE);
                List<NewestCommentListBean> newestCommentListBeanList = huatiBean.getListdiscuss();
                List<NewestCommentListBean> newestList = new ArrayList<>();
                if (newestCommentListBeanList.size() > 10) {
                    for (int i = 0; i < 10; i++) {
                        newestList.add(newestCommentListBeanList.get(i));
                    }
                } else {
                    newestList.addAll(newestCommentListBeanList);
                }
                newestTopicAdapter.add(newestList);
            } else {
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_newest_comment_nodata);
                newestTopicAdapter.enableLoadMore(false);
            }
        }

    }

    /**
     * Draws random indexes and keeps a HashSet of those already used, retrying duplicates until
     * three distinct items are collected. This needs at least three items, or the loop cannot end;
     * the only caller passes more than three.
     */
    private List<HotCommentListBean> getRandomThreeData(List<HotCommentListBean> list) {
        List<HotCommentListBean> hotList = new ArrayList<HotCommentListBean>();
        HashSet<Integer> integerHashSet = new HashSet<Integer>();
        Random random = new Random();
        int size = list.size();
        for (int i = 0; i < 3; ) {
            int nextInt = random.nextInt(size);
            if (!integerHashSet.contains(nextInt)) {
                integerHashSet.add(nextInt);
                hotList.add(list.get(nextInt));
                i++;
            }
        }
        return hotList;
    }

    /**
     * Sorts the given list in place by addtime parsed as a long, largest first, and returns the
     * same list. For lhs 100 and rhs 200 the comparator returns 1, so the 200 entry comes first.
     */
    private List<HotCommentListBean> getListByTime(List<HotCommentListBean> list) {
        Collections.sort(list, new Comparator<HotCommentListBean>() {
            @Override
            public int compare(HotCommentListBean lhs, HotCommentListBean rhs) {
                int flag = 0;
                if (Long.parseLong(rhs.getAddtime()) > Long.parseLong(lhs.getAddtime())) {
                    flag = 1;
                } else if (Long.parseLong(rhs.getAddtime()) == Long.parseLong(lhs.getAddtime())) {
                    flag = 0;
                } else {
                    flag = -1;
                }
                return flag;
            }
        });

        return list;
    }

    /**
     * Turns the two counts into the support share of the arc in percent. A 0-0 tie shows 50,
     * only-support shows 100 and only-against shows 0; otherwise the share is truncated, for
     * example 1 and 2 give (int) 33.33 = 33.
     */
    private void updateArcProgress(int support, int against) {

        if (against == 0 && support == 0) {
            addProrgress(mProgress04, 50);

        } else if (against == 0 && support != 0) {
            addProrgress(mProgress04, 100);

        } else if (against != 0 && support == 0) {
            addProrgress(mProgress04, 0);

        } else {
            int progress = (int) ((support / ((float) support + (float) against)) * 100);
            addProrgress(mProgress04, progress);
        }
    }

    /**
     * Each call starts a new thread and replaces progressThread, so a later stop request reaches
     * only the latest animation.
     */
    public void addProrgress(ArcProgress progressBar, int progress) {
        progressThread = new ProgressThread(progressBar, progress, false);
        Thread thread = new Thread(progressThread);
        thread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so setProgress runs on the UI
     * thread; msg.what carries the progress value and msg.obj the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArcProgress progressBar = (ArcProgress) msg.obj;
            progressBar.setProgress(msg.what);
        }
    };

    /**
     * Steps the arc up from 0 in steps of 1, one step every 50 ms, posting each value until it
     * meets the target. For a target of 50 it posts 0 through 49 over about 2.5 s, and for a
     * target of 0 it posts nothing.
     */
    class ProgressThread implements Runnable {

        private ArcProgress progressBar;
        private int progress;
        private boolean isStop;

        public ProgressThread(ArcProgress progressBar, int progress, boolean isStop) {
            super();
            this.progressBar = progressBar;
            this.progress = progress;
            this.isStop = isStop;
        }

        private void setIsStop(boolean isStop) {
            this.isStop = isStop;
        }

        /**
         * The step counter lives on the runnable, so each new animation starts from 0.
         */
        int i = 0;

        @Override
        public void run() {
            // The loop also ends once the activity is finishing, so no more messages are posted
            // after finish.
            while (i <= 100 && !isFinishing()) {
                // A stop request posts a reset to 0 and exits at once, without waiting for the
                // target.
                if (isStop) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = progressBar;
                    handler.sendMessage(msg);
                    break;
                }
                if (i == progress) {
                    break;
                }
                Message msg = handler.obtainMessage();
                msg.what = i;
                msg.obj = progressBar;
                // Sleeping before each send paces the animation; a full run from 0 to 100 takes
                // about 5 s.
                SystemClock.sleep(50);
                handler.sendMessage(msg);
                i++;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initData, so broadcasts no longer reach a
        // destroyed screen.
        unregisterReceiver(mBroadcastReceiver);
    }
}
