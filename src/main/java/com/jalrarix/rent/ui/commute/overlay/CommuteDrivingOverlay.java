/*
 * Customises the Baidu SDK driving route overlay so a drawn driving route uses the app's own start
 * and end drawables and a fixed line colour, all matching the walking, biking and transit overlays
 * in this package. Each marker call builds a new descriptor from the resource.
 */
package com.jalrarix.rent.ui.commute.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.jalrarix.rent.R;

public class CommuteDrivingOverlay extends DrivingRouteOverlay {

    public CommuteDrivingOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_start_map);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_end);
    }

    @Override
    public int getLineColor() {
        return Color.parseColor("#00C47A");
    }
}
