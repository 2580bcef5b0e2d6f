/*
 * Creates a fresh CompositeDisposable on each invoke, so every caller gets its own container.
 */
package com.lanberen.nimlibrary.ui.fragment

import io.reactivex.disposables.CompositeDisposable

internal object NimConversationFragmentDisposableInit : Function0<CompositeDisposable> {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
