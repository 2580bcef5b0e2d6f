/*
 * Full-screen, swipeable gallery for the images of one news item. initData resolves the News
 * either from the cached profile by the "id" extra or through GetNewsTask, which fetches it with
 * Retrofit at a width derived from the screen. showContent then turns the images into URLs for the
 * BaseAlbumAdapter and fills the title, caption, ad marker and share action. The AlbumView
 * listener keeps mPosition in step with the visible page and fades a control overlay in and out.
 * The bottom buttons save the current image, open the comment list or post a comment, all keyed to
 * the same loaded News.
 */
package com.jalrarix.newhouse.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseAlbumAdapter;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.AlbumView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.News_BigImg;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.task.AddCommentTask;
import com.jalrarix.newhouse.task.SaveImageAsync;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.news.NewsCommentActivty;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;

public class AlbumFullScreenImgNewsActivity extends BaseCommonActivity {
	public static final String INTENT_ALBUM_PIC_LIST = "piclist";
	public static final String INTENT_ALBUM_POS = "pos";
	public static final String INTENT_FROM_NEWS = "fromNews";
	private int channel;

	private AlbumView albumView;
	private BaseAlbumAdapter adapter;

	private TextView page_curr;
	private TextView page_count;
	private TextView news_title;
	private TextView news_img_content;

	private ImageButton btn_goback;
	private ImageButton btn_comments;
	private ImageButton btn_download;
	private ImageButton btn_share;
	private View ad_tag;

	/**
	 * Index of the page currently shown. onChange updates it, and the download button and caption
	 * lookup use it to index piclist and the news images, which share one order.
	 */
	private int mPosition;
	private News news;
	private View mControlLayer;

	private List<News_BigImg> n_images;
	/**
	 * Built by showContent from n_images, with one URL per image in the same order. It stays null
	 * when the news has no images, which the download button and updateShowInfo check before
	 * indexing it.
	 */
	private List<String> piclist;

	private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;

