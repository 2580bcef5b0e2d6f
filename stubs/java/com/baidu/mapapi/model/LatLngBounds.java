// Stand-in for the Baidu map SDK (not served here): the smallest box holding the points given to its Builder.
package com.baidu.mapapi.model;

public final class LatLngBounds {

    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public boolean contains(LatLng point) {
        return point != null
                && point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
    }

    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
    }

    public static final class Builder {
        private double north = -Double.MAX_VALUE, south = Double.MAX_VALUE;
        private double east = -Double.MAX_VALUE, west = Double.MAX_VALUE;
        private boolean empty = true;

        public Builder include(LatLng point) {
            if (point == null) return this;
            north = Math.max(north, point.latitude);
            south = Math.min(south, point.latitude);
            east = Math.max(east, point.longitude);
            west = Math.min(west, point.longitude);
            empty = false;
            return this;
        }

        public LatLngBounds build() {
            if (empty) return null;
            return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        }
    }
}
