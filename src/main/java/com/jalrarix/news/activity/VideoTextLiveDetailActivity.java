/*
 * Shows a live news item whose header is a video played in a WebView, with three swipeable pages
 * below it (broadcast, intro, comments) that stay in step with a radio group and a sliding
 * indicator. initView finds and wires the views, and initData reads the ids from the intent and
 * builds the pager. showContent then fills the header, the bottom bar and the comments tab from
 * the loaded ImgTextLive. It calls setLiveStateEnd, which decides whether the video is shown and
 * calls playVideo; that loads the stream once, or reopens the item in the image-text screen when
 * there is no video. Fullscreen video moves the WebView's custom view into its own container and
 * hides headView, and onPause and the back key treat a GONE headView as meaning fullscreen.
 */
package com.jalrarix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.model.ImgTextLive;
import com.jalrarix.newhouse.model.ImgTextLiveContent;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.news.task.AddCommentTask;
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.library.tool.NetWorkUtil;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.news.view.NewsBottomToolbarView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.news.fragment.LiveCommentFragment;
import com.jalrarix.news.fragment.LiveIntroFragment;
import com.jalrarix.news.fragment.VideoLiveContentFragment;

/**
 * Opened through this router path. It overrides the image-text live screen's hooks so that the
 * same live data drives a video header instead.
 */
@Route(path = "/news/videoTextLiveDetail")
public class VideoTextLiveDetailActivity extends ImgTextLiveDetailActivity {
	/**
	 * Extra keys that initData reads. playVideo passes the same "id" and "live_id" literals on
	 * when it reopens the image-text screen.
	 */
	public static final String INTENT_ID = "id";
    public static final String INTENT_LIVE_ID = "live_id";
    public static final String INTENT_LIVE_RATE = "live_rate";
    private static final String TAG = ImgTextLiveDetailActivity.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Extra key for the thumbnail picture that initData copies into share_thumb_pic, which both
     * share methods and the bottom bar's share content use.
     */
    public static final String INTENT_SHARE_THUMB_PIC = "share_thumb_pic";
    /**
     * The latest non-null live data. setLiveStateEnd and playVideo dereference it, so they depend
     * on showContent or setData having stored it first.
     */
    private ImgTextLive imgTextLive;
    private String newsId;
    private String liveId;

    private HouseDraweeView headImage;
    private FrameLayout headImageLayout;
    private TextView top_live_rate;
    private CheckBox btLiveShow;

