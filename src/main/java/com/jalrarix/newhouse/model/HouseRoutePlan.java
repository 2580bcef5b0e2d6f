/*
 * Pairs a named route plan and its list of step descriptions with Baidu Maps route lines. Each
 * typed setter stores its line and records the kind in type, so a reader checks getType and then
 * calls the matching getter. The three lines sit in separate fields, and setting one never clears
 * another.
 */
package com.jalrarix.newhouse.model;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseRoutePlan implements Serializable {
    private static final long serialVersionUID = 2017360000846764314L;
    public static final int TYPE_DRIVING = 1;
    public static final int TYPE_TRANSIT = 2;
    public static final int TYPE_WALKING = 3;
    private String name;
    private DrivingRouteLine drivingRouteLine;
    private TransitRouteLine transitRouteLine;
    private WalkingRouteLine walkingRouteLine;
    /**
     * 0 until a typed setter runs, since the constructor leaves it; afterwards it holds the
     * constant of the latest setter, so setDrivingRoute followed by setWalkingRoute leaves 3 while
     * the driving line is still kept.
     */
    private int type;
    private ArrayList<HouseRoutePlanDes> planLineDeses;

    /**
     * Type and line are set together so getType matches the last stored route; passing null still
     * changes the type.
     */
    public void setDrivingRoute(DrivingRouteLine drivingRouteLine) {
        this.type = TYPE_DRIVING;
        this.drivingRouteLine = drivingRouteLine;
    }

    public void setTransitRoute(TransitRouteLine transitRouteLine) {
        this.type = TYPE_TRANSIT;
        this.transitRouteLine = transitRouteLine;
    }

    public void setWalkingRoute(WalkingRouteLine walkingRouteLine) {
        this.type = TYPE_WALKING;
        this.walkingRouteLine = walkingRouteLine;
    }

    /**
     * Takes only the name and descriptions; a route line has to be attached through a typed
     * setter.
     */
    public HouseRoutePlan(String name, ArrayList<HouseRoutePlanDes> planLineDeses) {
        this.name = name;
        this.planLineDeses = planLineDeses;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<HouseRoutePlanDes> getPlanLineDeses() {
        return planLineDeses;
    }

    public void setPlanLineDeses(ArrayList<HouseRoutePlanDes> planLineDeses) {
        this.planLineDeses = planLineDeses;
    }

    public int getType() {
        return type;
    }


    public WalkingRouteLine getWalkingRouteLine() {
        return walkingRouteLine;
    }

    public TransitRouteLine getTransitRouteLine() {
        return transitRouteLine;
    }

    public DrivingRouteLine getDrivingRouteLine() {
        return drivingRouteLine;
    }
}
