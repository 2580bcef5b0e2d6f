/*
 * Handles taps on a banner whose items are the ads in the shared list. The tapped position indexes
 * that list, the tap is reported as an ad click tagged with this listener's class, and the ad's
 * link is then opened from the owning activity.
 */
package com.jalrarix.secondhouse.ui;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.taofang.net.model.Ad;
import com.van.banner.listener.OnBannerListener;

import java.util.List;

class SellListBannerListener implements OnBannerListener {
    private final NewSecondSellListResultActivity activity;
    private final List res;

    SellListBannerListener(NewSecondSellListResultActivity activity, List res) {
        this.activity = activity;
        this.res = res;
    }

    @Override
    public void OnBannerClick(int position) {
        // The list is raw, so every item must be an Ad and the position must lie within its
        // bounds.
        Ad ad = (Ad) res.get(position);
        AnalyticsAgent.onADClick(getClass().getName(), ad.getA_id(), "二手房横幅", ad.getA_aboutid());
        IntentRedirect.adLink(3, ad, activity);
    }

    @Override
    public void OnBannerScroll(int position) {
    }
}
