package com.jalrarix.taofang.net.model.azn;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * A place shown as a point of the apartment map (an area or a metro station).
 */
public abstract class HousePointInfoModel implements Serializable {

    /** Where the place is; null when it has no coordinates. */
    public abstract LatLng getLatLng();
}
