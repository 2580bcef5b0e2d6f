/*
 * Callback run with an appraisal response. It caches the rate and content under the message uuid.
 * It then rewrites the prompt text view to end with an underlined, clickable "已评价" label that
 * reopens the already-appraised popup. Finally it opens that popup at once with the same response
 * data.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.bean.AppraiseResponse
import com.lanberen.nimlibrary.manager.UserManager

class AppraiseResultAction(private val fragment: NimConversationFragment,
                               private val imMessage:IMMessage,
                               private val view: View?): (AppraiseResponse)->Unit {
    override fun invoke(appraiseData: AppraiseResponse) {
        // 评价成功后设置本地缓存
        UserManager.setAppariseClick(imMessage.uuid, appraiseData.data.rate.toString(), appraiseData.data.content)
        // view must be a non-null TextView, or this cast throws before the cache is used and
        // before the popup opens.
        with(view as TextView) {
            SpanUtils.with(this)
                    .append("请您对我的服务做出评价 ")
                    .append("已评价")
                    .setUnderline()
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            fragment.showHasAppraisePopup(appraiseData)
                        }
                    })
                    .create()
        }
        // 评价成功弹出对话框
        fragment.showHasAppraisePopup(appraiseData)
    }
}
