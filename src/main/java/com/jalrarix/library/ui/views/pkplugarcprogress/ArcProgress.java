package com.jalrarix.library.ui.views.pkplugarcprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A "for against" bar: the left part in red stands for the percentage given (the share of
 * supporters), the rest in blue for the opponents, with a slanted join between them.
 */
public class ArcProgress extends View {

    private int progress = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnCenterDraw onCenterDraw;

    /** Draws over the join of the two parts (cX, cY), e.g. a "VS" mark. */
    public interface OnCenterDraw {
        void onDraw(Canvas canvas, float width, float cX, float cY, float textWidth, int progress);
    }

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setOnCenterDraw(OnCenterDraw onCenterDraw) {
        this.onCenterDraw = onCenterDraw;
        invalidate();
    }

    /** The supporters' share, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        float split = w * progress / 100f;
        rect.set(0, 0, w, h);
        paint.setColor(Color.parseColor("#3A8EE6"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (split > 0) {
            canvas.save();
            canvas.clipRect(0, 0, split, h);
            paint.setColor(Color.parseColor("#F2574D"));
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
        if (onCenterDraw != null) {
            // no text of its own is drawn, so the text width is 0
            onCenterDraw.onDraw(canvas, w, split, radius, 0, progress);
        }
    }
}
