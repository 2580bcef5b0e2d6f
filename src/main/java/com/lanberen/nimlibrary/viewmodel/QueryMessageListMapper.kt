/*
 * Switch function, in the shape LiveData transformations use, that turns a message-list query
 * request into the repository's LiveData of messages paired with a Boolean.
 */
package com.lanberen.nimlibrary.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.bean.QueryConversationRequest
import com.lanberen.nimlibrary.bean.Resource
import com.lanberen.nimlibrary.repository.Repos

internal object QueryMessageListMapper : Function<QueryConversationRequest?, LiveData<Resource<Pair<List<IMMessage>, Boolean>>>> {

    override fun apply(request: QueryConversationRequest?): LiveData<Resource<Pair<List<IMMessage>, Boolean>>> {
        return when (request) {
            // A null request yields a fresh MutableLiveData with no value set, so observers
            // receive nothing.
            null -> MutableLiveData()
            else -> Repos.queryMessageListExLocal(request.imMessage, request.isPullMessageHistory)
        }
    }
}
