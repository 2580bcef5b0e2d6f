/*
 * Error callback for the send-appraise stream: it only dismisses the progress dialog.
 */
package com.lanberen.nimlibrary.viewmodel

import com.lanberen.nimlibrary.util.PDUtils
import io.reactivex.functions.Consumer

private object SendAppraiseErrorHandler : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        PDUtils.getInstance().dismiss()
    }
}
