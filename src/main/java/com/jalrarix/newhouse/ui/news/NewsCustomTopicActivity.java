/*
 * Shows one topic page fetched by id and lets the reader comment on it and sign up for a linked
 * event. initData reads the intent extras and starts GetTopicNewsTask. On success, fillView draws
 * the header image and weather, adds one child view per topic group and parses the event JSON into
 * eventLines, lineNames and eventPhone. selectEventLine, submitSignEvent and callEvent read those
 * three fields later, so they have data only after that parse. Scroll events fade the quick menu
 * out and back in, and the comment panel only opens once mNews holds a loaded topic.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.view.MonitorableScrollView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.TopicGroupInfo;
import com.jalrarix.newhouse.model.TopicImageInfo;
import com.jalrarix.newhouse.model.TopicNewsInfo;
import com.jalrarix.newhouse.model.TopicTextInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.task.AddCommentTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.news.view.TopicImageView;
import com.jalrarix.newhouse.ui.news.view.TopicNewsView;
import com.jalrarix.newhouse.ui.news.view.TopicTextView;
import com.jalrarix.newhouse.ui.search.SearchConditionPopView;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.TaofangAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Registered as the click listener for the menu, comment and event buttons, and as the scroll
 * listener of the page's MonitorableScrollView.
 */
public class NewsCustomTopicActivity extends BaseCommonActivity implements View.OnClickListener, MonitorableScrollView.OnScrollListener { //专题
    private LinearLayout topicsContainer;
    /**
     * showTopicGroup matches group types against these three strings, and a group whose type
     * matches none of them gets no view.
     */
    private final String TYPE_TEXT = "text";
    private final String TYPE_NEWS = "news";
    private final String TYPE_IMAGE = "pic";

    // 快捷菜单
    private MonitorableScrollView scrollView;
    /**
     * Both fades run for 500 ms, and fillAfter keeps the final alpha after each animation ends.
     */
    private AlphaAnimation showAnimation, hideAnimation;
    private ImageButton shareButton;
    private View quickMenuView;
    private HouseDraweeView titleImageView;
    private TextView weatherTextView;

    // 评论Layout
    private View commentLayout, cancelComment, publishComment;
    private View blackAlphaView;

    private InputMethodManager imm;
    private EditText commentEditText;

    private NewHouseApplication mApp;
    private News mNews;
    /**
     * When true, mDelayedShowing does nothing, so a hidden menu stays hidden.
     */
    private boolean hideQuickMenu = false;
    /**
     * Set once in initData and sent as the image width with both the topic fetch and the
     * single-news fetch.
     */
    private int imgWidth;
    /**
     * newsID is used for the topic fetch, for posting comments, for the comment list and in the
     * analytics page name.
     */
    private String newsID, newsType;
    /**
     * Passed to NewsUtils.getActivityIntent when a news item from the topic is opened; it defaults
     * to 0 when the extra is absent.
     */
    private int channel;
    public static final String INTENT_ID = "id";
    public static final String INTENT_CHANNEL = "channel";

