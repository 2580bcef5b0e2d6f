/*
 * Subscribe-time consumer that receives the Disposable and discards it, keeping no handle for
 * later disposal.
 */
package com.lanberen.nimlibrary.viewmodel

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object AppraiseIgnoreDisposableConsumer: Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
    }
}
