/*
 * Builds each ViewPager page for a list of Ad items by inflating a layout with a network image and
 * an optional caption, sized to the parent layout when one was given. A click logs an analytics
 * event picked by ad_type, then either follows the ad's encoded route or passes the ad to
 * IntentRedirect.adLink. The flag field is shared by every page of the adapter: setFlag clears it
 * on a click and TimeThread sets it back 2000 ms later. During that window a click on any page
 * returns early.
 */
package com.jalrarix.library.ui.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.community.CommunityFragment;
import com.jalrarix.taofang.net.model.Ad;

public class AdAdapter extends BaseCacheListPagerAdapter<Ad> {

    private View layout;
    private int ad_type;
    private boolean isAd = false;
    // Cleared on click and set again by TimeThread, so repeated clicks are ignored for a while
    private boolean flag = true;

    public AdAdapter(Context context, int ad_type) {
        super(context);
        this.ad_type = ad_type;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    @Override
    public View getAdapterView(PagerAdapter adapter, View view, int position) {
        // The size is read from the parent when the page is built. Before the parent has been laid
        // out, getWidth and getHeight return 0, which gives a zero-size page. With no parent the
        // page fills its container.
        LinearLayout.LayoutParams params = layout == null ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : new LinearLayout.LayoutParams(layout.getWidth(), layout.getHeight());
        final Ad ad = getItem(position);

        // The layout is inflated with no parent, so its root layout params from XML are dropped;
        // the params set below replace them.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_linked_page_ad, null);
        View ad_tag = root.findViewById(R.id.ad_tag);
        TextView ad_xiaoxu = root.findViewById(R.id.ad_xiaoxu);

        // TextUtils.isEmpty covers both null and "", so in either case the caption is hidden
        // rather than left blank.
        if (TextUtils.isEmpty(ad.getXiaoxu())) {
            ad_xiaoxu.setVisibility(View.GONE);
        } else {
            ad_xiaoxu.setText(ad.getXiaoxu());
            ad_xiaoxu.setVisibility(View.VISIBLE);
        }

        HouseDraweeView AdView = (HouseDraweeView) root.findViewById(R.id.ad_view);
        root.setLayoutParams(params);
        // The same placeholder is shown while the image loads and when loading fails.
        AdView.setDefaultImageResId(R.drawable.img_band_moren);
        AdView.setErrorImageResId(R.drawable.img_band_moren);
        AdView.setImageUrl(ad.getA_src());
        AdView.setScaleType(ImageView.ScaleType.FIT_XY);
        AdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked and cleared before any logging or navigation, so a click
                // inside the 2000 ms window does nothing at all.
                if (!flag) {
                    return;
                }
                setFlag();
                // Each listed ad_type logs under its own fixed label. Type 3 reports a fixed
                // activity class name instead of the context class. Type 29 logs a custom click
                // under CommunityFragment. Any other type logs nothing but still navigates.
                if (ad_type == 2) {
                    AnalyticsAgent.onADClick(context.getClass().getName(),
                            ad.getA_id(), "新房横幅", ad.getA_aboutid());
                } else if (ad_type == 1) {
                    AnalyticsAgent.onADClick(context.getClass().getName(),
                            ad.getA_id(), "新房全屏", ad.getA_aboutid());
                } else if (ad_type == 3) {
                    AnalyticsAgent.onADClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity",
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
                } else if (ad_type == 28) {
                    AnalyticsAgent.onADClick(context.getClass().getName(),
                            ad.getA_id(), "普通资讯详情页联版广告", ad.getA_aboutid());
                } else if (ad_type == 29) {
                    AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(), "yzsq-sy-lbgg", null);
                }
                // An encoded route wins when extras carry a non-empty TFRouteType. Otherwise
                // adLink decides the target from ad_type and the ad.
                if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                    RouteUtils.routeToFromEncode(context, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                } else {
                    IntentRedirect.adLink(ad_type, ad, context);
                }
                // The timer starts only after navigation has been started, so flag stays false for
                // at least 2000 ms from this point.
                new TimeThread().start();
            }
        });

        return root;
    }

    /**
     * Clears flag under the adapter's lock; called only from the click handler, on the thread that
     * delivers clicks.
     */
    private synchronized void setFlag() {
        this.flag = false;
    }

    // Re-enables clicks after two seconds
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
     * Use this constructor when pages must match parentLayout's current width and height instead
     * of filling their container.
     */
    public AdAdapter(Context context, int ad_type, View parentLayout) {
        super(context);
        this.layout = parentLayout;
        this.ad_type = ad_type;
    }
}
