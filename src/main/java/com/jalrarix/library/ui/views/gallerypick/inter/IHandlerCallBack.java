/*
 * Declares callbacks for a processing run: start, success with a list of output strings, cancel,
 * finish and error.
 */
package com.jalrarix.library.ui.views.gallerypick.inter;

import java.util.List;

/**
 * 图片处理接口
 * @ClassName: IHandlerCallBack
 */
public interface IHandlerCallBack {
    void onStart();
    void onSuccess(List<String> outputList);
    void onCancel();
    void onFinish();
    void onError();
}
