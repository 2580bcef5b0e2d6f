/*
 * Error consumer for the appraisal stream: it ignores the Throwable, shows a fixed short toast,
 * then calls dismiss on the PDUtils instance.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.lanberen.nimlibrary.util.PDUtils

import io.reactivex.functions.Consumer

internal object AppraiseErrorToastConsumer: Consumer<Throwable> {

    override fun accept(e: Throwable) {
        ToastUtils.showShort("提交评价异常，请稍后再试")
        PDUtils.getInstance().dismiss()
    }
}
