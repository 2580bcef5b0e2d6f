/*
 * Builds one view-pager page per Ad, each page being a single image view created in code rather
 * than inflated from a layout. Page size comes from the optional layout view's current size, or
 * fills the parent. Tapping a page logs an analytics event whose label depends on ad_type. It then
 * opens the ad's encoded route when the ad's extras carry a route type, and otherwise falls back
 * to IntentRedirect.adLink.
 */
package com.jalrarix.newhouse.ui.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.taofang.net.model.Ad;

public class HomeNewsAdapter extends BaseCacheListPagerAdapter<Ad> {

	/**
	 * Ad category code; it selects the analytics label and is handed to adLink.
	 */
	private int ad_type;

	/**
	 * Optional sizing view; its width and height are read each time a page is built, giving zero
	 * if it has not been laid out yet.
	 */
	private View layout;

	public HomeNewsAdapter(Context context, int ad_type) {
		super(context);
		this.ad_type = ad_type;
	}

	public HomeNewsAdapter(Context context, int ad_type, View layout) {
		super(context);
		this.layout = layout;
		this.ad_type = ad_type;
	}

	/**
	 * Starts true; setFlag clears it and TimeThread sets it back after 2000 ms.
	 */
	private boolean flag = true;

	@Override
	public View getAdapterView(PagerAdapter adapter, View v, final int position) {
		LinearLayout.LayoutParams mParams;
		if (layout == null) {
			mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		} else {
			mParams = new LinearLayout.LayoutParams(layout.getWidth(),
					layout.getHeight());
		}
		final Ad ad = getItem(position);

		// The image view is itself the page, so the layout params are set directly on it.
		HouseDraweeView nImg = new HouseDraweeView(context);
		nImg.setLayoutParams(mParams);
		nImg.setDefaultImageResId(R.drawable.bg_default_ad);
		nImg.setErrorImageResId(R.drawable.bg_default_ad);
		nImg.setImageUrl(ad.getA_src());
		nImg.setScaleType(ImageView.ScaleType.FIT_XY);
		nImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Types 1 to 5, 23 and 26 each log an ad-click event with their own fixed
					// label string; any other type goes straight to navigation without an event.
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
					}
					// A non-empty route type in the extras opens the encoded route with its
					// parameter; null extras or an empty type fall back to adLink with ad_type.
					if(ad.getExtras()!=null&&!TextUtils.isEmpty(ad.getExtras().getTFRouteType())){
						RouteUtils.routeToFromEncode(context, ad.getExtras().getTFRouteType(),ad.getExtras().getTFRouteParm());
					}else{
						IntentRedirect.adLink(ad_type, ad, context);
					}
			}
		});
		return nImg;
	}

	private synchronized void setFlag() {
		flag = false;
	}

	/**
	 * Sleeps 2000 ms and then sets flag back to true; an interruption during the sleep is printed
	 * and skips the reset.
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
