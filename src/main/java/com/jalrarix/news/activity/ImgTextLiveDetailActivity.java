/*
 * Shows the detail page of an image-and-text live broadcast: a header image, a date, a click
 * count, a live-state badge and a pager of broadcast, intro and comment tabs, with a bottom
 * toolbar for commenting and sharing. initView binds the views and their listeners, and initData
 * reads the intent extras and builds the pager adapter. showContent, given a loaded ImgTextLive,
 * fills the header, chooses whether the comment tab exists and passes the data on through
 * OnLoadFinishListener. The radio tabs and the ViewPager drive each other both ways, and a sliding
 * indicator follows the pager. The shared imgTextLive field is read by the share, header-click and
 * live-state code, so those paths expect setData or showContent to have run first.
 */
package com.jalrarix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.newhouse.model.ImgTextLive;
import com.jalrarix.news.R;
import com.jalrarix.news.fragment.LiveCommentFragment;
import com.jalrarix.news.fragment.LiveContentFragment;
import com.jalrarix.news.fragment.LiveIntroFragment;
import com.jalrarix.news.task.AddCommentTask;
import com.jalrarix.news.view.DoctorFangScrollLayout;
import com.jalrarix.news.view.NewsBottomToolbarView;

/**
 * Registers this page under an ARouter path, so other modules can open it by path instead of by
 * class.
 */
@Route(path = "/news/imgTextLiveDetail")
public class ImgTextLiveDetailActivity extends BaseCommonActivity {
    private static final String TAG = "ImgTextLiveDetailActivity";
    private static final boolean DEBUG = false;
    private HeadNavigateViewNew headView;
    private NewsBottomToolbarView bottomBar;

    private TextView news_date;
    private TextView liveStateTxt;
    private ViewPager liveContentVP;
    private RadioButton liveBroadcast;
    private RadioButton liveComment;
    private View commentDivider;
    private RadioButton liveIntro;
    private RadioGroup fragmentTypeGroup;
    /**
     * Set only when getItem creates the intro fragment. showContent calls it at its end, so only
     * an intro fragment created before that call receives the data.
     */
    private OnLoadFinishListener loadListener;
    /**
     * Kept here so that publishComment can call it, and so that showContent can hand it to the
     * bottom bar again after the bar is set up.
     */
    private OnCommentSuccessListener commentListener;

    private HouseDraweeView headImage;
    private TextView top_live_rate;
    private FrameLayout headImageLayout;

    private LiveContentFragment liveContentFragment;
    private LiveCommentFragment liveCommentFragment;
    private LiveIntroFragment liveIntroFragment;

    private View commentInputLayout, cancelComment, publishComment;
    private EditText inputEditText;
    private InputMethodManager imm;
    private View indicatorVP;

    /**
     * Both come from intent extras in initData. An empty thumbnail picture falls back to a default
     * share image URL.
     */
    String share_thumb_pic, share_thumb_desc;
    private String newsId;
    private String newsType;
    private String liveId;
    private ImgTextLive imgTextLive;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Read by the adapter's getCount. It is 3 when the comment tab is shown and 2 when it is not;
     * dropping to 2 removes pager index 2, which is the comment page.
     */
    private int pageCount = 3;

