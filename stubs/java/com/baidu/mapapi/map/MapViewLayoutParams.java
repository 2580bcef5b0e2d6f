// Stand-in for the Baidu map SDK (not served here): places a child view of the MapView either at a screen point
// (absoluteMode) or at a map position (mapMode), aligned to that point and shifted by the offsets.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends ViewGroup.LayoutParams {

    public enum ELayoutMode {
        mapMode, absoluteMode
    }

    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_BOTTOM = 4;
    public static final int ALIGN_TOP = 8;
    public static final int ALIGN_CENTER_HORIZONTAL = 16;
    public static final int ALIGN_CENTER_VERTICAL = 32;

    public LatLng position;
    public Point point;
    public ELayoutMode layoutMode = ELayoutMode.absoluteMode;
    public int xOffset;
    public int yOffset;
    public int alignX = ALIGN_CENTER_HORIZONTAL;
    public int alignY = ALIGN_BOTTOM;

    MapViewLayoutParams(int width, int height) {
        super(width, height);
    }

    public static final class Builder {
        private final MapViewLayoutParams params = new MapViewLayoutParams(WRAP_CONTENT, WRAP_CONTENT);

        public Builder width(int width) {
            params.width = width;
            return this;
        }

        public Builder height(int height) {
            params.height = height;
            return this;
        }

        public Builder layoutMode(ELayoutMode mode) {
            params.layoutMode = mode;
            return this;
        }

        public Builder point(Point point) {
            params.point = point;
            return this;
        }

        public Builder position(LatLng position) {
            params.position = position;
            return this;
        }

        public Builder align(int alignX, int alignY) {
            params.alignX = alignX;
            params.alignY = alignY;
            return this;
        }

        public Builder xOffset(int xOffset) {
            params.xOffset = xOffset;
            return this;
        }

        public Builder yOffset(int yOffset) {
            params.yOffset = yOffset;
            return this;
        }

        /**
         * This stub builds whatever was set, while the Baidu SDK's build throws
         * IllegalStateException when mapMode has no position or absoluteMode has no point.
         */
        public MapViewLayoutParams build() {
            MapViewLayoutParams p = new MapViewLayoutParams(params.width, params.height);
            p.position = params.position;
            p.point = params.point;
            p.layoutMode = params.layoutMode;
            p.xOffset = params.xOffset;
            p.yOffset = params.yOffset;
            p.alignX = params.alignX;
            p.alignY = params.alignY;
            return p;
        }
    }
}
