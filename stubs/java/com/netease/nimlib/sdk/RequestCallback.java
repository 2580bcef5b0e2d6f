// Stand-in for the NetEase IM SDK (not served here): the answer of a service call.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
