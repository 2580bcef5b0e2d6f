/*
 * Touch listener for the appraisal popup that always returns false, so it never consumes a touch
 * event.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.view.MotionEvent
import android.view.View

object AppraisePopupTouchListener: View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return false
    }
}
