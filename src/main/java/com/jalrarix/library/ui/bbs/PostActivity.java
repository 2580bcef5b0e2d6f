/*
 * Shows one forum thread's replies, ten per page, in a pull-to-refresh list, with previous, next
 * and jump-to-page controls. preparedCreate reads the thread from the intent and works out the
 * page count. initView builds the title bar, the header block and the paging controls. initData
 * attaches the list and loads page 1. Every load goes through refreshData or getPageData: they set
 * refreshInfo.page and start a GetPostList task, whose result updates the thread's reply count,
 * max_page, the header labels and the button state. A logout broadcast closes the screen; its
 * receiver is registered on create and unregistered in onDestroy.
 */
package com.jalrarix.library.ui.bbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.action.ActionTag;
import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.core.view.pulltorefresh.internal.LoadingLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.bbs.adapter.PostAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.model.Posts;
import com.jalrarix.newhouse.model.Thread;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

/**
 * 帖子主页面
 */
public class PostActivity extends BaseListActivity {


    private static final boolean DEBUG = false;

    /**
     * Forum id of the thread, resolved from the last response or from the thread itself; compared
     * with fatherId when the forum label is tapped.
     */
    private String curFid;  //当前版块编号
    /**
     * Sent with every page request; empty unless setUid is called.
     */
    private String uid = "";

    /**
     * Request code for the reply screen, matched again in onActivityResult.
     */
    public static final int REPLYOK = 1;

    private RelativeLayout post_layout;
    private LayoutInflater mInflater;
    private PullToRefreshListView listView;
    private PostAdapter listAdapter;
    /**
     * Thread passed in by the caller; initView and initData do nothing without it, and each loaded
     * page overwrites its reply count and favourite flag.
     */
    private Thread thread;
    /**
     * Forum returned with the last page, forwarded to the reply screen and the forum list; stays
     * null until a response carries one.
     */
    private Forum forum;
    private View nodata_layout;
    private View postsTitleLayout;
    private int position = 0;
    private TextView post_thread_title; //帖子标题栏


    private int replyCount = 0;
    /**
     * Page count, ceil(replies / 10): 25 replies give 2.5, rounded up to 3. Zero replies or a
     * missing count leave it at 0, so every next-page and jump request is refused.
     */
    private int max_page;
    /**
     * 1-based page the buttons step from; getPageData copies it into refreshInfo.page, which the
     * request and the button state read.
     */
    private int page = 1;

    private TextView posts_forum, posts_count;

    private HeadNavigateViewNew head_view;

    private ImageButton button_forward, button_next, goto_page, button_share;// 上页、下页、跳转页面、分享


    private PopupWindow pageToolPopupWindow;

    /**
     * Holds the page being requested and the refresh flag, and is handed with each result to
     * ViewUtil.onListDataComplete.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    private View pageToolView;

    private TextView current_page;

    private EditText page_text;

    private Button page_goto;

    private SeekBar seek;

    private String noticeid = "";

    /**
     * Forum id of the list that opened this screen, if any; tapping the forum label finishes back
     * to it when it matches curFid.
     */
    private String fatherId;

