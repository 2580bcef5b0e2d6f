/*
 * Second ZM stage. When the fetched ZMResponse has card.status 0, it posts the chosen result with
 * the user account, the token and the client type "AOS", and returns a SendFinishZMResponse or a
 * network-error String. Any other input, including an error String or a card whose status is not
 * 0, is returned unchanged for ZMResultConsumer to handle.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.lanberen.nimlibrary.bean.SendFinishZMResponse
import com.lanberen.nimlibrary.bean.ZMResponse
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.util.OKHttpUtils

import io.reactivex.functions.Function

import java.io.IOException
import java.util.HashMap

internal class ZMSendFunction(private val result: Int, private val token: String) : Function<Any, Any> {

    @Throws(IOException::class)
    override fun apply(it: Any): Any {
        if (it is ZMResponse) {
            // Example: a card.status of 1 skips the post and returns the ZMResponse, which the
            // consumer then shows through changeUI.
            if (it.card.status == 0) {
                val params = HashMap<String, String?>()
                // The first element of the account pair is sent as accid, and result is sent as
                // its decimal string.
                params["accid"]=UserManager.getUserAccount().first
                params["status"]=result.toString()
                params["token"]=token
                params["clientType"]= "AOS"
                // The call is synchronous, and a null response is treated as a failed request.
                val response = OKHttpUtils.syncPost(OKHttpUtils.getInstance().okHttpClient, "https://im-api.example/api/5de9be2c6d7fa", params, HashMap())
                return if (response == null) {
                    "网络异常，请稍后再试"
                } else {
                    // A missing body or a non-success status yields a message string. Any other
                    // body is parsed as a SendFinishZMResponse.
                    val responseData = response.body()?.string()
                    if (responseData == null || !response.isSuccessful) {
                        "网络异常，请稍后再试"
                    } else {
                        GsonUtils.fromJson(responseData, SendFinishZMResponse::class.java)
                    }
                }
            }
        }
        return it
    }
}
