// Stand-in for the Baidu map SDK (not served here): searches the places of PlaceStore (nearby: within the radius,
// nearest first; in a city: that city's places, else the cities that have matches) and hands the answer to the
// listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PlaceStore;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers place searches from the local PlaceStore instead of the map service and posts each
 * PoiResult to the listener on the main thread; nearby hits must lie within the radius by
 * great-circle distance, nearest first.
 */
public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null) return false;
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : PlaceStore.all()) {
            if (p.location != null && PlaceStore.matches(p, option.keyword)
                    && DistanceUtil.getDistance(option.location, p.location) <= option.radius) {
                found.add(p);
            }
        }
        Collections.sort(found, Comparator.comparingDouble(p -> DistanceUtil.getDistance(option.location, p.location)));
        deliver(page(found, option.pageCapacity));
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null) return false;
        List<PoiInfo> found = new ArrayList<>();
        Map<String, Integer> otherCities = new LinkedHashMap<>();
        for (PoiInfo p : PlaceStore.all()) {
            if (!PlaceStore.matches(p, option.keyword)) continue;
            if (option.city == null || (p.city != null && (p.city.contains(option.city) || option.city.contains(p.city)))) {
                found.add(p);
            } else if (p.city != null) {
                otherCities.put(p.city, otherCities.getOrDefault(p.city, 0) + 1);
            }
        }
        if (found.isEmpty() && !otherCities.isEmpty()) {
            PoiResult result = new PoiResult(SearchResult.ERRORNO.AMBIGUOUS_KEYWORD);
            List<CityInfo> cities = new ArrayList<>();
            for (Map.Entry<String, Integer> e : otherCities.entrySet()) cities.add(new CityInfo(e.getKey(), e.getValue()));
            result.setSuggestCityList(cities);
            deliver(result);
        } else {
            deliver(page(found, option.pageCapacity));
        }
        return true;
    }

    /** The first page of the places found. */
    private static PoiResult page(List<PoiInfo> found, int capacity) {
        if (found.isEmpty()) return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        PoiResult result = new PoiResult();
        // Only a first page exists, holding at least one place even at capacity 0; the SDK also
        // serves later pages.
        result.setPoiInfo(new ArrayList<>(found.subList(0, Math.min(found.size(), Math.max(1, capacity)))));
        return result;
    }

    private void deliver(final PoiResult result) {
        handler.post(() -> {
            if (!destroyed && listener != null) listener.onGetPoiResult(result);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