    public static final String INTETN_FATHER_FOURMID = "fatherId";



    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.post);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        noticeid = getIntent().getStringExtra("noticeid");
        fatherId = getIntent().getStringExtra(INTETN_FATHER_FOURMID);

        // Registered here and unregistered in onDestroy, so a logout broadcast closes the screen
        // at any time while it exists.
        registerReceiver(mLoggedOutReceiver, new IntentFilter(ActionTag.INTENT_ACTION_LOGGED_OUT));

        thread = (Thread) super.getIntent().getSerializableExtra("thread");
        if (thread != null && thread.getReplies() != null) {
            // The count is parsed as a double so the division rounds up instead of truncating.
            max_page = (int) Math.ceil(Double.parseDouble(thread.getReplies()) / 10d);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initView() {
        // Without a thread nothing is wired up; initData bails out the same way, leaving an empty
        // screen.
        if (thread == null) {
            return;
        }

        post_layout = (RelativeLayout) super.findViewById(R.id.post_layout);

        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> PostActivity.this.finish());
        // Share link built from the current city key and the thread id.
        final String url = "https://m.site.example/" + CityManager.getInstance().getCityKey() + "/bbs/" + thread.getTid() + ".html";
        CorePreferences.DEBUG("Share url: " + "url");
        findViewById(R.id.linear_btn_commit).setVisibility(View.VISIBLE);
        findViewById(R.id.linear_btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thread != null) {
                    ShareOperation.shareBBS(PostActivity.this, findViewById(android.R.id.content),
                            "安家网业主社区", thread.getSubject(), null, findViewById(R.id.linear_btn_commit), url, getPageContextId());
                }
            }
        });

        // The reply entry appears only in cities allowed to reply; INVISIBLE rather than GONE
        // keeps its space in the title bar.
        if (CityManager.getInstance().isBBSReplyCity(CityManager.getInstance().getCity())) {
            head_view.getBtn_right().setVisibility(View.VISIBLE);
            head_view.getBtn_right().setText(R.string.bbs_write_title_reply);

            head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "yzsq-htan", null, getPageContextId());
                    Intent write = new Intent(PostActivity.this, WriteActivity.class);
                    write.putExtra("extra_type", 2);
                    write.putExtra("extra_thread", thread);
                    // The result comes back under REPLYOK; forum may still be null if no page has
                    // loaded yet.
                    write.putExtra("extra_forum", forum);

                    startActivityForResult(write, REPLYOK);
                    // Zero animations make the switch to the write screen instant.
                    PostActivity.this.overridePendingTransition(0, 0);
                }
            });
        } else {
            head_view.getBtn_right().setVisibility(View.INVISIBLE);
        }
        head_view.setTvTitleText(R.string.post_title);

        mInflater = LayoutInflater.from(this);

        // Inflated without a parent because initData adds it into the list's pull-to-refresh
        // header.
        postsTitleLayout = mInflater.inflate(R.layout.post_title, null);

        post_thread_title = postsTitleLayout.findViewById(R.id.post_thread_title);

        posts_forum = postsTitleLayout.findViewById(R.id.posts_forum);

        posts_count = postsTitleLayout.findViewById(R.id.posts_count);

        if (thread != null) {
            String subject = thread.getSubject();
            if (!TextUtils.isEmpty(subject)) {
                // A tag, when present, is prefixed inside a coloured font tag and rendered with
                // the subject through Html.fromHtml.
                if (TextUtils.isEmpty(thread.getTag())) {
                    post_thread_title.setText(Html.fromHtml(subject));
                } else {
                    post_thread_title.setText(Html.fromHtml("<font color=\"#4e83b9\">" + thread.getTag() + "</font>" + subject));
                }
            }

        }

        button_forward = (ImageButton) findViewById(R.id.button_forward);
        button_next = (ImageButton) findViewById(R.id.button_next);
        goto_page = (ImageButton) findViewById(R.id.button_goto_page);

        button_forward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Network is checked before the page bound, so an offline tap reports a load error
                // even on the first page.
                if (DeviceUtil.isNetConnect(PostActivity.this)) {

                    AnalyticsAgent.onCustomClick(getClass().getName(), "tzxq-syyan", null, getPageContextId());
                    // page changes only when a request is made, so a refused tap leaves it as it
                    // is.
                    if (page > 1) {

                        page--;
                        getPageData(page, R.string.loading);

                    } else {
                        Toast.makeText(PostActivity.this, R.string.post_page_noforward, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(PostActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                }

            }

        });

        button_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAgent.onCustomClick(getClass().getName(), "tzxq-xyyan", null, getPageContextId());
                // Unlike the previous-page button, the bound is checked first, so on the last page
                // the no-next message shows even when offline.
                if (page < max_page) {

                    if (DeviceUtil.isNetConnect(PostActivity.this)) {

                        page++;
                        getPageData(page, R.string.loading);

                    } else {
                        Toast.makeText(PostActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(PostActivity.this, R.string.post_page_nonext, Toast.LENGTH_SHORT).show();
                }

            }

        });


        // Jump-to-page popup, built once and filled with the current page each time it opens.
        pageToolView = super.getLayoutInflater().inflate(R.layout.pagego, null);
        pageToolPopupWindow = new PopupWindow(pageToolView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pageToolPopupWindow.setFocusable(true);
        pageToolPopupWindow.setTouchable(true);
        // A non-null background lets the focusable popup be dismissed by touching outside it or by
        // the back key.
        pageToolPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        current_page = (TextView) pageToolView.findViewById(R.id.current_page);

        page_text = (EditText) pageToolView.findViewById(R.id.page_text);

        page_goto = (Button) pageToolView.findViewById(R.id.page_goto);

        seek = (SeekBar) pageToolView.findViewById(R.id.seek);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int va = progress;
                // The seek bar can report 0, which is not a page, so it is shown as 1.
                if (progress == 0) {
                    va = 1;
                }
                page_text.setText(String.valueOf(va));
                page_text.setSelection(page_text.getText().length());
            }
        });

        page_goto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int gotopage;
                try {
                    gotopage = Integer.parseInt(page_text.getText().toString());
                } catch (NumberFormatException e) {
                    // 空或非法输入按无效页处理
                    gotopage = 0;
                }
                // Range check against max_page: with 3 pages, 5 shows the end message, 0 or empty
                // input shows the first-page message, and 2 loads page 2 and closes the popup.
                if (gotopage > max_page) {
                    Toast.makeText(PostActivity.this, R.string.post_page_end, Toast.LENGTH_SHORT).show();
                } else if (gotopage < 1) {
                    Toast.makeText(PostActivity.this, R.string.post_page_first, Toast.LENGTH_SHORT).show();
                } else {
                    page = gotopage;
                    getPageData(page, R.string.loading);
                    pageToolPopupWindow.dismiss();
                }
            }

        });

        goto_page.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Shows refreshInfo.page, the page last requested, e.g. "2/3页". The seek bar is
                // resized to max_page each time because the count can change after a load.
                current_page.setText(refreshInfo.page + "/" + max_page + "页");
                page_text.setText(String.valueOf(refreshInfo.page));
                page_text.setSelection(page_text.getText().length());
                seek.setMax(max_page);
                seek.setProgress(refreshInfo.page);
                pageToolPopupWindow.showAsDropDown(head_view);
                pageToolPopupWindow.update();
                AnalyticsAgent.onCustomClick(getClass().getName(), "tzxq-tyan", null, getPageContextId());
            }

        });
    }

    @Override
    protected void initData() {
        if (thread == null) {
            return;
        }

        nodata_layout = (View) findViewById(R.id.nodata_layout);

        listView = (PullToRefreshListView) findViewById(R.id.postlist);
        // Footer loading is hidden and onFooterRefresh only ends the refresh, so paging works
        // through the buttons and not by scrolling.
        listView.setFooterViewVisible(View.GONE);

        LoadingLayout headerLayout = listView.getHeaderLayout();
        // The thread title block sits inside the pull-to-refresh header so it scrolls with the
        // list.
        headerLayout.addView(postsTitleLayout);

        listView.setHeaderLayout(headerLayout);

        listAdapter = new PostAdapter(this, thread);
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                // Pull-down reloads the current page with resid 0, so no loading dialog is shown.
                getPageData(page, 0);
            }

            @Override
            public void onFooterRefresh() {
                listView.onRefreshComplete();
            }

        });


        // The first load always starts at page 1.
        refreshData();
    }

    @Override
    protected void pageResume() {
        // The shared page counter is incremented on every resume and passed along with the page
        // id.
        AnalyticsAgent.onActivityResume(this, getPageContextId(), BaseApplicationLike.pageNation++);
    }

    private String getPageContextId() {
        // Id for analytics and sharing in the form fid-tid: fid 12 and tid "345" give "12-345". It
        // is empty while fid is 0 or tid is empty.
        if (thread != null && thread.getFid() != 0 && !TextUtils.isEmpty(thread.getTid())) {
            return thread.getFid() + "-" + thread.getTid();
        } else {
            return "";
        }
    }


