/*
 * A bottom bar for a live news page that shows comment and barrage buttons, plus a text input
 * panel that sends either a barrage message through a Retrofit/Rx call or a comment through
 * AddCommentTask. init inflates the toolbar hidden; the host then supplies ids with setNewsId and
 * reveals the bar with one of the show methods, which also sets live_barrage and refreshes the
 * button label. The barrage button's selected state, live_barrage and the floor ids together give
 * a comment type (0 plain, 1 barrage, 2 floor reply), which picks the hint, the length-limit
 * watcher and the send path. Clicks other than cancel and publish are forwarded to an
 * onClickCommentListener.
 */
package com.jalrarix.news.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsLiveDetailActivity;
import com.jalrarix.news.task.AddCommentTask;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

public class NewsZhiboBottomBarView extends FrameLayout implements View.OnClickListener {

    private Context mContext;

    private ViewGroup mToolbarView;

    private View mCommentLayout;

    private EditText mCommentEditText;

    private InputMethodManager imm;

    private View mCancelComment;

    private View mPublishComment;

    /**
     * One watcher per length limit; setCommentEditHintTextByType swaps which one is attached, so
     * at most one limit applies at a time.
     */
    private TextWatcher mDanmuTextWatcher;
    private TextWatcher mCommentTextWatcher;

    /**
     * Longer input is cut back to these counts by judgedByInputLength: 24 characters for a
     * barrage, 140 for a comment.
     */
    private static final int DANMU_FILTER_LENGTH = 24;
    private static final int COMMENT_FILTER_LENGTH = 140;

    private String mNewsId;
    private String mLiveId;
    private TextView commentView;

    /**
     * 暂无评论相关控件
     */
    private LinearLayout fbsLiveNoComment;
    private LinearLayout fbsLiveLptp;
    private LinearLayout fbsLiveLpdh;
    private TextView bottomLptp;
    private TextView bottomLpdh;
    // 按楼回复相关
    private String floorId;

    private String floorParentIds;

    private onClickCommentListener mOnClickCommentListener;

    private LinearLayout layoutBottom;
    private View danmuView;
    /**
     * The value 1 allows barrages on this live and shows the barrage button; it is set only by
     * showBottomCommentAndDanmuView.
     */
    private int live_barrage;
    /**
     * Passed to AddCommentTask: 1 when posting against the news id, 2 against the live id.
     */
    int newsType;
    /**
     * When false, getCommentType(boolean) returns 0, so barrage and floor-reply modes are ignored;
     * it is set by resetCommentText.
     */
    private boolean isJudgedByBarrage = true;

    public NewsZhiboBottomBarView(Context context) {
        super(context);
        init(context);
    }

    public NewsZhiboBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsZhiboBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The toolbar is inflated with attachToRoot false and then added by hand, so the findViewById
     * calls on this view search inside it. It starts GONE until a show method runs. Because
     * danmuView starts selected, a live with live_barrage 1 is in barrage mode until the user
     * toggles the button off.
     */
    protected void init(Context mContext) {
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        mToolbarView = (ViewGroup) inflater.inflate(R.layout.layout_news_zhibo_bottom_boolbar, this, false);
        addView(mToolbarView);
        mToolbarView.setVisibility(GONE);
        layoutBottom = findViewById(R.id.layout_bottom);
        commentView = (TextView) mToolbarView.findViewById(R.id.comment);
        commentView.setOnClickListener(this);
        danmuView = mToolbarView.findViewById(R.id.bottom_danmu);
        danmuView.setSelected(true);
        danmuView.setOnClickListener(this);
        bottomLptp = (TextView) mToolbarView.findViewById(R.id.bottom_lptp);
        bottomLpdh = (TextView) mToolbarView.findViewById(R.id.bottom_lpdh);
        bottomLptp.setOnClickListener(this);
        bottomLpdh.setOnClickListener(this);

        fbsLiveNoComment = mToolbarView.findViewById(R.id.layout_fbs_nocomment);
        fbsLiveLptp = mToolbarView.findViewById(R.id.layout_bottom_lptp);
        fbsLiveLpdh = mToolbarView.findViewById(R.id.layout_bottom_lpdh);
        fbsLiveLptp.setOnClickListener(this);
        fbsLiveLpdh.setOnClickListener(this);

        mCommentLayout = findViewById(R.id.comment_input_layout);
        mCommentLayout.setVisibility(GONE);
        mCancelComment = findViewById(R.id.cancel_comment);
        mPublishComment = findViewById(R.id.publish_comment);
        mCommentEditText = (EditText) findViewById(R.id.input);
        mDanmuTextWatcher = new CommentTextWatcher(DANMU_FILTER_LENGTH);
        mCommentTextWatcher = new CommentTextWatcher(COMMENT_FILTER_LENGTH);
        mCancelComment.setOnClickListener(this);
        mPublishComment.setOnClickListener(this);
    }

