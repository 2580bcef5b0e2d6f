/*
 * A bottom bar for a news detail screen. It inflates one layout holding a toolbar, a comment input
 * panel and a tour sign-up panel, and switches which of them is visible. The host feeds it ids
 * through setNewsId, setNewsType and setFloorIdInfo, the tour data and phone number through
 * showEvent, and the comment count through setCommentCount. onClick sends taps to analytics, a
 * phone call, routing or publishComment. Publishing runs AddCommentTask, and its success callback
 * clears the input, hides the panel and notifies the comment listener. Sign-up checks the form and
 * maps the chosen line title back to its id in mLines before running SignUpTask.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.search.SearchConditionPopView;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.ImgTextLiveDetailActivity;
import com.jalrarix.news.activity.NewsDetailActivity;
import com.jalrarix.news.task.AddCommentTask;
import com.jalrarix.news.task.SignUpTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TextNewsBottomBar extends FrameLayout implements View.OnClickListener{

    /**
     * The toolbar root, inflated in init and added as the only direct child; most lookups for
     * toolbar buttons go through it.
     */
    private ViewGroup mToolbarView;
    private View mToolkit;
    private View mCommentLayout;
    private EditText mCommentEditText;
    private View mCancelComment;
    private View mPublishComment;
    private InputMethodManager imm;
    private View.OnClickListener mReadCommentListener = null;
    private String mNewsId, mLiveId, mNewsType;
    /**
     * Filled by setFloorIdInfo for a reply to a specific floor, and reset to "" by hideCommentView
     * and hideCommentButton.
     */
    private String floorId;//要评论的楼层的id
    private String floorParentIds;
    private onClickCommentListener mOnClickCommentListener;
    private ImgTextLiveDetailActivity.OnCommentSuccessListener commentListener;
    private View mLineEventLayout;
    private Context mContext;
    private EditText mEditLine;
    private EditText mEditNumPerson;
    private EditText mEditPhone;
    private EditText mEditName;
    private TextView tv_news_bottom_more;

    /**
     * mLines and mLineNames are filled together by showEvent(List, String), in the same order, so
     * a title's position in mLineNames matches its Line in mLines.
     */
    private List<LineEvent.Line> mLines;
    private List<String> mLineNames;

    private SearchConditionPopView mSearchPop;
    private OnExpandListener mOnExpandListener;
    private OnClickMoreListener mOnClickMoreListener;
    /**
     * Kept by showEvent(String, String); the call button reads it and shows a toast instead of
     * dialing when it is empty.
     */
    private String mTelNumber = null;
    private int commentCount;

    public TextNewsBottomBar(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TextNewsBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextNewsBottomBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls this, so the view tree, listeners and the input manager exist before
     * any public method runs.
     */
    protected void init(final Context context) {
        imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(context);
        mContext = context;
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // this FrameLayout's child and the inner panels can be found from this.
        mToolbarView = (ViewGroup) inflater.inflate(
                R.layout.layout_text_news_bottom_bar, this, false);
        addView(mToolbarView);

        // The toolbar starts hidden; it is shown by showEvent(String, String), showToolkitView or
        // the collapse button of the sign-up panel.
        mToolbarView.setVisibility(View.GONE);

        mToolbarView.findViewById(R.id.news_bar_join_kft).setOnClickListener(this);
        mToolbarView.findViewById(R.id.news_bar_call_fbs).setOnClickListener(this);
        mToolbarView.findViewById(R.id.news_bar_write_comment).setOnClickListener(this);

        mToolkit = mToolbarView.findViewById(R.id.tv_news_bottom_toolkit);
        mToolkit.setOnClickListener(this);
        mToolkit.setVisibility(View.GONE);

        mToolbarView.findViewById(R.id.news_bar_read_comment).setOnClickListener(this);

        mLineEventLayout = findViewById(R.id.line_event_layout);
        mLineEventLayout.setVisibility(View.GONE);

        mEditLine = (EditText) mLineEventLayout.findViewById(R.id.edit_line);
        mEditLine.setOnClickListener(mEditLineOnClickListener);

        mEditNumPerson = (EditText) mLineEventLayout.findViewById(R.id.edit_num_person);

        mEditPhone = (EditText) mLineEventLayout.findViewById(R.id.edit_phone);
        // Fills the phone field with the profile's mobile number only when one is stored, so the
        // user does not have to type it again.
        if (!TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            mEditPhone.setText(UserProfile.instance().getMobile());
        }

        mEditName = (EditText) mLineEventLayout.findViewById(R.id.edit_name);
        InputUtils.nameInputCheck(mEditName, 12);

        ImageButton imageButton = (ImageButton) mLineEventLayout.findViewById(R.id.btn_collapse);
        // Collapsing restores the toolbar, hides the sign-up panel and the keyboard, and reports
        // onExpand(false), which pairs with the onExpand(true) sent when the tour button opens the
        // panel.
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CorePreferences.DEBUG("Collapse line event panel.");
                mToolbarView.setVisibility(View.VISIBLE);
                mLineEventLayout.setVisibility(View.GONE);
                hideKeywordInput();
                if (mOnExpandListener != null) {
                    mOnExpandListener.onExpand(false);
                }
            }
        });

        Button btnDetail = (Button) mLineEventLayout.findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LineEventHomeActivity.class);
                context.startActivity(intent);
            }
        });

        Button btnSignup = (Button) mLineEventLayout.findViewById(R.id.btn_signup);
        btnSignup.setOnClickListener(mBtnSignUpOnClickListener);

        mCommentLayout = findViewById(R.id.comment_input_layout);
        mCommentLayout.setVisibility(View.GONE);

        mCancelComment = findViewById(R.id.cancel_comment);
        mPublishComment = findViewById(R.id.publish_comment);
        mCommentEditText = (EditText) findViewById(R.id.input);

        mCancelComment.setOnClickListener(this);
        mPublishComment.setOnClickListener(this);

        tv_news_bottom_more = (TextView) findViewById(R.id.tv_news_bottom_more);
        // The more button only forwards to the host's listener; with no listener set the tap does
        // nothing.
        tv_news_bottom_more.setOnClickListener(v -> {
            if (mOnClickMoreListener != null) {
                mOnClickMoreListener.onShowMoreMenu();
            }
        });
    }


    private void hideLookHouseView() {
    	findViewById(R.id.news_bar_join_kft).setVisibility(View.GONE);
    }


    /**
     * Clearing mLiveId makes publishComment treat the target as a regular news item with type 1.
     */
    public void setNewsId(String newsId) {
        this.mNewsId = newsId;
        this.mLiveId = "";
    }

    /**
     * Also clears mLiveId, so a live id must be set with setNewsId(newsId, liveId) after this call
     * to take effect; the value "topic" selects the topic comment path.
     */
    public void setNewsType(String newstype){
        this.mNewsType = newstype;
        this.mLiveId ="";
    }

    public void setNewsId(String newsId, String liveId) {
        this.mNewsId = newsId;
        this.mLiveId = liveId;
    }

    public void setOnCommentSuccessListener(ImgTextLiveDetailActivity.OnCommentSuccessListener commentListener){
        this.commentListener = commentListener;
    }

    /**
     * Set by publishComment and setFloorIdInfo; publishComment sets it again from mLiveId before
     * it builds the task.
     */
    int newsType;
	/**
	 * Whitespace-only text is rejected like empty text: "   " trims to "", so only the hint toast
	 * appears and no task starts.
	 */
	private void publishComment() {
	    String comment = mCommentEditText.getText().toString();
	    if(TextUtils.isEmpty(comment) || "".equals(comment.trim())){
	        ActivityUtil.showToast(mContext, R.string.text_input_comment_hint);
	        return ;
        }
	    String id ="";
	    // A non-empty live id wins. For example, with mNewsId "42" and mLiveId "7" the comment
	    // goes to id "7" with type 2; with mLiveId "" it goes to "42" with type 1.
	    if(TextUtils.isEmpty(mLiveId)) {
            newsType = 1;
            id = mNewsId;
        }else{
            newsType = 2;
            id = mLiveId;
        }
	    // Topic comments use type 3 and leave out the floor ids, so they are always top-level.
	    if("topic".equals(mNewsType)) {//专题
            new AddCommentTask(mContext, id, comment, 3, () -> {
                mCommentEditText.setText("");
                hideCommentView();
                if (commentListener != null) {
                    commentListener.onCommentSuccess();
                }
            }).execute();
        }else {
            // Passes the floor ids set by setFloorIdInfo so the comment becomes a reply; after a
            // hide both are empty strings.
            new AddCommentTask(mContext, id, floorId, floorParentIds, comment,
                    newsType, () -> {
                        // 评论成功
                        mCommentEditText.setText("");
                        hideCommentView();
                        if (commentListener != null) {
                            commentListener.onCommentSuccess();
                        }
                    }).execute();
        }
	}

    /**
     * The host calls this before opening the input to reply to a given floor; the ids stay until
     * the comment view or comment button is hidden.
     */
    public void setFloorIdInfo(String id, String parent) {
        this.floorId = id;
        this.floorParentIds = parent;
        if(mContext instanceof ImgTextLiveDetailActivity){
            this.newsType = 2;
        }
    }

	/**
	 * Also reveals the toolbar if it is still hidden, so the toolkit entry can show before any
	 * event data arrives.
	 */
	public void showToolkitView() {
        if(mToolbarView.getVisibility()==View.GONE){
            mToolbarView.setVisibility(View.VISIBLE);
        }
        mToolkit.setVisibility(View.VISIBLE);
	}


    public void showCommentView() {
        mCommentLayout.setVisibility(View.VISIBLE);
        showKeywordInput();
        // The Y start is larger than the Y end by the layout's height. For a height of 120 and a Y
        // of 800 it animates from 920 to 800, so the panel slides up into place.
        TranslateAnimation translateAnimation = new TranslateAnimation(mCommentLayout.getX(), mCommentLayout.getX(), mCommentLayout.getY()+mCommentLayout.getHeight(), mCommentLayout.getY());
        mCommentLayout.startAnimation(translateAnimation);
    }

    /**
     * Besides hiding the comment entry, this drops any pending reply target, so a later comment is
     * not sent as a reply.
     */
    public void hideCommentButton() {
        if (mToolbarView != null){
            floorId = "";
            floorParentIds="";
            View view = mToolbarView.findViewById(R.id.comment);
            view.setVisibility(View.GONE);
        }
    }

    public void showCommentButton() {
        if (mToolbarView != null){
            View view = mToolbarView.findViewById(R.id.comment);
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hiding the panel also clears the reply target and dismisses the keyboard, so the next
     * comment starts as top-level with no keyboard left open.
     */
    private void hideCommentView() {
        floorId="";
        floorParentIds="";
        mCommentLayout.setVisibility(View.GONE);
        hideKeywordInput();
    }

    private void showKeywordInput() {
        // Focus must move to the edit text first so the implicit soft-input request has a focused
        // text field to attach to.
        mCommentEditText.requestFocus();
        imm.showSoftInput(mCommentLayout, InputMethodManager.SHOW_IMPLICIT);

    }

    private void hideKeywordInput() {
        // Focus moves to the cancel button before the keyboard is dismissed, so the edit text
        // loses focus as the keyboard closes.
        mCancelComment.requestFocus();
        imm.hideSoftInputFromWindow(mCommentLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        // Analytics label, for example type "topic" and id "42" give "topic-42"; a type that was
        // never set gives "null-42".
        String channelId_newsId = mNewsType + "-" + mNewsId;
        int id = v.getId();
        // Cancel and publish report the same event, with "2" for cancel and "1" for publish, and
        // only when the host is NewsDetailActivity.
        if (id == R.id.cancel_comment) {
            if (mContext instanceof NewsDetailActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity",
                        "NewsDetail-FootNavigation-Comment", null, "2");
            }
            hideCommentView();
        } else if (id == R.id.publish_comment) {
            if (mContext instanceof NewsDetailActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity",
                        "NewsDetail-FootNavigation-Comment", null, "1");
            }
            publishComment();
        } else if (id == R.id.news_bar_call_fbs) {//拨打电话
            if (mContext instanceof NewsDetailActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "zxny-fbs", null, channelId_newsId);
            }

            // With no number from showEvent, the tap only shows a toast, even though the button is
            // normally hidden in that case.
            if (!StringUtils.isEmpty(mTelNumber)) {
                TelUtil.getCallIntent(mTelNumber, mContext, "", mNewsId);
            } else {
                Toast.makeText(mContext, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.news_bar_join_kft) {//参加看房团
            if (mContext instanceof NewsDetailActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "zxny-kftbm", null, channelId_newsId);
            }
            // The sign-up panel opens over the toolbar without hiding it; the collapse button, or
            // processBackKeyDown, closes it again.
            mLineEventLayout.setVisibility(View.VISIBLE);
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(true);
            }
        } else if (id == R.id.news_bar_read_comment) {//阅读评论
            if (mContext instanceof NewsDetailActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity",
                        "NewsDetail-FootNavigation-AllComment", null, channelId_newsId);
            }
            // Opens the comment list through the ARouter path, passing the current news id as
            // "news_id".
            ARouter.getInstance().build("/news/comment").withString("news_id", mNewsId).navigation();
        } else if (id == R.id.news_bar_write_comment) {//写评论
            // Writing a comment is left to the host's listener; this bar does not open the input
            // panel itself on this tap.
            if (mOnClickCommentListener != null) {
                mOnClickCommentListener.clickComment();
            }
        } else if (id == R.id.tv_news_bottom_toolkit) {
            if (mContext instanceof NewsDetailActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "fczxxqy-gjxrk", null, channelId_newsId);
            }
            // The toolkit screen comes as a Fragment from the router, and MockActivity builds an
            // Intent that hosts that fragment's class; a null result does nothing.
            Fragment fragment = (Fragment) ARouter.getInstance().build("/main/toolkitFragment").navigation();
            if (fragment != null) {
                Intent intent = MockActivity.genIntent(fragment.getClass(), null);
                mContext.startActivity(intent);
            }
        }
    }

    public void setReadCommentListener(View.OnClickListener readCommentListener) {
        this.mReadCommentListener = readCommentListener;
    }

    /**
     * An empty or null list hides only the tour button; the phone number is logged here but stored
     * by the String overload.
     */
    public void showEvent(List<LineEvent.Line> lines, String tel) {
        if (null == lines || lines.isEmpty()) {
            hideLookHouseView();
            return;
        }

        CorePreferences.DEBUG("Show line events: " + lines.size() + ", " + tel);

        mLines = lines;
        mLineNames = new ArrayList<>();
        for (LineEvent.Line line : lines) {
            mLineNames.add(line.getE_title());
        }
    }

    /**
     * Shows the toolbar and records the phone number first, so the call button state is set even
     * when the event data is missing or fails to parse.
     */
    public void showEvent(String eventData, String tel) {
        mToolbarView.setVisibility(View.VISIBLE);
        mTelNumber = tel;
        if (TextUtils.isEmpty(tel)) {
        	findViewById(R.id.news_bar_call_fbs).setVisibility(View.GONE);
        }

        try {
            if (TextUtils.isEmpty(eventData)) {
                hideLookHouseView();
                return;
            }

            List<LineEvent.Line> lineEvents = new ArrayList<LineEvent.Line>();

            JsonObject jsonObject = JsonUtil.getJsonObject(eventData);
            int index = 0;
            // Entries are read from consecutive keys "0", "1", "2", and reading stops at the first
            // missing key. For {"0":…,"1":…,"3":…} only two lines are kept.
            while (jsonObject.has("" + index)) {
                JsonObject lineEvent = jsonObject.getAsJsonObject("" + index);

                LineEvent.Line line = new LineEvent.Line();
                // A missing "e_id" or "e_title" makes get() return null and throws
                // NullPointerException; a non-primitive value throws IllegalStateException. The
                // catches below handle both by hiding the tour button.
                line.setE_id(lineEvent.get("e_id").getAsString());
                line.setE_title(lineEvent.get("e_title").getAsString());
                lineEvents.add(line);

                index ++;
            }

            // Parsed lines go through the List overload, which caches them and their titles for
            // the line picker and sign-up.
            showEvent(lineEvents, tel);

        } catch (JsonParseException e) {
            hideLookHouseView();
            CorePreferences.ERROR("Failed to decode kftinfos", e);
        } catch (IllegalStateException | NullPointerException | UnsupportedOperationException e) {
            hideLookHouseView();
            CorePreferences.ERROR("Failed to decode kftinfos", e);
        }
    }

    /**
     * Checks run in order: line chosen, line matched to an id, phone present, phone valid, name,
     * then head count. The first failure shows its toast and stops.
     */
    private View.OnClickListener mBtnSignUpOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String line = mEditLine.getText().toString();
            if (TextUtils.isEmpty(line)) {
                Toast.makeText(mContext, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT)
                .show();
                return;
            }
            String eid = null;
            // Matches the typed or picked text against the titles exactly; the first Line with
            // that title gives the event id.
            for (LineEvent.Line lineEvent : mLines) {
                if (lineEvent.getE_title() != null && lineEvent.getE_title().equals(line)) {
                    eid = lineEvent.getE_id();
                    break;
                }
            }
            if (TextUtils.isEmpty(eid)) {
                Toast.makeText(mContext, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT)
                .show();
                return;
            }

            String phone = mEditPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(mContext, R.string.line_event_news_phone_empty, Toast.LENGTH_SHORT)
                .show();
                return;
            }
            // The phone must pass RegexUtil.isNumberWithLen with length 11, otherwise the mobile
            // validation toast appears.
            if (!RegexUtil.isNumberWithLen(phone, 11)) {
                Toast.makeText(mContext, R.string.text_validate_mobile, Toast.LENGTH_SHORT).show();
                return;
            }

            String name = mEditName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(mContext, R.string.line_event_news_name_empty, Toast.LENGTH_SHORT)
                .show();
                return;
            }

            String numPerson = mEditNumPerson.getText().toString();
            if (TextUtils.isEmpty(numPerson)) {
                Toast.makeText(mContext, R.string.line_event_news_num_empty, Toast.LENGTH_SHORT)
                .show();
                return;
            }

            // The head count is passed as the raw text from its field, without any numeric check
            // here.
            new SignUpTask(mContext, eid, name, phone, numPerson).execute();
        }
    };

    /**
     * Opens the popup built in onAttachedToWindow with the cached line titles, passing the line
     * field and its current text.
     */
    private View.OnClickListener mEditLineOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CorePreferences.DEBUG("Select lines");
            mSearchPop.setGradeData(mLineNames, mEditLine, mEditLine.getText().toString(),
                    0);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CorePreferences.DEBUG("TextNewsBottomBar attatched to window.");
        // The context is cast to Activity, and the host layout must contain black_alpha_view;
        // without it the attach fails with a RuntimeException.
        View view = ((Activity)mContext).findViewById(R.id.black_alpha_view);
        if (view == null) {
            throw new RuntimeException("black_alpha_view not found.");
        }
        // The popup spans the full screen width and a quarter of the screen height, for example
        // 480 px on a 1920 px screen.
        mSearchPop = new SearchConditionPopView(mContext,
                view,
                HouseTinkerApplicationLike.getInstance().getScreenWidth(),
                HouseTinkerApplicationLike.getInstance().getScreenHeight() / 4);
        mSearchPop.setShowBottom(true);
        mSearchPop.setShowGroup(false);
        mSearchPop.setParentView(TextNewsBottomBar.this);
        mSearchPop.setSearch_type("sell_search");
    }

    public static interface OnExpandListener {
        void onExpand(boolean expand);

    }

    public static interface OnClickMoreListener {
        void onShowMoreMenu();
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    public void setOnClickMoreListener(OnClickMoreListener listener) {
        mOnClickMoreListener = listener;
    }

    /**
     * Formats the comment count. 0 or less gives "", 999 gives "999", 2000 gives "2k", 1500 gives
     * "1.5k", and 1234 gives "1.2k" through the "#.0" pattern.
     */
    public void setCommentCount(int cnt) {
        commentCount = cnt;

        TextView tv = (TextView) mToolbarView.findViewById(R.id.news_bar_read_comment);
        if (cnt <= 0) {
            tv.setText("");
        } else if (cnt >= 1000) {//大于1000显示k
            // Exact thousands skip DecimalFormat so that 3000 shows "3k" rather than "3.0k".
            if (cnt % 1000 == 0) {
                tv.setText(cnt / 1000 + "k");
            } else {
                tv.setText(new DecimalFormat("#.0").format(cnt / 1000d) + "k");
            }
        } else {
            tv.setText(String.valueOf(cnt));
        }
    }

    public void showToast(int res) {
        Toast.makeText(mContext, res, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when it closed an open panel and so handled the back key. The comment panel is
     * checked before the sign-up panel, and false lets the host handle back.
     */
    public boolean processBackKeyDown() {
        // 如果评论编辑框是打开的，关闭它
        if (mCommentLayout.getVisibility() == View.VISIBLE) {
            hideCommentView();
            return true;

        // 同样，如果报名层是打开的，关闭它
        } else if (mLineEventLayout.getVisibility() == View.VISIBLE) {
            mLineEventLayout.setVisibility(View.GONE);
            return true;

        }else {
            return false;
        }
    }

    /*
     * 监听点击评论事件
     */
    public void setClickCommentListener(onClickCommentListener onClickCommentListener) {
        // Stores the host callback that the write-comment button calls.
        mOnClickCommentListener = onClickCommentListener;
    }

    /**
     * Implemented by the host to react when the user taps the write-comment entry.
     */
    public interface onClickCommentListener {
        void clickComment();
    }
}
