/*
 * Shows one news article in a scrollable screen. initView wires every section (header,
 * like/dislike, sign-up form, WebView, video, audio, related news, comments and two ad areas),
 * then initData reads the intent extras, starts GetNewsTask and requests both ad slots.
 * GetNewsTask fetches the News, turns listed new-house names in its HTML into in-app links, stores
 * it in the shared news field and calls showContent, which fills the sections; the click handlers,
 * getIndex, the touch listener and the gallery read that field afterwards. Every onResume reloads
 * the comments through GetCommentListTask. Links in the WebView go through
 * shouldOverrideUrlLoading to native screens, the same site or an external app, and the WebView is
 * torn down on a timer after onDestroy.
 */
package com.jalrarix.newhouse.ui.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.anim.AnimBean;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.UrlUtil;
import com.jalrarix.core.view.MonitorableScrollView;
import com.jalrarix.core.view.MonitorableScrollView.OnScrollListener;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.fragment.QuestionnaireFragment;
import com.jalrarix.newhouse.model.ImageInfo;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.newhouse.model.Questionnaire;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.task.FavNewsTask;
import com.jalrarix.newhouse.task.LikeNewsTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.House365JavascriptInterface;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.common.adapter.AdAdapter;
import com.jalrarix.newhouse.ui.common.task.GetAdTask;
import com.jalrarix.newhouse.ui.common.task.GetAdTask.CallBack;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity.OnCommentSuccessListener;
import com.jalrarix.newhouse.ui.news.adapter.ImageAdapter;
import com.jalrarix.newhouse.ui.news.adapter.LiveCommentNewAdapter;
import com.jalrarix.newhouse.ui.news.adapter.NewsRelevantAdapter;
import com.jalrarix.newhouse.ui.news.view.GroupBuyDialog;
import com.jalrarix.newhouse.ui.news.view.TextNewsBottomBar;
import com.jalrarix.newhouse.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.BottomDialog;
import com.jalrarix.newhouse.ui.views.FontRangeBar;
import com.jalrarix.newhouse.ui.views.FontRangeBar.OnFinishListener;
import com.jalrarix.taofang.net.model.Ad;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

