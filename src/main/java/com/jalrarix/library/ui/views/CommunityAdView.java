/*
 * Shows a banner carousel. It inflates community_ad, binds an AdAdapter to a
 * ViewPagerCustomDuration with a CirclePageIndicator, and shows the ads given to setData.
 * startOverFlow and stopOverFlow let the host resume and pause auto-scrolling.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.common.adapter.AdAdapter;
import com.jalrarix.taofang.net.model.Ad;

import java.util.List;

public class CommunityAdView extends FrameLayout {
    private AdAdapter adAdapter;
    private ViewPagerCustomDuration adPager;
    private CirclePageIndicator indicator;
    private float currentX;
    private float currentY;

    public CommunityAdView(Context context) {
        this(context, null);
    }

    public CommunityAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.community_ad, this);
        initChildView(view);
    }

    private void initChildView(View view) {
        adPager = (ViewPagerCustomDuration) view.findViewById(R.id.pager);
        // The adapter starts empty, so nothing shows until setData supplies ads.
        adAdapter = new AdAdapter(getContext(), 29);
        adAdapter.setAd(true);
        adAdapter.clear();

        adPager.setAdapter(adAdapter);
        adPager.setCurrentItem(0);

        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(adPager);
    }

    private List<Ad> adList;

    /**
     * A null or empty list hides the whole view. Otherwise the adapter's contents are replaced
     * rather than appended and auto-scrolling starts, so calling it again refreshes the carousel.
     */
    public void setData(List<Ad> adList) {
        this.adList = adList;
        if (adList == null || adList.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            adAdapter.clear();
            adAdapter.addAll(adList);
            adAdapter.notifyDataSetChanged();
            adPager.startAutoFlowTimer();
        }
    }

    public void startOverFlow() {
        adPager.startAutoFlowTimer();
    }

    public void stopOverFlow() {
        adPager.stopAutoFlowTimer();
    }
}
