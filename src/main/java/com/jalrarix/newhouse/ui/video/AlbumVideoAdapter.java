/*
 * Holds a list of image URLs and supplies a ViewPager adapter that builds one page per URL. If
 * videolist is non-empty, every page shows a plain image with a play button that opens the video
 * at the same position, asking first when on mobile data. Otherwise each page is a zoomable photo;
 * when qjkfPicList is non-empty it also gets a button that starts the 360 showings action with
 * extras from photos at that position. Captions come from the static
 * AlbumFullScreenActivity.desclist. Taps in either mode go to OnAlbumClickListener. Lists and
 * options are read when a page is built, so set them before the pager shows pages and call
 * notifyDataSetChanged after changing the URLs.
 */
package com.jalrarix.newhouse.ui.video;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.helper.Downloadhelper;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.touch.ImageViewTouch;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.networkimage.photodraweeview.OnViewTapListener;
import com.jalrarix.newhouse.networkimage.photodraweeview.PhotoDraweeView;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumVideoAdapter {
	/**
	 * Extra keys read from photos and sent with the 360 showings intent.
	 */
	public static final String Intent_Extra_String_Url = "com.jalrarix.intent.action.360_SHOWINGS.Intent_Extra_String_Url";
	public static final String Intent_Extra_String_Name ="com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Name" ;
	public static final String Intent_Extra_String_Area ="com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Area" ;
	public static final String Intent_Extra_String_Thumb ="com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Thumb" ;
	public static final String Intent_Extra_String_Hx ="com.jalrarix.browser.BrowserActivity.Intent_Extra_String_Hx" ;
	/**
	 * Default and error image for pages built after it is set; setDefaultImageResource changes it.
	 */
	private int img_def_big = R.drawable.img_default_big;
	private static final String TAG = "AlbumVideoAdapter";
	private static final boolean DEBUG = false;

	protected final List<String> list;
	private Context context;
	/**
	 * Created in the constructor; notifyDataSetChanged is forwarded to whichever adapter is held
	 * here.
	 */
	private AlubmPagerAdapter pageAdapter;
	/**
	 * A non-empty list switches every page to video mode. Entries are read by the same position as
	 * list, so the two must line up.
	 */
	protected List<String> videolist;

	/**
	 * Only its emptiness is checked; the 360 data itself comes from photos.
	 */
	private List<String> qjkfPicList;
	private List<String> nameList;
	/**
	 * Must hold an entry for each position whose 360 button can be pressed.
	 */
	private List<Photo> photos;

	/**
	 * Used only by setTouchImage.
	 */
	protected AsyncImageLoader mAil;
	protected BaseApplication application;
	/**
	 * Zero counts as unset and gives a black image background.
	 */
	private int backgroundColor;
	/**
	 * Chooses the webp loading calls on both view types.
	 */
	private boolean isWebp = false;

	public AlubmPagerAdapter getPageAdapter() {
		return pageAdapter;
	}

	public void setPageAdapter(AlubmPagerAdapter pageAdapter) {
		this.pageAdapter = pageAdapter;
	}

	/**
	 * 是否使用webp
	 * @param webp
	 */
	public void setWebp(boolean webp) {
		isWebp = webp;
	}

	/**
	 * Called on a tap in either page mode.
	 */
	public interface OnAlbumClickListener {
		void onAlbumClick();
	}

	/**
	 * 获取背景颜色
	 *
	 * @return
	 */
	public int getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * 设置背景颜色
	 *
	 * @param backgroundColor
	 */
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	private OnAlbumClickListener onAlbumClickListener;

	public void setOnAlbumClickListener(
			OnAlbumClickListener onAlbumClickListener) {
		this.onAlbumClickListener = onAlbumClickListener;
	}

	/**
	 * The application context must be a BaseApplication, or the cast throws.
	 */
	public AlbumVideoAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<String>();
		this.application = (BaseApplication) context.getApplicationContext();
		this.mAil = new AsyncImageLoader(context);
		this.pageAdapter = new AlubmPagerAdapter();
	}

	class AlubmPagerAdapter extends PagerAdapter {
		public HashMap<Integer, SoftReference<PhotoDraweeView>> views = new HashMap<Integer, SoftReference<PhotoDraweeView>>();

		@Override
		public int getCount() {
			return AlbumVideoAdapter.this.getCount();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// The object is the RelativeLayout that instantiateItem returned for this position.
			RelativeLayout relativeLayout = (RelativeLayout) object;
			((ViewPager) container).removeView(relativeLayout);
		}

		@Override
		public Object instantiateItem(final View container,
									  final int position) {
			RelativeLayout relativeLayout = new RelativeLayout(context);
			relativeLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			relativeLayout.setBackgroundColor(Color.BLACK);

			HouseDraweeView imageView;
			// The assignment shows PhotoDraweeView is a HouseDraweeView. The same test at the
			// video branch below keeps the later casts matched to the type created here.
			if (videolist != null && !videolist.isEmpty()) {
				imageView = new HouseDraweeView(context);
			} else {
				imageView = new PhotoDraweeView(context);
			}
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			imageView.setLayoutParams(params);
			if (backgroundColor != 0) {
				imageView.setBackgroundColor(backgroundColor);
			} else {
				imageView.setBackgroundColor(Color.BLACK);
			}

			imageView.setDefaultImageResId(img_def_big);
			imageView.setErrorImageResId(img_def_big);

			final String url = AlbumVideoAdapter.this.getItem(position);
			if (videolist != null && !videolist.isEmpty()) {
				if(isWebp) ((HouseDraweeView) imageView).setImageUrlWebp(url);
				else ((HouseDraweeView) imageView).setImageUrl(url);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onAlbumClickListener != null) {
							onAlbumClickListener.onAlbumClick();
						}
					}
				});
			} else {
				PhotoDraweeView photoDraweeView = (PhotoDraweeView) imageView;
				if(isWebp) photoDraweeView.setPhotoUrlWebp(url);
				else photoDraweeView.setPhotoUrl(url);
				if (onViewTapListener != null) {
					photoDraweeView.setOnViewTapListener(onViewTapListener);
				}
			}
			imageView.setId(R.id.albumView);

			relativeLayout.addView(imageView);

			if(AlbumFullScreenActivity.desclist !=null && AlbumFullScreenActivity.desclist.size() !=0){
				TextView picDesc = new TextView(context);
				RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// Sixteen density-independent pixels in real pixels; at density 2.0 this gives a
				// 32 px left and bottom margin and 16 px padding.
				int i = (int)(context.getResources().getDisplayMetrics().density * 16);
				textParams.setMargins(i, 0, 0, i);
				picDesc.setLayoutParams(textParams);
				picDesc.setGravity(Gravity.LEFT);
				picDesc.setPadding(i / 2, i / 2, i / 2, i / 2);
				// Captions are indexed by page position, so desclist needs at least as many
				// entries as there are pages.
				picDesc.setText(AlbumFullScreenActivity.desclist.get(position));

				picDesc.setBackgroundResource(R.color.black_alpha);
				relativeLayout.addView(picDesc);

			}

			// add play video button
			if (videolist != null && videolist.size() > 0) {
				ImageButton playButton = new ImageButton(context);
				RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, 240);
				playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				playButton.setBackgroundColor(Color.TRANSPARENT);
				playButton.setScaleType(ScaleType.FIT_CENTER);
				playButton.setImageResource(R.drawable.play);
				playButton.setLayoutParams(playParams);
				relativeLayout.addView(playButton);
				playButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Asks only when a network is up but it is not Wi-Fi; with Wi-Fi or no
						// network at all, the video starts directly.
						if (DeviceUtil.isNetConnect(context)
								&& !DeviceUtil.isWifiConnect(context)) {
							AlertDialog.Builder alert = new AlertDialog.Builder(
									context)
									.setTitle("流量提醒")
									.setMessage(R.string.not_wifi_state)
									.setPositiveButton(
											"播放",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													palyVideo(position);
												}
											})
									.setNegativeButton(
											"取消",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
												}
											});
							;
							alert.create().show();
						} else {
							palyVideo(position);
						}
					}

				});
			}else{
				// The 360 button appears only in photo mode.
				if (qjkfPicList != null && qjkfPicList.size() > 0) {
					ImageButton playButton = new ImageButton(context);
					RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 240);
					playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					playButton.setBackgroundColor(Color.TRANSPARENT);
					playButton.setScaleType(ScaleType.FIT_CENTER);
					playButton.setImageResource(R.drawable.play_qjkf);
					playButton.setLayoutParams(playParams);
					relativeLayout.addView(playButton);
					playButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									"com.jalrarix.intent.action.360_SHOWINGS");
							// photos must be set and reach this position, or the click throws.
							intent.putExtra(Intent_Extra_String_Url,	photos.get(position).getP_url());
							intent.putExtra(Intent_Extra_String_Name, photos.get(position).getP_name());
							intent.putExtra(Intent_Extra_String_Area, photos.get(position).getP_area());
							intent.putExtra(Intent_Extra_String_Thumb, photos.get(position).getP_thumb());
							intent.putExtra(Intent_Extra_String_Hx, photos.get(position).getP_hx());
							try {
								context.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								CorePreferences.DEBUG("未发现全景看房播放组件");
								Toast.makeText(context,
										"未发现全景看房播放组件", Toast.LENGTH_SHORT).show();
							}
						}

					});
				}
			}

			((ViewPager) container).addView(relativeLayout);

			return relativeLayout;
		}

		private void palyVideo(int position) {
			// Opens the video URL at the page position with type video/mp4; without a player a
			// toast is shown.
			Uri uri = Uri.parse(videolist.get(position));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/mp4");
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CorePreferences.DEBUG("no video player");
				Toast.makeText(context,
						R.string.no_video_player, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}
	}

	/**
	 * Does not tell the pager; call notifyDataSetChanged afterwards so its count stays in step.
	 */
	public boolean addAll(List<String> collection) {
		return list.addAll(collection);
	}

	public void clear() {
		list.clear();
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public String getItem(int position) {
		// An out-of-range position throws IndexOutOfBoundsException.
		return list.get(position);
	}

	public void notifyDataSetChanged() {
		pageAdapter.notifyDataSetChanged();
	}

	public void setTouchImage(ImageViewTouch imageView, String imgURL,
							  int defaultId, int failureId) {
		// Loads into a touch image view through the shared cache helper, using this adapter's
		// loader and the context's resources.
		CacheImageUtil.setTouchImage(imageView, imgURL,
				context.getResources(), defaultId, failureId, mAil);
	}

	public void setDefaultImageResource(int defaultImageResource) {
		this.img_def_big = defaultImageResource;
	}

	/**
	 * Attached to photo-mode pages, so a tap on a zoomable photo reaches the same album click as a
	 * tap on a video page.
	 */
	private OnViewTapListener onViewTapListener = new OnViewTapListener() {

		@Override
		public void onViewTap(View view, float x, float y) {
			if (onAlbumClickListener != null) {
				onAlbumClickListener.onAlbumClick();
			}
		}
	};

	/**
	 * @return the videolist
	 */
	public List<String> getVideolist() {
		return videolist;
	}

	/**
	 * @param videolist
	 *            the videolist to set
	 */
	public void setVideolist(List<String> videolist) {
		// Keeps the caller's list reference; pages already built keep their mode until they are
		// rebuilt.
		this.videolist = videolist;
	}

	/**
	 * 提示下载视频播放器
	 */
	private void showUpdateDialog(){
		// The download target is the app's temporary SD directory plus the file name taken from
		// the download URL. Confirm starts Downloadhelper with a progress message; cancel only
		// closes the dialog.
		String localpath = CorePreferences.getAppTmpSDPath();
		String installapkfile = localpath +"/"+FileUtil.getFileNameFromUrl("http://bcs.hiapk.91rb.com/data/upload//2013/08_28/16/com.tencent.research.drop_163358.apk");
		AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle("提示").setMessage("本地无播放器,需要下载播放器播放视频吗?").setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Downloadhelper dm=new Downloadhelper(context, true);
						dm.downLoadFile("正在下载播放器，请稍候...", "http://bcs.hiapk.91rb.com/data/upload//2013/08_28/16/com.tencent.research.drop_163358.apk",
								installapkfile);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alert.create().show();
	}

	public void setQJKFList(List<String> qjkfPicList){
		// Only empty versus non-empty matters for showing the 360 button.
		this.qjkfPicList = qjkfPicList;
	}

	public void setQJKFNameList(List<String> list){
		this.nameList = list;
	}

	public void setPhotos(List<Photo> photos){
		// Read by position when a 360 button is clicked, not when the page is built.
		this.photos = photos;
	}
}
