/*
 * Final consumer of the send-appraise stream. An IMMessage is passed to action, a non-empty String
 * is toasted as an error, and the progress dialog is always dismissed.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.util.PDUtils
import io.reactivex.functions.Consumer

private class SendAppraiseConsumer(private val action: (IMMessage) -> Unit) : Consumer<java.io.Serializable> {

    override fun accept(t: java.io.Serializable) {
        if (t is IMMessage) {
            action(t)
        } else if (t is String && t.isNotEmpty()) {
            ToastUtils.showShort(t)
        }
        PDUtils.getInstance().dismiss()
    }
}
