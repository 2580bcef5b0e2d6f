/*
 * Shows one community thread: the first post as HTML in a WebView above a paged list of replies,
 * with sort and host-only filters, likes, favourite, report, share, voting and an inline reply
 * panel. initData reads the thread passed by getActivityIntent and requests a refresh. GetListTask
 * stores the whole post detail on a refresh and returns the post items to the adapter. After a
 * successful refresh, bindPostInfo fills the header from that detail. Account actions go through
 * BbsBindController, which gets first claim on activity results.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.community.adapter.PostDetailAdapter;
import com.jalrarix.library.ui.community.task.LikeThreadTask;
import com.jalrarix.library.ui.community.view.MyAppBarLayout;
import com.jalrarix.library.ui.community.view.PostDetailBottomBar;
import com.jalrarix.library.ui.community.view.PostDetailReplyView;
import com.jalrarix.library.ui.community.view.ShareView;
import com.jalrarix.library.ui.community.view.VoteView;
import com.jalrarix.library.ui.views.BottomDialog;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityPostDetail;
import com.jalrarix.taofang.net.model.CommunityThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PostDetailActivity extends BaseCompatActivity {

    /**
     * The thread travels as a Serializable extra under the key that initData reads back. Without
     * it, the activity finishes at once.
     */
    public static Intent getActivityIntent(Context context, CommunityThread communityThread) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("CommunityThread", communityThread);
        return intent;
    }

    /**
     * Values sent as the sort parameter of the post list request; sort starts ascending.
     */
    private final String SORT_ASC = "ASC";
    private final String SORT_DESC = "DESC";
    /**
     * Drives the pull-to-refresh layout. Its load callback starts a refresh load.
     */
    private RefreshHandler refreshHandler;
    private RecyclerView recyclerView;
    private CommunityThread communityThread;
    /**
     * Replaced only by refresh loads, and cleared when a refresh returns no data. The menu button
     * does nothing while it is null.
     */
    private CommunityPostDetail postDetail;
    private View replyHeader;
    private TextView postTitle;
    private TextView postForum;
    private TextView pageViewCount;
    private TextView postReplyCount;
    private TextView postLikeView;
    private HouseDraweeView postAvatar;
    private TextView postAuthor;
    private TextView postTime;
    private WebView webView;
    private VoteView voteView;
    private ShareView shareView;
    private PostDetailReplyView postDetailReplyView;
    private PostDetailAdapter postDetailAdapter;
    private PostDetailBottomBar postDetailBottomBar;
    /**
     * Read from the app's cache in initRecyclerView; the same object is handed to the adapter and
     * to the bottom bar.
     */
    private LikeCache likeCache;
    private MyAppBarLayout appBarLayout;
    private BbsBindController bbsBindController;
    /**
     * Full-screen view handed over by the WebView. It is non-null while it covers the window, and
     * a back press closes it first.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Window UI flags and requested orientation saved when full screen starts, and restored when
     * it ends.
     */
    private int originalSystemUiVisibility;
    private int originalOrientation;
    /**
     * Toggle buttons whose labels name what a tap will switch to.
     */
    private Button readOrder;
    private Button readOnlyHost;
    /**
     * Sent with every page request, like onlyHost, so a change only takes effect on the next load.
     */
    private String sort;
    /**
     * "1" limits replies to the thread starter's posts; the empty string shows all replies.
     */
    private String onlyHost;
    /**
     * Image URLs of the first post, used to find the index of a tapped image.
     */
    private List<String> imgList;
    private View noDataLayout;
    private View noReplyLayout;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.community_post_detail);
    }

    @Override
    protected void initView() {
        // The header stays hidden until the first successful load binds it.
        appBarLayout = (MyAppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.setVisibility(View.GONE);
        appBarLayout.setScrollRangeSmall(true);
        noDataLayout = findViewById(R.id.no_data_layout);
        ((TextView) noDataLayout.findViewById(R.id.tv_nodata)).setText("暂无内容");
        noReplyLayout = findViewById(R.id.no_reply_layout);
        ((TextView) noReplyLayout.findViewById(R.id.tv_nodata)).setText("暂无回帖");
        postAvatar = (HouseDraweeView) findViewById(R.id.post_avatar);
        postAuthor = (TextView) findViewById(R.id.post_author);
        postTime = (TextView) findViewById(R.id.post_time);
        postTitle = (TextView) findViewById(R.id.post_title);
        webView = (WebView) findViewById(R.id.post_content);
        // JavaScript is enabled, and page scripts see JsObject as a global named onClick.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new JsObject(), "onClick");
        // Text zoom needs ICE_CREAM_SANDWICH or later; older devices fall back to the normal text
        // size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webSettings.setTextZoom(88);
        } else {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The first call installs the WebViewClient and the tap listener that opens images; the
        // second installs the WebChromeClient for full screen.
        setClickWebViewImage(webView);
        setWebChomeClient(webView);
        postForum = (TextView) findViewById(R.id.post_forum);
        pageViewCount = (TextView) findViewById(R.id.post_page_view_count);
        postReplyCount = (TextView) findViewById(R.id.post_reply_count);
        postLikeView = (TextView) findViewById(R.id.post_like);
        voteView = (VoteView) findViewById(R.id.vote_view);
        shareView = (ShareView) findViewById(R.id.share_view);
        postDetailReplyView = (PostDetailReplyView) findViewById(R.id.post_detail_reply_view);
        postDetailBottomBar = (PostDetailBottomBar) findViewById(R.id.post_detail_bottom_bar);
        // The bottom bar and reply panel stay hidden until the post is bound or a reply starts.
        postDetailBottomBar.setVisibility(View.GONE);
        postDetailReplyView.setVisibility(View.GONE);
        // After a reply is sent, the list switches to newest first and needScrollTop asks the next
        // successful load to scroll up. Because sort has just been set to descending, the refresh
        // always runs.
        postDetailReplyView.setRelayFinishListener(new PostDetailReplyView.RelayFinishListener() {
            @Override
            public void onReplyFinish() {
                sort = SORT_DESC;
                readOrder.setText("正序");
                if (!sort.equals(SORT_ASC)) {
                    needScrollTop = 1;
                    refreshHandler.manualRefresh();
                }
            }
        });
        replyHeader = findViewById(R.id.layout_reply_header);
        replyHeader.setVisibility(View.GONE);
        readOrder = (Button) findViewById(R.id.read_order);
        readOnlyHost = (Button) findViewById(R.id.read_only_host);
        // Pull-to-refresh must be set up before initData, which calls
        // refreshHandler.manualRefresh.
        initPullToRefresh();
        initRecyclerView();
        HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The menu opens only after a detail has loaded, since its report action reads the first
        // post's id.
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetail != null) {
                    AnalyticsAgent.onCustomClick(PostDetailActivity.class.getName(), "yzsq-ftym-gdgn", null);
                    showMenuDialog();
                }
            }
        });
        // The label names the order a tap will switch to, so the ascending start shows the
        // descending label.
        readOrder.setText("倒序");
        sort = SORT_ASC;
        // Each tap logs a click, flips sort and its label, and requests a refresh through
        // refreshHandler.
        readOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(PostDetailActivity.class.getName(), "yzsq-ftym-pxan", null);
                if (SORT_DESC.equals(sort)) {
                    sort = SORT_ASC;
                    readOrder.setText("倒序");
                } else {
                    sort = SORT_DESC;
                    readOrder.setText("正序");
                }
                refreshHandler.manualRefresh();
            }
        });
        readOnlyHost.setText("只看楼主");
        onlyHost = "";
        // onlyHost toggles between "1" and empty; the label again names what a tap will show next.
        readOnlyHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(PostDetailActivity.class.getName(), "yzsq-ftym-zklz", null);
                if ("1".equals(onlyHost)) {
                    onlyHost = "";
                    readOnlyHost.setText("只看楼主");
                } else {
                    onlyHost = "1";
                    readOnlyHost.setText("查看所有");
                }
                refreshHandler.manualRefresh();
            }
        });
    }

    /**
     * Builds the bottom menu sheet. Favourite and report first pass a login and bind check. Each
     * check's controller is kept in bbsBindController so that onActivityResult can hand it the
     * results of the screens it starts.
     */
    private void showMenuDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        dialog.setContentView(R.layout.community_post_menu);
        dialog.findViewById(R.id.back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(PostDetailActivity.class.getName(), "yzsq-ftym-hdsy", null);
                dialog.dismiss();
                // CLEAR_TOP returns to an existing community screen in the back stack and closes
                // the screens above it; this screen then finishes too.
                Intent intent = new Intent(PostDetailActivity.this, CommunityActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        dialog.findViewById(R.id.fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(PostDetailActivity.class.getName(), "yzsq-ftym-sc", null);
                dialog.dismiss();
                // FavThreadTask starts only when the controller reports that the user is logged in
                // and bound.
                bbsBindController = new BbsBindController(PostDetailActivity.this, new BbsBindController.CheckCallback() {
                    @Override
                    public void onCheckFinish() {
                        new FavThreadTask(PostDetailActivity.this).execute();
                    }

                    @Override
                    public void onCheckError(String error) {

                    }

                    @Override
                    public boolean needLogin() {
                        return true;
                    }

                    @Override
                    public boolean needBind() {
                        return true;
                    }

                    @Override
                    public void startActivityForResult(Intent intent, int requestCode) {
                        PostDetailActivity.this.startActivityForResult(intent, requestCode);
                    }
                });
                bbsBindController.startBindProcess();
            }
        });
        dialog.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(PostDetailActivity.class.getName(), "yzsq-ftym-jb", null);
                dialog.dismiss();
                bbsBindController = new BbsBindController(PostDetailActivity.this, new BbsBindController.CheckCallback() {
                    @Override
                    public void onCheckFinish() {
                        // Reports the first post of the thread, read from postDetail, which the
                        // menu guard ensured was loaded.
                        startActivity(PostReportActivity.getActivityIntent(PostDetailActivity.this, communityThread, postDetail.getPost().get(0).getPostid()));
                    }

                    @Override
                    public void onCheckError(String error) {

                    }

                    @Override
                    public boolean needLogin() {
                        return true;
                    }

                    @Override
                    public boolean needBind() {
                        return true;
                    }

                    @Override
                    public void startActivityForResult(Intent intent, int requestCode) {
                        PostDetailActivity.this.startActivityForResult(intent, requestCode);
                    }
                });
                bbsBindController.startBindProcess();
            }
        });
        dialog.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Shares a link built from the thread id, using the thread title as its text.
                String url = CommunityUtils.getShareUrl(communityThread.getThreadid());
                ShareOperation
                        .setShareCommunity(PostDetailActivity.this, "365淘房业主社区", communityThread.getTitle(), null, url, PostDetailBottomBar.getPageContextId(communityThread));
                ShareOperation.showShareView(PostDetailActivity.this, findViewById(android.R.id.content));
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void initData() {
        // A missing thread ends the activity; otherwise the first load is requested through the
        // refresh handler.
        communityThread = (CommunityThread) getIntent().getSerializableExtra("CommunityThread");
        if (communityThread == null) finish();
        else
            refreshHandler.manualRefresh();
    }

    private void initPullToRefresh() {
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        // load is the refresh handler's entry point, and it always asks for a refresh load, never
        // the next page.
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int scrollValue, int pullToRefreshHeight, boolean refresh) {

            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, loadStateListener);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The same layout manager is also given to the adapter.
        CatchLinearLayoutManager manager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        postDetailAdapter = new PostDetailAdapter(this);
        postDetailAdapter.setLinearLayoutManager(manager);
        postDetailAdapter.setPageSize(20);
        // Loading later pages and retrying a failed page both run without the refresh flag, so
        // postDetail and the header are left alone.
        postDetailAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        postDetailAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        postDetailAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });
        postDetailAdapter.setOnClickListener(new PostDetailAdapter.OnClickListener() {
            @Override
            public void onLikeClick(int position, TextView likeView) {
                new LikeThreadTask(PostDetailActivity.this, communityThread.getThreadid(),
                        postDetailAdapter.getItem(position).getPostid(), likeView, true).execute();
            }

            @Override
            public void onReplyClick(int position) {
                replyThreadPost(communityThread.getForumid(), communityThread.getThreadid(),
                        postDetailAdapter.getItem(position).getPostid(),
                        postDetailAdapter.getItem(position).getUsername());
            }
        });
        postDetailAdapter.setLoadOnEmpty(false);
        // Restores the like cache from stored JSON and shares it with the adapter.
        likeCache = AppProfile.getCacheJson("com.jalrarix.newhouse_key_like_cache", LikeCache.class);
        postDetailAdapter.setLikeCache(likeCache);
        recyclerView.setAdapter(postDetailAdapter);
    }

    /**
     * Every refresh path ends here with the refresh flag set, which replaces postDetail.
     */
    private void refresh() {
        loadMoreData(true);
    }

    /**
     * Set to 1 after a reply. The next successful load clears it and smooth-scrolls to the top 300
     * ms later.
     */
    private int needScrollTop = 0;


    private void loadMoreData(boolean isRefresh) {
        // A new task is made for each load. isRefresh is the task's reload flag and decides
        // whether postDetail is replaced.
        GetListTask getListTask = new GetListTask(this, isRefresh);
        getListTask.execute();
    }

    /**
     * Fills the header from postDetail and the first post, and copies thread data into
     * communityThread for replies and sharing. A detail without a thread or without posts finishes
     * the activity, because the first post is the thread body.
     */
    private void bindPostInfo() {
        if (postDetail == null || postDetail.getThread() == null || postDetail.getPost() == null || postDetail.getPost().isEmpty()) {
            finish();
            return;
        }
        findViewById(R.id.app_bar).setVisibility(View.VISIBLE);
        postDetailBottomBar.setVisibility(View.VISIBLE);
        // A second item means at least one reply exists, so the reply header is shown and the
        // small scroll range of the app bar is turned off.
        if (postDetail.getPost().size() > 1 && replyHeader.getVisibility() == View.GONE) {
            replyHeader.setVisibility(View.VISIBLE);
        }
        if (postDetail.getPost().size() > 1) appBarLayout.setScrollRangeSmall(false);
        else appBarLayout.setScrollRangeSmall(true);
        postDetailBottomBar.setReplyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyThreadPost(communityThread.getForumid(), communityThread.getThreadid(), null, communityThread.getUsername());
            }
        });
        CommunityPostDetail.PostItem postFirstItem = postDetail.getPost().get(0);
        // The thread's agree count is overwritten with the first post's count, so later readers of
        // the detail see that number.
        postDetail.getThread().setAgreenum(postFirstItem.getAgreenum());
        //回帖需要的信息
        communityThread.setTitle(postDetail.getThread().getTitle());
        communityThread.setTopicname(postDetail.getThread().getTopicname());
        communityThread.setForumname(postDetail.getThread().getForumname());
        communityThread.setForumid(postDetail.getThread().getForumid());
        communityThread.setUsername(postFirstItem.getUsername());

        postDetailAdapter.setThreadId(communityThread.getThreadid());
        // With a topic name, the title is the topic followed by the thread title, with only the
        // topic coloured. For example, topic "[Q]" and title "Leak" give "[Q]Leak" with its first
        // 3 characters coloured.
        if (!TextUtils.isEmpty(communityThread.getTopicname())) {
            SpannableString spannableString = new SpannableString(communityThread.getTopicname() + communityThread.getTitle());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e83b9")), 0, communityThread.getTopicname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            postTitle.setText(spannableString);
        } else {
            postTitle.setText(postDetail.getThread().getTitle());
        }
        postAvatar.setImageUrl(postFirstItem.getAvatar());
        postAuthor.setText(postFirstItem.getUsername());
        postTime.setText(postFirstItem.getDateline_edit());
        postForum.setText(postDetail.getThread().getForumname());
        pageViewCount.setText(postDetail.getThread().getViewcount());
        postReplyCount.setText(postDetail.getThread().getReplycount());
        postLikeView.setText(postFirstItem.getAgreenum());
        // A finished vote requests a full refresh, so the vote data and header reload.
        voteView.setData(communityThread.getThreadid(), postDetail.getVoteinfo(), postDetail.getVote());
        voteView.setVoteFinish(new VoteView.VoteFinish() {
            @Override
            public void onVoteFinish() {
                refreshHandler.manualRefresh();
            }
        });
        // The share view and bottom bar are rebound on every refresh with the current thread and
        // detail.
        shareView.setData(findViewById(android.R.id.content), communityThread);
        postDetailBottomBar.setRelativeLikeView(postLikeView);
        postDetailBottomBar.setData(findViewById(android.R.id.content), communityThread, postDetail, likeCache);
        bindContent(postFirstItem.getMessage());
    }

    /**
     * Rewrites tags before loading: images are capped at the page width, object tags are hidden,
     * and pre blocks wrap. Image URLs are collected from the unmodified message so the tap handler
     * can match hit-test URLs against them.
     */
    private void bindContent(String message) {
        String data = message.replace("<img", "<img style='max-width:100%;height:auto;'");
        data = data.replace("<object", "<object hidden");
        data = data.replace("<pre", "<pre style='white-space:pre-wrap;'");
        imgList = CommunityUtils.getAllImageUrl(message);
        // A fixed forum base URL lets relative image and link paths in the post resolve; the page
        // is read as UTF-8 HTML.
        webView.loadDataWithBaseURL("http://bbs.jalrarix.com/", data, "text/html", "UTF-8", null);
    }

    /**
     * Opens the inline reply panel after the login and bind checks. A null replyPid, as sent from
     * the bottom bar, means a reply to the thread itself, addressed to its author.
     */
    private void replyThreadPost(final String fid, final String tid, final String replyPid, final String replyPostName) {
        bbsBindController = new BbsBindController(this, new BbsBindController.CheckCallback() {
            @Override
            public void onCheckFinish() {
                postDetailReplyView.setVisibility(View.VISIBLE);
                postDetailReplyView.setPostId(fid, tid, replyPid, replyPostName);
            }

            @Override
            public void onCheckError(String error) {

            }

            @Override
            public boolean needLogin() {
                return true;
            }

            @Override
            public boolean needBind() {
                return true;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                PostDetailActivity.this.startActivityForResult(intent, requestCode);
            }
        });
        bbsBindController.startBindProcess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bind controller gets first claim on results. Only results it does not claim reach
        // the base class.
        if (bbsBindController != null && bbsBindController.onActivityResult(requestCode, resultCode, data)) {
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed with the activity, so page processing stops while the
        // screen is hidden.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back closes the reply panel first, then any full-screen web view, and only then leaves
        // the screen.
        if (postDetailReplyView.getVisibility() == View.VISIBLE) {
            postDetailReplyView.setVisibility(View.GONE);
        } else if (customView != null) {
            hideCustomView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here and must not be used afterwards.
        webView.destroy();
    }

    /**
     * Pages through the thread's posts; the first item of the first page is the thread body
     * itself. isDropDown is the base class's reload flag.
     */
    class GetListTask extends PagingRecyclerTask<CommunityPostDetail.PostItem> {

        GetListTask(Context context, boolean isDropDown) {
            super(context, isDropDown, postDetailAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityPostDetail.PostItem>> onRequest(int page, int pageSize) throws Exception {
            // One request returns the whole detail, including thread, posts and vote. Only the
            // post list goes to the adapter, wrapped by getBaseRootWrapData.
            BaseRoot<CommunityPostDetail> postDetailBaseRoot = HouseTinkerApplicationLike
                    .getInstance()
                    .getOkHttpApi()
                    .getPostDetailList(communityThread.getForumid(), communityThread.getThreadid(), page, pageSize, onlyHost, sort);
            if (postDetailBaseRoot != null && postDetailBaseRoot.getData() != null) {
                // Only a refresh replaces postDetail, so later pages keep the header data from
                // page one. A refresh with no data clears it.
                if (isRefresh) postDetail = postDetailBaseRoot.getData();
                return getBaseRootWrapData(postDetailBaseRoot.getData().getPost());
            } else {
                if (isRefresh) postDetail = null;
                return null;
            }
        }

        @Override
        protected PagingTaskCallback<CommunityPostDetail.PostItem> onCreateCallback() {
            return new PagingTaskCallback<CommunityPostDetail.PostItem>() {
                @Override
                public void onFailed(boolean isDropDown, Exception e) {
                    // A failed refresh stops the refresh indicator and shows the no-data view only
                    // when the adapter holds no items. A failed later page changes no views here.
                    if (isDropDown) {
                        refreshHandler.loadFinished();
                        if (postDetailAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onSuccess(boolean isDropDown, BaseRoot<List<CommunityPostDetail.PostItem>> result) {
                    // Every success hides the no-reply view, and a refresh may show it again
                    // below.
                    if (noReplyLayout.getVisibility() == View.VISIBLE) {
                        noReplyLayout.setVisibility(View.GONE);
                    }
                    if (isDropDown) {
                        // After a refresh the list returns to the top and the empty views follow
                        // the item count. A single item means only the thread body loaded, so the
                        // no-reply view shows; a thread with two replies has three items.
                        recyclerView.scrollToPosition(0);
                        refreshHandler.loadFinished();
                        if (postDetailAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                            if (postDetailAdapter.getAdapterItemCount() == 1) {
                                noReplyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        // Runs on every successful refresh, so sort, filter, vote and reply
                        // refreshes all rebind the header. It finishes the activity if the detail
                        // lacks a thread or posts.
                        bindPostInfo();
                    }

                    if (needScrollTop == 1){
                        needScrollTop = 0;
                        // The scroll is posted 300 ms later and skipped if the activity is
                        // finishing by then.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()) {
                                    recyclerView.smoothScrollToPosition(0);
                                }
                            }
                        }, 300);
                    }
                }
            };
        }
    }


    /**
     * Adds the thread to favourites while showing a loading text. After a call without an
     * exception, a non-empty server message is shown as a toast; a failure shows nothing here.
     */
    class FavThreadTask extends BaseAsyncTask<BaseRoot<Object>> {

        public FavThreadTask(Context context) {
            super(context, R.string.fav_loading);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<Object> result) {
            if (exception == null) {
                if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                    Toast.makeText(PostDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public BaseRoot<Object> onDoInBackground() throws Exception {
            return HouseTinkerApplicationLike
                    .getInstance()
                    .getOkHttpApi()
                    .favThread(communityThread.getThreadid(), "1");
        }
    }


    /**
     * Holds the set of liked entries in the form stored in the cache. The same instance is given
     * to the adapter and the bottom bar.
     */
    public static class LikeCache {
        Set<String> likeList;

        public Set<String> getLikeList() {
            return likeList;
        }

        public void setLikeList(Set<String> likeList) {
            this.likeList = likeList;
        }
    }

    /**
     * Its annotated methods are callable from page JavaScript. Bridge calls run on a thread of the
     * WebView, not the main thread.
     */
    private class JsObject {
        @JavascriptInterface
        public void fullscreen() {
            fullScreen();
        }

    }

    /**
     * Routes the WebView's full-screen requests, such as those from a video element, to
     * showCustomView and hideCustomView.
     */
    public void setWebChomeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    /**
     * Lays the WebView's custom view over the whole window on a black background, hides the system
     * bars and forces landscape. The orientation and UI flags are saved before the change so that
     * hideCustomView can restore them.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // INVISIBLE keeps the WebView's layout space while the custom view covers it.
        webView.setVisibility(View.INVISIBLE);
        customView = view;
        customView.setBackgroundColor(getResources().getColor(R.color.black));
        customViewCallback = callback;
        // Save the current visibility setting so we can restore it later
        originalOrientation = getRequestedOrientation();
        originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // Add the custom view to its container.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Finally show the custom view container.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Undoes showCustomView: removes the view, tells the WebView through its callback, and
     * restores the saved flags and orientation. It also runs when back is pressed while the view
     * is shown.
     */
    private void hideCustomView() {
        webView.setVisibility(View.VISIBLE);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customView);
        // The callback is cleared after use so it fires only once.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        customView = null;
        getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
        setRequestedOrientation(originalOrientation);
    }

    /**
     * Flips between portrait and landscape. The saved orientation is overwritten, so a later
     * hideCustomView restores the orientation requested at this moment.
     */
    private void fullScreen() {
        originalOrientation = getRequestedOrientation();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Link taps open in UrlGetActivity with no toolbar and back navigation enabled, while image
     * taps are left to the touch listener below. The WebView itself never navigates away from the
     * post.
     */
    public void setClickWebViewImage(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null hit test, or one that is not an image, opens the URL in the in-app
                // browser. An image link is swallowed, and returning true keeps the WebView on the
                // post.
                WebView.HitTestResult testResult = view.getHitTestResult();
                if (testResult == null) {
                    Intent intent = new Intent(PostDetailActivity.this, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, url);
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                    intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                    startActivity(intent);
                } else {
                    if (testResult.getType() != WebView.HitTestResult.IMAGE_TYPE
                            && testResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE && testResult.getType() != WebView.HitTestResult.IMAGE_ANCHOR_TYPE) {
                        Intent intent = new Intent(PostDetailActivity.this, UrlGetActivity.class);
                        intent.putExtra(UrlGetActivity.INTENT_URL, url);
                        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                        intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                        startActivity(intent);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });

        // Counts a touch as a tap when it lifts within 500 ms and moves less than 50 px on each
        // axis. For example, a press at (100,100) lifted at (130,90) after 200 ms counts as a tap.
        // A tapped image opens the full-screen album at its index. Returning false leaves every
        // event to the WebView as well.
        webView.setOnTouchListener(new View.OnTouchListener() {
            private long downTime;
            private long upTime;
            float x = 0;
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        x = (int) event.getX();// 获取手指第一次接触屏幕时的x坐标
                        y = (int) event.getY();// 获取手指第一次接触屏幕时的y坐标
                        break;

                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        if ((upTime - downTime) < 500 && Math.abs(x - event.getX()) < 50
                                && Math.abs(y - event.getY()) < 50) {
                            WebView thisWebView = (WebView) v;
                            WebView.HitTestResult testResult = thisWebView.getHitTestResult();

                            if (null != testResult
                                    && (testResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                                    || testResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || testResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE)) {
                                //对图片的处理
                                String data = testResult.getExtra();
                                // The hit URL is matched by containment, so the first listed URL
                                // found inside it wins, and a hit URL with an added query string
                                // still matches. If nothing matches, nothing opens.
                                int cur = -1;
                                if (imgList != null) {
                                    for (int i = 0; i < imgList.size(); i++) {
                                        if (data.contains(imgList.get(i))) {
                                            cur = i;
                                            break;
                                        }
                                    }
                                }
                                if (cur != -1) {
                                    Intent intent = new Intent(PostDetailActivity.this, AlbumFullScreenActivity.class);
                                    intent.putExtra("fromNews", true);
                                    intent.putExtra("pos", cur);
                                    intent.putStringArrayListExtra("piclist", (ArrayList<String>) imgList);
                                    startActivity(intent);
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }
}
