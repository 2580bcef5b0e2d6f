/*
 * Error callback for the finish-appraise check: shows a short retry-later toast and hides the
 * shared progress dialog.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.lanberen.nimlibrary.util.PDUtils
import io.reactivex.functions.Consumer

private object CheckFinishAppraise2ErrorHandler : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        ToastUtils.showShort("检查评价异常，请稍后再试")
        PDUtils.getInstance().dismiss()
    }
}
