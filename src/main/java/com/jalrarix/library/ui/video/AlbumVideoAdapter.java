/*
 * Supplies ViewPager album pages built from a list of URL strings, through the inner
 * AlubmPagerAdapter returned by getPageAdapter. The kind of page depends on which side lists are
 * set. A non-empty videolist gives plain image pages with a play button that opens the video at
 * the same index. Otherwise zoomable photo pages are built, with an overlay button that launches
 * the 360_SHOWINGS action (qjkfPicList) or a web page activity (vrPicList) using the Photo at the
 * same index. Callers fill list with addAll and then call notifyDataSetChanged. Side lists and
 * photos are read by page position, so wherever they are used they must be at least as long as
 * list.
 */
package com.jalrarix.library.ui.video;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.networkimage.photodraweeview.OnViewTapListener;
import com.jalrarix.library.networkimage.photodraweeview.PhotoDraweeView;
import com.jalrarix.library.ui.SingleTaskUrlGetActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.NewHouseAlbumActivity;
import com.jalrarix.newhouse.model.Photo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumVideoAdapter {
	/**
	 * Extra keys for the intent sent to the 360_SHOWINGS action; the receiving component must read
	 * the same keys.
	 */
	public static final String Intent_Extra_String_Url = "com.jalrarix.intent.action.360_SHOWINGS" + ".Intent_Extra_String_Url";

	public static final String Intent_Extra_String_Name = "com.jalrarix.browser.BrowserActivity" + ".Intent_Extra_String_Name";
	public static final String Intent_Extra_String_Area = "com.jalrarix.browser.BrowserActivity" + ".Intent_Extra_String_Area";
	public static final String Intent_Extra_String_Thumb = "com.jalrarix.browser.BrowserActivity" + ".Intent_Extra_String_Thumb";
	public static final String Intent_Extra_String_Hx = "com.jalrarix.browser.BrowserActivity" + ".Intent_Extra_String_Hx";

	private static final boolean	 DEBUG    = false;

	private static final String		TAG      = "AlbumVideoAdapter";

	private Context					context;

	/**
	 * Drawable used for both the placeholder and the error image on every page.
	 */
	private int						img_def_big;

	/**
	 * Page URLs; its size is the page count that the pager adapter reports.
	 */
	protected final List<String>	list;

	private AlubmPagerAdapter		pageAdapter;

	protected List<String>			videolist;
	private List<String>			qjkfPicList;
	private List<String>			vrPicList;

	private List<String>			nameList;

	/**
	 * 是否需要自动查看高清图
	 */
	private boolean					autoBigImage;
	/**
	 * Sent as the last analytics argument and as the house id extra when a VR page is opened.
	 */
	private String contextId;

	private int						backgroundColor;

	public AlbumVideoAdapter(Context context) {
		this(context, false);
	}

	public AlbumVideoAdapter(Context context,String contextId) {
		this(context, false);
		this.contextId=contextId;
	}
	
	private	List<Photo> photos;

	public AlbumVideoAdapter(Context context, boolean autoBigImage) {
		this.img_def_big = R.drawable.img_default_big;
		this.context = context;
		this.list = new ArrayList<String>();
		this.autoBigImage = autoBigImage;
		this.pageAdapter = new AlubmPagerAdapter();
	}
	
	/**
	 * Read when each photo page is created, so a change only affects pages built afterwards.
	 */
	private boolean						isCanZoom=true;

	public boolean isCanZoom() {
		return isCanZoom;
	}

	public void setCanZoom(boolean isCanZoom) {
		this.isCanZoom = isCanZoom;
	}

	public AlubmPagerAdapter getPageAdapter() {
		return pageAdapter;
	}

	/**
	 * A value of 0 counts as unset, and pages then use black.
	 */
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	private OnAlbumClickListener onAlbumClickListener;

	public void setOnAlbumClickListener(OnAlbumClickListener onAlbumClickListener) {
		this.onAlbumClickListener = onAlbumClickListener;
	}

	public boolean addAll(List<String> objects) {
		return list.addAll(objects);
	}

	public void clear() {
		list.clear();
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public String getItem(int position) {
		return list.get(position);
	}

	/**
	 * List changes must be announced through this call so the ViewPager picks up the new page
	 * count.
	 */
	public void notifyDataSetChanged() {
		pageAdapter.notifyDataSetChanged();
	}

	public void setVideolist(List<String> videolist) {
		this.videolist = videolist;
	}

	public void setQJKFList(List<String> qjkfPicList) {
		this.qjkfPicList = qjkfPicList;
	}

	public void setVrPicList(List<String> vrPicList) {
		this.vrPicList = vrPicList;
	}

	public void setNameList(List<String> nameList) {
		this.nameList = nameList;
	}
	
	/**
	 * Builds a new page in each instantiateItem call and removes it in destroyItem; page views are
	 * never reused.
	 */
	class AlubmPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return AlbumVideoAdapter.this.getCount();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The key returned by instantiateItem is the page's RelativeLayout itself.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Saves no state, so nothing beyond the ViewPager's own state survives restoration.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		public HashMap<Integer, SoftReference<PhotoDraweeView>> views = new HashMap<Integer, SoftReference<PhotoDraweeView>>();

		@Override
		public Object instantiateItem(View container, final int position) {
			RelativeLayout layout = new RelativeLayout(context);
			layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			layout.setBackgroundColor(Color.BLACK);

			HouseDraweeView imageView;
			// PhotoDraweeView is chosen exactly when there are no videos; the cast in the photo
			// branch below relies on the same condition.
			if(videolist != null && !videolist.isEmpty()){
				 imageView = new HouseDraweeView(context);
			}else{
				 imageView = new PhotoDraweeView(context);
			}
			imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			if(backgroundColor != 0){
				imageView.setBackgroundColor(backgroundColor);
			}else{
				imageView.setBackgroundColor(Color.BLACK);
			}
			imageView.setDefaultImageResId(img_def_big);
			imageView.setErrorImageResId(img_def_big);
			imageView.setAutoHighQuality(autoBigImage);
			// Fetched before branching because both the video and photo paths load this URL.
			String url = getItem(position);
			if(videolist != null && !videolist.isEmpty()){
				imageView.setImageUrl(url);
				// Video pages report onAlbumClick through a plain click, while photo pages report
				// it through onViewTapListener.
				imageView.setOnClickListener(v -> {
                    if (onAlbumClickListener != null) {
                        onAlbumClickListener.onAlbumClick();
                    }
                });
			}else{
				PhotoDraweeView photoDraweeView = (PhotoDraweeView)imageView;
				photoDraweeView.setPhotoUrl(url);
				photoDraweeView.setEnableZoom(isCanZoom);
				if(onViewTapListener != null){
					photoDraweeView.setOnViewTapListener(onViewTapListener);
				}
			}
			imageView.setId(R.id.albumView);
			layout.addView(imageView);

			// 名称
			if (nameList != null && nameList.size() > position && !TextUtils.isEmpty(nameList.get(position))) {
				// Reached only when nameList has a non-empty entry at this index; a shorter list
				// simply leaves later pages without a caption.
				TextView name = new TextView(context);
				RelativeLayout.LayoutParams nameParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				nameParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				// 16dp in pixels, for example 32 px at density 2.0; half of it is used as the text
				// padding.
				int margin_16 = (int) (16f * context.getResources().getDisplayMetrics().density);
				nameParam.setMargins(margin_16, 0, margin_16, 0);

				name.setLayoutParams(nameParam);
				name.setGravity(Gravity.LEFT);
				name.setPadding(margin_16 / 2, margin_16 / 2, margin_16 / 2, margin_16 / 2);
				name.setText(nameList.get(position));
				name.setBackgroundResource(R.color.black_alpha);
				name.setMaxLines(2);
				layout.addView(name);
			}

			// 说明文字
			if (AlbumFullScreenActivity.desclist != null && AlbumFullScreenActivity.desclist.size() != 0) {

				// The description comes from AlbumFullScreenActivity's static desclist. It is read
				// by page index whenever that list is non-empty, so it needs an entry for every
				// page shown.
				TextView tv = new TextView(context);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				int margin = (int) (16f * context.getResources().getDisplayMetrics().density);
				// Left and bottom margins only, unlike the name caption, which has left and right
				// margins.
				params.setMargins(margin, 0, 0, margin);

				tv.setLayoutParams(params);
				tv.setGravity(Gravity.LEFT);
				tv.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
				tv.setText(AlbumFullScreenActivity.desclist.get(position));
				tv.setBackgroundResource(R.color.black_alpha);
				layout.addView(tv);
			}
			

			// 添加播放按钮
			if (videolist != null && videolist.size() > 0) {
				// At most one overlay button is added, checked in order: video, then qjkfPicList,
				// then vrPicList. This one is a play button 240 pixels high, centred on the page.
				ImageButton vButton = new ImageButton(context);
				RelativeLayout.LayoutParams vlP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 240);
				vlP.addRule(RelativeLayout.CENTER_IN_PARENT);
				vButton.setBackgroundColor(Color.TRANSPARENT);
				vButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
				vButton.setImageResource(R.drawable.play);
				vButton.setLayoutParams(vlP);
				layout.addView(vButton);

				vButton.setOnClickListener(v -> {
                    // The confirmation dialog appears only when a network is connected but it is
                    // not Wi-Fi; on Wi-Fi, or with no connection at all, the video starts
                    // directly.
                    if (DeviceUtil.isNetConnect(context) && !DeviceUtil.isWifiConnect(context)) {
                        new AlertDialog.Builder(context)
                                .setTitle("流量提醒")
                                .setMessage(R.string.not_wifi_state)
                                .setPositiveButton("播放", (dialog, which) -> palyVideo(position))
                                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                                .create().show();
                    } else {
                        palyVideo(position);
                    }
                });
			}else if(qjkfPicList != null && qjkfPicList.size() > 0){
				ImageButton vButton = new ImageButton(context);
				RelativeLayout.LayoutParams vlP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 240);
				vlP.addRule(RelativeLayout.CENTER_IN_PARENT);
				vButton.setBackgroundColor(Color.TRANSPARENT);
				vButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
				vButton.setImageResource(R.drawable.play_qjkf);
				vButton.setLayoutParams(vlP);
				layout.addView(vButton);

				vButton.setOnClickListener(v -> {
                    Intent intent = new Intent("com.jalrarix.intent.action.360_SHOWINGS");
                    // Reads photos by page index, so setPhotos must have been given an entry for
                    // this page before any tap.
                    intent.putExtra(Intent_Extra_String_Url, photos.get(position).getP_url());
                    intent.putExtra(Intent_Extra_String_Name, photos.get(position).getP_name());
                    intent.putExtra(Intent_Extra_String_Area, photos.get(position).getP_area());
                    intent.putExtra(Intent_Extra_String_Thumb, photos.get(position).getP_thumb());
                    intent.putExtra(Intent_Extra_String_Hx, photos.get(position).getP_hx());
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException anf) {
                        CorePreferences.DEBUG("未发现全景看房播放组件");
                        Toast.makeText(context, "未发现全景看房播放组件", Toast.LENGTH_SHORT).show();
                    }
                });
			}else if(vrPicList != null && vrPicList.size() > 0){
				ImageButton vButton = new ImageButton(context);
				// Unlike the play buttons, this button fills the whole page, so a tap anywhere on
				// it opens the VR view.
				RelativeLayout.LayoutParams vlP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				vlP.addRule(RelativeLayout.CENTER_IN_PARENT);
				vButton.setBackgroundColor(Color.TRANSPARENT);
				vButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				vButton.setImageResource(R.drawable.vrlist);
				vButton.setLayoutParams(vlP);
				layout.addView(vButton);

				vButton.setOnClickListener(v -> {
					// Logged before the launch attempt, so a click is recorded even if no activity
					// handles the intent.
					AnalyticsAgent.onCustomClick(NewHouseAlbumActivity.class.getName(), "xfxq-vr", null, contextId);
					Intent intent = new Intent(context, SingleTaskUrlGetActivity.class);
					intent.putExtra(UrlGetActivity.INTENT_URL, photos.get(position).getP_url());
					intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
					intent.putExtra("intent_vr_type", 1);
					intent.putExtra(UrlGetActivity.INTENT_SHOW_TITLE, false);
					intent.putExtra("intent_house_id", AlbumVideoAdapter.this.contextId);
					try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException anf) {
                        CorePreferences.DEBUG("未发现全景看房播放组件");
                        Toast.makeText(context, "未发现全景看房播放组件", Toast.LENGTH_SHORT).show();
                    }
                });
			}
			((ViewPager) container).addView(layout);

			// The layout is both added to the pager and returned as the key that isViewFromObject
			// compares.
			return layout;

		}

		/**
		 * Opens the videolist URL at this index with ACTION_VIEW and type video/mp4. A missing
		 * handler and a SecurityException during launch both end in the same toast.
		 */
		private void palyVideo(int position) {
			Uri uri = Uri.parse(videolist.get(position));
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setDataAndType(uri, "video/mp4");
			try {
				context.startActivity(it);
			} catch (ActivityNotFoundException e) {
				CorePreferences.DEBUG("no video player");
				Toast.makeText(context, R.string.no_video_player, Toast.LENGTH_SHORT).show();
			} catch (SecurityException e) {
				CorePreferences.DEBUG("no video player");
				Toast.makeText(context, R.string.no_video_player, Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			// The cast holds because instantiateItem always returns a RelativeLayout.
			RelativeLayout layout = (RelativeLayout) object;
			((ViewPager) container).removeView(layout);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

	}

	/**
	 * Photo taps report to the same onAlbumClickListener as video page clicks. The listener is
	 * read at tap time, so one set after the pages are built still receives taps.
	 */
	private OnViewTapListener onViewTapListener = new OnViewTapListener() {
		@Override
		public void onViewTap(View view, float x, float y) {
			if (onAlbumClickListener != null) {
				onAlbumClickListener.onAlbumClick();
			}
		}
	};

	public interface OnAlbumClickListener {
		void onAlbumClick();
	}

	/**
	 * Needed for 360 and VR pages, which read it by page index when their button is tapped.
	 */
	public void setPhotos(List<Photo> photos) {
		this.photos = photos;
	}
	
}
