// Stand-in for the Baidu map SDK (not served here): what a SuggestionSearch looks for.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String city;
    String keyword;
    boolean cityLimit;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption citylimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }
}
