// Stand-in for the Baidu map SDK (not served here): a line through points, drawn as a plain stroke.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Baidu SDK's Polyline, which has setColor, setWidth and setPoints, this stub has no
 * setters, so a line keeps the colour and width its PolylineOptions gave it.
 */
public final class Polyline extends Overlay {

    List<LatLng> points = new ArrayList<>();
    int color = 0xAA0000FF;
    int width = 5;

    Polyline() {
    }

    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    void draw(Canvas canvas, Projection projection) {
        if (points.size() < 2) return;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    @Override
    boolean hit(float x, float y, Projection projection) {
        float tolerance = Math.max(width, 20);
        for (int i = 1; i < points.size(); i++) {
            Point a = projection.toScreenLocation(points.get(i - 1));
            Point b = projection.toScreenLocation(points.get(i));
            if (distanceToSegment(x, y, a.x, a.y, b.x, b.y) <= tolerance) return true;
        }
        return false;
    }

    private static double distanceToSegment(float px, float py, float ax, float ay, float bx, float by) {
        double dx = bx - ax, dy = by - ay;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len));
        return Math.hypot(px - (ax + t * dx), py - (ay + t * dy));
    }
}
