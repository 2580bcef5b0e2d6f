/*
 * Error consumer for the ZM stream that drops the Throwable, which may be null, and calls dismiss
 * on PDUtils.
 */
package com.lanberen.nimlibrary.viewmodel

import com.lanberen.nimlibrary.util.PDUtils

import io.reactivex.functions.Consumer

internal object ZMDismissOnErrorConsumer: Consumer<Throwable> {

    override fun accept(e: Throwable?) {
        PDUtils.getInstance().dismiss()
    }
}
