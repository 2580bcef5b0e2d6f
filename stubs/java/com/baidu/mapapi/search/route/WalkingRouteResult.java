// Stand-in for the Baidu map SDK (not served here): the walking routes found between two points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {

    private final List<WalkingRouteLine> routeLines = new ArrayList<>();

    public WalkingRouteResult() {
    }

    public WalkingRouteResult(ERRORNO error) {
        super(error);
    }

    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
