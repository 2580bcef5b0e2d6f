/*
 * Receives the request code, allowError flag and error category from RxAndroidUtils.error for each
 * failure it swallows.
 */
package com.jalrarix.library.ui.newhome.fragment.lifecycle;

public interface RxReqErrorListener {

    void onRxError(int arrowCode, boolean allowError, RxAndroidUtils.RxErrorType type);

}
