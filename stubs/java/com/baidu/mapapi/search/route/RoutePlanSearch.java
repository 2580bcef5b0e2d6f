// Stand-in for the Baidu map SDK (not served here): plans routes without road data: one straight leg from start to
// end (a named end is looked up in PlaceStore), its length the great-circle distance and its time that length at
// the mode's usual speed. Transit routes are the walking leg (no line data here). Answers on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceStore;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Plans routes locally without road data: each route is one straight step whose length is the
 * rounded great-circle distance and whose time is that length at a fixed speed for the mode, where
 * the SDK returns road-following routes of many steps from its service. Results are posted to the
 * listener on the main thread.
 */
public class RoutePlanSearch {

    /** Metres per second. */
    private static final double WALK_SPEED = 1.2, BIKE_SPEED = 4.0, DRIVE_SPEED = 10.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (destroyed || option == null) return false;
        WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep();
        final WalkingRouteResult result = new WalkingRouteResult();
        WalkingRouteLine line = new WalkingRouteLine();
        if (fill(line, step, option.from, option.to, WALK_SPEED)) {
            step.instructions = instruction("步行", step.getDistance());
            result.getRouteLines().add(line);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        post(() -> listener.onGetWalkingRouteResult(result));
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        if (destroyed || option == null) return false;
        BikingRouteLine.BikingStep step = new BikingRouteLine.BikingStep();
        final BikingRouteResult result = new BikingRouteResult();
        BikingRouteLine line = new BikingRouteLine();
        if (fill(line, step, option.from, option.to, BIKE_SPEED)) {
            step.instructions = instruction("骑行", step.getDistance());
            result.getRouteLines().add(line);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        post(() -> listener.onGetBikingRouteResult(result));
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null) return false;
        DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
        final DrivingRouteResult result = new DrivingRouteResult();
        DrivingRouteLine line = new DrivingRouteLine();
        if (fill(line, step, option.from, option.to, DRIVE_SPEED)) {
            step.instructions = instruction("驾车", step.getDistance());
            result.getRouteLines().add(line);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        post(() -> listener.onGetDrivingRouteResult(result));
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        if (destroyed || option == null) return false;
        TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep();
        final TransitRouteResult result = new TransitRouteResult();
        TransitRouteLine line = new TransitRouteLine();
        // Transit gives only this walking step at walking speed and ignores the option's city; the
        // SDK answers with bus and subway legs.
        if (fill(line, step, option.from, option.to, WALK_SPEED)) {
            step.stepType = TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING;
            step.instructions = instruction("步行", step.getDistance());
            result.getRouteLines().add(line);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        post(() -> listener.onGetTransitRouteResult(result));
        return true;
    }

    private static String instruction(String mode, int metres) {
        return "从起点" + mode + "约" + metres + "米到达终点";
    }

    /** Makes the line one straight step between the two nodes; false when an end can't be placed. */
    private static <T extends RouteStep> boolean fill(RouteLine<T> line, T step, PlanNode from, PlanNode to, double speed) {
        RouteNode start = node(from), end = node(to);
        if (start == null || end == null) return false;
        int distance = (int) Math.round(DistanceUtil.getDistance(start.getLocation(), end.getLocation()));
        // At 1.2 m/s a 1200 m leg takes 1000 s; by bike at 4.0 m/s the same leg takes 300 s.
        int duration = (int) Math.round(distance / speed);
        step.setDistance(distance);
        step.setDuration(duration);
        step.setWayPoints(new ArrayList<>(Arrays.asList(start.getLocation(), end.getLocation())));
        line.setStarting(start);
        line.setTerminal(end);
        line.setDistance(distance);
        line.setDuration(duration);
        line.setSteps(new ArrayList<>(Collections.singletonList(step)));
        return true;
    }

    private static RouteNode node(PlanNode plan) {
        if (plan == null) return null;
        LatLng location = plan.location;
        if (location == null && plan.name != null) {
            for (PoiInfo p : PlaceStore.all()) {
                if (plan.name.equals(p.name) && (plan.city == null || p.city == null || p.city.contains(plan.city))) {
                    location = p.location;
                    break;
                }
            }
        }
        if (location == null) return null;
        RouteNode node = RouteNode.location(location);
        node.setTitle(plan.name);
        return node;
    }

    private void post(final Runnable deliver) {
        handler.post(() -> {
            if (!destroyed && listener != null) deliver.run();
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
