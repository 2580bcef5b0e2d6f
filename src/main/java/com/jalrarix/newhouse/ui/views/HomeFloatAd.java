/*
 * Fills a caller-supplied view with a floating ad taken from the module's JSON content. The
 * content is parsed into BannzerAd objects, and the first one supplies the image and a click
 * handler that logs analytics and follows the ad's link. Nothing happens when moduleConfig is null
 * or parsing yields nothing. HomeFloatAd never adds the passed view as its own child. Clicks use
 * the same two-second flag guard as the other home views.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

/**
 * 首页悬浮广告
 */
public class HomeFloatAd extends LinearLayout implements View.OnClickListener {
	/**
	 * Set only by the three-argument constructor; the click handler needs it for logging and
	 * navigation.
	 */
	private Context context;
	/**
	 * Created lazily by getImageLoader.
	 */
	private AsyncImageLoader mAil;
	private ModuleConfig moduleConfig;

	/**
	 * Only this constructor sets moduleConfig and context; the other constructor leaves
	 * moduleConfig null, so initViews leaves the target view untouched.
	 */
	public HomeFloatAd(Context context, ModuleConfig moduleConfig, View view) {
		super(context);
		this.moduleConfig = moduleConfig;
		this.context = context;
		initViews(view);
	}

	public HomeFloatAd(Context context, View view) {
		super(context);
		initViews(view);
	}

	private void initViews(View view) {
		if (moduleConfig == null) return;
		BannzerAd[] lay = praseLayer(moduleConfig.getModulecontent());

		if (lay != null) {
			initChildView(view, lay);
		}

	}


	private void initChildView(final View view,
	                           final BannzerAd[] lay) {

		// praseLayer returns either null or a non-empty array, so this check passes for every call
		// from initViews.
		if (lay.length >= 1) {
			view.setVisibility(View.VISIBLE);
			// The passed view must be a HouseDraweeView, or this cast throws ClassCastException.
			final HouseDraweeView iv = (HouseDraweeView) view;

			iv.setDefaultImageResId(R.drawable.trans_img);
			iv.setErrorImageResId(R.drawable.trans_img);
			// A failed image load hides the view, so no empty ad is left showing.
			iv.setImageUrl(lay[0].getAdUrl(), new HouseDraweeView.NetImgErrCallBack() {
				@Override
				public void onError() {
					iv.setVisibility(GONE);
				}
			});

			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (flag) {
						setFlag();
						Ad ad = new Ad();
						ad.setA_id("" + lay[0].getAdId());
						ad.setA_aboutid("" + lay[0].getLinkContId());
						ad.setA_abouttype(lay[0].getAdLinkTypeName());
						ad.setA_href("" + lay[0].getAdLink());

						// The analytics context id prefers the link content id, then the link,
						// then the href; if all are empty it stays null.
						String adContextId = null;
						if (!TextUtils.isEmpty(lay[0].getLinkContId())) {
							adContextId = lay[0].getLinkContId();
						} else if (!TextUtils.isEmpty(lay[0].getAdLink())) {
							adContextId = lay[0].getAdLink();
						} else if (!TextUtils.isEmpty(lay[0].getAdHref())) {
							adContextId = lay[0].getAdHref();
						}
						// The event value joins type id, module id and ad id with hyphens; type 3,
						// module 12, ad 45 gives "3-12-45".
						AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-39", null,moduleConfig.getmTypeId()+"-"+moduleConfig.getModuleId()+"-"+ ad.getA_id());
						AnalyticsAgent.onADClick(context.getClass().getName(), ad.getA_id(), "首页悬浮", adContextId);
						// Route extras take priority; without a route type the ad goes through
						// IntentRedirect.adLink instead.
						if (ad.getExtras()!=null&&!TextUtils.isEmpty(ad.getExtras().getTFRouteType())){
							RouteUtils.routeToFromEncode(context,ad.getExtras().getTFRouteType(),ad.getExtras().getTFRouteParm());
						}else {
							IntentRedirect.adLink(5, ad, context);
						}
						new TimeThread().start();
					}
				}
			});
		}

	}

	/**
	 * An empty JSON array or any parse or reflection failure yields null; otherwise each element
	 * is copied into a new BannzerAd in the same order.
	 */
	private BannzerAd[] praseLayer(String content) {
		BannzerAd[] layerArray = null;
		try {
			JsonArray resultArray = JsonUtil.getJsonArray(content);
			if (resultArray.size() == 0) {
				layerArray = null;
			} else {
				layerArray = new BannzerAd[resultArray.size()];
				for (int i = 0; i < resultArray.size(); i++) {
					layerArray[i] = ReflectUtil.copy(BannzerAd.class, resultArray.get(i));

				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
			layerArray = null;
		} catch (ReflectException e) {
			e.printStackTrace();
			layerArray = null;
		}
		return layerArray;
	}

	/**
	 * Loads into the given ImageView through the lazily created shared loader, with a default
	 * placeholder image.
	 */
	public void setImage(ImageView imageView, String imageUrl) {
		CacheImageUtil.setCacheImage(imageView, imageUrl, R.drawable.bg_default_img_photo,
				1, getImageLoader());

	}

	public AsyncImageLoader getImageLoader() {
		if (mAil == null) {
			mAil = new AsyncImageLoader(getContext());
		}
		return mAil;
	}


	public void onClick(View v) {
	}

	/**
	 * Click guard cleared by setFlag and set again two seconds later by TimeThread.
	 */
	private boolean flag = true;

	private synchronized void setFlag() {
		flag = false;
	}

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
}
