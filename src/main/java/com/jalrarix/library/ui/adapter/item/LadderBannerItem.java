/*
 * Shows a list of Ad objects as one auto-playing image banner row with a page indicator.
 * isForViewType claims a list whose first element is an Ad. convert pulls each ad's image source
 * into a list for the Banner and wires its listener. A tap opens the ad's route or link, and a
 * scroll moves the indicator.
 */
package com.jalrarix.library.ui.adapter.item;

import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.views.IndicatorView;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.taofang.net.model.Ad;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LadderBannerItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ladder_banner;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Only the first element is checked, so a non-empty list that starts with an Ad is claimed
        // whatever follows. An empty list returns false.
        if (item instanceof List) {
            List<Ad> ads = (List<Ad>) item;
            if (ads.size() > 0 && ads.get(0) instanceof Ad) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        List<Ad> ads = (List<Ad>) o;
        // The indicator is hidden for a single ad. setIndicator restarts it at position 0 with one
        // dot per ad on every bind, so a recycled row does not keep the previous selection.
        holder.setVisible(R.id.m_indicator, ads.size() > 1);
        ((IndicatorView) holder.getView(R.id.m_indicator)).setIndicator(0, ads.size());
        List<String> images = new ArrayList<>();
        // Observable.from with no scheduler runs synchronously, so images is filled in ad order
        // before setImages reads it. Banner index i therefore matches ads.get(i).
        Observable.from(ads).map(ad -> ad.getA_src()).subscribe(src -> images.add(src));
        ((Banner) holder.getView(R.id.m_banner))
                .setImages(images)
                .setImageType(Banner.BannerImageType.NORMAL)
                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                .setBannerStyle(0)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The position from the banner indexes straight into ads, relying on
                        // images and ads having the same order and size.
                        Ad ad = ads.get(position);
                        // An ad with no link is ignored: no event is logged and nothing opens.
                        if (TextUtils.isEmpty(ad.getA_link())) {
                            return;
                        }
                        // getClass() here is the anonymous listener's class, so this event is
                        // keyed by that name, not by the activity.
                        AnalyticsAgent.onCustomClick(getClass().getName(), "sy-lbgg", null);
                        // A non-empty route type in the extras takes precedence; otherwise the ad
                        // goes through IntentRedirect.adLink.
                        if (null != ad.getExtras() && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                            RouteUtils.routeToFromEncode(holder.getContext(), ad.getExtras().getTFRouteType(),
                                    ad.getExtras().getTFRouteParm());
                        } else
                            IntentRedirect.adLink(5, ad, holder.getContext());
                        // A second click event is logged under the hosting context's class name,
                        // after the navigation call.
                        AnalyticsAgent.onCustomClick(holder.getContext().getClass().getName(), "jttjhy-ggdj", null);
                    }

                    @Override
                    public void OnBannerScroll(int position) {
                        ((IndicatorView) holder.getView(R.id.m_indicator)).select(position);
                    }
                }).start();
    }
}
