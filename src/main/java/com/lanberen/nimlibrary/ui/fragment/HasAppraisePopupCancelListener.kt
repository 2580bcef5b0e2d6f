/*
 * Cancel handler for the already-appraised popup. Like the appraisal cancel handler, it hides the
 * keyboard for the given input, then dismisses the popup.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import cn.dreamtobe.kpswitch.util.KeyboardUtil

class HasAppraisePopupCancelListener(private val edAppraise: EditText,
                                     private val popupWindow: PopupWindow): View.OnClickListener {
    override fun onClick(view: View?) {
        KeyboardUtil.hideKeyboard(edAppraise)
        popupWindow.dismiss()
    }
}
