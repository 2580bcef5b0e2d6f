/*
 * A TextView whose text is always drawn struck through, set once in the constructor by changing
 * its paint flags.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawLineTextView extends AppCompatTextView {
    public DrawLineTextView(Context context) {
        this(context, null);
    }

    public DrawLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextPaint textPaint = getPaint();
        // setFlags replaces every existing paint flag, so anti-aliasing is set again alongside the
        // strike-through bit.
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

}
