package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

    /**
     * Unused here; draw() always calls getDrawable().
     */
    private WeakReference<Drawable> mDrawableRef;

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b, DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    /**
     * Draws the image raised toward the text's vertical center instead of sitting on the bottom.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        final Drawable drawable = getDrawable();
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Baseline y plus the descent and ascent offsets are the text bottom and top. Half of
        // their sum minus half of the drawable height gives the top edge: y=100, ascent=-40,
        // descent=10, height 30 gives (110+60)/2-15 = 70.
        final int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

}
