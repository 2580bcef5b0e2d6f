/*
 * Final consumer of the ZM stream: it dispatches on the type of the result, then calls dismiss on
 * PDUtils in every case.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.lanberen.nimlibrary.bean.SendFinishZMResponse
import com.lanberen.nimlibrary.bean.ZMResponse
import com.lanberen.nimlibrary.util.PDUtils

import io.reactivex.functions.Consumer

internal class ZMResultConsumer(private val action: (Any) -> Unit, private val changeUI: (Any) -> Unit) : Consumer<Any> {

    override fun accept(o: Any?) {
        // A finished send passes data.status to action and toasts msg, and a fetched ZMResponse
        // goes to changeUI. Non-empty Strings are toasted, and null or any other type leads only
        // to the dismiss call.
        if (o is SendFinishZMResponse) {
            action(o.data.status)
            ToastUtils.showShort(o.msg)
        } else if (o is ZMResponse) {
            changeUI(o)
        } else if (o is String) {
            if (o.isNotEmpty()) {
                ToastUtils.showShort(o)
            }
        }
        PDUtils.getInstance().dismiss()
    }
}
