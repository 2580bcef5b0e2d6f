/*
 * Draws a horizontal slider with one tick per label from the font_range_textArray attribute and a
 * label centred above each tick. A thumb follows the finger and, when the touch ends, snaps to the
 * nearest tick and reports that tick's index to an OnFinishListener. init reads and checks the
 * attributes and builds the paints. onMeasure sizes the view and derives the tick spacing and the
 * thumb position from the selected index. onDraw rebuilds the tick x positions that onTouchEvent
 * later uses for snapping. The selected index in fontSize and the thumb pixel position in
 * currentThumbX are shared by measuring, drawing, touch handling and setFontSize.
 */
package com.jalrarix.newhouse.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalrarix.newhouse.R;

import java.util.ArrayList;
import java.util.List;

public class FontRangeBar extends View {
    private static final String TAG = FontRangeBar.class.getSimpleName();

    /**
     * The four-argument View constructor exists only from API 21; every constructor path ends in
     * init, and the two shorter ones get there by delegating.
     */
    @TargetApi(21)
    public FontRangeBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public FontRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FontRangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontRangeBar(Context context) {
        this(context, null);
    }

    /**
     * One entry per label, in attribute order, so a list index is also a tick index.
     */
    private List<RangeFont> fontSizeArray;
    /**
     * Pixel x of each tick, refilled on every onDraw and read by onTouchEvent to snap the thumb;
     * it is empty until the first draw.
     */
    private List<Integer> pointXArray;
    private int textColor;
    private int thumbColor;
    /**
     * maxFontSize is the tick count, which init requires to be at least 2 and equal to the label
     * count.
     */
    private int initFontSize, maxFontSize;
    /**
     * Index of the selected tick rather than a text size; it stays 0 until setFontSize or a snap
     * changes it.
     */
    private int fontSize;
    private int lineWith, dividerHeight, dividerWith;//宽度，dp
    private int barPadding, textLineDistance;//边框跟屏幕的间距，dp;框和文字的距离，dp；
    private int dividerDistance;//刻度间距
    private int thumbRadius;//可以拖动的点的半径
    private Drawable thumbDrawable;//可以拖动的点的drawable

    private void init(Context context, AttributeSet attrs) {
        this.fontSizeArray = new ArrayList<>(maxFontSize);
        this.pointXArray = new ArrayList<>();
        float density = getResources().getDisplayMetrics().density;
        initFontSize = 13;
        lineWith = (int) (2 * density);
        barPadding = (int) (32 * density);
        textLineDistance = (int) (16 * density);
        dividerHeight = (int) (4 * density);
        dividerWith = 1;
        // The label array is mandatory: a missing or empty one throws before anything else is set
        // up.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FontRangeBar);
        CharSequence[] textArray = ta.getTextArray(R.styleable.FontRangeBar_font_range_textArray);
        if (textArray == null || textArray.length == 0)
            throw new RuntimeException("font_range_textArray must not be null!");
        thumbRadius = (int) (6 * density);
        maxFontSize = ta.getInt(R.styleable.FontRangeBar_fontMaxCount, 0);
        // Requiring at least 2 ticks also keeps the maxFontSize - 1 divisor in onMeasure and
        // onDraw from being zero.
        if (maxFontSize < 2)
            throw new RuntimeException("maxSize must not >= 2!");
        if (maxFontSize != textArray.length)
            throw new RuntimeException("maxSize must equal the length of font_range_textArray!");
        fontSizeArray = new ArrayList<>(maxFontSize);
        int fontSize = initFontSize;
        // Every label gets the same pixel size, initFontSize scaled by density, e.g. 13 * 3.0 = 39
        // px at density 3; the loop-local fontSize shadows the field and never changes.
        for (CharSequence textSequence : textArray) {
            fontSizeArray.add(new RangeFont(textSequence.toString(), fontSize * density));
        }
        // If the attribute is set, its value replaces the default radius assigned earlier.
        thumbRadius = ta.getDimensionPixelOffset(R.styleable.FontRangeBar_font_range_thumbRadius, (int) (6 * density));
        thumbColor = ta.getColor(R.styleable.FontRangeBar_font_range_thumbColor, getResources().getColor(R.color.orange6_common));
        // Optional; when it is absent, onDraw paints the thumb as a circle with a shadow instead.
        thumbDrawable = ta.getDrawable(R.styleable.FontRangeBar_font_range_thumb);
        // linePaint draws the base line, pointPaint the ticks, thumbPaint the segment and circle
        // up to the thumb, and textPaint the labels, whose colour and size onDraw resets per
        // label.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.gray2_common));
        linePaint.setStrokeWidth(lineWith);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(thumbColor);
        pointPaint.setStrokeWidth(1);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStrokeWidth(lineWith);
        textColor = getResources().getColor(R.color.gray4_common);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(13 * getResources().getDisplayMetrics().density);
    }


