/*
 * Shows the first ad from a module's JSON content on a view supplied by the caller, and handles
 * clicks on it. The constructor parses moduleConfig's content with praseLayer into BannzerAd
 * entries. When any exist, initChildView makes the passed view visible, loads the first ad's image
 * and attaches a click listener. That view is cast to HouseDraweeView and is not added as a child
 * of this layout. Clicks record analytics and open the ad's target, and a flag that TimeThread
 * resets 2000 ms later drops repeat clicks.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.util.JsonUtil;
import com.jalrarix.newhouse.model.BannzerAd;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.taofang.net.model.Ad;

public class HomeFloatAd extends LinearLayout implements View.OnClickListener {
    private Context context;
    private boolean flag = true;
    private ModuleConfig moduleConfig;

    public HomeFloatAd(Context context, ModuleConfig moduleConfig, View floatAdView) {
        super(context);
        this.moduleConfig = moduleConfig;
        this.context = context;
        initViews(floatAdView);
    }

    /**
     * This constructor leaves moduleConfig unset, so initViews leaves the view as it is.
     */
    public HomeFloatAd(Context context, View floatAdView) {
        super(context);
        initViews(floatAdView);
    }

    private void initViews(View view) {
        // With no config or no parsed ads, the passed view is left untouched, including its
        // visibility.
        if (moduleConfig == null) return;
        BannzerAd[] adList = praseLayer(moduleConfig.getModulecontent());
        if (adList == null) return;
        initChildView(view, adList);

    }

    private void initChildView(View view, final BannzerAd[] adList) {

        if (adList.length < 1) return;
        view.setVisibility(View.VISIBLE);

        // The cast requires the supplied view to be a HouseDraweeView.
        HouseDraweeView iv = ((HouseDraweeView) view);
        iv.setDefaultImageResId(R.drawable.trans_img);
        iv.setErrorImageResId(R.drawable.trans_img);
        // The transparent placeholder and error images show nothing while the ad loads or after it
        // fails. A failed load also sets the view to GONE, so it takes no space or clicks.
        HouseDraweeView.NetImgErrCallBack callBack = new HouseDraweeView.NetImgErrCallBack() {

            @Override
            public void onError() {
                iv.setVisibility(View.GONE);
            }
        };
        iv.setImageUrl(adList[0].getAdUrl(), callBack);

        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flag) {
                    setFlag();
                    // Only the first ad is used. Its fields are turned into strings by
                    // concatenation, so a null field becomes the text "null".
                    Ad ad = new Ad();
                    ad.setA_id(adList[0].getAdId() + "");
                    ad.setA_aboutid(adList[0].getLinkContId() + "");
                    ad.setA_abouttype(adList[0].getAdLinkTypeName());
                    ad.setA_link(adList[0].getAdLink() + "");
                    // dataId for the ad-click event is the first non-empty value among the link
                    // content id, the ad link and the href, and stays null if all three are empty.
                    String dataId = null;
                    if (!TextUtils.isEmpty(adList[0].getLinkContId())) {
                        dataId = adList[0].getLinkContId();
                    } else if (!TextUtils.isEmpty(adList[0].getAdLink())) {
                        dataId = adList[0].getAdLink();
                    } else if (!TextUtils.isEmpty(adList[0].getAdHref())) {
                        dataId = adList[0].getAdHref();
                    }
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-39", null, moduleConfig.getmTypeId() + "-" + moduleConfig.getModuleId() + "-" + ad.getA_id());
                    AnalyticsAgent.onADClick(context.getClass().getName(), ad.getA_id(), "首页悬浮", dataId);
                    // A non-empty route type in the Ad's extras sends the click through
                    // RouteUtils; otherwise IntentRedirect.adLink handles the link.
                    if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                        RouteUtils.routeToFromEncode(context, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                    } else {
                        IntentRedirect.adLink(5, ad, context);
                    }
                    new TimeThread().start();
                }
            }

        });

    }

    /**
     * Turns the module's JSON array into ads. Returns null for an empty array and on a parse or copy
     * error.
     */
    private BannzerAd[] praseLayer(String contentStr) {
        BannzerAd[] adList = null;
        try {

            JsonArray jsonArray = JsonUtil.getJsonArray(contentStr);
            if (jsonArray.size() == 0) return null;
            adList = new BannzerAd[jsonArray.size()];
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each JSON element is copied into a BannzerAd, and a copy error on any element
                // discards the whole array.
                adList[i] = ReflectUtil.copy(BannzerAd.class, jsonArray.get(i));
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            adList = null;
        } catch (ReflectException e) {
            e.printStackTrace();
            adList = null;
        }
        return adList;
    }

    private synchronized void setFlag() {
        flag = false;
    }

    /**
     * Reopens the click gate 2000 ms after each accepted click.
     */
    private class TimeThread extends Thread {
        public void run() {
            try {
                Thread.sleep(2000);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {

    }
}
