/*
 * Builds RxJava 1 Observable.Transformer pieces for Android requests and combines them. async()
 * subscribes on the IO scheduler and delivers on the main thread, and dialog() shows a progress
 * dialog while subscribed. error() classifies a failure, toasts a message, tells an
 * RxReqErrorListener and then swallows the error, and LifecycleBinder ends the subscription at a
 * lifecycle event. Every asyncAndDialog and asyncAndError overload composes these in the order
 * async, dialog if any, error, lifecycle, ending Fragment streams at ON_VIEW_DESTORYED and
 * Activity streams at ON_DESTROYED. Shorter overloads fill in defaults and delegate.
 */
package com.jalrarix.library.ui.newhome.fragment.lifecycle;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.stream.MalformedJsonException;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.sdk.net.okhttp.HttpException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxAndroidUtils {

    private static final String TAG = "RxAndroidUtils";
    /**
     * Shown by dialog() when the caller passes a null or empty message.
     */
    private static final String defaultTip = "数据加载中...";

    /**
     * The dialog is built and its message set when this method is called, not on subscription, so
     * the call must happen where a dialog can be created, and the returned transformer reuses that
     * one dialog for every Observable it is applied to.
     */
    public static <T> Observable.Transformer<T, T> dialog(final Activity activity, String msg) {
        Log.d(TAG, Thread.currentThread() + " dialog() called with: ");
        final CustomProgressDialog progressDialog = new CustomProgressDialog(activity, R.style.dialog);
        if (TextUtils.isEmpty(msg)) {
            progressDialog.setMessage(defaultTip);
        } else {
            progressDialog.setMessage(msg);
        }
        // show() runs in doOnSubscribe and dismiss() in doOnUnsubscribe, so the dialog is visible
        // from subscription until the subscriber unsubscribes, for example when a composed
        // lifecycle binding ends the stream.
        return observable -> observable.doOnSubscribe(() -> {
            Log.d(TAG, Thread.currentThread() + " dialog().doOnRequest called with: ");
            progressDialog.show();
        }).doOnUnsubscribe(() -> {
            Log.d(TAG, Thread.currentThread() + " dialog().doOnTerminate called with: ");
            progressDialog.dismiss();
        });
    }

    /**
     * 异步
     */
    public static <T> Observable.Transformer<T, T> async() {
        // subscribeOn(io) runs upstream subscription and emission on an IO thread.
        // onBackpressureLatest keeps only the newest item while the main thread has not requested
        // more, so three quick emissions during a slow consumer may arrive as just the last one.
        // observeOn then hands items and terminal events to the main thread.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .onBackpressureLatest()//异步线程内加入背压策略
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 错误
     */
    public static <T> Observable.Transformer<T, T> error(Activity activity) {
        // Defaults the request code to -1.
        return error(activity, -1);
    }

    /**
     * 错误
     */
    public static <T> Observable.Transformer<T, T> error(Activity activity, final int arrowCode) {
        // The listener is the Activity itself when it implements RxReqErrorListener, otherwise
        // null, in which case no callback is made.
        return error(activity, arrowCode, activity instanceof RxReqErrorListener ? (RxReqErrorListener) activity : null);
    }

    /**
     * 错误
     */
    public static <T> Observable.Transformer<T, T> error(Activity activity, final int arrowCode, RxReqErrorListener rxReqErrorListener) {
        // Defaults showToast to true.
        return error(activity, arrowCode, true, rxReqErrorListener);
    }

    /**
     * 错误
     */
    public static <T> Observable.Transformer<T, T> error(Activity activity, final int arrowCode, boolean showToast, RxReqErrorListener rxReqErrorListener) {
        // Defaults allowError to true; allowError is not used here except to pass it unchanged to
        // the listener.
        return error(activity, arrowCode, showToast, true, rxReqErrorListener);
    }

    /**
     * 错误
     */
    public static <T> Observable.Transformer<T, T> error(Activity activity, final int arrowCode, boolean showToast, boolean allowError, RxReqErrorListener rxReqErrorListener) {
        // doOnError only runs side effects, and onErrorResumeNext(Observable.empty()) then
        // replaces the error with an empty completion. Downstream subscribers therefore receive
        // onCompleted instead of onError and must rely on the listener to learn of failures.
        return observable ->
                observable.doOnError(throwable -> {
                    // Stays UNKOWN for any throwable that matches none of the typed branches,
                    // while msg still gets the generic fetch-data text.
                    RxErrorType errorType = RxErrorType.UNKOWN;
                    String msg = null;
                    // Branch order matters: ConnectException and MalformedJsonException are both
                    // IOException subclasses, so they must be tested before the IOException branch
                    // or they would be reported as NET.
                    if (throwable instanceof ConnectException) {
                        errorType = RxErrorType.CONNECT;
                        msg = activity.getApplicationContext().getString(R.string.text_no_network);
                    } else if (throwable instanceof MalformedJsonException) {
                        errorType = RxErrorType.MALFORMED;
                        msg = activity.getApplicationContext().getString(R.string.text_parse_data);
                    }else if (throwable instanceof IOException) {
                        errorType = RxErrorType.NET;
                        msg = activity.getApplicationContext().getString(R.string.text_unavailable_network);
                        // Only the cause is inspected: an IOException wrapping a
                        // SocketTimeoutException gets the timeout text, but a
                        // SocketTimeoutException thrown directly keeps the unavailable-network
                        // text.
                        if (throwable.getCause() instanceof SocketTimeoutException) {
                            msg = activity.getApplicationContext().getString(R.string.text_time_out);
                        } else if (throwable.getCause() instanceof UnknownHostException) {
                            msg = activity.getApplicationContext().getString(R.string.text_unkown_service);
                        }
                    } else if (throwable instanceof HttpException) {
                        errorType = RxErrorType.SERVER;
                        HttpException ex = (HttpException) throwable;
                        // The server's own message is preferred; an empty one falls back to the
                        // generic fetch-data string.
                        if (!TextUtils.isEmpty(ex.message())) {
                            msg = ex.message();
                        } else {
                            msg = activity.getApplicationContext().getString(R.string.text_fetch_data);
                        }
                    }else {
                        msg = activity.getApplicationContext().getString(R.string.text_fetch_data);
                    }
                    // The toast uses the application context, and the listener below is called
                    // regardless of showToast.
                    if (showToast && !TextUtils.isEmpty(msg)) {
                        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                    if (rxReqErrorListener != null) {
                        rxReqErrorListener.onRxError(arrowCode, allowError, errorType);
                    }

                }).onErrorResumeNext(Observable.empty());

    }

    /**
     * 弹出对话框
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndDialog(final Fragment fragment) {
        // Delegates with a null message, which becomes the default tip, and request code -1.
        return asyncAndDialog(fragment, null, -1);
    }

    /**
     * 弹出对话框
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndDialog(final Activity activity) {
        return asyncAndDialog(activity, null, -1);
    }

    /**
     * 弹出对话框
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndDialog(final Fragment fragment, String msg) {
        return asyncAndDialog(fragment, msg, -1);
    }

    /**
     * 弹出对话框
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndDialog(final Activity activity, String msg) {
        return asyncAndDialog(activity, msg, -1);
    }

    /**
     * 弹出对话框
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndDialog(final Fragment fragment, final int arrowCode) {
        return asyncAndDialog(fragment, null, arrowCode);
    }

    /**
     * 弹出对话框
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndDialog(final Activity activity, final int arrowCode) {
        return asyncAndDialog(activity, null, arrowCode);
    }

    /**
     * 弹出对话框
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndDialog(final Fragment fragment, String msg, final int arrowCode) {
        // async is composed before dialog, so the dialog's doOnSubscribe sits downstream of
        // subscribeOn and show() runs on the subscribing thread rather than an IO thread. error
        // follows, so its toast runs on the main thread, and its listener comes from the
        // Fragment's host Activity.
        return observable -> observable
                .compose(async())
                .compose(dialog(fragment.getActivity(), msg))
                .compose(error(fragment.getActivity(), arrowCode))
                .compose(LifecycleBinder.subscribeUtilEvent(fragment, LifecycleEvent.ON_VIEW_DESTORYED));
    }

    /**
     * 弹出对话框
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndDialog(final Activity activity, String msg, final int arrowCode) {
        return observable -> observable
                .compose(async())
                .compose(dialog(activity, msg))
                .compose(error(activity, arrowCode))
                .compose(LifecycleBinder.subscribeUtilEvent(activity, LifecycleEvent.ON_DESTROYED));
    }

    /**
     * 弹出对话框
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndDialog(final Fragment fragment, String msg, final int arrowCode, RxReqErrorListener rxReqErrorListener) {
        // Takes the listener explicitly instead of looking for one on the host Activity.
        return observable -> observable
                .compose(async())
                .compose(dialog(fragment.getActivity(), msg))
                .compose(error(fragment.getActivity(), arrowCode, rxReqErrorListener))
                .compose(LifecycleBinder.subscribeUtilEvent(fragment, LifecycleEvent.ON_VIEW_DESTORYED));
    }

    /**
     * 弹出对话框
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndDialog(final Activity activity, String msg, final int arrowCode, RxReqErrorListener rxReqErrorListener) {
        return observable -> observable
                .compose(async())
                .compose(dialog(activity, msg))
                .compose(error(activity, arrowCode, rxReqErrorListener))
                .compose(LifecycleBinder.subscribeUtilEvent(activity, LifecycleEvent.ON_DESTROYED));
    }

    /**
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndError(final Fragment fragment) {
        // Delegates with request code -1, so a host Activity that implements RxReqErrorListener is
        // notified.
        return asyncAndError(fragment, -1);
    }

    /**
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndError(final Fragment fragment, boolean showToast) {
        // Passes request code 0 and a null listener, so a failure shows a toast only when
        // showToast is true and is otherwise silent.
        return observable -> observable
                .compose(async())
                .compose(error(fragment.getActivity(), 0, showToast, null))
                .compose(LifecycleBinder.subscribeUtilEvent(fragment, LifecycleEvent.ON_VIEW_DESTORYED));
    }

    /**
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndError(final Activity activity, boolean showToast) {
        return observable -> observable
                .compose(async())
                .compose(error(activity, 0, showToast, null))
                .compose(LifecycleBinder.subscribeUtilEvent(activity, LifecycleEvent.ON_DESTROYED));
    }

    /**
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndError(final Activity activity) {
        return asyncAndError(activity, -1);
    }


    /**
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndError(final Fragment fragment, final int arrowCode) {
        // Same chain as asyncAndDialog but without the progress dialog.
        return observable -> observable
                .compose(async())
                .compose(error(fragment.getActivity(), arrowCode))
                .compose(LifecycleBinder.subscribeUtilEvent(fragment, LifecycleEvent.ON_VIEW_DESTORYED));
    }

    /**
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndError(final Activity activity, final int arrowCode) {
        return observable -> observable
                .compose(async())
                .compose(error(activity, arrowCode))
                .compose(LifecycleBinder.subscribeUtilEvent(activity, LifecycleEvent.ON_DESTROYED));
    }

    /**
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndError(final Fragment fragment, final int arrowCode, RxReqErrorListener rxReqErrorListener) {
        return observable -> observable
                .compose(async())
                .compose(error(fragment.getActivity(), arrowCode, rxReqErrorListener))
                .compose(LifecycleBinder.subscribeUtilEvent(fragment, LifecycleEvent.ON_VIEW_DESTORYED));
    }

    /**
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndError(final Activity activity, final int arrowCode, RxReqErrorListener rxReqErrorListener) {
        return observable -> observable
                .compose(async())
                .compose(error(activity, arrowCode, rxReqErrorListener))
                .compose(LifecycleBinder.subscribeUtilEvent(activity, LifecycleEvent.ON_DESTROYED));
    }

    /**
     * 异步
     * 错误
     */
    public static <T> Observable.Transformer<T, T> asyncAndError(final Activity activity, final int arrowCode, boolean showToast, RxReqErrorListener rxReqErrorListener) {
        // The only asyncAndError form that sets both showToast and an explicit listener;
        // allowError stays true.
        return observable -> observable
                .compose(async())
                .compose(error(activity, arrowCode, showToast, rxReqErrorListener))
                .compose(LifecycleBinder.subscribeUtilEvent(activity, LifecycleEvent.ON_DESTROYED));
    }


    /**
     * Category passed to RxReqErrorListener.onRxError; error() assigns one per failure, defaulting
     * to UNKOWN.
     */
    public enum RxErrorType {

        // 连接问题
        CONNECT,
        // 网络的问题
        NET,
        // 返回格式错误
        MALFORMED,
        // 服务
        SERVER,
        //  未知
        UNKOWN


    }


}
