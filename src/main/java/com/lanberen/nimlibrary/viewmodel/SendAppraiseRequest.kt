/*
 * Send-appraise request step: it ignores its input, POSTs ratedAccid and accid, and returns an
 * empty string when the server answers code 1, or an error text otherwise.
 */
package com.lanberen.nimlibrary.viewmodel

import com.lanberen.nimlibrary.util.OKHttpUtils
import io.reactivex.functions.Function
import org.json.JSONObject

private class SendAppraiseRequest(private val ratedAccid: String,
                                  private val accid: String) : Function<String, String> {

    override fun apply(it: String): String {
        val data = HashMap<String, String>()
        data["ratedAccid"] = ratedAccid
        data["accid"] = accid
        val response = OKHttpUtils.syncPost(OKHttpUtils.getInstance().okHttpClient, "http://im-api.example/api/5d830f1d574f3", data, HashMap())
        if (response==null) {
            return "网络异常，请稍后再试"
        }
        else {
            val responseData =response.body()?.string()
            // An empty string is the value SendAppraiseValidator treats as success through
            // isEmpty(). Any non-empty result is shown to the user as a toast there.
            if (responseData!=null && JSONObject(responseData).getInt("code")==1) {
                return ""
            }
            else {
                return JSONObject(responseData).getString("msg")
            }
        }
    }
}
