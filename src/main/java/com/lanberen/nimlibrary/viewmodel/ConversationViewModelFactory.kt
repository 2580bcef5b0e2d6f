/*
 * Factory that passes the account and session type into every ConversationViewModel it builds.
 */
package com.lanberen.nimlibrary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class ConversationViewModelFactory(private val account: String, private val sessionType: SessionTypeEnum): ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Every ViewModel subclass passes this check, so a ConversationViewModel is built whatever
        // modelClass asks for.
        if (ViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                return ConversationViewModel(account, sessionType) as T
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached when construction threw or modelClass is not a ViewModel, and it falls back to
        // NewInstanceFactory's reflective no-arg creation.
        return super.create(modelClass)
    }
}