	private AlphaAnimation showAnimation;
	private AlphaAnimation hideAnimation;
	private String id;
	private String newsType;
	private String share_thumb_pic;
	/**
	 * Width sent to the server with each news request, computed once in initData before any fetch.
	 */
	private int imgWidth;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.album_fullscreen_img_news);
	}

	@Override
	protected void initView() {
		mControlLayer = findViewById(R.id.control_layer);
		page_curr = (TextView) findViewById(R.id.page_curr);
		page_count = (TextView) findViewById(R.id.page_count);
		news_title = (TextView) findViewById(R.id.news_title);
		news_img_content = (TextView) findViewById(R.id.news_img_content);
		// Lets long captions scroll inside the TextView; onChange resets the scroll to the top for
		// each new page.
		news_img_content.setMovementMethod(new ScrollingMovementMethod());
		btn_goback = (ImageButton) findViewById(R.id.btn_goback);
		btn_comments = (ImageButton) findViewById(R.id.btn_comments);
		btn_download = (ImageButton) findViewById(R.id.btn_download);
		btn_share = (ImageButton) findViewById(R.id.btn_share);
		ad_tag = findViewById(R.id.ad_tag);
		albumView = (AlbumView) findViewById(R.id.albumView);

		adapter = new BaseAlbumAdapter(this);
		adapter.setResBg(R.drawable.img_default_big);
		adapter.setInitialMaxZoom(3);

		albumView.setAdapter(adapter);
		// mPosition changes only in onChange, so the album opens at whatever value it holds here,
		// the int default 0 unless it was already set.
		albumView.setCurrentPosition(mPosition);
		albumView.setAlbumViewListener(new AlbumView.AlumViewListener() {

			@Override
			public void onFullScreen(boolean fullscreen, int index) {

				CorePreferences.DEBUG("onFullScreen: " + fullscreen);

				// Entering full screen fades the overlay out and leaving fades it back in. The
				// visibility is set as well, so the state still holds once the animation ends.
				if (fullscreen) {
					mControlLayer.startAnimation(hideAnimation);
					mControlLayer.setVisibility(View.INVISIBLE);
				} else {
					mControlLayer.startAnimation(showAnimation);
					mControlLayer.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onChange(int curr) {
				mPosition = curr;
				updateShowInfo();
				news_img_content.scrollTo(0, 0);
			}

		});

		// showControls is looked up by name and invoked reflectively with setAccessible, so the
		// call works even if the method is not public. Any failure, such as a missing method or an
		// exception inside it, is caught and only logged, and the screen carries on.
		try {
			Method showControlsMethod = AlbumView.class
					.getDeclaredMethod("showControls");
			showControlsMethod.setAccessible(true);
			showControlsMethod.invoke(albumView);
		} catch (Exception e) {
			CorePreferences.ERROR(e);
		}

		// Both animations are created after the listener is registered but are used only when it
		// fires. setFillAfter keeps the overlay at its final alpha of 1 or 0 after the 500 ms run.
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
				// Comments open only once a News is loaded, and the comment screen receives just
				// its id.
				if (news != null) {
					Intent intent = new Intent(
							AlbumFullScreenImgNewsActivity.this,
							NewsCommentActivty.class);
					intent.putExtra("news_id", news.getN_id());
					startActivity(intent);
				}
			}
		});

		btn_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (piclist == null) {
					return;
				}
				String current_picurl = piclist.get(mPosition);
				long date = System.currentTimeMillis();
				// The timestamp keeps saved names distinct, e.g. a tap at millis 1000 gives
				// "newhouse1000.jpg".
				String filename = "newhouse" + date + ".jpg";
				Photo photoItem = new Photo(filename, current_picurl);

				// Saving starts only with external storage mounted; otherwise a toast is shown and
				// nothing is written.
				boolean sdCardExist = FileUtil.isSDCARDMounted();

				if (sdCardExist) {
					new SaveImageAsync(AlbumFullScreenImgNewsActivity.this,
							filename).execute(photoItem);
				} else {
					showToast(R.string.no_sd_info);
				}
			}
		});
		findViewById(R.id.btn_post_comment).setOnClickListener(
				mOnClickBtnPostCommentListener);
		// Runs once with the current state. While piclist is still null it changes nothing, and
		// showContent fills the texts later.
		updateShowInfo();
	}

	@Override
	protected void initData() {
		// 请求的图片宽度取屏幕长边的4/5
		int w= Math.max(mApplication.getScreenHeight(),mApplication.getScreenWidth());
		// Integer math first, then division by density. Example: a 1080x1920 screen at density 3
		// gives max 1920, then 1920*4/5 = 1536, then 1536/3 = 512 as the requested width.
		imgWidth = (int) (w*4/5/mApplication.getDensity());
		
		id = getIntent().getStringExtra("id");
		newsType = getIntent().getStringExtra("NewsType");
		channel = getIntent().getIntExtra("channel", 0);
		share_thumb_pic = getIntent().getStringExtra("share_thumb_pic");
		// A cached News is shown at once without network. A missing id and a cache miss both fall
		// back to GetNewsTask, which reads the id field itself.
		if (id != null) {
			news = ((NewHouseApplication) mApplication).appProfile.getNews(id);
			if (news != null) {
				showContent(news);
			} else {
				new GetNewsTask(this, R.string.loading).execute();
			}
		} else {
			new GetNewsTask(this, R.string.loading).execute();
		}
	}

	/**
	 * Refreshes the page counter, title and caption for mPosition, and does nothing until piclist
	 * has entries.
	 */
	private void updateShowInfo() {
		if (!(piclist == null || piclist.size() <= 0)) {
			// Pages are shown 1-based, so index 0 displays "1".
			int postext = mPosition + 1;
			page_curr.setText(postext + "");
			page_count.setText(adapter.getCount() + "");
			news_title.setText(Html.fromHtml(news.getN_title()));
			// The caption comes from the image at the same index as the visible page, because
			// piclist was built from these images in order.
			if (news != null && news.getN_images() != null
					&& news.getN_images().size() > 0
					&& news.getN_images().get(mPosition) != null) {
				String imgTitle = news.getN_images().get(mPosition).getText();
				// When the image has no caption, the caption is cleared.
				if (!TextUtils.isEmpty(imgTitle)) {
					news_img_content.setText(Html.fromHtml(imgTitle));
				} else {
					news_img_content.setText("");
				}
			}

		}
	}

	/**
	 * Fills the screen from a loaded News. It is called both for a cached item and by GetNewsTask
	 * on success.
	 */
	private void showContent(News news) {
		// Only an isad value of exactly 1 shows the ad marker.
		if (1 == news.getIsad()) {
			ad_tag.setVisibility(View.VISIBLE);
		} else {
			ad_tag.setVisibility(View.GONE);
		}
		View contentView = findViewById(android.R.id.content);
		// The share action is wired only when AppMethods reports the current city as not virtual.
		// Its page key has the form newsType-id, the same form as the analytics key in pageResume.
		if (!AppMethods.isVirtual(((NewHouseApplication) mApplication).cityManager
				.getCity())) {
			ShareOperation.shareNews(this, contentView, "房产资讯",
					news.getN_title() + "   ", share_thumb_pic, btn_share,
					"image_news", "news", news.getN_id(),
					newsType + "-" + news.getN_id());
		}
		/* 读取图片列表 */
		n_images = news.getN_images();

		/* 显示图片列表 */
		if (n_images != null && !n_images.isEmpty()) {

			piclist = new ArrayList<String>();

			// A running counter is appended as an extra query part, so identical image URLs still
			// give distinct strings. For example, "a.jpg" and "b.jpg?w=1" become "a.jpg?0" and
			// "b.jpg?w=1&1".
			int i_duplicate_proof = 0;
			for (News_BigImg bm : n_images) {
				piclist.add(bm.getImg()
						+ (bm.getImg().contains("?") ? ("&" + i_duplicate_proof)
								: ("?" + i_duplicate_proof)));
				i_duplicate_proof += 1;
			}

			adapter.addAll(piclist);
			adapter.notifyDataSetChanged();

			// The gallery opens on the first image, so the counter and caption are set from index
			// 0 directly. An empty first caption leaves the text unchanged.
			page_curr.setText("1");
			page_count.setText(adapter.getCount() + "");
			news_title.setText(Html.fromHtml(news.getN_title()));
			if (!StringUtils.isEmpty(n_images.get(0).getText())) {
				news_img_content
						.setText(Html.fromHtml(n_images.get(0).getText()));
			}
		}
	}

	/**
	 * Loads the News by id on a background thread and completes the screen on the UI side. Each
	 * failure path closes the activity.
	 */
	class GetNewsTask extends CommonAsyncTask<News> {
		/**
		 * Field initializers run after the super constructor call, so the inherited context is
		 * already set when the dialog is built here.
		 */
		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);

		public GetNewsTask(Context context, int loadingresid) {
			super(context, loadingresid);
			initLoadDialog(loadingresid);
		}

		/**
		 * Attaches the progress dialog with the given message when the resource id is nonzero.
		 */
		private void initLoadDialog(int loadingresid) {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					this.loadingresid = 0;
				}
			}
			if (loadingresid != 0) {
				dialog.setResId(loadingresid);
				setLoadingDialog(dialog);
			}
		}

		@Override
		public void onAfterDoInBackgroup(News v) {
			// A null result, including one from an IOException swallowed in onDoInBackgroup, shows
			// a network error and closes the screen.
			if (v == null) {
				showToast(R.string.net_error);
				finish();
			} else {
				// news is assigned before showContent so the button handlers and updateShowInfo
				// can see it; the history is saved before the display and the read record after
				// it.
				news = v;
				((NewHouseApplication) mApplication).appProfile
						.saveNewsHistory(v);
				showContent(v);
				((NewHouseApplication) mApplication).appProfile
						.saveNewsReadRecord(news.getN_id());
			}
		}

		@Override
		public News onDoInBackgroup() throws IOException {
			News result = null;
			try {
				BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
				Call<News> call = service.getNewsById(id,imgWidth);
				// Retrofit's body() is the parsed News for a successful response and null
				// otherwise, so an unsuccessful response also ends in the null branch.
				result = call.execute().body();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			finish();
		}

		@Override
		protected void onNetworkUnavailable() {

			// A long toast is shown instead of calling super, and then the screen closes.
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
					.show();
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
		// Runs after the normal finish, on every close path including back, errors and the go-back
		// button.
		IMUtils.exit(AlbumFullScreenImgNewsActivity.this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		View mToolbar = findViewById(R.id.toolbar);
		RelativeLayout.LayoutParams lpToolbar = (RelativeLayout.LayoutParams) mToolbar
				.getLayoutParams();
		// In landscape the toolbar height is set to 0 to hide it, and portrait restores
		// wrap_content. The existing LayoutParams are changed in place.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			lpToolbar.height = 0;
		} else {
			lpToolbar.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		}
	}

	@Override
	protected void pageResume() {
		String str = null;
		// The page key stays null unless both newsType and id are non-empty; a type T with id 42
		// gives "T-42".
		if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(id)) {
			str = newsType + "-" + id;
		}
		AnalyticsAgent
				.onActivityResume(this, str, BaseApplication.pageNation++);
	}

	/**
	 * Posts the typed comment for the loaded news and does nothing before news is loaded.
	 */
	private View.OnClickListener mOnClickBtnPostCommentListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (news != null) {
				final EditText editComment = (EditText) findViewById(R.id.edit_comment);
				String comment = editComment.getText().toString();
				// Empty input only shows a hint toast, and no request is made.
				if (TextUtils.isEmpty(comment)) {
					Toast.makeText(AlbumFullScreenImgNewsActivity.this,
							R.string.text_input_comment_hint, Toast.LENGTH_SHORT)
							.show();
				} else {
					AddCommentTask addCommentTask = new AddCommentTask(
							AlbumFullScreenImgNewsActivity.this,
							news.getN_id(), comment,
							new AddCommentTask.CommentCallback() {

								@Override
								public void onSuccess() {
									// The input is cleared only on success, so a failed post keeps
									// the text.
									editComment.setText("");
								}
							});
					addCommentTask.execute();
				}

			}
		}
	};

}
