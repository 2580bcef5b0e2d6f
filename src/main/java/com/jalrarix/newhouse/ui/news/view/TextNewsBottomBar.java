/*
 * A FrameLayout bottom bar for news and live detail screens, with three parts: a toolbar row of
 * buttons (join a viewing tour, call, write a comment, read comments), a line-event signup panel
 * and a comment input panel. The host passes tour data as JSON to showEvent(String, String), which
 * parses it into Line objects and fills the parallel mLines and mLineNames lists; the signup
 * button then checks the form against those lists and starts SignUpTask. For comments, setNewsId,
 * setNewsType and setFloorIdInfo set the target, and publishComment picks the news, live or topic
 * form of AddCommentTask. The line picker popup is only built in onAttachedToWindow.
 * processBackKeyDown lets the host close an open panel.
 */
package com.jalrarix.newhouse.ui.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.LineEvent.Line;
import com.jalrarix.newhouse.task.AddCommentTask;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity;
import com.jalrarix.newhouse.ui.news.NewsCommentActivty;
import com.jalrarix.newhouse.ui.news.NewsDetailActivity;
import com.jalrarix.newhouse.ui.search.SearchConditionPopView;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as the click listener for the four toolbar buttons and for the cancel and publish buttons
 * of the comment panel, all routed through onClick by view id.
 */
