// Stand-in for the Baidu map SDK (not served here): a marker on the map, drawn as its image placed on its point by its anchor.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike the Baidu SDK's Marker, which also has setters such as setAnchor, setTitle and setRotate,
 * this stub only lets a marker's position and image change, so the anchor from MarkerOptions stays
 * fixed.
 */
public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1f;

    Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    /** Where the icon is drawn on screen. */
    RectF bounds(Projection projection) {
        Point p = projection.toScreenLocation(position);
        Bitmap b = icon != null ? icon.getBitmap() : null;
        float w = b != null ? b.getWidth() : 24, h = b != null ? b.getHeight() : 24;
        float left = p.x - w * anchorX, top = p.y - h * anchorY;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    void draw(Canvas canvas, Projection projection) {
        if (position == null) return;
        RectF r = bounds(projection);
        Bitmap b = icon != null ? icon.getBitmap() : null;
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, r.left, r.top, null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
        }
    }

    @Override
    boolean hit(float x, float y, Projection projection) {
        return position != null && bounds(projection).contains(x, y);
    }
}
