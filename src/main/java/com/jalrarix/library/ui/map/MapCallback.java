/*
 * Lets a map controller reach its host screen for bottom sheets, query maps and location results.
 */
package com.jalrarix.library.ui.map;

import com.baidu.mapapi.map.Marker;

import java.util.Map;

public interface MapCallback {
    void showBottomSheet(Object bean);
    void onMarkerClick(Marker marker, Object bean);
    void setQueryMap(Map<String, String> queryMap);
    void hideBottomSheet();
    boolean isHideBottomSheet();
    void onLocationFinish(boolean needRefresh);
}
