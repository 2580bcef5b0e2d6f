/*
 * Bottom bar for news detail screens. It starts hidden and becomes visible in showEvent(String,
 * String), then switches between three overlaid panels: the main toolbar, a line-event sign-up
 * form and a comment input. Line events parsed from JSON fill both mLineNames, shown in the
 * selection popup, and mLines, which sign-up searches by title to find the id. The popup is built
 * in onAttachedToWindow, which needs the context to be an Activity that holds black_alpha_view.
 * Comments go to the news id or the live id, depending on which setter ran last, with optional
 * floor ids for replies; host screens receive expand, comment-click, share-click and
 * comment-success callbacks.
 */
package com.jalrarix.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.search.SearchConditionPopView;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.ImgTextLiveDetailActivity;
import com.jalrarix.news.activity.VideoTextLiveDetailActivity;
import com.jalrarix.news.task.AddCommentTask;
import com.jalrarix.news.task.SignUpTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Toolbar for news pages.
 */
public class NewsBottomToolbarView extends FrameLayout implements View.OnClickListener {
    /**
     * Called with true when look_house_groups opens the line-event panel and with false when its
     * collapse button closes it.
     */
    public interface OnExpandListener {
        public void onExpand(boolean expanded);
    }
    private ViewGroup mToolbarView;
    private OnExpandListener mOnExpandListener;
    private SearchConditionPopView mSearchPop;
    private Context mContext;

    // Line event view.
    private View mLineEventLayout;
    private EditText mEditName;
    private EditText mEditNumPerson;
    private EditText mEditLine;
    private EditText mEditPhone;
    /**
     * Set only by a non-empty showEvent list and null until then; mLineNames holds the same titles
     * in the same order for the popup.
     */
    private List<LineEvent.Line> mLines;
    private List<String>mLineNames;
    private String mNewsId;
    private String mNewsType;

    // Comment view.
    private View mCommentLayout;
    private View mCancelComment;
    private View mPublishComment;
    private EditText mCommentEditText;
    /**
     * Reply target for the next non-topic comment; reset to "" whenever the comment panel or the
     * comment button is hidden.
     */
    private String floorId;
    private String floorParentIds;
    /**
     * publishComment sets this again from mLiveId before each send: 1 for news, 2 for live.
     */
    int newsType;
    private InputMethodManager imm;
    private ImgTextLiveDetailActivity.OnCommentSuccessListener commentListener;
    private View mShareView;
    private String mLiveId;
    private onClickShareListener onClickShareListener;
    private onClickCommentListener mOnClickCommentListener;
    /**
     * Set by showEvent(String, String); when it is empty the call button is hidden and a tap shows
     * the no-phone toast.
     */
    private String mTelNumber;

    public interface onClickShareListener {
        void clickShare();
    }

    public interface onClickCommentListener {
        void clickComment();
    }

    public NewsBottomToolbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NewsBottomToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsBottomToolbarView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.mContext = context;
        // Inflated with attachToRoot false and then added, so the returned view is the toolbar
        // layout itself and can be hidden as a unit; it stays GONE until showEvent(String,
        // String).
        this.mToolbarView = (ViewGroup) inflater.inflate(R.layout.layout_news_bottom_boolbar, this, false);
        addView(mToolbarView);
        mToolbarView.setVisibility(GONE);

