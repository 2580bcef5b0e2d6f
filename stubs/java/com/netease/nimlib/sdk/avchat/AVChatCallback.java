// Stand-in for the NetEase AV chat SDK (not served here): the answer of an AV chat call.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {

    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
