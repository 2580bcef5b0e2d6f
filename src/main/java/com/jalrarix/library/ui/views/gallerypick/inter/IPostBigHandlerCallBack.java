/*
 * Declares the same five callbacks as IHandlerCallBack, as a separate type.
 */
package com.jalrarix.library.ui.views.gallerypick.inter;

import java.util.List;

public interface IPostBigHandlerCallBack {
    void onStart();
    void onSuccess(List<String> outputList);
    void onCancel();
    void onFinish();
    void onError();
}