    private ViewPager liveContentVP;
    private VideoLiveContentFragment liveContentFragment;
    private LiveIntroFragment liveIntroFragment;
    private FragmentPagerAdapter pagerAdapter;
    private RadioButton liveBroadcast;
    private RadioButton liveComment;
    private RadioButton liveIntro;
    private RadioGroup fragmentTypeGroup;
    private LiveCommentFragment liveCommentFragment;
    private View commentDivider;
    private NewsBottomToolbarView bottomBar;
    private View commentInputLayout;
    private View cancelComment;
    private View publishComment;
    private InputMethodManager imm;
    private EditText inputEditText;
    /**
     * Set to the intro fragment when the pager first creates it, and notified at the end of
     * showContent, so only an already created intro page receives the loaded data.
     */
    private OnLoadFinishListener loadListener;
    private OnCommentSuccessListener commentListener;
    private TextView liveStateTxt;
    private View indicatorVP;
    String share_thumb_pic;
    private String newsType;
    private TextView news_date;
    private WebView webview;
    /**
     * Holds the WebView's fullscreen custom view. mContentView is looked up by the same id as
     * headImageLayout, so both fields refer to the same top layout.
     */
    private RelativeLayout mFullscreenContainer;
    private FrameLayout mContentView;
    /**
     * Non-null only while a fullscreen video view is attached. It makes a second show request get
     * turned away, and a hide without one only restores visibility.
     */
    private View mCustomView = null;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Besides the back button it carries, its GONE visibility is the fullscreen marker that
     * onPause and dispatchKeyEvent check.
     */
    private HeadNavigateView headView;
    /**
     * Forwards the listener straight away when bottomBar already exists, since this may run before
     * initView. showContent forwards the stored listener again once data arrives.
     */
    @Override
    public void setOnCommentSuccessListener(OnCommentSuccessListener listener) {
        commentListener = listener;
        if (bottomBar != null)
            bottomBar.setOnCommentSuccessListener(listener);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.live_detail_layout_video);
    }

    @Override
    protected void initView() {
        // initData later uses liveContentVP and indicatorVP, which are found here, so it relies on
        // this method having run first.
        imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        headView =(HeadNavigateView ) findViewById(R.id.head_view);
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
        inputEditText = (EditText) findViewById(R.id.input);
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
        // When the input loses focus, the comment panel and keyboard are put away.
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    cancelComment();
                }
            }
        });
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the Go action or the Enter key's down, and consumes it so that the editor
                // does not send the Enter key of the Go action through here again. Otherwise
                // returning false lets the editor go on with its default handling.
                if (actionId == EditorInfo.IME_ACTION_GO || (event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN)) {//如果是发送事件
                    publishComment();
                    return true;
                }
                return false;
            }
        });
        // Key events on the input go through onKeyDown, which returns false for back, so this
        // listener never consumes the back key.
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyDown(keyCode,event);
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
        top_live_rate = (TextView) findViewById(R.id.top_live_rate);
        liveContentVP = (ViewPager) findViewById(R.id.id_doctorfangcrolllayout_viewpager);
        indicatorVP = findViewById(R.id.viewpager_indicator);
        liveBroadcast = (RadioButton) findViewById(R.id.bt_live_broadcast);
        liveComment = (RadioButton) findViewById(R.id.bt_live_comment);
        commentDivider = findViewById(R.id.comment_divider);
        liveIntro = (RadioButton) findViewById(R.id.bt_live_intro);
        fragmentTypeGroup = (RadioGroup) findViewById(R.id.rg_live_frament_type);
        // Maps each radio button to its pager page. The current-item checks matter because
        // onPageSelected checks the radio, which fires this listener again; without them the pager
        // would be asked to move to a page it is already on.
        fragmentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.bt_live_broadcast) {

                    if (liveContentVP.getCurrentItem() != 0)
                        liveContentVP.setCurrentItem(0, true);
                } else if (checkedId == R.id.bt_live_intro) {

                    if (liveContentVP.getCurrentItem() != 1)
                        liveContentVP.setCurrentItem(1, true);
                } else if (checkedId == R.id.bt_live_comment) {
                    if (liveContentVP.getCurrentItem() != 2)
                        liveContentVP.setCurrentItem(2, true);
                    // Each time the comments page is selected, it is refreshed with the latest
                    // live data.
                    if (liveCommentFragment != null) {
                        liveCommentFragment.setHeader(imgTextLive);
                    }
                }
            }
        });

        headImage = (HouseDraweeView) findViewById(R.id.live_detail_image);
         headImageLayout = (FrameLayout) findViewById(R.id.id_doctorfangcrolllayout_topview);
        headImage.setStretch(true);
        btLiveShow = (CheckBox) findViewById(R.id.bt_live_show);
        // Checking the box hides the top area and pauses the web video; unchecking it shows the
        // area again.
        btLiveShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    hideHeadImage();

                } else {
                    showHeadImage();
                }
            }
        });
        mFullscreenContainer = (RelativeLayout) findViewById(R.id.fullscreen_custom_content);
        mContentView = (FrameLayout) findViewById(R.id.id_doctorfangcrolllayout_topview);
        webview = (WebView) findViewById(R.id.webview);
        // Mixed-content mode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new MyWebViewClient());
        // Hardware acceleration is requested for the window, since the WebView plays video;
        // getPhoneAndroidSDK returns 0 if it cannot parse the version, which skips this.
        if (getPhoneAndroidSDK() >= 14) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // The video height is 9/16 of the shorter screen side, using integer division. For
        // example, 1080 and 1920 give 1080/16 = 67, and 67 * 9 = 603 px.
        int w= HouseTinkerApplicationLike.getInstance().getScreenWidth();
        int h=HouseTinkerApplicationLike.getInstance().getScreenHeight();
        int screenWidth=Math.min(w, h);
        ViewGroup.LayoutParams layoutParams=webview.getLayoutParams();
        layoutParams.height=screenWidth/16*9;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){

        }else if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
        }
    }
    /**
     * 退出全屏视频，恢复内容界面
     */
    public void myonHideCustomView(){

        // The content is made visible before the null check, so onPause and the back key can call
        // this as a general reset even when no custom view is attached.
        mContentView.setVisibility(View.VISIBLE);
        if (mCustomView == null) {
            return;
        }

        // Detaches the fullscreen view, clears the marker and tells the WebView that its view is
        // hidden. An exception from the callback is printed, not thrown.
        mFullscreenContainer.removeView(mCustomView);
        mFullscreenContainer.setVisibility(View.GONE);
        mCustomView = null;
        mContentView.invalidate();
        try {
            mCustomViewCallback.onCustomViewHidden();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After leaving fullscreen the screen is always put back to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    /**
     * Parses the string form of the SDK level. On a parse failure it returns 0, so every check of
     * ">= 14" in this class is false.
     */
    public static int getPhoneAndroidSDK() {

        int version = 0 ;
        try {
            version = Integer.valueOf(Build.VERSION.SDK) ;
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    class MyWebChromeClient extends WebChromeClient {
        /**
         * The orientation recorded the last time fullscreen was entered. The two-argument
         * onShowCustomView passes it on.
         */
        private int mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * The WebView asks to leave fullscreen, so the content view, the window flags and the
         * header are all restored.
         */
        @Override
        public void onHideCustomView() {
            myonHideCustomView();
            quitFullScreen();
            headView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // 设置当前界面方向为横屏
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Swallows every key on the fullscreen view, so keys such as back reach the
                    // activity's dispatchKeyEvent rather than the video view.
                    return true;
                }
            });
            // Delegates to the three-argument overload with the stored orientation.
            onShowCustomView(view, mOriginalOrientation, callback);
        }

        @Override
        public void onShowCustomView(View view,int orientation, CustomViewCallback callback) {
            if (mCustomView != null) { // 如果已全屏，不处理
                // Reports the new view as hidden at once, so the WebView drops the request while
                // one fullscreen view is already attached.
                callback.onCustomViewHidden();
                return;
            }

            // Below API 14 nothing is attached and the callback is not called.
            if (getPhoneAndroidSDK() >= 14) {
                mFullscreenContainer.addView(view);
                mCustomView = view;
                mCustomViewCallback = callback;
                // The current orientation is saved before landscape is forced.
                mOriginalOrientation = getRequestedOrientation();
                headView.setVisibility(View.GONE);
                mContentView.setVisibility(View.INVISIBLE);
                mFullscreenContainer.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // 隐藏状态栏
               getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                       WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Raises the container above its siblings so the video covers the page.
                mFullscreenContainer.bringToFront();
            }

        }
    }
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returns true, which blocks the navigation, for a null URL or any scheme other than
            // http or https. For example, "tel:123" has the scheme "tel" and is not loaded.
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return true;
            }
            // An http or https link is loaded in this same WebView.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);

        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView together with the activity, matching the pause in onPause.
        webview.onResume();
    }

    private void cancelComment() {
        // The panel and keyboard are put away only while the panel is not already GONE.
        if (commentInputLayout == null || (commentInputLayout.getVisibility() != View.GONE)) {
            commentInputLayout.setVisibility(View.GONE);
            hideKeywordInput();
        }
    }

    private void publishComment() {
        String content = inputEditText.getText().toString();
        // Blank input is rejected with a hint toast. For example, "   " trims to "" and nothing is
        // sent.
        if (TextUtils.isEmpty(content) || "".equals(content.trim())) { //输入评论内容为空
            ActivityUtil.showToast(this, R.string.text_input_comment_hint);
            return;
        }

        // Posts the comment against newsId. On success the input is cleared, the panel hidden and
        // the comment listener told.
        AddCommentTask task = new AddCommentTask(this, newsId, content, new AddCommentTask.CommentCallback() {
            @Override
            public void onSuccess() {
                inputEditText.setText("");
                commentInputLayout.setVisibility(View.GONE);
                if (commentListener != null)
                    commentListener.onCommentSuccess();
            }
        });
        task.execute();

    }

    @Override
    public void showCommentView(String floorId, String name) {
        bottomBar.setFloorIdInfo(floorId, name);
        bottomBar.showCommentView();
    }

    private void hideKeywordInput() {
        // Clears the reply target, then moves focus onto the cancel button so the input loses it
        // before the keyboard is hidden.
        bottomBar.setFloorIdInfo("", "");
        cancelComment.requestFocus();
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showKeywordInput() {
        inputEditText.requestFocus();
        imm.showSoftInput(inputEditText,InputMethodManager.SHOW_IMPLICIT);
    }


    @Override
    protected void pageResume() {
        String contextId = null;
        // The analytics context is "type-id" only when both values are present. For example, type
        // "1" and id "88" give "1-88"; otherwise it is null. pageNation is post-incremented, so
        // each resume reports the next number.
        if(!TextUtils.isEmpty(newsType)&&!TextUtils.isEmpty(newsId)){
            contextId = newsType + "-" + newsId;
        }
        AnalyticsAgent.onActivityResume(this,
                contextId,
                BaseApplicationLike.pageNation++);
    }

    /**
     * The number of pager pages: 3 by default, and 2 after showContent finds comments switched
     * off, which drops the comments page.
     */
    private int pageCount = 3;

    @Override
    protected void initData() {
        newsId = getIntent().getStringExtra(INTENT_ID);
        newsType = getIntent().getStringExtra("NewsType");
        liveId = getIntent().getStringExtra(INTENT_LIVE_ID);
        share_thumb_pic = getIntent().getStringExtra(VideoTextLiveDetailActivity.INTENT_SHARE_THUMB_PIC);

        // Creates each fragment lazily and keeps it in a field, so getItem returns the same
        // instance and the other methods can reach it.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Fragment getItem(int position) {

                Fragment f = null;
                switch (position) {
                    case 0:
                        if (liveContentFragment == null) {
                            liveContentFragment = VideoLiveContentFragment.newInstance(liveId, newsId);
                        }
                        f = liveContentFragment;
                        break;
                    case 1:
                        if (liveIntroFragment == null) {
                            String intro = "";
                            // The intro starts empty; the fragment receives the real data later
                            // through onLoadFinish and setHeader.
                            liveIntroFragment = LiveIntroFragment.newInstance(liveId, newsId, intro);
                            loadListener = liveIntroFragment;
                        }

                        f = liveIntroFragment;
                        break;
                    case 2:
                        if (liveCommentFragment == null) {
                            liveCommentFragment = LiveCommentFragment.newInstance(liveId, newsId);
                        }
                        f = liveCommentFragment;
                        break;
                }
                return f;
            }
        };
        liveContentVP.setAdapter(pagerAdapter);
        liveContentVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                // The indicator follows the finger: the margin is (position + offset) times the
                // indicator width. For example, position 1, offset 0.25 and width 240 px give 300
                // px.
                lp.leftMargin = (int) ((position + positionOffset) * indicatorVP.getWidth());
                // On the last tab the indicator is 38 dp wider than its 85 dp base; on the
                // other tabs it is reset to 85 dp.
                if (position == 2) {
                    lp.width = ConvertUtils.dp2px(85) + ConvertUtils.dp2px(38);
                } else {
                    lp.width = ConvertUtils.dp2px(85);
                }
                indicatorVP.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // When a page settles, its radio button is checked and the indicator margin snaps
                // to an exact multiple of its width.
                switch (position) {
                    case 0:

                        liveBroadcast.setChecked(true);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                        lp.leftMargin = 0;
                        indicatorVP.setLayoutParams(lp);
                        break;
                    case 1:
                        liveIntro.setChecked(true);
                        lp = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                        lp.leftMargin = indicatorVP.getWidth();
                        indicatorVP.setLayoutParams(lp);
                        break;
                    case 2:
                        liveComment.setChecked(true);
                        lp = (RelativeLayout.LayoutParams) indicatorVP.getLayoutParams();
                        lp.leftMargin = 2 * indicatorVP.getWidth();
                        indicatorVP.setLayoutParams(lp);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void setData(ImgTextLive imgTextLive) {
        // Only non-null data replaces the stored copy; nothing is drawn here.
        if (imgTextLive != null) {
            this.imgTextLive = imgTextLive;
        }

    }

    @Override
    public void showContent(ImgTextLive imgTextLive) {
        if (imgTextLive != null) {
            this.imgTextLive = imgTextLive;

            // An empty URL and the literal text "null" both count as no image, and the image view
            // is then hidden.
            if (!TextUtils.isEmpty(imgTextLive.getN_head_img()) && !"null".equals(imgTextLive.getN_head_img())) {
                headImage.setImageUrl(imgTextLive.getN_head_img());
            } else {
                headImage.setVisibility(View.GONE);
            }
            // Must come after the field is set, since setLiveStateEnd and playVideo read
            // imgTextLive.
            setLiveStateEnd(imgTextLive.getN_status());
            top_live_rate.setText(imgTextLive.getClick_qty());
            bottomBar.setNewsId(newsId, liveId);
            bottomBar.setOnCommentSuccessListener(commentListener);
            bottomBar.showEvent("", imgTextLive.getFbs_tel());
            bottomBar.setShareLiveContent(imgTextLive.getN_title(),getIntent().getStringExtra("share_thumb_desc"),share_thumb_pic,imgTextLive.getN_id(),newsId,newsType);
            // Comments are enabled only when the flag is exactly "1"; any other value takes the
            // else branch.
            if ("1".equals(imgTextLive.getN_comment_show())) {
                bottomBar.showCommentButton();
                if (imgTextLive.getN_comment_list() != null && imgTextLive.getN_comment_list().size() > 0) {
                    liveComment.setVisibility(View.VISIBLE);
                    String selectTitle;
                    int commentSize = imgTextLive.getN_comment_list().size();
                    // The tab label is capped at 999. For example, 1200 comments give "999+", and
                    // 42 give "42".
                    if (commentSize > 999) {
                        selectTitle = "评论(999+条)";
                    } else {
                        selectTitle = "评论(" + commentSize + "条)";
                    }
                    liveComment.setText(selectTitle);
                }
                // The adapter is notified only when the page count actually changes.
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


            if (loadListener != null) {
                loadListener.onLoadFinish(imgTextLive);
            }
        }
    }

    @Override
    public void hideHeadImage() {
        // Hides the top area and pauses the web video if it is showing, so nothing plays out of
        // sight.
        headImageLayout.setVisibility(View.GONE);
        if(webview.getVisibility()== View.VISIBLE){
            webview.onPause();
        }

    }

    @Override
    public void showHeadImage() {
        // Acts only when the area is hidden. The web video is resumed only if it is visible.
        if (headImageLayout.getVisibility() == View.GONE) {
            headImageLayout.setVisibility(View.VISIBLE);
            if(webview.getVisibility()== View.VISIBLE){
                webview.onResume();
            }
        }
    }

    /**
     * Once-only flags: isPlaying stops the stream from being loaded again, and isReload stops the
     * image-text screen from being opened twice.
     */
    private boolean isPlaying =false;
    private boolean isReload =false;
    @Override
    public void setLiveStateEnd(int state) {
        switch (state) {
            case 0:
                webview.setVisibility(View.GONE);
                top_live_rate.setVisibility(View.VISIBLE);

                break;
            case 1:
                webview.setVisibility(View.VISIBLE);
                top_live_rate.setVisibility(View.GONE);
                break;
            case 2://视频回顾: 没有N_m_video时不显示视频
                if(TextUtils.isEmpty(imgTextLive.getN_m_video())){//判断是否有视频回顾
                    webview.setVisibility(View.GONE);
                    webview.onPause();
                    top_live_rate.setVisibility(View.VISIBLE);
                }else{
                    webview.setVisibility(View.VISIBLE);
                    top_live_rate.setVisibility(View.GONE);
                }
                break;
            default:
                webview.setVisibility(View.GONE);
                top_live_rate.setVisibility(View.VISIBLE);
                break;
        }

        // Passes the current data to whichever pages already exist.
        if (liveIntroFragment != null) {
            liveIntroFragment.setHeader(imgTextLive);
        }
        if (liveCommentFragment != null)
            liveCommentFragment.setHeader(imgTextLive);

        playVideo();
        // A showclick value of 0 hides the counter, whatever the state above chose.
        if (imgTextLive.getN_showclick() == 0) {

            top_live_rate.setVisibility(View.GONE);
        }
    }
    public void playVideo(){
        // Loads the stream only for state 1 or 2, only once, and only with a non-empty URL.
        if((imgTextLive.getN_status()==1 || imgTextLive.getN_status()==2 )&&!isPlaying&&!TextUtils.isEmpty(imgTextLive.getN_m_video())){
            webview.loadUrl(imgTextLive.getN_m_video());
            // Warns with a toast when a network is up but Wi-Fi is not.
            if (NetWorkUtil.IsNetWorkEnable(VideoTextLiveDetailActivity.this)&&  !NetWorkUtil.isWifiAvailable(VideoTextLiveDetailActivity.this)) {
                ToastUtils.showShort("正在使用非Wi-Fi网络");
            }
            isPlaying = true;
        }

        // 没有视频时改用图文直播页面打开
        if(StringUtils.isEmpty(imgTextLive.getN_m_video()) && isReload==false){
            // The flag is set before finishing, so a later setLiveStateEnd call does not launch
            // another screen.
            isReload = true;
            finish();
            Intent restoreIntent = new Intent(VideoTextLiveDetailActivity.this, ImgTextLiveDetailActivity.class);
            restoreIntent.putExtra("id", newsId);
            restoreIntent.putExtra("live_id", liveId);
            // SINGLE_TOP reuses the target if it is already on top of the task.
            restoreIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(restoreIntent);
        }
    }
    public void shareAllContent(ImgTextLive imgTextLive, View target) {
        View rootView = findViewById(android.R.id.content);
        // Sharing is skipped silently when the current city is virtual.
        boolean bIsVirtualCity = AppMethods.isVirtual(CityManager.getInstance().getCity());
        if (bIsVirtualCity) {
            return;
        }
        String title =  "房产资讯"+"  ";
        ShareOperation.shareLive(VideoTextLiveDetailActivity.this, rootView, title, imgTextLive.getN_title()+"   ",share_thumb_pic, target, null,"news",newsId);

    }

    @Override
    public void shareLiveItem(ImgTextLive imgText, View anchor, int position) {

        // A null item or anchor ends the call before anything is shared.
        if (imgText == null || anchor == null) {
            return;
        }
        View rootView = findViewById(android.R.id.content);
        boolean bIsVirtualCity = AppMethods.isVirtual(CityManager.getInstance().getCity());
        if (bIsVirtualCity) {
            return;
        }
        String title =  "房产资讯"+"  ";
        // Html.fromHtml turns the item's markup into plain text, so "<b>Hi</b>" becomes "Hi".
        // position must be a valid index into n_list, and its element must be an
        // ImgTextLiveContent.
        ShareOperation.shareLive(VideoTextLiveDetailActivity.this, rootView, title, Html.fromHtml(((ImgTextLiveContent) imgText.getN_list().get(position)).getContent())+"   ",share_thumb_pic, anchor, null,"news",newsId);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the web video and, if fullscreen is active, leaves it, so the page comes back in
        // its normal layout.
        webview.onPause();

        // 全屏播放时退出全屏
        if (headView.getVisibility() == View.GONE) {
            myonHideCustomView();
            quitFullScreen();
            headView.setVisibility(View.VISIBLE);

        }
    }
    private void quitFullScreen() {
        // Clears FLAG_FULLSCREEN through the window attributes, which brings the status bar back,
        // and also clears LAYOUT_NO_LIMITS.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    @Override
    public void finish() {
        super.finish();
        // Every exit through finish, including playVideo's redirect, also calls IMUtils.exit.
        IMUtils.exit(this);
    }

    @Override
    public AnimBean getStartAnim() {
        // Opens by sliding in from the right and closes by sliding out to the right.
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // The bottom bar gets the first chance to consume back, for example to close its own
        // panel.
        if (bottomBar != null) {
            if (bottomBar.processBackKeyDown()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Back is handled on key up. In fullscreen it leaves fullscreen and restores the header;
        // otherwise the bottom bar may consume it first, else it blanks the WebView so the video
        // stops, then closes the page. Returning true consumes the event, so onBackPressed never
        // sees a back key delivered through here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP){
            // In fullscreen, back only leaves fullscreen, and the page stays open.
            if(headView.getVisibility()==View.GONE){
				myonHideCustomView();
                quitFullScreen();
                headView.setVisibility(View.VISIBLE);

            }else {
                if (bottomBar != null && bottomBar.processBackKeyDown()) {
                    return true;
                }
                webview.loadData("", "text/html; charset=UTF-8", null);
                finish();
                // The reply target is cleared after finishing, so no stale floor id remains on the
                // bar.
                if (bottomBar != null)
                    bottomBar.setFloorIdInfo("", "");
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not consumed on key down. The real handling happens on key up in
        // dispatchKeyEvent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public RadioButton getLiveComment() {
        // Returns the comments tab button, whose text and visibility showContent sets.
        return liveComment;
    }
}
