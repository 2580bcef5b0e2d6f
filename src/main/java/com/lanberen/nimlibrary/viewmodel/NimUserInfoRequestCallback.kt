/*
 * Forwards the first user info returned by a NIM user-info request to the conversation listener,
 * which may be null.
 */
package com.lanberen.nimlibrary.viewmodel

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment

class NimUserInfoRequestCallback(private val conversationListener: NimConversationFragment.ConversationListener?) : RequestCallback<List<NimUserInfo>> {

    override fun onSuccess(param: List<NimUserInfo>?) {
        // Null or empty lists, failures and exceptions are all ignored, and any entries after the
        // first are dropped.
        if (param!=null && param.size>0) {
            conversationListener?.userInfoUpdate(param[0])
        }
    }

    override fun onFailed(code: Int) {

    }

    override fun onException(exception: Throwable?) {

    }
}