    public void setNewsId(String newsId, String liveId) {
        this.mNewsId = newsId;
        this.mLiveId = liveId;
    }

    private NewsLiveDetailActivity.OnCommentSuccessListener commentListener;

    public void setOnCommentSuccessListener(NewsLiveDetailActivity.OnCommentSuccessListener listener) {
        this.commentListener = listener;
    }

    /**
     * Runs judgedByInputLength after every edit. inputStr holds the chunk just inserted: typing
     * "ab" at offset 3 gives s.subSequence(3, 5).
     */
    private class CommentTextWatcher implements TextWatcher {
        CharSequence inputStr = "";
        private int maxlength;

        public CommentTextWatcher(int maxlength) {
            this.maxlength = maxlength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            inputStr = s.subSequence(start, start + count);

        }

        @Override
        public void afterTextChanged(Editable s) {
            judgedByInputLength(maxlength);
        }
    }

    /**
     * Empty or whitespace-only text shows a hint toast chosen by type and stops. infoId is the
     * live id when one is set and the news id otherwise, with newsType 2 or 1 to match. Type 1
     * sends a barrage with the user's name and mobile. Types 0 and 2 both go through
     * AddCommentTask with the floor ids, which are empty for a plain comment. On comment success
     * the input is cleared, the panel hidden and the listener called with code 0.
     */
    private void publishComment() {
        int type = getCommentType(isJudgedByBarrage);
        String content = mCommentEditText.getText().toString();
        if (TextUtils.isEmpty(content) || "".equals(content.trim())) {
            if (1 == type) {
                ActivityUtil.showToast(mContext, R.string.text_input_barrage_hint);
            } else {
                ActivityUtil.showToast(mContext, R.string.text_input_comment_hint);
            }
            return;
        }
        String infoId;
        if (TextUtils.isEmpty(mLiveId)) {
            newsType = 1;
            infoId = mNewsId;
        } else {
            newsType = 2;
            infoId = mLiveId;
        }

        if (1 == type) {//弹幕
            // asyncAndDialog takes an Activity, so this cast requires the view's context to be an
            // Activity.
            RetrofitSingleton.create(BaseUrlService.class)
                    .sendBarrage(infoId, UserProfile.instance().getUserName(), UserProfile.instance().getMobile(),
                            content)
                    .compose(RxAndroidUtils.asyncAndDialog((Activity) mContext, "发送弹幕中..."))
                    .subscribe((BaseRoot<String> baseRoot) -> {
                        operateResult(baseRoot, content);
                    });

        } else {
            //评论
            new AddCommentTask(mContext, infoId, floorId, floorParentIds, content, newsType,
                    () -> {
                        mCommentEditText.setText("");
                        hideCommentView();
                        if (commentListener != null) {
                            commentListener.onCommentSuccess(0, content);
                        }
                    }).execute();
        }
    }

    /**
     * Returns early once the activity is destroyed, since the steps below touch views and show
     * toasts. A result of 1 clears and hides the panel and reports code 1. The server message is
     * toasted for any non-null response, success or not; a null response shows a fixed failure
     * toast.
     */
    private void operateResult(BaseRoot<String> baseRoot, String content) {
        if (null == mContext || ((Activity) mContext).isDestroyed()) {
            return;
        }
        if (null != baseRoot) {
            if (baseRoot.getResult() == 1) {
                mCommentEditText.setText("");
                hideCommentView();
                if (commentListener != null) {
                    commentListener.onCommentSuccess(1, content);
                }
            }
            ToastUtils.showShort(baseRoot.getMsg());
        } else {
            ToastUtils.showShort("发送弹幕失败！");
        }
    }

    // 设置按楼回复信息
    public void setFloorIdInfo(String floorId, String floorParentIds) {
        // The ids take effect only when the type is next evaluated, for example by showCommentView
        // or refreshShowCommentView. publishComment resets newsType from mLiveId before it is
        // used.
        this.floorId = floorId;
        this.floorParentIds = floorParentIds;
        if (mContext instanceof NewsLiveDetailActivity) {
            newsType = 2;
        }
    }

    /**
     * Focus and the keyboard are requested before the panel is shown. The hint and watcher are
     * updated only inside NewsLiveDetailActivity, so in other hosts the EditText keeps whatever
     * watcher it already has, which is none after init.
     */
    public void showCommentView() {
        showKeywordInput();
        mCommentLayout.setVisibility(VISIBLE);
        if (mContext instanceof NewsLiveDetailActivity) {
            setCommentEditHintTextByType();
        }
    }

