/*
 * Supplies ConversationHistoryViewModel instances that carry the account and session type, which
 * the default no-argument factory cannot pass.
 */
package com.lanberen.nimlibrary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class ConversationHistoryViewModelFactory constructor(private val account: String,
                                                      private val sessionType: SessionTypeEnum):ViewModelProvider.NewInstanceFactory() {

    /**
     * For any ViewModel class it returns a ConversationHistoryViewModel; on an exception it falls
     * back to the default factory.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (ViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                return ConversationHistoryViewModel(account, sessionType) as T
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.create(modelClass)
    }
}
