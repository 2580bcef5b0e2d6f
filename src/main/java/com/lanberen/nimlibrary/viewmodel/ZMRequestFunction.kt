/*
 * Fetches ZM data for a token with a synchronous GET and turns the reply into either a ZMResponse
 * or a String message. When the JSON code is 1, the data object is parsed with Gson. Otherwise the
 * server's msg is returned, and a null response or body yields a fixed network-error String. The
 * incoming String is ignored.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.lanberen.nimlibrary.bean.ZMResponse
import com.lanberen.nimlibrary.util.OKHttpUtils

import io.reactivex.functions.Function

import java.io.IOException
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

internal class ZMRequestFunction(private val token: String) : Function<String, Any> {

    @Throws(IOException::class, JSONException::class)
    override fun apply(it: String): Any {
        val response = OKHttpUtils.syncGet(OKHttpUtils.getInstance().okHttpClient, "https://im-api.example/api/5deda54e7e5a1?token=$token", HashMap())
        return if (response == null) {
            "网络异常，请稍后再试"
        } else {
            val responseData = response.body()?.string()
            // The body is parsed as JSON up to three times. A body that is not JSON, or that lacks
            // code, data or msg, throws JSONException and ends the stream with an error.
            if (responseData != null && JSONObject(responseData).getInt("code") == 1) {
                GsonUtils.fromJson(JSONObject(responseData).getJSONObject("data").toString(), ZMResponse::class.java)
            } else if (responseData != null) {
                JSONObject(responseData).getString("msg")
            } else {
                "网络异常，请稍后再试"
            }
        }
    }
}
