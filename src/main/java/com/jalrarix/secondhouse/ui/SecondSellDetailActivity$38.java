/*
 * Ad-loading callback for the detail page. On success it takes the first ad and shows it in the
 * activity's ad banner only if its resource type equals the page's fromType or is "3". It then
 * fills in the image and the optional xiaoxu text and installs a click handler. On failure the
 * banner is left unchanged.
 */
package com.jalrarix.secondhouse.ui;

import android.text.TextUtils;
import android.view.View;

import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.common.task.GetAdTask;
import com.jalrarix.taofang.net.model.Ad;

import java.util.List;

class SecondSellDetailActivity$38 implements GetAdTask.CallBack {
    final SecondSellDetailActivity this$0;

    SecondSellDetailActivity$38(SecondSellDetailActivity secondselldetailactivity) {
        this.this$0 = secondselldetailactivity;
    }

    public void onFail() {
    }

    public void onSuccessList(List list) {

        // A null or empty result leaves adLayout untouched, and only list.get(0) is used, so any
        // later ads are ignored.
        if(list != null && !list.isEmpty()){
            final Ad ad = (Ad) list.get(0);
            if (ad == null)
                return;
            if (!this$0.fromType.equals(ad.getA_resourcetype())
                    && !"3".equals(ad.getA_resourcetype()))
                return;

            this$0.adLayout.setVisibility(View.VISIBLE);
            this$0.adImage.setImageUrl(ad.getA_src());
            // An empty xiaoxu hides its label so that no blank text row appears.
            if (TextUtils.isEmpty(ad.getXiaoxu())) {
                this$0.adXiaoXu.setVisibility(View.GONE);
            } else {
                this$0.adXiaoXu.setVisibility(View.VISIBLE);
                this$0.adXiaoXu.setText(ad.getXiaoxu());
            }
            this$0.adLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // An ad whose extras carry a route type opens that encoded route; any other ad
                    // falls back to IntentRedirect.adLink.
                    if((ad.getExtras() != null) && !TextUtils.isEmpty(ad.getExtras().getTFRouteType()))
                        RouteUtils.routeToFromEncode(this$0, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                    else
                        IntentRedirect.adLink(24, ad, this$0);
                }
            });
        }
    }
}
