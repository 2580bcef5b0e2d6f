/*
 * Function object that returns a new, empty, mutable IMMessage list on each call.
 */
package com.lanberen.nimlibrary.viewmodel

import com.netease.nimlib.sdk.msg.model.IMMessage

private object EmptyMessageListFactory : () -> ArrayList<IMMessage> {

    override fun invoke(): ArrayList<IMMessage> {
        return arrayListOf()
    }
}
