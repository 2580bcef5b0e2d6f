/*
 * Shows a horizontally paged strip of square image thumbnails, five per page, and opens an album
 * screen when one is tapped. setValues parses a "pics" string into the shared mImages list.
 * updateImageList then rebuilds every page view from that list, tags each thumbnail with its
 * ImageInfo, and hands the pages to a fresh ImageListPagerAdapter. The adapter attaches the click
 * listener to tagged thumbnails as pages are instantiated. The listener maps the tapped ImageInfo
 * back to its position among the non-add-button images before building the album Intent.
 */
package com.jalrarix.library.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.image.PublishAlbumActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 图片预览容器
 */
public class ImageViewPager extends FrameLayout {
	private ViewPager mImageListPager;
	private ImageListPagerAdapter mImageListAdapter;
	/**
	 * Read both by the page builder and by the click listener, so the listener's positions match
	 * the pages only after updateImageList has run on the current contents.
	 */
	private List<ImageInfo> mImages;
	private boolean isDeleteable = false;

	public ImageViewPager(Context context) {
		super(context);
		init(context, null);
	}

	public ImageViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs) {
		// Inflates into this FrameLayout itself, so the pager can be found by id just below.
		LayoutInflater.from(context).inflate(R.layout.view_image_viewpager, this);
		mImageListAdapter = new ImageListPagerAdapter();

		mImageListPager = (ViewPager) findViewById(R.id.image_list_pager);
		mImageListPager.setAdapter(mImageListAdapter);
		mImages = new ArrayList<ImageInfo>();
		// With the list still empty, this hides the whole view until images are set.
		updateImageList();
	}

	/**
	 * 更新目前的图片列表到显示中
	 */
    @SuppressLint("InflateParams")
    private void updateImageList() {
		//若空，隐藏组件
		if (mImages.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		int listPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getContext().getResources().getDisplayMetrics());
		// Side of each square thumbnail: the screen width minus 10dp of padding on each side,
		// split five ways. For example, 1080px at density 3 gives (1080 - 60) / 5 = 204px.
		int imageWidth = (ScreenUtils.getScreenWidth() - (listPadding * 2)) / 5;
		List<View> pages = new ArrayList<View>();
		// Integer ceiling of size / 5. For example, 7 images give (7 - 1) / 5 + 1 = 2 pages,
		// holding indices 0-4 and 5-6. The empty case returned earlier, so size is at least one
		// here.
		int pageCount = (mImages.size() - 1) / 5 + 1;
		for (int i = 0; i < pageCount; i++) {
			View page = inflater.inflate(R.layout.item_image_pager, null);
			LinearLayout pageContainer = ((LinearLayout) page);
			for (int j = i * 5; j < Math.min(i * 5 + 5, mImages.size()); j++) {
				// Inflating against pageContainer with attachToRoot false gives the child
				// LayoutParams, which the size changes below need.
				View child = inflater.inflate(R.layout.item_image_pager_image, pageContainer, false);
				pageContainer.addView(child);

				HouseDraweeView iv = (HouseDraweeView) child.findViewById(R.id.image);
				//调整尺寸
				child.getLayoutParams().width = imageWidth;
				child.getLayoutParams().height = imageWidth;
				//设置图片和标记
				ImageInfo info = mImages.get(j);
				CorePreferences.DEBUG("Adding image preview: pos:" + j + ", id:" + info.id);
				if (info.isAddButton) {
					iv.setImageResource(R.drawable.btn_add_img);
				} else {
					iv.setDefaultImageResId(R.drawable.bg_default_img_photo);
					iv.setErrorImageResId(R.drawable.bg_default_img_photo);
					iv.setImageUrl(info.thumbUrl);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				// The tag marks this child as a thumbnail for instantiateItem and lets the click
				// listener recover its ImageInfo.
				child.setTag(info);
			}
			pages.add(page);
			pageContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		// A new adapter replaces the old one, so the pager does not keep pages built for the
		// previous list.
		mImageListAdapter = new ImageListPagerAdapter();
		mImageListPager.setAdapter(mImageListAdapter);
		mImageListAdapter.setViews(pages);
		mImageListAdapter.notifyDataSetChanged();

		mImageListPager.getLayoutParams().height = imageWidth;
		// The width grows with the image count, not the page count. For example, 7 images at 204px
		// give 1428px.
		mImageListPager.getLayoutParams().width = imageWidth * mImages.size();
		mImageListPager.requestLayout();
		mImageListPager.invalidate();

	}

	/**
	 * 设置图片
	 *
	 * @param values 从中取 "pics" 字段（JSON数组或逗号分隔的图片地址）
	 */
	public void setValues(Map<String, String> values) {
		try {
			if (!values.containsKey("pics")) {
				clearImages();
				updateImageList();
				return;
			}

			String allPics = values.get("pics").trim();
			if (TextUtils.isEmpty(allPics)) {
				clearImages();
				updateImageList();
				return;
			}

			// A value starting with '[' is parsed as a JSON array of URL strings. Anything else is
			// split on commas, so "a,b" yields two images. In both cases the thumbnail and the
			// full URL are the same string.
			if (allPics.startsWith("[")) {
				JSONArray array = new JSONArray(allPics);
				clearImages();
				for (int i = 0; i < array.length(); i++) {
					ImageInfo info = new ImageInfo();
					info.thumbUrl = array.getString(i);
					info.url = array.getString(i);
					mImages.add(info);
				}
				updateImageList();
			} else {
				clearImages();
				// String.split drops trailing empty pieces but keeps inner ones, so "a,,b" adds an
				// entry with an empty URL.
				String[] pics = allPics.split("\\,");
				for (String pic : pics) {
					ImageInfo info = new ImageInfo();
					info.thumbUrl = pic;
					info.url = pic;
					mImages.add(info);
				}
				updateImageList();
			}
		} catch (JSONException e) {
			// Reached on malformed JSON or on an element that can't be read as a string. Any
			// images already added are dropped and the view is hidden.
			mImages.clear();
			updateImageList();
		}
	}

	private void clearImages() {
		mImages.clear();
	}

	/**
	 * 图片信息类
	 */
	private static class ImageInfo {
		public boolean isAddButton = false;
		public boolean deletable = true;
		public String thumbUrl;
		public String url;

		/**
		 * A static counter shared by all instances, so each ImageInfo created in the process gets
		 * a distinct id. The click listener matches on this id to find the tapped image.
		 */
		private static int sMaxId = 1;
		public int id;

		public ImageInfo() {
			id = sMaxId++;
		}
	}

	/**
	 * 图片预览pageadapter
	 */
	private class ImageListPagerAdapter extends PagerAdapter {
		private List<View> mViews = new ArrayList<View>();

		/**
		 * Called with newly built page views, and notifyDataSetChanged must follow so the pager
		 * picks up the new count.
		 */
		public void setViews(List<View> mViews) {
			this.mViews = mViews;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are built in advance, so instantiating a page only attaches the click listener
			// to its tagged thumbnails and adds the page to the pager.
			ViewGroup parent = (ViewGroup) mViews.get(position);
			for (int i = 0; i < parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				ImageInfo info = (ImageInfo) child.getTag();
				if (info != null) {
					child.setOnClickListener(mViewImageListener);
				}
			}
			container.addView(parent);
			return parent;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return arg0 == arg1;
		}
	}

	/**
	 * 相片点击事件
	 */
	private View.OnClickListener mViewImageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ImageInfo info = (ImageInfo) v.getTag();
			if (info == null) {
				CorePreferences.DEBUG("No image info attatched to image view.");
				return;
			}
			// 打开查看图片
			ArrayList<String> imglist = new ArrayList<String>();
			int pos = 0;
			int addButtonCount = 0;
			// Collects the full URLs of real images only and converts the tapped entry's list
			// index into an index within that list. For example, [add, A, B] with B tapped gives
			// addButtonCount 1 and pos 2 - 1 = 1.
			for (int i = 0; i < mImages.size(); i++) {
				if (mImages.get(i).isAddButton) {
					addButtonCount++;
				} else {
					imglist.add(mImages.get(i).url);
					if (info.id == mImages.get(i).id) {
						pos = i - addButtonCount;
					}
				}
			}
			Intent intent = getPublishAlbumIntent(pos, imglist);
			getContext().startActivity(intent);
		}
	};

	private Intent getPublishAlbumIntent(int pos, ArrayList<String> imglist) {
		// Returns null when the list is empty or the position lies outside it.
		if (imglist == null || imglist.isEmpty() || pos < 0 || pos >= imglist.size())
			return null;
		final Intent intent = new Intent(getContext(), PublishAlbumActivity.class);
		intent.putExtra("extra_album_pos", pos);
		// Passes the isDeleteable flag, which is false unless changed, to the album screen.
		intent.putExtra("extra_album_deletebale", isDeleteable);
		intent.putStringArrayListExtra("extra_album_pic_list", imglist);
		return intent;
	}
}
