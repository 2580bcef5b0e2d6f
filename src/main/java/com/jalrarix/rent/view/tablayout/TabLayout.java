/*
 * Replaces the material tab bar's indicator with one shared IndicatorDrawable, which every
 * constructor installs and both setters reconfigure. Sizes arrive in dp, dp() turns them into
 * pixels, and they are stored on the drawable. The tab bar sets the drawable's bounds to the
 * selected tab and tints it, and draw() then centres a rounded line of the stored width inside
 * those bounds.
 */
package com.jalrarix.rent.view.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The rent pages' tab bar: a material TabLayout whose selection indicator has a fixed width (in dp),
 * centred under the tab, with rounded ends.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    /**
     * One instance for the view's whole life; the setters change its fields and pass it in again
     * so the tab bar picks up the new size.
     */
    private final IndicatorDrawable indicator = new IndicatorDrawable();

    public TabLayout(Context context) {
        // Delegates to the two-argument constructor so this path installs the indicator too.
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers run only after super() returns, so the indicator can be installed
        // here but not from inside the superclass constructor.
        setSelectedTabIndicator(indicator);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSelectedTabIndicator(indicator);
    }

    /** Width of the indicator line in dp; 0 draws it over the whole tab. */
    public void setIndicatorWidth(int widthDp) {
        indicator.width = dp(widthDp);
        setSelectedTabIndicator(indicator);
    }

    /** Corner radius of the indicator line in dp. */
    public void setIndicatorRadius(int radiusDp) {
        indicator.radius = dp(radiusDp);
        setSelectedTabIndicator(indicator);
    }

    private float dp(int value) {
        // Pixels are dp times density; 24 dp at density 2 gives 48 px.
        return value * getResources().getDisplayMetrics().density;
    }

    private static class IndicatorDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        float width;
        float radius;

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            // A width of 0, or one not narrower than the tab, falls back to the full bounds width.
            float w = width > 0 && width < b.width() ? width : b.width();
            // With bounds from 0 to 100 px and a width of 48 px, the centre is 50, so the line
            // spans 26 to 74.
            float left = b.exactCenterX() - w / 2f;
            rect.set(left, b.top, left + w, b.bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        public void setTintList(@Nullable ColorStateList tint) {
            if (tint != null) {
                // The tab bar hands its indicator colour over as a tint; the colour for the
                // drawable's current state becomes the paint colour that draw() fills with.
                paint.setColor(tint.getColorForState(getState(), tint.getDefaultColor()));
                invalidateSelf();
            }
        }

        @Override
        public void setTint(int tintColor) {
            paint.setColor(tintColor);
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The rounded ends leave transparent pixels, so the drawable is never opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
