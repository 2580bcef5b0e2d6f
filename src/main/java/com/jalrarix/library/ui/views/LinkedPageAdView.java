/*
 * Wraps a paged ad banner inflated from a layout. The constructor inflates and adds the banner,
 * but its initChildView(null) call returns at once, so the pager stays unset until initChildView
 * gets a non-empty list. That call builds a fresh adapter, links the indicator to the pager, and
 * shows the pager in place of the no-ad image. Until then stopAutoFlow and startAutoFlow do
 * nothing.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.common.adapter.AdAdapter;
import com.jalrarix.taofang.net.model.Ad;

import java.util.List;

public class LinkedPageAdView extends LinearLayout implements View.OnClickListener {

    private View adViewpagerLayout;
    private View adView;
    private ViewPager adPager;
    private ImageView noAdView;
    private PageIndicator adIndicator;
    private Context context;
    private AdAdapter adAdapter;

    public LinkedPageAdView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews() {
        adView = View.inflate(context, R.layout.view_home_ad, null);
        initChildView(null);
        addView(adView);
    }

    public void initChildView(List<Ad> adList) {
        // A null or empty list returns before any view is touched, so the layout keeps its default
        // visibility.
        if (adList == null || adList.size() < 1) {
            return;
        }
        adViewpagerLayout = adView.findViewById(R.id.viewpager_layout);
        adIndicator = (PageIndicator) adView.findViewById(R.id.indicator);
        noAdView = (ImageView) adView.findViewById(R.id.no_ad_img);
        noAdView.setOnClickListener(this);

        adPager = (ViewPager) adView.findViewById(R.id.pager);
        adAdapter = new AdAdapter(context, 5);
        adAdapter.setAd(true);
        adAdapter.addAll(adList);
        adPager.setAdapter(adAdapter);
        ((ViewPagerCustomDuration) adPager).setScrollDuration(1000L);
        adIndicator.setViewPager(adPager);

        adViewpagerLayout.setVisibility(View.VISIBLE);
        noAdView.setVisibility(View.GONE);
        adAdapter.notifyDataSetChanged();
        adIndicator.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
    }


    public void stopAutoFlow() {
        if (adPager != null) {
            ((ViewPagerCustomDuration) adPager).stopAutoFlowTimer();
        }
    }

    public void startAutoFlow() {
        // Automatic paging starts only when there is more than one page.
        if (adPager != null && adPager.getAdapter().getCount() > 1) {
            ((ViewPagerCustomDuration) adPager).startAutoFlowTimer();
        }
    }

}
