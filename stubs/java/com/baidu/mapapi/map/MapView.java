// Stand-in for the Baidu map SDK (not served here): the map view. Child 0 is the map surface, which draws the
// overlays of its BaiduMap plainly on a canvas (no tiles) and turns taps and drags into the map's callbacks;
// child 1 is the logo. Further children are laid out by their MapViewLayoutParams.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.SDKInitializer;

public class MapView extends ViewGroup {

    private final BaiduMap map;
    private final MapSurface surface;
    private final ImageView logo;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SDKInitializer.initialize(context.getApplicationContext());
        map = new BaiduMap(this);
        surface = new MapSurface(context);
        logo = new ImageView(context);
        logo.setBackgroundColor(0x33000000);
        addView(surface, new MapViewLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(logo, new MapViewLayoutParams(dp(40), dp(14)));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        surface.invalidate();
    }

    /**
     * This stub's onPause does nothing, unlike the Baidu SDK, where onPause pauses the map's
     * rendering until onResume.
     */
    public void onPause() {
    }

    /**
     * This stub's onDestroy only removes the overlays, unlike the Baidu SDK, where onDestroy
     * releases the whole map and its resources.
     */
    public void onDestroy() {
        map.clear();
    }

    /**
     * This stub only stores the flag and never draws zoom buttons, unlike the Baidu SDK, which
     * shows or hides its zoom buttons on the map.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
        surface.invalidate();
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    void invalidateMap() {
        surface.invalidate();
    }

    void relayoutChildren() {
        if (getChildCount() > 2) requestLayout();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MapViewLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MapViewLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        MapViewLayoutParams params = new MapViewLayoutParams(p.width, p.height);
        params.point = new Point(0, 0);
        return params;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MapViewLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(childSpec(lp.width, w), childSpec(lp.height, h));
        }
    }

    private static int childSpec(int size, int parent) {
        if (size == LayoutParams.MATCH_PARENT) return MeasureSpec.makeMeasureSpec(parent, MeasureSpec.EXACTLY);
        if (size == LayoutParams.WRAP_CONTENT) return MeasureSpec.makeMeasureSpec(parent, MeasureSpec.AT_MOST);
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        surface.layout(0, 0, w, h);
        logo.layout(dp(8), h - dp(8) - logo.getMeasuredHeight(), dp(8) + logo.getMeasuredWidth(), h - dp(8));
        for (int i = 2; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MapViewLayoutParams lp = (MapViewLayoutParams) child.getLayoutParams();
            Point at;
            if (lp.layoutMode == MapViewLayoutParams.ELayoutMode.mapMode && lp.position != null) {
                at = map.getProjection().toScreenLocation(lp.position);
            } else {
                at = lp.point != null ? lp.point : new Point(0, 0);
            }
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            int x = at.x + lp.xOffset, y = at.y + lp.yOffset;
            if (lp.alignX == MapViewLayoutParams.ALIGN_CENTER_HORIZONTAL) x -= cw / 2;
            else if (lp.alignX == MapViewLayoutParams.ALIGN_RIGHT) x -= cw;
            if (lp.alignY == MapViewLayoutParams.ALIGN_CENTER_VERTICAL) y -= ch / 2;
            else if (lp.alignY == MapViewLayoutParams.ALIGN_BOTTOM) y -= ch;
            child.layout(x, y, x + cw, y + ch);
        }
        if (w > 0 && h > 0) post(map::loaded);
    }

    /** The map surface: a plain background with the overlays on it. */
    private final class MapSurface extends View {
        private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        MapSurface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            scalePaint.setColor(Color.DKGRAY);
            scalePaint.setStrokeWidth(3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFF2EFE9);
            Projection projection = map.getProjection();
            for (Overlay o : map.overlaysInDrawOrder()) {
                o.draw(canvas, projection);
            }
            if (scaleControlShown) {
                float len = projection.metersToEquatorPixels(1000);
                float y = getHeight() - dp(30);
                canvas.drawLine(dp(8), y, dp(8) + len, y, scalePaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = lastY = e.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.hypot(e.getX() - downX, e.getY() - downY) < touchSlop) return true;
                    map.panBy(e.getX() - lastX, e.getY() - lastY, !dragging);
                    dragging = true;
                    lastX = e.getX();
                    lastY = e.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        map.panFinished();
                    } else {
                        performClick();
                        map.tap(e.getX(), e.getY());
                    }
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) map.panFinished();
                    dragging = false;
                    return true;
                default:
                    return true;
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