    /**
     * EXACTLY takes the given size; any other mode takes the desired size, capped by the limit
     * under AT_MOST.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width;
        int height;
        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else {
            width = getDesiredWidth();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }

        }
        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else {
            height = getDesiredHeight();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }

        }
        setMeasuredDimension(width, height);

        // Tick spacing in whole pixels, e.g. width 1080, barPadding 96 and 4 ticks give (1080 -
        // 192) / 3 = 296.
        if (maxFontSize != 1)
            dividerDistance = (width - 2 * barPadding) / (maxFontSize - 1);
        else
            dividerDistance = width - 2 * barPadding;
        // Puts the thumb on the selected tick, e.g. index 2 gives 96 + 2 * 296 = 688, so an index
        // set earlier through setFontSize takes effect once the width is known.
        currentThumbX = barPadding + fontSize * dividerDistance;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Determines the desired width of this view
     *
     * @return Both bar paddings plus one widest-label gap between each pair of divider points
     */
    public int getDesiredWidth() {

        /**Find out how wide the text is, given the font's current textSize*/
        int totalWidth = 0;
        // Each label is measured at its own size; the widest one sets the gap between divider
        // points so that centred labels do not overlap.
        int maxLabelWidth = 0;
        // The loop leaves textPaint at the last label's size, and getDesiredHeight then reads that
        // size.
        for (RangeFont rangeFont : fontSizeArray) {
            textPaint.setTextSize(rangeFont.size);
            maxLabelWidth = Math.max(maxLabelWidth, (int) Math.ceil(textPaint.measureText(rangeFont.name)));
        }
        // E.g. barPadding 64 px, 4 labels and a widest label of 60 px give 128 + 3 * 60 = 308.
        totalWidth = 2 * barPadding + (maxFontSize - 1) * maxLabelWidth;
        return totalWidth;
    }

