/*
 * Draws an image span so that its vertical center sits at the middle of the surrounding text line
 * instead of on the baseline. It does this by shifting the canvas to the computed offset before
 * drawing the span's drawable.
 */
package com.jalrarix.library.ui.secondrent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 垂直方向居中对齐 - 图片文本
 * 解决 图文混排 文本显示上下不居中的问题
 */
public class CenterAlignImageSpan extends ImageSpan {
    public CenterAlignImageSpan(Drawable drawable) {//方式一
        super(drawable, ALIGN_BASELINE);
    }

    public CenterAlignImageSpan(Bitmap bitmap) {//方式二
        super(bitmap);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        //是原来文本的中间位置
        int transY = (2 * y + fm.ascent + fm.descent) / 2 - b.getBounds().bottom / 2;
        // The save/restore pair keeps the translation from carrying over to whatever is drawn next
        // on this canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
