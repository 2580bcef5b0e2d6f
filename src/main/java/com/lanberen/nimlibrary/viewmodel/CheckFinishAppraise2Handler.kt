/*
 * Success consumer for the appraise check. An AppraiseResponse with rate 0 (not yet rated) calls
 * showPop, any other rate passes it to changeUI, and String results are dropped. The progress
 * dialog is dismissed in every case.
 */
package com.lanberen.nimlibrary.viewmodel

import com.lanberen.nimlibrary.bean.AppraiseResponse
import com.lanberen.nimlibrary.util.PDUtils
import io.reactivex.functions.Consumer

private class CheckFinishAppraise2Handler(private val showPop: () -> Unit,
                                          private val changeUI: (data: Any) -> Unit):
        Consumer<Any> {

    override fun accept(it: Any) {
        if (it is AppraiseResponse) {
            if (it.data.rate==0) {
                // 未评价，直接弹出评价框
                showPop()
            }
            else {
                changeUI(it)
            }
        }
        PDUtils.getInstance().dismiss()
    }
}
