// Stand-in for the Baidu map SDK (not served here): looks up a transit line. Line geometry comes only from Baidu's
// servers, which are not reachable here, so every lookup answers RESULT_NOT_FOUND (on the main thread).
package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class BusLineSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetBusLineSearchResultListener listener;
    private boolean destroyed;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        if (destroyed || option == null || option.uid == null) return false;
        handler.post(() -> {
            if (!destroyed && listener != null) listener.onGetBusLineResult(new BusLineResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
