// Stand-in for the Baidu map SDK (not served here): cross-city transit routes (never searched by the code).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
