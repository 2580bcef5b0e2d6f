/*
 * Adds pinch, drag and double-tap zoom to a HouseDraweeView by drawing it through a matrix held by
 * the inner Attacher, which also serves as the ZoomViewMediator. Touches go to Attacher.onTouch,
 * whose detectors post scale or translation to the matrix. checkAndApply then centres the photo or
 * pins it to the view's edges and redraws. The photo's pixel size, set when setPhotoUrl's load
 * succeeds, is what getDisplayRect fits into the view; until then the rect is null and no edge
 * correction happens. Every scale limit is a multiple of minScale, which setZoomInitScale sets.
 */
package com.jalrarix.library.networkimage.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.networkimage.markerphotoview.OnImageLoadedListener;
import com.jalrarix.library.networkimage.markerphotoview.ZoomViewMediator;

/**
 * A HouseDraweeView whose photo can be pinched, dragged and double-tapped to zoom. The zoom state
 * lives in zoomViewMediator, which subclasses read for the on-screen rect of the photo.
 */
public class PhotoDraweeView extends HouseDraweeView {

    /**
     * Exposes the Attacher only through its interface, so subclasses can read the display rect and
     * drive the initial scale.
     */
    protected ZoomViewMediator zoomViewMediator;
    private Attacher attacher;
    private boolean enableZoom;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // Returns early once an Attacher exists, so a repeated call keeps the current matrix and
        // listeners.
        if (attacher != null) {
            return;
        }
        enableZoom = true;
        attacher = new Attacher(getContext());
        zoomViewMediator = attacher;
        // FIT_CENTER matches the min-ratio, centred fit computed in getDisplayRect; a different
        // scale type would make that rect disagree with what is drawn.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }

