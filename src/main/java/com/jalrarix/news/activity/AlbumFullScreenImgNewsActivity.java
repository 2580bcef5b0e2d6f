/*
 * Shows a news item's images as a swipeable full-screen album with a page counter, title,
 * per-image caption and a control layer of buttons that fades out when the album enters
 * full-screen mode. initData reads the news id from the intent and either takes a cached News from
 * AppProfile or loads one in GetNewsTask; both paths end in showContent, which builds piclist and
 * fills the adapter. AlbumView page changes update mPosition and then updateShowInfo; the download
 * button also reads piclist at mPosition. The comment count is refetched on resume and after a
 * reply through fetchNewsCommentCount, whose callback is setCommentCount.
 */
package com.jalrarix.news.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseAlbumAdapter;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.AlbumView;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.SaveImageAsync;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.comment.activity.CommentShareDispatchActivity;
import com.jalrarix.library.ui.comment.task.GetNewsCommentCountAction;
import com.jalrarix.library.ui.comment.view.NewsAndLpCommentHfBottomView;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.newhouse.model.News_BigImg;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.news.R;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;

@Route(path = "/news/albumFullScreenImgNews")
public class AlbumFullScreenImgNewsActivity extends BaseCommonActivity implements NewsCommentHeaderProxy<NewsComment>, ShareUtil.OnCardShareClickListener {


	public static final String INTENT_ALBUM_POS = "pos";
	public static final String INTENT_ALBUM_PIC_LIST = "piclist";
	public static final String INTENT_FROM_NEWS = "fromNews";

	private View mControlLayer;
	private AlbumView albumView;
	private TextView page_curr, page_count, news_title;
	private TextView news_img_content;
	private BaseAlbumAdapter adapter;
	/**
	 * Zero-based index of the image on screen, written only by onChange and read by updateShowInfo
	 * and the download button.
	 */
	private int mPosition;

	private ImageButton btn_goback;
	private ImageButton btn_download;
	private ImageButton btn_share;
	private List<News_BigImg> n_images;
	private View ad_tag;
	private News news;
	private String id_2;
	private String share_thumb_pic;

	/**
	 * Image URLs with an index suffix, one per entry of n_images; stays null until showContent
	 * finds at least one image, and the null checks in updateShowInfo and the download handler
	 * rely on that.
	 */
	private List<String> piclist;

	private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;

