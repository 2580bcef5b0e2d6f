// Stand-in for the Baidu map SDK (not served here): suggests the places of PlaceStore whose name holds the keyword
// (only the given city's when the option limits it), answering on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceStore;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the keyword as a substring of local PlaceStore place names instead of querying the map
 * service, returning every match in store order, with the city filter used only when citylimit is
 * set.
 */
public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.isEmpty()) return false;
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (PoiInfo p : PlaceStore.all()) {
            if (p.name == null || !p.name.contains(option.keyword)) continue;
            if (option.cityLimit && option.city != null && (p.city == null || !p.city.contains(option.city))) continue;
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = p.name;
            info.city = p.city;
            info.district = p.area;
            info.uid = p.uid;
            info.pt = p.location;
            found.add(info);
        }
        final SuggestionResult result;
        if (found.isEmpty()) {
            result = new SuggestionResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        } else {
            result = new SuggestionResult();
            result.setAllSuggestions(found);
        }
        handler.post(() -> {
            if (!destroyed && listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
