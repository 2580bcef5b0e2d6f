// Stand-in for the Baidu map SDK (not served here): a driving route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    public static class DrivingStep extends RouteStep {
        String instructions;

        public String getInstructions() {
            return instructions;
        }
    }
}
