// Stand-in for the Baidu map SDK (not served here): places inside a building (never asked for by the code).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
