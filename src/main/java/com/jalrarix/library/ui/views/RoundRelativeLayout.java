/*
 * A RelativeLayout that clips everything it draws, including its children, to its bounds with 5 dp
 * rounded corners. onLayout keeps roundRect equal to the view's current size. draw first opens an
 * offscreen layer and paints an opaque rounded rectangle, then opens a second layer whose paint
 * uses SRC_IN, and then lets the normal drawing run into it. When that inner layer is merged, only
 * the pixels inside the rounded shape are kept.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalrarix.common.util.ScreenUtil;

public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Updated on every layout, so it is empty until the first layout pass.
     */
    private final RectF roundRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();
    private Context mContext;
    public RoundRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        maskPaint.setAntiAlias(true);
        // Applied when the inner layer is merged, so the children's pixels are kept only where the
        // shape below is opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        zonePaint.setAntiAlias(true);
        // White only serves as opaque coverage, because SRC_IN depends on the destination's alpha,
        // not its color.
        zonePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        roundRectSet(getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // The layers must be set up before super.draw so that the children are drawn into the
        // masked layer.
        canvasSetLayer(canvas);
        super.draw(canvas);
        canvas.restore();
    }

    private void roundRectSet(int width, int height) {
        roundRect.set(0, 0, width, height);
    }

    private void canvasSetLayer(Canvas canvas) {
        // rounded-rect mask layer, children are then drawn with SRC_IN into it
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        // Both corner radii are 5 dp, converted to pixels through ScreenUtil on each draw.
        canvas.drawRoundRect(roundRect, ScreenUtil.dip2px(mContext, 5f), ScreenUtil.dip2px(mContext, 5f), zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }
}
