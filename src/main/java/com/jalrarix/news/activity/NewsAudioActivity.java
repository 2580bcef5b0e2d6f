/*
 * Plays the audio of one news item through a background playback service and shows the item's
 * text, cover and a pull-to-refresh list of recent audio items. preparedCreate starts and binds
 * the service, and onServiceConnected then starts a 500 ms polling timer and loads the news by id
 * with GetNewsTask. showNews fills the page, and play requests go straight to the service or
 * through PrepareAndPlayTask when nothing is prepared. Each timer tick reads the service state off
 * the main thread and posts the matching buttons, progress, spinning cover and tone-arm pose back
 * to the UI. mService, mNews, mPlayState and firstInit are shared by these paths, and all of them
 * tolerate a null service.
 */
package com.jalrarix.news.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.UrlUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.newsaudio.NewsAudioPlayState;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.FavNewsTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.House365JavascriptInterface;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsAudio;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.NewsAudioAdapter;
import com.jalrarix.news.service.INewsAudioService;
import com.jalrarix.news.service.NewsAudioService;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 资讯音频播放页
 */

@Route(path = "/news/audio")
public class NewsAudioActivity extends MyBaseCommonActivity implements
		OnClickListener, ShareUtil.OnCardShareClickListener {

	/**
	 * Created while the activity is being constructed on the main thread, so the Runnable that
	 * updateStatus posts from the Timer thread runs on the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Polls updateStatus every 500 ms. startTimer cancels any previous timer before creating a new
	 * one, and onPause cancels it, so only one polling timer runs at a time.
	 */
	private Timer mUpdateTimer;

	// 播放服务的Stub
	private INewsAudioService mService = null;

	// 缓存的音频播放状态
	private NewsAudioPlayState mPlayState = new NewsAudioPlayState();

	// 最新音频列表刷新信息
	private RefreshInfo mRefreshInfo = new RefreshInfo();
	
	// 最新音频相关数据集合
	private List<NewsAudio> mRecentAudioData = new ArrayList<NewsAudio>();

	// 资讯
	private News mNews;

	// 头部标题
	private TextView headTitle;

	// 指示文字
	private TextView mTxtProgress;

	// 总长度文字
	private TextView mTxtProgressTotal;

	// 播放按钮
	private ImageButton mBtnPlay;

	// 暂停按钮
	private ImageButton mBtnPause;

	// 上一首按钮
	private ImageButton mBtnPrev;

	// 下一首按钮
	private ImageButton mBtnNext;

	// 播放进度调节条
	private SeekBar mSeekBar;

	// 最新音频列表布局
	private ViewGroup mRecentListLayout;

	// 最新音频列表
	private PullToRefreshListView mRecentList;

	// 最新音频列表适配器
	private NewsAudioAdapter mRecentAdapter;

	// 顶部分割线
	private View mDivider;

	// 最新音频指示图标
	private ImageView mRecentAudioIndicator;

	// 位置记录信息，用于起始角度计算
	private long mStartAngle;

	// 封面旋转层
	private ImageView mContentRotater;

	// 封面
	private SimpleDraweeView mContentRotaterImg;

	// 封面旋转动画监听者
	private AnimationListener mPlayAnimationListener;

	// 音量设置布局
	private View mLayoutAudioVolume;

	// 音量调节条
	private SeekBar mSeekbarAudioVolume;

	// 开启音量设置按钮
	private ImageButton mBtnVolume;

	// 减少音量
	private ImageButton mBtnVolumeMinus;

	// 增大音量
	private ImageButton mBtnVolumePlus;

	// 分享资讯View
	private View mShareView;

	// 当前播放动画状态
	private boolean mIsPlayAnimationPlaying = false;

	// 是否正在关闭最新列表
	private boolean mIsClosingList = false;

	// 是否是首次初始化
	private boolean firstInit = true;

	/**
	 * Back button in the header; its click only finishes the activity.
	 */
	private Button mBackBtn;

	// 音频播放器的音调调节器动画
	private RotateAnimation mToneArmAnimationStart;
	/**
	 * Lifts the tone arm from 0 to -30 degrees when playback stops; mToneArmAnimationStart is the
	 * reverse swing used when playback starts.
	 */
	private RotateAnimation mToneArmAnimationStop;

	// 音调器视图
	private View mAudioToneArm;

	/**
	 * Shows the news body. initWebView configures it, showNews loads it, and onDestroy tears it
	 * down after a delay.
	 */
	private WebView webView;

	// 系统音量管理对象
	private AudioManager mAudioManager;

	/**
	 * Flag sent with the login route from collectNews. onLogin finishes the favorite action only
	 * when the event carries this flag together with this page's id.
	 */
	private static int REQUESTCODE_LOGIN = 102;

	/**
	 * Create-time setup: window flag, layout, status bar, then service start and bind and the
	 * close-broadcast receiver. These must stay paired with the unbind and unregister calls in
	 * onDestroy.
	 */
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		enableHardwareAcceleration();

		// 设置页面布局
		setContentView(R.layout.news_audio);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
		// 绑定到音频播放服务
		Intent newsAudioService = new Intent(this, NewsAudioService.class);
		// Starting the service as well as binding to it means the unbindService call in onDestroy
		// does not by itself end the service, so audio can outlive this page.
		startService(newsAudioService);
		// BIND_AUTO_CREATE creates the service if needed. The news only starts loading when
		// mServiceConn receives the binder, so a slow bind delays all page content.
		bindService(newsAudioService, mServiceConn,
				Context.BIND_AUTO_CREATE);

		// 动态注册资讯音频关闭广播接收器
		registerReceiver(
				mAudioServiceCloseReceiver,
				new IntentFilter(
						"com.jalrarix.newhouse.service.NewsAudioService.ACTION_CODE_CLOSE"));
	}

	/**
	 * Wires the views and listeners only; no data is loaded here.
	 */
	@Override
	protected void initView() {

		mBackBtn = (Button) findViewById(R.id.back);
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The favorite, share and comment buttons all go to this activity's onClick, which tells
		// them apart by view id.
		findViewById(R.id.favor_button).setOnClickListener(this);
		headTitle = (TextView) findViewById(R.id.title);

		mShareView = findViewById(R.id.share_news);
		mShareView.setVisibility(View.VISIBLE);
		mShareView.setOnClickListener(this);
		findViewById(R.id.comment).setOnClickListener(this);

		mTxtProgress = (TextView) findViewById(R.id.txt_progress);
		mTxtProgressTotal = (TextView) findViewById(R.id.txt_progress_total);
		mBtnPlay = (ImageButton) findViewById(R.id.btn_play);
		// Play and pause are separate buttons. Every updateStatus pass shows one of them and hides
		// the other according to the service state.
		mBtnPlay.setOnClickListener(mBtnPlayOnClickListener);
		mBtnPause = (ImageButton) findViewById(R.id.btn_pause);
		mBtnPause.setOnClickListener(mBtnPauseOnClickListener);
		mSeekBar = (SeekBar) findViewById(R.id.seekbar);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

		// 查看最新音频按钮单击事件处理
		View recentAudioBtn = findViewById(R.id.btn_recent_audio_layout);
		recentAudioBtn.setOnClickListener(mBtnRecentAudioOnClickListener);

		mRecentAdapter = new NewsAudioAdapter(this);
		mRecentList = (PullToRefreshListView) findViewById(R.id.recent_audio_list);
		mRecentList.setAdapter(mRecentAdapter);
		mRecentList.setOnRefreshListener(mOnRefreshListener);
		mRecentList.setOnItemClickListener(mRecentAudioItemClickListener);
		mRecentList.getActureListView().setDividerHeight(0);
		mRecentListLayout = (ViewGroup) findViewById(R.id.recent_audio_list_layout);
		mDivider = findViewById(R.id.audio_rencent_divider);

		mContentRotater = (ImageView) findViewById(R.id.content_rotater);
		// Tapping the cover toggles playback the same way the play button does.
		mContentRotater.setOnClickListener(mBtnPlayOnClickListener);
		mContentRotaterImg = (SimpleDraweeView) findViewById(R.id.content_rotater_img);

		mRecentAudioIndicator = (ImageView) findViewById(R.id.recent_audio_indicator);

		mStartAngle = 0;
		// Keeps the cover spinning by chaining one-degree animations: each end moves mStartAngle
		// forward by one and starts the next step. For example, 359 becomes 360 and wraps to 0.
		mPlayAnimationListener = new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The angle advances even when the chain stops, so the next start continues from
				// the cover's current pose. Only the different-news branch of updateStatus resets
				// it to 0.
				mStartAngle++;
				if (mStartAngle == 360) {
					mStartAngle = 0;
				}
				if (!mIsPlayAnimationPlaying) {
					// 播放状态关闭，动画停止
					return;
				}
				// A fresh animation is needed for each step because it covers only mStartAngle to
				// mStartAngle+1. Re-registering this listener keeps the chain alive.
				RotateAnimation newAnimation = createRoateAnimation();
				newAnimation.setAnimationListener(this);
				mContentRotaterImg.startAnimation(newAnimation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		};

		// The pivot sits at 13.8% of the arm view's own width and height. fillAfter keeps the
		// final angle after the 100 ms swing ends.
		mToneArmAnimationStop = new RotateAnimation(0f, -30f,
				RotateAnimation.RELATIVE_TO_SELF, 0.138f,
				RotateAnimation.RELATIVE_TO_SELF, 0.138f);
		mToneArmAnimationStop.setDuration(100);
		mToneArmAnimationStop.setInterpolator(new LinearInterpolator());
		mToneArmAnimationStop.setStartOffset(0);
		mToneArmAnimationStop.setFillAfter(true);
		mToneArmAnimationStart = new RotateAnimation(-30f, 0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.138f,
				RotateAnimation.RELATIVE_TO_SELF, 0.138f);
		mToneArmAnimationStart.setDuration(100);
		mToneArmAnimationStart.setInterpolator(new LinearInterpolator());
		mToneArmAnimationStart.setStartOffset(0);
		mToneArmAnimationStart.setFillAfter(true);

		mLayoutAudioVolume = findViewById(R.id.rl_audio_volume);
		mLayoutAudioVolume.setVisibility(View.GONE);
		// 点击音量层时隐藏
		mLayoutAudioVolume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
			}
		});

		mAudioToneArm = findViewById(R.id.img_audio_tone_arm);
		// Running the stop swing at once leaves the arm in its lifted -30 degree pose until
		// updateStatus first sees playback running.
		mAudioToneArm.startAnimation(mToneArmAnimationStop);

		mSeekbarAudioVolume = (SeekBar) findViewById(R.id.seekbar_audio_volume);
		mSeekbarAudioVolume
				.setOnSeekBarChangeListener(mVolumeSeekBarChangeListener);
		mBtnVolumePlus = (ImageButton) findViewById(R.id.btn_audio_volume_plus);
		mBtnVolumeMinus = (ImageButton) findViewById(R.id.btn_audio_volume_minus);
		mBtnVolumePlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 增加10%音量
				int maxVolume = mAudioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Steps the volume bar up by 10 and clamps it at 100.
				int pro = mSeekbarAudioVolume.getProgress() + 10;
				if (pro > 100) {
					pro = 100;
				}
				// Maps progress to a stream index with integer division. Example: a stream max of
				// 15 and progress 40+10=50 give 15*50/100=7. Flag 0 sets the volume without
				// showing the system volume UI.
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						maxVolume * pro / mSeekbarAudioVolume.getMax(), 0);
				mSeekbarAudioVolume.setProgress(pro);
			}
		});
		mBtnVolumeMinus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 减少10%音量
				int maxVolume = mAudioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Steps down by 10 and clamps at 0, then scales to the stream index the same way
				// as the plus button.
				int pro = mSeekbarAudioVolume.getProgress() - 10;
				if (pro < 0) {
					pro = 0;
				}
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						maxVolume * pro / mSeekbarAudioVolume.getMax(), 0);
				mSeekbarAudioVolume.setProgress(pro);
			}
		});

		// 获取音频管理器
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		mBtnPrev = (ImageButton) findViewById(R.id.btn_prev);
		mBtnNext = (ImageButton) findViewById(R.id.btn_next);

		mBtnPrev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent
						.onCustomClick(
								"com.jalrarix.newhouse.ui.news.NewsAudioActivity",
								"NewsDetail-Audio-Next", null, "1");

				// Neighbouring ids come from the current news. changeToPrevOrNextAudio treats an
				// empty id or "0" as having no neighbour.
				if (mNews != null) {
					changeToPrevOrNextAudio(mNews.getAudio_previd());
				}
			}
		});

		mBtnNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent
						.onCustomClick(
								"com.jalrarix.newhouse.ui.news.NewsAudioActivity",
								"NewsDetail-Audio-Next", null, "2");

				if (mNews != null) {
					changeToPrevOrNextAudio(mNews.getAudio_nextid());
				}
			}
		});

		// The WebView is configured here, before any news content arrives.
		initWebView();
	}

	/**
	 * Called from onServiceConnected, so mService is bound when the load starts. It uses
	 * GetNewsTask with isFromRecent false, so a failed load closes the page.
	 */
	private void firstInitData() {
		// 获取资讯对象
		this.mNews = (News) getIntent().getSerializableExtra("extra_news");
		this.mNews = null;

		// 是否未传递对象
		if (this.mNews == null) {
			// 获取资讯ID
			String newsId = getIntent().getStringExtra("extra_news_id");
			// With no news id there is nothing to load, so the page logs the error and closes.
			if (newsId == null) {
				CorePreferences.ERROR("Failed to get news id.");
				finish();
				return;
			}

			CorePreferences
					.DEBUG("News ID found in intent extra: " + newsId);

			// 获取资讯详细数据
			this.new GetNewsTask(false, newsId).execute();
		}
	}

	/**
	 * Left empty because loading waits for the service connection in firstInitData.
	 */
	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {

		// Unbinding and unregistering undo the bind and registration made in preparedCreate. Both
		// calls throw IllegalArgumentException when there is no matching registration.
		unbindService(mServiceConn);
		// 动态移除资讯音频关闭广播接收器
		unregisterReceiver(mAudioServiceCloseReceiver);

		// clear history，防止内容泄漏
		clearHistory();
		// The WebView is destroyed on a Timer thread after the zoom-controls timeout;
		// destroyWebView moves the WebView calls back onto the UI thread.
		final long delay = ViewConfiguration.getZoomControlsTimeout();
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				destroyWebView();
			}
		}, delay);
		super.onDestroy();
	}

	/*
	 * clear history，防止内容泄漏
	 */
	private void clearHistory() {
		// Posted to the UI thread because WebView methods must run on it.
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
	 * 销毁webview
	 */
	private void destroyWebView() {
		// Detaches the WebView from its parent, then stops, clears and destroys it on the UI
		// thread. Any exception on the way, such as a missing parent, is printed and otherwise
		// ignored.
		if (webView != null) {
			try {
				ViewGroup viewGroup = (ViewGroup) webView.getParent();
				viewGroup.removeView(webView);
				if (webView != null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							webView.stopLoading();
							webView.removeAllViews();
							webView.clearCache(true);
							webView.destroyDrawingCache();
							webView.destroy();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		// Restarts the polling cancelled in onPause; startTimer does nothing while the service is
		// unbound. The check that follows pauses playback of a different news item.
		super.onResume();

		// 重新启动定时器
		startTimer();

		// 如果有播放的音频与当前资讯不同，则自动暂停
		checkAndPauseDifferentAudio();
	}

	@Override
	protected void pageResume() {
		// Sends a page-start analytics event. The page name is "NewsType-newsId" only when both
		// extras are non-empty, otherwise null. The event content records the news id as dataId.
		PageEvent event;
		String pageId = null;
		String newsId = null;
		String pageName = null;
		if (getIntent() != null) {
			pageId = getIntent().getStringExtra("NewsType");
			newsId = getIntent().getStringExtra("extra_news_id");
		}
		if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(newsId)) {
			pageName = pageId + "-" + newsId;
		}
		JsonObject contentJson = new JsonObject();
		contentJson.addProperty("dataType", "news");
		contentJson.addProperty("dataId", newsId);
		// BaseApplicationLike.pageNation is a shared counter that is read and then incremented for
		// every page event.
		event = new PageEvent(hashCode(),
				"com.jalrarix.newhouse.ui.news.NewsAudioActivity", pageName,
				BaseApplicationLike.pageNation++);
		event.put("content", contentJson.toString());
		AnalyticsAgent.onEventStart(event);
	}

	@Override
	protected void onPause() {
		// 停止定时器工作
		if (this.mUpdateTimer != null) {
			// Stops polling while the page is not in the foreground, so no UI updates are posted
			// during that time.
			this.mUpdateTimer.cancel();
		}

		super.onPause();
	}

	/**
	 * 处理Service连接的Stub对象
	 */
	private ServiceConnection mServiceConn = new ServiceConnection() {
		// Casts the binder directly, so the service must hand back an object that implements
		// INewsAudioService.
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// 获取服务对象
			mService = (INewsAudioService) binder;

			// 启动定时器
			startTimer();

			// The only place where the initial news load starts, so the first content always
			// follows a successful bind.
			firstInitData();
		}

		// After a disconnect mService is null; startTimer, updateStatus and the play, pause and
		// seek handlers check for that before using it.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// 清除服务Stub对象
			mService = null;
		}
	};

	/**
	 * 最新音频刷新事件监听者
	 */
	protected PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener() {
		// Pull from the header sets refresh to true, so GetRecentAudioTask replaces the list. Pull
		// from the footer sets it to false, so the next page is appended.
		@Override
		public void onHeaderRefresh() {
			// 装载最新数据
			mRefreshInfo.refresh = true;
			ViewUtil.onPreLoadingListData(mRefreshInfo, mRecentList,
					mRecentAdapter);
			new GetRecentAudioTask().execute();
		}

		@Override
		public void onFooterRefresh() {
			// 装载更多数据
			mRefreshInfo.refresh = false;
			ViewUtil.onPreLoadingListData(mRefreshInfo, mRecentList,
					mRecentAdapter);
			new GetRecentAudioTask().execute();
		}
	};

	/**
	 * Configures the WebView for news HTML: fixed text zoom, JavaScript with two native bridges,
	 * in-app link routing and tap-to-enlarge images.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		webView.setBackgroundColor(getResources().getColor(
				R.color.transparent_common));
		//解决HTTPS 与 HTTP 混合问题 针对5.0以上版本
		if (Build.VERSION.SDK_INT >= 21) {
			// API 21 and above lets HTTPS pages load HTTP sub-resources in compatibility mode.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NORMAL);

		if (Build.VERSION.SDK_INT >= 14) {
			// Text zoom is fixed at 100% so the system font scale does not resize the article;
			// older APIs fall back to TextSize.NORMAL.
			webView.getSettings().setTextZoom(100);
		} else {
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		}
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setDefaultFontSize(13);
		// 设置可以支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptEnabled(true);
		WebChromeClient wvcc = new WebChromeClient();
		// 设置取消长按
		webView.setOnLongClickListener(new OnLongClickListener() {
			// Consuming the long press blocks the WebView's context menu and text selection.
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 跳转详情
				if (url != null && url.contains("365taofangphoneapp")) {
					// Only app=newhouse with act=detail is handled here. Other links that contain
					// this marker fall through to the image and host checks below.
					Map<String, String> query = URLUtil.getQueryParams(url);
					String app = query.get("app");
					String act = query.get("act");
					if ("newhouse".equals(app)
							&& "detail".equals(act)) {
						Intent i = new Intent(NewsAudioActivity.this,
								NewHouseDetailActivity.class);
						i.putExtra("h_id", query.get("id"));
						startActivity(i);
						return true;
					}

				} else if (url != null && url.contains("TFRouteType")) {
					// URLs carrying TFRouteType are handed to RouteUtils for in-app routing.
					RouteUtils.routeTo(NewsAudioActivity.this, url, true);
					return true;
				}
				// 获取点击图片的url
				HitTestResult result = view.getHitTestResult();
				// Links on images are swallowed; the enlarged view is opened by the touch listener
				// instead.
				if (result != null
						&& (result.getType() == HitTestResult.IMAGE_TYPE
								|| result.getType() == HitTestResult.IMAGE_ANCHOR_TYPE || result
								.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
					// 此种情况点击大图查看没处理
					return true;
				}
				// Links on the same host as the news source load inside this WebView. Anything
				// else goes to an external viewer, and when no app can handle it the error is only
				// printed.
				if (mNews != null && UrlUtil.isSameHost(mNews.getN_source(), url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});
		webView.setWebChromeClient(wvcc);
		// js接口
		webView.addJavascriptInterface(new Object() {
			// JavaScript bridge "androidToHouseDetail". Its method needs @JavascriptInterface to
			// be callable from page scripts on API 17 and above.
			@JavascriptInterface
			// sdk17版本以上加上注解
			public void toDetail(int house_id) {
				Intent intent = new Intent(NewsAudioActivity.this,
						NewHouseDetailActivity.class);
				// The int id is passed on as a string extra, matching the h_id extra built in
				// shouldOverrideUrlLoading.
				intent.putExtra("h_id", house_id + "");
				startActivity(intent);
			}
		}, "androidToHouseDetail");

		// Second JavaScript bridge. When the page asks for login, it routes to the login screen
		// with the page's request code as flag. onBend does nothing.
		House365JavascriptInterface house365JavascriptInterface = new House365JavascriptInterface(
				this);
		house365JavascriptInterface
				.setOnLoginListener(new House365JavascriptInterface.OnLoginListener() {
					@Override
					public void onLogin(int requestCode) {
						ARouter.getInstance().build("/library/login")
								.withString("pageId", "NewsAudioActivity")
								.withInt("flag", requestCode).navigation();
					}

					@Override
					public void onBend() {

					}
				});
		webView.addJavascriptInterface(house365JavascriptInterface,
				"house365js");

		// Detects a plain tap on an image by remembering the press time and raw position across
		// DOWN and UP.
		webView.setOnTouchListener(new View.OnTouchListener() {
			long downTime;
			long upTime;
			float downX;
			float downY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downTime = System.currentTimeMillis();
					downX = event.getRawX();
					downY = event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					upTime = System.currentTimeMillis();
					WebView webView = (WebView) v;
					HitTestResult result = webView.getHitTestResult();
					// A tap means under 500 ms and under 5 px of movement on each axis. Example:
					// 300 ms with 3 px of drift opens the image, while 600 ms does nothing.
					if ((upTime - downTime < 500) && Math.abs(event.getRawX() - downX) < 5
							&& Math.abs(event.getRawY() - downY) < 5) {
						result = webView.getHitTestResult();
						if (result != null
								&& (result.getType() == HitTestResult.IMAGE_TYPE
										|| result.getType() == HitTestResult.IMAGE_ANCHOR_TYPE || result
										.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
							String url = result.getExtra();
							// Only images found in the news image list open the full-screen album,
							// starting at that image's position.
							int picPosition = getIndex(url);
							if (picPosition != -1) {
								Intent intent = new Intent(
										NewsAudioActivity.this,
										AlbumFullScreenActivity.class);
								intent.putExtra("fromNews", true);
								intent.putExtra("pos", picPosition);
								// The image list is cast to ArrayList to fit
								// putStringArrayListExtra.
								intent.putStringArrayListExtra("piclist",
										(ArrayList<String>) mNews.getImages());
								startActivity(intent);
							}
						}
					}
					break;

				}
				// Returning false lets the WebView still handle the touch for scrolling and links.
				return false;
			}
		});
	}

	/**
	 * Returns the position of the first news image whose URL is a substring of the tapped URL, or
	 * -1 when there is no news, no image list or no match. Example: the tapped "…/a.jpg?w=300"
	 * matches the image "…/a.jpg".
	 */
	public int getIndex(String url) {
		if (mNews != null && mNews.getImages() != null) {
			for (int i = 0; i < mNews.getImages().size(); i++) {
				if (url.contains(mNews.getImages().get(i))) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Does nothing until the service is bound. The old timer is cancelled first so repeated calls
	 * from onResume, the bind and PrepareAndPlayTask never stack timers.
	 */
	private void startTimer() {
		if (this.mService != null) {
			// 停止定时器
			if (this.mUpdateTimer != null) {
				this.mUpdateTimer.cancel();
			}

			this.mUpdateTimer = new Timer();
			// Fixed rate with no initial delay gives an immediate refresh, then one every 500 ms.
			this.mUpdateTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					updateStatus();
				}
			}, 0, 500);
		}
	}

	/**
	 * 更新状态至控件
	 */
	private void updateStatus() {
		// Runs on the Timer thread. The service state is read here, and only view changes are
		// posted to mHandler. A null state skips this tick.
		if (mService != null && mTxtProgress != null && mSeekBar != null) {
			// 获取最新状态
			this.mPlayState = mService.getState(this.mPlayState);
			if (this.mPlayState == null) {
				return;
			}

			// 更新界面
			this.mHandler.post(new Runnable() {
				@Override
				public void run() {
					// When the service has prepared a different news item, this page shows an idle
					// player: play button, zero progress and a stopped cover.
					if (mService.isPrepared() && mNews != null
							&& !(mNews.getN_id().equals(mService.getNews().getN_id()))) {

						mBtnPlay.setVisibility(View.VISIBLE);
						mBtnPause.setVisibility(View.GONE);

						if (mNews != null) {
							if (TextUtils.isEmpty(mNews.getAudio_duration())) {
								mTxtProgress.setText(makeTimeText(0));
								mTxtProgressTotal.setText(makeTimeText(0));
							} else {
								mTxtProgress.setText(makeTimeText(0));
								mTxtProgressTotal.setText(makeTimeText(mNews
										.getAudio_duration()));
							}
						} else {
							mTxtProgress.setText(makeTimeText(0));
							mTxtProgressTotal.setText(makeTimeText(0));
						}
						// A max of 0 empties the seek bar until this news item's own audio is
						// prepared.
						mSeekBar.setMax(0);
						mSeekBar.setProgress(0);
						mSeekBar.setSecondaryProgress(0);
						
						// Clearing the animation and the flag ends the spin chain, because the
						// listener returns early once mIsPlayAnimationPlaying is false.
						mContentRotaterImg.setAnimation(null);
						mStartAngle = 0;
						mIsPlayAnimationPlaying = false;

					} else {
						if (mService.isPlaying()) {
							mBtnPlay.setVisibility(View.GONE);
							mBtnPause.setVisibility(View.VISIBLE);
						} else {
							mBtnPlay.setVisibility(View.VISIBLE);
							mBtnPause.setVisibility(View.GONE);
						}

						// While the service reports status text, that text replaces the total-time
						// label and the position label keeps its last value.
						if (mPlayState.getStatusText() == null) {
							// 设置走动的总长与指示
							if (mPlayState.getDuration() == 0
									&& mNews != null
									&& !TextUtils.isEmpty(mNews
											.getAudio_duration())) {
								// Before the player knows the duration (0), the label shows the
								// duration string carried by the news item.
								mTxtProgress.setText(makeTimeText(0));
								mTxtProgressTotal.setText(makeTimeText(mNews
										.getAudio_duration()));
							} else {
								mTxtProgress.setText(makeTimeText(mPlayState
										.getPosition()));
								mTxtProgressTotal.setText(makeTimeText(mPlayState
										.getDuration()));
							}
						} else {
							// 显示状态文字
							mTxtProgressTotal
									.setText(mPlayState.getStatusText());
						}

						// 设置进度条
						mSeekBar.setMax(mPlayState.getDuration());
						// Secondary progress shows the buffered amount reported by the service, in
						// the same units as position and duration.
						mSeekBar.setProgress(mPlayState.getPosition());
						mSeekBar.setSecondaryProgress(mPlayState.getBuffered());

						// 更新封面动画效果
						if (!mIsPlayAnimationPlaying && mService.isPlaying()) {
							// 开始旋转
							CorePreferences.DEBUG("Start play animation");
							// The flag makes a start happen once per play session rather than on
							// every 500 ms tick.
							mIsPlayAnimationPlaying = true;
							RotateAnimation newAnimation = createRoateAnimation();
							newAnimation
									.setAnimationListener(mPlayAnimationListener);
							mContentRotaterImg.startAnimation(newAnimation);

							// 开始播放时，音频视图上唱臂启动动画
							mAudioToneArm.startAnimation(mToneArmAnimationStart);
						} else if (mIsPlayAnimationPlaying
								&& !mService.isPlaying()) {
							CorePreferences.DEBUG("Stop play animation");
							mIsPlayAnimationPlaying = false;
							// Only the flag is cleared here. The chained cover animation stops at
							// its next step and keeps its angle, while the tone arm lifts.
							mAudioToneArm.startAnimation(mToneArmAnimationStop);
						}
					}
				}
			});
		}
	}

	/**
	 * 创建旋转动画，适用于旋转动画播放
	 * 
	 * @return 旋转动画对象
	 */
	private RotateAnimation createRoateAnimation() {
		// Builds one step of one degree around the centre in 27 ms, so a full turn takes about
		// 360*27 = 9720 ms. fillAfter holds the angle between steps.
		RotateAnimation newAnimation = new RotateAnimation(mStartAngle,
				mStartAngle + 1, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		newAnimation.setDuration(27);
		newAnimation.setInterpolator(new LinearInterpolator());
		newAnimation.setStartOffset(0);
		newAnimation.setFillAfter(true);
		return newAnimation;
	}

	/**
	 * 重新启动播放
	 */
	private void startPlay() {
		// Starts or resumes this news item's audio, stopping any other item first. If the service
		// is prepared but already playing, nothing changes.
		if (mNews == null) {
			showToast("获取音频失败");
		}

		if (this.mService == null) {
			return;
		}

		checkAndStopDifferentAudio();

		// 准备完毕则直接播放，否则重新准备并播放
		if (this.mService.isPrepared()) {
			// play is called only when not already playing, so a repeat call does not restart the
			// audio.
			if (!this.mService.isPlaying()) {
				this.mService.play();
			}
		} else {
			// 播放该资讯对应的音频
			this.new PrepareAndPlayTask().execute();
		}
	}

	/**
	 * 切换音频到上一首或者下一首
	 * 
	 * @param newNewsId
	 *            资讯ID
	 */
	private void changeToPrevOrNextAudio(String newNewsId) {
		// 当传递的资讯为空时，返回
		if (TextUtils.isEmpty(newNewsId) || "0".equals(newNewsId)) {
			// An empty id or "0" means there is no neighbouring item in that direction.
			ToastUtils.showShort("已经是最后了!");
			return;
		}

		// 如果当前资讯与要播放的资讯相同，则重新播放，否则切换播放
		if (mNews != null && mNews.getN_id() != null
				&& mNews.getN_id().equals(newNewsId)) {
			// The same item is replayed if idle; otherwise the user is told it is already playing.
			// A different id is fetched with GetNewsTask marked as from-recent, so a failure keeps
			// the page open.
			if (!mService.isPlaying()) {
				// 重新播放
				startPlay();
			} else {
				showToast("该音频正在播放中");
			}
		} else {
			// 获取下一条资讯
			this.new GetNewsTask(true, newNewsId).execute();
		}
	}

	/**
	 * 展开最新音频列表，以动画方式
	 */
	private void expandRecentAudioListLayout() {
		// Final list height is two thirds of the cover wrapper's measured height. Example: a 900
		// px wrapper gives 600 px.
		final int targetHeight = findViewById(R.id.content_rotater_layout_wrapper_one)
				.getMeasuredHeight() * 2 / 3;

		// 设置初始高度
		mRecentListLayout.getLayoutParams().height = 0;
		mRecentListLayout.setVisibility(View.VISIBLE);
		mDivider.setVisibility(View.VISIBLE);

		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// The last frame sets the exact target so float rounding cannot leave the list a
				// pixel short.
				if (interpolatedTime == 1) {
					mRecentListLayout.getLayoutParams().height = targetHeight;
				} else {
					// Height grows linearly with time. Example: a 600 px target at the halfway
					// point gives 300 px.
					mRecentListLayout.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
				}
				mRecentListLayout.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				// Declares that the animation resizes the view, so the layout is redone on each
				// frame.
				return true;
			}
		};

		anim.setDuration(250);
		mRecentListLayout.startAnimation(anim);

		// 设置图标旋转动画
		Animation rotateAnim = new RotateAnimation(0f, 180f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setFillAfter(true);
		rotateAnim.setDuration(500);
		mRecentAudioIndicator.startAnimation(rotateAnim);
	}

	/**
	 * 收缩最新音频列表，以动画方式
	 */
	private void collapseRecentAudioListLayout() {
		// Shrinks from the current measured height to zero over 250 ms. mIsClosingList marks the
		// collapse as running for onKeyDown.
		final int initialHeight = mRecentListLayout.getMeasuredHeight();
		mIsClosingList = true;

		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// At the end the button row, list and divider are hidden and the flag is cleared.
				// The height is left as it is, because expand resets it to 0.
				if (interpolatedTime == 1) {
					findViewById(R.id.btn_recent_audio_layout).setVisibility(
							View.GONE);
					mRecentListLayout.setVisibility(View.GONE);
					mDivider.setVisibility(View.GONE);
					mIsClosingList = false;
				} else {
					// Example: a 600 px list at interpolated time 0.25 becomes 600 - 150 = 450 px.
					mRecentListLayout.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					mRecentListLayout.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		anim.setDuration(250);
		mRecentListLayout.startAnimation(anim);

		// 设置图标旋转动画
		Animation rotateAnim = new RotateAnimation(180f, 0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setFillAfter(true);
		rotateAnim.setDuration(500);
		mRecentAudioIndicator.startAnimation(rotateAnim);
	}

	/**
	 * 查看指定资讯内容
	 * 
	 * @param news
	 *            资讯
	 */
	private void showNews(News news) {
		// Makes this news item current and redraws the page for it. A null item leaves everything
		// unchanged.
		if (news == null) {
			return;
		}
		// mNews must be set before the pause check below, which compares it with the service's
		// news.
		mNews = news;

		// 停止其他音频，用于从最新音频进入新的音频页
		checkAndPauseDifferentAudio();

		headTitle.setText(news.getN_title());

		// The cover prefers the dedicated audio image and falls back to the news picture. With
		// neither, the previous cover stays.
		if (!TextUtils.isEmpty(news.getAudio_image())) {
			mContentRotaterImg.setImageURI(Uri.parse(news.getAudio_image()));
		} else if (!TextUtils.isEmpty(news.getN_pic())) {
			mContentRotaterImg.setImageURI(Uri.parse(news.getN_pic()));
		}

		// 设置初始的走动的总长与指示
		mTxtProgress.setText(makeTimeText(0));
		mTxtProgressTotal.setText(makeTimeText(mNews.getAudio_duration()));

		
		// The favorite button's selected state mirrors is_fav == 1.
		if (1 == news.getIs_fav()) {
			findViewById(R.id.favor_button).setSelected(true);
		} else {
			findViewById(R.id.favor_button).setSelected(false);
		}
		// 加载资讯正文
		if (!TextUtils.isEmpty(mNews.getN_content())) {
			// 隐藏缩放控件
			webView.getSettings().setDisplayZoomControls(false);
			// Inline content is wrapped in a head with side padding and loaded with no base URL. A
			// source URL is used only when there is no inline content.
			webView.loadDataWithBaseURL(
					null,
					"<html><head><style type=\"text/css\">body{padding-left: 19px;padding-right: 15px;}</style></head>"
							+ mNews.getN_content(), "text/html", "UTF-8", null);
		} else if (!TextUtils.isEmpty(mNews.getN_source())) {
			WebSettings settings = webView.getSettings();
			// 设置此选项可使WebView缩放比例正常
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);
			settings.setDefaultZoom(ZoomDensity.CLOSE);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			// The source page is loaded with "?comefrom=android" appended, with wide viewport and
			// overview mode so it fits the screen width.
			webView.loadUrl(mNews.getN_source() + "?comefrom=android");
		}
	}

	/**
	 * 跳转到资讯详情页
	 * 
	 * @param news
	 *            资讯
	 */
	private void jumpToNewsDetail(News news) {
		// Without a news id there is no detail page to open. Otherwise playback is paused first so
		// audio does not keep playing under the detail page.
		if (news == null || TextUtils.isEmpty(news.getN_id())) {
			return;
		}

		pausePlayAudio();

		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("intent_id", news.getN_id());

		this.startActivity(intent);
	}

	/**
	 * 创建时长的文字
	 * 
	 * @param seconds
	 *            整数的时长
	 * @return 时长文字，如1:45
	 */
	private String makeTimeText(int seconds) {
		// Formats whole seconds. Example: 125 gives "2:05" and 3725 gives "1:02:05"; hours appear
		// only from 3600 on.
		if (seconds < 3600) {
			return String.format(Locale.CHINESE, "%d:%02d", seconds / 60,
					seconds % 60);
		} else {
			return String.format(Locale.CHINESE, "%d:%02d:%02d", seconds / 3600,
					seconds % 3600 / 60, seconds % 60);
		}
	}

	/**
	 * 创建时长文字，去掉多余的前导0
	 * 
	 * @param timeText
	 *            时长文字
	 * @return 时长文字，如1:45
	 */
	private String makeTimeText(String timeText) {
		// 这里可能需要对字符串进行分析和裁剪，比如显示格式为00:00:00，这里需要裁剪为0:00
		// 1、当timeText为null，返回0:00
		if (timeText == null) {
			return "0:00";
		}

		// 2、当timeText长度为5时，判断首字符是否为0，如果是，返回timeText下标为1之后的字串
		if (timeText.length() == 5) {
			// Five-character text loses one leading zero. Example: "05:30" becomes "5:30", while
			// "15:30" is returned as it is.
			if (timeText.substring(0, 1).equals("0")) {
				return timeText.substring(1);
			}
		}

		// 3、当timeText长度为8时，判断前两位是否为00，如果是，继续判断下标为3的字符是否为0；否则判断首字符是否为0
		else if (timeText.length() == 8) {
			// For eight-character text, a "00" hour is dropped along with a zero on the minute.
			// Example: "00:05:30" becomes "5:30", "00:15:30" becomes "15:30", and "01:05:30"
			// becomes "1:05:30". Any other length is returned unchanged.
			String head = timeText.substring(0, 2);
			if (head.equals("00")) {
				String part = timeText.substring(3, 4);
				if (part.equals("0")) {
					return timeText.substring(4);
				} else {
					return timeText.substring(3);
				}
			} else if (head.substring(0, 1).equals("0")) {
				return timeText.substring(1);
			}
		}

		return timeText;
	}
	/**
	 * Seeks the player only when the user lets go, using the last position the user dragged to.
	 */
	private OnSeekBarChangeListener mSeekBarChangeListener = new OnSeekBarChangeListener() {
		private int trackingProgress;

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean flag) {
			// Only changes made by the user are recorded, so the setProgress calls from
			// updateStatus every 500 ms do not change the seek target.
			if (flag) {
				CorePreferences.DEBUG("Tracking progress: " + progress);
				trackingProgress = progress;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			CorePreferences.DEBUG("Start tracking.");
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			CorePreferences.DEBUG("Stop tracking.");
			// 播放指定的位置
			if (mService != null) {
				mService.seekTo(trackingProgress);
			}
		}
	};

	/**
	 * 音量调节条拖动监听事件
	 */
	private OnSeekBarChangeListener mVolumeSeekBarChangeListener = new OnSeekBarChangeListener() {
		// Applies the volume when dragging stops, scaling trackingProgress against the bar max.
		// Example: 60 of 100 with a stream max of 15 gives index 9.
		private int trackingProgress;

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean flag) {
			if (flag) {
				CorePreferences.DEBUG("Volume Tracking progress: " + progress);
				trackingProgress = progress;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			CorePreferences.DEBUG("Start tracking.");
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			CorePreferences.DEBUG("Stop tracking.");
			int maxVolume = mAudioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					trackingProgress * maxVolume
							/ mSeekbarAudioVolume.getMax(), 0);
		}
	};

	/**
	 * 播放按钮事件监听者
	 */
	private OnClickListener mBtnPlayOnClickListener = new OnClickListener() {
		// Toggle: a prepared and playing service is paused, a prepared one is resumed, and
		// otherwise this news item's audio is prepared and played.
		@Override
		public void onClick(View v) {
			// 数据统计
			AnalyticsAgent.onCustomClick(
					"com.jalrarix.newhouse.ui.news.NewsAudioActivity",
					"NewsDetail-Audio-Play", null, "1");
			// Clearing firstInit means any news item loaded after the first user play request,
			// such as the next or previous item, starts playing on its own.
			if (firstInit) {
				firstInit = false;
			}
			// 服务为空，不进行播放
			if (NewsAudioActivity.this.mService == null) {
				return;
			}
			
			// A different item's audio is stopped first, so the prepared-state check below applies
			// to this item.
			checkAndStopDifferentAudio();
			
			// 准备完毕则直接播放，否则重新准备并播放
			if (NewsAudioActivity.this.mService.isPrepared()) {
				if (NewsAudioActivity.this.mService.isPlaying()) {
					NewsAudioActivity.this.mService.pause(true);
				} else {
					NewsAudioActivity.this.mService.play();
				}
			} else {
				// 播放该资讯对应的音频
				NewsAudioActivity.this.new PrepareAndPlayTask().execute();
			}
		}
	};

	/**
	 * 暂停按钮事件监听者
	 */
	private OnClickListener mBtnPauseOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 数据统计
			AnalyticsAgent.onCustomClick(
					"com.jalrarix.newhouse.ui.news.NewsAudioActivity",
					"NewsDetail-Audio-Play", null, "2");
			// 服务为空，不进行暂停
			if (NewsAudioActivity.this.mService == null) {
				return;
			}
			// Pause is sent only when the service is bound.
			NewsAudioActivity.this.mService.pause(true);
		}
	};

	/**
	 * 音频服务关闭广播接收器
	 */
	private BroadcastReceiver mAudioServiceCloseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * 查看最新音频按钮事件监听
	 */
	private OnClickListener mBtnRecentAudioOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles the recent list: a visible list collapses, otherwise the button row is shown
			// and the list expands.
			if (mRecentList.isShown()) {
				collapseRecentAudioListLayout();
			} else {
				findViewById(R.id.btn_recent_audio_layout).setVisibility(
						View.VISIBLE);
				expandRecentAudioListLayout();
			}
		}
	};

	/**
	 * 最新音频列表项单击事件监听
	 */
	private OnItemClickListener mRecentAudioItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions outside mRecentAudioData are ignored.
			if (position < 0
					|| position > NewsAudioActivity.this.mRecentAudioData
							.size() - 1) {
				return;
			}
			NewsAudio audio = NewsAudioActivity.this.mRecentAudioData
					.get(position);
			if (audio != null && audio.getNews_id() != null) {
				// 区分是否是同一个
				if (mNews != null
						&& mNews.getN_id() != null
						&& mNews.getN_id().equals(
								audio.getNews_id())) {
					// 如果在播放则不再播放
					if (!mService.isPlaying()) {

						// 重新播放
						startPlay();
					} else {
						showToast("该音频正在播放中");
					}

				} else {
					// 尝试获取是否有缓存本地，否则从网络获取
					News news = AppProfile.instance().getNews(
							audio.getNews_id());
					// A locally cached news item is shown and played at once; otherwise it is
					// fetched with GetNewsTask marked as from-recent.
					if (news != null) {
						NewsAudioActivity.this.showNews(news);

						// 重新播放
						startPlay();
					} else {
						// 从网络获取资讯
						NewsAudioActivity.this.new GetNewsTask(true,
								audio.getNews_id()).execute();
					}
				}
			}
		}
	};

	/**
	 * 获取最新音频数据
	 */
	private class GetRecentAudioTask extends CommonAsyncTask<List<NewsAudio>> {
		/**
		 * Loads one page of recent audio items, using the page and page size in mRefreshInfo.
		 */
		public GetRecentAudioTask() {
			super(NewsAudioActivity.this);
		}

		@Override
		public List<NewsAudio> onDoInBackgroup() throws IOException {
			// A blocking Retrofit call on the task's background thread. A null body takes the
			// empty-result path below.
			return RetrofitSingleton.create(BaseUrlService.class)
					.getRecentAudioNews(mRefreshInfo.getPage(), mRefreshInfo.getAvgpage())
					.execute().body();
		}

		@Override
		public void onAfterDoInBackgroup(List<NewsAudio> result) {
			// Guards against the list view being unavailable when the result arrives.
			if (mRecentList == null) {
				return;
			}
			TextView view = ((TextView) findViewById(R.id.txt_nodata));

			// 判断本次结果是否有数据,若有刷新适配器，若无则提示无数据
			if (result != null && result.size() > 0) {
				view.setVisibility(View.GONE);

				// 如果是下拉刷新则清空原有数据，再加入新数据
				if (mRefreshInfo.refresh) {
					// A header refresh clears the old items before the new page is added.
					mRecentAudioData.clear();
				}
				mRecentAudioData.addAll(result);

				// ViewUtil updates the adapter, paging and refresh state with this page's result.
				ViewUtil.onListDataComplete(context, result, mRefreshInfo,
						mRecentAdapter, mRecentList);

				// 列表区域高度为封面区域的2/3
				int remModelHeight = findViewById(
						R.id.content_rotater_layout_wrapper_one)
						.getMeasuredHeight() * 2 / 3;

				// 减去已有列表项占用的高度（每项58dp），剩余部分由适配器填充
				int dataSize = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						mRecentAudioData.size() * 58, getResources()
								.getDisplayMetrics());
				// Remaining height is the list area minus 58 dp per loaded item. Example: 600 px
				// minus 5 items at density 2 (580 px) leaves 20 px, which the adapter fills with
				// this page's items.
				remModelHeight = remModelHeight - dataSize;
				if (remModelHeight > 0) {
					mRecentAdapter.setDataWithFilling(result, remModelHeight);
				}
			} else {
				// An empty page after a header refresh clears the list and shows the no-data text.
				// An empty page after a footer refresh leaves the existing items.
				ViewUtil.onListDataComplete(context, result, mRefreshInfo,
						mRecentAdapter, mRecentList);
				// 刷新时没有数据则显示无数据提示
				if (mRefreshInfo.refresh) {
					mRecentAudioData.clear();
					mRecentAdapter.clear();
					mRecentAdapter.notifyDataSetChanged();
					view.setText(R.string.news_audio_recent_nodata);
					view.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onDialogCancel() {
			super.onDialogCancel();
			setLoadDataError();
		}

		@Override
		protected void onNetworkUnavailable() {
			super.onNetworkUnavailable();
			setLoadDataError();
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			setLoadDataError();
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			setLoadDataError();
		}

		/**
		 * Every failure path clears all loaded items and shows the load-failed text instead of the
		 * list content.
		 */
		private void setLoadDataError() {
			mRecentAudioData.clear();
			mRecentAdapter.clear();
			ViewUtil.onListDataComplete(context, null, mRefreshInfo,
					mRecentAdapter, mRecentList,
					0);

			TextView view = ((TextView) findViewById(R.id.txt_nodata));
			view.setText(R.string.news_audio_recent_failed);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 通过资讯ID获取资讯数据的异步任务
	 */
	class GetNewsTask extends CommonAsyncTask<News> {
		private String newsId;
		/**
		 * Nothing in the shown code sets this to true, so every successful load saves a read
		 * record.
		 */
		private boolean useCache = false;
		private boolean isFromRecent;

		public GetNewsTask(boolean isFromRecent, String newsId) {
			super(NewsAudioActivity.this, R.string.loading);
			this.isFromRecent = isFromRecent;
			this.newsId = newsId;
		}

		@Override
		public News onDoInBackgroup() throws IOException {
			// 获取或计算视频宽度
			int videoWidth = HouseTinkerApplicationLike.getInstance().getScreenWidth();
			videoWidth = videoWidth - videoWidth / 5;
			videoWidth = (int) (videoWidth / HouseTinkerApplicationLike
					.getInstance().getDensity());

			// 执行获取数据
			return RetrofitSingleton.create(BaseUrlService.class)
					.getNewsById(newsId, videoWidth).execute().body();
		}

		@Override
		public void onAfterDoInBackgroup(News news) {
			// A null result is ignored without closing the page.
			if (news == null) {
				return;
			}

			// 判断是否需要跳转到资讯详细页
			if (!TextUtils.isEmpty(news.getN_type())
					&& news.getN_type().equals("video_text")) {
				// "video_text" items open the news detail page instead of being shown here.
				NewsAudioActivity.this.jumpToNewsDetail(news);
				return;
			}

			showNews(news);

			// 不是从缓存获取则存放缓存
			if (!this.useCache) {
				AppProfile.instance().saveNewsReadRecord(news.getN_id());
			}
			// Plays automatically only after the user has pressed play once. The first load on
			// opening the page just shows the item.
			if (!firstInit) {
				startPlay();
			}
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			// A failed first load, which is not from the recent list or the previous and next
			// buttons, closes the page because it has nothing to show.
			if (!isFromRecent) {
				NewsAudioActivity.this.finish();
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			super.onNetworkUnavailable();
			if (!isFromRecent) {
				NewsAudioActivity.this.finish();
			}
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			if (!isFromRecent) {
				NewsAudioActivity.this.finish();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (!isFromRecent) {
				NewsAudioActivity.this.finish();
			}
		}

		@Override
		protected void onDialogCancel() {
			super.onDialogCancel();
			if (!isFromRecent) {
				NewsAudioActivity.this.finish();
			}
		}
	}

	/**
	 * Prepares the service with the current news item's audio on a background thread, then plays
	 * it. A toast reports the failure when it cannot.
	 */
	class PrepareAndPlayTask extends CommonAsyncTask<Boolean> {
		public PrepareAndPlayTask() {
			super(NewsAudioActivity.this, R.string.loading);
		}

		@Override
		public Boolean onDoInBackgroup() throws IOException {
			// 准备音频
			if (mNews == null || TextUtils.isEmpty(mNews.getAudio_url())) {
				// No news item or no audio URL counts as a failure.
				return false;
			}

			boolean isSuccess = mService.prepare(mNews,
					mNews.getAudio_url(), mNews.getN_title(), "365资讯");

			// On success, playback starts and polling restarts from the background thread so the
			// UI picks up the new state immediately.
			if (isSuccess) {
				// 开始播放
				mService.play();

				// 重新开启定时器
				startTimer();

				return true;
			} else {
				return false;
			}
		}

		@Override
		public void onAfterDoInBackgroup(Boolean result) {
			CorePreferences.DEBUG("Prepare and play. finished.");

			// Failure is reported with a toast; success needs no message because the polling timer
			// updates the controls.
			if (!result) {
				Toast.makeText(NewsAudioActivity.this, "加载音频失败.",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			CorePreferences.DEBUG("Prepare and play cancelled.");
		}

		@Override
		protected void onDialogCancel() {
			super.onDialogCancel();
			CorePreferences.DEBUG("Prepare and play cancelled.");
		}
	}

	/**
	 * 在4.0及以上版本开启硬件加速
	 */
	private void enableHardwareAcceleration() {
		// The hardware-acceleration window flag is set only on API 14 and above.
		if (Build.VERSION.SDK_INT >= 14) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	/**
	 * 检查并自动暂停不同的音频
	 */
	private void checkAndPauseDifferentAudio() {
		// Pauses a different news item's audio and removes its notification; audio for this same
		// item is left alone. Used on resume and when showing a news item.
		if (mService != null
				&& mService.isPrepared()
				&& mNews != null
				&& mService.getNews() != null
				&& !(mNews.getN_id().equals(mService
						.getNews().getN_id()))) {
			CorePreferences
					.DEBUG("Stopping news audio for difference. Old: "
							+ mService.getNews().getN_id()
							+ ", New: " + mNews.getN_id());
			mService.pause(false);
			
			//移除通知
			mService.cancelNotification();
		}
	}

	/**
	 * 暂停音频播放
	 */
	private void pausePlayAudio() {
		// Pauses the audio before leaving for comments or the detail page.
		if (mService != null
				&& mService.isPrepared()
				&& mNews != null
				&& !TextUtils.isEmpty(mNews.getN_id())) {
			mService.pause(true);
		}
	}

	/**
	 * 检查并自动停止不同的音频
	 */
	private void checkAndStopDifferentAudio() {
		// Stops a different item's audio before this item plays; unlike the pause variant, the
		// notification is not touched.
		if (mService != null
				&& mService.isPrepared()
				&& mNews != null
				&& mService.getNews() != null
				&& !(mNews.getN_id().equals(mService
						.getNews().getN_id()))) {
			CorePreferences
					.DEBUG("Stopping news audio for difference. Old: "
							+ mService.getNews().getN_id()
							+ ", New: " + mNews.getN_id());
			mService.stop();
		}
	}

	/**
	 * 判断键盘按下情况做不同的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first collapses an open recent list and consumes the key. During a collapse or with
		// no list open, it finishes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mRecentList.isShown() && !mIsClosingList) {
				collapseRecentAudioListLayout();
				return true;
			} else {
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Volume keys hide the custom volume panel. Returning false lets the system still
			// change the volume.
			if (mLayoutAudioVolume.getVisibility() == View.VISIBLE) {
				mLayoutAudioVolume.setVisibility(View.GONE);
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (mLayoutAudioVolume.getVisibility() == View.VISIBLE) {
				mLayoutAudioVolume.setVisibility(View.GONE);
			}
		}
		// Every path except the collapse returns false.
		return false;
	}

	@Override
	public void onCardShareClick() {
		// Card sharing needs a loaded news item and otherwise only shows a toast.
		if (mNews == null) {
			ToastUtils.showShort("卡片内容为空！");
			return;
		}
		CommentShareDispatchActivity.starNewsDetailCardShare(this, mNews);
	}

	@Override
	public void onClick(View v) {
		final int vId = v.getId();
		// Dispatches by view id: comments, share and favorite.
		if (vId == R.id.comment) {
			// 页面评论则直接跳转到评论列表页
			if (this.mNews == null || TextUtils.isEmpty(mNews.getN_id())) {
				return;
			}

			// 暂停播放
			pausePlayAudio();

			// 跳转
			Intent intent = new Intent(this, NewsCommentActivty.class);
			// Category 1 is sent along with the news id to the comment list.
			intent.putExtra("news_id", mNews.getN_id());
			intent.putExtra("intent_category", 1);
			startActivity(intent);
		} else if (vId == R.id.share_news) {
			// 分享
			if (mNews != null) {// 资讯详情
				// 分享
				AnalyticsAgent.onCustomClick(
						"com.jalrarix.newhouse.ui.news.NewsAudioActivity",
						"NewsDetail-Share", null, "1");
				// An empty title or summary is sent as "". The summary gets three trailing spaces,
				// and a default image is used when the news item has no picture.
				ShareOperation
						.shareNews(
								this,
								findViewById(android.R.id.content),
								TextUtils
										.isEmpty(mNews.getN_title()) ? ""
										: mNews.getN_title(),
								(TextUtils.isEmpty(mNews
										.getN_summary()) ? "" : mNews
										.getN_summary()) + "   ",
								TextUtils.isEmpty(mNews
										.getN_pic()) ? "http://app.example/images/ic_share_new.png"
										: mNews.getN_pic(),
								mShareView,
								null, "news", mNews.getN_id(),
								"audioNews-"+mNews.getN_id(), null,
								true,this.getResources().getString(R.string.sop_card_share_txt),R.drawable.sop_card_share_logo,
								this);
			}
		} else if (vId == R.id.favor_button) {
			if (mNews == null) {
				return;
			}
			// Analytics records 1 for adding a favorite and 2 for removing one.
			if (mNews.getIs_fav() != 1) {
				AnalyticsAgent
						.onCustomClick(
								"com.jalrarix.newhouse.ui.news.NewsAudioActivity",
								"NewsDetail-Collection", null, "1");
			} else {
				AnalyticsAgent
						.onCustomClick(
								"com.jalrarix.newhouse.ui.news.NewsAudioActivity",
								"NewsDetail-Collection", null, "2");
			}
			collectNews();
		}
	}

	private void collectNews() {
		// Users who are not logged in go to login with REQUESTCODE_LOGIN; onLogin then completes
		// the action as an add.
		if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
			ARouter.getInstance().build("/library/login")
					.withString("pageId", "NewsAudioActivity")
					.withInt("flag", REQUESTCODE_LOGIN)
					.withString("intent_login_from_scene", "newHouseNewsDetailCollect")
					.navigation();

		} else {
			// Type 2 removes an existing favorite and type 1 adds one.
			final int type = mNews.getIs_fav() == 1 ? 2 : 1;
			FavNewsTask favNewsTask = new FavNewsTask(this,
					findViewById(R.id.favor_button), mNews.getN_id(), type,
					"other");
			// fav == 1 means the item is now a favorite and the dialog appears; any other value
			// marks it removed and shows a toast.
			favNewsTask.setOnFinishListener(fav -> {
				if (fav == 1) {
					mNews.setIs_fav(1);
					showFavoriteDialog();
				} else {
					mNews.setIs_fav(0);
					Toast.makeText(NewsAudioActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
				}
			});
			favNewsTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
	}

	private void showFavoriteDialog() {
		// The positive button opens the favorites list filtered to news with CLEAR_TOP; the
		// negative button only closes the dialog.
		Dialog dialog = CustomDialogUtil.showCustomerDialog(NewsAudioActivity.this,
				"", "收藏成功",
				"查看我的收藏", "继续看", new ConfirmDialogListener() {
					@Override
					public void onPositive(DialogInterface dialog) {
						Intent intent = new Intent(NewsAudioActivity.this,
								MyFavoriteActivity.class);
						intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "news");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}

					@Override
					public void onNegative(DialogInterface dialog) {

					}
				});
		// The positive button is recoloured only when the helper returned a dialog.
		if (dialog != null) {
			TextView positiveButton = (TextView) dialog
					.findViewById(R.id.positiveButton);
			positiveButton.setTextColor(getResources().getColor(R.color.gray4_common));
		}
	}

	@Override
	public void onLogin(OnLogin event) {
		super.onLogin(event);
		// Acts only on logins started by this page's favorite button. It always adds, since a user
		// who was not logged in could not have had it favorited.
		if (event.pageId.equals("NewsAudioActivity") && event.flag == REQUESTCODE_LOGIN) {
			FavNewsTask favNewsTask = new FavNewsTask(this,
					findViewById(R.id.favor_button), mNews.getN_id(), 1,
					"other");
			favNewsTask
					.setOnFinishListener(fav -> {
						showFavoriteDialog();
						if (mNews != null) {
							mNews.setIs_fav(1);
						}
					});
			favNewsTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
	}
}
