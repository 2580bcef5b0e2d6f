/*
 * Opens coupon web pages in UrlGetActivity from three entry points: an ad, the user's own coupons,
 * and a scanned QR code. Each one passes the page URL extended by generateUrlWithSystemParam
 * together with the unmodified URL and a title. Only the QR path also logs an analytics event.
 */
package com.jalrarix.newhouse.ui.privilege;

import android.content.Context;
import android.content.Intent;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.UrlGetActivity;

public class HouseCouponHelper {

    /**
     * openCouponFromAd:直接打开购房券列表
     */
    public static void openCouponFromAd(Context context,String url) {
        // The screen gets both the parameterised URL to load and the unmodified one under
        // INTENT_ORIGINAL_URL.
        Intent intent = new Intent(context, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, UrlGetActivity.generateUrlWithSystemParam(context,url));
        intent.putExtra(UrlGetActivity.INTENT_ORIGINAL_URL,url);
        intent.putExtra(UrlGetActivity.INTENT_TITLE, context.getString(R.string.text_couponlist_title));
        context.startActivity(intent);
    }

    /**
     * openMyCoupon:打开我的购房券
     */
    public static void openMyCoupon(Context context){
        // Fixed my-coupon page address, parameterised the same way as the caller-supplied URLs.
        String url = "http://m.property-portal.example/?app=coupon&act=my_coupon";
        Intent intent = new Intent(context, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, UrlGetActivity.generateUrlWithSystemParam(context,url));
        intent.putExtra(UrlGetActivity.INTENT_ORIGINAL_URL,url);
        intent.putExtra(UrlGetActivity.INTENT_TITLE, context.getString(R.string.text_mycoupon_title));
        context.startActivity(intent);
    }

    public static void openCouponFromQR(Context context, String couponListUrl) {
        String url = UrlGetActivity.generateUrlWithSystemParam(context, couponListUrl);
        // Logs the scan with the raw QR URL, not the parameterised one.
        AnalyticsAgent.onQrcode(UrlGetActivity.class.getName(), "购房券", couponListUrl, null);
        Intent intent = new Intent(context, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, url);
        intent.putExtra(UrlGetActivity.INTENT_ORIGINAL_URL, couponListUrl);
        intent.putExtra(UrlGetActivity.INTENT_TITLE, context.getString(R.string.text_couponlist_title));
        context.startActivity(intent);
    }
}
