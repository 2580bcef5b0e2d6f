// Stand-in for the Baidu map SDK (not served here): something drawn on a BaiduMap; it keeps its z-index and extra data.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    int zIndex;
    Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public void remove() {
        if (map != null) map.removeOverlay(this);
    }

    void changed() {
        if (map != null) map.invalidate();
    }

    abstract void draw(Canvas canvas, Projection projection);

    /** Whether a tap at the screen point (x, y) hits this overlay. */
    abstract boolean hit(float x, float y, Projection projection);
}
