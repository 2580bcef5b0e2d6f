/*
 * Builds banner pages for a list of News items. Each page shows the item's picture, and ad items
 * also get an ad tag and an optional caption. A click logs a fixed "Newslist-Slider" event. An
 * item whose n_type is "ad" then opens the Ad stored for its page position by putAdMap, and any
 * other item opens the activity intent that NewsUtils builds for it and the current channel.
 * Because ads are looked up by position, putAdMap and clearAdMap must be kept in step with the
 * item list.
 */
package com.jalrarix.library.ui.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.taofang.net.model.Ad;

import java.util.HashMap;
import java.util.Map;

public class NewsGuideAdapter extends BaseCacheListPagerAdapter<News> {

    private Context mContext;
    private LayoutInflater inflater;
    private int channel;
    // Ads shown in the banner, keyed by page position
    private Map<Integer, Ad> adMap;

    public NewsGuideAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The channel is read at click time, so a change also applies to pages already built. It stays
     * 0 if this is never called.
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * The map is created on first use. A second ad for the same position replaces the first one.
     */
    public void putAdMap(int position, Ad ad) {
        if (adMap == null) {
            adMap = new HashMap<>();
        }
        adMap.put(position, ad);
    }

    /**
     * Does nothing if no ad was ever put. After clearing, clicks on "ad" items only log the event.
     */
    public void clearAdMap() {
        if (adMap != null) {
            adMap.clear();
        }
    }

    @Override
    public View getAdapterView(final PagerAdapter adapter, View view, final int position) {
        // Inflated with no parent, so the root's XML layout params are dropped.
        View convertView = inflater.inflate(R.layout.item_new_news_banner, null);
        View ad_tag = convertView.findViewById(R.id.ad_tag);
        HouseDraweeView imageView = (HouseDraweeView) convertView.findViewById(R.id.pic);
        imageView.setDefaultImageResId(R.drawable.home_ad_temp);
        imageView.setErrorImageResId(R.drawable.home_ad_temp);
        final News news = getItem(position);
        // The caption is only set for items with isad == 1. For other items it keeps the layout's
        // own visibility, and only the tag is hidden.
        if (news.getIsad() == 1) {
            ad_tag.setVisibility(View.VISIBLE);
            TextView ad_xiaoxu = convertView.findViewById(R.id.ad_xiaoxu);
            if (TextUtils.isEmpty(news.getXiaohu())) {
                ad_xiaoxu.setVisibility(View.GONE);
            } else {
                ad_xiaoxu.setText(news.getXiaohu());
                ad_xiaoxu.setVisibility(View.VISIBLE);
            }
        } else {
            ad_tag.setVisibility(View.GONE);
        }
        imageView.setImageUrl(news.getN_pic());
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAgent.onCustomClick(mContext.getClass().getName(), "Newslist-Slider", null);

                // "ad" items never reach NewsUtils. If no ad is stored for this position, the
                // click logs and then returns.
                if (news.getN_type().equals("ad")) {
                    if (adMap != null && adMap.get(position) != null) {
                        Ad ad = adMap.get(position);
                        if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                            RouteUtils.routeToFromEncode(context, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                        } else {
                            // The fixed type 24 is passed to adLink in place of a per-adapter
                            // ad_type.
                            IntentRedirect.adLink(24, ad, context);
                        }
                    }
                    return;
                }
                Intent activityIntent = NewsUtils.getActivityIntent(context, news, channel);
                // If NewsUtils returns no intent for this item, the click only logs the event.
                if (activityIntent != null) {
                    context.startActivity(activityIntent);
                }
            }
        });
        return convertView;
    }

}
