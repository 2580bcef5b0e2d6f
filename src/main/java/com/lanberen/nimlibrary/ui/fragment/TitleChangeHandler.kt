/*
 * Handler subclass whose handleMessage only calls the base Handler, adding no behavior of its own.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.os.Handler
import android.os.Message

// 标题改变更新
class TitleChangeHandler : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