//    当回复成功后刷新列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful reply reloads the current page with the loading dialog.
        if (requestCode == REPLYOK) {
            if (resultCode == RESULT_OK) {
                getPageData(page, R.string.loading);
            }
        }
    }

    /**
     * Fetches the posts for refreshInfo.page off the main thread and applies them to the list and
     * header; each page change starts a new instance.
     */
    private class GetPostList extends CommonAsyncTask<Posts> {
        CustomProgressDialog dialog = new CustomProgressDialog(this.context, R.style.dialog);

        public GetPostList(Context context, int loadingresid) {
            super(context);
            this.loadingresid = loadingresid;
            this.context = context;
            initLoadDialog(loadingresid);
        }

        /**
         * The dialog is set only for a nonzero resource, so callers pass 0 to load silently.
         */
        private void initLoadDialog(int loadingresid) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    this.loadingresid = 0;
                }
            }
            if (loadingresid != 0) {
                dialog.setResId(loadingresid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(Posts obj) {
            // A null result, including a JSON or state error swallowed by the background step,
            // only shows a load error and leaves the list as it was.
            if (obj == null) {
                Toast.makeText(PostActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
            } else {
                thread.setIsfav(obj.getIsfav());
                thread.setReplies(String.valueOf(obj.getTotal()));
                // The page count is recomputed from the fresh total, so replies posted in the
                // meantime add pages.
                max_page = (int) Math.ceil(Double.parseDouble(thread.getReplies()) / 10d);

                if (refreshInfo != null && listView != null) {
                    ViewUtil.onListDataComplete(context, obj.getPosts(), refreshInfo, listAdapter, listView);
                }
                // An empty post list is reported as a deleted or missing thread.
                if (obj.getPosts().size() == 0) {
                    Toast.makeText(PostActivity.this, "该贴已经被删除或不存在", Toast.LENGTH_SHORT)
                            .show();
                }

                // Parsing the reply count and filling the forum label share one try block, so a
                // bad count skips the header update without failing the load.
                try {
                    CorePreferences.ERROR("curFid:" + curFid);
                    CorePreferences.ERROR("thread:" + thread.getFname() + ":" + thread.getFid());
                    int replies = Integer.parseInt(thread.getReplies());

                    // Forum details from the response take priority; otherwise the thread's own
                    // forum name and id are used, but only when both are present.
                    if (obj.getForum() != null) {
                        forum = obj.getForum();
                        posts_forum.setText(forum.getName());
                        curFid = forum.getFid();

                        // The count label shows the total minus one, e.g. a total of 25 shows 24.
                        posts_count.setText(String.valueOf(replies - 1));
                        // A forum title, when given, replaces the subject set in initView.
                        String title = forum.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            if (TextUtils.isEmpty(thread.getTag())) {
                                post_thread_title.setText(Html.fromHtml(title));
                            } else {
                                post_thread_title.setText(Html.fromHtml("<font color=\"#4e83b9\">" + thread.getTag() + "</font>" + title));

                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(thread.getFname()) && thread.getFid() != 0) {
                            posts_forum.setText(thread.getFname());
                            curFid = String.valueOf(thread.getFid());
                            posts_count.setText(String.valueOf(replies - 1));
                        }
                    }

                    posts_forum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the label returns to the opener if it already lists this
                            // forum, otherwise opens that forum's thread list; with either id
                            // missing it does nothing.
                            if (!TextUtils.isEmpty(fatherId) && !TextUtils.isEmpty(curFid)) {
                                if (fatherId.equals(curFid)) {
                                    finish();
                                } else {
                                    Intent i = new Intent(PostActivity.this, ThreadlistActivity.class);
                                    i.putExtra("from", true);
                                    i.putExtra("forum", forum);
                                    startActivity(i);
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Button state follows refreshInfo.page, the page just loaded.
                initPageButtonState();

                ListView lv = listView.getAdapterView();
                // Each new page starts scrolled to the top.
                lv.setSelection(0);

            }

        }

        @Override
        public Posts onDoInBackgroup() throws IOException {
            try {
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                // The page index sent is zero-based, refreshInfo.page - 1, with 10 posts per page
                // to match the division used for max_page.
                return service.getPostList(thread.getTid(), uid, thread.getFid(), refreshInfo.page - 1, 10).execute().body();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onNetworkUnavailable() {
            // Clears the shown posts and swaps in the no-network placeholder when that layout
            // exists, then ends the pull refresh stamped with the current time in seconds.
            if (nodata_layout != null) {
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
            }

            listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            // Both error paths also end the pull refresh, releasing the refresh indicator.
            listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
        }

    }


    /**
     * 上(下)页默认按钮可用性设置
     */
    private void initPageButtonState() {

        // Equality checks: with max_page 0, next stays enabled and its click shows the no-next
        // message instead.
        if (refreshInfo.page == 1) {
            button_forward.setEnabled(false);

        } else {
            button_forward.setEnabled(true);
        }

        if (refreshInfo.page == max_page) {
            button_next.setEnabled(false);

        } else {
            button_next.setEnabled(true);
        }

    }


//从第一页重新加载
    public void refreshData() {
        // Resets refreshInfo to page 1 with the loading dialog; the page field used by the buttons
        // is not changed here.
        refreshInfo.refresh = true;
        refreshInfo.page = 1;
        new GetPostList(this, R.string.loading).execute();
    }

//加载指定页，resid 为 0 时不显示加载框
    public void getPageData(int page, int resid) {
        // The page goes through refreshInfo, which GetPostList reads when it builds its request.
        refreshInfo.refresh = true;
        refreshInfo.page = page;
        new GetPostList(this, resid).execute();
    }


    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * Logging out closes this screen.
     */
    private BroadcastReceiver mLoggedOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PostActivity.this.finish();

        }

    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in preparedCreate.
        unregisterReceiver(mLoggedOutReceiver);
    }

    @Override
    protected void clean() {
        // Null when initData returned early for a missing thread.
        if (listAdapter != null) {
            listAdapter.clear();
        }
    }

}
