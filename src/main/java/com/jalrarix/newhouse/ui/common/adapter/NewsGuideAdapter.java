/*
 * Builds one banner page per News item for a view pager. Ad items get an ad tag and an optional
 * caption, and every item's picture is loaded. The Ads to open are kept in a separate map keyed by
 * page position, filled through putAdMap and emptied by clearAdMap, so ad taps only act where the
 * map holds an entry for the same position as the news list. Tapping an item whose type is "ad"
 * opens the mapped Ad; any other item opens the activity that NewsUtils resolves for that item and
 * the current channel.
 */
package com.jalrarix.newhouse.ui.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.newhouse.ui.news.NewsUtils;
import com.jalrarix.taofang.net.model.Ad;

import java.util.HashMap;
import java.util.Map;

//导读页
public class NewsGuideAdapter extends BaseCacheListPagerAdapter<News> {
	private LayoutInflater inflater;
	/**
	 * Created on the first putAdMap; a later put at the same position replaces the earlier ad.
	 */
	private Map<Integer, Ad> adMap;
	/**
	 * Channel passed to NewsUtils when a non-ad item is opened; it stays 0 until setChannel is
	 * called.
	 */
	private int channel;

	public NewsGuideAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	
	
	public void setChannel(int channel) {
		this.channel = channel;
	}



	public void putAdMap(int position, Ad ad) {
		if (adMap == null) {
			adMap = new HashMap<Integer, Ad>();
		}
		adMap.put(position, ad);
	}

	public void clearAdMap() {
		if (adMap != null) {
			adMap.clear();
		}
	}

	@Override
	public View getAdapterView(PagerAdapter adapter, View v, final int position) {
		View convertView = inflater.inflate(R.layout.item_new_news_banner, null);
		View adTag = convertView.findViewById(R.id.ad_tag);
		HouseDraweeView pic = (HouseDraweeView) convertView
				.findViewById(R.id.pic);
		pic.setDefaultImageResId(R.drawable.home_ad_temp);
		pic.setErrorImageResId(R.drawable.home_ad_temp);
		final News news = getItem(position);
		// Only an isad value of 1 shows the tag and caption; for other items the caption view is
		// left as inflated.
		if (news.getIsad() == 1) {
			adTag.setVisibility(View.VISIBLE);
			TextView ad_xiaoxu = (TextView) convertView.findViewById(R.id.ad_xiaoxu);
			if(TextUtils.isEmpty(news.getXiaohu())){
				ad_xiaoxu.setVisibility(View.GONE);			
			}else{
				ad_xiaoxu.setText(news.getXiaohu());
				ad_xiaoxu.setVisibility(View.VISIBLE);
			}
			
		}else {
			adTag.setVisibility(View.GONE);
		}
		pic.setImageUrl(news.getN_pic());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ad items look up their Ad by page position, and with no map or no entry at that
				// position the tap does nothing. A route type in the extras takes precedence over
				// adLink, which is called with ad type 24.
				if (news.getN_type().equals("ad")) {
					if (adMap != null) {
						if (adMap.get(position) != null) {
							Ad ad = adMap.get(position);
							if(ad.getExtras()!=null&&!TextUtils.isEmpty(ad.getExtras().getTFRouteType())){
								RouteUtils.routeToFromEncode(context, ad.getExtras().getTFRouteType(),ad.getExtras().getTFRouteParm());
							}else{
								int ad_type = 24;
								IntentRedirect.adLink(ad_type, ad, context);
							}
						}
					}
				} else {
					Intent intent = NewsUtils.getActivityIntent(context, news,
							channel);
					// A null intent from NewsUtils means there is no target, so nothing is
					// started.
					if (intent != null) {
						context.startActivity(intent);
					}
				}
			}
		});
		return convertView;
	}

}
