// Stand-in for the NetEase IM SDK (not served here): the pending answer of a service call. The answer, made by the
// in-memory service at call time, is handed to the callback on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class InvocationFuture<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final T result;
    private final int code;

    InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(result, ResponseCode.RES_SUCCESS);
    }

    static <T> InvocationFuture<T> failure(int code) {
        return new InvocationFuture<>(null, code);
    }

    boolean isSuccess() {
        return code == ResponseCode.RES_SUCCESS;
    }

    int code() {
        return code;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        MAIN.post(() -> {
            if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(result);
            else callback.onFailed(code);
        });
    }
}
