/*
 * Builds the bottom bar shown under a news article or live page, which holds a comment entry
 * point, a comment count, a call button and a sign-up button for line events. All of its parts
 * come from one inflated toolbar layout, so the bar, an expandable sign-up panel and a comment
 * input panel each turn on and off through view visibility. showEvent feeds the phone number and
 * line list that the call and sign-up controls read. The set methods for news id, news type and
 * floor info prepare the state that publishComment sends. onAttachedToWindow must run before the
 * line picker can open, because that is where the picker is built.
 */
package com.jalrarix.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.search.SearchConditionPopView;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.ImgTextLiveDetailActivity;
import com.jalrarix.news.activity.NewsTopicDetailActivity;
import com.jalrarix.news.activity.VideoTextLiveDetailActivity;
import com.jalrarix.news.task.AddCommentTask;
import com.jalrarix.news.task.SignUpTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as its own click listener for comment, count, sign-up expand and comment panel buttons,
 * while the call and sign-up submit buttons use the separate listeners declared below.
 */
public class NewsTopicBottomBarView extends FrameLayout implements View.OnClickListener {

    private ViewGroup mToolbarView;
    private TextView mCommentView;
    private TextView mCommentCountView;

    private View mLineEventLayout;
    private EditText mEditLine;
    private EditText mEditName;
    private EditText mEditPhone;
    private EditText mEditNumPerson;
    private Context mContext;

    private LinearLayout mLayoutBottomComment, mLayoutBottomNoComment;
    private TextView mFbsComment, mKfbmComment;
    private LinearLayout mFbsNoComment, mKfbmNoComment;

    /**
     * Holds the lines from the last non-empty showEvent, in the same order as mLineNames, which
     * holds their titles for the picker.
     */
    private List<LineEvent.Line> mLines;
    private List<String> mLineNames;
    /**
     * Set by showEvent(String, String); when empty, the call buttons show a toast instead of
     * dialing.
     */
    private String mTelNumber;
    private String mNewsId;

    /**
     * The views from here on belong to the comment input panel, which slides up over the bar and
     * is hidden again after a cancel, a successful post or the back key.
     */
    private View mCommentLayout;
    private View mCancelComment;
    private View mPublishComment;
    private EditText mCommentEditText;
    private ImgTextLiveDetailActivity.OnCommentSuccessListener commentListener;
    /**
     * Reply target for the next comment; set by setFloorIdInfo and reset to empty whenever the
     * comment panel or comment button is hidden, so a later comment is not sent as a reply.
     */
    private String floorId;
    private String floorParentIds;

    private String mNewsType;
    /**
     * When non-empty, publishComment posts against this live id with type 2 instead of against
     * mNewsId with type 1.
     */
    private String mLiveId;

