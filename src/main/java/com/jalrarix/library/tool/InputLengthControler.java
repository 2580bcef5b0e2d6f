/*
 * Applies a LengthFilter so the field never holds more than maxLength characters. It keeps the
 * optional counter in the form typed/max, first from the current text and then after every edit
 * through a TextWatcher.
 */
package com.jalrarix.library.tool;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps a text field to a maximum length and shows how much is typed ("12/200").
 */
public class InputLengthControler {

    public void config(EditText editText, final int maxLength, final TextView countView) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (countView != null) {
            // Set once up front so the counter is right before any edit, for example 0/200 on an
            // empty field with a limit of 200.
            countView.setText(editText.length() + "/" + maxLength);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (countView != null) {
                    countView.setText(s.length() + "/" + maxLength);
                }
            }
        });
    }
}
