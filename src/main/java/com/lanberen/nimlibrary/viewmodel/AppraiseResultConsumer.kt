/*
 * Final consumer of the appraisal stream: it updates the UI and shows toasts according to the type
 * of value the earlier stages produced, then calls dismiss on PDUtils in every branch.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.lanberen.nimlibrary.bean.AppraiseResponse
import com.lanberen.nimlibrary.bean.OperationResponse
import com.lanberen.nimlibrary.util.PDUtils

import io.reactivex.functions.Consumer

internal class AppraiseResultConsumer(private val rate: String, private val content: String,
                                      private val changeUI: (Any, Boolean) -> Unit) : Consumer<Any> {

    override fun accept(o: Any) {
        if (o is OperationResponse) {
            // Code 1 counts as success, and the UI is rebuilt from the submitted values with the
            // flag set to true. The server's msg is toasted for every OperationResponse.
            if (o.code==1) {
                // 用提交的评价构造结果刷新界面
                val appraiseResponse = AppraiseResponse()
                val data = AppraiseResponse.DataBean()
                // A non-numeric rate makes parseInt throw here, before changeUI and dismiss run.
                data.rate = Integer.parseInt(rate)
                data.content = content
                appraiseResponse.data = data
                changeUI(appraiseResponse, true)
            }
            ToastUtils.showShort(o.msg)
        } else if (o is AppraiseResponse) {
            // An AppraiseResponse that was passed through without being submitted is shown with
            // the flag set to false.
            changeUI(o, false)
        } else if (o is String) {
            // Empty strings produce no toast.
            if (o.isNotEmpty()) {
                ToastUtils.showShort(o)
            }
        }
        PDUtils.getInstance().dismiss()
    }
}
