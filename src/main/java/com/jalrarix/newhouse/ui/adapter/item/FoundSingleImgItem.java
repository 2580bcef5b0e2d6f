/*
 * Binds a single-image ad into a list row (image, title and extra info text) and handles taps on
 * it. A tap logs an analytics event when hosted in NewHouseFindHouseResultActivity. It then either
 * follows the ad's encoded route or falls back to the generic ad link handler.
 */
package com.jalrarix.newhouse.ui.adapter.item;

import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.type.FoundAdType;
import com.jalrarix.taofang.net.model.Ad;

/**
 * 找房首页,单张图片广告位
 */
public class FoundSingleImgItem implements ItemViewDelegate {

    /**
     * This delegate is chosen only for Ad items whose adType maps to FoundAdType.SINGLE. Other ads
     * go to other delegates.
     */
    @Override
    public boolean isForViewType(Object item, int position) {

        return item instanceof Ad && FoundAdType.getType(((Ad) item).adType) == FoundAdType.SINGLE;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_found_ad_single_img;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        final Ad ad = (Ad) t;
        ((HouseDraweeView) holder.getView(R.id.img_ad)).setImageUrl(ad.getA_src());
        holder.setText(R.id.txt_title, ad.getA_title());
        holder.setText(R.id.txt_price, ad.getOtherInfo());

        holder.getConvertView().setOnClickListener(view -> {
            if (holder.getContext() instanceof NewHouseFindHouseResultActivity ) {
                AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(), "bnzf-rmlplbx", null);
            }
            // A non-empty route type in the ad's extras takes priority. Ads without extras or a
            // route type go through IntentRedirect.adLink() instead.
            if( ad!=null&& ad.getExtras()!=null
                    && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())){
                RouteUtils.routeToFromEncode(view.getContext(), ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
            } else {
                IntentRedirect.adLink(5, ad, view.getContext());
            }
        });
    }
}
