// Stand-in for the Baidu map SDK (not served here): the details of one place (never asked for by the code).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
