/*
 * Builds the drawing options for one metro line: a polyline from the route's waypoints and one
 * marker per station. Route and station options are kept in their own lists and merged into
 * overlayOptionses, which the base OverlayManager reads through getOverlayOptions. The public
 * setters update one part and rebuild the merged list with the route first. setData builds the
 * merged list with stations first. The polyline's zIndex 0 and the markers' zIndex 10 keep
 * stations drawn above the line either way.
 */
package com.jalrarix.library.ui.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.ui.mapsearch.MarkerImageFactory;
import com.jalrarix.taofang.net.model.Station;

import java.util.ArrayList;
import java.util.List;

public class MetroOverlayManager extends OverlayManager {
    private BusLineResult busLineResult = null;
    private List<Station> stationList = null;
    private MarkerImageFactory markerImageFactory;
    /**
     * Merged list handed to the base overlay; cleared and refilled, never replaced.
     */
    private List<OverlayOptions> overlayOptionses = new ArrayList<>();
    private List<OverlayOptions> busLineOptionses = new ArrayList<>();
    private List<OverlayOptions> stationOptionses = new ArrayList<>();
    /**
     * Type 11 reads a station's X as latitude; other types swap X and Y.
     */
    private int mapType;
    private MapView mapView;

    public MetroOverlayManager(Context context, int type, BaiduMap baiduMap, MapView mapView) {
        super(baiduMap);
        markerImageFactory = new MarkerImageFactory(context);
        this.mapType = type;
        this.mapView = mapView;
    }

    /**
     * Rebuilds the merged list straight away.
     */
    public List<OverlayOptions> setStationList(List<Station> buildingAndStation) {
        return setStationList(buildingAndStation, true);
    }

    private boolean isInMap(Station station, LatLng topLeft, LatLng bottomRight) {
        if (topLeft == null || bottomRight == null) {
            return true;
        }
        if (11 == mapType) {
            if (station.getX() > topLeft.latitude
                    || station.getX() < bottomRight.latitude
                    || station.getY() > bottomRight.longitude
                    || station.getY() < topLeft.longitude) {
                return false;
            }
        } else {
            if (station.getY() > topLeft.latitude
                    || station.getY() < bottomRight.latitude
                    || station.getX() > bottomRight.longitude
                    || station.getX() < topLeft.longitude) {
                return false;
            }
        }
        return true;
    }

    private List<OverlayOptions> setStationList(List<Station> buildingAndStation, boolean reBuild) {
        // Old station options are dropped even when the new list is null.
        stationOptionses.clear();
        this.stationList = buildingAndStation;
        if (null != stationList) {
            BaiduMapUtils.getTopLeftGeoPoint(mapView);
            BaiduMapUtils.getBottomRightGeoPoint(mapView);
            for (Station station : stationList) {
                LatLng position;
                if (11 == mapType) {
                    position = new LatLng(station.getX(), station.getY());
                } else {
                    position = new LatLng(station.getY(), station.getX());
                }
                // Each marker's icon is rendered from a view built for this station and map type.
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerImageFactory.makeMetroStationView(mapType, station));
                Bundle markerInfo = new Bundle();
                // The station travels with the marker under the key "model" for click handling.
                markerInfo.putSerializable("model", station);
                // A station whose icon could not be made gets no marker.
                if (null != bitmapDescriptor) {
                    // Anchor (0.5, 0.5) centers the icon on the station.
                    OverlayOptions option = (new MarkerOptions()).position(position).zIndex(10).anchor(0.5f, 0.5f)
                            .icon(bitmapDescriptor).extraInfo(markerInfo);
                    stationOptionses.add(option);
                }
            }
        }
        // With reBuild false the caller assembles the merged list itself, as setData does.
        if (reBuild) {
            overlayOptionses.clear();
            overlayOptionses.addAll(busLineOptionses);
            overlayOptionses.addAll(stationOptionses);
        }
        return stationOptionses;
    }

    public List<OverlayOptions> setBusLineResult(BusLineResult busLineResult) {
        return setBusLineResult(busLineResult, true);
    }

    private List<OverlayOptions> setBusLineResult(BusLineResult busLineResult, boolean reBuild) {
        // The same result object returns the cached polyline options and skips the rebuild.
        if (this.busLineResult == busLineResult) {
            return busLineOptionses;
        }
        this.busLineResult = busLineResult;
        busLineOptionses.clear();
        if (null != this.busLineResult && null != this.busLineResult.getStations()) {
            List<LatLng> points = new ArrayList<>();
            // Waypoints of every step are joined in order into one continuous line.
            for (BusLineResult.BusStep step : this.busLineResult.getSteps()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
            // Without any waypoints no polyline is added.
            if (points.size() > 0)
                busLineOptionses.add(new PolylineOptions()
                        .width(16).color(Color.argb(168, 255, 0, 0)).zIndex(0).points(points));
        }

        if (reBuild) {
            overlayOptionses.clear();
            overlayOptionses.addAll(busLineOptionses);
            overlayOptionses.addAll(stationOptionses);
        }
        return busLineOptionses;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        return overlayOptionses;
    }

    /**
     * Uses the non-rebuilding setters and fills the merged list itself, stations then route.
     */
    public void setData(BusLineResult busLineResult, List<Station> stationList) {
        overlayOptionses.clear();
        overlayOptionses.addAll(setStationList(stationList, false));
        overlayOptionses.addAll(setBusLineResult(busLineResult, false));
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
