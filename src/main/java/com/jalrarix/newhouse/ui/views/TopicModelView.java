/*
 * Shows one topic card built from a module configuration's JSON content. The content is parsed
 * with the shared Gson instance into a CommunityTopic, and when that yields null nothing is added.
 * A click on the card logs an analytics event and routes by the topic's type. flag and a sleeping
 * thread then block further clicks for about two seconds.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.route.CommunityRouteUtils;
import com.jalrarix.taofang.net.model.CommunityTopic;

public class TopicModelView extends LinearLayout implements OnClickListener {

	private ModuleConfig moduleConfig;

	private Context context;
	private AsyncImageLoader mAil;

	/**
	 * moduleConfig stays null here, so initViews adds no children on this path.
	 */
	public TopicModelView(Context context) {
		super(context);
		initViews();
	}

	public TopicModelView(Context context, ModuleConfig moduleConfig) {
		super(context);
		this.moduleConfig = moduleConfig;
		this.context = context;
		initViews();
	}

	private void initViews() {
		if (moduleConfig == null) {
			return;
		}
		// A parse failure is printed and gives null, so malformed content leaves this layout
		// without children.
		CommunityTopic lay = praseLayer(moduleConfig.getModulecontent());
		if (lay != null) {
			View view3 = View.inflate(context, R.layout.view_home_topic, null);
			initChildView(3, view3, lay);
			addView(view3);
		}
	}

	private void initChildView(int i, View view, final CommunityTopic lay) {
		if (lay != null) {
			TextView appTitle1 = (TextView) view
					.findViewById(R.id.topic_title);
			appTitle1.setText(lay.getTitle());
			HouseDraweeView iv = (HouseDraweeView) view
					.findViewById(R.id.topic_image);
			iv.setImageUrl(lay.getImages());
			view.findViewById(R.id.ad_layout).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// flag is cleared before routing and set back by TimeThread 2000 ms
							// later, so taps within that window are ignored.
							if (flag == true) {
								setFlag();

								AnalyticsAgent.onCustomClick(getClass()
										.getName(), "sy-nrzs", null, lay
										.getType());
								CommunityRouteUtils.jumpToActivityByType(getContext(), lay.getType(), lay);
								new TimeThread().start();
							}
						}

					});
		}
	}

	@Override
	public void onClick(View v) {

	}

	private CommunityTopic praseLayer(String s) {
		CommunityTopic layerArray = null;
		try {
			layerArray = SoapService.getGson().fromJson(s,
					CommunityTopic.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return layerArray;

	}

	/**
	 * Click gate shared by the card listener and TimeThread; true lets a click proceed.
	 */
	private boolean flag = true;

	private class TimeThread extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(2000);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private synchronized void setFlag() {
		flag = false;
	}

	public void setImage(ImageView imageView, String imageUrl) {
		CacheImageUtil.setCacheImage(imageView, imageUrl,
				R.drawable.bg_default_img_photo, 1, getImageLoader());
	}

	/**
	 * Creates the loader on first use and reuses it for every later setImage call.
	 */
	public AsyncImageLoader getImageLoader() {
		if (mAil == null) {
			mAil = new AsyncImageLoader(getContext());
		}
		return mAil;
	}
}
