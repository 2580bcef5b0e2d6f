// Stand-in for the Baidu map SDK (not served here): the places whose names fit the typed keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public String uid;
        public LatLng pt;
    }

    private List<SuggestionInfo> allSuggestions = new ArrayList<>();

    public SuggestionResult() {
    }

    public SuggestionResult(ERRORNO error) {
        super(error);
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }

    void setAllSuggestions(List<SuggestionInfo> allSuggestions) {
        this.allSuggestions = allSuggestions;
    }
}
