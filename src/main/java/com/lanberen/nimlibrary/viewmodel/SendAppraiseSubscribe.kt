/*
 * A singleton RxJava Consumer of a Disposable whose accept does nothing with it.
 */
package com.lanberen.nimlibrary.viewmodel

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

private object SendAppraiseSubscribe : Consumer<Disposable> {

    override fun accept(it: Disposable) {
    }
}
