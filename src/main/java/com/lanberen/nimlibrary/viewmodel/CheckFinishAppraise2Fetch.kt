/*
 * Rx mapping step that ignores its input string and fetches the appraise record for one messageId
 * through OKHttpUtils.syncGet. Its Any result is either a parsed AppraiseResponse or a String
 * message for the UI.
 */
package com.lanberen.nimlibrary.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.lanberen.nimlibrary.bean.AppraiseResponse
import com.lanberen.nimlibrary.util.OKHttpUtils
import io.reactivex.functions.Function
import org.json.JSONObject

private class CheckFinishAppraise2Fetch(private val messageId: String) : Function<String, Any> {

    override fun apply(it: String): Any {
        val response = OKHttpUtils.syncGet(OKHttpUtils.getInstance().okHttpClient, "http://im-api.example/api/5d83106a64aea?messageId=$messageId", HashMap())
        if (response==null) {
            return "网络异常，请稍后再试"
        }
        else {
            // string() consumes the body, so it is read once here and reused for every parse
            // below.
            val responseData =response.body()?.string()
            // Success means the JSON field code equals 1, and Gson then parses the body into
            // AppraiseResponse. Any other code returns the server's msg text.
            if (responseData!=null && JSONObject(responseData).getInt("code")==1) {
                return GsonUtils.fromJson(JSONObject(responseData).toString(), AppraiseResponse::class.java)
            }
            else if (responseData!=null) {
                return JSONObject(responseData).getString("msg")
            }
            else {
                return "网络异常，请稍后再试"
            }
        }
    }
}