    public void hideBottomView() {
        if (null != mToolbarView) {
            // Clearing the floor ids here means later sends are treated as plain comments.
            floorId = "";
            floorParentIds = "";
            mToolbarView.setVisibility(GONE);
        }
    }

    /**
     * A barrage value of 1 shows the barrage button and any other value hides it.
     * resetCommentText(true) then updates the label: with barrage 1 and the button selected, the
     * type is 1 and the label is news_live_comment_1.
     */
    public void showBottomCommentAndDanmuView(int barrage) {
        if (null != mToolbarView) {
            mToolbarView.setVisibility(VISIBLE);
            if (layoutBottom.getVisibility() == View.GONE) {
                layoutBottom.setVisibility(VISIBLE);
            }
            this.live_barrage = barrage;
            if (1 == live_barrage) {
                if (null != danmuView && danmuView.getVisibility() == View.GONE) {
                    danmuView.setVisibility(VISIBLE);
                }
            } else {
                if (null != danmuView && danmuView.getVisibility() == View.VISIBLE) {
                    danmuView.setVisibility(GONE);
                }
            }
            resetCommentText(true);
        }
    }

    /**
     * Shows the Lptp and Lpdh buttons and sets label news_live_comment_3; it leaves danmuView and
     * live_barrage unchanged.
     */
    public void showBottomDoctorFangView() {
        if (null != mToolbarView) {
            mToolbarView.setVisibility(VISIBLE);
            if (layoutBottom.getVisibility() == View.GONE) {
                layoutBottom.setVisibility(VISIBLE);
            }
            if (commentView.getVisibility() == View.GONE) {
                commentView.setVisibility(VISIBLE);
            }

            bottomLptp.setVisibility(VISIBLE);
            bottomLpdh.setVisibility(VISIBLE);
            commentView.setText(R.string.news_live_comment_3);
        }
    }

    /**
     * The toolbar stays visible while layoutBottom is hidden, leaving the no-comment layout, whose
     * Lptp and Lpdh layouts are wired in init.
     */
    public void hideBottomDoctorFangCommentView() {
        if (null != mToolbarView) {
            mToolbarView.setVisibility(VISIBLE);
            if (layoutBottom.getVisibility() == View.VISIBLE) {
                layoutBottom.setVisibility(GONE);
            }
            fbsLiveNoComment.setVisibility(VISIBLE);
        }
    }

    private void hideCommentView() {
        // Because the floor ids are cleared here, a floor reply lasts for one send or cancel only.
        floorId = "";
        floorParentIds = "";
        mCommentLayout.setVisibility(GONE);
        hideKeywordInput();
    }