    public void setPhotoUrl(String url) {
        // Size 0 resets the matrix and makes getDisplayRect return null until the new photo
        // reports its size, so the previous photo's size is never applied to it.
        attacher.setImageSize(0, 0);
        setImageUrl(url, new NetImgErrCallBack() {
            @Override
            public void onSuccess(ImageInfo info) {
                // A null info leaves the size at 0, so edge correction stays off for this photo.
                if (info != null) {
                    attacher.setImageSize(info.getWidth(), info.getHeight());
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public void setEnableZoom(boolean enableZoom) {
        this.enableZoom = enableZoom;
        if (!enableZoom) {
            // Turning zoom off snaps back to the unzoomed matrix and a minScale of 1.
            attacher.reset();
        }
    }

    public boolean isEnableZoom() {
        return enableZoom;
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        attacher.setOnViewTapListener(onViewTapListener);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Saving and restoring around concat confines the zoom matrix to this view's drawing.
        int count = canvas.save();
        canvas.concat(attacher.getDrawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Attacher returns true whenever zoom is on, so super only sees events while zoom is off
        // and no tap listener is set.
        if (attacher.onTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Holds the zoom matrix and turns touch gestures into scale and translation.
     */
    private class Attacher implements ZoomViewMediator {
        /**
         * Double tap steps through minScale×1.75, minScale×3, then back to minScale; a pinch is
         * capped at minScale×3.
         */
        private static final float MID_FACTOR = 1.75f;
        private static final float MAX_FACTOR = 3.0f;

        private final Matrix matrix = new Matrix();
        private final RectF displayRect = new RectF();
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        private float minScale = 1.0f;
        /**
         * While true, a pinch may go down to half of minScale; releasing the fingers springs back
         * to minScale.
         */
        private boolean overMinScale = true;
        private int imageWidth;
        private int imageHeight;
        private OnViewTapListener onViewTapListener;
        private OnImageLoadedListener onImageLoadedListener;

        Attacher(Context context) {
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // Example: scale 2, minScale 1, factor 2 gives target 4, which is above 3, so
                    // factor becomes 3/2 and the scale lands on exactly 3.
                    float target = getScale() * factor;
                    float lowest = overMinScale ? minScale / 2 : minScale;
                    if (target > minScale * MAX_FACTOR) {
                        factor = minScale * MAX_FACTOR / getScale();
                    } else if (target < lowest) {
                        factor = lowest / getScale();
                    }
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkAndApply();
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // No panning while a pinch is in progress, so two-finger movement only scales.
                    if (scaleDetector.isInProgress()) {
                        return false;
                    }
                    // Scroll distances are the previous position minus the current one, hence the
                    // negation.
                    matrix.postTranslate(-distanceX, -distanceY);
                    checkAndApply();
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (onViewTapListener != null) {
                        onViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!enableZoom) {
                        return false;
                    }
                    float scale = getScale();
                    // Example with minScale 1: scale 1.2 goes to 1.75, scale 2 goes to 3, and
                    // scale 3 or more goes back to 1.
                    float target = scale < minScale * MID_FACTOR ? minScale * MID_FACTOR
                            : scale < minScale * MAX_FACTOR ? minScale * MAX_FACTOR : minScale;
                    // The ratio to the target scale is posted around the tap point, so the tapped
                    // spot stays under the finger before edge correction.
                    matrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                    checkAndApply();
                    return true;
                }
            });
        }

        void setImageSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            // reset also puts minScale back to 1, so an initial scale must be set again for each
            // new photo.
            reset();
            if (width > 0 && height > 0 && onImageLoadedListener != null) {
                onImageLoadedListener.onImageLoaded();
            }
        }

        void reset() {
            matrix.reset();
            minScale = 1.0f;
            invalidate();
        }

        boolean onTouch(MotionEvent event) {
            if (!enableZoom) {
                // Taps still reach the listener when zooming is off.
                gestureDetector.onTouchEvent(event);
                // Returns true only when a tap listener exists, so without one the event falls
                // through to super.
                return onViewTapListener != null;
            }
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            ViewParent parent = getParent();
            if (parent != null) {
                // The pager may page only while the photo shows its whole width at the edge.
                RectF rect = getDisplayRect();
                // atEdge is true when the displayed width fits the view with 1px slack for float
                // rounding, or when the size is unknown.
                boolean atEdge = rect == null || rect.width() <= getWidth() + 1;
                // Two or more pointers also keep the parent from intercepting, so a pinch is never
                // taken over by the pager.
                parent.requestDisallowInterceptTouchEvent(!atEdge || event.getPointerCount() > 1);
            }
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < minScale) {
                // Example: minScale 1 released at 0.6 gives a factor of about 1.667 about the view
                // centre, back to 1.
                float factor = minScale / getScale();
                matrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
                checkAndApply();
            }
            return true;
        }

        private void checkAndApply() {
            RectF rect = getDisplayRect();
            if (rect != null) {
                float dx = 0;
                float dy = 0;
                int width = getWidth();
                int height = getHeight();
                // A narrower photo is centred. A wider one closes any gap at the left or right;
                // for example, in a 1000px view a rect from 50 to 1550 gets dx of -50.
                if (rect.width() <= width) {
                    dx = (width - rect.width()) / 2 - rect.left;
                } else if (rect.left > 0) {
                    dx = -rect.left;
                } else if (rect.right < width) {
                    dx = width - rect.right;
                }
                if (rect.height() <= height) {
                    dy = (height - rect.height()) / 2 - rect.top;
                } else if (rect.top > 0) {
                    dy = -rect.top;
                } else if (rect.bottom < height) {
                    dy = height - rect.bottom;
                }
                matrix.postTranslate(dx, dy);
            }
            // Redraws even when the rect is null, so a scale change is still shown before the size
            // is known.
            invalidate();
        }

        @Override
        public void setZoomInitScale(float zoomScale) {
            float scale = getScale();
            minScale = zoomScale;
            // Only raises the scale when it is below the new minimum; a larger current zoom is
            // kept.
            if (scale < zoomScale) {
                matrix.postScale(zoomScale / scale, zoomScale / scale, getWidth() / 2f, getHeight() / 2f);
            }
            checkAndApply();
        }

        @Override
        public void setOverMinScale(boolean overMinScale) {
            this.overMinScale = overMinScale;
        }

        @Override
        public void setOnImageLoadedListener(OnImageLoadedListener onImageLoadedListener) {
            this.onImageLoadedListener = onImageLoadedListener;
        }

        @Override
        public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
            this.onViewTapListener = onViewTapListener;
        }

        /**
         * The photo's rect fitted into the view, then mapped through the zoom matrix; null until
         * the image size is known.
         */
        @Override
        public RectF getDisplayRect() {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            if (imageWidth <= 0 || imageHeight <= 0 || width <= 0 || height <= 0) {
                return null;
            }
            // Example: a 2000×1000 image in a 1000×1000 area gives fit 0.5, a 1000×500 rect and a
            // top offset of 250.
            float fit = Math.min((float) width / imageWidth, (float) height / imageHeight);
            float w = imageWidth * fit;
            float h = imageHeight * fit;
            float left = getPaddingLeft() + (width - w) / 2;
            float top = getPaddingTop() + (height - h) / 2;
            // The same RectF is returned each time and overwritten by the next call.
            displayRect.set(left, top, left + w, top + h);
            matrix.mapRect(displayRect);
            return displayRect;
        }

        @Override
        public Matrix getDrawMatrix() {
            return matrix;
        }

        @Override
        public float getScale() {
            float[] values = new float[9];
            matrix.getValues(values);
            // Every postScale here uses equal x and y factors and nothing rotates, so the x scale
            // alone gives the zoom.
            return values[Matrix.MSCALE_X];
        }
    }
}
