// Stand-in for ProgressLayerView (com.thearyong.plv, which no registry serves): a translucent layer
// over the part of the view still to do, shrinking as the progress (0 to 100) grows; gone once
// complete.
package com.thearyong.plv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the view from height times progress over 100 downwards (40 on a 200-pixel view dims from
 * 80) and writes the percent centred, with setProgress clamping to 0..100; after setComplete
 * nothing is drawn.
 */
public class ProgressLayerView extends View {
    private final Paint layerPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private boolean complete;

    public ProgressLayerView(Context context) {
        this(context, null);
    }

    public ProgressLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layerPaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        this.complete = false;
        invalidate();
    }

    public void setComplete() {
        this.progress = 100;
        this.complete = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (complete) {
            return;
        }
        float top = getHeight() * progress / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), layerPaint);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
