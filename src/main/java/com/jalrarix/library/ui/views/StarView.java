/*
 * Draws a five-pointed star sized from the view's width: a stroked outline in the background
 * color, then a fill in the star color over either the whole star or only its left half. Colors
 * and progress come from XML attributes, and setProgress redraws. Progress only chooses between
 * the two fills; any value below 100, including 0, gives the half.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jalrarix.library.R;

public class StarView extends View {
    private int starColor;
    private int starBackground;
    private int progress;
    private int max = 100;
    private Paint paint;

    public StarView(Context context) {
        super(context);
        init(context, null);

    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);


    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);


    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);


    }

    private void init(Context context, AttributeSet attributeSet) {
        // Stroke width follows screen density but never drops below 1 px.
        float density = getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.StartView);
        starColor = typedArray.getColor(R.styleable.StartView_star_color, 0xFFFF5500);
        starBackground = typedArray.getColor(R.styleable.StartView_star_background, getResources().getColor(R.color.gray3_common));
        // Defaults to 100, a full star.
        progress = typedArray.getInt(R.styleable.StartView_star_progress, 100);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(starColor);
        if (density <= 1) {
            paint.setStrokeWidth(1);
        } else {
            paint.setStrokeWidth(density);

        }


    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers on (width/2, width/2), so the star fits only when the height is at least the
        // width.
        int translate = getWidth() / 2;
        float outerR = getWidth() / 2;// 外接圆半径
        // Inner radius from the star's angles: sin 18° / sin 126° ≈ 0.382, so width 100 gives
        // outer 50 and inner about 19.1.
        float innerR = outerR * sin(18) / sin(126);// 内接圆半径

        canvas.translate(translate, translate); //translate
        // Points sit at 0° and every 36° after; turning the canvas by -18° moves the 288° point to
        // 270°, the top, as y grows downward.
        canvas.rotate(-18); //rotate
        Path path = getCompletePath(outerR, innerR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(starBackground);
        canvas.drawPath(path, paint);
        // The fill is drawn after the outline so it lies over it.
        path = progress < 100 ? getHalfPath(outerR, innerR) : getCompletePath(outerR, innerR);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(starColor);
        canvas.drawPath(path, paint);

    }

    /**
     * Runs from the top point through the inner point at the bottom and the points on the left,
     * then closes back to the top, giving the left half.
     */
    private Path getHalfPath(float outerR, float innerR) {
        Path path = new Path();
        path.moveTo(cos(288) * outerR, sin(288) * outerR);
        path.lineTo(cos(108) * innerR, sin(108) * innerR);
        path.lineTo(cos(144) * outerR, sin(144) * outerR);
        path.lineTo(cos(180) * innerR, sin(180) * innerR);
        path.lineTo(cos(216) * outerR, sin(216) * outerR);
        path.lineTo(cos(252) * innerR, sin(252) * innerR);
        path.close();
        return path;
    }

    /**
     * Alternates outer points at 0°, 72° … 288° with inner points 36° further on; close joins 324°
     * back to 0°.
     */
    private Path getCompletePath(float outerR, float innerR) {
        Path outerPath = new Path();
        outerPath.moveTo(cos(0) * outerR, sin(0) * outerR);
        outerPath.moveTo(cos(0) * outerR, sin(0) * outerR); // 此点为多边形的起点
        outerPath.lineTo(cos(36) * innerR, sin(36) * innerR);

        outerPath.lineTo(cos(72) * outerR, sin(72) * outerR);
        outerPath.lineTo(cos(108) * innerR, sin(108) * innerR);
        outerPath.lineTo(cos(144) * outerR, sin(144) * outerR);
        outerPath.lineTo(cos(180) * innerR, sin(180) * innerR);
        outerPath.lineTo(cos(216) * outerR, sin(216) * outerR);
        outerPath.lineTo(cos(252) * innerR, sin(252) * innerR);
        outerPath.lineTo(cos(288) * outerR, sin(288) * outerR);
        outerPath.lineTo(cos(324) * innerR, sin(324) * innerR);

        outerPath.close();// 封闭线段，即从终点绘制一条直线到起点
        return outerPath;
    }

    /**
     * Takes degrees and converts them to radians for Math.
     */
    float cos(int angle) {
        return (float) Math.cos(angle * Math.PI / 180);
    }

    float sin(int angle) {
        return (float) Math.sin(angle * Math.PI / 180);
    }
}