    /** 弹出输入法窗口 */
    private void showKeywordInput() {
        mCommentEditText.requestFocus();

        imm.showSoftInput(mCommentEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 隐藏输入法窗口 */
    private void hideKeywordInput() {
        // Moving focus to the cancel button first takes focus away from the EditText before the
        // keyboard is hidden.
        mCancelComment.requestFocus();
        imm.hideSoftInputFromWindow(mCommentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Dispatches on view id. Cancel logs an analytics click whose event name depends on the type,
     * and only in NewsLiveDetailActivity. The Lpdh branches pass the clicked view, either the
     * toolbar button or the no-comment layout.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel_comment) {
            if (null != mContext && mContext instanceof NewsLiveDetailActivity) {
                if (1 == getCommentType(isJudgedByBarrage)) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", "NewsDetail-Live-BulletComment", null,
                            "2");
                } else {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", "NewsDetail-Live-Comment", null,
                            "2");
                }
            }

            hideCommentView();
        } else if (i == R.id.publish_comment) {
            publishComment();
        } else if (i == R.id.comment) {
            if (null != mOnClickCommentListener) {
                mOnClickCommentListener.clickComment();
            }
        } else if (i == R.id.bottom_danmu) {
            if (null != danmuView) {
                // Flips the selected state, then reports the new value to the listener.
                if (!danmuView.isSelected()) {
                    danmuView.setSelected(true);
                } else {
                    danmuView.setSelected(false);
                }
                if (null != mOnClickCommentListener) {
                    mOnClickCommentListener.clickDanmu(danmuView.isSelected());
                }

            }
        } else if (i == R.id.bottom_lptp) {
            if (null != mOnClickCommentListener) {
                mOnClickCommentListener.clickLptp();
            }
        } else if (i == R.id.bottom_lpdh) {
            if (null != mOnClickCommentListener) {
                mOnClickCommentListener.clickLpdh(bottomLpdh);
            }
        } else if (i == R.id.layout_bottom_lptp) {
            if (null != mOnClickCommentListener) {
                mOnClickCommentListener.clickLptp();
            }
        } else if (i == R.id.layout_bottom_lpdh) {
            if (null != mOnClickCommentListener) {
                mOnClickCommentListener.clickLpdh(fbsLiveLpdh);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CorePreferences.DEBUG("NewsZhiBoBottomBarView attatched to window.");
        // Both the cast and the check require the host to be an Activity whose layout contains
        // black_alpha_view; otherwise attaching throws.
        if (((Activity) mContext).findViewById(R.id.black_alpha_view) == null) {
            throw new RuntimeException("black_alpha_view not found.");
        }
    }

    public void showToast(int msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only when the input panel was open and has just been closed, so the host can
     * consume the back press.
     */
    public boolean processBackKeyDown() {
        boolean processed = false;
        if (mCommentLayout.getVisibility() == VISIBLE) {
            hideCommentView();
            processed = true;
        }
        return processed;
    }

    public void setClickCommentListener(onClickCommentListener listener) {
        this.mOnClickCommentListener = listener;
    }

    public boolean getDanmuBottonSelected() {
        if (null != danmuView) {
            return danmuView.isSelected();
        }
        return false;
    }

    /**
     * A false flag forces type 0 without looking at barrage or floor state.
     */
    private int getCommentType(boolean isJudged) {
        if (isJudged) {
            return getCommentType();
        }
        return 0;
    }

    /**
     * Barrage takes priority. With live_barrage 1, the button selected and floorId "12", the type
     * is 1. With the button off it is 2, and with both ids empty it is 0.
     */
    private int getCommentType() {
        int type = 0;
        if (1 == live_barrage && getDanmuBottonSelected()) {//弹幕
            type = 1;
        } else {
            if (!TextUtils.isEmpty(floorId) || !TextUtils.isEmpty(floorParentIds)) {
                type = 2;
            } else {
                type = 0;
            }
        }
        return type;
    }

    /**
     * Only type 1 gets the barrage label; types 0 and 2 share the comment label.
     */
    private void updateCommentText(int type) {
        if (null != commentView) {
            if (1 == type) {
                commentView.setText(R.string.news_live_comment_1);
            } else {
                commentView.setText(R.string.news_live_comment_2);

            }
        }
    }

    public void resetCommentText(boolean isJudged) {
        // The stored flag is then used by every later type check in publish, cancel and hint
        // setup.
        isJudgedByBarrage = isJudged;
        updateCommentText(getCommentType(isJudged));

    }

    /**
     * Re-applies the hint and watcher while the panel is open, for example after the barrage
     * toggle or the floor ids change.
     */
    public void refreshShowCommentView() {
        if (mContext instanceof NewsLiveDetailActivity) {
            if (mCommentLayout.getVisibility() == VISIBLE) {
                setCommentEditHintTextByType();
            }
        }

    }

    public void setCommentEditHintTextByType() {
        int commentType = getCommentType(isJudgedByBarrage);
        // Both watchers are removed first, so exactly one is attached whatever the previous type
        // was.
        mCommentEditText.removeTextChangedListener(mDanmuTextWatcher);
        mCommentEditText.removeTextChangedListener(mCommentTextWatcher);
        if (1 == commentType) {
            mCommentEditText.setHint(R.string.news_live_comment_1);
            // Switching into barrage mode trims existing text at once: 30 characters typed as a
            // comment become 24. Comment mode trims only on the next edit.
            judgedByInputLength(DANMU_FILTER_LENGTH);
            mCommentEditText.addTextChangedListener(mDanmuTextWatcher);
        } else {
            mCommentEditText.setHint(R.string.news_live_comment_2);
            mCommentEditText.addTextChangedListener(mCommentTextWatcher);
        }
    }

    /**
     * Negative limits are ignored. Over-long text is cut to maxlength, the cursor moves to the end
     * and a toast shows the limit. The setText call here fires the watcher again, but the text is
     * then within the limit, so the second pass does nothing.
     */
    private void judgedByInputLength(int maxlength) {
        if (maxlength < 0) {
            return;
        }
        if (null == mCommentEditText) {
            mCommentEditText = findViewById(R.id.input);
        }

        String info = mCommentEditText.getText().toString();
        if (info.length() > maxlength) {
            mCommentEditText.setText(info.substring(0, maxlength));
            mCommentEditText.setSelection(mCommentEditText.getText().toString().length());
            ToastUtils.showShort("最多只能输入" + maxlength + "个字");
        }
    }

    /**
     * Every callback has an empty default body, so a listener overrides only the ones it needs.
     */
    public static abstract class onClickCommentListener {
        public void clickComment() {

        }

        public void clickDanmu(boolean isSelected) {

        }

        public void clickLptp() {

        }

        public void clickLpdh(View view) {

        }
    }
}