public class NewsDetailActivity extends BaseCommonActivity implements OnScrollListener, OnClickListener {
    private static final boolean DEBUG = false;
    /**
     * Intent extra keys read in initData; the id is used for the network fetch, the comment list,
     * analytics and the more-comments screen.
     */
    public static final String INTENT_ID = "id";
    public static final String INTENT_TYPE = "NewsType";
    public static final String INTENT_CHANNEL = "channel";
    public static final String INTENT_SHARE_THUMB_PIC = "share_thumb_pic";
    /**
     * Request code for NewsLPSearchActivity; its result in onActivityResult supplies actId and the
     * building label for the subscription form.
     */
    private static int REQUESTCODE = 101;
    /**
     * Request code for the login screen started by collectNews; a successful result there
     * immediately sends an add-to-favourites request.
     */
    private static int REQUESTCODE_LOGIN = 102;
    private static final String TAG = "NewsDetailActivity";
    /**
     * Created in showContent only when the news carries activity sign-up info.
     */
    private NewsActSignUpController actSignUpController;
    private ViewPagerCustomDuration adViewPager;
    private AdAdapter adAdapter;
    private PageIndicator pageIndicator;
    private View linkedAdLayout;
    private HouseDraweeView adImage;
    private ImageButton adCloseBtn;
    private View botomAdTag;
    private View adTag;
    private View mDiaoChaView;
    private int currY;
    private MonitorableScrollView mScrollView;
    /**
     * Phone number taken from the news in the subscription case; when empty or null, the call
     * button shows a toast instead of dialling.
     */
    private String tel;
    /**
     * Building id returned by NewsLPSearchActivity and sent with the registration; reset to an
     * empty string after a successful submit or a failed type 1 check.
     */
    private String actId;
    /**
     * 2 when the news has activity sign-up info, 1 for free building subscription, left at 0
     * otherwise; chosen in showContent and sent to newsRegOrder.
     */
    private int submitType;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.news_detail_layout);
    }

    /**
     * 在activity销毁的时候释放资源干净
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearHistory();
        // Waiting for ViewConfiguration.getZoomControlsTimeout() lets any zoom controls the
        // WebView showed time out before it is destroyed; the Timer runs destroyWebView off the UI
        // thread, so the WebView calls inside it are posted back with runOnUiThread.
        long timeout = ViewConfiguration.getZoomControlsTimeout();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                destroyWebView();
            }
        }, timeout);
    }

    /**
     * Posted to the UI thread because WebView methods must run there; skipped when the WebView has
     * already been released.
     */
    private void clearHistory() {
        if (webView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            });
        }
    }

    /**
     * 销毁掉webview
     */
    private void destroyWebView() {
        if (webView != null) {
            try {
                // The view is detached from its container before destroy(); any exception in this
                // step, such as a missing parent, is only printed, so teardown is best-effort.
                ViewGroup mWebViewContainer = (ViewGroup) webView.getParent();
                mWebViewContainer.removeView(webView);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the posted runnable because it runs later and the
                        // field may already be cleared; setting it to null makes later
                        // clearHistory and destroyWebView calls do nothing.
                        if (webView != null) {
                            webView.stopLoading();
                            webView.removeAllViews();
                            webView.clearCache(true);
                            webView.destroyDrawingCache();
                            webView.destroy();
                            webView = null;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Comments are reloaded on every resume, including the first one after initData, so coming
        // back from another screen refreshes the preview and the bottom-bar count.
        new GetCommentListTask(this, -1, id).execute();
        relevantNewsAdapter.notifyDataSetChanged();
        // The carousel timer is restarted only while the ad area is visible and its pager has more
        // than one child view; onPause uses the same check to stop it.
        if (linkedAdLayout.getVisibility() == View.VISIBLE && viewPager.getChildCount() > 1) {
            adViewPager.startAutoFlowTimer();
        }

    }

    @Override
    protected void pageResume() {
        // The analytics context is "type-id" only when both parts are known, e.g. "text" and "123"
        // give "text-123"; otherwise it stays null. pageNation is a shared counter bumped once per
        // page resume.
        String contextId = null;
        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(id)) {
            contextId = newsType + "-" + id;
        }

        AnalyticsAgent.onActivityResume(this, contextId, BaseApplication.pageNation++);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (linkedAdLayout.getVisibility() == View.VISIBLE && viewPager.getChildCount() > 1) {
            adViewPager.stopAutoFlowTimer();
        }
    }

    @Override
    public void finish() {
        // IMUtils.exit runs after the normal finish, so every path that closes this screen,
        // including the failure callbacks in the load tasks, goes through it.
        super.finish();
        IMUtils.exit(NewsDetailActivity.this);
    }

    @Override
    protected void initView() {
        // 底部comment
        bottomBar = (TextNewsBottomBar) findViewById(R.id.bottom_event_layout);
        // After the bottom bar posts a comment, the comment list is reloaded so the preview and
        // the count include it.
        bottomBar.setOnCommentSuccessListener(new OnCommentSuccessListener() {
            @Override
            public void onCommentSuccess() {
                new GetCommentListTask(NewsDetailActivity.this, -1, id).execute();
            }
        });
        // 底部赞 踩的layout
        zan_cai_layout = (LinearLayout) findViewById(R.id.zan_cai_layout);
        // 广告图片设置
        adImage = (HouseDraweeView) findViewById(R.id.ad_network_image);
        botomAdTag = findViewById(R.id.bottom_ad_tag);

        adImage.setAspectRatio(9.0f);
        // 广告上面白线视图
        bottomView = findViewById(R.id.bottom_view);
        // 广告关闭按钮
        adCloseBtn = (ImageButton) findViewById(R.id.ad_close);
        // Closing only hides the four banner views for this instance; nothing is stored, so the ad
        // comes back on the next opening of a news page.
        adCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adImage.setVisibility(View.GONE);
                adCloseBtn.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                botomAdTag.setVisibility(View.GONE);
            }
        });

        // 广告点击事件
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onADClick(NewHouseDetailActivity.class.getName(), ((Ad) v.getTag()).getA_id(), "资讯底部横幅广告", id);
                Ad info = (Ad) v.getTag();
                // The Ad comes from the view tag set in getAds. An ad whose extras carry a route
                // type goes through RouteUtils; any other ad is handled by IntentRedirect with the
                // same slot number 25 used to fetch it.
                if (info != null) {
                    // 优先走新路由
                    if (info.getExtras() != null && !TextUtils.isEmpty(info.getExtras().getTFRouteType())) {
                        RouteUtils.routeToFromEncode(NewsDetailActivity.this, info.getExtras().getTFRouteType(), info.getExtras().getTFRouteParm());
                    } else {
                        IntentRedirect.adLink(25, (Ad) v.getTag(), NewsDetailActivity.this);
                    }
                }
            }
        });
        // The banner starts hidden and getAds shows it only when the fetched ad has an image
        // source.
        adImage.setVisibility(View.GONE);
        adCloseBtn.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        botomAdTag.setVisibility(View.GONE);

        head_title = (TextView) findViewById(R.id.title);
        act_type = (TextView) findViewById(R.id.act_type);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.collect).setOnClickListener(this);
        findViewById(R.id.font).setOnClickListener(this);
        titleLayout = (LinearLayout) findViewById(R.id.news_title_layout);
        news_title = (TextView) findViewById(R.id.news_title);
        adTag = (TextView) findViewById(R.id.ad_tag);
        likeNum = (TextView) findViewById(R.id.like);
        likeIcon = (ImageView) findViewById(R.id.img_like);
        unlikeNum = (TextView) findViewById(R.id.unlike);
        unlikeIcon = (ImageView) findViewById(R.id.img_unlike);
        findViewById(R.id.layout_like).setOnClickListener(this);
        findViewById(R.id.layout_unlike).setOnClickListener(this);

        // 报名视图 变量绑定
        regOrderLayout = findViewById(R.id.reg_or_order);
        signUpLayout = findViewById(R.id.act_sign_up);
        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        lpLayout = (LinearLayout) findViewById(R.id.lp_layout);
        nameLayout = (LinearLayout) findViewById(R.id.name_layout);
        lpName = (TextView) findViewById(R.id.lp_name);
        newsName = (TextView) findViewById(R.id.reg_name);
        newsMobile = (TextView) findViewById(R.id.reg_mobile);
        newsEmail = (TextView) findViewById(R.id.reg_email);
        call = (Button) findViewById(R.id.reg_call);
        submit = (Button) findViewById(R.id.reg_submit);
        call.setOnClickListener(this);
        submit.setOnClickListener(this);
        lpLayout.setOnClickListener(this);

        // Limits the name field to 16 width units, counting characters below 128 as one unit and
        // all others as two.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int srclen = 0;
                int i = 0;
                int dstlen = 0;
                int MAX = 16;
                // First measures the text already in the field, stopping as soon as the total
                // passes MAX.
                while (dstlen <= MAX && i < dest.length()) {
                    char charr = dest.charAt(i++);
                    if (charr < 128)
                        dstlen = dstlen + 1;
                    else
                        dstlen = dstlen + 2;
                }
                if (dstlen > MAX) {
                    return dest.subSequence(0, i - 1);
                }

                i = 0;
                // 继续累加已有内容的长度
                srclen = dstlen;
                while (srclen <= MAX && i < source.length()) {
                    char charr = source.charAt(i++);
                    if (charr < 128)
                        srclen = srclen + 1;
                    else
                        srclen = srclen + 2;
                }
                // The character that crossed the limit is dropped. E.g. 15 existing units plus
                // typed "ab": after 'a' the total is 16, after 'b' it is 17, the loop ends with i
                // = 2, i becomes 1 and only "a" is accepted. With one non-ASCII character instead,
                // 15 + 2 = 17 leaves i = 0 and nothing is accepted.
                if (srclen > MAX) {
                    --i;
                    showToast("已达到最大字数限制");
                    return source.subSequence(0, i);
                } else {
                    // Within the limit the whole incoming text is accepted, e.g. 3 existing units
                    // plus two non-ASCII characters gives 7.
                    return source.subSequence(0, i);
                }
            }
        };
        // Only the name field gets the unit limit; mobile and email are not filtered here.
        newsName.setFilters(new InputFilter[]{filter});
        // Each section is set up here with no data; initData later fetches the news and
        // showContent fills them in.
        initWebView();
        initQuickMenuView();
        initVideoView();
        initAudioView();
        initRelevantNewsView();
        initCommentsNewsView();
        initScrollImageView();
        initLinkedScrollAd();
    }

    private void initCommentsNewsView() {
        // Starts hidden; GetCommentListTask shows it once at least one comment exists.
        comments_news_layout = (LinearLayout) findViewById(R.id.comments_news_layout);
        comments_news_layout.setVisibility(View.GONE);
        comments_news_listview = (NoScrollListView) findViewById(R.id.comments_news_listview);
        liveCommentNewAdapter = new LiveCommentNewAdapter(this);
        comments_news_listview.setAdapter(liveCommentNewAdapter);
        // 更多评论
        new_house_act_sign = (Button) findViewById(R.id.new_house_act_sign);
        new_house_act_sign.setVisibility(View.GONE);
        // Shown by showOrHideMoreButton when there are five or more comments; opens the full
        // comment list for this news id.
        new_house_act_sign.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String contextId = newsType + "-" + id;
                AnalyticsAgent.onCustomClick(NewsDetailActivity.this.getClass().getName(), "zxny-pllbrk", null, contextId);

                Intent intent = new Intent(NewsDetailActivity.this, NewsCommentActivty.class);
                intent.putExtra("news_id", id);
                startActivity(intent);
            }
        });

    }

    /**
     * Image width passed to getNewsById, computed in initData in density-independent units.
     */
    private int imgWidth;
    private View scrollImageView;
    private ViewPager viewPager;
    private TextView imageTitleView;

    private void initLinkedScrollAd() {
        linkedAdLayout = findViewById(R.id.viewpager_layout);
        // The carousel height is 0.213 of the screen width, e.g. 1080 px gives 230 px.
        linkedAdLayout.getLayoutParams().height = (int) (mApplication.getScreenWidth() * 0.213);
        adViewPager = (ViewPagerCustomDuration) findViewById(R.id.pager);
        // 28 is the ad slot for this carousel; the bottom banner uses slot 25.
        adAdapter = new AdAdapter(this, 28);
        adAdapter.setAd(true);
        adViewPager.setAdapter(adAdapter);
        adViewPager.setConsumeTouchEvent(true);
        adViewPager.setScrollDuration(1000);

        indicator = (PageIndicator) findViewById(R.id.indicator);
        // Binds to the viewPager field, which initScrollImageView sets; initView therefore calls
        // that method before this one.
        indicator.setViewPager(viewPager);
    }

    private void getLinkedScrollAD() {
        // Kept hidden until the ad task reports; onFail leaves it hidden.
        linkedAdLayout.setVisibility(View.GONE);
        GetAdTask task = new GetAdTask(this, 28, adAdapter, linkedAdLayout, null);
        task.setCallBack(new CallBack() {

            @Override
            public void onSuccessList(List<Ad> adList) {
                // Stopped first and restarted only when more than one ad exists, so a single ad is
                // never auto-flipped and a repeat success does not start a second flow.
                adViewPager.stopAutoFlowTimer();
                if (adViewPager.getAdapter().getCount() > 1)
                    adViewPager.startAutoFlowTimer();
                indicator.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                linkedAdLayout.setVisibility(View.GONE);
            }
        });
        task.execute();
    }

    /**
     * Maps the WebView's current TextSize to bar positions 0 to 3; any other size, such as
     * SMALLEST, leaves the bar where it was.
     */
    private void setFontRangeBar(FontRangeBar fontRangeBar) {
        TextSize fontSize = webView.getSettings().getTextSize();
        if (fontSize == TextSize.SMALLER) {
            fontRangeBar.setFontSize(0);
        } else if (fontSize == TextSize.NORMAL) {
            fontRangeBar.setFontSize(1);
        } else if (fontSize == TextSize.LARGER) {
            fontRangeBar.setFontSize(2);
        } else if (fontSize == TextSize.LARGEST) {
            fontRangeBar.setFontSize(3);
        }
    }

    /**
     * The stored preference uses the codes 2 to 5, not the bar positions 0 to 3; initWebView reads
     * these codes and falls back to NORMAL for a missing or unknown value.
     */
    private static final String SHARED_PREFERENCE_FONT_SIZE = "com.jalrarix.newhouse.ui.news.NewsDetailActivity.font_size";
    private static final int SMALLER = 2;
    private static final int NORMAL = 3;
    private static final int LARGER = 4;
    private static final int LARGEST = 5;

    private void showFontDialog() {
        final BottomDialog fontSettingDialog = new BottomDialog(this);
        fontSettingDialog.setContentView(R.layout.layout_font_range_setting);
        fontSettingDialog.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fontSettingDialog.dismiss();
            }
        });
        FontRangeBar fontRangeBar = (FontRangeBar) fontSettingDialog.findViewById(R.id.font_range_bar);
        fontRangeBar.setOnFinishListener(new OnFinishListener() {
            @Override
            public void onFinish(int progress) {
                // Each position resizes the WebView text at once and saves the matching code, e.g.
                // position 2 sets LARGER and stores 4.
                if (progress == 0) {
                    webView.getSettings().setTextSize(TextSize.SMALLER);
                    NewHouseApplication.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, SMALLER).apply();
                } else if (progress == 1) {
                    webView.getSettings().setTextSize(TextSize.NORMAL);
                    NewHouseApplication.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, NORMAL).apply();
                } else if (progress == 2) {
                    webView.getSettings().setTextSize(TextSize.LARGER);
                    NewHouseApplication.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, LARGER).apply();
                } else if (progress == 3) {
                    webView.getSettings().setTextSize(TextSize.LARGEST);
                    NewHouseApplication.getInstance().getSharedPreferences().edit().putInt(SHARED_PREFERENCE_FONT_SIZE, LARGEST).apply();
                }
            }
        });
        // The bar is synced to the active size before the dialog appears, so it opens at the
        // current setting.
        setFontRangeBar(fontRangeBar);
        fontSettingDialog.show();
    }

    /**
     * 音频视图的初始化和显示
     */
    private void initAudioView() {
        View audioLayout = findViewById(R.id.audio_layout);
        // The audio area is three quarters of the screen width tall, e.g. 1080 px gives 810 px;
        // showContent shows it only for audio articles.
        audioLayout.getLayoutParams().height = mApplication.getScreenWidth() * 3 / 4;
        audioLayout.requestLayout();
    }

    /**
     * 滚动图片视图的初始化和显示
     */
    private void initScrollImageView() {
        scrollImageView = findViewById(R.id.scroll_image_layout);
        pageIndicator = (PageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);
        imageAdapter = new ImageAdapter(this);
        viewPager.setAdapter(imageAdapter);
        ((ViewPagerCustomDuration) viewPager).setScrollDuration(1000);
        pageIndicator.setViewPager(viewPager);
        imageTitleView = (TextView) findViewById(R.id.image_title);
    }

    private void initRelevantNewsView() {
        // Hidden until showContent finds related items for a non-audio article.
        relevant_news_layout = (LinearLayout) findViewById(R.id.relevant_news_layout);
        relevant_news_layout.setVisibility(View.GONE);
        relevant_news_listview = (NoScrollListView) findViewById(R.id.relevant_news_listview);
        relevantNewsAdapter = new NewsRelevantAdapter(this);
        relevant_news_listview.setAdapter(relevantNewsAdapter);
        relevant_news_listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each related item is opened through NewsUtils with this screen's channel; a null
                // intent is ignored.
                News news = relevantNewsAdapter.getItem(position);
                Intent intent = NewsUtils.getActivityIntent(NewsDetailActivity.this, news, channel);
                if (intent != null)
                    startActivity(intent);
            }
        });
    }

    private void initVideoView() {
        videoImage_layout = findViewById(R.id.videoImage_layout);
        videoImage = (HouseDraweeView) findViewById(R.id.videoImage);
        videoImage_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(video_url)) {
                    showToast(R.string.text_news_no_video_url);
                } else if (!DeviceUtil.isWifiConnect(NewsDetailActivity.this)) {
                    CustomDialogUtil.showCustomerDialog(NewsDetailActivity.this, getResources().getString(R.string.text_video_traffic_to_remind_title),
                            getResources().getString(R.string.text_video_traffic_to_remind_tips), getResources().getString(
                                    R.string.text_video_traffic_to_remind_play), getResources().getString(R.string.text_video_traffic_to_remind_cancel),
                            new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    String type = "video/*";
                                    Uri uri = Uri.parse(video_url);
                                    intent.setDataAndType(uri, type);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String type = "video/*";
                    Uri uri = Uri.parse(video_url);
                    intent.setDataAndType(uri, type);
                    startActivity(intent);
                }
            }
        });
    }

    private void initQuickMenuView() {
        // This activity receives the scroll callbacks onScroll, onHead and onBottom from the
        // content scroll view.
        mScrollView = (MonitorableScrollView) findViewById(R.id.srcollView);
        mScrollView.setOnScrollListener(this);

    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        // setMixedContentMode exists from API 21; compatibility mode lets a secure page load some
        // insecure content such as images.
        if (Build.VERSION.SDK_INT > 20) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Restores the saved font code; see the constants above for the mapping.
        int fontSize = NewHouseApplication.getInstance().getSharedPreferences().getInt(SHARED_PREFERENCE_FONT_SIZE, NORMAL);
        if (fontSize == SMALLER) {
            webView.getSettings().setTextSize(TextSize.SMALLER);
        } else if (fontSize == NORMAL) {
            webView.getSettings().setTextSize(TextSize.NORMAL);
        } else if (fontSize == LARGER) {
            webView.getSettings().setTextSize(TextSize.LARGER);
        } else if (fontSize == LARGEST) {
            webView.getSettings().setTextSize(TextSize.LARGEST);
        } else {
            webView.getSettings().setTextSize(TextSize.NORMAL);
        }
        // JavaScript must be on for the two bridges added below to be callable from the page.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = null;
                // In-app links made by handleContentNewHousekeywords carry app=newhouse and
                // act=detail and open the native house detail screen with the id parameter; other
                // links with the marker fall through to the checks below.
                if (url != null && url.contains("365taofangphoneapp")) {
                    Map<String, String> mapParam = URLUtil.getQueryParams(url);
                    String appType = mapParam.get("app");
                    String type = mapParam.get("act");
                    if ("newhouse".equals(appType) && "detail".equals(type)) {
                        intent = new Intent(NewsDetailActivity.this, NewHouseDetailActivity.class);
                        intent.putExtra("h_id", mapParam.get("id"));
                        startActivity(intent);
                        return true;
                    }
                } else if (url != null && url.contains("TFRouteType")) {
                    // URLs carrying TFRouteType are resolved by RouteUtils instead of loading in
                    // the WebView.
                    RouteUtils.routeTo(NewsDetailActivity.this, url, true);
                    return true;
                }
                // Taps on images are swallowed here; the touch listener opens them in the
                // full-screen album instead.
                HitTestResult hr = view.getHitTestResult();
                if (hr != null
                        && (hr.getType() == HitTestResult.IMAGE_TYPE || hr.getType() == HitTestResult.IMAGE_ANCHOR_TYPE || hr.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {

                } else if (news != null && UrlUtil.isSameHost(news.getN_source(), url)) {
                    // Links on the same host as the article's source page stay in this WebView;
                    // other http or https links go to an external app, and a missing handler is
                    // only logged.
                    view.loadUrl(url);
                } else if (isNetworkUrl(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returns true on every path, so the WebView never navigates by itself; only the
                // explicit loadUrl above changes the page, and links with other schemes are
                // dropped.
                return true;
            }

        });

        // Exposed to page scripts as androidToHouseDetail; toDetail(id) opens the house detail
        // screen with the id converted to a string.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            // 由js调用
            public void toDetail(int id) {
                Intent intent = new Intent(NewsDetailActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("h_id", id + "");
                startActivity(intent);
            }

        }, "androidToHouseDetail");

        // 登录加入收藏事件
        House365JavascriptInterface house365js = new House365JavascriptInterface(this, (NewHouseApplication) mApplication);
        house365js.setOnLoginListener(new House365JavascriptInterface.OnLoginListener() {

            @Override
            public void onLogin(int reqCode) {
                Intent intent = new Intent(NewsDetailActivity.this, UserLoginActivity.class);
                startActivityForResult(intent, reqCode);
            }

            @Override
            public void onBend() {}

        });

        webView.addJavascriptInterface(house365js, "house365js");
        news_date = (TextView) findViewById(R.id.news_date);
        news_source = (TextView) findViewById(R.id.news_source);

        // Always returns false, so the WebView still handles scrolling and clicks itself; the
        // listener only watches for short taps on images.
        webView.setOnTouchListener(new OnTouchListener() {
            long downTime, upTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = 0f;
                float y = 0f;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press time is kept in the listener's fields so the matching up event
                        // can measure how long the tap lasted.
                        downTime = System.currentTimeMillis();
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        WebView.HitTestResult hr = ((WebView) v).getHitTestResult();
                        // A tap shorter than 500 ms over an image opens the full-screen album at
                        // that image's position in news.getImages(), passing the whole list;
                        // images that getIndex cannot find (-1) are ignored.
                        if ((upTime - downTime) < 500 && (x - event.getX()) < 5 && (y - event.getY()) < 5) {
                            WebView.HitTestResult hr1 = ((WebView) v).getHitTestResult();
                            if (hr1 != null && (hr1.getType() == HitTestResult.IMAGE_TYPE || hr1.getType() == HitTestResult.IMAGE_ANCHOR_TYPE || hr1.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                String picUrl = hr1.getExtra();
                                int idx = getIndex(picUrl);
                                if (idx != -1) {// 点图片查看大图
                                    Intent intent = new Intent(NewsDetailActivity.this, AlbumFullScreenActivity.class);
                                    intent.putExtra("fromNews", true);
                                    intent.putExtra("pos", idx);
                                    intent.putStringArrayListExtra("piclist", (ArrayList<String>) news.getImages());
                                    startActivity(intent);
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Only http and https schemes count, in any case; null, relative or custom-scheme URLs return
     * false.
     */
    private static boolean isNetworkUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Channel from the intent, 0 when absent; it picks the header title and is passed to
     * related-news intents.
     */
    int channel;
    String id;
    /**
     * Starts as the intent value and is replaced by the server value in showContent.
     */
    String newsType;
    String share_thumb_pic;

    @Override
    public void onClick(View v) {
        // Built like the context in pageResume but without the emptiness check, so a missing part
        // shows up as "null".
        String contextId = newsType + "-" + id;
        int viewId = v.getId();
        // Both the go-back button and the header back arrow close the screen.
        if (viewId == R.id.btn_news_goback) {
            finish();
        } else if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.collect) {
            // The favourite event is logged only when adding; collectNews then toggles in either
            // direction.
            if (news.getIs_fav() != 1) {
                AnalyticsAgent.onCustomClick(NewsDetailActivity.class.getName(), "zxny-shc", null, contextId);

            }
            collectNews();
        } else if (viewId == R.id.font) {
            AnalyticsAgent.onCustomClick(NewsDetailActivity.class.getName(), "zxny-zhdx", null, contextId);
            showFontSetting();
        } else if (viewId == R.id.layout_like) {
            AnalyticsAgent.onCustomClick(NewsDetailActivity.class.getName(), "zxny-zc", null, contextId);
            // Voting is one-shot: nothing happens once either icon is selected, and showContent
            // also disables both layouts when the server says the user voted. A -1 count is
            // treated as 0 before adding one, e.g. -1 becomes 1 and 7 becomes 8, and a negative
            // result is clamped to 0 before display.
            if (!unlikeIcon.isSelected() && !likeIcon.isSelected()) {
                if (likeIcon.isSelected()) {
                    news.setC_support(news.getC_support() - 1);
                    likeIcon.setSelected(false);
                } else {
                    news.setC_support((news.getC_support() == -1 ? 0 : news.getC_support()) + 1);
                    likeIcon.setSelected(true);
                }
                if (news.getC_support() < 0) {
                    news.setC_support(0);
                }
                likeNum.setText(String.valueOf(news.getC_support()));
                // Sends the like with isLike=true and the new selected state.
                likeNews(true, likeIcon.isSelected());
            }
        } else if (viewId == R.id.layout_unlike) {
            AnalyticsAgent.onCustomClick(NewsDetailActivity.class.getName(), "zxny-zc", null, contextId);
            // Same one-shot rule for the dislike counter; likeNews then gets isLike=false.
            if (!likeIcon.isSelected() && !unlikeIcon.isSelected()) {
                if (unlikeIcon.isSelected()) {
                    news.setC_unsupport(news.getC_unsupport() - 1);
                    unlikeIcon.setSelected(false);
                } else {
                    news.setC_unsupport((news.getC_unsupport() == -1 ? 0 : news.getC_unsupport()) + 1);
                    unlikeIcon.setSelected(true);
                }
                if (news.getC_unsupport() < 0) {
                    news.setC_unsupport(0);
                }
                unlikeNum.setText(String.valueOf(news.getC_unsupport()));
                likeNews(false, unlikeIcon.isSelected());
            }
        } else if (viewId == R.id.reg_call) {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "zxxq-bddhan", null, contextId);
            // The number is only set in the subscription case of showContent, so other articles
            // show the no-number toast.
            if (TextUtils.isEmpty(tel)) {
                showToast("暂无号码");
            } else {
                TelUtil.getCallIntentNewHouse(tel, "呼叫售楼处", NewsDetailActivity.this, "house", "News");
            }
        } else if (viewId == R.id.lp_layout) {
            // Opens the building search with the current label as the query; its result sets actId
            // and the label.
            Intent intent = new Intent();
            intent.setClass(NewsDetailActivity.this, NewsLPSearchActivity.class);
            intent.putExtra("lpname", lpName.getText().toString().trim());
            startActivityForResult(intent, REQUESTCODE);
        } else if (viewId == R.id.reg_submit) {
            final String name = newsName.getText().toString().trim();
            final String mobile = newsMobile.getText().toString().trim();
            final String email = newsEmail.getText().toString().trim();

            // A subscription (type 1) cannot be sent until a building was picked; other types skip
            // this check.
            if ((1 == submitType) && (TextUtils.isEmpty(actId))) {
                showToast(R.string.text_lp_hint);
                actId = "";
            } else {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "zxxq-lpdytjan", null, actId);
                // The mobile number is required and must pass RegexUtil.isTelFormat; name and
                // email are sent as typed, possibly empty.
                if (!TextUtils.isEmpty(mobile)) {
                    if (!RegexUtil.isTelFormat(mobile)) {
                        showToast("请填写正确的手机号");
                        newsMobile.requestFocus();
                    } else {
                        final Context context = this;
                        final CustomProgressDialog dialog = new CustomProgressDialog(NewsDetailActivity.this, R.style.dialog);
                        dialog.setResId(R.string.text_commit_loading);
                        dialog.show();
                        CommonAsyncTask<CommonResultInfo> asyncTask = new CommonAsyncTask<CommonResultInfo>(context) {
                            @Override
                            public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Result 1 means success: the server message is shown and the
                                // name, building label and actId are reset, leaving mobile and
                                // email filled. A null result shows a generic failure message; any
                                // other result shows the server message.
                                if (resultInfo != null && resultInfo.getResult() == 1) {
                                    showToast(resultInfo.getMsg());
                                    newsName.setText("");
                                    lpName.setText("");
                                    actId = "";
                                } else if (resultInfo == null) {
                                    showToast(R.string.text_failue_work);
                                } else {
                                    showToast(resultInfo.getMsg());
                                }
                            }

                            @Override
                            public CommonResultInfo onDoInBackgroup() throws IOException {
                                // Sends the registration type, the selected id and the trimmed
                                // form values captured when the button was pressed.
                                return ((NewHouseApplication) mApplication).getApi().newsRegOrder(submitType, actId, name, mobile, email);
                            }

                            @Override
                            protected void onNetworkUnavailable() {
                                // Closes the progress dialog on this path too, so it is not left
                                // on screen when there is no network.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
                            };

                        };
                        asyncTask.execute();
                    }
                } else {
                    showToast("请填写正确的手机号");
                    newsMobile.requestFocus();
                }
            }
        }

    }

    private void showFontSetting() {
        showFontDialog();
    }

    private void collectNews() {
        // Without a logged-in user the login screen opens first; its REQUESTCODE_LOGIN result then
        // adds the favourite.
        if (TextUtils.isEmpty(NewHouseApplication.getInstance().userProfile.getUserId())) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            startActivityForResult(intent, REQUESTCODE_LOGIN);
        } else {
            // Type 2 removes an existing favourite and type 1 adds one, e.g. is_fav 1 sends 2. The
            // listener's type tells which happened, and is_fav is updated so the next tap goes the
            // other way.
            int favType = news.getIs_fav() == 1 ? 2 : 1;
            FavNewsTask favorTask = new FavNewsTask(this, findViewById(R.id.collect), news.getN_id(), favType);
            favorTask.setOnFinishListener(new FavNewsTask.OnFinishListener() {
                @Override
                public void onFinish(int type) {
                    if (type == 1) {
                        news.setIs_fav(1);
                        showFavoriteDialog();
                    } else {
                        news.setIs_fav(0);
                        Toast.makeText(NewsDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            favorTask.execute();
        }
    }

    /**
     * isLike picks which icon bounces and which counter the server updates; like is the new
     * selected state of that icon.
     */
    private void likeNews(boolean isLike, boolean like) {
        if (isLike) {
            likeIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.good_scale));
        } else {
            unlikeIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.good_scale));
        }
        LikeNewsTask likeNewsTask = new LikeNewsTask(this, news.getN_id(), isLike, like);
        likeNewsTask.execute();
    }

    private void showFavoriteDialog() {
        Dialog dialog = CustomDialogUtil.showCustomerDialog(this, "", "收藏成功", "查看我的收藏", "继续看", new ConfirmDialogListener() {

            @Override
            public void onPositive(DialogInterface dialog) {
                Intent favIntent = new Intent(NewsDetailActivity.this, MyFavoriteActivity.class);
                favIntent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "news");
                // CLEAR_TOP reuses a favourites screen already in the task and removes the screens
                // above it instead of stacking another copy.
                favIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(favIntent);

            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
        // The returned dialog is checked for null before its positive button is recoloured.
        if (dialog != null) {
            ((TextView) dialog.findViewById(R.id.positiveButton)).setTextColor(getResources().getColor(R.color.gray4_common));
        }
    }

    @Override
    public void onBackPressed() {
        // The bottom bar gets the back key first; the activity only goes back when the bar did not
        // consume it.
        if (bottomBar.processBackKeyDown()) {

        } else {
            super.onBackPressed();
        }

    }

    public int getIndex(String picUrl) {
        int index = -1;
        // Returns the first gallery URL contained in the tapped image URL, so a hit URL with extra
        // text still matches; e.g. images [a.jpg, b.jpg] and a hit ending in b.jpg?w=1 give 1.
        // Returns -1 when the list is null or nothing matches; news and picUrl must be non-null.
        if (news.getImages() == null) {
            return index;
        }
        for (int i = 0; i < news.getImages().size(); i++) {
            if (picUrl.contains(news.getImages().get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    protected void initData() {
        int screenWidth = mApplication.getScreenWidth();

        // Four fifths of the screen width in density-independent units, e.g. 1080 px at density 3
        // gives (1080 - 216) / 3 = 288.
        imgWidth = (int) ((screenWidth - screenWidth / 5) / mApplication.getDensity());
        id = getIntent().getStringExtra(INTENT_ID);
        newsType = getIntent().getStringExtra(INTENT_TYPE);
        channel = getIntent().getIntExtra(INTENT_CHANNEL, 0);
        share_thumb_pic = getIntent().getStringExtra(INTENT_SHARE_THUMB_PIC);

        // Header title by channel; channel 6 uses the type 5 string, and unknown channels,
        // including the default 0, fall back to a fixed title.
        switch (channel) {
            case 1:
                head_title.setText(R.string.text_news_type_1);
                break;
            case 2:
                head_title.setText(R.string.text_news_type_2);
                break;
            case 3:
                head_title.setText(R.string.text_news_type_3);
                break;
            case 4:
                head_title.setText(R.string.text_news_type_4);
                break;
            case 6:
                head_title.setText(R.string.text_news_type_5);
                break;
            case 8:
                head_title.setText(R.string.text_news_type_8);
                break;
            default:
                head_title.setText("房产资讯");
                break;
        }

        // The news is fetched with cache false here, so the downloaded copy is saved to history
        // and to the read record; both ad requests start right after.
        new GetNewsTask(this, R.string.loading, false).execute();
        getLinkedScrollAD();
        getAds();
    }

    /**
     * Set by GetNewsTask before showContent; the click handlers, getIndex, the touch listener and
     * the gallery callbacks dereference it, so they rely on the load having finished.
     */
    private News news;

    /**
     * Comment total, never negative; taken from the news on load and from the comment list
     * afterwards.
     */
    private int currentCommentNum;

    private View regOrderLayout;

    private View signUpLayout;

    private TextView newsName;

    private TextView newsMobile;

    private TextView newsEmail;

    private Button call;

    private Button submit;

    private LinearLayout emailLayout;

    private TextView act_type;

    private LinearLayout lpLayout;

    private LinearLayout nameLayout;

    private TextView lpName;

    private TextView head_title;

    private NewsRelevantAdapter relevantNewsAdapter;

    private NoScrollListView relevant_news_listview;

    private LinearLayout relevant_news_layout;

    private PageIndicator indicator;

    private WebView webView;

    private ImageAdapter imageAdapter;

    private LiveCommentNewAdapter liveCommentNewAdapter;

    private HouseDraweeView videoImage;

    private View videoImage_layout;

    private TextView news_source;

    private ImageView likeIcon, unlikeIcon;

    private TextNewsBottomBar bottomBar;

    private View bottomView;

    private LinearLayout titleLayout;

    private TextView news_date;

    private TextView news_title;

    private TextView likeNum;

    private TextView unlikeNum;

    private LinearLayout zan_cai_layout;

    private Button new_house_act_sign;

    private LinearLayout comments_news_layout;

    private NoScrollListView comments_news_listview;

    /**
     * Set only when the news has a mobile video; the video click checks it for emptiness.
     */
    private String video_url;

    /**
     * Loads all comments of one news id, then updates the preview list, the more button and the
     * bottom-bar count.
     */
    private class GetCommentListTask extends CommonAsyncTask<List<NewsComment>> {

        private int page = 1;

        /**
         * One page with the largest page size asks for every comment in a single request; only
         * five are shown, but the full size drives the count.
         */
        private int pageSize = Integer.MAX_VALUE;

        private boolean isTopic = false;

        private String newsId;

        public GetCommentListTask(Context context, int resid, String newsId) {
            super(context, resid);
            this.newsId = newsId;
        }

        @Override
        public void onAfterDoInBackgroup(List<NewsComment> v) {
            // A null list is treated as a load failure and closes the whole screen, as the error
            // callbacks below do.
            if (v == null) {
                showToast(R.string.net_error);
                finish();
            } else if (v.isEmpty()) {
                // Zero comments hide the preview and show 0 in the bottom bar; the more button
                // keeps its previous state on this path.
                comments_news_layout.setVisibility(View.GONE);
                setCurrentCommentNum(0);
                setCommentNum(currentCommentNum);
            } else {
                comments_news_layout.setVisibility(View.VISIBLE);
                // E.g. 7 comments set the count to 7, show the more button and put rows 0 to 4 in
                // the preview.
                setCurrentCommentNum(v.size());
                setCommentNum(currentCommentNum);
                showOrHideMoreButton(currentCommentNum);
                List<NewsComment> tempList = v;
                // The adapter gets at most the first five comments.
                if (v.size() > 5)
                    tempList = tempList.subList(0, 5);// 最多只显示五条评论
                liveCommentNewAdapter.clear();
                liveCommentNewAdapter.addAll(tempList);
                liveCommentNewAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public List<NewsComment> onDoInBackgroup() throws IOException {
            HttpApi httpApi = (HttpApi) ((NewHouseApplication) mApplication).getApi();
            return httpApi.getCommentList(newsId, pageSize, page, isTopic);
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            // Parse, network and HTTP errors all end in finish(), so a failed comment reload
            // closes the article too.
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        };
    }

    /**
     * Loads the article by id, from the saved history when useCache is set and an entry exists,
     * otherwise from the network, and adds keyword links before handing it to showContent.
     */
    class GetNewsTask extends CommonAsyncTask<News> {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        private boolean useCache;

        public GetNewsTask(Context context, int resid, boolean cache) {
            super(context, resid);
            initLoadDialog(resid);
            this.useCache = cache;
        }

        /**
         * A non-zero resid installs the progress dialog as this task's loading dialog with that
         * text.
         */
        private void initLoadDialog(int resid) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(News v) {
            // A null result means the article could not be loaded, and the screen closes.
            if (v == null) {
                showToast(R.string.net_error);
                finish();
            } else {
                news = v;

                // Only a network copy is saved to history, so a cached read does not rewrite it.
                if (!useCache) {
                    // 缓存这条消息方便第二次读取
                    ((NewHouseApplication) mApplication).appProfile.saveNewsHistory(v);
                }
                if (!TextUtils.isEmpty(v.getN_from())) {
                    news_source.setText("来源:" + v.getN_from());
                } else {
                    news_source.setText("来源:" + getString(R.string.news_source));
                }
                showContent(v);
                // Likewise only a network copy is added to the read record.
                if (!useCache) {
                    // 放入正常的阅读记录里
                    ((NewHouseApplication) mApplication).appProfile.saveNewsReadRecord(news.getN_id());
                }

            }
        }

        @Override
        public News onDoInBackgroup() throws IOException {
            News news = null;
            // When the cache has no entry, useCache is switched to false so onAfterDoInBackgroup
            // saves the downloaded copy.
            if (useCache) {
                news = ((NewHouseApplication) mApplication).appProfile.getNews(id);
            }
            if (news == null) {
                useCache = false;
                news = ((NewHouseApplication) mApplication).getApi().getNewsById(id, imgWidth);
            }
            // Keyword links are inserted before the news reaches showContent; null news passes
            // through unchanged and onAfterDoInBackgroup treats it as a failure.
            handleContentNewHousekeywords(news);
            return news;
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }
    }

    private void showContent(News news) {

        // The like/dislike row is shown only when zanshow is "1".
        if (!TextUtils.isEmpty(news.getZanshow()) && "1".equals(news.getZanshow())) {
            zan_cai_layout.setVisibility(View.VISIBLE);
        } else {
            zan_cai_layout.setVisibility(View.GONE);
        }

        // Both vote buttons stay enabled only while the user has voted neither way.
        if ((news.getIssupport() == 0) && (news.getIsunsupport() == 0)) {
            findViewById(R.id.layout_like).setEnabled(true);
            findViewById(R.id.layout_unlike).setEnabled(true);
        } else {
            findViewById(R.id.layout_like).setEnabled(false);
            findViewById(R.id.layout_unlike).setEnabled(false);
        }

        if ((news.getLpdy_show() == 0) && (news.getActInfo() == null)) {
        }
        // newsType now holds the server value, which analytics, the bottom bar and sharing use
        // from here on.
        newsType = news.getN_type();
        // Only sets the selected state; a news that is not a favourite leaves the icon as it was.
        if (1 == news.getIs_fav()) {
            findViewById(R.id.collect).setSelected(true);
        }

        findViewById(R.id.layout_like).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_unlike).setVisibility(View.VISIBLE);
        // A -1 count displays as 0.
        likeNum.setText(news.getC_support() == -1 ? "0" : String.valueOf(news.getC_support()));
        unlikeNum.setText(news.getC_unsupport() == -1 ? "0" : String.valueOf(news.getC_unsupport()));

        if (news.getIsad() == 1) {
            adTag.setVisibility(View.VISIBLE);
        } else {
            adTag.setVisibility(View.GONE);
        }

        // If the user already liked, at least 1 is shown, e.g. issupport 1 with a count of 0 or -1
        // displays 1.
        if (news.getIssupport() == 1) {
            likeIcon.setSelected(true);
            likeNum.setText(news.getC_support() == 0 || news.getC_support() == -1 ? "1" : String.valueOf(news.getC_support()));
        }

        if (news.getIsunsupport() == 1) {
            unlikeIcon.setSelected(true);
            unlikeNum.setText(news.getC_unsupport() == 0 || news.getC_unsupport() == -1 ? "1" : String.valueOf(news.getC_unsupport()));
        }

        // A logged-in user's mobile number is prefilled in the registration form; otherwise the
        // field is cleared.
        if (!TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
            newsMobile.setText(((NewHouseApplication) mApplication).userProfile.getMobile());
        } else {
            newsMobile.setText("");
        }

        // Sign-up info takes precedence: with activity info the controller manages its own layout
        // and submitType is 2. Otherwise lpdy_show 1 shows the subscription form without the name
        // row, sets type 1 and takes the phone number for the call button.
        if (news.getActInfo() != null) {
            // 报名
            submitType = 2;// 报名
            signUpLayout.setVisibility(View.VISIBLE);
            actSignUpController = new NewsActSignUpController(this, signUpLayout);
            actSignUpController.init(news);
        } else if (news.getLpdy_show() == 1) {
            // 楼盘免费订阅
            act_type.setText("楼盘免费订阅");
            submitType = 1;// 订阅
            regOrderLayout.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.GONE);
            tel = news.getFbs_tel();
        }
        news_title.setText(news.getN_title());
        // The add time is formatted as year/month/day, a tab, then the time.
        news_date.setText(TimeUtil.toDateWithFormat(news.getN_addtime(), "yyyy/MM/dd\tHH:mm:ss"));
        if (!TextUtils.isEmpty(news.getN_from())) {
            news_source.setText("来源:" + news.getN_from());
        } else {
            news_source.setText("来源:" + getString(R.string.news_source));
        }
        // The video thumbnail prefers the dedicated video picture, then the news picture; with no
        // video URL the block is hidden and disabled.
        if (!StringUtils.isEmpty(news.getMobile_video())) {
            video_url = news.getMobile_video();
            videoImage_layout.setEnabled(true);
            videoImage_layout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(news.getMobile_video_pic())) {
                videoImage.setImageUrl(news.getMobile_video_pic());
            } else if (!StringUtils.isEmpty(news.getN_pic())) {
                videoImage.setImageUrl(news.getN_pic());
            }
        } else {
            videoImage_layout.setEnabled(false);
            videoImage_layout.setVisibility(View.GONE);
        }
        // The audio block appears only for an audio_text article with an audio URL; its picture
        // prefers audio_image, then the news picture.
        if ((!TextUtils.isEmpty(news.getAudio_url())) && (!TextUtils.isEmpty(news.getN_type())) && "audio_text".equals(news.getN_type())) {
            HouseDraweeView audioImage = (HouseDraweeView) findViewById(R.id.audio_image);
            if (!TextUtils.isEmpty(news.getAudio_image())) {
                audioImage.setImageUrl(news.getAudio_image());
            } else if (!TextUtils.isEmpty(news.getN_pic())) {
                audioImage.setImageUrl(news.getN_pic());
            }
            findViewById(R.id.audio_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.audio_layout).setVisibility(View.GONE);
        }

        // The recommended-news card appears only when the recommendation has an image.
        if (news.getTjzxinfo() != null && !TextUtils.isEmpty(news.getTjzxinfo().getImage())) {
            findViewById(R.id.images_news_layout).setVisibility(View.VISIBLE);
            TextView title = (TextView) findViewById(R.id.images_news_title);
            HouseDraweeView image = (HouseDraweeView) findViewById(R.id.images_news_image);
            image.setImageUrl(news.getTjzxinfo().getImage());
            title.setText(news.getTjzxinfo().getTitle());
            findViewById(R.id.images_news_layout).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(NewsDetailActivity.class.getName(), "zxny-tjcj", newsType + "-" + id);

                    // Opens the recommended news through NewsDispatchActivity with its id.
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDispatchActivity.class);
                    intent.putExtra("id", news.getTjzxinfo().getNewsid());
                    startActivity(intent);
                }
            });
        } else {
            findViewById(R.id.images_news_layout).setVisibility(View.GONE);
        }

        // Related news is cleared first so a reload does not keep stale items; audio_text articles
        // with audio do not show the list.
        relevantNewsAdapter.clear();
        List<News> relevants = news.getRelevant_news();
        if (relevants != null && relevants.size() > 0) {
            if ((!TextUtils.isEmpty(news.getAudio_url())) && (!TextUtils.isEmpty(news.getN_type())) && "audio_text".equals(news.getN_type())) {
                relevant_news_layout.setVisibility(View.GONE);
            } else {
                relevant_news_layout.setVisibility(View.VISIBLE);
                relevantNewsAdapter.addAll(relevants);
                relevantNewsAdapter.notifyDataSetChanged();
            }

        } else {
            relevant_news_layout.setVisibility(View.GONE);
        }

        Questionnaire questionnaire = news.getQuestionnaire();
        if (questionnaire != null) {
            QuestionnaireFragment fragment = new QuestionnaireFragment();
            // switchQuestionnaire is true only with more than one question; the fragment is added
            // with commitAllowingStateLoss because this runs from an async callback that may
            // arrive after the activity saved its state.
            boolean switchQuestionnaire = (questionnaire.questions != null) && (questionnaire.questions.size() > 1);
            Bundle bundle = QuestionnaireFragment.getBundle(questionnaire, false, switchQuestionnaire);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.activity_news_detail_diaocha, fragment).commitAllowingStateLoss();
            // The header tag shows ongoing (1) or ended (2) according to isOngoing; without a
            // questionnaire it is hidden (0).
            if (QuestionnaireFragment.isOngoing(questionnaire)) {
                showQuestionnaireIcon(1);

            } else {
                showQuestionnaireIcon(2);
            }
        } else {
            showQuestionnaireIcon(0);
        }

        // Empty content with a source URL loads the remote page, hides the native title and
        // related list and fits the page to the screen width; with neither, the WebView stays
        // empty.
        if (TextUtils.isEmpty(news.getN_content())) {
            if (!TextUtils.isEmpty(news.getN_source())) {
                titleLayout.setVisibility(View.GONE);
                relevant_news_layout.setVisibility(View.GONE);
                WebSettings setting = webView.getSettings();
                setting.setBuiltInZoomControls(false);
                setting.setSupportZoom(false);
                setting.setDefaultZoom(ZoomDensity.CLOSE);
                setting.setUseWideViewPort(true);
                setting.setLoadWithOverviewMode(true);
                webView.loadUrl(news.getN_source() + "?comefrom=android");
            }
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            // Inline content keeps the native title and shows the related list only if items were
            // added above.
            if (relevantNewsAdapter != null && relevantNewsAdapter.getCount() > 0) {
                relevant_news_layout.setVisibility(View.VISIBLE);
            } else {
                relevant_news_layout.setVisibility(View.GONE);
            }
            webView.getSettings().setDisplayZoomControls(false);
            // The injected style forces every image to the full content width and centres it; a
            // null base URL means the content loads with no base for relative links.
            webView.loadDataWithBaseURL(null, "<style>img{width:100% !important;margin:0 auto;display:block; max-width:100% !important;}</style>" + news.getN_content(), "text/html", "UTF-8", null);
        }

        bottomBar.setNewsId(news.getN_id());
        bottomBar.setNewsType(newsType);

        bottomBar.showEvent(news.getKftInfos(), news.getFbs_tel());
        bottomBar.setCommentCount(news.getComment_qty());
        // The count from the news is the starting value; GetCommentListTask replaces it when the
        // list loads.
        setCurrentCommentNum(news.getComment_qty());
        setShareContent(news.getN_title(), news.getN_pic(), channel, news.getN_id(), newsType);
        // Runs last, after the news field has been set by GetNewsTask.
        showScrollImageView();
    }

    private void setCurrentCommentNum(int num) {
        // Negative counts are stored as 0.
        if (num < 0)
            currentCommentNum = 0;
        else
            currentCommentNum = num;
    }

    public void setShareContent(String newsTitle, String newsPicUrl, int newsChannel, String newsId, String newsType) {
        View shareView = findViewById(R.id.share);
        // Sharing is hidden for a virtual city as reported by AppMethods.isVirtual; otherwise
        // ShareOperation is bound to the share view with the context "type-id".
        if (!AppMethods.isVirtual(NewHouseApplication.getInstance().cityManager.getCity())) {
            shareView.setVisibility(View.VISIBLE);
            ShareOperation.shareNews(this, shareView, "房产资讯 ", newsTitle + " ", newsPicUrl, shareView, null, "news", newsId, newsType + "-" + newsId);
        } else {
            shareView.setVisibility(View.GONE);
        }
    }

    /**
     * state 0 hides the tag and divider, 1 shows a selected ongoing tag, 2 an unselected ended
     * tag; other values change nothing.
     */
    private void showQuestionnaireIcon(int state) {
        TextView questionnaireState = (TextView) findViewById(R.id.questionnaire_state);
        View divider = findViewById(R.id.questionnaire_divider);
        if (state == 0) {
            questionnaireState.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else if (state == 1) {
            questionnaireState.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            questionnaireState.setSelected(true);
            questionnaireState.setText("进行中");

        } else if (state == 2) {
            questionnaireState.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            questionnaireState.setSelected(false);
            questionnaireState.setText("已结束");
        }
    }

    private void showScrollImageView() {
        // The gallery stays hidden when the news has no scroll images.
        if (news.getScroll_images() == null || news.getScroll_images().isEmpty()) {
            scrollImageView.setVisibility(View.GONE);
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            LayoutParams lp = (LayoutParams) scrollImageView.getLayoutParams();
            // Height is three quarters of the screen width minus 30 px, e.g. 1080 px gives 1050 *
            // 3 / 4 = 787.
            lp.height = (dm.widthPixels - 30) * 3 / 4;
            scrollImageView.setLayoutParams(lp);
            scrollImageView.setVisibility(View.VISIBLE);
            imageAdapter.clear();
            imageAdapter.setNews(news);
            imageAdapter.addAll(news.getScroll_images());
            imageAdapter.notifyDataSetChanged();
            // The caption starts with the first image's description and follows the selected page
            // afterwards; an empty description clears it.
            ImageInfo info = news.getScroll_images().get(0);// 设置初始时的标题
            if (!TextUtils.isEmpty(info.getDesc())) {
                imageTitleView.setText(info.getDesc());
            } else {
                imageTitleView.setText("");
            }
            ((ViewPagerCustomDuration) viewPager).stopAutoFlowTimer();
            // Auto-flow runs only when more than one image exists.
            if (viewPager.getAdapter().getCount() > 1) {
                ((ViewPagerCustomDuration) viewPager).startAutoFlowTimer();
            }
            pageIndicator.notifyDataSetChanged();
            // The listener is set on the indicator, which reports page changes for the bound
            // pager.
            pageIndicator.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int page) {
                    // The page index matches scroll_images because the adapter was filled from
                    // that list in the same order.
                    ImageInfo info = news.getScroll_images().get(page);
                    if (!TextUtils.isEmpty(info.getDesc())) {
                        imageTitleView.setText(info.getDesc());
                    } else {
                        imageTitleView.setText("");
                    }
                }
            });

        }

    }

    @Override
    public AnimBean getStartAnim() {
        // Slides in from the right on open and out to the right on close.
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }

    @Override
    public void onHead() {
    }

    @Override
    public void onBottom() {
    }

    /**
     * 页面滚动处理
     */
    @Override
    public void onScroll(int scrollY) {
        // The questionnaire container is looked up on the first scroll and cached in mDiaoChaView.
        if (mDiaoChaView == null) {
            mDiaoChaView = findViewById(R.id.activity_news_detail_diaocha);
        }
        if (mDiaoChaView.getTop() <= 0) {

        }
        if (mDiaoChaView.getHeight() > 10) {

        }

        currY = scrollY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs before the event is passed on, so a tap outside a focused EditText hides
        // the keyboard and still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) { // 判断手指是否按下
            View v = getCurrentFocus();// 获取当前有焦点的控件
            if (isShouldHideInput(v, ev)) // 判断当前手指触摸的地方是否在输入框范围内
            {
                hideSoftInput(v.getWindowToken());// 一旦手指触摸的点不在输入框范围内，隐藏输入法
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) { // 根据四个点的位置判断手指触摸的地方是否在输入框内
        // Only a focused EditText can trigger hiding; a null focus or another view returns false.
        // Points exactly on an edge count as outside, e.g. x equal to left hides the keyboard.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};// 获取输入框当前的位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) { // 判断当前手指触摸的地方是否在输入框范围内
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null token, as when nothing has focus, is ignored.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The building search returns lpid and lpname; lpid becomes actId for the subscription
        // submit.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            actId = data.getStringExtra("lpid");
            String name = data.getStringExtra("lpname");
            lpName.setText(name);
            hideSoftInput(getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken());
        } else if (requestCode == REQUESTCODE_LOGIN && resultCode == RESULT_OK) {
            // 登录回调 // 收藏
            FavNewsTask favorTask = new FavNewsTask(this, findViewById(R.id.collect), news.getN_id(), 1);
            // Login always leads to an add request (type 1), and its finish callback marks the
            // news as a favourite and shows the dialog.
            favorTask.setOnFinishListener(new FavNewsTask.OnFinishListener() {
                @Override
                public void onFinish(int type) {
                    news.setIs_fav(1);
                    showFavoriteDialog();
                }
            });
            favorTask.execute();
        }
    }

    private void handleContentNewHousekeywords(News news) {
        // Replaces every occurrence of each listed house name in the HTML with a link carrying
        // app=newhouse, act=detail and the house id, which shouldOverrideUrlLoading turns into the
        // native detail screen; e.g. a name appearing twice becomes two links. An exception, such
        // as a null name, stops the loop but keeps the replacements already made.
        if (news == null || TextUtils.isEmpty(news.getN_content())) {
            return;
        }
        String content = news.getN_content();
        String name;
        String id;

        if (news.getNewhouses() != null) {
            try {
                for (int i = 0; i < news.getNewhouses().size(); i++) {
                    name = news.getNewhouses().get(i).getName();
                    id = news.getNewhouses().get(i).getId();
                    content = content.replace(name, "<a style='text-decoration: none;' href='https://365taofangphoneapp?app=newhouse&act=detail&id=" + id + "'>" + name + "</a>");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        news.setN_content(content);
    }

    private void getAds() {
        // Slot 25 is the bottom banner; only the first ad is used, and an empty or null list
        // leaves the banner hidden.
        GetAdTask mTask = new GetAdTask(this, 25, new GetAdTask.CallBack() {
            @Override
            public void onSuccessList(List<Ad> adList) {
                if (adList == null || adList.size() == 0) {
                    return;
                }
                Ad ad = adList.get(0);
                if (ad != null) {
                    TextView ad_xiaoxu = (TextView) findViewById(R.id.ad_xiaoxu1);
                    // The extra ad text is shown only when the ad has one.
                    if (TextUtils.isEmpty(ad.getXiaoxu())) {
                        ad_xiaoxu.setVisibility(View.GONE);
                    } else {
                        ad_xiaoxu.setText(ad.getXiaoxu());
                        ad_xiaoxu.setVisibility(View.VISIBLE);
                    }
                    // The ad is stored as the image's tag for the click handler set in initView.
                    adImage.setTag(ad);
                    // The four banner views are shown together only when the ad has an image
                    // source, and hidden together otherwise.
                    if (!TextUtils.isEmpty(ad.getA_src())) {
                        adImage.setVisibility(View.VISIBLE);
                        adCloseBtn.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.VISIBLE);
                        botomAdTag.setVisibility(View.VISIBLE);
                        adImage.setImageUrl(ad.getA_src());
                    } else {
                        adImage.setVisibility(View.GONE);
                        adCloseBtn.setVisibility(View.GONE);
                        bottomView.setVisibility(View.GONE);
                        botomAdTag.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFail() {

            }
        });
        mTask.execute();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Does nothing before initView has set the bottom bar.
     */
    public void showCommentView() {
        if (bottomBar != null)
            bottomBar.showCommentView();
    }

    public void showGroup(String houseId) {
        GroupBuyDialog groupDialog = new GroupBuyDialog(this, houseId);
        groupDialog.show();
    }

    private void setCommentNum(int num) {
        // Looks the bar up again if it is still null, so the count can be set even before initView
        // stored it.
        if (bottomBar == null)
            bottomBar = (TextNewsBottomBar) findViewById(R.id.bottom_event_layout);
        bottomBar.setCommentCount(num);
    }

    private void showOrHideMoreButton(int number) {
        // Five or more comments show the more button; with exactly five, all of them are already
        // in the preview but the button still appears.
        if (number >= 5) {
            new_house_act_sign.setVisibility(View.VISIBLE);
        } else {
            new_house_act_sign.setVisibility(View.GONE);
        }
    }
}