        mToolbarView.findViewById(R.id.look_house_groups).setOnClickListener(this);
        mToolbarView.findViewById(R.id.call).setOnClickListener(mBtnCallOnClickListener);
        mToolbarView.findViewById(R.id.comment).setOnClickListener(this);
        // Line event layout
        mLineEventLayout = findViewById(R.id.line_event_layout);
        mLineEventLayout.setVisibility(GONE);
        mEditLine = (EditText) mLineEventLayout.findViewById(R.id.edit_line);
        mEditLine.setOnClickListener(mEditLineOnClickListener);
        mEditNumPerson = (EditText) mLineEventLayout.findViewById(R.id.edit_num_person);
        mEditPhone = (EditText) mLineEventLayout.findViewById(R.id.edit_phone);
        // Prefills the phone field with the profile mobile number only when one exists, so the
        // layout's own text is kept otherwise.
        if (!TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            mEditPhone.setText(UserProfile.instance().getMobile());
        }
        mEditName = (EditText) mLineEventLayout.findViewById(R.id.edit_name);
        InputUtils.nameInputCheck(mEditName, 12);
        ((ImageButton) mLineEventLayout.findViewById(R.id.btn_collapse)).setOnClickListener(v -> {
            CorePreferences.DEBUG("Collapse line event panel.");
            mToolbarView.setVisibility(VISIBLE);
            mLineEventLayout.setVisibility(GONE);
            hideKeywordInput();
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(false);
            }
        });
        ((Button) mLineEventLayout.findViewById(R.id.btn_detail)).setOnClickListener(v -> {
            context.startActivity(new Intent(context, LineEventHomeActivity.class));
        });
        ((Button) mLineEventLayout.findViewById(R.id.btn_signup)).setOnClickListener(mBtnSignUpOnClickListener);

        // The comment panel starts hidden and opens only through showCommentView.
        mCommentLayout = findViewById(R.id.comment_input_layout);
        mCommentLayout.setVisibility(GONE);
        mCancelComment = findViewById(R.id.cancel_comment);
        mPublishComment = findViewById(R.id.publish_comment);
        mCommentEditText = (EditText) findViewById(R.id.input);
        mCancelComment.setOnClickListener(this);
        mPublishComment.setOnClickListener(this);
        mShareView = findViewById(R.id.share_news);
        mShareView.setVisibility(VISIBLE);
        mShareView.setOnClickListener(this);
    }

    private void hideLookHouseView() {
        //查看置业顾问按钮
        findViewById(R.id.look_house_groups).setVisibility(GONE);
    }

    public void setNewsId(String newsId) {
        this.mNewsId = newsId;
        // Clearing the live id sends the next comment to mNewsId with type 1.
        this.mLiveId = "";
    }

    public void setNewsType(String newsType) {
        this.mNewsType = newsType;
        // Also clears the live id, so for live comments call setNewsId(newsId, liveId) after this.
        this.mLiveId = "";
    }


    public void setNewsId(String newsId, String liveId) {
        this.mNewsId = newsId;
        this.mLiveId = liveId;
    }

    /**
     * An empty title becomes ""; HTML in the content is reduced to plain text and padded with
     * three spaces; the share key is type, dash, id, so type "live" with id "42" gives "live-42".
     */
    public void setShareLiveContent(String title, String content, String pic_url, String channel, String newsId, String newstype) {
        ShareOperation.shareNews(mContext, this,
                TextUtils.isEmpty(title) ? "" : title,
                (TextUtils.isEmpty(content) ? "" : Html.fromHtml(content).toString()) + "   ",
                pic_url, mShareView, null,
                "news", newsId, newstype + "-" + newsId, null);
    }

    public void setOnCommentSuccessListener(ImgTextLiveDetailActivity.OnCommentSuccessListener listener) {
        commentListener = listener;
    }

    /**
     * Blank input only shows a toast. When the send succeeds, the callback empties the input,
     * hides the panel (which also resets the floor ids) and notifies commentListener.
     */
    private void publishComment() {
        String content = mCommentEditText.getText().toString();
        // The trim check also rejects whitespace-only text such as "   ".
        if (TextUtils.isEmpty(content) || "".equals(content.trim())) {
            ActivityUtil.showToast(mContext, R.string.text_input_comment_hint);
            return;
        }
        String id = "";

        if (TextUtils.isEmpty(mLiveId)) {
            newsType = 1;
            id = mNewsId;
        } else {
            newsType = 2;
            id = mLiveId;

        }

        // Topic pages use the overload with type 3 and no floor ids; every other page sends the
        // floor ids and the type 1 or 2 chosen above.
        if ("topic".equals(mNewsType)) {
            new AddCommentTask(mContext, id, content, 3, () -> {
                mCommentEditText.setText("");
                hideCommentView();
                if (commentListener != null) {
                    commentListener.onCommentSuccess();
                }

            }).execute();
        } else {
            new AddCommentTask(mContext, id, floorId, floorParentIds, content, newsType, () -> {
                mCommentEditText.setText("");
                hideCommentView();
                if (commentListener != null) {
                    commentListener.onCommentSuccess();
                }
            }).execute();
        }
    }

    /**
     * Stores the reply target used by the next non-topic publish; it is cleared when the comment
     * view or the comment button is hidden.
     */
    public void setFloorIdInfo(String id, String ids) {
        this.floorId = id;
        this.floorParentIds = ids;
        if (mContext instanceof ImgTextLiveDetailActivity) {
            newsType = 2;
        }
    }


    /**
     * Does not reset the floor ids, so call setFloorIdInfo first to reply to a floor.
     */
    public void showCommentView() {
        showKeywordInput();
        mCommentLayout.setVisibility(VISIBLE);
    }

    /**
     * Hiding the button also drops any pending reply target.
     */
    public void hideCommentButton() {
        if (mToolbarView != null) {
            this.floorId = "";
            this.floorParentIds = "";
            mToolbarView.findViewById(R.id.comment).setVisibility(GONE);
        }
    }

    public void showCommentButton() {
        if (mToolbarView != null) {
            mToolbarView.findViewById(R.id.comment).setVisibility(VISIBLE);
        }
    }

    private void hideCommentView() {
        this.floorId = "";
        this.floorParentIds = "";
        mCommentLayout.setVisibility(GONE);
        hideKeywordInput();

    }

    private void showKeywordInput() {
        // Focus moves to the edit text first, so the soft keyboard opens for it.
        mCommentEditText.requestFocus();
        imm.showSoftInput(mCommentLayout, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeywordInput() {
        // Focus moves to the cancel button, so the edit text loses focus before the keyboard is
        // hidden.
        mCancelComment.requestFocus();
        imm.hideSoftInputFromWindow(mCommentLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel logs an analytics click keyed by the hosting live-detail activity, then closes
        // the panel.
        if (id == R.id.cancel_comment) {

            if (mContext != null) {
                if (mContext instanceof ImgTextLiveDetailActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity", "NewsDetail-Live-Comment", null, "2");
                }
                if (mContext instanceof VideoTextLiveDetailActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.VideoTextLiveDetailActivity", "NewsDetail-LiveVedio-Comment", null, "2");
                }
            }
            hideCommentView();
        } else if (id == R.id.publish_comment) {
            publishComment();
        } else if (id == R.id.call) {

            // Same check as mBtnCallOnClickListener: dial through TelUtil with the news id, or
            // show the no-phone toast.
            if (!StringUtils.isEmpty(mTelNumber)) {
                TelUtil.getCallIntent(mTelNumber, mContext, "", mNewsId);
            } else {
                Toast.makeText(mContext, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.look_house_groups) {
            CorePreferences.DEBUG("Expand line event panel.");
            // Expanding leaves the toolbar visible; only the collapse button sets it visible again
            // and hides the panel.
            mLineEventLayout.setVisibility(VISIBLE);
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(true);
            }
        } else if (id == R.id.comment) {
            // The comment button does not open the input itself; only the host listener reacts.
            if (mOnClickCommentListener != null) {
                mOnClickCommentListener.clickComment();
            }
        } else if (id == R.id.share_news) {
            if (onClickShareListener != null) {
                onClickShareListener.clickShare();
            }
        }
    }

    /**
     * A null or empty list hides the look-house button and keeps any earlier mLines; info is only
     * logged.
     */
    public void showEvent(List<LineEvent.Line> lines, String info) {
        if (lines == null || lines.isEmpty()) {
            hideLookHouseView();
        } else {
            CorePreferences.DEBUG("Show line events: " + lines.size() + ", " + info);
            mLines = lines;
            mLineNames = new ArrayList<>();
            for(LineEvent.Line line : mLines){
                mLineNames.add(line.getE_title());
            }
        }
    }

    /**
     * Shows the toolbar, stores the phone number and hides the call button when the number is
     * empty, then parses the line events.
     */
    public void showEvent(String json, String tel) {

        mToolbarView.setVisibility(View.VISIBLE);
        mTelNumber = tel;

        if (TextUtils.isEmpty(mTelNumber)) {
            findViewById(R.id.call).setVisibility(View.GONE);
        }

        try {
            if (TextUtils.isEmpty(json)) {
                hideLookHouseView();
                return;
            }
            JsonObject je = JsonUtil.getJsonObject(json);
            int i = 0;
            List<LineEvent.Line> lines = new ArrayList<LineEvent.Line>();
            // Reads keys "0", "1", … in turn and stops at the first missing key, so
            // {"0":…,"1":…,"3":…} gives two lines.
            while (je.has("" + i)) {
                JsonObject element = je.getAsJsonObject("" + i);
                LineEvent.Line line = new LineEvent.Line();
                // A missing e_id or e_title raises NullPointerException; the catch below handles
                // it by hiding the look-house button.
                line.setE_id(element.get("e_id").getAsString());
                line.setE_title(element.get("e_title").getAsString());
                lines.add(line);
                i++;
            }
            // The phone number is passed as info and is only logged.
            showEvent(lines, tel);
        } catch (JsonParseException e) {
            hideLookHouseView();
            CorePreferences.ERROR("Failed to decode kftinfos", e);
        } catch (IllegalStateException | NullPointerException | UnsupportedOperationException e) {
            hideLookHouseView();
            CorePreferences.ERROR("Failed to decode kftinfos", e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CorePreferences.DEBUG("NewsBottomToolbarView attatched to window.");
        // The cast requires an Activity context, and a missing black_alpha_view fails the attach
        // with a RuntimeException.
        View blackView = ((Activity) mContext).findViewById(R.id.black_alpha_view);
        if (blackView == null) {
            throw new RuntimeException("black_alpha_view not found.");
        }
        // A new popup is created on every attach, at full screen width and a quarter of the screen
        // height, so a 1920-pixel-high screen gives 480.
        mSearchPop = new SearchConditionPopView(mContext, blackView, HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight() / 4);
        mSearchPop.setShowBottom(true);
        mSearchPop.setShowGroup(false);
        mSearchPop.setParentView(this);
        mSearchPop.setSearch_type("sell_search");

    }

    public void setOnExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    public void showToast(int textId) {
        Toast.makeText(mContext, textId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 报名，提交表格
     */
    private View.OnClickListener mBtnSignUpOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The checks run in order (line, known line, phone, 11-digit phone, name, headcount),
            // and the first failure shows its toast and stops.
            String lineName = mEditLine.getText().toString();
            if (TextUtils.isEmpty(lineName)) {
                Toast.makeText(mContext, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            String lineId = null;
            // The first line whose title exactly matches the field text wins; lines with a null
            // title are skipped.
            for (LineEvent.Line line : mLines) {
                if (line.getE_title() == null) {
                    continue;
                }
                if (line.getE_title().equals(lineName)) {
                    lineId = line.getE_id();
                    break;
                }
            }

            // Text that matches no known title gets the same toast as an empty field.
            if (TextUtils.isEmpty(lineId)) {
                Toast.makeText(mContext, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            String phone = mEditPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(mContext, R.string.line_event_news_phone_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            // RegexUtil is asked to check the phone as a number of length 11.
            if (!RegexUtil.isNumberWithLen(phone, 11)) {
                Toast.makeText(mContext, R.string.text_validate_mobile, Toast.LENGTH_SHORT).show();
                return;
            }

            String name = mEditName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(mContext, R.string.line_event_news_name_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            String num = mEditNumPerson.getText().toString();
            if (TextUtils.isEmpty(num)) {
                Toast.makeText(mContext, R.string.line_event_news_num_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            // Only runs after every field has passed its check.
            new SignUpTask(mContext, lineId, name, phone, num).execute();
        }
    };

    private View.OnClickListener mEditLineOnClickListener = v -> {
        CorePreferences.DEBUG("Select lines");
        // Opens the popup over mLineNames, targets mEditLine and passes its current text;
        // mSearchPop exists only after onAttachedToWindow.
        mSearchPop.setGradeData(mLineNames, mEditLine, mEditLine.getText().toString(), 0);
    };

    private View.OnClickListener mBtnCallOnClickListener = v -> {

        if (!StringUtils.isEmpty(mTelNumber)) {
            TelUtil.getCallIntent(mTelNumber, mContext, "", mNewsId);
        } else {
            Toast.makeText(mContext, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Returns true when back closed a panel, with the comment panel checked first; closing the
     * line panel here does not touch mToolbarView or call the expand listener.
     */
    public boolean processBackKeyDown() {
        if (mCommentLayout.getVisibility() == VISIBLE) {
            hideCommentView();
            return true;
        } else if (mLineEventLayout.getVisibility() == VISIBLE) {
            mLineEventLayout.setVisibility(GONE);
            return true;
        } else {
            return false;
        }
    }

    public void setClickCommentListener(onClickCommentListener listener) {
        mOnClickCommentListener = listener;
    }

    public void setOnClickShareListener(NewsBottomToolbarView.onClickShareListener listener) {
        onClickShareListener = listener;
    }


}
