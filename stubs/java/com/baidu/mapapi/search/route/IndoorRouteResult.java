// Stand-in for the Baidu map SDK (not served here): routes inside a building (never searched by the code).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
