package com.jalrarix.core.util.lbs;

import com.baidu.location.BDLocation;

/**
 * Hears the fixes of a {@link MyLocationManager}.
 */
public interface OnLocationChangeListener {
    void onGetLocation(BDLocation location);

    void onGetPoi(BDLocation location);
}
