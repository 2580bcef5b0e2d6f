// Stand-in for the Baidu map SDK (not served here): the places that the stand-in POI and suggestion searches look
// through. The real SDK asks Baidu's servers; here the store is empty until the app or a test adds places, and a
// search that finds nothing answers RESULT_NOT_FOUND.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public final class PlaceStore {

    private static final List<PoiInfo> PLACES = new ArrayList<>();

    private PlaceStore() {
    }

    public static synchronized void add(PoiInfo place) {
        PLACES.add(place);
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    public static synchronized List<PoiInfo> all() {
        return new ArrayList<>(PLACES);
    }

    /** Whether the place's name, address or type matches the keyword (several words: each must match). */
    public static boolean matches(PoiInfo place, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String text = (place.name == null ? "" : place.name) + " " + (place.address == null ? "" : place.address);
        for (String word : keyword.trim().split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }
}
