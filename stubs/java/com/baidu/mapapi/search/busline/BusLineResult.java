// Stand-in for the Baidu map SDK (not served here): a bus or subway line with its stations and the legs between them.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineResult extends SearchResult {

    public static class BusStation extends RouteNode {
    }

    public static class BusStep extends RouteStep {
    }

    private List<BusStation> stations = new ArrayList<>();
    private List<BusStep> steps = new ArrayList<>();

    public BusLineResult() {
    }

    public BusLineResult(ERRORNO error) {
        super(error);
    }

    public List<BusStation> getStations() {
        return stations;
    }

    public List<BusStep> getSteps() {
        return steps;
    }
}
