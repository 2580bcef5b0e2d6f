/*
 * Opens coupon web pages in UrlGetActivity. Each method sends the URL with system parameters added
 * by generateUrlWithSystemParam, and also the untouched URL and a title from string resources. The
 * QR entry point also reports the scan to analytics before it starts the activity.
 */
package com.jalrarix.library.ui.privilege;

import android.content.Context;
import android.content.Intent;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.UrlGetActivity;

public class HouseCouponHelper {
    /**
     * The ad's URL is sent twice: once with system parameters as the page to load, and once as
     * given under INTENT_ORIGINAL_URL.
     */
    public static void openCouponFromAd(Context context, String url) {
        Intent intent = new Intent(context, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, UrlGetActivity.generateUrlWithSystemParam(context, url));
        intent.putExtra(UrlGetActivity.INTENT_ORIGINAL_URL, url);
        intent.putExtra(UrlGetActivity.INTENT_TITLE, context.getString(R.string.text_couponlist_title));
        context.startActivity(intent);
    }

    /**
     * Uses a fixed "my coupon" address, built the same way as the other two methods but with its
     * own title.
     */
    public static void openMyCoupon(Context context) {
        Intent intent = new Intent(context, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL,
                UrlGetActivity.generateUrlWithSystemParam(context, "https://m.estate-portal.example/?app=coupon&act=my_coupon"));
        intent.putExtra(UrlGetActivity.INTENT_ORIGINAL_URL, "https://m.estate-portal.example/?app=coupon&act=my_coupon");
        intent.putExtra(UrlGetActivity.INTENT_TITLE, context.getString(R.string.text_mycoupon_title));
        context.startActivity(intent);
    }

    /**
     * 二维码 打开优惠券 方法
     *
     * @param context
     * @param originUrl 源地址
     */
    public static void openCouponFromQR(Context context, String originUrl) {
        String requestUrl = UrlGetActivity.generateUrlWithSystemParam(context, originUrl);
        // The scan is recorded against UrlGetActivity with the raw URL, not the one with
        // parameters added, and this happens before the activity is started.
        AnalyticsAgent.onQrcode(UrlGetActivity.class.getName(), "购房券", originUrl, null);
        Intent intent = new Intent(context, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, requestUrl);
        intent.putExtra(UrlGetActivity.INTENT_ORIGINAL_URL, originUrl);
        intent.putExtra(UrlGetActivity.INTENT_TITLE, context.getString(R.string.text_couponlist_title));
        context.startActivity(intent);
    }
}
