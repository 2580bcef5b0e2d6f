/*
 * Shows a paged ad carousel that advances on its own and hides itself when there are no ads.
 * Construction inflates the community_ad layout into this frame, puts an AdAdapter into the
 * ViewPagerCustomDuration and binds the circle indicator to that pager. setData then refills the
 * adapter and starts the pager's auto-flow timer, and startOverFlow and stopOverFlow let the host
 * start and stop that same timer later.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.common.adapter.AdAdapter;
import com.jalrarix.taofang.net.model.Ad;

import java.util.List;

public class CommunityAdView extends FrameLayout {


    private float currentY;
    private float currentX;
    private AdAdapter adAdapter;
    private ViewPagerCustomDuration adPager;
    private CirclePageIndicator indicator;
    private List<Ad> adList;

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
        // Passing this as the root attaches the layout's children straight into this frame, so the
        // pager and indicator are found under it.
        View view = View.inflate(getContext(), R.layout.community_ad, this);
        initChildView(view);

    }

    private void initChildView(View view) {
        adPager = (ViewPagerCustomDuration) view.findViewById(R.id.pager);

        adAdapter = new AdAdapter(getContext(), 29);
        adAdapter.setAd(true);
        // The adapter starts empty, so the pager shows nothing until setData supplies ads.
        adAdapter.clear();
        adPager.setAdapter(adAdapter);
        adPager.setCurrentItem(0);

        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(adPager);

    }


    public void setData(List<Ad> adList) {
        this.adList = adList;

        // A null or empty list hides the whole view and returns before the timer is started.
        if (adList == null || adList.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // Clearing first makes each call replace the earlier ads instead of appending to them.
        adAdapter.clear();
        adAdapter.addAll(adList);
        adAdapter.notifyDataSetChanged();

        adPager.startAutoFlowTimer();

    }

    public void startOverFlow() {
        adPager.startAutoFlowTimer();
    }

    public void stopOverFlow() {
        adPager.stopAutoFlowTimer();
    }

}