public class TextNewsBottomBar extends FrameLayout implements
        View.OnClickListener {
    private View.OnClickListener mReadCommentListener = null;

    /**
     * Told after a comment of either kind is posted, once the panel has been cleared and closed;
     * may be null.
     */
    private ImgTextLiveDetailActivity.OnCommentSuccessListener commentListener;
    /** 展开/关闭 */
    public static interface OnExpandListener {
        public void onExpand(boolean b);
    }

    /**
     * Called with true when the join button opens the line-event panel and false when its collapse
     * button closes it; may be null.
     */
    private OnExpandListener mOnExpandListener;

    /** 支持评论 */
    private EditText mCommentEditText;
    private View mCommentLayout;
    private View mCancelComment;
    private View mPublishComment;
    /**
     * Fetched once in init and used to show and hide the soft keyboard for the comment panel.
     */
    private InputMethodManager imm;
    /**
     * Reply target passed to AddCommentTask for non-topic comments; reset to "" whenever the
     * comment panel closes or the comment button is hidden, so a later comment is not sent as a
     * reply.
     */
    private String floorId;
    private String floorParentIds;
    /**
     * 1 for news, 2 for live; publishComment sets it again from mLiveId just before each use.
     */
    int newsType;

    private String mNewsId;
    /**
     * An empty live id makes publishComment treat the page as a news item.
     */
    private String mLiveId;
    private Context mContext;
    private NewHouseApplication mApplication;

    private SearchConditionPopView mSearchPop;
    /**
     * Set by showEvent(String, String); when empty, the call button is hidden and a click on it
     * shows a toast instead of dialing.
     */
    private String mTelNumber;
    /**
     * The value "topic" sends comments as topic comments; it is also the first half of the
     * analytics context id built in onClick.
     */
    private String mNewsType;
    private int commentCount;
    /**
     * Inflated button row; stays hidden until showEvent(String, String) makes it visible.
     */
    private ViewGroup mToolbarView;

    /**
     * Every constructor hands off to init so the views are built the same way.
     */
    public TextNewsBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    private View mLineEventLayout;
    private EditText mEditLine;
    private EditText mEditNumPerson;
    private EditText mEditPhone;
    private EditText mEditName;

    /**
     * Same order as mLines: mLineNames holds the titles shown in the picker, and mLines maps the
     * chosen title back to its e_id.
     */
    private List<String> mLineNames;
    private List<Line> mLines;

    /**
     * Inflates the toolbar with attachToRoot false, adds it as a child, and wires the listeners.
     * The line-event and comment panels are looked up through this view's hierarchy and start
     * hidden.
     */
    protected void init(Context context) {

        imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(context);
        mContext = context;
        mApplication = (NewHouseApplication) context.getApplicationContext();

        mToolbarView = (ViewGroup) inflater.inflate(
                R.layout.layout_text_news_bottom_bar, this, false);
        addView(mToolbarView);
        mToolbarView.setVisibility(View.GONE);

        View lookHouseView = mToolbarView
                .findViewById(R.id.news_bar_join_kft);
        lookHouseView.setOnClickListener(this);
        View callView = mToolbarView.findViewById(R.id.news_bar_call_fbs);
        callView.setOnClickListener(this);
        View commentView = mToolbarView
                .findViewById(R.id.news_bar_write_comment);
        commentView.setOnClickListener(this);
        mToolbarView.findViewById(R.id.news_bar_read_comment)
                .setOnClickListener(this);

        // init kftbm
        mLineEventLayout = findViewById(R.id.line_event_layout);
        mLineEventLayout.setVisibility(View.GONE);

        mEditLine = (EditText) mLineEventLayout
                .findViewById(R.id.edit_line);
        mEditLine.setOnClickListener(mEditLineOnClickListener);
        mEditNumPerson = (EditText) mLineEventLayout
                .findViewById(R.id.edit_num_person);
        mEditPhone = (EditText) mLineEventLayout
                .findViewById(R.id.edit_phone);
        // Fills in the phone field from the user profile when the profile has a mobile number, so
        // the user need not type it.
        if (!TextUtils.isEmpty(mApplication.userProfile.getMobile())) {
            mEditPhone.setText(mApplication.userProfile.getMobile());
        }
        mEditName = (EditText) mLineEventLayout
                .findViewById(R.id.edit_name);

        InputUtils.nameInputCheck(mEditName, 12);


        ImageButton btnCollapse = (ImageButton) mLineEventLayout
                .findViewById(R.id.btn_collapse);
        // Collapse shows the toolbar again, hides the panel and the keyboard, and then notifies
        // the expand listener.
        btnCollapse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CorePreferences.DEBUG("Collapse line event panel.");
                mToolbarView.setVisibility(View.VISIBLE);
                mLineEventLayout.setVisibility(View.GONE);
                hideKeywordInput();
                if (mOnExpandListener != null)
                    mOnExpandListener.onExpand(false);
            }
        });

        Button btnDetail = (Button) mLineEventLayout
                .findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the context given to init, not mContext, to open the line event home
                // screen.
                Intent intent = new Intent(context, LineEventHomeActivity.class);
                context.startActivity(intent);

            }
        });

        Button btnSignUp = (Button) mLineEventLayout
                .findViewById(R.id.btn_signup);
        btnSignUp.setOnClickListener(mBtnSignUpOnClickListener);

        /** 评论布局 */
        mCommentLayout = findViewById(R.id.comment_input_layout);
        mCommentLayout.setVisibility(GONE);
        mCancelComment = findViewById(R.id.cancel_comment);
        mPublishComment = findViewById(R.id.publish_comment);
        mCommentEditText = (EditText) findViewById(R.id.input);
        mCancelComment.setOnClickListener(this);
        mPublishComment.setOnClickListener(this);

    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: the chosen
     * line must match a title in mLines, then the phone must be present and pass the 11-digit
     * check, then the name and the number of persons must be non-empty. For example, typed text
     * "A" with no line titled "A" leaves e_id null and shows the line-empty toast.
     */
    private OnClickListener mBtnSignUpOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            String strLine = mEditLine.getText().toString();
            if(!TextUtils.isEmpty(strLine)){
                String e_id=null;
                // The lookup compares titles, so when two lines share a title the first one's id
                // wins.
                for(Line line:mLines){
                    if(line.getE_title()!=null&& line.getE_title().equals(strLine)){
                        e_id=line.getE_id();
                        break;
                    }
                }
                if(TextUtils.isEmpty(e_id)){
                    Toast.makeText(mContext, R.string.line_event_news_line_empty,
                            Toast.LENGTH_SHORT).show();
                    return ;
                }
                String phone = mEditPhone.getText().toString();
                if(TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, R.string.line_event_news_phone_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // RegexUtil.isNumberWithLen(phone, 11) must accept the phone, so a 10-digit entry
                // stops here with the mobile validation toast.
                if(!RegexUtil.isNumberWithLen(phone, 11)){
                    Toast.makeText(mContext, R.string.text_validate_mobile, Toast.LENGTH_SHORT).show();
                    return ;
                }
                String name = mEditName.getText().toString();
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(mContext, R.string.line_event_news_name_empty, Toast.LENGTH_SHORT).show();
                    return ;
                }
                String numPerson = mEditNumPerson.getText().toString();
                if(TextUtils.isEmpty(numPerson)){
                    Toast.makeText(mContext, R.string.line_event_news_num_empty, Toast.LENGTH_SHORT).show();
                    return ;
                }
                // Only reached after every check has passed; the task posts the four values to the
                // signup API.
                new SignUpTask(mContext,e_id,name,phone,numPerson).execute();
            }else{
                Toast.makeText(mContext,  R.string.line_event_news_line_empty,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Opens the line picker with mLineNames and the field's current text. It relies on mSearchPop,
     * which onAttachedToWindow creates, and on names filled in by showEvent.
     */
    private OnClickListener mEditLineOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            CorePreferences.DEBUG("Select lines");
            mSearchPop.setGradeData(mLineNames, mEditLine, mEditLine.getText().toString(), 0);
        }
    };

    /** 隐藏看房团报名入口 */
    private void hideLookHouseView() {
        // Used when there are no tour lines or the tour data fails to parse.
        findViewById(R.id.news_bar_join_kft).setVisibility(View.GONE);
    }

    /** 对于新闻类的设置NewsId */
    public void setNewsId(String newsId) {
        // Clearing mLiveId makes later comments post as news comments against this id.
        mNewsId = newsId;
        mLiveId = "";
    }

    /** 设置新闻类型 */
    public void setNewsType(String newsType) {
        // Also clears mLiveId, so for a live page setNewsId(newsId, liveId) has to be called after
        // this method.
        mNewsType = newsType;
        mLiveId = "";
    }

    /**
     * 对于Live类的设置NewsId,liveId为直播id
     */
    public void setNewsId(String newsId, String liveId) {
        mNewsId = newsId;
        mLiveId = liveId;
    }

    public void setOnCommentSuccessListener(ImgTextLiveDetailActivity.OnCommentSuccessListener onCommentSuccessListener) {
        this.commentListener = onCommentSuccessListener;
    }

    /**
     * Rejects empty or whitespace-only text with a hint toast. Otherwise it posts against the live
     * id with type 2 when one is set, else against the news id with type 1. A "topic" page instead
     * uses the topic form with type 3 and no floor info. On success it clears the text, closes the
     * panel (which also resets the floor info) and notifies commentListener.
     */
    private void publishComment() {
        String data = mCommentEditText.getText().toString();
        // For example, "   " passes isEmpty but trims to "", so it takes the toast branch.
        if (!TextUtils.isEmpty(data) && !"".equals(data.trim())) {

            String currentId;
            if (TextUtils.isEmpty(mLiveId)) {
                // 新闻
                newsType = 1;
                currentId = mNewsId;
            } else {
                // 直播
                newsType = 2;
                currentId = mLiveId;
            }
            if ("topic".equals(mNewsType)) {
                // 专题评论
                new AddCommentTask(mContext, currentId, data, 3,
                        new AddCommentTask.CommentCallback() {
                            @Override
                            public void onSuccess() {
                                mCommentEditText.setText("");
                                hideCommentView();
                                if(commentListener !=null){
                                    commentListener.onCommentSuccess();
                                }
                            }
                        }).execute();
            } else {
                new AddCommentTask(mContext, currentId, floorId,
                        floorParentIds, data, newsType,
                        new AddCommentTask.CommentCallback() {
                            @Override
                            public void onSuccess() {
                                mCommentEditText.setText("");
                                hideCommentView();
                                if(commentListener !=null){
                                    commentListener.onCommentSuccess();
                                }
                            }
                        }).execute();
            }

        } else {
            ActivityUtil.showToast(mContext, R.string.text_input_comment_hint);
        }

    }

    /**
     * Sets the comment being replied to. The newsType set here for live pages is replaced by
     * publishComment, which sets it from mLiveId.
     */
    public void setFloorIdInfo(String floorId, String floorParentIds) {

        this.floorId = floorId;
        this.floorParentIds = floorParentIds;
        if (mContext instanceof ImgTextLiveDetailActivity) {
            newsType = 2;
        }

    }


    public void showCommentView() {
        mCommentLayout.setVisibility(VISIBLE);
        showKeywordInput();
        // The y value runs from getY() plus the panel height down to getY(), so the panel slides
        // up by its own height while x stays fixed.
        Animation animation = new TranslateAnimation(mCommentLayout.getX(),
                mCommentLayout.getX(), mCommentLayout.getY()
                + mCommentLayout.getHeight(), mCommentLayout.getY());
        mCommentLayout.startAnimation(animation);
    }

    /**
     * Also clears the reply target so no comment is sent to a stale floor while the button is
     * hidden.
     */
    public void hideCommentButton() {
        if (mToolbarView != null) {
            floorId = "";
            floorParentIds = "";
            mToolbarView.findViewById(R.id.comment).setVisibility(GONE);
        }
    }

    public void showCommentButton() {
        if (mToolbarView != null) {
            mToolbarView.findViewById(R.id.comment).setVisibility(VISIBLE);
        }
    }

    /**
     * Shared by the cancel button, a successful publish and the back key; clearing the floor info
     * here ends any reply in progress.
     */
    private void hideCommentView() {
        floorId = "";
        floorParentIds = "";
        mCommentLayout.setVisibility(GONE);
        hideKeywordInput();
    }

    /**
     * Focuses the edit text first so the keyboard requested with SHOW_IMPLICIT types into it.
     */
    private void showKeywordInput() {
        mCommentEditText.requestFocus();
        imm.showSoftInput(mCommentLayout, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Moves focus off the edit text to the cancel button, then hides the keyboard using the
     * panel's window token.
     */
    private void hideKeywordInput() {
        mCancelComment.requestFocus();
        imm.hideSoftInputFromWindow(mCommentLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        // Analytics context id in the form type-id: mNewsType "topic" and mNewsId "42" give
        // "topic-42", and an unset field shows up as "null".
        String contextId = mNewsType + "-" + mNewsId;
        int id = v.getId();
        if (id == R.id.cancel_comment) {
            hideCommentView();
        } else if (id == R.id.publish_comment) {
            publishComment();
        } else if (id == R.id.news_bar_call_fbs) {
            AnalyticsAgent.onCustomClick(mContext.getClass().getName(),
                    "zxny-fbs", null, contextId);
            if (!StringUtils.isEmpty(mTelNumber)) {
                TelUtil.getCallIntent(mTelNumber, mContext, "", mNewsId);
            } else {
                Toast.makeText(mContext,
                        R.string.text_group_house_line_no_tel,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.news_bar_join_kft) {
            AnalyticsAgent.onCustomClick(mContext.getClass().getName(),
                    "zxny-kftbm", null, contextId);
            // Opens the line-event panel. The toolbar's visibility is not changed here, while the
            // collapse button sets it visible again.
            mLineEventLayout.setVisibility(View.VISIBLE);
            if (mOnExpandListener != null)
                mOnExpandListener.onExpand(true);
        } else if (id == R.id.news_bar_read_comment) {
            AnalyticsAgent.onCustomClick(mContext.getClass().getName(),
                    "zxny-pllbrk", null, contextId);
            // Always passes mNewsId as news_id, on live pages too.
            Intent intent = new Intent(mContext, NewsCommentActivty.class);
            intent.putExtra("news_id", mNewsId);
            mContext.startActivity(intent);
        } else if (id == R.id.news_bar_write_comment) {
            showCommentView();
        }
    }

    public void setReadCommentListener(OnClickListener readCommentListener) {
        this.mReadCommentListener = readCommentListener;
    }

    /**
     * A non-empty list is stored and its titles copied in the same order for the picker; a null or
     * empty list hides the join button. The tel argument is only logged.
     */
    public void showEvent(List<Line> lines, String tel) {
        if (lines != null && !lines.isEmpty()) {
            CorePreferences.DEBUG("Show line events: "+lines.size()+", "+tel);
            mLines = lines;
            mLineNames = new ArrayList<String>();
            for(Line line:lines){
               mLineNames.add(line.getE_title());
            }
        } else {
            /** 没有看房团，隐藏组件. */
            hideLookHouseView();
        }
    }


    /**
     * Shows the toolbar, stores the phone number and hides the call button when it is empty. Tour
     * data is a JSON object keyed "0", "1", ... whose values each hold e_id and e_title. Empty
     * data hides the join button.
     */
    public void showEvent(String data, String mTel) {
        mToolbarView.setVisibility(View.VISIBLE);
        mTelNumber = mTel;
        if (TextUtils.isEmpty(mTel)) {
            findViewById(R.id.news_bar_call_fbs).setVisibility(View.GONE);
        }
        try {
            if (TextUtils.isEmpty(data)) {
                hideLookHouseView();
            } else {
                JsonObject obj = JsonUtil.getJsonObject(data);
                List<Line> lines = new ArrayList<Line>();
                // Reads keys in order and stops at the first missing index: {"0":..,"1":..} gives
                // two lines, while keys starting at "1" give an empty list, which hides the join
                // button.
                for (int i = 0; obj.has("" + i); i++) {
                    JsonObject item = obj.getAsJsonObject("" + i);
                    Line line = new Line();
                    line.setE_id(item.get("e_id").getAsString());
                    line.setE_title(item.get("e_title").getAsString());
                    lines.add(line);
                }
                showEvent(lines,mTel);
            }
        } catch (JsonParseException ex) {
            hideLookHouseView();
            CorePreferences.ERROR("Failed to decode kftinfos", ex);
        } catch (IllegalStateException ex) {
            hideLookHouseView();
            CorePreferences.ERROR("Failed to decode kftinfos", ex);
        }
    }

    /**
     * The context must be an Activity whose layout holds black_alpha_view, otherwise this throws.
     * The picker popup is screen-wide and a quarter of the screen tall (a 1920-pixel screen gives
     * 480), shown at the bottom and anchored to this bar.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CorePreferences.DEBUG("NewsBottomToolbarView attatched to window.");

        View blackAlphaView = ((Activity) mContext)
                .findViewById(R.id.black_alpha_view);
        if (blackAlphaView == null)
            throw new RuntimeException("black_alpha_view not found.");
        mSearchPop = new SearchConditionPopView(mContext, blackAlphaView,
                mApplication.getScreenWidth(),
                mApplication.getScreenHeight() / 4);
        mSearchPop.setShowBottom(true);
        mSearchPop.setShowGroup(false);
        mSearchPop.setParentView(this);
        mSearchPop.setSearch_type("sell_search");
    }

    public void setOnExpandListener(OnExpandListener l) {
        mOnExpandListener = l;
    }

    /**
     * Formats the count label: zero or less shows nothing, below 1000 shows the number, and exact
     * thousands show whole k (3000 gives "3k"). Any other value uses one decimal through "#.0", so
     * 1234 gives "1.2k" and 1999 rounds to "2.0k".
     */
    public void setCommentCount(int count) {

        this.commentCount = count;
        // This local TextView hides the int field of the same name within this method.
        TextView commentCount = (TextView) mToolbarView
                .findViewById(R.id.news_bar_read_comment);

        if (count <= 0) {
            commentCount.setText("");
        } else if (count >= 1000) {
            if (count % 1000 == 0) {
                commentCount.setText((count / 1000) + "k");
            } else {
                DecimalFormat df = new DecimalFormat("#.0");
                String quot = df.format((count / 1000.0));
                commentCount.setText(quot + "k");
            }

        } else {
            commentCount.setText(String.valueOf(count));
        }

    }

    /**
     * Short toast through mContext; SignUpTask uses it for its failure message.
     */
    public void showToast(int resid) {
        Toast.makeText(mContext, resid, Toast.LENGTH_SHORT).show();
    }

    /** 返回键事件处理 */
    public boolean processBackKeyDown() {
        boolean result = true;
        if (mCommentLayout.getVisibility() == View.VISIBLE) {
            hideCommentView();
        } else if (mLineEventLayout.getVisibility() == View.VISIBLE) {
            mLineEventLayout.setVisibility(View.GONE);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Carries the form values checked by mBtnSignUpOnClickListener. onDoInBackgroup calls the
     * signup API, and onAfterDoInBackgroup reports the outcome by toast and to analytics under
     * NewsDetailActivity's name.
     */
    private class SignUpTask extends CommonAsyncTask<CommonResultInfo> {

        private String e_id;
        private String name;
        private String mobile;
        private String numPerson;
        public SignUpTask(Context context,String e_id,String name,String mobile,String numPerson) {
            super(context, R.string.line_event_signup_loading);
            this.e_id = e_id;
            this.name = name;
            this.mobile = mobile;
            this.numPerson =numPerson;
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            CorePreferences.DEBUG("Line event sign up: "+e_id+", "+name+", "+mobile+", "+numPerson);
            return ((NewHouseApplication)mApplication).getApi().lineEventSignUp(e_id,name,mobile,numPerson);
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            // A null result counts as a failure: it is logged to analytics and the generic network
            // failure toast is shown.
            if (result != null) {
                // A result of 1 means success. In that case it reports success to analytics and
                // sends the "com.jalrarix.newhouse.intent.action.sign" broadcast so that receivers
                // can refresh. Any other code shows the server's message.
                if (result.getResult() == 1) {
                    Toast.makeText(context,
                            R.string.line_event_signup_success, Toast.LENGTH_SHORT)
                            .show();
                    AnalyticsAgent.onReportResult(
                            NewsDetailActivity.class.getName(),
                            String.valueOf(e_id),
                            TextNewsBottomBar.this.getResources().getString(
                                    R.string.text_new_house_line_sign_up),
                            "成功");
                    Intent intent = new Intent(
                            "com.jalrarix.newhouse.intent.action.sign");
                    TextNewsBottomBar.this.mContext.sendBroadcast(intent);
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                    AnalyticsAgent.onReportResult(
                            NewsDetailActivity.class.getName(),
                            String.valueOf(e_id),
                            TextNewsBottomBar.this.getResources().getString(
                                    R.string.text_new_house_line_sign_up),
                            "失败");
                }
            } else {
                AnalyticsAgent.onReportResult(NewsDetailActivity.class.getName(), e_id,
                        context.getString(R.string.text_new_house_line_sign_up),
                        "失败");
                TextNewsBottomBar.this.showToast( R.string.text_failue_work);
            }
        }

        /**
         * Called by CommonAsyncTask when there is no network; the signup is shown and reported as
         * failed.
         */
        @Override
        protected void onNetworkUnavailable() {

            Toast.makeText(context, R.string.line_event_signup_fail,
                    Toast.LENGTH_SHORT).show();
            AnalyticsAgent.onReportResult(NewsDetailActivity.class.getName(),
                    String.valueOf(e_id),
                    TextNewsBottomBar.this.getResources().getString(
                            R.string.text_new_house_line_sign_up),
                    "失败");
        }
    }
}
