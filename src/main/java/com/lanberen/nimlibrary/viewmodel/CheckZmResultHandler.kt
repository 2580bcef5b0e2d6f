/*
 * Consumer for the CheckZm result. An OperationResponse with code 1 runs action, and any other
 * code toasts its msg. A non-empty String is toasted. The dialog is always dismissed.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.lanberen.nimlibrary.bean.OperationResponse
import com.lanberen.nimlibrary.util.PDUtils
import io.reactivex.functions.Consumer

private class CheckZmResultHandler(private val action: () -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {
        if (t is OperationResponse) {
            if (t.code==1) {
                action()
            }
            else {
                ToastUtils.showShort(t.msg)
            }
        }
        else if (t is String) {
            // Empty strings are skipped so that no blank toast appears.
            if (t.isNotEmpty()) {
                ToastUtils.showShort(t)
            }
        }
        PDUtils.getInstance().dismiss()
    }
}
