/*
 * Mapping step that takes a prepared IMMessage and POSTs the rating with ratedAccid, accid,
 * identity and the message uuid. When a response body comes back, it passes the same message on.
 */
package com.lanberen.nimlibrary.viewmodel

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.util.OKHttpUtils
import io.reactivex.functions.Function

private class SendAppraiseHandler(private val ratedAccid: String,
                                  private val accid: String,
                                  private val identity: String) : Function<java.io.Serializable, java.io.Serializable> {

    override fun apply(it: java.io.Serializable): java.io.Serializable {
        // Any other input comes out as an empty string, which SendAppraiseConsumer neither acts on
        // nor toasts.
        if (it is IMMessage) {
            val data = HashMap<String, String>()
            data["ratedAccid"] = ratedAccid
            data["accid"] = accid
            data["identity"] = identity
            data["messageId"] = it.uuid
            val response = OKHttpUtils.syncPost(OKHttpUtils.getInstance().okHttpClient, "http://im-api.example/api/5d82f835018f7", data, HashMap())
            if (response==null) {
                return "网络异常，请稍后再试"
            }
            else {
                val responseData =response.body()?.string()
                // Only a missing body counts as failure, because the response content is not
                // inspected.
                return if (responseData!=null) it else "网络异常，请稍后再试"
            }
        }
        return ""
    }
}
