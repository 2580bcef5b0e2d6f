// Stand-in for the Baidu map SDK (not served here): receives the answer of a BusLineSearch.
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {

    void onGetBusLineResult(BusLineResult result);
}
