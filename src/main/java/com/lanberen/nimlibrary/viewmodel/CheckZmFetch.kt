/*
 * Rx mapping step that ignores its input string, POSTs the given params through
 * OKHttpUtils.syncPost, and returns either an OperationResponse or a network-error String.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.lanberen.nimlibrary.bean.OperationResponse
import com.lanberen.nimlibrary.util.OKHttpUtils
import io.reactivex.functions.Function

private class CheckZmFetch(private val params: HashMap<String, Any?>) : Function<String, Any> {

    override fun apply(it: String): Any {
        val response = OKHttpUtils.syncPost(OKHttpUtils.getInstance().okHttpClient, "http://im-api.example/api/5de9b0b84882b", params, HashMap())
        if (response==null) {
            return "网络异常，请稍后再试"
        }
        else {
            val responseData =response.body()?.string()
            if (responseData!=null) {
                // The code field is not checked here; CheckZmResultHandler branches on code == 1.
                return GsonUtils.fromJson(responseData, OperationResponse::class.java)
            }
            else {
                return "网络异常，请稍后再试"
            }
        }
    }
}
