/*
 * Builds one view-pager page per Ad: each page inflates an ad layout, shows the ad tag and an
 * optional caption, loads the ad image, and on tap logs an analytics event chosen by ad_type
 * before opening either an encoded route or the ad link. Page size comes from the optional layout
 * view, or fills the parent when none is given. One flag shared by every page of this adapter
 * blocks further taps until a background thread reopens it two seconds later.
 */
package com.jalrarix.newhouse.ui.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.newhouse.ui.community.CommunityFragment;
import com.jalrarix.taofang.net.model.Ad;

public class AdAdapter extends BaseCacheListPagerAdapter<Ad> {

	/**
	 * Ad category code; it selects the analytics label in the click handler and is also passed to
	 * IntentRedirect.adLink.
	 */
	private int ad_type;
	/**
	 * Set through setAd; when true, every page built afterwards shows the ad tag view.
	 */
	private boolean isAd = false;

	public void setAd(boolean isAd) {
		this.isAd = isAd;
	}

	/**
	 * Optional view whose current width and height size every page; it is read when each page is
	 * built, so a view not yet laid out gives a size of zero.
	 */
	private View layout;

	public AdAdapter(Context context, int ad_type) {
		super(context);
		this.ad_type = ad_type;
	}

	public AdAdapter(Context context, int ad_type, View layout) {
		super(context);
		this.layout = layout;
		this.ad_type = ad_type;
	}

	/**
	 * Tap gate shared by all pages: it is cleared on the first accepted tap and set back by
	 * TimeThread after 2000 ms, and taps made while it is false do nothing.
	 */
	private boolean flag = true;

	@Override
	public View getAdapterView(PagerAdapter adapter, View v, final int position) {
		LinearLayout.LayoutParams mParams;
		// With no sizing view the page fills its parent; with one measuring, say, 720x300, each
		// page gets 720x300 params.
		if (layout == null) {
			mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		} else {
			mParams = new LinearLayout.LayoutParams(layout.getWidth(),
					layout.getHeight());
		}
		final Ad ad = getItem(position);

		View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_linked_page_ad, null);
		View ad_tag = layoutView.findViewById(R.id.ad_tag);
		TextView ad_xiaoxu = (TextView) layoutView.findViewById(R.id.ad_xiaoxu);
		if (isAd) {
			ad_tag.setVisibility(View.VISIBLE);
		} else {
			ad_tag.setVisibility(View.GONE);
		}
		
		// A null or empty caption hides the caption view, so no blank strip is left.
		if(TextUtils.isEmpty(ad.getXiaoxu())){
			ad_xiaoxu.setVisibility(View.GONE);	
		}else{
			ad_xiaoxu.setText(ad.getXiaoxu());
			ad_xiaoxu.setVisibility(View.VISIBLE);
		}
		
		
		HouseDraweeView nImg = (HouseDraweeView) layoutView.findViewById(R.id.ad_view);
		layoutView.setLayoutParams(mParams);
		// The same placeholder is shown while the image loads and when loading fails.
		nImg.setDefaultImageResId(R.drawable.img_band_moren);
		nImg.setErrorImageResId(R.drawable.img_band_moren);
		nImg.setImageUrl(ad.getA_src());
		nImg.setScaleType(ImageView.ScaleType.FIT_XY);
		nImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					setFlag();
					// Each listed ad_type logs an ad-click event with its own fixed label string;
					// type 29 instead logs a custom click under CommunityFragment, and any other
					// type logs nothing before navigating.
					if (ad_type == 2) {
						AnalyticsAgent.onADClick(
								context.getClass().getName(),
								ad.getA_id(),
								"\u65b0\u623f\u6a2a\u5e45",
								ad.getA_aboutid());
					} else if (ad_type == 1) {
						AnalyticsAgent.onADClick(
								context.getClass().getName(),
								ad.getA_id(),
								"\u65b0\u623f\u5168\u5c4f",
								ad.getA_aboutid());
					} else if (ad_type == 3) {
						AnalyticsAgent.onADClick(
								context.getClass().getName(),
								ad.getA_id(),
								"\u4e8c\u624b\u623f\u6a2a\u5e45",
								ad.getA_aboutid());
					} else if (ad_type == 4) {
						AnalyticsAgent.onADClick(
								context.getClass().getName(),
								ad.getA_id(),
								"\u79df\u623f\u6a2a\u5e45",
								ad.getA_aboutid());
					} else if (ad_type == 5) {
						AnalyticsAgent.onADClick(
								context.getClass().getName(),
								ad.getA_id(),
								"\u9996\u9875\u8054\u7248",
								ad.getA_aboutid());
					} else if (ad_type == 26) {
						AnalyticsAgent.onADClick(
								context.getClass().getName(),
								ad.getA_id(),
								"\u65b0\u623f\u641c\u7d22\u9875\u6a2a\u5e45\u5e7f\u544a",
								ad.getA_aboutid());
					} else if (ad_type == 23) {
						AnalyticsAgent.onADClick(
								context.getClass().getName(),
								ad.getA_id(),
								"\u65b0\u623f\u8be6\u60c5\u9875\u5e95\u90e8\u6a2a\u5e45\u5e7f\u544a",
								ad.getA_aboutid());
					} else if (ad_type == 28) {
						AnalyticsAgent.onADClick(
								context.getClass().getName(),
								ad.getA_id(),
								"\u666e\u901a\u8d44\u8baf\u8be6\u60c5\u9875\u8054\u7248\u5e7f\u544a",
								ad.getA_aboutid());
					}else if(ad_type == 29){
						AnalyticsAgent.onCustomClick(
								CommunityFragment.class.getName(),
								"yzsq-sy-lbgg",
										null);
					}
					// A non-empty route type in the ad's extras takes precedence; null extras or
					// an empty route type fall back to adLink with this adapter's ad_type.
					if(ad.getExtras()!=null&&!TextUtils.isEmpty(ad.getExtras().getTFRouteType())){
						RouteUtils.routeToFromEncode(context, ad.getExtras().getTFRouteType(),ad.getExtras().getTFRouteParm());
					}else{
						IntentRedirect.adLink(ad_type, ad, context);
					}
					// 2秒内不能再次点击
					new TimeThread().start();
				}
			}
		});
		return layoutView;
	}

	/**
	 * Closes the tap gate; it is the first step of an accepted tap.
	 */
	private synchronized void setFlag() {
		flag = false;
	}

	/**
	 * Started after each accepted tap; it sleeps 2000 ms and then reopens the tap gate. An
	 * interruption during the sleep is printed and leaves the gate closed.
	 */
	private class TimeThread extends Thread {
		@Override
		public void run() {
			try {
				TimeThread.sleep(2000);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
