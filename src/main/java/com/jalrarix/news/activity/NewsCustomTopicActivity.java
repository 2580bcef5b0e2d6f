/*
 * Shows a topic news page fetched by id, built from grouped text, news and image blocks, plus an
 * optional event sign-up form parsed from a JSON string. initData reads the intent extras and
 * computes an image width, then fetchData loads the News; fillView then fills the header, the
 * blocks and the event section. A bottom quick menu fades out while scrolling down and comes back
 * 500 ms after the last downward scroll or at once on scrolling up. A comment panel opens only for
 * logged-in users once the news has loaded, and posts through AddCommentTask. preparedCreate sets
 * the layout and the input manager that the view and keyboard methods rely on.
 */
package com.jalrarix.news.activity;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.view.MonitorableScrollView;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.search.SearchConditionPopView;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.TaofangAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.TopicGroupInfo;
import com.jalrarix.newhouse.model.TopicImageInfo;
import com.jalrarix.newhouse.model.TopicNewsInfo;
import com.jalrarix.newhouse.model.TopicTextInfo;
import com.jalrarix.news.R;
import com.jalrarix.news.task.AddCommentTask;
import com.jalrarix.news.task.SignUpTask;
import com.jalrarix.news.view.TopicImageView;
import com.jalrarix.news.view.TopicNewsView;
import com.jalrarix.news.view.TopicTextView;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.NewsCommentUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@Route(path = "/news/customTopic")
public class NewsCustomTopicActivity extends BaseCommonActivity implements View.OnClickListener, MonitorableScrollView.OnScrollListener, RxReqErrorListener {
    /**
     * Taken from the "intent_id" extra; used for the fetch, the analytics event, the comment list
     * and posting comments.
     */
    private String newsID;
    private String newsType;
    private MonitorableScrollView scrollView;
    private HouseDraweeView titleImageView;
    private View blackAlphaView;
    private TextView weatherTextView;
    private LinearLayout topicsContainer;
    private View quickMenuView;
    private ImageButton shareButton;
    /**
     * Null until fetchData succeeds; while null the comment and share buttons do nothing.
     */
    private News mNews;
    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;
    // 用户从上下滑滑动判断
    private int currY;
    private View commentLayout;
    private View cancelComment;
    private View publishComment;
    private EditText commentEditText;
    private TextView eventLineText;
    private EditText eventPhoneText;
    private EditText eventNameText;
    private EditText eventNumText;
    private InputMethodManager imm;
    /**
     * eventLines and lineNames are parallel lists filled by parseEvent; both are null until an
     * event string has been parsed.
     */
    private List<LineEvent.Line> eventLines;
    private List<String> lineNames;
    /**
     * Phone from the "kft_phone" key of the event JSON; null when that key is absent.
     */
    private String eventPhone;
    /**
     * Created on first use by selectEventLine and reused afterwards.
     */
    private SearchConditionPopView mSearchPop;
    /**
     * These three strings are compared with each group's g_type to pick the block view; any other
     * type is skipped.
     */
    private final String TYPE_TEXT = "text";
    private final String TYPE_NEWS = "news";
    private final String TYPE_IMAGE = "pic";
    /**
     * Width sent with both news requests, computed once in initData.
     */
    private int imgWidth;
    private int channel;
    private Handler mHandler;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.news_custom_topic);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initView() {
        titleImageView = (HouseDraweeView) findViewById(R.id.title_image);
        weatherTextView = (TextView) findViewById(R.id.text_weather);
        topicsContainer = (LinearLayout) findViewById(R.id.topics_layout);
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

        findViewById(R.id.title_image).setFocusable(true);
        findViewById(R.id.title_image).setFocusableInTouchMode(true);
        findViewById(R.id.title_image).requestFocus();

        initQuickMenuView();
        initCommentView();
    }

    private void initQuickMenuView() {
        mHandler = new Handler();

        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(500);
        scrollView = (MonitorableScrollView) findViewById(R.id.srcollView);
        scrollView.setOnScrollListener(this);
        // Kept invisible until fillView receives the first news, so the empty layout is never
        // shown.
        scrollView.setVisibility(View.INVISIBLE);

        quickMenuView = findViewById(R.id.quick_menu);
        quickMenuView.findViewById(R.id.btn_news_goback).setOnClickListener(this);
        shareButton = (ImageButton) findViewById(R.id.btn_news_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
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
        int width = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        // Four fifths of the screen width, converted from pixels to density units. For example,
        // 1080 px at density 3 gives (1080 - 216) / 3 = 288.
        imgWidth = (int) ((width - width / 5) / HouseTinkerApplicationLike.getInstance().getDensity());
        newsID = getIntent().getStringExtra("intent_id");
        newsType = getIntent().getStringExtra("NewsType");
        channel = getIntent().getIntExtra("channel", 0);
        fetchData();
    }

    @Override
    protected void pageResume() {
        String dataID = "";
        // dataID is "type-id" only when both extras are present, e.g. "topic" and "42" give
        // "topic-42"; otherwise it is null.
        if (TextUtils.isEmpty(newsType) || TextUtils.isEmpty(newsID))
            dataID = null;
        else
            dataID = newsType + "-" + newsID;
        JsonObject properties = new JsonObject();
        properties.addProperty("dataType", "news");
        properties.addProperty("dataId", newsID);
        // pageNation is post-incremented, so this event gets the current counter value and the
        // next page event gets one more.
        PageEvent pageEvent = new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.NewsCustomTopicActivity", dataID, BaseApplicationLike.pageNation++);
        pageEvent.put("content", properties.toString());
        AnalyticsAgent.onEventStart(pageEvent);
    }

    /**
     * 填充新闻数据
     *
     * @param news
     */
    private void fillView(News news) {
        // A null news leaves the page untouched.
        if (news == null) return;
        if (scrollView.getVisibility() != View.VISIBLE)
            scrollView.setVisibility(View.VISIBLE);
        // The header image is set only when a top picture URL exists, with the same placeholder
        // used for loading and for error.
        if (news.getN_topPic() != null) {
            titleImageView.setDefaultImageResId(R.drawable.img_nothing_default);
            titleImageView.setErrorImageResId(R.drawable.img_nothing_default);
            titleImageView.setStretch(true);
            titleImageView.setImageUrl(news.getN_topPic());
        }
        weatherTextView.setText(news.getN_weather());
        showTopicGroup(news.getN_groups());
        parseEvent(news.getKftInfos());
    }

    private void showTopicGroup(List<TopicGroupInfo> groups) {
        if (groups == null) return;
        // Old blocks are removed first, so filling the page again does not duplicate them.
        topicsContainer.removeAllViews();
        for (int i = 0; i < groups.size(); i++) {
            TopicGroupInfo tempInfo = groups.get(i);
            // The first group with a missing type or list ends the loop, so no later group is
            // shown either.
            if (tempInfo.getG_type() == null || tempInfo.getG_list() == null)
                break;
            if (tempInfo.getG_type().equals(TYPE_TEXT)) {
                TopicTextView topicTextView = new TopicTextView(this);
                // Each block is added full width and wrap height before its data and click
                // listener are set.
                topicsContainer.addView(topicTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                topicTextView.setTextTopic(tempInfo);
                topicTextView.setOnItemClickListener(textItemClickListener);
            } else if (tempInfo.getG_type().equals(TYPE_NEWS)) {
                TopicNewsView topicNewsView = new TopicNewsView(this);
                topicsContainer.addView(topicNewsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                topicNewsView.setNewsTopic(tempInfo);
                topicNewsView.setOnItemClickListener(newsItemClickListener);
            } else if (tempInfo.getG_type().equals(TYPE_IMAGE)) {
                TopicImageView topicImageView = new TopicImageView(this);
                topicsContainer.addView(topicImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                topicImageView.setImagesTopic(tempInfo);
                topicImageView.setListener(imageClickListener);
            }
        }
    }

    /**
     * onHead and onBottom are required by the scroll listener but do nothing here.
     */
    @Override
    public void onHead() {
    }

    @Override
    public void onBottom() {
    }

    /**
     * 显示评论框
     */
    private void showCommentView() {
        // Focus and the soft keyboard are requested before the panel becomes visible.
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
        // Focus moves to the cancel button so the input loses it; the keyboard is then hidden
        // using the input's window token.
        cancelComment.requestFocus();
        imm.hideSoftInputFromWindow(commentEditText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void publishComment() {
        String comment = commentEditText.getText().toString();
        // Empty or whitespace-only text shows a hint and sends nothing.
        if (TextUtils.isEmpty(comment) || "".equals((comment.trim()))) {
            ActivityUtil.showToast(this, R.string.text_input_comment_hint);
            return;
        } else {
            // The callback given to the task clears the input, fades the quick menu back in and
            // hides the comment panel.
            new AddCommentTask(this, newsID, comment, () -> {
                commentEditText.setText("");
                quickMenuView.setAnimation(showAnimation);
                quickMenuView.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
            }).execute();
        }
    }

    private void callEvent() {
        // An empty or null eventPhone (no "kft_phone" key) shows a no-phone toast instead of
        // starting a call.
        if (!StringUtils.isEmpty(eventPhone)) {
            TelUtil.getCallIntent(eventPhone, this, "event");
        } else
            Toast.makeText(this, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
    }

    private void selectEventLine() {
        // Does nothing until parseEvent has produced at least one line name.
        if (lineNames == null || lineNames.isEmpty()) return;
        if (mSearchPop == null) {
            // Popup as wide as the screen and a quarter of its height, with blackAlphaView passed
            // for the dimmed backdrop.
            mSearchPop = new SearchConditionPopView(this, blackAlphaView,
                    HouseTinkerApplicationLike.getInstance().getScreenWidth(),
                    HouseTinkerApplicationLike.getInstance().getScreenHeight() / 4);
            mSearchPop.setShowBottom(true);
            mSearchPop.setShowGroup(false);
            mSearchPop.setParentView(getCurrentFocus());
            mSearchPop.setSearch_type("sell_search");
        }

        // The names, the line label view and its current text are handed to the popup on every
        // open.
        mSearchPop.setGradeData(lineNames, eventLineText, eventLineText.getText().toString(), 0);
    }

    /**
     * 提交活动票报名
     */
    private void submitSignEvent() {
        // Fields are checked in order (line, phone, name, count) and the first failure shows its
        // toast and stops.
        String lineName = eventLineText.getText().toString();
        if (TextUtils.isEmpty(lineName)) {
            Toast.makeText(NewsCustomTopicActivity.this, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String lineId = null;
        // Maps the chosen title back to an id through the first line whose title matches exactly.
        for (LineEvent.Line line : eventLines) {
            if (line.getE_title() != null && line.getE_title().equals(lineName)) {
                lineId = line.getE_id();
                break;
            }
        }
        // A label that matches no parsed line gets the same message as an empty one.
        if (TextUtils.isEmpty(lineId)) {
            Toast.makeText(NewsCustomTopicActivity.this, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = eventPhoneText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(NewsCustomTopicActivity.this, R.string.line_event_news_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone must pass RegexUtil.isNumberWithLen with length 11.
        if (!RegexUtil.isNumberWithLen(phone, 11)) {
            Toast.makeText(NewsCustomTopicActivity.this, R.string.text_validate_mobile, Toast.LENGTH_SHORT).show();
            return;
        }
        String name = eventNameText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(NewsCustomTopicActivity.this, R.string.line_event_news_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // The count is only checked for being non-empty; it goes to SignUpTask as the raw text.
        String num = eventNumText.getText().toString();
        if (TextUtils.isEmpty(num)) {
            Toast.makeText(NewsCustomTopicActivity.this, R.string.line_event_news_num_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        new SignUpTask(this, lineId, name, phone, num).execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_news_goback) {
            finish();
        } else if (id == R.id.btn_news_comments) {
            // Anonymous users are sent to the login route with page and scene extras and flag 15;
            // logged-in users get the comment panel.
            if (mNews != null) {
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    ARouter.getInstance()
                            .build("/library/login").withString("pageId", "NewsCustomTopicActivity").withString("intent_login_from_scene", "newHouseNewsDetailComment").withInt("flag", 15).navigation();
                } else {
                    showCommentView();
                }
            }
        } else if (id == R.id.comment_list) {
            // Opens the comment list for this news and closes the input panel.
            Intent intent = new Intent(this, NewsCommentActivty.class);
            intent.putExtra("news_id", newsID);
            startActivity(intent);
            hideCommentView();
        } else if (id == R.id.cancel_comment) {
            hideCommentView();
        } else if (id == R.id.publish_comment) {
            publishComment();
        } else if (id == R.id.event_detail) {
            startActivity(new Intent(this, LineEventHomeActivity.class));
        } else if (id == R.id.event_line) {
            selectEventLine();
        } else if (id == R.id.submit_sign_event) {
            submitSignEvent();
        } else if (id == R.id.call_event) {
            callEvent();
        } else if (id == R.id.btn_news_share) {
            if (mNews == null) {
                return;
            }
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsCustomTopicActivity", "NewsDetail-Share", null, "1");
            // The title is "<personName>给您推荐-<title>" only when person sharing is on and the news
            // has a title, e.g. name "A" and title "T" give "A给您推荐-T"; otherwise it is empty.
            // Three spaces are appended to the summary, so an empty summary becomes just spaces.
            ShareOperation.shareCustomTopic(NewsCustomTopicActivity.this, findViewById(android.R.id.content),
                    AppProfile.instance().isOkPersonShare ? TextUtils.isEmpty(mNews.getN_title()) ? ""
                            : AppProfile.instance().personName + "给您推荐-" + mNews.getN_title()
                            : "",
                    (TextUtils.isEmpty(mNews.getN_summary()) ? "" : mNews
                            .getN_summary()) + "   ", mNews.getN_pic(), shareButton, null, mNews.getN_id(), newsType);
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // Any scroll closes the comment panel and the keyboard.
        hideCommentView();

        // When the view scrolls back to exactly 0, the next event again only records the position.
        if (currY == 0) {
            currY = scrollY;
            return;
        }
        // Scrolling down fades the menu out only if it is showing, then hides it.
        if (scrollY > currY) {
            if (quickMenuView.getVisibility() != View.GONE) {
                quickMenuView.startAnimation(hideAnimation);
            }
            quickMenuView.setVisibility(View.GONE);
            // The pending re-show is removed before a new one is posted, so steady scrolling keeps
            // pushing it back; the menu returns 500 ms after the last downward event.
            mHandler.removeCallbacks(mDelayedShowing);
            mHandler.postDelayed(mDelayedShowing, 500);
        } else {
            if (quickMenuView.getVisibility() != View.VISIBLE) {
                quickMenuView.startAnimation(showAnimation);
            }
            quickMenuView.setVisibility(View.VISIBLE);
        }
        currY = scrollY;
    }
    /**
     * When true, the delayed runnable leaves the menu hidden.
     */
    private boolean hideQuickMenu = false;


    /**
     * Runs 500 ms after the last downward scroll and fades the menu in only if it is not already
     * visible.
     */
    private Runnable mDelayedShowing = new Runnable()
    {
        public void run()
        {
            if (!hideQuickMenu) {
                if (quickMenuView.getVisibility() != View.VISIBLE) {
                    quickMenuView.startAnimation(showAnimation);
                }
                quickMenuView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Opens the linked page of a text item in UrlGetActivity with sharing off and the toolbar
     * kept; items without a link are ignored.
     */
    private TopicTextView.OnItemClickListener textItemClickListener = new TopicTextView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, TopicTextInfo textInfo) {
            if (textInfo == null)
                return;
            if (TextUtils.isEmpty(textInfo.getN_textNewsHref()) || TextUtils.isEmpty(textInfo.getN_textNewsHref())) {
                return;
            }
            Intent intent = new Intent(NewsCustomTopicActivity.this, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_URL, textInfo.getN_textNewsHref());
            intent.putExtra(UrlGetActivity.INTENT_TITLE, textInfo.getN_textNewsContent());
            intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
            intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, false);
            startActivity(intent);
        }
    };
    /**
     * Loads the full news for the item's id through GetNewsTask, which then opens the activity
     * NewsUtils chooses.
     */
    private TopicNewsView.OnItemClickListener newsItemClickListener = new TopicNewsView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, TopicNewsInfo newsInfo) {
            if (newsInfo == null || TextUtils.isEmpty(newsInfo.getN_id()))
                return;
            new GetNewsTask(NewsCustomTopicActivity.this, newsInfo.getN_id()).execute();
        }
    };
    /**
     * Opens an image's link the same way as text items, using the picture title; images without a
     * link are ignored.
     */
    private TopicImageView.OnClickListener imageClickListener = new TopicImageView.OnClickListener() {
        @Override
        public void onClick(int position, TopicImageInfo imageInfo) {
            if (imageInfo == null)
                return;
            if (TextUtils.isEmpty(imageInfo.getN_picHref())) {
                return;
            }
            Intent intent = new Intent(NewsCustomTopicActivity.this, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_URL, imageInfo.getN_picHref());
            intent.putExtra(UrlGetActivity.INTENT_TITLE, imageInfo.getN_picTitle());
            intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
            intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, false);
            startActivity(intent);
        }
    };


    /**
     * kftInfosStr is a JSON object with line entries under the keys "0", "1", ... and the phone
     * under "kft_phone" (null when absent). Keys are read in order until one is missing, so a gap
     * ends the list. A parse or type error, or a line without id or title, hides the event section.
     */
    private void parseEvent(String kftInfosStr) {
        if (TextUtils.isEmpty(kftInfosStr)) {
            findViewById(R.id.event_layout).setVisibility(View.GONE);
            return;
        }
        // The section is shown before parsing and hidden again if no line is read or parsing
        // fails.
        findViewById(R.id.event_layout).setVisibility(View.VISIBLE);
        try {
            JsonObject kftInfos = JsonUtil.getJsonObject(kftInfosStr);
            // Both lists are replaced on each call, so lines from an earlier parse are dropped.
            eventLines = new ArrayList<LineEvent.Line>();
            lineNames = new ArrayList<String>();
            for (int i = 0; kftInfos.has(i + ""); i++) {
                JsonObject lineObject = kftInfos.get(i + "").getAsJsonObject();
                LineEvent.Line line = new LineEvent.Line();
                line.setE_id(lineObject.get("e_id").getAsString());
                line.setE_title(lineObject.get("e_title").getAsString());
                lineNames.add(line.getE_title());
                eventLines.add(line);
            }
            // A zero-line result hides the section even when a phone is present.
            eventPhone = kftInfos.has("kft_phone") ? kftInfos.get("kft_phone").getAsString() : null;
            if (lineNames.size() == 0)
                findViewById(R.id.event_layout).setVisibility(View.GONE);
        } catch (JsonParseException e) {
            e.printStackTrace();
            findViewById(R.id.event_layout).setVisibility(View.GONE);
        } catch (IllegalStateException | NullPointerException e) {
            e.printStackTrace();
            findViewById(R.id.event_layout).setVisibility(View.GONE);
        }
    }

    private void fetchData() {
        // Requests the topic news with the id and image width through asyncAndDialog with this
        // activity. A null result shows a network error and closes the page.
        RetrofitSingleton.create(NewsCommentUrlService.class).getTopicNewsById(newsID, imgWidth).compose(RxAndroidUtils.<News>asyncAndDialog(this)).subscribe(news -> {
            if (news != null) {
                mNews = news;
                fillView(mNews);
            } else {
                showToast(R.string.net_error);
                finish();
            }
        });
    }

    /**
     * Background task that fetches a news item by id and opens the page that fits it, showing the
     * loading text while it runs.
     */
    private class GetNewsTask extends TaofangAsyncTask<News> {

        public GetNewsTask(Context context, String id) {
            super(context, R.string.loading);
            newsId = id;
        }

        /**
         * Field initializers run before the constructor body, so the id passed to the constructor
         * replaces this empty default.
         */
        String newsId = "";

        @Override
        public void onAfterDoInBackgroup(News news) {
            if (news != null) {
                // The channel from this activity's extra is passed on; a null intent opens
                // nothing.
                Intent intent = NewsUtils.getActivityIntent(context, news, channel);
                if (intent != null) {
                    startActivity(intent);
                }
            } else {
                showToast(R.string.net_error);
            }
        }

        @Override
        public News onDoInBackgroup() throws IOException {
            BaseUrlService urlService = RetrofitSingleton.create(BaseUrlService.class);
            // A blocking Retrofit execute; body() is null for an unsuccessful response, which
            // onAfterDoInBackgroup reports as a network error.
            return urlService.getNewsById(newsId, imgWidth).execute().body();
        }
    }

    /**
     * Any request error, whatever its id or type, closes the activity.
     */
    @Override
    public void onRxError(int id, boolean isParseError, RxAndroidUtils.RxErrorType rxErrorType) {
        finish();
    }

}
