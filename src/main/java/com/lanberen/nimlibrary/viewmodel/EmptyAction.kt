/*
 * An Rx Action whose run does nothing, used where a completion callback is required.
 */
package com.lanberen.nimlibrary.viewmodel

import io.reactivex.functions.Action

internal object EmptyAction : Action {

    override fun run() {

    }
}
