/*
 * Login result callback: a token on success, the cause on failure.
 */
package com.prirator.mt.sdk;

public interface ILoginCallBack {
    public void onSuccess(String token);

    public void onFail(Throwable throwable);
}
