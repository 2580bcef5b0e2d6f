/*
 * Shows an image group as a titled, auto-advancing picture carousel with a page indicator and a
 * caption for each image. setImagesTopic stores the group and sets the header, then showImageList
 * sizes the carousel, reloads the pager adapter, restarts auto-advance and wires the caption
 * updates. The adapter builds one network image per page. Taps on the pager or on an image go
 * through onClick, which reports the pager's current page and its item to the registered
 * OnClickListener.
 */
package com.jalrarix.newhouse.ui.news.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.TopicGroupInfo;
import com.jalrarix.newhouse.model.TopicImageInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

/**
 * 
 * 类说明：文章中的图片专题
 * 
 */
public class TopicImageView extends LinearLayout implements
		android.view.View.OnClickListener {

	private Context				context;
	private LayoutInflater		inflater;

	private View				scrollImageView;
	private TextView			topicTitle;
	private PageIndicator		pageIndicator;
	private ViewPager			viewPager;
	private TextView			imageTitleView;
	private TopicImageAdapter	imageAdapter;

	private TopicGroupInfo		topicImages;
	private OnClickListener		listener;

	public TopicImageView(Context context) {
		super(context);
		init(context);
	}

	public TopicImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		inflater.inflate(R.layout.custom_image_topic_layout, this);
		topicTitle = (TextView) findViewById(R.id.topic_title);
		scrollImageView = findViewById(R.id.scroll_image_layout);

		pageIndicator = (PageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setOnClickListener(this);
		imageAdapter = new TopicImageAdapter(context);
		viewPager.setAdapter(imageAdapter);
		((ViewPagerCustomDuration) viewPager).setScrollDuration(1000);
		pageIndicator.setViewPager(viewPager);

		imageTitleView = (TextView) findViewById(R.id.image_title);
	}

	/**
	 * A null group is ignored, so the previous content stays. An empty title hides the header and
	 * clears its text.
	 */
	public void setImagesTopic(TopicGroupInfo topicImages) {
		if (topicImages != null) {
			this.topicImages = topicImages;

			if (TextUtils.isEmpty(topicImages.getG_title())) {
				topicTitle.setVisibility(View.GONE);
				topicTitle.setText("");
			} else {
				topicTitle.setText(topicImages.getG_title());
				topicTitle.setVisibility(View.VISIBLE);
			}

			showImageList();
		}
	}

	private void showImageList() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		LayoutParams lp = (LayoutParams) scrollImageView.getLayoutParams();
		// Keeps the carousel at a 5:3 ratio of the screen width. Multiplying before dividing keeps
		// precision: a 1080-pixel-wide screen gives 1080 * 3 / 5 = 648 pixels tall.
		lp.height = dm.widthPixels * 3 / 5;
		lp.width = LayoutParams.MATCH_PARENT;
		scrollImageView.setLayoutParams(lp);
		scrollImageView.setVisibility(View.VISIBLE);
		if (topicImages != null && topicImages.getImageList() != null) {
			imageAdapter.clear();
			imageAdapter.addAll(topicImages.getImageList());
			imageAdapter.notifyDataSetChanged();
			((ViewPagerCustomDuration) viewPager).stopAutoFlowTimer();
			if (viewPager.getAdapter().getCount() > 1) {
				((ViewPagerCustomDuration) viewPager).startAutoFlowTimer();
			}
			pageIndicator.notifyDataSetChanged();
			final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int page) {
					// Skips any page index past the current list. A blank caption uses INVISIBLE
					// so the caption row keeps its space, while the header above uses GONE.
					if (topicImages != null
							&& topicImages.getImageList() != null
							&& topicImages.getImageList().size() > page) {
						String picTitle = topicImages.getImageList().get(page)
								.getN_picTitle();
						if (TextUtils.isEmpty(picTitle)) {
							imageTitleView.setVisibility(View.INVISIBLE);
							imageTitleView.setText("");
						} else {
							imageTitleView.setVisibility(View.VISIBLE);
							imageTitleView.setText(picTitle);
						}
					}
				}
			};
			pageIndicator.setOnPageChangeListener(pageListener);
			// ViewPager does not report a selection when page 0 is already current, so the
			// listener is called directly to show the first image's caption.
			viewPager.setCurrentItem(0);
			pageListener.onPageSelected(0);
		}
	}

	private class TopicImageAdapter extends
			BaseCacheListPagerAdapter<TopicImageInfo> {

		public TopicImageAdapter(Context context) {
			super(context);
		}

		@Override
		public View getAdapterView(PagerAdapter adapter, View reUseView,
				int position) {
			// A new HouseDraweeView is built for every page without using reUseView. The position
			// tag is set, but onClick reads the pager's current item instead.
			LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			HouseDraweeView iv = new HouseDraweeView(context);
			iv.setDefaultImageResId(R.drawable.bg_default_ad);
			iv.setErrorImageResId(R.drawable.bg_default_ad);
			iv.setTag(Integer.valueOf(position));
			iv.setOnClickListener(TopicImageView.this);
			iv.setLayoutParams(mParams);

			// FIT_XY stretches each image to fill the 5:3 box whatever its own ratio.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			TopicImageInfo info = getItem(position);
			iv.setImageUrl(info.getN_picSrc());
			return iv;
		}
	}

	@Override
	public void onClick(View arg0) {
		if (listener != null) {
			// The position comes from the pager, so any tap reports the page currently shown. With
			// no listener set, the tap is dropped.
			int pos = viewPager.getCurrentItem();
			listener.onClick(pos, imageAdapter.getItem(pos));
		}
	}

	public interface OnClickListener {
		public void onClick(int position, TopicImageInfo item);
	}

	public OnClickListener getListener() {
		return listener;
	}

	public void setListener(OnClickListener listener) {
		this.listener = listener;
	}

}
