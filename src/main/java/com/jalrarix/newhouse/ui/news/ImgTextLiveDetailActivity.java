/*
 * Shows one image-and-text live event as a header, a status badge and a pager of broadcast, intro
 * and optional comment pages, with comment input and sharing. initView binds the views and must
 * run before initData, which reads the intent extras and attaches the pager adapter to the pager
 * that initView found. showContent then fills the header, badge and bottom bar from an ImgTextLive
 * model and sets the page count to 2 or 3. The pager and the radio group drive each other so that
 * the tab, the indicator and the page stay in step. A live with a video closes this screen and
 * opens the video live screen instead.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.ImgTextLive;
import com.jalrarix.newhouse.model.ImgTextLiveContent;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.task.AddCommentTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.news.view.DoctorFangScrollLayout;
import com.jalrarix.newhouse.ui.news.view.NewsBottomToolbarView;
import com.jalrarix.newhouse.ui.publish.selloffer.image.Density;

public class ImgTextLiveDetailActivity extends BaseCommonActivity {
    private HeadNavigateView headView;
    private NewsBottomToolbarView bottomBar;

    private EditText inputEditText;
    private View cancelComment;
    private View publishComment;

    private static final String TAG = "ImgTextLiveDetailActivity";

    private static final boolean DEBUG = false;

    private InputMethodManager imm;

    /**
     * Intent extra keys read in initData; INTENT_ID feeds newsId, which the comment task, the
     * bottom bar, sharing and analytics use.
     */
    public final static String INTENT_ID = "id";

    public final static String INTENT_LIVE_ID = "live_id";

    public static final String INTENT_SHARE_THUMB_PIC = "share_thumb_pic";

    private ViewPager liveContentVP;
    private FragmentPagerAdapter pagerAdapter;

    private String newsId;
    private String newsType;
    private String liveId;
    private TextView news_date;
    private HouseDraweeView headImage;
    private TextView top_live_rate;
    private FrameLayout headImageLayout;
    private ImgTextLive imgTextLive;
    /**
     * May be set before or after the bottom bar exists; showContent hands it to the bar again each
     * time it runs.
     */
    private OnCommentSuccessListener commentListener;
    String share_thumb_pic;
    private View commentInputLayout;

    private View commentDivider;
    private RadioButton liveBroadcast, liveIntro, liveComment;
    private RadioGroup fragmentTypeGroup;
    private View indicatorVP;

    /**
     * Number of pager pages: 3 with the comment tab, 2 without it. showContent switches between
     * the two values.
     */
    private int pageCount = 3;
    /**
     * Fragments are cached in fields so the adapter hands back the same instance each time it asks
     * for a page.
     */
    private LiveCommentFragment liveCommentFragment;

    private LiveContentFragment liveContentFragment;

    private LiveIntroFragment liveIntroFragment;
    /**
     * Set only when the adapter first builds the intro fragment, so showContent notifies no one
     * until the intro page has been created.
     */
    private OnLoadFinishListener loadListener;
    private TextView liveStateTxt;

    /**
     * Stores the listener and also forwards it to the bottom bar once initView has found the bar.
     */
    public void setOnCommentSuccessListener(OnCommentSuccessListener listener) {
        this.commentListener = listener;

        if (bottomBar != null) {
            bottomBar.setOnCommentSuccessListener(listener);
        }
    }

    public interface OnCommentSuccessListener {
        public void onCommentSuccess();
    }

    public interface OnLoadFinishListener {

        public void onLoadFinish(ImgTextLive imgTextLive);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.live_detail_layout);
    }

    @Override
    protected void initView() {
        // Kept for hideKeywordInput and showKeywordInput, which both need the input method
        // service.
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bottomBar = (NewsBottomToolbarView) findViewById(R.id.bottom_event_layout);
        commentInputLayout = findViewById(R.id.comment_input_layout);
        cancelComment = findViewById(R.id.cancel_comment);
        publishComment = findViewById(R.id.publish_comment);
        top_live_rate = (TextView) findViewById(R.id.top_live_rate);

        inputEditText = (EditText) findViewById(R.id.input);
        // The Go action is matched in the editor action listener below to send the comment.
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus closes the comment input. This also runs when hideKeywordInput
                // moves focus to the cancel button, and cancelComment then returns early because
                // the layout is already gone.
                if (!hasFocus) {
                    cancelComment();
                }
            }

        });
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    publishComment();
                    // Consumed, so that the editor does not send the Go action's Enter key
                    // through here again. Both IME_ACTION_GO and a hardware Enter key send the
                    // comment.
                    return true;
                }
                return false;
            }
        });
        inputEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key-down events are passed to the activity's onKeyDown without being consumed,
                // so Back from the field also clears the bottom bar's floor info.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The return value is ignored and false is returned, so the field still
                    // handles the key itself.
                    ImgTextLiveDetailActivity.this.onKeyDown(keyCode, event);
                }
                return false;
            }
        });
        cancelComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelComment();
            }
        });
        publishComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                publishComment();
            }
        });
        liveStateTxt = (TextView) findViewById(R.id.tv_live_state);
        liveContentVP = (ViewPager) findViewById(R.id.id_doctorfangcrolllayout_viewpager);
        indicatorVP = findViewById(R.id.viewpager_indicator);
        liveBroadcast = (RadioButton) findViewById(R.id.bt_live_broadcast);
        liveComment = (RadioButton) findViewById(R.id.bt_live_comment);
        commentDivider = findViewById(R.id.comment_divider);
        liveIntro = (RadioButton) findViewById(R.id.bt_live_intro);
        fragmentTypeGroup = (RadioGroup) findViewById(R.id.rg_live_frament_type);
        fragmentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch moves the pager only if it is not already on that page. A tab
                // checked by onPageSelected therefore does not move the pager again, so the two
                // listeners do not loop.
                if (checkedId == R.id.bt_live_broadcast) {
                    if (liveContentVP.getCurrentItem() != 0) {
                        liveContentVP.setCurrentItem(0, true);
                    }
                } else if (checkedId == R.id.bt_live_intro) {
                    if (liveContentVP.getCurrentItem() != 1) {
                        liveContentVP.setCurrentItem(1, true);
                    }
                } else if (checkedId == R.id.bt_live_comment) {
                    if (liveContentVP.getCurrentItem() != 2) {
                        liveContentVP.setCurrentItem(2, true);
                    }
                }

            }
        });

        news_date = (TextView) findViewById(R.id.news_date);

        headImage = (HouseDraweeView) findViewById(R.id.live_detail_image);
        headImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the model stored by setData or showContent. If the third-party link is
                // empty the tap does nothing. Otherwise the link opens in UrlGetActivity with
                // sharing and the toolbar turned off and back navigation allowed.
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
        // The header image starts hidden and is only shown once showContent gets a usable image
        // URL.
        hideHeadImage();
    }

    /**
     * Returns early when the layout is missing or already gone, so repeated calls from the focus
     * listener and the cancel button do nothing.
     */
    private void cancelComment() {
        if (commentInputLayout == null || commentInputLayout.getVisibility() == View.GONE) {
            return;
        }
        // The layout is hidden before the keyboard is hidden. Moving focus inside hideKeywordInput
        // calls this method again, and the GONE check stops it there.
        commentInputLayout.setVisibility(View.GONE);
        hideKeywordInput();
    }

    private void publishComment() {
        String content = inputEditText.getText().toString();
        // Text that is empty or only whitespace shows the hint toast and sends nothing.
        if (TextUtils.isEmpty(content) || "".equals(content.trim())) {
            ActivityUtil.showToast(ImgTextLiveDetailActivity.this, R.string.text_input_comment_hint);
        } else {
            // The comment is posted against newsId. On success the text is cleared, the input is
            // hidden and any registered listener is told.
            AddCommentTask task = new AddCommentTask(ImgTextLiveDetailActivity.this, newsId, content,
                    new AddCommentTask.CommentCallback() {
                        @Override
                        public void onSuccess() {
                            inputEditText.setText("");
                            commentInputLayout.setVisibility(View.GONE);
                            if (commentListener != null) {
                                commentListener.onCommentSuccess();
                            }
                        }
                    });
            task.execute();
        }
    }

    /**
     * The floor id and parent ids select what the bottom bar's comment replies to.
     * hideKeywordInput and a Back key reset them to empty strings.
     */
    public void showCommentView(String floor_id, String parentIds) {
        bottomBar.setFloorIdInfo(floor_id, parentIds);
        bottomBar.showCommentView();
    }

    private void hideKeywordInput() {
        bottomBar.setFloorIdInfo("", "");
        // Moves focus away from the input so it loses focus before the keyboard is hidden.
        cancelComment.requestFocus();
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showKeywordInput() {
        // Focus is requested first because the soft input is shown for the focused field.
        inputEditText.requestFocus();
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void pageResume() {
        // The analytics context is "type-id" only when both values are non-empty, otherwise null.
        // The shared page counter is passed and then incremented.
        String context = null;
        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(newsId)) {
            context = newsType + "-" + newsId;
        }
        AnalyticsAgent.onActivityResume(ImgTextLiveDetailActivity.this, context, BaseApplication.pageNation++);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initData() {
        newsId = getIntent().getStringExtra(INTENT_ID);
        // The news type is read with the literal key "NewsType", not one of the INTENT_ constants.
        newsType = getIntent().getStringExtra("NewsType");
        liveId = getIntent().getStringExtra(INTENT_LIVE_ID);
        share_thumb_pic = getIntent().getStringExtra(INTENT_SHARE_THUMB_PIC);
        // The page order is 0 broadcast, 1 intro, 2 comments, the same order the radio group
        // listener uses.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: {
                        if (liveContentFragment == null)
                            liveContentFragment = LiveContentFragment.newInstance(liveId, newsId);
                        return liveContentFragment;
                    }
                    case 1:
                        if (liveIntroFragment == null) {
                            // The intro fragment starts with empty intro text. It becomes
                            // loadListener, so showContent passes it the loaded model.
                            String intro = "";
                            liveIntroFragment = LiveIntroFragment.newInstance(liveId, newsId, intro);
                            loadListener = liveIntroFragment;
                        }
                        return liveIntroFragment;
                    case 2:
                        if (liveCommentFragment == null)
                            liveCommentFragment = LiveCommentFragment.newInstance(liveId, newsId, liveComment);
                        return liveCommentFragment;
                    default:
                        // Only reached for positions past 2, which getCount never allows.
                        return null;
                }
            }
        };
        liveContentVP.setAdapter(pagerAdapter);
        liveContentVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0: {
                        // Checking the tab here fires the radio group listener, which sees the
                        // pager already on this page and leaves it alone.
                        liveBroadcast.setChecked(true);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorVP
                                .getLayoutParams();
                        // The indicator is one tab wide, so page n puts its left margin at n times
                        // its own width.
                        params.leftMargin = 0;
                        indicatorVP.setLayoutParams(params);
                    }
                        break;
                    case 1: {
                        liveIntro.setChecked(true);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorVP
                                .getLayoutParams();
                        params.leftMargin = indicatorVP.getWidth();
                        indicatorVP.setLayoutParams(params);
                    }

                        break;
                    case 2: {
                        liveComment.setChecked(true);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorVP
                                .getLayoutParams();
                        params.leftMargin = indicatorVP.getWidth() * 2;
                        indicatorVP.setLayoutParams(params);
                    }

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                // The indicator follows the swipe. For example, at position 1 with offset 0.5 and
                // a width of 120 px the margin is (1 + 0.5) × 120 = 180 px.
                params.leftMargin = (int) ((position + positionOffset) * indicatorVP.getWidth());
                indicatorVP.setLayoutParams(params);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Stores a non-null model without touching any view. A null argument keeps the previous model.
     */
    public void setData(ImgTextLive imgTextLive) {
        if (imgTextLive != null) {
            this.imgTextLive = imgTextLive;
        }
    }

    /**
     * Does nothing for null. Otherwise it fills every header and bottom-bar view from the model
     * and ends by notifying loadListener if one is set.
     */
    public void showContent(ImgTextLive imgTextLive) {
        if (imgTextLive != null) {

            this.imgTextLive = imgTextLive;
            if (!TextUtils.isEmpty(imgTextLive.getN_addtime())) {
                // Only the text before the first space is shown. A value with no space is shown
                // whole.
                String date_time[] = TextUtils.split(imgTextLive.getN_addtime(), " ");
                String date = date_time[0];
                news_date.setText(date);
            } else {
                news_date.setText("");
            }
            top_live_rate.setText(imgTextLive.getClick_qty());
            // The literal string "null" is treated the same as an empty image URL.
            if (!TextUtils.isEmpty(imgTextLive.getN_head_img()) && !"null".equals(imgTextLive.getN_head_img())) {
                showHeadImage();
                headImage.setImageUrl(imgTextLive.getN_head_img());
            } else {// 隐藏头图区域
                if (headImageLayout.getVisibility() == View.VISIBLE) {
                    headImageLayout.setVisibility(View.GONE);
                }
                // These static fields are shared with DoctorFangScrollLayout. Zero height and the
                // hidden flag make the scroll layout behave as if there is no header view.
                DoctorFangScrollLayout.mTopViewHeight = 0;
                DoctorFangScrollLayout.isTopHidden = true;
                hideHeadImage();
            }
            // 未开始=0 ; 直播中= 1; 已结束= 2 ;
            setLiveStateEnd(imgTextLive.getN_status());
            bottomBar.setNewsId(newsId, liveId);
            bottomBar.setOnCommentSuccessListener(commentListener);
            bottomBar.showEvent("", imgTextLive.getFbs_tel());

            bottomBar.setShareLiveContent(imgTextLive.getN_title(), share_thumb_pic, imgTextLive.getN_id(), newsId,
                    newsType);
            if ("1".equals(imgTextLive.getN_comment_show())) {// 0为不评论，1为评论
                bottomBar.showCommentButton();
                if (imgTextLive.getN_comment_list() != null && imgTextLive.getN_comment_list().size() > 0) {
                    liveComment.setVisibility(View.VISIBLE);
                    commentDivider.setVisibility(View.VISIBLE);
                    // For example, 5 comments give "评论(5条)", six characters. The span from index 2
                    // to the end covers "(5条)" at 11 dip. Above 999 the label is capped at "999+".
                    int commentSize = imgTextLive.getN_comment_list().size();
                    String content = null;
                    if (commentSize > 999) {
                        content = "评论(999+条)";
                    } else {
                        content = "评论(" + commentSize + "条)";
                    }
                    SpannableString ss = new SpannableString(content);
                    ss.setSpan(new AbsoluteSizeSpan(Density.dip2px(this, 11)), 2, content.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    liveComment.setText(ss);
                }
                // The adapter is only notified when the page count really changes, so repeated
                // showContent calls do not rebuild the pager.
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
            // Runs after the bottom bar and tabs are set up, so the intro page gets the same model
            // that was just shown.
            if (loadListener != null) {
                loadListener.onLoadFinish(imgTextLive);
            }

        }
    }

    /**
     * Hides only the image view. The surrounding layout stays as it is, and showContent hides it
     * separately when there is no image.
     */
    public void hideHeadImage() {
        if (headImage.getVisibility() == View.VISIBLE) {
            headImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows both the image and its container frame, since either may have been hidden before.
     */
    public void showHeadImage() {
        if (headImage.getVisibility() == View.GONE) {
            headImage.setVisibility(View.VISIBLE);
        }
        if (headImageLayout.getVisibility() == View.GONE) {
            headImageLayout.setVisibility(View.VISIBLE);
        }
    }

    // 未开始0 ; 直播中 1; 已结束 2 ;
    public void setLiveStateEnd(int n_status) {
        // Only the ongoing state sets a background drawable; the other branches do not change the
        // background. Any unknown status shows the same text as the ended state.
        switch (n_status) {
            case 0:// 未直播
                liveStateTxt.setText(R.string.live_state_not_start);
                liveStateTxt.setSelected(false);
                break;

            case 1:// 直播中
                liveStateTxt.setText(R.string.live_state_ongoing);
                liveStateTxt.setBackgroundResource(R.drawable.btn_orgtel);
                liveStateTxt.setSelected(false);
                break;

            case 2:// 已结束
                liveStateTxt.setText(R.string.live_state_end);
                liveStateTxt.setSelected(false);
                break;
            default:
                liveStateTxt.setText(R.string.live_state_end);
                liveStateTxt.setSelected(false);
                break;
        }
        // Needs imgTextLive to be set already; showContent stores it before calling here. A value
        // of 0 hides the view count, and other values leave its visibility unchanged.
        if (imgTextLive.getN_showclick() == 0) {
            top_live_rate.setVisibility(View.GONE);
        }
        // A live with video is shown in the video live page instead
        if (!StringUtils.isEmpty(imgTextLive.getN_m_video())) {
            // This screen closes before the video screen starts. Because finish is overridden,
            // IMUtils.exit also runs here.
            finish();
            Intent intentImg = new Intent(ImgTextLiveDetailActivity.this, VideoTextLiveDetailActivity.class);
            intentImg.putExtra(INTENT_ID, newsId);
            intentImg.putExtra(ImgTextLiveDetailActivity.INTENT_LIVE_ID, liveId);
            intentImg.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentImg);
        }
    }

    /**
     * Nothing is shared when the current city is virtual according to AppMethods.isVirtual.
     * Otherwise the live title is shared with the share thumbnail and the given button view.
     */
    public void shareAllContent(ImgTextLive imgTextLive, View btn_share_tuwen_waplink) {
        View rootView = findViewById(android.R.id.content);
        if (!AppMethods.isVirtual(((NewHouseApplication) mApplication).cityManager.getCity())) {
            ShareOperation.shareLive(ImgTextLiveDetailActivity.this, rootView, "房产资讯  ", imgTextLive.getN_title()
                    + "   ", share_thumb_pic, btn_share_tuwen_waplink, null, "news", newsId);
        }
    }

    /**
     * Returns on a null model or view. The item at index must exist in the model's list and be an
     * ImgTextLiveContent. Its HTML content is turned into plain text before sharing.
     */
    public void shareLiveItem(ImgTextLive imgTextLive, View view, int index) {
        if (imgTextLive == null || view == null) {
            return;
        }
        View rootView = findViewById(android.R.id.content);
        if (!AppMethods.isVirtual(((NewHouseApplication) mApplication).cityManager.getCity())) {
            ShareOperation.shareLive(ImgTextLiveDetailActivity.this, rootView, "房产资讯  ",
                    Html.fromHtml(((ImgTextLiveContent) imgTextLive.getN_list().get(index)).getContent()).toString()
                            + "   ", share_thumb_pic, view,
                    null, "news", newsId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, both from the back button in the header and from the redirect
        // to the video screen.
        IMUtils.exit(this);
    }

    @Override
    public AnimBean getStartAnim() {
        // Opening slides in from the right, and closing slides out to the right over a fixed
        // backdrop.
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // If the bottom bar reports that it handled Back, the activity stays open.
        if (bottomBar != null && bottomBar.processBackKeyDown()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && bottomBar != null) {
            // Any Back key, including one forwarded from the input field, clears the reply target
            // before normal handling.
            bottomBar.setFloorIdInfo("", "");
        }
        return super.onKeyDown(keyCode, event);
    }
}
