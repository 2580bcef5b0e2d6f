/*
 * Error consumer that ignores the Throwable and only calls dismiss on the PDUtils instance.
 */
package com.lanberen.nimlibrary.viewmodel

import com.lanberen.nimlibrary.util.PDUtils

import io.reactivex.functions.Consumer

internal object DismissOnErrorConsumer: Consumer<Throwable> {

    override fun accept(e: Throwable) {
        PDUtils.getInstance().dismiss()
    }
}
