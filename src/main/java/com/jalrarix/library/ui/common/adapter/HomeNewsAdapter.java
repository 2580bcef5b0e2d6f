/*
 * Builds each ViewPager page for a list of Ad items as a single HouseDraweeView created in code,
 * with no inflated layout, ad tag or caption. The page is sized to the parent layout when one was
 * given, and otherwise fills its container. A click logs an analytics event picked by ad_type,
 * then opens the ad either by its encoded route or through IntentRedirect.adLink. This follows the
 * same path as AdAdapter's page click, but the handler here runs every time.
 */
package com.jalrarix.library.ui.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.taofang.net.model.Ad;

public class HomeNewsAdapter extends BaseCacheListPagerAdapter<Ad> {

    private View layout;
    private int ad_type;
    private boolean flag = true;

    public HomeNewsAdapter(Context context, int ad_type) {
        super(context);
        this.ad_type = ad_type;
    }

    @Override
    public View getAdapterView(PagerAdapter adapter, View view,
                               int position) {
        // The parent's size is read when the page is built, so a parent that has not yet been laid
        // out yields 0 by 0.
        LinearLayout.LayoutParams params = layout == null ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : new LinearLayout.LayoutParams(layout.getWidth(), layout.getHeight());
        final Ad ad = getItem(position);
        // The image view is the whole page and is returned as is; no wrapper layout is inflated.
        HouseDraweeView AdView = new HouseDraweeView(context);
        AdView.setLayoutParams(params);
        // The same placeholder is used while loading and after a failed load.
        AdView.setDefaultImageResId(R.drawable.bg_default_ad);
        AdView.setErrorImageResId(R.drawable.bg_default_ad);
        AdView.setImageUrl(ad.getA_src());
        AdView.setScaleType(ImageView.ScaleType.FIT_XY);
        AdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types 1 to 5, 23 and 26 are logged. Type 3 reports the context class here,
                // not a fixed activity name. For any other type the click skips logging and goes
                // straight to navigation.
                if (ad_type == 2) {
                    AnalyticsAgent.onADClick(context.getClass().getName(),
                            ad.getA_id(), "新房横幅", ad.getA_aboutid());
                } else if (ad_type == 1) {
                    AnalyticsAgent.onADClick(context.getClass().getName(),
                            ad.getA_id(), "新房全屏", ad.getA_aboutid());
                } else if (ad_type == 3) {
                    AnalyticsAgent.onADClick(context.getClass().getName(),
                            ad.getA_id(), "二手房横幅", ad.getA_aboutid());
                } else if (ad_type == 4) {
                    AnalyticsAgent.onADClick(context.getClass().getName(),
                            ad.getA_id(), "租房横幅", ad.getA_aboutid());
                } else if (ad_type == 5) {
                    AnalyticsAgent.onADClick(context.getClass().getName(),
                            ad.getA_id(), "首页联版", ad.getA_aboutid());
                } else if (ad_type == 26) {
                    AnalyticsAgent.onADClick(context.getClass().getName(),
                            ad.getA_id(), "新房搜索页横幅广告", ad.getA_aboutid());
                } else if (ad_type == 23) {
                    AnalyticsAgent.onADClick(context.getClass().getName(),
                            ad.getA_id(), "新房详情页底部横幅广告", ad.getA_aboutid());
                }
                // A non-empty TFRouteType in extras takes precedence. If extras are null or carry
                // no route type, adLink chooses the target from ad_type.
                if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                    RouteUtils.routeToFromEncode(context, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                } else {
                    IntentRedirect.adLink(ad_type, ad, context);
                }
            }
        });
        return AdView;
    }

    /**
     * Sets flag to false while holding the adapter's lock.
     */
    private synchronized void setFlag() {
        this.flag = false;
    }

    /**
     * Sleeps 2000 ms on its own thread, then sets flag back to true.
     */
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

    /**
     * Pages take parentLayout's width and height at build time instead of MATCH_PARENT.
     */
    public HomeNewsAdapter(Context context, int ad_type, View parentLayout) {
        super(context);
        this.layout = parentLayout;
        this.ad_type = ad_type;
    }
}
