/*
 * Hosts an ad carousel made of a pager, an adapter and a page indicator inside an inflated ad
 * layout. The constructors inflate the layout and call initChildView(null), which does nothing. A
 * caller must later pass a non-empty ad list to initChildView to look up the child views, bind a
 * new adapter and show the pager. startAutoFlow and stopAutoFlow drive the pager's timer and do
 * nothing until a list has been bound.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.newhouse.ui.common.adapter.AdAdapter;
import com.jalrarix.taofang.net.model.Ad;

import java.util.List;

public class LinkedPageAdView extends LinearLayout implements
		View.OnClickListener {

	private LinearLayout adlayout;
	private NewHouseApplication newApp;
	private PageIndicator adIndicator;
	private ViewPager adPager;
	private AdAdapter adAdapter;
	private ImageView noAdView;
	private View adViewpagerLayout;
	private View adView;
	private Context context;
	private ModuleConfig moduleConfig;
	/**
	 * This constructor leaves moduleConfig null.
	 */
	public LinkedPageAdView(Context context) {
		super(context);
		this.context=context;
		initViews();
	}
	public LinkedPageAdView(Context context,ModuleConfig moduleConfig) {
		super(context);
		this.moduleConfig=moduleConfig;
		this.context=context;
		initViews();
	}
	private void initViews() {
		adView = View.inflate(context, R.layout.view_home_ad, null);
		// With null, no child lookups happen yet, so adPager stays null until real data arrives.
		initChildView(null);
		addView(adView);
	}
	/**
	 * A null or empty list leaves everything unchanged. Each non-empty call builds a new adapter
	 * holding only the given ads, replacing any earlier set.
	 */
	public void initChildView(List<Ad> listAd) {
		if (listAd != null && listAd.size() >= 1) {
			newApp = (NewHouseApplication) context.getApplicationContext();
			adlayout = (LinearLayout) adView.findViewById(R.id.ad_layout);
			adViewpagerLayout = adView.findViewById(R.id.viewpager_layout);
			adIndicator = (PageIndicator) adView.findViewById(R.id.indicator);
			noAdView = (ImageView) adView.findViewById(R.id.no_ad_img);
			noAdView.setOnClickListener(this);
			adPager = (ViewPager) adView.findViewById(R.id.pager);
			adAdapter = new AdAdapter(context, 5);
			adAdapter.setAd(true);
			adAdapter.addAll(listAd);
			adPager.setAdapter(adAdapter);
			((ViewPagerCustomDuration) adPager).setScrollDuration(1000);
			// The indicator is bound after the adapter is set so it can read the page count.
			adIndicator.setViewPager(adPager);
			adViewpagerLayout.setVisibility(VISIBLE);
			noAdView.setVisibility(View.GONE);
			adAdapter.notifyDataSetChanged();
			adIndicator.notifyDataSetChanged();
		}
	}

	/**
	 * Safe before data is bound, because adPager is still null then.
	 */
	public void stopAutoFlow() {
		if (adPager != null) {
			((ViewPagerCustomDuration) adPager).stopAutoFlowTimer();
		}
	}

	/**
	 * Auto-scrolling starts only when there is more than one page to flip to.
	 */
	public void startAutoFlow() {
		if (adPager != null && adPager.getAdapter().getCount() > 1)
			((ViewPagerCustomDuration) adPager).startAutoFlowTimer();
	}

	@Override
	public void onClick(View v) {
		
	}
}
