/*
 * Sends a ShareInfo to QQ or QZone through the Tencent SDK, using one static Tencent instance that
 * is created on first use. share routes by type: web shares build a Bundle whose request type and
 * image field depend on the channel, image shares use the local image field, and any other type
 * only shows a toast. The SDK call is made only when the context is an Activity; with any other
 * context the bundle is built but nothing is sent.
 */
package com.jalrarix.library.share.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.sop.Constants;
import com.jalrarix.library.share.ShareChannel;
import com.jalrarix.library.share.ShareInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class TencentShare {
    /**
     * Null until the first call to init, then reused by every later share.
     */
    public static Tencent mTencent;


    private static void init(Context context) {
        if (mTencent != null) {
            return;
        }
        // The instance is created from the application context, so the static field does not hold
        // on to the calling Activity.
        mTencent = Tencent.createInstance(Constants.TENTCENT_ID, context.getApplicationContext());
    }

    public static void share(Context context, ShareInfo shareInfo) {
        if (context == null || shareInfo == null) {
            return;
        }
        switch (shareInfo.getType()) {
            case WEB:
                shareWeb(context, shareInfo);
                break;
            case IMG:
                shareImg(context, shareInfo);
                break;
            default:
                ToastUtils.showShort("请先实现方法");
                break;
        }
    }

    private static void shareWeb(Context context, ShareInfo shareInfo) {
        init(context);
        final Bundle params = new Bundle();
        switch (shareInfo.getChannel()) {
            case QQ:
                // QQ takes the image URL as a single string, while QZone takes it as a list under
                // the same key; both use getShareQQimg.
                params.putInt("req_type", 1);
                params.putString("imageUrl", shareInfo.getShareQQimg());
                break;
            case QZONE:
                params.putInt("req_type", 0);
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(shareInfo.getShareQQimg());
                params.putStringArrayList("imageUrl", imageUrls);
                break;
        }

        params.putString("title", shareInfo.getTitle());
        params.putString("summary", shareInfo.getDesc());
        params.putString("targetUrl", shareInfo.getLink());
        params.putString("appName", "365淘房");
        // In the web path cflag is fixed at 2, whereas the image path picks its flag per channel
        // through getShareScene.
        params.putInt("cflag", 2);
        if (context instanceof Activity) {
            // For any channel other than QQ or QZONE, nothing is sent.
            switch (shareInfo.getChannel()) {
                case QQ:
                    mTencent.shareToQQ((Activity) context, params, new BaseUiListener());
                    break;
                case QZONE:
                    mTencent.shareToQzone((Activity) context, params, new BaseUiListener());
                    break;
            }
        }
    }

    private static void shareImg(Context context, ShareInfo shareInfo) {
        init(context);
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        // The local image key is filled from the same getShareQQimg field that web shares use as a
        // URL.
        params.putString("imageLocalUrl", shareInfo.getShareQQimg());
        params.putString("appName", "365淘房");
        params.putInt("cflag", getShareScene(shareInfo));
        if (context instanceof Activity) {
            mTencent.shareToQQ((Activity) context, params, new BaseUiListener());
        }

    }

    /**
     * QQ maps to 2 and every other channel to 1; only image shares use this value.
     */
    private static int getShareScene(ShareInfo shareInfo) {
        return shareInfo.getChannel() == ShareChannel.QQ ? 2 : 1;
    }


    /**
     * Every callback is empty, so the outcome of a share, whether success, error or cancel, is not
     * reported anywhere.
     */
    private static class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }
}
