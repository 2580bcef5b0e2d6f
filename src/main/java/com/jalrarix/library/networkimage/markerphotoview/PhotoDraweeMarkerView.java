/*
 * Draws tappable markers over a zoomable image and keeps them in place as the image is panned and
 * zoomed. Each marker has a position in a coordinate space whose size is set with
 * setCoordinateTotalWidth and setCoordinateTotalHeight. onDraw maps those positions onto the zoom
 * mediator's display rect and stores each marker's on-screen bounds in markerRectList, at the same
 * index as in markerList. A tap is hit-tested against those stored bounds. The hit marker becomes
 * the one checked marker, gets a fresh drawable from the subclass's createMarker and moves to the
 * front, and then the click listener is called.
 */
package com.jalrarix.library.networkimage.markerphotoview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.AspectRatioMeasure;
import com.jalrarix.library.networkimage.photodraweeview.OnViewTapListener;
import com.jalrarix.library.networkimage.photodraweeview.PhotoDraweeView;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotoDraweeMarkerView<T> extends PhotoDraweeView implements MarkerCreator<T> {
    private static final String TAG = "PhotoDraweeMarkerView";

    protected final AspectRatioMeasure.Spec mMarkerMeasureSpec = new AspectRatioMeasure.Spec();

    /**
     * Index 0 is the frontmost marker: onDraw paints from the end backwards, so index 0 is painted
     * last, and the tap handler tests it first.
     */
    private List<PhotoMarkerInfo<T>> markerList = new ArrayList<>();
    /**
     * Holds one Rect per marker, at the same index as markerList. onDraw fills these in, so they
     * only hold real bounds after a draw.
     */
    private List<Rect> markerRectList = new ArrayList<>();

    // Pixel offsets of the marker anchor relative to its drawable
    private final double correctedX = (int) (16 * getResources().getDisplayMetrics().density);
    /**
     * Both values are truncated to whole pixels before widening; at density 2.75, correctedX is 44
     * and correctedY is -8. onDraw subtracts correctedX unscaled but multiplies correctedY by the
     * height scale.
     */
    private final double correctedY = -(int) (3 * getResources().getDisplayMetrics().density);


    /**
     * This is the size of the space that marker positions are given in. It must be positive before
     * markers are drawn, because onDraw divides the display rect's size by it.
     */
    private int coordinateTotalWidth;
    private int coordinateTotalHeight;

    private OnMarkerClickListener<T> onMarkerClickListener;

    public interface OnMarkerClickListener<T> {
        void onMarkerClick(PhotoMarkerInfo<T> photoMarkerInfo);
    }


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
                // After the loop, checked is the last marker whose flag is 1, and click is the
                // first rect hit, which is the frontmost marker under the tap.
                PhotoMarkerInfo<T> click = null;
                PhotoMarkerInfo<T> checked = null;
                for (int i = 0, size = markerRectList.size(); i < size; i++) {
                    Rect rect = markerRectList.get(i);
                    PhotoMarkerInfo<T> th = markerList.get(i);
                    if (th.getChecked() == 1) {
                        checked = th;
                    }
                    if (click == null && rect.contains((int) x, (int) y)) {
                        click = th;
                    }
                }
                // Nothing changes on a miss or on a tap on the marker that is already checked.
                // Otherwise the hit marker and the previous one swap state, and both drawables are
                // rebuilt through createMarker.
                if(click!=null&&checked!=click){
                    click.setChecked(1);
                    click.setDrawable(createMarker(getContext(),click));
                    bringToFront(click);
                    if (checked != null) {
                        checked.setChecked(0);
                        checked.setDrawable(createMarker(getContext(),checked));
                    }
                    invalidate();
                }

                // The listener fires on every hit, including a tap on the marker that was already
                // checked.
                if (onMarkerClickListener != null&&click!=null) {
                    onMarkerClickListener.onMarkerClick(click);
                }
            }
        });

        zoomViewMediator.setOnImageLoadedListener(new OnImageLoadedListener() {
            @Override
            public void onImageLoaded() {
                // This retries the initial scale after loading, because setInitScale gives up
                // while the view has no size or the display rect is null.
                setInitScale();
            }
        });
    }


    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (markerList == null||markerList.isEmpty())
            return;

        RectF rectF = zoomViewMediator.getDisplayRect();
        if (rectF == null)
            return;
        // Example: coordinate space 1000x500 and display rect 2000x1000 at (0,50) give scales 2
        // and 2. Then a marker at (100,100) with a 60 px tall drawable, at density 2, gets left
        // 200-32=168 and top (int)(200+12+50)-60=202.
        float widthScale = rectF.width() / coordinateTotalWidth;
        float heightScale = rectF.height() / coordinateTotalHeight;
        float transX = rectF.left;
        float transY = rectF.top;
        // The loop runs backwards so that index 0 is painted last and ends up on top.
        for (int i = markerList.size() - 1; i >= 0; i--) {
            PhotoMarkerInfo<T> markerInfo = markerList.get(i);
            int left = (int) (markerInfo.getPositionX() * widthScale - correctedX + transX);
            // The drawable's bottom edge sits at the mapped point, moved down by -correctedY times
            // the height scale. Its left edge sits correctedX to the left of the point.
            int top = (int) (markerInfo.getPositionY() * heightScale - correctedY * heightScale + transY) - markerInfo.getDrawable().getIntrinsicHeight();
            int right = left + markerInfo.getDrawable().getIntrinsicWidth();
            int bottom = top + markerInfo.getDrawable().getIntrinsicHeight();

            // These are the bounds the tap handler tests. This line needs markerRectList to be at
            // least as long as markerList.
            markerRectList.get(i).set(left, top, right, bottom);
            markerInfo.getDrawable().setBounds(left, top, right, bottom);
            markerInfo.getDrawable().draw(canvas);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Before the first layout getWidth is 0, so this call returns early; onImageLoaded calls
        // setInitScale again.
        setInitScale();
    }

    private void setInitScale() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0 || width <= 0)
            return;

        // Initial scale so that the image fills the view in both directions
        RectF rectF = zoomViewMediator.getDisplayRect();
        if (rectF == null)
            return;
        if (width > 0 && height > 0) {
            float wscale = width / rectF.width();
            float hscale = height / rectF.height();
            // The code takes the larger ratio so that the image covers the view in both
            // directions. For a 1080x1920 view and a 1080x800 rect, the ratios are 1.0 and 2.4, so
            // 2.4 is used.
            float scale = wscale > hscale ? wscale : hscale;
            // The scale is applied only when the image is smaller than the view in some direction;
            // a ratio of 1.0001 or less leaves the initial scale as it was.
            if (scale > 1.0001) {
                zoomViewMediator.setZoomInitScale(scale);
            }

        }
    }




    public List<PhotoMarkerInfo<T>> getMarkerList() {
        return markerList;
    }

    /**
     * The view keeps the caller's list itself, so bringToFront and clearMarker reorder or empty
     * that same list. A null list is ignored and the old markers stay. markerRectList is rebuilt
     * with one empty Rect per marker.
     */
    public void setMarkerList(List<PhotoMarkerInfo<T>> markerList) {
        if(markerList==null)
            return;
        this.markerList = markerList;
        markerRectList = new ArrayList<>();
        for (int i = markerList.size(); i > 0; i--) {
            markerRectList.add(new Rect());
        }
        invalidate();
    }

    /**
     * This empties the list passed to setMarkerList as well. It does not invalidate, so markers
     * already drawn stay on screen until the next redraw.
     */
    public void clearMarker(){
        markerList.clear();
        markerRectList.clear();
    }

    /**
     * remove relies on equals, which PhotoMarkerInfo does not override, so the same instance must
     * be passed. It must already be in the list so that the list's length still matches
     * markerRectList.
     */
    public void bringToFront(PhotoMarkerInfo<T> photoMarkerInfo){
        if(photoMarkerInfo == null)
            return;
        markerList.remove(photoMarkerInfo);
        markerList.add(0,photoMarkerInfo);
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
}