	private AlphaAnimation showAnimation, hideAnimation;
	/**
	 * Width hint sent with getNewsById, computed once in initData from the screen size and
	 * density.
	 */
	private int imgWidth;
	private String newsType;
	private int channel;
	private NewsAndLpCommentHfBottomView commentHfBottomView;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.album_fullscreen_img_news);
	}

	private TextView btn_comments;

	private TextView editComment;

	@Override
	protected void initView() {
		mControlLayer = findViewById(R.id.control_layer);
		page_curr = (TextView) findViewById(R.id.page_curr);
		page_count = (TextView) findViewById(R.id.page_count);
		news_title = (TextView) findViewById(R.id.news_title);
		news_img_content = (TextView) findViewById(R.id.news_img_content);
		news_img_content.setMovementMethod(new ScrollingMovementMethod());
		btn_goback = (ImageButton) findViewById(R.id.btn_goback);
		btn_comments = findViewById(R.id.btn_comments);
		btn_download = (ImageButton) findViewById(R.id.btn_download);
		btn_share = (ImageButton) findViewById(R.id.btn_share);

		btn_share.setVisibility(View.VISIBLE);
		btn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing needs loaded news; empty title and summary become "", the summary gets
				// three trailing spaces, and the thumbnail falls back from the news picture to
				// share_thumb_pic to a fixed default image.
				if (news != null) {
					AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.common.AlbumFullScreenImgNewsActivity", "NewsDetail-Share",
							null, "1");
					View content = findViewById(android.R.id.content);
					ShareOperation.shareNews(AlbumFullScreenImgNewsActivity.this, content,
							TextUtils.isEmpty(news.getN_title()) ? "" : news.getN_title(), (TextUtils.isEmpty(news
									.getN_summary()) ? "" : news.getN_summary()) + "   ", TextUtils.isEmpty(news
									.getN_pic()) ? TextUtils.isEmpty(share_thumb_pic) ? "http://app.newsapp.example/images/ic_share_new.png"
									: share_thumb_pic : news.getN_pic(), btn_share, "image_news", "news", news
									.getN_id(), newsType + "-" + news.getN_id(), null, true, getResources().getString(R.string.sop_card_share_txt), R.drawable.sop_card_share_logo,
							AlbumFullScreenImgNewsActivity.this);
				}
			}
		});

		ad_tag = findViewById(R.id.ad_tag);
		albumView = (AlbumView) findViewById(R.id.albumView);
		adapter = new BaseAlbumAdapter(this);
		adapter.setResBg(R.drawable.img_default_big);
		adapter.setInitialMaxZoom(3.0f);
		albumView.setAdapter(adapter);
		albumView.setCurrentPosition(mPosition);
		albumView.setAlbumViewListener(new AlbumView.AlumViewListener() {

			@Override
			public void onFullScreen(boolean isFullScreen, int position) {
				CorePreferences.DEBUG("onFullScreen: " + isFullScreen);
				// Entering full screen fades out the controls and drops the bottom padding so the
				// image gets the whole area; leaving it fades them back and reserves bottom
				// padding equal to the toolbar height.
				if (isFullScreen) {
					mControlLayer.startAnimation(hideAnimation);
					mControlLayer.setVisibility(View.INVISIBLE);
					setAlbumViewPadding(0);
				} else {
					mControlLayer.startAnimation(showAnimation);
					mControlLayer.setVisibility(View.VISIBLE);
					setAlbumViewPadding(findViewById(R.id.toolbar).getHeight());
				}
			}

			@Override
			public void onChange(int position) {
				// The position is stored before updateShowInfo runs, because that method reads
				// mPosition; the caption is scrolled back to the top so a long caption from the
				// previous image doesn't leave the new one half scrolled.
				mPosition = position;
				updateShowInfo();
				news_img_content.scrollTo(0, 0);
			}
		});

		// Calls AlbumView's declared but non-public showControls through reflection; any failure
		// is only logged, so the screen still opens without it.
		try {
			Method invokeMethod = AlbumView.class.getDeclaredMethod("showControls");
			invokeMethod.setAccessible(true);
			invokeMethod.invoke(albumView);
		} catch (Exception e) {
			CorePreferences.ERROR(e);
		}

		// The toolbar height is zero until the first layout pass, so the padding is set from this
		// listener, which removes itself after one call; below API 16 only the older
		// removeGlobalOnLayoutListener name exists.
		findViewById(R.id.toolbar).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT < 16) {
					findViewById(R.id.toolbar).getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					findViewById(R.id.toolbar).getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				setAlbumViewPadding(findViewById(R.id.toolbar).getHeight());
			}
		});

		// fillAfter keeps the layer at the final alpha after each 500 ms fade instead of snapping
		// back.
		showAnimation = new AlphaAnimation(0, 1);
		showAnimation.setFillAfter(true);
		showAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
		hideAnimation = new AlphaAnimation(1, 0);
		hideAnimation.setFillAfter(true);
		hideAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);

		btn_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlbumFullScreenImgNewsActivity.this.finish();
			}
		});
		btn_comments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (news != null) {
					AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.common.AlbumFullScreenImgNewsActivity",
							"NewsDetail-PictureSelected-AllComment", null);
					// Opens the comment list route for this news id with intent_category 3.
					ARouter.getInstance()
							.build("/news/comment")
							.withString("news_id",news.getN_id())
							.withInt("intent_category", 3)
							.navigation();
				}
			}
		});

		btn_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.common.AlbumFullScreenImgNewsActivity",
						"NewsDetail-PictureSelected-DownloadPicture", null);
				// The bounds check covers both a missing list and a stale position; the URL saved
				// still carries the index suffix added in showContent, and the file name is made
				// unique per tap with the current time in milliseconds.
				if (piclist != null && !piclist.isEmpty() && mPosition >= 0 && mPosition < piclist.size()) {
					String urlString = piclist.get(mPosition);
					String fileName = "newhouse" + System.currentTimeMillis() + ".jpg";
					Photo avatar = new Photo(fileName, urlString);
					if (FileUtil.isSDCARDMounted()) {
						new SaveImageAsync(AlbumFullScreenImgNewsActivity.this, fileName).execute(avatar);
					} else {
						showToast(R.string.no_sd_info);
					}
				} else {
					ToastUtils.showShort("图片不存在!");
				}
			}
		});
		editComment = findViewById(R.id.edit_comment);
		editComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a user id the tap goes to the login route, tagged with this page name
				// and flag 15, instead of opening the comment box.
				if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
					ARouter.getInstance().build("/library/login").withString("pageId",AlbumFullScreenImgNewsActivity.class.getSimpleName()).withInt("flag",15).navigation();
				}else {
					showCommentView();
				}
			}
		});
		updateShowInfo();
		commentHfBottomView = findViewById(R.id.bottom_comment_layout);
		// Hidden until showCommentView; registering this activity as proxy routes the view's
		// header calls to the methods below.
		commentHfBottomView.setVisibility(View.GONE);
		commentHfBottomView.setProxy(this);
		commentHfBottomView.setCommentOperationListener(new NewsAndLpCommentHfBottomView.CommentOperationListener() {
			@Override
			public void onReplyFinish() {
				AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.common.AlbumFullScreenImgNewsActivity",
						"NewsDetail-PictureSelected-Comment", null,"1");
				// After a reply is sent the counter is refreshed so it includes the new comment.
				fetchNewsCommentCount(id_2);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// No count request is made when the intent carried no id.
		if(!TextUtils.isEmpty(id_2)) {
			fetchNewsCommentCount(id_2);
		}
	}

	@Override
	protected void initData() {
		// Larger screen side times 4/5, divided by density; for example 1920 and 1080 pixels at
		// density 3 give 1920 * 4 / 5 = 1536, then 1536 / 3 = 512.
		int maxScreenSize = (int) (Math.max(HouseTinkerApplicationLike.getInstance().getScreenHeight(),
				HouseTinkerApplicationLike.getInstance().getScreenWidth()) * 4 / 5 / HouseTinkerApplicationLike
				.getInstance().getDensity());
		imgWidth = maxScreenSize;
		id_2 = getIntent().getStringExtra("intent_id");
		newsType = getIntent().getStringExtra("NewsType");
		channel = getIntent().getIntExtra("channel", 0);
		share_thumb_pic = getIntent().getStringExtra("share_thumb_pic");
		// A cached News is shown at once; otherwise, and also when no id was passed, the news is
		// loaded over the network.
		if (id_2 != null) {
			news = AppProfile.instance().getNews(id_2);
			if (null != news)
				showContent(news);
			else
				new GetNewsTask(this, R.string.loading).execute();
		} else {
			new GetNewsTask(this, R.string.loading).execute();
		}
	}

	private void updateShowInfo() {
		// One-based page number, e.g. mPosition 2 shows "3"; the caption is cleared when the
		// current image has no text so the previous image's caption doesn't remain.
		if (piclist != null && piclist.size() > 0) {
			int num = mPosition + 1;
			page_curr.setText(num + "");
			page_count.setText(adapter.getCount() + "");

			news_title.setText(Html.fromHtml(news.getN_title()));
			if (news != null && news.getN_images() != null && news.getN_images().size() > 0
					&& news.getN_images().get(mPosition) != null) {
				String txt = news.getN_images().get(mPosition).getText();
				if (TextUtils.isEmpty(txt)) {
					news_img_content.setText("");
				} else {
					news_img_content.setText(Html.fromHtml(txt));
				}

			}
		}
	}

	private void setAlbumViewPadding(int paddingBottom) {
		if (albumView != null)
			albumView.setPadding(0, 0, 0, paddingBottom);
	}

	private void showContent(News news) {
		// Only an isad value of exactly 1 shows the ad tag.
		if (1 == news.getIsad()) {
			ad_tag.setVisibility(View.VISIBLE);
		} else {
			ad_tag.setVisibility(View.GONE);
		}
		n_images = news.getN_images();
		// With no images, piclist stays null and the counter and caption are left unchanged.
		if (null == n_images || n_images.isEmpty())
			return;
		piclist = new ArrayList<String>();

		// each URL gets its index appended so that repeated images stay distinct
		int i = 0;
		for (News_BigImg pic : n_images) {
			// For example "a.jpg" at index 0 becomes "a.jpg?0", while "b.jpg?w=1" at index 1
			// becomes "b.jpg?w=1&1".
			piclist.add(pic.getImg() + (pic.getImg().contains("?") ? "&" : "?") + (i++));
		}
		adapter.addAll(piclist);
		adapter.notifyDataSetChanged();
		page_curr.setText(1 + "");
		page_count.setText(adapter.getCount() + "");
		news_title.setText(Html.fromHtml(news.getN_title()));

		// Only the first image's caption is set here; later captions come from updateShowInfo on
		// page change.
		if (StringUtils.isEmpty(n_images.get(0).getText()))
			return;
		news_img_content.setText(Html.fromHtml(n_images.get(0).getText()));
	}

	/**
	 * Loads the news for id_2 off the main thread behind a loading dialog, and closes the activity
	 * on any failure path.
	 */
	class GetNewsTask extends CommonAsyncTask<News> {
		/**
		 * This field initializer runs after the super constructor, so the context field is already
		 * set when the dialog is built.
		 */
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

		public GetNewsTask(Context context, int loadingId) {
			super(context, loadingId);
			initLoadDialog(loadingId);
		}

		private void initLoadDialog(int loadingId) {
			// When the activity is already finishing, the base class loading resource is cleared;
			// the dialog is attached only for a non-zero loadingId.
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (activity.isFinishing()) {
					loadingresid = 0;
				}
			}
			if (loadingId != 0) {
				dialog.setResId(loadingId);
				setLoadingDialog(dialog);
			}
		}

		@Override
		public void onAfterDoInBackgroup(News result) {
			// A null result, from an IOException or an empty response body, shows a network error
			// and closes; a result is kept, shown and recorded as read.
			if (null == result) {
				showToast(R.string.net_error);
				finish();
			} else {
				news = result;
				showContent(news);
				AppProfile.instance().saveNewsReadRecord(news.getN_id());
			}
		}

		@Override
		public News onDoInBackgroup() throws IOException {
			News news = null;

			// Retrofit's body() is null for an unsuccessful HTTP response, so both that case and a
			// caught IOException reach the null branch above.
			try {
				news = RetrofitSingleton.create(BaseUrlService.class)
						.getNewsById(id_2, imgWidth).execute().body();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return news;
		}

		/**
		 * Parse errors, no network and HTTP errors each end by closing the activity, since there
		 * is nothing to show.
		 */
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
	@Override
	public void finish() {
		super.finish();
		// Every close, including those from GetNewsTask's error paths, also runs IMUtils.exit for
		// this activity.
		IMUtils.exit(AlbumFullScreenImgNewsActivity.this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.toolbar).getLayoutParams();
		// In landscape the toolbar collapses to height 0. In portrait it wraps its content.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			params.height = 0;
		} else {
			params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		}
	}

	@Override
	protected void pageResume() {
		// The label is "newsType-id_2", e.g. "T-42", only when both parts are non-empty, else
		// null; pageNation is a shared counter incremented once per resume.
		String eventLabel = (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(id_2)) ? newsType + "-" + id_2 : null;
		JsonObject obj = new JsonObject();
		obj.addProperty("dataType", "news");
		obj.addProperty("dataId", id_2);
		PageEvent event = new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.common.AlbumFullScreenImgNewsActivity",
				eventLabel, BaseApplicationLike.pageNation++);
		event.put("content", obj.toString());
		AnalyticsAgent.onEventStart(event);
	}


	public void setCommentCount(int count) {
		if (btn_comments == null) {
			return;
		}
		// Zero or negative shows nothing, 999 shows "999", exact thousands drop the decimal (2000
		// gives "2k"), and other values above keep one decimal (1234 gives "1.2k", 1500 gives
		// "1.5k").
		if (count <= 0) {
			btn_comments.setText("");
		} else //数据计算
		if (count >= 1000) {
			if (count % 1000 == 0) {
				btn_comments.setText((count / 1000) + "k");
			} else {
				DecimalFormat decimalFormat = new DecimalFormat("#.0");
				String s = decimalFormat.format((double) count / 1000);
				btn_comments.setText(s + "k");
			}
		} else {
			btn_comments.setText(String.valueOf(count));
		}
	}

	//加载评论数量
	private void fetchNewsCommentCount(String newsId){
		// The action is both the observable source and its subscriber; asyncAndError moves the
		// work off the main thread, and the result is delivered to setCommentCount.
		final GetNewsCommentCountAction getNewsCommentCountAction =
				new GetNewsCommentCountAction(AlbumFullScreenImgNewsActivity.this, newsId, this::setCommentCount);
		Observable.unsafeCreate(getNewsCommentCountAction)
				.compose(RxAndroidUtils.asyncAndError(AlbumFullScreenImgNewsActivity.this))
				.subscribe((Subscriber) getNewsCommentCountAction);
	}

	@Override
	public void showCommentView(NewsComment newsComment, boolean isReply) {

	}

	@Override
	public void delComment(String id) {

	}

	@Override
	public void startActivitFromHeader(Intent intent, int requestCode) {
		// Requests from the comment header are started for a result, so replies return through
		// onActivityResult and reach commentHfBottomView.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void openCamera() {
		// Asks for camera and storage read permission with request code 1, opening the camera only
		// when both are granted and the comment view exists.
		PermissionUtils.getPermissions(AlbumFullScreenImgNewsActivity.this, 1, hasPermission -> {
					if (hasPermission&&commentHfBottomView != null){
						commentHfBottomView.intentToCamera();
					}
				},
				new String[]{Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 18 is handled here, and only the first grant result is checked; a
		// denial shows a toast.
		if (requestCode == 18) {
			if (grantResults.length >  0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (commentHfBottomView != null) {
					commentHfBottomView.intentToCamera();
				}
			} else {
				Toast.makeText(this,"拍照权限被拒绝",Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void showCommentView() {
		if (commentHfBottomView != null) {
			commentHfBottomView.setVisibility(View.VISIBLE);
			// Uses the loaded news id when present, else id_2 from the intent; the remaining
			// arguments are fixed values for a footer comment.
			commentHfBottomView.setNewsCommentData(news==null ? id_2 : news.getN_id(), String.valueOf(0), "0", "",
					3, "type_footnavigation_comment");
		}
	}

	@Override
	public void onCardShareClick() {
		// A card share needs the loaded News object, so without it only a toast is shown.
		if(news==null){
			ToastUtils.showShort("卡片内容为空！");
			return;
		}
		CommentShareDispatchActivity.starNewsDetailCardShare(AlbumFullScreenImgNewsActivity.this, news);

	}

	@Override
	public void onBackPressed() {
		// When the comment view handles the back press, it is consumed and the activity stays
		// open.
		if (commentHfBottomView != null && commentHfBottomView.processBackKeyDown()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored; all others are passed to the comment view.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		if (commentHfBottomView != null) {
			commentHfBottomView.onActivityResult(requestCode, resultCode, data);
		}
	}
}
