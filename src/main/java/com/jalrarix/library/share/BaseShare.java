/*
 * Builds the default share sheet. It loads a cover image in the background, then on the main
 * thread fills one ShareInfo of type WEB and copies it for WXCHAT, WXPYQ, QQ, QZONE, WEIBO and
 * COPY. It then passes the list to ShareUtil.share, which shows the popup. The two overloads
 * differ only in the image source, a URL or a drawable resource, and the URL form also keeps that
 * URL as the QQ image. A failed image load shows a short failure toast and logs the error, and no
 * sheet opens.
 */
package com.jalrarix.library.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BaseShare {

    protected static void shareDefault(Context context, View view, String shareTitle, String shareDesc, String shareUrl, String shareImgUrl) {
        ShareUtil.getBitmap(context, shareImgUrl).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap bigImg) {
                List<ShareInfo> shareInfos = new ArrayList<>();
                // Every copy shares this one bitmap and keeps type WEB, because copy(channel)
                // reuses the current type. All fields must be set before the copies are made.
                ShareInfo shareInfo = new ShareInfo(ShareChannel.WXCHAT);
                shareInfo.setImg(bigImg);
                shareInfo.setDesc(shareDesc);
                shareInfo.setTitle(shareTitle);
                shareInfo.setType(ShareType.WEB);
                shareInfo.setLink(shareUrl);
                // Keeps the image URL for the QQ channels. The resource overload leaves it empty,
                // so ShareInfo falls back to its default image URL.
                shareInfo.setShareQQimg(shareImgUrl);
                shareInfos.add(shareInfo);
                shareInfos.add(shareInfo.copy(ShareChannel.WXPYQ));
                shareInfos.add(shareInfo.copy(ShareChannel.QQ));
                shareInfos.add(shareInfo.copy(ShareChannel.QZONE));
                shareInfos.add(shareInfo.copy(ShareChannel.WEIBO));
                shareInfos.add(shareInfo.copy(ShareChannel.COPY));
                ShareUtil.share(context, view, shareInfos);
            }

            @Override
            public void onError(Throwable e) {
                // Any load failure, including an exception from Picasso, ends here, so no popup
                // appears.
                ToastUtils.showShort("分享失败，请稍后重试");
                Log.e("TFShare", String.valueOf(e.getMessage()), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    protected static void shareDefault(Context context, View view, String shareTitle, String shareDesc, String shareUrl, int shareImgResId) {
        ShareUtil.getBitmap(context, shareImgResId).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap bigImg) {
                List<ShareInfo> shareInfos = new ArrayList<>();
                ShareInfo shareInfo = new ShareInfo(ShareChannel.WXCHAT);
                shareInfo.setImg(bigImg);
                shareInfo.setDesc(shareDesc);
                shareInfo.setTitle(shareTitle);
                shareInfo.setType(ShareType.WEB);
                shareInfo.setLink(shareUrl);
                shareInfos.add(shareInfo);
                shareInfos.add(shareInfo.copy(ShareChannel.WXPYQ));
                shareInfos.add(shareInfo.copy(ShareChannel.QQ));
                shareInfos.add(shareInfo.copy(ShareChannel.QZONE));
                shareInfos.add(shareInfo.copy(ShareChannel.WEIBO));
                shareInfos.add(shareInfo.copy(ShareChannel.COPY));
                ShareUtil.share(context, view, shareInfos);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("分享失败，请稍后重试");
                Log.e("TFShare", String.valueOf(e.getMessage()), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
