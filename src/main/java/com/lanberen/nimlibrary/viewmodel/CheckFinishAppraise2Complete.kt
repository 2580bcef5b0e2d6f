/*
 * Completion callback for the finish-appraise check stream; it does nothing.
 */
package com.lanberen.nimlibrary.viewmodel

import io.reactivex.functions.Action

private object CheckFinishAppraise2Complete : Action {

    override fun run() {
    }
}
