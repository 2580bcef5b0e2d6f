/*
 * Shows the comment list for one news item and lets the user post a new comment. The news id comes
 * from the launching intent and drives both the list and the posting task. initView wires the
 * header buttons, the input panel and the pull-to-refresh list, and initData then builds the
 * adapter and starts the first load, so it relies on the views found in initView. The
 * editCommentMode flag tracks whether the input panel is open, and the back key uses it to close
 * the panel instead of leaving the screen.
 */
package com.jalrarix.newhouse.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.AddCommentTask;
import com.jalrarix.newhouse.task.GetCommentListTask;
import com.jalrarix.newhouse.ui.news.adapter.LiveCommentAdapter;

/**
 * 评论页Activity
 *
 */
public class NewsCommentActivty extends BaseCommonActivity {


    private static final boolean DEBUG = false;
    /**
     * Intent extra keys; callers put the news id and the top-news flag under these names.
     */
    public static final String INTENT_NEWSID = "news_id";
    public static final String TOPIC_NEWS = "top_news";

    private HeadNavigateView headView;
    private PullToRefreshListView listView;
    private View commentInputLayout;
    private EditText inputEditText;
    private View publishComment;
    private View noDataView;
    private View cancelComment;
    private TextView noDataText;

    private Animation showAnimation;
    private Animation hideAnimation;

    private LiveCommentAdapter adapter;
    /**
     * One RefreshInfo is shared by every GetCommentListTask; its refresh flag is set just before
     * each task runs.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    private NewHouseApplication mApp;
    private InputMethodManager imm;
    private String newsId;
    private boolean topNews = false;
    /**
     * True while the comment input panel is open; the header button sets it, and cancel, a
     * successful post and the back key clear it.
     */
    private boolean editCommentMode;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.news_comment_list);
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        headView = (HeadNavigateView) this.findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsCommentActivty.this.finish();
                    }
                });
        headView.getBtn_right().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The panel fades in over 500 ms, and the keyboard is raised at once so
                        // the user can type without tapping the field.
                        commentInputLayout.setAnimation(showAnimation);
                        commentInputLayout.setVisibility(View.VISIBLE);
                        editCommentMode = true;
                        showKeywordInput();
                    }
                });
        cancelComment = findViewById(R.id.cancel_comment);
        commentInputLayout = findViewById(R.id.comment_input_layout);
        publishComment = findViewById(R.id.publish_comment);
        listView = (PullToRefreshListView) this.findViewById(R.id.listview);
        listView.setOnRefreshListener(listViewListener);
        noDataView = findViewById(R.id.nodata_layout);
        noDataText = ((TextView) findViewById(R.id.tv_nodata));
        inputEditText = ((EditText) findViewById(R.id.input));

        publishComment.setOnClickListener(sendListener);
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(500);

        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(500);


        cancelComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The panel is hidden at once with no fade-out, and the flag is cleared so the
                // back key goes back to its default action.
                commentInputLayout.setVisibility(View.GONE);
                editCommentMode = false;
                hideKeywordInput();
            }

        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int newState) {
                if ((newState == SCROLL_STATE_IDLE && pre_scrollState != SCROLL_STATE_IDLE)
                        || ((newState == SCROLL_STATE_FLING || newState == SCROLL_STATE_TOUCH_SCROLL)
                        && pre_scrollState == SCROLL_STATE_TOUCH_SCROLL && pre_scrollState != SCROLL_STATE_FLING)) {
                } else {

                }
                // Stores the state so the next callback can compare the new state with the one
                // before it.
                pre_scrollState = newState;
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
            }
        });
    }


    private void hideKeywordInput() {
        // Focus moves to the cancel view first so the edit text loses focus and the keyboard is
        // not brought back for it.
        cancelComment.requestFocus();
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showKeywordInput() {
        // The field must hold focus before showSoftInput, since the keyboard attaches to the
        // focused view.
        inputEditText.requestFocus();
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void initData() {
        mApp = (NewHouseApplication) mApplication;

        if (getIntent() != null) {
            // If the extra is missing, newsId stays null and the tasks get a null id; topNews
            // defaults to false.
            newsId = getIntent().getStringExtra(INTENT_NEWSID);
            topNews = getIntent().getBooleanExtra(TOPIC_NEWS, false);
        }

        noDataText.setText(R.string.text_no_comments);
        // The adapter gets the device id from the application; its praise callbacks take no action
        // on this screen.
        adapter = new LiveCommentAdapter(this, mApp.getDeviceId_2()) {
            @Override
            public void onPraised() {

            }

            @Override
            public void onCanceledPraise() {

            }
        };


        listView.setAdapter(adapter);
        refreshData();
    }

    private void refreshData() {
        // refresh = true marks a reload from the start (header pull, first load, after posting);
        // getMoreData sets false for a footer pull. Both otherwise start the same task.
        refreshInfo.refresh = true;
        new GetCommentListTask(this, listView, refreshInfo, adapter, noDataView, newsId, false).execute();
    }


    private void getMoreData() {
        refreshInfo.refresh = false;
        new GetCommentListTask(this, listView, refreshInfo, adapter, noDataView, newsId, false).execute();
    }

    private PullToRefreshBase.OnRefreshListener listViewListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onHeaderRefresh() {
            refreshData();
        }

        @Override
        public void onFooterRefresh() {
            getMoreData();
        }
    };
    int pre_scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    private void publishComment() {
        String content = inputEditText.getText().toString();
        // isEmpty catches null or "", and the trim check catches text made only of whitespace, so
        // "   " trims to "" and shows the hint toast instead of posting.
        if (TextUtils.isEmpty(content) || "".equals(content.trim())) {
            ActivityUtil.showToast(this, R.string.text_input_comment_hint);
        } else {
            // Sends the raw, untrimmed text, so leading and trailing spaces are kept in the posted
            // comment.
            new AddCommentTask(NewsCommentActivty.this, newsId, content, new AddCommentTask.CommentCallback() {
                @Override
                public void onSuccess() {
                    // On success the field is cleared and the panel closed, then the list reloads
                    // from the start so the new comment can appear.
                    inputEditText.setText("");
                    commentInputLayout.setVisibility(View.GONE);
                    editCommentMode = false;
                    refreshData();
                }
            }).execute();
        }

    }

    private View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            publishComment();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean haveConsumed;
        // Only the first back press (repeat count 0) while the panel is open is handled here; it
        // closes the panel and returns true so the activity is not finished. Held-down repeats and
        // presses with the panel closed go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && editCommentMode) {
            commentInputLayout.setVisibility(View.GONE);
            editCommentMode = false;
            haveConsumed = true;
        } else {
            haveConsumed = super.onKeyDown(keyCode, event);
        }
        return haveConsumed;
    }
}
