// Stand-in for the Baidu map SDK (not served here): the biking routes found between two points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult {

    private final List<BikingRouteLine> routeLines = new ArrayList<>();

    public BikingRouteResult() {
    }

    public BikingRouteResult(ERRORNO error) {
        super(error);
    }

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
