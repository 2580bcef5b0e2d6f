/*
 * Draws tappable markers over a zoomable image. Each marker's position in a coordinate space of
 * coordinateTotalWidth by coordinateTotalHeight is mapped onto the display rectangle that
 * zoomViewMediator reports. markerList and markerRectList are parallel: onDraw recomputes each
 * marker's screen rectangle, and the tap listener hit-tests against those rectangles, so hits
 * reflect the last frame drawn. A tap selects one marker, rebuilds its drawable and the previous
 * selection's through createMarker, and moves it to the front. The coordinate extents must be set
 * before markers draw, since they are divisors.
 */
package com.jalrarix.newhouse.networkimage.markerphotoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.AspectRatioMeasure;
import com.jalrarix.newhouse.networkimage.photodraweeview.OnViewTapListener;
import com.jalrarix.newhouse.networkimage.photodraweeview.PhotoDraweeView;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotoDraweeMarkerView<T> extends PhotoDraweeView implements MarkerCreator<T> {
    private static final String TAG = PhotoDraweeMarkerView.class.getSimpleName();
    protected final AspectRatioMeasure.Spec mMarkerMeasureSpec = new AspectRatioMeasure.Spec();
    /**
     * Index 0 is the topmost marker: onDraw paints from the end back to index 0, and taps take the
     * first hit.
     */
    private List<PhotoMarkerInfo<T>> markerList = new ArrayList<>();
    /**
     * Holds one Rect per marker at the same index, rewritten on every draw.
     */
    private List<android.graphics.Rect> markerRectList = new ArrayList<>();
    private int coordinateTotalWidth;
    private int coordinateTotalHeight;
    private OnMarkerClickListener<T> onMarkerClickListener;
    //Marker bottom中间点与Marker所在的坐标对应点是有偏差的，下面的correctedX和corretedY是距离的偏差值
    private final double correctedX = (int) (16 * getResources().getDisplayMetrics().density);
    /**
     * At density 2 these come to 32 and -6 pixels; onDraw subtracts correctedX from the left edge,
     * and because correctedY is negative it pushes the marker down by 6 times the vertical ratio.
     */
    private final double correctedY = -(int) (3 * getResources().getDisplayMetrics().density);

    public PhotoDraweeMarkerView(Context context) {
        super(context);
    }

    public PhotoDraweeMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDraweeMarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void init() {
        super.init();
        zoomViewMediator.setOverMinScale(false);
        zoomViewMediator.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Scans every marker: the last one with checked 1 is the previous selection, and
                // the first rectangle containing the tap, the topmost one, is the hit.
                int clickRegionSize = markerRectList.size();
                PhotoMarkerInfo<T> markerInfo = null;
                PhotoMarkerInfo<T> previousMarkerInfo = null;
                for (int i = 0; i < clickRegionSize; i++) {
                    android.graphics.Rect rect = markerRectList.get(i);
                    PhotoMarkerInfo<T> photoMarkerInfo = markerList.get(i);
                    if (photoMarkerInfo.getChecked() == 1) {
                        previousMarkerInfo = photoMarkerInfo;
                    }
                    if (markerInfo == null && rect.contains((int) x, (int) y)) {
                        markerInfo = photoMarkerInfo;
                    }
                }
                // Tapping the marker that is already selected changes nothing visually but still
                // reaches the listener below.
                if (markerInfo != null && previousMarkerInfo != markerInfo) {
                    markerInfo.setChecked(1);
                    markerInfo.setDrawable(createMarker(getContext(), markerInfo));
                    bringToFront(markerInfo);
                    if (previousMarkerInfo != null) {
                        previousMarkerInfo.setChecked(0);
                        previousMarkerInfo.setDrawable(createMarker(getContext(), previousMarkerInfo));
                    }
                    invalidate();
                }
                if (onMarkerClickListener != null && markerInfo != null) {
                    onMarkerClickListener.onMarkerClick(markerInfo);
                }
            }
        });
        zoomViewMediator.setOnImageLoadedListener(new OnImageLoadedListener() {
            @Override
            public void onImageLoaded() {
                // The display rectangle only exists once the image has loaded, so the fill scale
                // is computed again here.
                PhotoDraweeMarkerView.this.setInitScale();
            }
        });
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (markerList == null || markerList.isEmpty()) {
            return;
        }
        RectF rectF = zoomViewMediator.getDisplayRect();
        if (rectF != null) {
            // Maps image coordinates to screen pixels; for example, a 2000-pixel-wide display of a
            // 1000-unit space gives ratio 2, so positionX 100 lands 200 pixels right of
            // rectF.left, less correctedX.
            float ratioWidth = rectF.width() / (float) coordinateTotalWidth;
            float ratioHeight = rectF.height() / (float) coordinateTotalHeight;
            float left = rectF.left;
            float top = rectF.top;
            for (int i = markerList.size() - 1; i >= 0; i--) {
                PhotoMarkerInfo<T> photoMarkerInfo = markerList.get(i);
                int markerLeft = (int) (photoMarkerInfo.getPositionX() * ratioWidth - correctedX + left);
                // Subtracting the intrinsic height puts the marker's bottom edge at the mapped
                // point.
                int markerTop = (int) ((photoMarkerInfo.getPositionY() * ratioHeight - correctedY * ratioHeight + top))
                        - photoMarkerInfo.getDrawable().getIntrinsicHeight();
                int markerRight = markerLeft + photoMarkerInfo.getDrawable().getIntrinsicWidth();
                int markerBottom = markerTop + photoMarkerInfo.getDrawable().getIntrinsicHeight();
                // These rectangles are what the tap handler tests, so they follow zoom and pan
                // after every redraw.
                markerRectList.get(i).set(markerLeft, markerTop, markerRight, markerBottom);
                photoMarkerInfo.getDrawable().setBounds(markerLeft, markerTop, markerRight, markerBottom);
                photoMarkerInfo.getDrawable().draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setInitScale();
    }

    /**
     * Picks the larger of the width and height ratios so the image covers the view in both
     * directions, and applies it only when it enlarges. For example, a 1080x1920 content area over
     * a 1080x720 display rect gives ratios 1 and 2.67, so the initial scale is 2.67.
     */
    private void setInitScale() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0 || width <= 0) {
            return;
        }
        RectF viewDisplayRect = zoomViewMediator.getDisplayRect();
        if (viewDisplayRect != null && width > 0 && height > 0) {
            float ratioWidth = width / viewDisplayRect.width();
            float ratioHeight = height / viewDisplayRect.height();
            float scale;
            if (ratioHeight > ratioWidth) {
                scale = ratioHeight;
            } else {
                scale = ratioWidth;
            }
            if (scale > 1.0001) {
                zoomViewMediator.setZoomInitScale(scale);
            }
        }
    }


    public List<PhotoMarkerInfo<T>> getMarkerList() {
        return markerList;
    }

    /**
     * Keeps the caller's list itself, so bringToFront and clearMarker modify it, and it must
     * therefore be mutable; a null list is ignored.
     */
    public void setMarkerList(List<PhotoMarkerInfo<T>> markerList) {
        if (markerList != null) {
            this.markerList = markerList;
            this.markerRectList = new ArrayList<>();
            // Creates one empty Rect per marker so indices line up with markerList before the
            // first draw fills them.
            for (int i = markerList.size(); i > 0; i--) {
                markerRectList.add(new android.graphics.Rect());
            }
            invalidate();
        }
    }

    /**
     * Empties both lists, including the list that was passed to setMarkerList.
     */
    public void clearMarker() {
        this.markerList.clear();
        this.markerRectList.clear();
    }

    public void bringToFront(PhotoMarkerInfo<T> photoMarkerInfo) {
        if (photoMarkerInfo == null) {
            return;
        }
        // Removes by equals and reinserts at index 0; the redraw triggered by invalidate realigns
        // the rectangles.
        markerList.remove(photoMarkerInfo);
        markerList.add(0, photoMarkerInfo);
        invalidate();
    }

    public void setCoordinateTotalWidth(int coordinateTotalWidth) {
        this.coordinateTotalWidth = coordinateTotalWidth;
    }

    public void setCoordinateTotalHeight(int coordinateTotalHeight) {
        this.coordinateTotalHeight = coordinateTotalHeight;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener<T> onMarkerClickListener) {
        this.onMarkerClickListener = onMarkerClickListener;
    }

    public interface OnMarkerClickListener<T> {
        void onMarkerClick(PhotoMarkerInfo<T> photoMarkerInfo);
    }
}
