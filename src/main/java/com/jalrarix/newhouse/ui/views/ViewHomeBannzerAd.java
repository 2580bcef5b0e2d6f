/*
 * Banner view that inflates its ad layout at construction and fills it when initChildView gets a
 * list of ads. Only the first ad is used, for the image, the optional caption and the click
 * target. A click passes a two-second gate, reports the ad to analytics, then opens a native route
 * if the ad's extras name a route type. Otherwise the ad goes to IntentRedirect. praseLayer copies
 * a JSON array into BannzerAd objects by reflection.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.BannzerAd;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.newhouse.ui.util.JsonUtil;
import com.jalrarix.taofang.net.model.Ad;

import java.util.List;

public class ViewHomeBannzerAd extends LinearLayout implements View.OnClickListener {

	private ModuleConfig moduleConfig;

	private Context context;
	private View view;
	private AsyncImageLoader mAil;

	/**
	 * context is assigned here before the layout is inflated.
	 */
	public ViewHomeBannzerAd(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ViewHomeBannzerAd(Context context, ModuleConfig moduleConfig) {
		super(context);
		this.moduleConfig = moduleConfig;
		this.context = context;
		initViews();
	}

	private void initViews() {
		view = View.inflate(context, R.layout.view_home_bannzer_ad, null);
		// With a null list this returns at once; the real binding happens when a caller later
		// passes ads.
		initChildView(null);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, mParams);
	}

	/**
	 * A null or empty list leaves the layout untouched. Calling again rebinds the image, caption
	 * and click listener from the new first ad.
	 */
	public void initChildView(final List<Ad> listAd) {
		if (listAd != null && listAd.size() >= 1) {
			HouseDraweeView iv = (HouseDraweeView) view.findViewById(R.id.bannzer_iv);
			iv.setImageUrl(listAd.get(0).getA_src());
			// Looked up through this layout rather than view. That only works because initViews
			// has already added view as a child.
			TextView ad_xiaoxu = (TextView) findViewById(R.id.ad_xiaoxu);
			// An empty or null caption hides the label.
			if(TextUtils.isEmpty(listAd.get(0).getXiaoxu())){
				ad_xiaoxu.setVisibility(View.GONE);
			}else{
				ad_xiaoxu.setText(listAd.get(0).getXiaoxu());
				ad_xiaoxu.setVisibility(View.VISIBLE);
			}
			view.findViewById(R.id.bannzer_iv).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// flag is cleared here and set back by TimeThread after 2000 ms, so
							// repeated taps in that window do nothing.
							if (flag == true) {
								setFlag();
								//埋点添加代码begin
								AnalyticsAgent
										.onADClick(context.getClass().getName(),//点击来源：点击广告所在activity名称
										listAd.get(0).getA_id(),//广告id
										"新房横幅",
										listAd.get(0).getA_aboutid());//对应id
								//埋点添加代码end
								if(listAd.get(0) != null && listAd.get(0).getExtras() != null && !TextUtils.isEmpty(listAd.get(0).getExtras().getTFRouteType())){
									//点击广告跳转到原生页面
									RouteUtils.routeToFromEncode(context,
											listAd.get(0).getExtras().getTFRouteType(),
											listAd.get(0).getExtras().getTFRouteParm());
								}else{
									IntentRedirect.adLink(5, listAd.get(0),
											context);
								}
								new TimeThread().start();
							}
						}

					});
		}
	}

	@Override
	public void onClick(View v) {

	}

	private synchronized void setFlag() {
		flag = false;
	}

	/**
	 * Returns null for an empty array or when parsing throws before the array is allocated. If a
	 * copy throws part-way, the partly filled array is returned. With three elements and the
	 * second failing, the result is [ad, null, null].
	 */
	private BannzerAd[] praseLayer(String s) {
		BannzerAd[] layerArray = null;
		try {
			JsonArray resultArray = JsonUtil.getJsonArray(s);
			if (resultArray.size() == 0) {
				layerArray = null;
			} else {
				layerArray = new BannzerAd[resultArray.size()];
				for (int i = 0; i < resultArray.size(); i++) {
					layerArray[i] = (BannzerAd) ReflectUtil.copy(
							BannzerAd.class, resultArray.get(i));
				}
			}

		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (ReflectException e) {
			e.printStackTrace();
		}
		return layerArray;
	}

	/**
	 * Click gate; true lets a banner click proceed.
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

	public void setImage(ImageView imageView, String imageUrl) {
		CacheImageUtil.setCacheImage(imageView, imageUrl,
				R.drawable.bg_default_img_photo, 1, getImageLoader());
	}

	/**
	 * Creates the loader on first use and shares it across setImage calls.
	 */
	public AsyncImageLoader getImageLoader() {
		if (mAil == null) {
			mAil = new AsyncImageLoader(getContext());
		}
		return mAil;
	}
}
