// Stand-in for the route overlay that Baidu map apps copy into their source (not in this tree): shows a driving route.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends RouteLineOverlay {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        setRouteLine(line);
    }
}
