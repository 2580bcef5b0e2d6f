/*
 * Serializable row of nearby-place results of one type: the two list setters set nums to the size
 * of the list just given, setPoiHouses also marks the row as holding houses, and expand and
 * nothing are flags set independently of the lists.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class PoiResultInfo implements Serializable {
    /**
     * Leaves type null; there is no setter for it, so only the other constructor gives a row its
     * type.
     */
    public PoiResultInfo() {
    }

    /** The results for one kind of place around a house, e.g. bus stops. */
    public PoiResultInfo(String type) {
        this.type = type;
    }

    private String type;
    /**
     * A snapshot taken when a list is set: adding to that list later does not change it, e.g.
     * setPoiResults with 5 entries followed by one add still reports 5.
     */
    private int nums;
    private boolean houses;
    private List<House> poiHouses;
    private List<PoiResultInfo.PoiData> poiResults;
    private boolean expand;
    private boolean nothing;

    public String getType() {
        return type;
    }

    public int getNums() {
        return nums;
    }

    public boolean isHouses() {
        return houses;
    }

    public List<House> getPoiHouses() {
        return poiHouses;
    }

    /** The nearby houses: the row counts them and lists them as houses. */
    public void setPoiHouses(List<House> poiHouses) {
        this.poiHouses = poiHouses;
        this.houses = true;
        this.nums = poiHouses == null ? 0 : poiHouses.size();
    }

    public List<PoiResultInfo.PoiData> getPoiResults() {
        return poiResults;
    }

    public void setPoiResults(List<PoiResultInfo.PoiData> poiResults) {
        this.poiResults = poiResults;
        // Leaves houses as it was, so a row that first got setPoiHouses keeps houses true; a null
        // list gives nums 0.
        this.nums = poiResults == null ? 0 : poiResults.size();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isNothing() {
        return nothing;
    }

    public void setNothing(boolean nothing) {
        this.nothing = nothing;
    }

    public static class PoiData implements Serializable {
        private String name;
        private String line;
        private String distance;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
