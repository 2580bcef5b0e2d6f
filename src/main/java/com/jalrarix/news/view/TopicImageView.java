/*
 * Shows a topic group as a titled image carousel. setImagesTopic stores the group and sets or
 * hides the heading, then showImageList sizes the carousel area, reloads the paging adapter and
 * starts auto-flow when there is more than one page. A page-change listener handed to the
 * indicator keeps the caption under the carousel in step with the selected image. Taps on the
 * pager or on an image reach the nested OnClickListener with the current page and its item. init
 * runs from both constructors before any data arrives, and every later call relies on the views
 * and adapter it looks up.
 */
package com.jalrarix.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.TopicGroupInfo;
import com.jalrarix.newhouse.model.TopicImageInfo;
import com.jalrarix.news.R;

/**
 * 自定义专题,展示类型为图集
 */
public class TopicImageView extends LinearLayout implements View.OnClickListener {
    private TextView topicTitle;
    private View scrollImageView;
    private PageIndicator pageIndicator;
    private ViewPager viewPager;
    private TopicImageAdapter imageAdapter;

    private TextView imageTitleView;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Last group given to setImagesTopic; the page listener reads this field when a page is
     * selected, so captions always follow the latest group.
     */
    private TopicGroupInfo topicImages;
    /**
     * Receiver for taps; while it is null, taps are ignored.
     */
    private TopicImageView.OnClickListener listener;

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
        // Inflates straight into this layout, so the findViewById calls below search the inflated
        // children.
        inflater.inflate(R.layout.custom_image_topic_layout, this);
        topicTitle = findViewById(R.id.topic_title);
        scrollImageView = findViewById(R.id.scroll_image_layout);
        pageIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.pager);
        viewPager.setOnClickListener(this);
        // 图集内容区域,滚动展示
        imageAdapter = new TopicImageAdapter(context);
        viewPager.setAdapter(imageAdapter);
        ((ViewPagerCustomDuration)viewPager).setScrollDuration(1000);
        // Bound after the adapter is set, so the indicator sees the pager's adapter.
        pageIndicator.setViewPager(viewPager);

        imageTitleView = findViewById(R.id.image_title);
    }

    /**
     * 显示图集类型
     * @param topicImages
     */
    public void setImagesTopic(TopicGroupInfo topicImages) {
        // A null group returns at once, so the previous heading and images stay on screen.
        if (topicImages == null)
            return;
        this.topicImages = topicImages;
        // 显示标题
        if (TextUtils.isEmpty(this.topicImages.getG_title())) {
            topicTitle.setVisibility(View.GONE);
            topicTitle.setText("");
        } else {
            topicTitle.setText(this.topicImages.getG_title());
            topicTitle.setVisibility(View.VISIBLE);
        }
        // 显示图集列表
        showImageList();
    }

    /**
     * 显示图集列表
     */
    private void showImageList() {
        // 图集展示区
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // The cast requires the area's parent to supply LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollImageView.getLayoutParams();
        // Height is three fifths of the screen width in integer arithmetic: a 1080-pixel-wide
        // screen gives 1080 * 3 / 5 = 648 pixels.
        params.height = displayMetrics.widthPixels * 3 / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        scrollImageView.setLayoutParams(params);
        // The area is sized and shown before the list check below, so it stays visible even when
        // the group has no image list.
        scrollImageView.setVisibility(View.VISIBLE);
        // 填充内容
        if (this.topicImages == null || this.topicImages.getImageList() == null)
            return;
        // Clearing first keeps images from an earlier group from being mixed with the new ones.
        imageAdapter.clear();
        imageAdapter.addAll(this.topicImages.getImageList());
        imageAdapter.notifyDataSetChanged();

        ((ViewPagerCustomDuration)this.viewPager).stopAutoFlowTimer();
        // The timer was stopped above whatever the count, so a group with one image or none does
        // not keep flowing from an earlier group; it restarts only for two or more pages.
        if (this.viewPager.getAdapter().getCount() > 1) {
            ((ViewPagerCustomDuration)this.viewPager).startAutoFlowTimer();
        }
        // 指示头
        pageIndicator.notifyDataSetChanged();
        // A new listener is built on each call and replaces the previous one on the indicator. It
        // reads topicImages when a page is selected, not when the listener is created.
        final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check skips positions past the end of the current list instead of
                // throwing.
                if (topicImages != null && topicImages.getImageList() != null && topicImages.getImageList().size() > position) {
                    String title = topicImages.getImageList().get(position).getN_picTitle();
                    // 显示标题
                    if (TextUtils.isEmpty(title)) {
                        // INVISIBLE keeps the caption's space, so the carousel does not shift when
                        // a page has no caption.
                        imageTitleView.setVisibility(INVISIBLE);
                        imageTitleView.setText("");
                    } else {
                        imageTitleView.setVisibility(VISIBLE);
                        imageTitleView.setText(title);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        pageIndicator.setOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(0);
        // setCurrentItem skips a page that is already current, so page 0's title is set here.
        pageListener.onPageSelected(0);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Uses the pager's current page rather than the tapped view's tag, so taps on the
            // pager and on an image report the same position.
            int position = viewPager.getCurrentItem();
            listener.onClick(position, imageAdapter.getItem(position));
        }
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 图集内容显示
     */
    private class TopicImageAdapter extends BaseCacheListPagerAdapter<TopicImageInfo> {
        public TopicImageAdapter(Context context) {
            super(context);
        }

        /**
         * A new HouseDraweeView is built for every page and convertView is ignored. Each image
         * sends its taps to the outer onClick, so image taps follow the same path as pager taps.
         */
        @Override
        public View getAdapterView(PagerAdapter pagerAdapter, View convertView, int position) {
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            HouseDraweeView imageView = new HouseDraweeView(context);
            // The same drawable serves as placeholder while loading and as the image after a
            // failed load.
            imageView.setDefaultImageResId(R.drawable.bg_default_ad);
            imageView.setErrorImageResId(R.drawable.bg_default_ad);
            imageView.setTag(position);
            imageView.setOnClickListener(TopicImageView.this);
            imageView.setLayoutParams(params);
            // FIT_XY stretches each image to fill the page whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageUrl(getItem(position).getN_picSrc());

            return imageView;
        }
    }

    /**
     * Receives the current page index and the image item at that index.
     */
    public interface OnClickListener {
        public void onClick(int position, TopicImageInfo data);
    }
}
