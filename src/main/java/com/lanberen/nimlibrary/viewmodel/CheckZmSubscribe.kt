/*
 * Subscribe callback for the CheckZm stream; it ignores the Disposable.
 */
package com.lanberen.nimlibrary.viewmodel

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

private object CheckZmSubscribe : Consumer<Disposable> {

    override fun accept(it: Disposable) {
    }
}
