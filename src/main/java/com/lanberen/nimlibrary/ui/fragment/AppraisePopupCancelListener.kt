/*
 * Click handler for the appraisal popup's cancel control: it hides the soft keyboard attached to
 * the appraisal input, then dismisses the popup.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import cn.dreamtobe.kpswitch.util.KeyboardUtil

class AppraisePopupCancelListener(private val edAppraise: EditText,
                                  private val popupWindow: PopupWindow): View.OnClickListener {
    override fun onClick(view: View?) {
        KeyboardUtil.hideKeyboard(edAppraise)
        popupWindow.dismiss()
    }
}
