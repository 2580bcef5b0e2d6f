/*
 * Second stage of an appraisal flow. It posts the appraisal only when the input is an
 * AppraiseResponse whose data.rate is 0. Otherwise it passes the input through unchanged. The post
 * is the same synchronous form request as in AppraiseRequestFunction, and it yields an
 * OperationResponse or a network-error String.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.lanberen.nimlibrary.bean.AppraiseResponse
import com.lanberen.nimlibrary.bean.OperationResponse
import com.lanberen.nimlibrary.util.OKHttpUtils

import io.reactivex.functions.Function

import java.io.IOException
import java.util.HashMap

internal class AppraiseResponseHandler(private val rate: String, private val content: String, private val messageId: String) : Function<Any, Any> {

    @Throws(IOException::class)
    override fun apply(it: Any): Any {
        // The result defaults to the input, so any non-AppraiseResponse value, such as an error
        // String, reaches the consumer as it is.
        var result: Any= it
        if (it is AppraiseResponse) {
            // Example: a rate of 3 skips the post, and the AppraiseResponse itself is returned for
            // display.
            if (it.data.rate==0) {
                // 尚未评价时才提交评价
                val params = HashMap<String, String?>()
                params["rate"]=rate
                params["content"]=content
                params["messageId"]=messageId
                val response = OKHttpUtils.syncPost(OKHttpUtils.getInstance().okHttpClient, "https://im-api.example/api/5d830f8735286", params, HashMap())
                result = if (response == null) {
                    "网络异常，请稍后再试"
                } else {
                    val responseData = response.body()?.string()
                    if (responseData == null) {
                        "网络异常，请稍后再试"
                    } else {
                        GsonUtils.fromJson(responseData, OperationResponse::class.java)
                    }
                }
            }
        }
        return result
    }
}
