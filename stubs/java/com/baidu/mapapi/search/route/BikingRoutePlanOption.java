// Stand-in for the Baidu map SDK (not served here): the ends of a biking route search.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public BikingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
