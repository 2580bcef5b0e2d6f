// Stand-in for the Baidu map SDK (not served here): a transit route and its steps (walking, bus or subway legs).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {

        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }

        TransitRouteStepType stepType = TransitRouteStepType.WAKLING;
        VehicleInfo vehicleInfo;
        String instructions;

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
