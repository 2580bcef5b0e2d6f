/*
 * Builds the up, down, left and right roads drawn around a floor plan from a RoadInfo. A side gets
 * a RoadEntity only when its item exists and its disp equals 1; otherwise that side's getter
 * returns null. Each RoadEntity takes its name from the item and uses fixed colors.
 */
package com.jalrarix.library.ui.shop.view;

import com.jalrarix.taofang.net.model.ShopDistributionDetail;

public class PlanRoadInfo implements FloorPlanView.AllRoad {

    private FloorPlanView.Road upRoad;
    private FloorPlanView.Road downRoad;
    private FloorPlanView.Road leftRoad;
    private FloorPlanView.Road rightRoad;

    private ShopDistributionDetail.RoadInfo roadInfo;

    /**
     * roadInfo must not be null. Example: up with disp 1 and left with disp 0 give a non-null
     * getUp and a null getLeft, and a missing down item gives a null getDown.
     */
    public PlanRoadInfo(ShopDistributionDetail.RoadInfo roadInfo) {
        this.roadInfo = roadInfo;

        if (roadInfo.getUp() != null && roadInfo.getUp().getDisp() == 1) {
            this.upRoad = new RoadEntity(roadInfo.getUp());
        }
        if (roadInfo.getDown() != null && roadInfo.getDown().getDisp() == 1) {
            this.downRoad = new RoadEntity(roadInfo.getDown());
        }
        if (roadInfo.getLeft() != null && roadInfo.getLeft().getDisp() == 1) {
            this.leftRoad = new RoadEntity(roadInfo.getLeft());
        }
        if (roadInfo.getRight() != null && roadInfo.getRight().getDisp() == 1) {
            this.rightRoad = new RoadEntity(roadInfo.getRight());
        }
    }

    @Override
    public FloorPlanView.Road getUp() {
        return upRoad;
    }

    @Override
    public FloorPlanView.Road getDown() {
        return downRoad;
    }

    @Override
    public FloorPlanView.Road getRight() {
        return rightRoad;
    }

    @Override
    public FloorPlanView.Road getLeft() {
        return leftRoad;
    }


    /**
     * Wraps one road item, exposing its name along with constant colors.
     */
    public static class RoadEntity implements FloorPlanView.Road {

        ShopDistributionDetail.RoadItem roadItem;

        /**
         * Colors are ARGB ints: opaque gray lines and text on an opaque white fill.
         */
        private int lineColor = 0xff9e9e9e;
        private int fillColor = 0xffffffff;
        private int textColor = 0xff9e9e9e;

        public RoadEntity(ShopDistributionDetail.RoadItem roadItem) {
            this.roadItem = roadItem;
        }

        @Override
        public String getName() {
            return roadItem.getName();
        }

        @Override
        public int getLineColor() {
            return lineColor;
        }

        @Override
        public int getFillColor() {
            return fillColor;
        }

        @Override
        public int getTextColor() {
            return textColor;
        }
    }
}
