package com.jalrarix.library.ui.views;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that resets its text on touch while a selection range exists,
 * and sets a selection when there is none.
 */
public class HackyTextView extends AppCompatTextView {
    public HackyTextView(Context context) {
        super(context);
    }

    public HackyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();

        // Negative values mean there is no selection. The cursor is set on a fresh SpannableString
        // copy, not on this view's own text.
        if (selStart < 0 || selEnd < 0) {
            Selection.setSelection(new SpannableString(getText()), getText().length());
        } else if (selStart == selEnd) {
            // collapsed selection: nothing to reset
        } else {
            // Setting the same text again on press drops an existing range selection before the
            // touch is handled.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                CharSequence originalText = getText();
                // clear the text to drop the current selection
                setText(null);
                // set text back
                setText(originalText);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
