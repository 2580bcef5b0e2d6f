/*
 * Posts an appraisal synchronously and maps the reply to a value that the downstream consumer
 * branches on by type. The incoming String is ignored, and only the rate, content and messageId
 * given to the constructor are sent. The result is either an OperationResponse parsed by Gson or a
 * fixed network-error String, so callers must type-check the returned Any.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.lanberen.nimlibrary.bean.OperationResponse
import com.lanberen.nimlibrary.util.OKHttpUtils

import io.reactivex.functions.Function

import java.io.IOException
import java.util.HashMap

internal class AppraiseRequestFunction(private val rate: String, private val content: String, private val messageId: String) : Function<String, Any> {

    @Throws(IOException::class)
    override fun apply(it: String): Any {
        val params = HashMap<String, String?>()
        params["rate"]=rate
        params["content"]=content
        params["messageId"]=messageId
        // The call is synchronous, and a null response is treated as a network failure.
        val response = OKHttpUtils.syncPost(OKHttpUtils.getInstance().okHttpClient, "https://im-api.example/api/5d830f8735286", params, HashMap())
        return if (response == null) {
            "网络异常，请稍后再试"
        } else {
            // body() may be null, and string() reads the whole body in one pass.
            val responseData = response.body()?.string()
            if (responseData == null) {
                "网络异常，请稍后再试"
            } else {
                GsonUtils.fromJson(responseData, OperationResponse::class.java)
            }
        }
    }
}
