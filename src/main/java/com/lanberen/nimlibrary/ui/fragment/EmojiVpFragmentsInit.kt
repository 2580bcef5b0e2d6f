/*
 * Returns a new, empty ArrayList of fragments each time it is invoked.
 */
package com.lanberen.nimlibrary.ui.fragment

import androidx.fragment.app.Fragment

internal object EmojiVpFragmentsInit: Function0<ArrayList<Fragment>> {
    override fun invoke(): ArrayList<Fragment> {
        return arrayListOf()
    }
}
