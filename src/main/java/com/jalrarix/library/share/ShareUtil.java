/*
 * Opens the share popup, routes the picked item to its channel, and loads bitmaps for sharing off
 * the main thread. share does nothing when the context, view or list is null or the list is empty;
 * otherwise it shows the popup at the bottom of the view's window. Each getBitmap overload loads
 * the image synchronously with Picasso on an io thread and delivers the single bitmap on the main
 * thread.
 */
package com.jalrarix.library.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.share.channel.TencentShare;
import com.jalrarix.library.share.channel.WeiboShare;
import com.jalrarix.library.share.channel.WxShare;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class ShareUtil {

    public static void share(Context context, View view, List<ShareInfo> list) {
        if (context == null || view == null || list == null || list.size() == 0) {
            return;
        }

        // The popup uses the view's context, and the context argument is kept for WeChat, Weibo
        // and the clipboard.
        SharePopupWindow sharePopupWindow = new SharePopupWindow(view.getContext(), list, info -> {
            // An item's own listener runs first. If it returns true, the item counts as handled
            // and no channel code runs.
            if (info.getOnShareListener() != null && info.getOnShareListener().onShare(info)) {
                return false;
            }
            switch (info.getChannel()) {
                case WXPYQ:
                case WXCHAT:
                    WxShare.share(context, info);
                    break;
                case QQ:
                case QZONE:
                    TencentShare.share(view.getContext(), info);
                    break;
                case WEIBO:
                    WeiboShare.share(context, info);
                    break;
                case COPY:
                    ClipboardManager cmb = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies getLink(), so an item without a link copies the default link.
                    cmb.setText(info.getLink());
                    ToastUtils.showShort("链接复制成功");
                    break;
            }
            return true;
        });
        sharePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public static Observable<Bitmap> getBitmap(Context context, String url) {
        return Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            // Picasso's get() blocks, so subscribeOn moves the call to an io thread. An exception
            // thrown here reaches onError through Observable.create.
            Bitmap bitmap = Picasso.with(context).load(url).get();
            emitter.onNext(bitmap);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Bitmap> getBitmap(Context context, int resId) {
        return Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            Bitmap bitmap = Picasso.with(context).load(resId).get();
            emitter.onNext(bitmap);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Bitmap> getBitmap(Context context, File file) {
        return Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            Bitmap bitmap = Picasso.with(context).load(file).get();
            emitter.onNext(bitmap);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
