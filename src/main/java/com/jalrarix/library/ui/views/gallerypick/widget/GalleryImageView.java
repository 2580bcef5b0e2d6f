/*
 * Shows a Fresco image and also lets one listener draw an extra drawable and track its life. The
 * listener draws before the Fresco image, claims its drawable in verifyDrawable and hears attach
 * after the view attaches and detach after it detaches.
 */
package com.jalrarix.library.ui.views.gallerypick.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco view that can instead show a drawable managed from outside (a DraweeHolder): the
 * listener draws it, claims it in verifyDrawable and follows attach and detach.
 */
public class GalleryImageView extends SimpleDraweeView {

    private OnImageViewListener onImageViewListener;

    public GalleryImageView(Context context) {
        super(context);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A new listener replaces the old one, and null removes it. invalidate redraws the view with
     * the new listener.
     */
    public void setOnImageViewListener(OnImageViewListener onImageViewListener) {
        this.onImageViewListener = onImageViewListener;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The listener draws first, so the Fresco image is painted over it.
        if (onImageViewListener != null) {
            onImageViewListener.onDraw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable dr) {
        // If the listener claims the drawable, its invalidations redraw this view. Otherwise the
        // Fresco check decides.
        if (onImageViewListener != null && onImageViewListener.verifyDrawable(dr)) {
            return true;
        }
        return super.verifyDrawable(dr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after the view itself is attached, so the listener sees an attached view.
        if (onImageViewListener != null) {
            onImageViewListener.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onImageViewListener != null) {
            onImageViewListener.onDetach();
        }
    }

    public interface OnImageViewListener {
        void onDraw(Canvas canvas);

        boolean verifyDrawable(Drawable who);

        void onDetach();

        void onAttach();
    }
}