    /**
     * Determines the desired height of this view
     *
     * @return The padding plus the text distance plus the height of one text line
     */
    public int getDesiredHeight() {
        // Uses textPaint's current size, set by init or by the last label measured or drawn; top
        // to descent spans the full glyph height.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int fontHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
        return 2 * barPadding + textLineDistance + fontHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int mHeight = getHeight();
        int mWidth = getWidth() - 2 * barPadding;
        // The line sits barPadding above the bottom edge, shifted down by half its stroke width.
        int lineY = mHeight - barPadding + lineWith / 2;
        int lineX = barPadding;
        // Recomputed from the actual width so the ticks match the screen; integer division can
        // leave the last tick a few pixels short of the line's right end.
        dividerDistance = mWidth / (maxFontSize - 1);
        canvas.drawLine(lineX, lineY, lineX + mWidth, lineY, linePaint);
        // Cleared and refilled so that snapping in onTouchEvent always uses the positions from the
        // latest draw.
        pointXArray.clear();
        for (int i = 0; i < maxFontSize; i++) {
            int pointX = lineX + dividerDistance * i;
            pointXArray.add(pointX);
            // dividerWith is 1, so dividerWith / 2 is 0 in integer division and each tick is a
            // vertical stroke dividerHeight tall, centred on the line at pointX.
            canvas.drawLine(pointX - dividerWith / 2, lineY - dividerHeight / 2, pointX - dividerWith / 2, lineY + dividerHeight / 2, pointPaint);
        }

        // The stretch of line from its start to the thumb is drawn over in the thumb colour.
        canvas.drawLine(lineX, lineY, currentThumbX, lineY, thumbPaint);
        if (thumbDrawable != null) {
            // The bounds form a square of side 2 * thumbRadius centred on the thumb.
            thumbDrawable.setBounds(currentThumbX - thumbRadius, lineY - thumbRadius, currentThumbX + thumbRadius, lineY + thumbRadius);
            thumbDrawable.draw(canvas);
        } else {
            canvas.drawCircle(currentThumbX, lineY, thumbRadius, thumbPaint);
            // A new shadow drawable is built on every draw from the current thumb position.
            createShadow(currentThumbX, lineY, thumbColor, thumbRadius).draw(canvas);
        }
        int pos = 0;
        for (RangeFont rangeFont : fontSizeArray) {
            // Only the label at the selected index takes the thumb colour.
            if (pos == fontSize) {
                textPaint.setColor(thumbColor);
            } else {
                textPaint.setColor(textColor);
            }
            textPaint.setTextSize(rangeFont.size);
            float fontWith = textPaint.measureText(rangeFont.name);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float fontHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.top);
            // Shifts left by half the measured text width to centre the label on its tick; the
            // baseline is textLineDistance above the line.
            int startX = pointXArray.get(pos) - (int) fontWith / 2;
            int startY = lineY - textLineDistance;
            canvas.drawText(rangeFont.name, startX, startY, textPaint);
            pos++;
        }
    }

    /*--阴影部分start--*/
    private static final float SHADOW_RADIUS = 3.5f;
    private static final int SHADOW_ELEVATION = 4;
    private static final float Y_OFFSET = 1.75f;
    private static final float X_OFFSET = 0.0f;
    private static final int KEY_SHADOW_COLOR = 0x1E000000;
    private static final int FILL_SHADOW_COLOR = 0x3D000000;
    private Paint textPaint, linePaint, pointPaint, thumbPaint;
    int mShadowRadius;
    private int currentThumbX;

    /**
     * On API 21 and later, returns a plain oval and gives the whole view an elevation of
     * SHADOW_ELEVATION scaled by density. Earlier versions get an OvalShadow, a software layer so
     * the paint's shadow layer renders, and view padding equal to the shadow radius. Both branches
     * colour the paint with thumbColor.
     */
    private ShapeDrawable createShadow(int currentThumbX, int lineY, int thumbColor, float thumbRadius) {
        float density = getContext().getResources().getDisplayMetrics().density;
        int mCircleDiameter = (int) (thumbRadius * density * 2);
        int xOffset = (int) (X_OFFSET * density);
        int yOffset = (int) (Y_OFFSET * density);
        mShadowRadius = (int) (SHADOW_RADIUS * density);
        ShapeDrawable circle;
        if (elevationSupported()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, SHADOW_ELEVATION * density);
        } else {
            OvalShape oval = new OvalShadow(currentThumbX, lineY, mShadowRadius, mCircleDiameter);
            circle = new ShapeDrawable(oval);
            ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(mShadowRadius, xOffset, yOffset, KEY_SHADOW_COLOR);
            final int padding = mShadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }
        circle.getPaint().setColor(thumbColor);
        return circle;
    }

    private boolean elevationSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Draws a radial-gradient halo of radius mCircleDiameter / 2 + mShadowRadius, then the circle
     * itself with the drawable's paint. Both are centred on the outer view's currentThumbX, read
     * at draw time, and the y given at construction.
     */
    private class OvalShadow extends OvalShape {
        private int centerX;
        private int centerY;
        private RadialGradient mRadialGradient;
        private Paint mShadowPaint;
        private int mShadowRadius;
        private int mCircleDiameter;

        public OvalShadow(int x, int y, int shadowRadius, int circleDiameter) {
            super();
            this.centerX = x;
            this.centerY = y;
            mShadowPaint = new Paint();
            mShadowRadius = shadowRadius;
            mCircleDiameter = circleDiameter;
            // The gradient fades from FILL_SHADOW_COLOR to transparent over mShadowRadius pixels.
            mRadialGradient = new RadialGradient(mCircleDiameter / 2, mCircleDiameter / 2,
                    mShadowRadius, new int[]{FILL_SHADOW_COLOR, Color.TRANSPARENT}, null,
                    Shader.TileMode.CLAMP);
            mShadowPaint.setShader(mRadialGradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            canvas.drawCircle(currentThumbX, centerY, mCircleDiameter / 2 + mShadowRadius,
                    mShadowPaint);
            canvas.drawCircle(currentThumbX, centerY, mCircleDiameter / 2,
                    paint);
        }
    }


    /*--阴影部分end--*/
    private static final class RangeFont {
        /**
         * Label text and its pixel text size for one tick.
         */
        String name;
        float size;

        public RangeFont(String name, float size) {
            this.name = name;
            this.size = size;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press in the top barPadding strip is declined, so the view gets no further
                // events of that gesture; any other press falls through to MOVE, and the thumb
                // jumps to the finger.
                if (event.getY() < barPadding)
                    return false;
            case MotionEvent.ACTION_MOVE:
                // The thumb follows the raw x, and the clamp below keeps it between the ends of
                // the line.
                currentThumbX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release uses the last thumb position, not the x of the UP event.
                int index = 0;
                // snap the thumb to the nearest divider point
                for (Integer pointX : pointXArray) {
                    // Each tick owns the window (pointX - d/2, pointX + d/2]; e.g. with d 296 and
                    // ticks at 96 and 392, a thumb at 250 falls in (244, 540] and snaps to 392,
                    // index 1.
                    if (currentThumbX > pointX - dividerDistance / 2 && currentThumbX <= pointX + dividerDistance / 2) {
                        currentThumbX = pointX;
                        fontSize = index;
                        // The listener fires on every snap, even when the index is unchanged; with
                        // an empty pointXArray nothing snaps and it is not called.
                        if (onFinishListener != null)
                            onFinishListener.onFinish(fontSize);
                        break;
                    }
                    index++;
                }
                break;
        }

        // Applied after every event, so the thumb stays within [barPadding, width - barPadding].
        if (currentThumbX < barPadding) {
            currentThumbX = barPadding;
        } else if (currentThumbX > getWidth() - barPadding) {
            currentThumbX = getWidth() - barPadding;
        }

        // Redraws and consumes every event that was not declined above.
        invalidate();
        return true;
    }


    /**
     * Before the first measure, dividerDistance is 0, so the thumb sits at barPadding until
     * onMeasure places it from the stored index; no redraw is requested here.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        currentThumbX = dividerDistance * fontSize + barPadding;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * Receives the zero-based index of the tick the thumb snapped to.
     */
    public interface OnFinishListener {
        void onFinish(int position);
    }

    private OnFinishListener onFinishListener;
}
