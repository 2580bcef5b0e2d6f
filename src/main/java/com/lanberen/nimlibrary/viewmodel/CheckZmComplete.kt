/*
 * Completion callback for the CheckZm stream; it does no work.
 */
package com.lanberen.nimlibrary.viewmodel

import io.reactivex.functions.Action

private object CheckZmComplete : Action {

    override fun run() {
    }
}
