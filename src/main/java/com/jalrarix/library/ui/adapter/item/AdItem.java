/*
 * Supplies the ad row for a multi-type rent list. It claims RentHouse items flagged as ads and
 * shows the ad image. On tap it routes to the ad's URL, then logs a click event whose page id
 * depends on the advert type given at construction.
 */
package com.jalrarix.library.ui.adapter.item;

import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.newhouse.model.RentHouse;

/**
 * 广告位
 */
public class AdItem implements ItemViewDelegate{

    /**
     * Selects the analytics page id. Values other than "14", "15" and "16", including empty or
     * null, still route on tap but log nothing.
     */
    private String advert_type = "";
    public AdItem(String advert_type) {
        this.advert_type = advert_type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_azn_ad;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Only RentHouse items with isAd equal to 1 match, which lets convert cast without
        // checking and read getAd().
        return item instanceof RentHouse && ((RentHouse) item).getIsAd() == 1;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {

        ((HouseDraweeView) holder.getView(R.id.m_ad)).setImageUrl(((RentHouse) t).getAd().getAdvert_image());
        holder.getConvertView().setOnClickListener(v -> {
            // Routing runs first and does not depend on the page id lookup below.
            RouteUtils.routeTo(holder.getContext(), ((RentHouse) t).getAd().getAdvert_url(), true);
            String pageId = "";
            if(!TextUtils.isEmpty(advert_type)) {
                if ("16".equals(advert_type)) {
                    pageId = "zzlb-gg";
                }else if ("15".equals(advert_type)) {
                    pageId = "hzlb-gg";
                }else if ("14".equals(advert_type)) {
                    pageId = "grfy-gg";
                }
            }
            if (! TextUtils.isEmpty(pageId)) {
                // The event is recorded under the rent list activity's class name, written here as
                // a fixed string.
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.list.RentListActivity", pageId,null);
            }
        });
    }
}
