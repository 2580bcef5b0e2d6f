/*
 * Completion callback for the send-appraise stream; it does nothing.
 */
package com.lanberen.nimlibrary.viewmodel

import io.reactivex.functions.Action

private object SendAppraiseComplete : Action {

    override fun run() {
    }
}
