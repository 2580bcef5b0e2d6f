/*
 * Handles taps on a result-page banner by indexing the tapped position into the shared ad list,
 * reporting an ad click and opening the ad's link from the owning activity. Scroll events are
 * ignored.
 */
package com.jalrarix.secondhouse.ui;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.taofang.net.model.Ad;
import com.van.banner.listener.OnBannerListener;

import java.util.List;

class SellResultBannerListener implements OnBannerListener {
    private final NewSecondSellResultActivity activity;
    private final List res;

    SellResultBannerListener(NewSecondSellResultActivity activity, List res) {
        this.activity = activity;
        this.res = res;
    }

    @Override
    public void OnBannerClick(int position) {
        Ad ad = (Ad) res.get(position);
        // Unlike the list-page listener, the event is tagged with a fixed activity class name
        // rather than this listener's own class.
        AnalyticsAgent.onADClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", ad.getA_id(), "二手房横幅", ad.getA_aboutid());
        IntentRedirect.adLink(3, ad, activity);
    }

    @Override
    public void OnBannerScroll(int position) {
    }
}
