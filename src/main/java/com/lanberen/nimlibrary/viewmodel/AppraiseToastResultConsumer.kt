/*
 * Handles results like AppraiseResultConsumer, but with a one-argument UI callback and no
 * AppraiseResponse branch. A passed-through AppraiseResponse therefore only triggers the dismiss
 * call.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.lanberen.nimlibrary.bean.AppraiseResponse
import com.lanberen.nimlibrary.bean.OperationResponse
import com.lanberen.nimlibrary.util.PDUtils

import io.reactivex.functions.Consumer

internal class AppraiseToastResultConsumer(private val rate: String, private val content: String, private val changeUI: (Any) -> Unit) : Consumer<Any> {

    override fun accept(o: Any) {
        if (o is OperationResponse) {
            // Only code 1 refreshes the UI from the submitted rate and content, while msg is
            // toasted for any code.
            if (o.code==1) {
                // 用提交的评价构造结果刷新界面
                val appraiseResponse = AppraiseResponse()
                val data = AppraiseResponse.DataBean()
                // rate must parse as an Int, or this line throws before dismiss is called.
                data.rate = Integer.parseInt(rate)
                data.content = content
                appraiseResponse.data = data
                changeUI(appraiseResponse)
            }
            ToastUtils.showShort(o.msg)
        } else if (o is String) {
            if (o.isNotEmpty()) {
                ToastUtils.showShort(o)
            }
        }
        PDUtils.getInstance().dismiss()
    }
}
