/*
 * An EditText that keeps touch gestures for itself once its text runs past six lines, so it can
 * scroll its own content instead of the parent taking the gesture.
 */
package com.jalrarix.library.ui.newsecond;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class RequirementEditText extends AppCompatEditText {
    public RequirementEditText(@NonNull Context context) {
        super(context);
    }

    public RequirementEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RequirementEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // Keeps the parent from intercepting touches once the text is long enough to scroll
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The flag is set again on every event, so while the text has six lines or fewer the
        // parent may still intercept and scroll.
        getParent().requestDisallowInterceptTouchEvent(getLineCount() > 6);
        return super.dispatchTouchEvent(event);
    }

}