    private OnExpandListener mOnExpandListener;
    private View.OnClickListener mBtnCallOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dials through TelUtil with an empty third argument and the current news id; both
            // call buttons share this path.
            if (!StringUtils.isEmpty(mTelNumber)) {
                TelUtil.getCallIntent(mTelNumber, mContext, "", mNewsId);
            } else {
                Toast.makeText(mContext, R.string.text_group_house_line_no_tel,
                        Toast.LENGTH_SHORT).show();
            }

        }
    };
    private SearchConditionPopView mSearchPop;
    private View.OnClickListener mEditLineOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the shared picker with the stored line titles and writes the chosen title into
            // mEditLine; mSearchPop exists only after onAttachedToWindow, and mLineNames is filled
            // only by showEvent.
            CorePreferences.DEBUG("Select lines");
            mSearchPop.setGradeData(mLineNames, mEditLine,
                    mEditLine.getText().toString(), 0);
        }
    };
    private InputMethodManager imm;
    private onClickCommentListener mOnClickCommentListener;
    private View.OnClickListener mBtnSignUpOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Checks run in a fixed order and the first failure shows its toast and stops, so at
            // most one message appears per tap.
            String eline = mEditLine.getText().toString();
            if (TextUtils.isEmpty(eline)) {
                Toast.makeText(mContext, R.string.line_event_news_line_empty,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            String elineId = null;
            // Maps the typed title back to a line id by the first exact title match; with
            // duplicate titles the earliest line wins, and text that matches no title gives the
            // same empty-line toast as a blank field.
            for (LineEvent.Line line : mLines) {
                if (line.getE_title() != null && line.getE_title().equals(eline)) {
                    elineId = line.getE_id();
                    break;
                }
            }

            if (TextUtils.isEmpty(elineId)) {
                Toast.makeText(mContext, R.string.line_event_news_line_empty,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            String phone = mEditPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(mContext, R.string.line_event_news_phone_empty,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Rejects the phone unless RegexUtil.isNumberWithLen accepts it with length 11, so
            // "1380013800" with ten digits fails here.
            if (!RegexUtil.isNumberWithLen(phone, 11)) {
                Toast.makeText(mContext, R.string.text_validate_mobile, Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            String personNum = mEditNumPerson.getText().toString();
            if (TextUtils.isEmpty(personNum)) {
                Toast.makeText(mContext, R.string.line_event_news_num_empty,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The phone value is passed in both the third and fourth arguments of SignUpTask.
            new SignUpTask(mContext, elineId, phone, phone, personNum).execute();

        }
    };


    public NewsTopicBottomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NewsTopicBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsTopicBottomBarView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by all three constructors; later methods use the fields it fills without checking
     * them first.
     */
    protected void init(Context context) {
        imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        mContext = context;
        mToolbarView = (ViewGroup) inflater.inflate(
                R.layout.layout_news_topic_bottom_boolbar, this, false);
        // The toolbar must be added before the lookups below that go through this view's own
        // findViewById, because those ids live inside the inflated layout and would not be found
        // otherwise.
        addView(mToolbarView);

        // The whole bar starts hidden; showEvent or the show/hide comment methods make it visible.
        mToolbarView.setVisibility(View.GONE);
        mCommentView = (TextView) mToolbarView.findViewById(R.id.comment);
        mCommentView.setOnClickListener(this);
        mCommentCountView = (TextView) mToolbarView
                .findViewById(R.id.news_bar_read_comment);
        mCommentCountView.setOnClickListener(this);

        mLayoutBottomComment = (LinearLayout) findViewById(R.id.layout_bottom);
        mFbsComment = (TextView) mToolbarView.findViewById(R.id.bottom_fbs);
        mKfbmComment = (TextView) mToolbarView.findViewById(R.id.bottom_kfbm);
        mFbsComment.setOnClickListener(mBtnCallOnClickListener);
        mKfbmComment.setOnClickListener(this);

        mLayoutBottomNoComment = (LinearLayout) mToolbarView.findViewById(R.id.layout_fbs_nocomment);

        // The comment layout starts hidden, leaving the no-comment layout as the default template.
        mLayoutBottomComment.setVisibility(View.GONE);

        mFbsNoComment = (LinearLayout) mToolbarView.findViewById(R.id.layout_bottom_fbs);
        mKfbmNoComment = (LinearLayout) mToolbarView.findViewById(R.id.layout_bottom_kfbm);
        mFbsNoComment.setOnClickListener(mBtnCallOnClickListener);
        mKfbmNoComment.setOnClickListener(this);

        mLineEventLayout = findViewById(R.id.line_event_layout);
        mLineEventLayout.setVisibility(View.GONE);
        mEditLine = (EditText) mLineEventLayout.findViewById(R.id.edit_line);
        mEditLine.setOnClickListener(mEditLineOnClickListener);
        mEditNumPerson = (EditText) mLineEventLayout.findViewById(R.id.edit_num_person);
        mEditPhone = (EditText) mLineEventLayout.findViewById(R.id.edit_phone);
        // Prefills the phone field from the user profile only when a mobile number is stored.
        if(!TextUtils.isEmpty(UserProfile.instance().getMobile())){
            mEditPhone.setText(UserProfile.instance().getMobile());
        }
        mEditName = (EditText) mLineEventLayout.findViewById(R.id.edit_name);
        View mEditNameLine = mLineEventLayout.findViewById(R.id.edit_name_line);
        // The name field and its divider are always hidden, so sign-up sends no name.
        mEditName.setVisibility(View.GONE);
        mEditNameLine.setVisibility(View.GONE);
        ((ImageButton) mLineEventLayout.findViewById(R.id.btn_collapse))
                .setOnClickListener(v -> {
                    // Collapsing brings the toolbar back, hides the panel and keyboard, and tells
                    // the expand listener false, the mirror of the expand branches in onClick.
                    CorePreferences.DEBUG("Collapse line event panel.");
                    mToolbarView.setVisibility(View.VISIBLE);
                    mLineEventLayout.setVisibility(View.GONE);
                    hideKeywordInput();
                    if (mOnExpandListener != null) {
                        mOnExpandListener.onExpand(false);
                    }
                });
        // 查看详情
        ((Button) mLineEventLayout.findViewById(R.id.btn_detail))
                .setOnClickListener(v -> mContext.startActivity(new Intent(mContext, LineEventHomeActivity.class)));
        // 报名
        ((Button) mLineEventLayout.findViewById(R.id.btn_signup))
                .setOnClickListener(mBtnSignUpOnClickListener);


        mCommentLayout = findViewById(R.id.comment_input_layout);
        mCommentLayout.setVisibility(View.GONE);
        mCancelComment = (View) findViewById(R.id.cancel_comment);
        mPublishComment = findViewById(R.id.publish_comment);
        mCommentEditText = (EditText) findViewById(R.id.input);

        mCancelComment.setOnClickListener(this);
        mPublishComment.setOnClickListener(this);
    }

    /**
     * Hides both sign-up buttons, used when there are no lines to sign up for.
     */
    private void hideLookHouseView() {
        setKfbmVisibility(View.GONE);
    }

    /**
     * Also clears the live id, so calling this or setNewsType after setNewsId(newsId, liveId)
     * makes comments go to the news id again.
     */
    public void setNewsId(String newsId) {
        mNewsId = newsId;
        mLiveId = "";
    }

    public void setNewsType(String newsType) {
        mNewsType = newsType;
        mLiveId = "";
    }

    public void setNewsId(String newsId, String liveId) {
        mNewsId = newsId;
        mLiveId = liveId;
    }

    public void setOnCommentSuccessListener(ImgTextLiveDetailActivity.OnCommentSuccessListener listener) {
        commentListener = listener;
    }

    /**
     * Blank or whitespace-only text shows a hint and sends nothing.
     */
    private void publishComment() {

        String comment_content = mCommentEditText.getText().toString();
        if (TextUtils.isEmpty(comment_content) || "".equals(comment_content.trim())) {
            ActivityUtil.showToast(mContext, R.string.text_input_comment_hint);
            return;
        }

        String newsTypeId = "";
        // Example: with mLiveId "" and mNewsId "42", the comment goes to "42" with type 1; with
        // mLiveId "7", it goes to "7" with type 2.
        if (TextUtils.isEmpty(mLiveId)) {
            newsType = 1;
            newsTypeId = mNewsId;
        } else {
            newsType = 2;
            newsTypeId = mLiveId;
        }

        // Topic pages use the constructor with a fixed type of 3 and no floor info; every other
        // type passes floorId and floorParentIds for replies.
        if ("topic".equals(mNewsType)) {
            // On success the input is cleared and the panel closed before the outside listener is
            // told, so the listener sees the bar already back in its normal state.
            new AddCommentTask(mContext, newsTypeId, comment_content, 3, () -> {
                mCommentEditText.setText("");
                hideCommentView();
                if (commentListener != null) {
                    commentListener.onCommentSuccess();
                }
            }).execute();
        } else {
            new AddCommentTask(mContext, newsTypeId, floorId, floorParentIds, comment_content, newsType, () -> {
                mCommentEditText.setText("");
                hideCommentView();
                if (commentListener != null) {
                    commentListener.onCommentSuccess();
                }
            }).execute();
        }
    }

    /**
     * Stores the comment being replied to; call it before showCommentView so the next publish
     * carries it.
     */
    public void setFloorIdInfo(String floorId, String floorParentIds) {
        this.floorId = floorId;
        this.floorParentIds = floorParentIds;
        if (mContext instanceof ImgTextLiveDetailActivity) {
            newsType = 2;
        }
    }

    /**
     * Shows the panel, focuses the input with the keyboard, then runs a vertical
     * TranslateAnimation whose start offset exceeds its end offset by the panel's height, so it
     * slides upward into place.
     */
    public void showCommentView() {
        if (mCommentLayout == null) mCommentLayout = findViewById(R.id.comment_input_layout);
        mCommentLayout.setVisibility(View.VISIBLE);
        showKeywordInput();
        // The X start and end are the same value, so the slide has no sideways motion.
        TranslateAnimation ta = new TranslateAnimation(mCommentLayout.getX(), mCommentLayout.getX(),
                mCommentLayout.getY() + mCommentLayout.getHeight(), mCommentLayout.getY());
        mCommentLayout.startAnimation(ta);
    }

    /**
     * Resets the reply target along with closing the panel, so a cancelled reply does not carry
     * over to the next comment.
     */
    private void hideCommentView() {
        if (mCommentLayout == null) mCommentLayout = findViewById(R.id.comment_input_layout);
        floorId = "";
        floorParentIds = "";
        mCommentLayout.setVisibility(View.GONE);
        hideKeywordInput();
    }

    /**
     * Switches the bar to the comment template: shows the toolbar and the comment layout, hides
     * the no-comment layout, and shows the comment entry and the count.
     */
    public void showCommentButton() {
        if (mToolbarView != null) {
            mToolbarView.setVisibility(View.VISIBLE);
            //评论模板
            if (mLayoutBottomComment.getVisibility() == View.GONE) {
                mLayoutBottomComment.setVisibility(View.VISIBLE);
            }
            if (mLayoutBottomNoComment.getVisibility() == View.VISIBLE) {
                mLayoutBottomNoComment.setVisibility(View.GONE);
            }

            if (mCommentView == null)
                mCommentView = (TextView) mToolbarView.findViewById(R.id.comment);
            if (mCommentView.getVisibility() == View.GONE) {
                mCommentView.setVisibility(View.VISIBLE);
            }
            if (mCommentCountView.getVisibility() == View.GONE) {
                mCommentCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Switches to the no-comment template and clears the reply target; if neither the call nor the
     * sign-up action is left to show, the whole bar is hidden instead.
     */
    public void hideCommentButton() {
        if (mToolbarView != null) {
            this.floorId = "";
            this.floorParentIds = "";
            if (mToolbarView.getVisibility() != View.VISIBLE)
                mToolbarView.setVisibility(View.VISIBLE);
            //评论模板
            if (mLayoutBottomComment.getVisibility() == View.VISIBLE) {
                mLayoutBottomComment.setVisibility(View.GONE);
            }
            if (mLayoutBottomNoComment.getVisibility() == View.GONE) {
                mLayoutBottomNoComment.setVisibility(View.VISIBLE);
            }
            if (mCommentView == null)
                mCommentView = (TextView) mToolbarView.findViewById(R.id.comment);
            if (mCommentView.getVisibility() == View.VISIBLE) {
                mCommentView.setVisibility(View.GONE);
            }
            if (mCommentCountView.getVisibility() == View.VISIBLE) {
                mCommentCountView.setVisibility(View.GONE);
            }
            // When the bar is hidden, a NewsTopicDetailActivity host gets a margin of 0 dp, so its
            // web view can use the freed space.
            if (isFbsAndKfbmGone()) {
                mToolbarView.setVisibility(View.GONE);
                if (mContext != null && mContext instanceof NewsTopicDetailActivity) {
                    ((NewsTopicDetailActivity) mContext).setWebViewMargin(ScreenUtil.dip2px(((NewsTopicDetailActivity) mContext),
                            0));
                }
            }
        }
    }

    /**
     * Like showCommentButton but touches only the two template layouts and the toolbar, leaving
     * the comment entry and count views as they are.
     */
    public void showBottomCommentView() {
        if (mToolbarView != null) {
            if (mToolbarView.getVisibility() != View.VISIBLE)
                mToolbarView.setVisibility(View.VISIBLE);
            //评论模板
            if (mLayoutBottomComment.getVisibility() == View.GONE) {
                mLayoutBottomComment.setVisibility(View.VISIBLE);
            }
            if (mLayoutBottomNoComment.getVisibility() == View.VISIBLE) {
                mLayoutBottomNoComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like hideCommentButton but only swaps the template layouts; it neither clears the reply
     * target nor hides the toolbar.
     */
    public void hideBottomCommentView() {
        if (mToolbarView != null) {
            if (mToolbarView.getVisibility() != View.VISIBLE)
                mToolbarView.setVisibility(View.VISIBLE);
            //评论模板
            if (mLayoutBottomComment.getVisibility() == View.VISIBLE) {
                mLayoutBottomComment.setVisibility(View.GONE);
            }
            if (mLayoutBottomNoComment.getVisibility() == View.GONE) {
                mLayoutBottomNoComment.setVisibility(View.VISIBLE);
            }
        }
    }


    private void showKeywordInput() {
        mCommentEditText.requestFocus();
        imm.showSoftInput(mCommentEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Moves focus to the cancel button first so the comment input is not left focused once the
     * keyboard closes.
     */
    private void hideKeywordInput() {
        mCancelComment.requestFocus();
        imm.hideSoftInputFromWindow(mCommentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Example: 0 or below clears the text, 999 shows "999", 2000 shows "2k", and 12345 becomes
     * 12.345 formatted with one decimal as "12.3k".
     */
    public void setCommentCount(int num) {
        if (mCommentCountView == null)
            mCommentCountView = (TextView) mToolbarView.findViewById(R.id.news_bar_read_comment);
        if (num <= 0) {
            mCommentCountView.setText("");
        } else if (num >= 1000) {
            if (num % 1000 == 0) {
                mCommentCountView.setText(num / 1000 + "k".intern());
            } else {
                DecimalFormat format = new DecimalFormat("#.0");
                String commentCount = format.format(num / 1000.0);
                mCommentCountView.setText(commentCount + "k".intern());
            }
        } else {
            mCommentCountView.setText(String.valueOf(num));
        }
    }

    /**
     * Routes clicks by view id; the call ids also have their own listener set in init.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel_comment) {
            // Cancelling from either live activity records an analytics click with the value "2"
            // before the panel closes.
            if (mContext != null) {
                if (mContext instanceof ImgTextLiveDetailActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity", "NewsDetail-Live-Comment", null, "2");
                }

                if (mContext instanceof VideoTextLiveDetailActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.VideoTextLiveDetailActivity", "NewsDetail-LiveVedio-Comment", null, "2");
                }
            }
            hideCommentView();
        } else if (i == R.id.publish_comment) {
            publishComment();
        } else if (i == R.id.comment) {
            if (mOnClickCommentListener != null) {
                mOnClickCommentListener.clickComment();
            }
        } else if (i == R.id.bottom_fbs) {

            if (!StringUtils.isEmpty(mTelNumber)) {
                TelUtil.getCallIntent(mTelNumber, mContext, "", mNewsId);
            } else {
                Toast.makeText(mContext, R.string.text_group_house_line_no_tel,
                        Toast.LENGTH_SHORT).show();
            }

        } else if (i == R.id.bottom_kfbm) {
            // Both sign-up entry points open the line-event panel and tell the expand listener
            // true; the toolbar stays as it is until the collapse button is used.
            CorePreferences.DEBUG("Expand line event panel.");
            mLineEventLayout.setVisibility(View.VISIBLE);
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(true);
            }
        } else if (i == R.id.layout_bottom_fbs) {

            if (!StringUtils.isEmpty(mTelNumber)) {
                TelUtil.getCallIntent(mTelNumber, mContext, "", mNewsId);
            } else {
                Toast.makeText(mContext, R.string.text_group_house_line_no_tel,
                        Toast.LENGTH_SHORT).show();
            }

        } else if (i == R.id.layout_bottom_kfbm) {
            CorePreferences.DEBUG("Expand line event panel.");
            mLineEventLayout.setVisibility(View.VISIBLE);
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(true);
            }
        } else if (i == R.id.news_bar_read_comment) {
            if (mOnClickCommentListener != null) {
                mOnClickCommentListener.clickCommentCount();
            }
        }
    }

    /**
     * Comment type code sent by publishComment, which sets it to 1 or 2 just before each post.
     */
    int newsType;


    /**
     * Builds the line picker here instead of in init, since it needs the host Activity's view
     * tree; the context must be an Activity that contains black_alpha_view, otherwise attaching
     * throws.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CorePreferences.DEBUG("NewsTopicBottomBarView attatched to window.");
        View blackAlptaView = ((Activity) mContext)
                .findViewById(R.id.black_alpha_view);
        if (blackAlptaView == null) {
            throw new RuntimeException("black_alpha_view not found.");
        }

        // The picker spans the screen width and a quarter of the screen height, and is shown from
        // the bottom with this view as its parent.
        mSearchPop = new SearchConditionPopView(mContext,
                blackAlptaView, HouseTinkerApplicationLike.getInstance().getScreenWidth(),
                HouseTinkerApplicationLike.getInstance().getScreenHeight() / 4);
        mSearchPop.setShowBottom(true);
        mSearchPop.setShowGroup(false);
        mSearchPop.setParentView(this);
        mSearchPop.setSearch_type("sell_search");
    }

    public void setOnExpandListener(OnExpandListener expandListener) {
        this.mOnExpandListener = expandListener;
    }

    public interface OnExpandListener {
        void onExpand(boolean expanded);
    }

    public void showToast(int resid) {
        Toast.makeText(mContext, resid, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when the back press closed a panel; the comment panel is checked first, so with
     * both open only it closes on this press.
     */
    public boolean processBackKeyDown() {
        if (mCommentLayout.getVisibility() == View.VISIBLE) {
            hideCommentView();
            return true;
        }

        if (mLineEventLayout.getVisibility() == View.VISIBLE) {
            mLineEventLayout.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    public void setClickCommentListener(onClickCommentListener clickCommentListener) {
        this.mOnClickCommentListener = clickCommentListener;
    }

    /**
     * Callers extend it and override only the callbacks they need, since every method is an empty
     * default; this class calls only clickComment and clickCommentCount.
     */
    abstract public static class onClickCommentListener {

        public void clickFbs() {
        }

        public void clickKfbm(View view) {
        }

        public void clickComment() {
        }

        public void clickCommentCount() {
        }
    }

    /**
     * A null or empty list hides the sign-up buttons and leaves the previously stored lines and
     * titles unchanged.
     */
    public void showEvent(List<LineEvent.Line> lines, String telNumber) {
        if (lines == null || lines.isEmpty()) {
            hideLookHouseView();
            return;
        }
        CorePreferences.DEBUG("Show line events: " + lines.size() + ", "
                + telNumber);

        mLines = lines;
        mLineNames = new ArrayList<String>();
        // Titles are added in the list's order so picker positions match mLines; a null title is
        // stored as is.
        for (LineEvent.Line line : lines) {
            mLineNames.add(line.getE_title());
        }
    }

    /**
     * Shows the bar, stores the phone number and hides both call buttons when it is empty, then
     * decodes the sign-up lines from kftinfos.
     */
    public void showEvent(String kftinfos, String telNumber) {
        mToolbarView.setVisibility(View.VISIBLE);
        mTelNumber = telNumber;
        if (TextUtils.isEmpty(telNumber)) {
            setFbsVisibility(View.GONE);
        }
        try {
            if (TextUtils.isEmpty(kftinfos)) {
                hideLookHouseView();
                return;
            }

            // Expects an object keyed by index, for example {"0":{"e_id":"a","e_title":"Line
            // A"},"1":{"e_id":"b","e_title":"Line B"}}, which yields two lines in that order.
            JsonObject kftinfoJsonObject = JsonUtil.getJsonObject(kftinfos);
            List<LineEvent.Line> lines = new ArrayList<LineEvent.Line>();
            // Line entries are read under consecutive string keys "0", "1", "2", ... and reading
            // stops at the first missing index, so a gap in the keys drops every later entry. A
            // missing "e_id" or "e_title" makes get() return null, so the chained getAsString()
            // throws a NullPointerException, which the last catch below handles.
            for (int i = 0; kftinfoJsonObject.has(i + ""); i++) {
                JsonObject lineJsonObject = kftinfoJsonObject
                        .getAsJsonObject(i + "");
                LineEvent.Line line = new LineEvent.Line();
                line.setE_id(lineJsonObject.get("e_id").getAsString());
                line.setE_title(lineJsonObject.get("e_title").getAsString());
                lines.add(line);
            }

            showEvent(lines, telNumber);
        } catch (JsonParseException e) {
            hideLookHouseView();
            CorePreferences.ERROR("Failed to decode kftinfos", e);
        } catch (IllegalStateException | NullPointerException | UnsupportedOperationException e) {
            hideLookHouseView();
            CorePreferences.ERROR("Failed to decode kftinfos", e);
        }
    }

    /**
     * Sets both call buttons, in the comment and no-comment templates, to the same visibility,
     * finding them again if a field is null.
     */
    private void setFbsVisibility(int visibility) {
        if (mFbsComment == null)
            mFbsComment = (TextView) mToolbarView.findViewById(R.id.bottom_fbs);
        if (mFbsComment.getVisibility() != visibility)
            mFbsComment.setVisibility(visibility);

        if (mFbsNoComment == null)
            mFbsNoComment = (LinearLayout) mToolbarView.findViewById(R.id.layout_bottom_fbs);
        if (mFbsNoComment.getVisibility() != visibility)
            mFbsNoComment.setVisibility(visibility);
    }

    /**
     * Same as setFbsVisibility but for the two sign-up buttons.
     */
    private void setKfbmVisibility(int visibility) {
        if (mKfbmComment == null)
            mKfbmComment = (TextView) mToolbarView.findViewById(R.id.bottom_kfbm);
        if (mKfbmComment.getVisibility() != visibility)
            mKfbmComment.setVisibility(visibility);

        if (mKfbmNoComment == null)
            mKfbmNoComment = (LinearLayout) mToolbarView.findViewById(R.id.layout_bottom_kfbm);
        if (mKfbmNoComment.getVisibility() != visibility)
            mKfbmNoComment.setVisibility(visibility);
    }

    private boolean isFbsAndKfbmGone() {
        if (mFbsComment == null)
            mFbsComment = (TextView) mToolbarView.findViewById(R.id.bottom_fbs);
        if (mFbsNoComment == null)
            mFbsNoComment = (LinearLayout) mToolbarView.findViewById(R.id.layout_bottom_fbs);
        if (mKfbmComment == null)
            mKfbmComment = (TextView) mToolbarView.findViewById(R.id.bottom_kfbm);
        if (mKfbmNoComment == null)
            mKfbmNoComment = (LinearLayout) mToolbarView.findViewById(R.id.layout_bottom_kfbm);

        // True only when the call action has at least one of its two views gone and the sign-up
        // action also has at least one of its two views gone.
        return (mFbsComment.getVisibility() == View.GONE || mFbsNoComment.getVisibility() == View.GONE) && (mKfbmComment.getVisibility() == View.GONE || mKfbmNoComment.getVisibility() == View.GONE);
    }
}