    /**
     * Stores the listener and forwards it to the bottom bar if initView has already bound the bar.
     * Otherwise it is only stored, and showContent forwards it later.
     */
    public void setOnCommentSuccessListener(OnCommentSuccessListener commentListener) {
        this.commentListener = commentListener;
        if (bottomBar != null) {
            bottomBar.setOnCommentSuccessListener(commentListener);
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout must be set here, before initView runs findViewById on its ids.
        setContentView(R.layout.live_detail_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        headView = findViewById(R.id.head_view);
        //注册标题栏左边点击事件
        headView.getBtn_left().setOnClickListener(v -> finish());
        bottomBar = (NewsBottomToolbarView) findViewById(R.id.bottom_event_layout);
        // A user with no user id is sent to the login route with this page as the source scene and
        // flag 15. Only a logged-in user gets the toolbar's comment view.
        bottomBar.setClickCommentListener(() -> {
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "ImgTextLiveDetailActivity")
                        .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                        .withInt("flag", 15)
                        .navigation();
            } else {
                if (bottomBar != null) {
                    bottomBar.showCommentView();
                }
            }
        });
        // Sharing does nothing until imgTextLive is loaded, because the title and id come from it.
        bottomBar.setOnClickShareListener(new NewsBottomToolbarView.onClickShareListener() {

            @Override
            public void clickShare() {
                // 分享数据初始化
                if (imgTextLive != null) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity", "NewsDetail-Live-MessageShare", null, "1");
                    bottomBar.setShareLiveContent(imgTextLive.getN_title(), share_thumb_desc,
                            TextUtils.isEmpty(share_thumb_pic) ? "http://share.example/images/ic_share_new.png" : share_thumb_pic,
                            imgTextLive.getN_id(), newsId, newsType);
                }
            }
        });
        commentInputLayout = findViewById(R.id.comment_input_layout);
        cancelComment = findViewById(R.id.cancel_comment);
        publishComment = findViewById(R.id.publish_comment);
        top_live_rate = (TextView) findViewById(R.id.top_live_rate);
        inputEditText = (EditText) findViewById(R.id.input);
        // Makes the keyboard show a Go key, which the editor-action listener below handles as
        // publish.
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
        // When the input loses focus, for example when hideKeywordInput moves focus to the cancel
        // button, the comment panel is closed.
        inputEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                cancelComment();
            }
        });
        inputEditText.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // Accepts either the soft keyboard's Go action or a hardware Enter key-down, so each
            // publishes once.
            if ((actionId == EditorInfo.IME_ACTION_GO) || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                publishComment();
                // Consumed, so that the editor does not send the Go action's Enter key through
                // here again.
                return true;
            }
            return false;
        });
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key-downs in the input box are routed through onKeyDown, not consumed, so that
                // Back also clears the reply-to floor info and still closes the page.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    onKeyDown(keyCode, event);
                }
                return false;
            }
        });

        cancelComment.setOnClickListener(v -> cancelComment());

        publishComment.setOnClickListener(v -> publishComment());

        liveStateTxt = (TextView) findViewById(R.id.tv_live_state);
        liveContentVP = (ViewPager) findViewById(R.id.id_doctorfangcrolllayout_viewpager);
        indicatorVP = findViewById(R.id.viewpager_indicator);
        liveBroadcast = (RadioButton) findViewById(R.id.bt_live_broadcast);
        liveComment = (RadioButton) findViewById(R.id.bt_live_comment);
        commentDivider = findViewById(R.id.comment_divider);
        liveIntro = (RadioButton) findViewById(R.id.bt_live_intro);
        fragmentTypeGroup = (RadioGroup) findViewById(R.id.rg_live_frament_type);
        // Maps each tab to its pager index: broadcast is 0, intro is 1 and comment is 2. The
        // current-item guard skips redundant moves, because onPageSelected checks these same
        // buttons again when the pager moves.
        fragmentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.bt_live_broadcast) {
                    if (liveContentVP.getCurrentItem() != 0) {
                        liveContentVP.setCurrentItem(0, true);
                    }
                } else if (i == R.id.bt_live_intro) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity", "NewsDetail-Live-IntroductionTab", null);
                    if (liveContentVP.getCurrentItem() != 1) {
                        liveContentVP.setCurrentItem(1, true);
                    }
                } else if (i == R.id.bt_live_comment) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity", "NewsDetail-Live-CommentTab", null);
                    if (liveContentVP.getCurrentItem() != 2) {
                        liveContentVP.setCurrentItem(2, true);
                    }
                }
            }
        });
        news_date = (TextView) findViewById(R.id.news_date);
        headImage = (HouseDraweeView) findViewById(R.id.live_detail_image);
        // Opens the live's third-party link in UrlGetActivity with sharing and the toolbar turned
        // off and back navigation allowed. Nothing opens when the link is empty. It reads
        // imgTextLive, which setData or showContent set.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity", "NewsDetail-Live-Slider", null);
                if (!TextUtils.isEmpty(imgTextLive.getN_thirdlink())) {
                    Intent intent = new Intent(ImgTextLiveDetailActivity.this, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, imgTextLive.getN_thirdlink());
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                    intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                    startActivity(intent);
                }
            }
        });
        headImageLayout = (FrameLayout) findViewById(R.id.id_doctorfangcrolllayout_topview);
        headImage.setStretch(true);
        // The header image stays hidden until showContent finds an image URL.
        hideHeadImage();
    }

    /**
     * Returns early when the panel is already gone, so the floor info is not cleared and the
     * keyboard is not hidden a second time.
     */
    private void cancelComment() {
        if (commentInputLayout != null && commentInputLayout.getVisibility() == View.GONE) {
            return;
        }
        commentInputLayout.setVisibility(View.GONE);
        hideKeywordInput();
    }

    /**
     * Rejects empty or whitespace-only text with a toast; for example "   " trims to "". Otherwise
     * AddCommentTask posts the comment against newsId, and only on success is the input cleared,
     * the panel hidden and the comment listener notified.
     */
    private void publishComment() {
        String comment = inputEditText.getText().toString();
        if (TextUtils.isEmpty(comment) || "".equals(comment.trim())) {
            ActivityUtil.showToast(this, R.string.text_input_comment_hint);
            return;
        }
        new AddCommentTask(ImgTextLiveDetailActivity.this, newsId, comment, () -> {
            inputEditText.setText("");
            commentInputLayout.setVisibility(View.GONE);
            if (commentListener != null) {
                commentListener.onCommentSuccess();
            }
        }).execute();
    }

    /**
     * Sets the floor being replied to on the bottom bar before opening its comment view.
     */
    public void showCommentView(String floorId, String floorName) {
        bottomBar.setFloorIdInfo(floorId, floorName);
        bottomBar.showCommentView();
    }

    /**
     * Clears the reply-to floor and moves focus to the cancel button so the edit text gives it up,
     * then hides the keyboard.
     */
    private void hideKeywordInput() {
        bottomBar.setFloorIdInfo("", "");
        cancelComment.requestFocus();
        // HIDE_NOT_ALWAYS: a keyboard the user opened explicitly is not forced closed.
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Focus must be on the edit text before showSoftInput, because the keyboard attaches to the
     * focused view.
     */
    private void showKeywordInput() {
        inputEditText.requestFocus();
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void pageResume() {
        // Builds the page id only when both values are present; for example type "live" and id
        // "123" give "live-123". If either is empty the id is null. pageNation is a shared counter
        // that goes up once for each page start.
        String intentId = (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(newsId)) ? newsType + "-" + newsId : null;
        JsonObject commonJson = new JsonObject();
        commonJson.addProperty("dataType", "news");
        commonJson.addProperty("dataId", newsId);
        PageEvent pageEvent = new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity", intentId, BaseApplicationLike.pageNation++);
        pageEvent.put("content", commonJson.toString());
        AnalyticsAgent.onEventStart(pageEvent);
    }

    @Override
    protected void initData() {
        // 新闻ID
        newsId = getIntent().getStringExtra("intent_id");
        // Both live_id and intent_id are passed on to every fragment, and newsId is also the
        // target for comments and share events.
        newsType = getIntent().getStringExtra("NewsType");
        liveId = getIntent().getStringExtra("live_id");
        share_thumb_pic = getIntent().getStringExtra("share_thumb_pic");
        share_thumb_desc = getIntent().getStringExtra("share_thumb_desc");
        // Creates each fragment lazily and caches it in a field, so repeated getItem calls for a
        // position return the same instance.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                // Returning the mutable pageCount lets showContent add or remove the comment page
                // through notifyDataSetChanged.
                return pageCount;
            }

            @Override
            public Fragment getItem(int i) {
                switch (i) {
                    case 0:
                        if (liveContentFragment == null) {
                            liveContentFragment = LiveContentFragment.newInstance(liveId, newsId);
                        }
                        return liveContentFragment;
                    case 1:

                        if (liveIntroFragment == null) {
                            liveIntroFragment = LiveIntroFragment.newInstance(liveId, newsId, "");
                            // The intro fragment is the one page that receives the loaded
                            // ImgTextLive through onLoadFinish.
                            loadListener = liveIntroFragment;
                        }
                        return liveIntroFragment;
                    case 2:
                        if (liveCommentFragment == null) {
                            liveCommentFragment = LiveCommentFragment.newInstance(liveId, newsId);
                        }
                        return liveCommentFragment;
                    default:
                        return null;
                }

            }
        };
        liveContentVP.setAdapter(pagerAdapter);
        // Keeps the radio tabs and the indicator in step with the pager, whether the page changed
        // by swipe or by a tab click.
        liveContentVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        liveBroadcast.setChecked(true);
                        // The indicator's left margin is the page index times its own width, which
                        // places it under each equal-width tab. For example, with a width of
                        // 120px, index 2 gives a margin of 240px.
                        RelativeLayout.LayoutParams broadcastParams = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                        broadcastParams.leftMargin = 0;
                        indicatorVP.setLayoutParams(broadcastParams);
                        break;
                    case 1:
                        liveIntro.setChecked(true);
                        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                        lp1.leftMargin = indicatorVP.getWidth();
                        indicatorVP.setLayoutParams(lp1);
                        break;
                    case 2:
                        liveComment.setChecked(true);
                        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                        lp2.leftMargin = indicatorVP.getWidth() * 2;
                        indicatorVP.setLayoutParams(lp2);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                // Moves the indicator smoothly during a drag. For example, position 0 at offset
                // 0.5 with a width of 120px gives a margin of 60px.
                layoutParams.leftMargin = (int) ((position + positionOffset) * indicatorVP.getWidth());
                indicatorVP.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Stores the data without touching any view. A null value is ignored, so the earlier data
     * stays.
     */
    public void setData(ImgTextLive imgTextLive) {
        if (imgTextLive == null) {
            return;
        }
        this.imgTextLive = imgTextLive;
    }

    public void showContent(ImgTextLive imgTextLive) {
        if (imgTextLive == null) {
            return;
        }
        this.imgTextLive = imgTextLive;
        // Keeps only the text before the first space, for example dropping a time part that
        // follows the day part.
        if (!TextUtils.isEmpty(imgTextLive.getN_addtime())) {
            String[] strings = TextUtils.split(imgTextLive.getN_addtime(), " ");
            news_date.setText(strings[0]);
        } else {
            news_date.setText("");
        }
        top_live_rate.setText(imgTextLive.getClick_qty());
        // The literal string "null" is treated like a missing URL.
        if (TextUtils.isEmpty(imgTextLive.getN_head_img()) || "null".equals(imgTextLive.getN_head_img())) {
            if ((headImageLayout.getVisibility() == View.VISIBLE)) {
                headImageLayout.setVisibility(View.GONE);
            }
            // These static fields are shared by every DoctorFangScrollLayout. Setting them makes
            // the scroll layout treat the top view as zero-height and already hidden.
            DoctorFangScrollLayout.mTopViewHeight = 0;
            DoctorFangScrollLayout.isTopHidden = true;
            hideHeadImage();
        } else {
            showHeadImage();
            headImage.setImageUrl(imgTextLive.getN_head_img());


        }
        // Runs after imgTextLive is assigned, since setLiveStateEnd reads it and may close this
        // page for a video live.
        setLiveStateEnd(imgTextLive.getN_status());
        bottomBar.setNewsId(newsId, liveId);
        bottomBar.setOnCommentSuccessListener(commentListener);
        bottomBar.showEvent("", imgTextLive.getFbs_tel());
        // The broadcast tab's label depends on the isWh2018 flag.
        liveBroadcast.setText(NewsUtils.isWh2018Boolean(imgTextLive.getIsWh2018()) ? R.string.live_rolling_text : R.string.live_broadcast);
        // Only the value "1" enables comments. Any other value, including null, hides the comment
        // button and the tab and leaves two pages.
        if ("1".equals(imgTextLive.getN_comment_show())) {
            bottomBar.showCommentButton();
            if (imgTextLive.getN_comment_list() != null && imgTextLive.getN_comment_list().size() > 0) {
                liveComment.setVisibility(View.VISIBLE);
                commentDivider.setVisibility(View.VISIBLE);
                // For example, 5 comments give "评论(5条)", and 1200 give "评论(999+条)".
                int count = imgTextLive.getN_comment_list().size();
                String msg = "评论";
                if (count > 999) {
                    msg += "(999+条)";
                } else {
                    msg += "(" + count + "条)";
                }
                SpannableString spannableString = new SpannableString(msg);
                // Starts at index 2, just after the two-character label, so only the count part is
                // drawn at 11dp.
                spannableString.setSpan(new AbsoluteSizeSpan(Density.dip2px(this, 11)), 2, msg.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                liveComment.setText(spannableString);
            }

            // Notifies the adapter only when the count actually changes, which avoids rebuilding
            // the pages on each reload.
            if (pageCount != 3) {
                pageCount = 3;
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            bottomBar.hideCommentButton();
            liveComment.setVisibility(View.GONE);
            commentDivider.setVisibility(View.GONE);
            if (pageCount != 2) {
                pageCount = 2;
                pagerAdapter.notifyDataSetChanged();
            }
        }
        // Sent last, so the intro fragment gets the data after the tabs and the page count are
        // settled.
        if (loadListener != null) {
            loadListener.onLoadFinish(imgTextLive);
        }
    }

    public void hideHeadImage() {
        if (headImage.getVisibility() == View.VISIBLE) {
            headImage.setVisibility(View.GONE);
        }
    }

    /**
     * Both the image and its container must be visible; showContent may have hidden the container
     * for an earlier item with no image.
     */
    public void showHeadImage() {
        if (headImage.getVisibility() == View.GONE) {
            headImage.setVisibility(View.VISIBLE);
        }
        if (headImageLayout.getVisibility() == View.GONE) {
            headImageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 0 is not started, 1 is ongoing and shown with its own background, 2 is ended, and any
     * other value also shows ended. It then reads imgTextLive, so the data must already be set.
     */
    public void setLiveStateEnd(int state) {
        switch (state) {
            case 0:
                liveStateTxt.setText(R.string.live_state_not_start);
                liveStateTxt.setSelected(false);
                break;
            case 1:
                liveStateTxt.setText(R.string.live_state_ongoing);
                liveStateTxt.setBackgroundResource(R.drawable.btn_orgtel);
                liveStateTxt.setSelected(false);
                break;
            case 2:
                liveStateTxt.setText(R.string.live_state_end);
                liveStateTxt.setSelected(false);
                break;
            default:
                liveStateTxt.setText(R.string.live_state_end);
                liveStateTxt.setSelected(false);
                break;
        }
        // A show-click value of 0 hides the click count. The count is not made visible again here
        // for other values.
        if (imgTextLive.getN_showclick() == 0) {
            top_live_rate.setVisibility(View.GONE);
        }
        // A live with a video opens VideoTextLiveDetailActivity with the same ids instead. This
        // page finishes first, and the SINGLE_TOP flag reuses that page if it is already on top.
        if (!StringUtils.isEmpty(imgTextLive.getN_m_video())) {
            finish();
            Intent intent = new Intent(this, VideoTextLiveDetailActivity.class);
            intent.putExtra("intent_id", newsId);
            intent.putExtra("live_id", liveId);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Shares one broadcast entry. It does nothing unless the data, the view and the list exist and
     * the position is within range. Image tags are stripped and the HTML is turned into plain
     * text, with padding spaces added after the title and the content.
     */
    public void shareLiveItem(ImgTextLive imgTextLive, View view, int position) {
        if (imgTextLive != null && view != null && imgTextLive.getN_list() != null
                && position >= 0 && position < imgTextLive.getN_list().size()) {
            String content = TextUtils.isEmpty(imgTextLive.getN_list().get(position).getContent()) ? ""
                    : imgTextLive.getN_list().get(position).getContent();
            content = CommunityUtils.filterImgTagFromHtml(content);
            content = Html.fromHtml(content).toString();
            ShareOperation.shareLive(this, findViewById(android.R.id.content)
                    , (TextUtils.isEmpty(imgTextLive.getN_title()) ? "" : imgTextLive.getN_title()) + "  ",
                    content + "   ",
                    TextUtils.isEmpty(share_thumb_pic) ? "http://share.example/images/ic_share_new.png" : share_thumb_pic,
                    view,
                    null,
                    "news",
                    newsId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Also runs when setLiveStateEnd switches to the video page, so IMUtils.exit is called on that
     * path too.
     */
    @Override
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }



    @Override
    public AnimBean getStartAnim() {
        // Slides in from the right while the previous page stays fixed; getFinishAnim reverses
        // this.
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }


    /**
     * The bottom bar gets the first chance at Back. The page closes only when the bar reports it
     * did not handle the key.
     */
    @Override
    public void onBackPressed() {
        if (bottomBar != null && bottomBar.processBackKeyDown()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Back always clears the reply-to floor. This is also reached from the input box's key
     * listener, and the event still goes on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && bottomBar != null) {
            bottomBar.setFloorIdInfo("", "");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Implemented by the intro fragment, which receives each ImgTextLive passed to showContent.
     */
    public interface OnLoadFinishListener {
        void onLoadFinish(ImgTextLive imgTextLive);
    }

    /**
     * Called after AddCommentTask reports success, both from this page and through the bottom
     * bar's own comment flow.
     */
    public interface OnCommentSuccessListener {
        void onCommentSuccess();
    }

    /**
     * Exposes the comment tab button, whose label and visibility showContent updates.
     */
    public RadioButton getLiveComment() {
        return liveComment;
    }
}
