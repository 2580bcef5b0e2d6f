/*
 * Turns the request result into the next stream item. An empty string calls prepare and passes its
 * IMMessage on, or "" if prepare gives null. Any other text is toasted and replaced with "".
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import io.reactivex.functions.Function

private class SendAppraiseValidator(private val prepare: () -> IMMessage?) : Function<String, java.io.Serializable> {

    override fun apply(it: String): java.io.Serializable {
        return if (it.isEmpty()) { prepare() ?:"" } else {
            ToastUtils.showShort(it)
            "";
        }
    }
}
