/*
 * Submit handler for the appraisal popup. It refuses to submit while the fragment's rating is "0".
 * Otherwise it hides the keyboard, closes the popup and asks the view model to send the rating and
 * text. The callback caches the result and turns the prompt into a clickable "已评价" label that
 * reopens the already-appraised popup. It then builds message extras from the fragment arguments
 * and sends the finishing message, if the view model prepares one.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.bean.ExtraMessageItem
import com.lanberen.nimlibrary.manager.UserManager

class AppraiseSubmitListener(private val fragment: NimConversationFragment,
                             private val edAppraise: EditText,
                             private val popupWindow: PopupWindow,
                             private val rootView: View,
                             private val imMessage: IMMessage,
                             private val extras: HashMap<String, String>?): View.OnClickListener {

    override fun onClick(view: View?) {
        // A rating of "0" means no star is chosen, so the popup stays open and only a toast is
        // shown.
        if(fragment.ratingNum=="0") {
            ToastUtils.showShort("请您选择星级后再提交")
            return
        }
        KeyboardUtil.hideKeyboard(edAppraise)
        popupWindow.dismiss()
        fragment.vm?.sendFinishAppraise2(rootView.context, imMessage.uuid, fragment.ratingNum, edAppraise.text.toString()) { appraiseData ->
            // 评价成功后设置本地缓存
            UserManager.setAppariseClick(imMessage.uuid, appraiseData.data.rate.toString(), appraiseData.data.content)
            with(rootView as TextView) {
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

            // Works on a deepClone of the "messageExtra" argument. The arguments must exist and
            // hold an ExtraMessageItem, or this line throws.
            val messageExtra = (fragment.arguments!!.getSerializable("messageExtra") as ExtraMessageItem).deepClone() as ExtraMessageItem
            // The clone's extras are replaced only when the map is non-null and non-empty;
            // otherwise the values copied from the argument stay.
            if (extras != null && extras.size > 0) {
                messageExtra.extras = extras
            }
            // When the fragment is set to send user info, the showtext field takes the "userInfo"
            // argument string.
            if (fragment.isSendUserInfoAfterSend) {
                messageExtra.showtext = fragment.arguments!!.getString("userInfo")
            }
            // prepareFinishAppraise may return null, and in that case no message is refreshed or
            // sent.
            val appariseEnd = fragment.vm!!.prepareFinishAppraise(messageExtra)
            if (appariseEnd != null) {
                fragment.vm!!.refreshSendIMMessage(appariseEnd)
            }
        }
    }

}
