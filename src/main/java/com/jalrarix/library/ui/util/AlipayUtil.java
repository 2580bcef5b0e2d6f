package com.jalrarix.library.ui.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pays a server-signed Alipay order: the SDK call runs off the main thread, and the listener
 * hears on the main thread whether it was paid ("9000"), cancelled ("6001") or failed.
 */
public class AlipayUtil {

    public interface OnAliPayListener {
        void onSuccess();

        void onFail();

        void onCancle();
    }

    public static void callAlipayPayV2(final Activity activity, final String orderInfo, final OnAliPayListener listener) {
        Observable.fromCallable(() -> new PayTask(activity).payV2(orderInfo, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> report(result, listener), e -> {
                    if (listener != null) {
                        listener.onFail();
                    }
                });
    }

    private static void report(Map<String, String> result, OnAliPayListener listener) {
        if (listener == null) {
            return;
        }
        String status = result == null ? null : result.get("resultStatus");
        if ("9000".equals(status)) {
            listener.onSuccess();
        } else if ("6001".equals(status)) {
            listener.onCancle();
        } else {
            listener.onFail();
        }
    }
}
