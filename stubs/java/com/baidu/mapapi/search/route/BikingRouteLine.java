// Stand-in for the Baidu map SDK (not served here): a biking route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

    public static class BikingStep extends RouteStep {
        String instructions;

        public String getInstructions() {
            return instructions;
        }
    }
}
