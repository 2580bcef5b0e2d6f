/*
 * Supplies the single-image ad row for a multi-type list; every Ad item is shown with its image,
 * title and extra info. A tap logs a click event when the row sits inside
 * NewHouseFindHouseResultActivity. It then opens the ad either through its encoded route or
 * through IntentRedirect.adLink.
 */
package com.jalrarix.library.ui.adapter.item;

import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.taofang.net.model.Ad;

public class AdSingleImgItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ad_single_img;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Any Ad instance matches, whatever its position.
        return item instanceof Ad;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        final Ad ad = (Ad) t;
        ((HouseDraweeView) holder.getView(R.id.img_ad)).setImageUrl(ad.getA_src());
        holder.setText(R.id.txt_title, ad.getA_title());
        // otherInfo is shown in the price field.
        holder.setText(R.id.txt_price, ad.getOtherInfo());
        holder.getConvertView().setOnClickListener(v -> {
            // The event is logged only when the row's context is that activity, and it is recorded
            // under that activity's class name.
            if (holder.getContext() instanceof NewHouseFindHouseResultActivity){
                AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(), "bnzf-rmlplbx",null);
            }
            // A non-empty TFRouteType in the extras takes priority and is routed with its
            // TFRouteParm. Ads with no extras or an empty route type fall back to adLink, called
            // with the fixed first argument 5.
            if (ad != null && ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())){
                RouteUtils.routeToFromEncode(v.getContext(),ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
            }else {
                IntentRedirect.adLink(5, ad, v.getContext());
            }
        });
    }
}