    private EditText eventPhoneText, eventNameText, eventNumText;
    private TextView eventLineText;
    private SearchConditionPopView mSearchPop;
    /**
     * eventLines and lineNames are rebuilt together by parseEvent in the same order, so index i of
     * one matches index i of the other.
     */
    private List<LineEvent.Line> eventLines;
    private List<String> lineNames;
    /**
     * Hotline taken from "kft_phone" in parseEvent and dialled by callEvent; it stays null when
     * that key is absent.
     */
    private String eventPhone;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and mApp must be set before
        // initData reads screen metrics from it.
        setContentView(R.layout.news_custom_topic);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mApp = (NewHouseApplication) mApplication;

    }

    @Override
    protected void initView() {
        titleImageView = (HouseDraweeView) findViewById(R.id.title_image);
        weatherTextView = (TextView) findViewById(R.id.text_weather);
        topicsContainer= (LinearLayout) findViewById(R.id.topics_layout);
        eventLineText = (TextView) findViewById(R.id.event_line);
        eventPhoneText = (EditText) findViewById(R.id.event_phone);
        eventNameText = (EditText) findViewById(R.id.event_name);
        eventNumText = (EditText) findViewById(R.id.event_num);
        blackAlphaView = findViewById(R.id.black_alpha_view);
        findViewById(R.id.comment_list).setOnClickListener(this);
        findViewById(R.id.event_detail).setOnClickListener(this);
        findViewById(R.id.event_line).setOnClickListener(this);
        findViewById(R.id.submit_sign_event).setOnClickListener(this);
        findViewById(R.id.call_event).setOnClickListener(this);



        // Giving the header image focus at start keeps focus off the event EditTexts on the page.
        findViewById(R.id.title_image).setFocusable(true);
        findViewById(R.id.title_image).setFocusableInTouchMode(true);
        findViewById(R.id.title_image).requestFocus();


        initQuickMenuView();
        initCommentView();


    }

    private void initQuickMenuView() {

        // onScroll posts to this handler, so it has to exist before the first scroll event
        // arrives.
        mHandler = new Handler();
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(500);

        scrollView = (MonitorableScrollView) findViewById(R.id.srcollView);
        scrollView.setOnScrollListener(this);
        // The page stays hidden until fillView shows it after a successful fetch. If the fetch
        // fails, the activity finishes without ever showing it.
        scrollView.setVisibility(View.INVISIBLE);

        quickMenuView = findViewById(R.id.quick_menu);
        quickMenuView.findViewById(R.id.btn_news_goback).setOnClickListener(this);
        shareButton = (ImageButton) findViewById(R.id.btn_news_share);
        findViewById(R.id.btn_news_goback).setOnClickListener(this);
        findViewById(R.id.btn_news_comments).setOnClickListener(this);

    }

    private void initCommentView() {
        commentLayout = findViewById(R.id.comment_input_layout);
        cancelComment = findViewById(R.id.cancel_comment);
        publishComment = findViewById(R.id.publish_comment);
        commentEditText = (EditText) findViewById(R.id.input);

        cancelComment.setOnClickListener(this);
        publishComment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        int width = mApp.getScreenWidth();
        // Screen width less a fifth, in dp. For example, width 1080 and density 3.0 give (1080 -
        // 216) / 3 = 288. Note that width / 5 is integer division.
        imgWidth = (int) ((width - width / 5) / mApp.getDensity());
        newsID = getIntent().getStringExtra(INTENT_ID);
        // Read under a literal key rather than a class constant. It is used only for the analytics
        // page name and for sharing.
        newsType = getIntent().getStringExtra("NewsType");
        channel = getIntent().getIntExtra(INTENT_CHANNEL, 0);
        // Started after newsID is read, because the background call sends that id.
        new GetTopicNewsTask(this).execute();
    }

    @Override
    protected void pageResume() {
        String pageName = null;
        // The page name is reported as "type-id" only when both extras are non-empty, and as null
        // otherwise. The counter is post-incremented on each resume.
        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(newsID)) {
            pageName = newsType + "-" + newsID;
        }
        AnalyticsAgent.onActivityResume(this, pageName, BaseApplication.pageNation++);

    }

    private void fillView(News news) {

        if (news != null) {
            if (scrollView.getVisibility() != View.VISIBLE) {
                scrollView.setVisibility(View.VISIBLE);
            }
            // With no top picture the header view keeps whatever its layout gives it, with no
            // placeholder or URL set.
            if(news.getN_topPic()!=null) {
                titleImageView.setDefaultImageResId(R.drawable.img_nothing_default);
                titleImageView.setErrorImageResId(R.drawable.img_nothing_default);
                titleImageView.setStretch(true);
                titleImageView.setImageUrl(news.getN_topPic());
            }
            weatherTextView.setText(news.getN_weather());
            showTopicGroup(news.getN_groups());

            // Parsed on every fill; the event section is shown or hidden inside parseEvent.
            parseEvent(news.getKftInfos());

            View dynamicView = findViewById(android.R.id.content);

            // Sharing is wired to the share button only when the current city is not a virtual
            // one. Otherwise the button gets no share setup.
            if (!AppMethods.isVirtual(((NewHouseApplication) mApplication).cityManager.getCity())) {
                ShareOperation.shareCustomTopic(this, dynamicView, "房产资讯", news.getN_title() + "   ", news.getN_pic(), shareButton, null, news.getN_id(), newsType);
            }

        }

    }

    private void showTopicGroup(List<TopicGroupInfo> list) {
        if (list != null) {
            // Clears earlier group views so a repeat fill does not stack duplicates.
            topicsContainer.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                TopicGroupInfo groupInfo = list.get(i);
                // This returns rather than skipping, so one group with a null type or list stops
                // the loop. For groups [text, null-type, pic], only the text group is shown.
                if (groupInfo.getG_type() == null || groupInfo.getG_list() == null) {
                    return;
                } else if (groupInfo.getG_type().equals(TYPE_TEXT)) {
                    TopicTextView ttv = new TopicTextView(this);
                    // Each child is added full width with wrap-content height before its data and
                    // click listener are set.
                    topicsContainer.addView(ttv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ttv.setTextTopic(groupInfo);
                    ttv.setOnItemClickListener(textItemClickListener);
                } else if (groupInfo.getG_type().equals(TYPE_NEWS)) {
                    TopicNewsView tnv = new TopicNewsView(this);
                    topicsContainer.addView(tnv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tnv.setNewsTopic(groupInfo);
                    tnv.setOnItemClickListener(newsItemClickListener);
                } else if (groupInfo.getG_type().equals(TYPE_IMAGE)) {
                    TopicImageView tiview = new TopicImageView(this);
                    topicsContainer.addView(tiview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tiview.setImagesTopic(groupInfo);
                    tiview.setListener(imageClickListener);
                }
            }
        }
    }

    private int currY;
    private Handler mHandler;

    /**
     * Posted by onScroll 500 ms after a downward scroll so the menu comes back once scrolling
     * pauses. The fade runs only when the menu is not already visible.
     */
    private Runnable mDelayedShowing = new Runnable() {
        public void run() {
            if (!hideQuickMenu) {
                if (quickMenuView.getVisibility() != View.VISIBLE)
                    quickMenuView.startAnimation(showAnimation);
                quickMenuView.setVisibility(View.VISIBLE);
            }
        }
    };

    private TopicTextView.OnItemClickListener textItemClickListener = new TopicTextView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, TopicTextInfo item) {
            if (item != null) {
                // Only items with a non-empty link open a web page, and the item's content text
                // becomes the page title.
                if (!TextUtils.isEmpty(item.getN_textNewsHref()) && !TextUtils.isEmpty(item.getN_textNewsHref())) {
                    Intent intent = new Intent(NewsCustomTopicActivity.this, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, item.getN_textNewsHref());
                    intent.putExtra(UrlGetActivity.INTENT_TITLE, item.getN_textNewsContent());
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, false);
                    startActivity(intent);
                }
            }
        }
    };

    private TopicNewsView.OnItemClickListener newsItemClickListener = new TopicNewsView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, TopicNewsInfo item) {
            if (item != null) {
                if (!TextUtils.isEmpty(item.getN_id())) {
                    // The item holds only an id, so the full news is fetched first and GetNewsTask
                    // then picks the screen to open.
                    new GetNewsTask(NewsCustomTopicActivity.this, item.getN_id()).execute();
                }
            }
        }
    };

    /**
     * Image items open their link in the web page screen with the picture title as the page title;
     * items without a link do nothing.
     */
    private TopicImageView.OnClickListener imageClickListener = new TopicImageView.OnClickListener() {
        @Override
        public void onClick(int position, TopicImageInfo info) {
            if (info != null&&!TextUtils.isEmpty(info.getN_picHref())) {
                    Intent intent = new Intent(NewsCustomTopicActivity.this, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, info.getN_picHref());
                    intent.putExtra(UrlGetActivity.INTENT_TITLE, info.getN_picTitle());
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, false);
                    startActivity(intent);
            }
        }
    };


    /**
     * Fetches a single news item picked from a topic group and opens it. A failure only shows a
     * toast and leaves this page open.
     */
    private class GetNewsTask extends TaofangAsyncTask<News> {
        String newsId = "";

        public GetNewsTask(Context context, String news_id) {
            super(context, R.string.loading);
            newsId = news_id;
        }

        @Override
        public News onDoInBackgroup() throws IOException {
            return ((HttpApi) mApp.getApi()).getNewsById(newsId, imgWidth);
        }

        @Override
        public void onAfterDoInBackgroup(News result) {
            if (result != null) {
                // NewsUtils chooses the target screen from the result and the channel. A null
                // intent means nothing is opened and no message appears.
                Intent intent = NewsUtils.getActivityIntent(context, result, channel);
                if(intent!=null) {
                    startActivity(intent);
                }
            } else {
                showToast(R.string.net_error);
            }
        }
    }

    /**
     * Loads the topic itself. Unlike GetNewsTask, every failure path here finishes the activity,
     * because the page has nothing to show without it.
     */
    private class GetTopicNewsTask extends TaofangAsyncTask<News> {

        public GetTopicNewsTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public News onDoInBackgroup() throws IOException {
            return ((HttpApi) mApp.getApi()).getTopicNewsById(newsID, imgWidth);
        }

        @Override
        public void onAfterDoInBackgroup(News result) {
            if (result != null) {
                // Stored before filling, because onClick checks mNews to decide whether the
                // comment panel may open.
                mNews = result;
                fillView(mNews);
            } else {
                showToast(R.string.net_error);
                finish();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();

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
     * The keyboard is requested before the panel appears, and on hide the panel goes first and the
     * keyboard second.
     */
    private void showCommentView() {
        showKeywordInput();
        commentLayout.setVisibility(View.VISIBLE);
    }

    private void hideCommentView() {
        commentLayout.setVisibility(View.GONE);
        hideKeywordInput();
    }

    private void showKeywordInput() {
        commentEditText.requestFocus();
        imm.showSoftInput(commentEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeywordInput() {
        // Focus is moved to the cancel button so the EditText no longer holds it when the keyboard
        // is dismissed.
        cancelComment.requestFocus();
        imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void publishComment() {
        String msg = commentEditText.getText().toString();
        // Whitespace-only input is rejected as well. For example, "   " trims to "" and only shows
        // the hint toast.
        if (TextUtils.isEmpty(msg) || "".equals(msg.trim())) {
            ActivityUtil.showToast(this, R.string.text_input_comment_hint);
        } else {
            // Posts against the topic's newsID. On success the callback clears the text, brings
            // the quick menu back and closes the panel; on failure the text is kept.
            new AddCommentTask(this, newsID, msg, new AddCommentTask.CommentCallback() {
                @Override
                public void onSuccess() {
                    commentEditText.setText("");
                    quickMenuView.setAnimation(showAnimation);
                    quickMenuView.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.GONE);
                }
            }
            ).execute();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_news_goback) {
            finish();
        } else if (id == R.id.btn_news_comments) {
            // Ignored until GetTopicNewsTask has stored a result.
            if (mNews != null) {
                showCommentView();
            }
        } else if (id == R.id.comment_list) {
            Intent intent = new Intent(this, NewsCommentActivty.class);
            intent.putExtra("news_id", newsID);

            startActivity(intent);
            // The panel is closed after the comment list is launched, so it is not open when the
            // user returns.
            hideCommentView();
        } else if (id == R.id.cancel_comment) {
            hideCommentView();
        } else if (id == R.id.publish_comment) {
            publishComment();
        } else if (id == R.id.event_detail) {
            Intent intent = new Intent(this, LineEventHomeActivity.class);
            startActivity(intent);
        } else if (id == R.id.event_line) {
            selectEventLine();
        } else if (id == R.id.submit_sign_event) {
            submitSignEvent();
        } else if (id == R.id.call_event) {
            callEvent();
        }
    }

    private void callEvent() {
        // A null or empty hotline, meaning parseEvent found no "kft_phone", shows the no-phone
        // toast instead of dialling.
        if (!StringUtils.isEmpty(eventPhone)) {
            TelUtil.getCallIntent(eventPhone, this, "event");
        } else {
            Toast.makeText(this, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void selectEventLine() {
        // Does nothing until parseEvent has found at least one line.
        if (lineNames == null || lineNames.isEmpty()) {
            return;
        }
        if (mSearchPop == null) {
            // Built once on first use and reused after that. It is screen-wide and a quarter of
            // the screen tall, and it works with the dimming view.
            mSearchPop = new SearchConditionPopView(this, blackAlphaView, mApplication
                    .getScreenWidth(), mApplication.getScreenHeight() / 4);
            mSearchPop.setShowBottom(true);
            mSearchPop.setShowGroup(false);
            mSearchPop.setParentView(getCurrentFocus());
            mSearchPop.setSearch_type("sell_search");
        }

        // The list gets the event line TextView and its current text as the selected value.
        // submitSignEvent later maps that label back to a line id.
        mSearchPop.setGradeData(lineNames, eventLineText, eventLineText.getText().toString(), 0);

    }

    private void submitSignEvent() {
        // The shown label is mapped back to its id by title. With duplicate titles the first match
        // wins, and a label that matches no line counts as empty.
        String eventLine = eventLineText.getText().toString();
        String eId = null;
        if (!TextUtils.isEmpty(eventLine)) {
            for (LineEvent.Line line : eventLines) {
                if (line.getE_title() != null && line.getE_title().equals(eventLine)) {
                    eId = line.getE_id();
                    break;
                }
            }
            if (TextUtils.isEmpty(eId)) {
                Toast.makeText(this, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(this, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // This local shadows the field, so the hotline number read by callEvent is not changed
        // here.
        String eventPhone = eventPhoneText.getText().toString();
        if (TextUtils.isEmpty(eventPhone)) {
            Toast.makeText(this, R.string.line_event_news_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        } else if (!RegexUtil.isNumberWithLen(eventPhone, 11)) {
            Toast.makeText(this, R.string.text_validate_mobile, Toast.LENGTH_SHORT).show();
            return;
        }
        String eventName = eventNameText.getText().toString();
        if (TextUtils.isEmpty(eventName)) {
            Toast.makeText(this, R.string.line_event_news_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String num = eventNumText.getText().toString();
        if (TextUtils.isEmpty(num)) {
            Toast.makeText(this, R.string.line_event_news_num_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Runs only after line, phone, name and count all pass, each failure returning early with
        // its own toast. The argument order matches the SignUpTask constructor: id, name, mobile,
        // count.
        new SignUpTask(this, eId, eventName, eventPhone, num).execute();

    }


    @Override
    public void onHead() {
    }


    @Override
    public void onBottom() {
    }

    /**
     * Any scroll first closes the comment panel. The first event only records a baseline, because
     * currY starts at 0.
     */
    @Override
    public void onScroll(int y) {
        hideCommentView();
        if (currY == 0) {
            currY = y;
        } else {
            // A larger y than last time means scrolling down, which hides the menu. For example,
            // going from 100 to 150 hides it, and going from 150 to 140 shows it again.
            if (y > currY) {
                if (quickMenuView.getVisibility() != View.GONE)
                    quickMenuView.startAnimation(hideAnimation);
                quickMenuView.setVisibility(View.GONE);
                // Earlier pending shows are removed first, so only one is queued and the menu
                // returns 500 ms after the last downward event.
                mHandler.removeCallbacks(mDelayedShowing);
                mHandler.postDelayed(mDelayedShowing, 500);
            } else {
                if (quickMenuView.getVisibility() != View.VISIBLE)
                    quickMenuView.startAnimation(showAnimation);
                quickMenuView.setVisibility(View.VISIBLE);
            }
            // A y of 0 stores 0, so the next event again only sets the baseline.
            currY = y;
        }
    }

    /**
     * Sends the event sign-up with the chosen line id, name, mobile number and head count.
     */
    public class SignUpTask extends CommonAsyncTask<CommonResultInfo> {
        private String e_id;
        private String name;
        private String mobile;
        private String numPerson;

        public SignUpTask(Context context, String e_id, String name, String mobile, String numPerson) {
            super(context, R.string.line_event_signup_loading);
            this.e_id = e_id;
            this.name = name;
            this.mobile = mobile;
            this.numPerson = numPerson;
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {

            return ((NewHouseApplication) mApplication).getApi().lineEventSignUp(e_id,name,mobile,numPerson);
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            // A result code of 1 counts as success. The app then sends a broadcast with the sign
            // action so that receivers registered for it can react.
            if (result.getResult() == 1) {
                Toast.makeText(context, R.string.line_event_signup_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.sign");
                sendBroadcast(intent);
            } else {
                // Any other code shows the message returned with the result.
                Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Shows only the sign-up failure toast, without calling the superclass handler.
         */
        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.line_event_signup_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The input is expected to be a JSON object whose entries are keyed "0", "1", "2" and so on,
     * plus an optional "kft_phone".
     */
    private void parseEvent(String data) {
        if (TextUtils.isEmpty(data)) {
            findViewById(R.id.event_layout).setVisibility(View.GONE);

        } else {
            findViewById(R.id.event_layout).setVisibility(View.VISIBLE);
            try {
                JsonObject object = JsonUtil.getJsonObject(data);
                eventLines = new ArrayList<>();
                lineNames = new ArrayList<>();
                // Reading stops at the first missing index. Keys "0", "1" and "3" give two lines,
                // and entry "3" is never read.
                for (int i = 0; object.has("" + i); i++) {

                    JsonObject jsonEventLine = object.get("" + i).getAsJsonObject();    //得到每个对象中的属性值

                    LineEvent.Line line = new LineEvent.Line();
                    // An entry without "e_id" or "e_title" makes get return null, so getAsString
                    // throws a NullPointerException, and the catch below hides the section.
                    line.setE_id(jsonEventLine.get("e_id").getAsString());
                    line.setE_title(jsonEventLine.get("e_title").getAsString());
                    lineNames.add(line.getE_title());
                    eventLines.add(line);
                }
                // Read after the loop; a payload without "kft_phone" leaves eventPhone null. Only
                // JsonParseException, IllegalStateException and NullPointerException are caught
                // below, and other runtime exceptions propagate.
                eventPhone = object.has("kft_phone") ? object.get("kft_phone").getAsString() : null;
                // Valid JSON with no entry "0" leaves both lists empty, so the section is hidden.
                if (lineNames.size() == 0) {
                    findViewById(R.id.event_layout).setVisibility(View.GONE);
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
                findViewById(R.id.event_layout).setVisibility(View.GONE);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                findViewById(R.id.event_layout).setVisibility(View.GONE);
            } catch (NullPointerException e) {
                e.printStackTrace();
                findViewById(R.id.event_layout).setVisibility(View.GONE);
            }
        }

    }

}
