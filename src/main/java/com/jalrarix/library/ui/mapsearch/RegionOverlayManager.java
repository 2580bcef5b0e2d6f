/*
 * Builds area-level map markers from several model types (regions, districts, streets and school
 * index points). It keeps them in the list that the OverlayManager base class reads when placing
 * markers. Each setter clears that list and refills it from one source, so only the markers from
 * the most recent setter remain. Most setters store the model under "model" in the marker bundle.
 * Several setters skip entries whose coordinates are not above 0 or whose counts are zero.
 * isAddToMap asks the base class whether any overlays are currently placed.
 */
package com.jalrarix.library.ui.mapsearch;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.jalrarix.newhouse.model.District;
import com.jalrarix.newhouse.model.RegionMap;
import com.jalrarix.newhouse.model.SecondMapStreet;
import com.jalrarix.taofang.net.model.DistrictPriceList;
import com.jalrarix.taofang.net.model.EducationIndex;
import com.jalrarix.taofang.net.model.SearchResultData;

import java.util.ArrayList;
import java.util.List;

public class RegionOverlayManager extends OverlayManager {

    /**
     * Cleared and refilled in place by each setter, so the last setter called decides what is
     * shown.
     */
    private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
    private MarkerImageFactory mMarkerImageFactory;
    private int mMapType = 11;

    public RegionOverlayManager(Context context, int mapType, BaiduMap map) {
        super(map);
        mMapType = mapType;
        mMarkerImageFactory = new MarkerImageFactory(context);
    }

    /**
     * True while the region overlays are shown on the map.
     */
    public boolean isAddToMap() {
        // getOverlays comes from the base class; an empty list means no marker from this manager
        // is on the map.
        return !getOverlays().isEmpty();
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return mOverlayOptions;
    }

    /**
     * No filtering: every region becomes a marker, including any at 0,0.
     */
    public void setRegions(List<RegionMap> regions) {
        mOverlayOptions.clear();

        for (RegionMap region : regions) {
            Bundle b = new Bundle();
            b.putSerializable("model", region);
            LatLng point = new LatLng(region.getA_lat(), region.getA_lng());
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromBitmap(mMarkerImageFactory.makeRegionDrawable(mMapType,
                            region));
            OverlayOptions option = new MarkerOptions().position(point)
                    .icon(bitmap).extraInfo(b);
            mOverlayOptions.add(option);
        }
    }
    
    public void setCFJRegions(List<SearchResultData> results) {
        mOverlayOptions.clear();

        for (SearchResultData result : results) {
            Bundle b = new Bundle();
            b.putSerializable("model", result);
            // Besides the model, each bundle is tagged "level" = "region"; getY is used as
            // latitude and getX as longitude.
            b.putString("level", "region");
            LatLng point = new LatLng(result.getY(), result.getX());
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromBitmap(mMarkerImageFactory.makeCFJRegionDrawable(
                            "region", result));
            OverlayOptions option = new MarkerOptions().position(point)
                    .icon(bitmap).extraInfo(b);
            mOverlayOptions.add(option);
        }
    }
    
    public void setCFJHomeRegions(List<DistrictPriceList> results) {
        mOverlayOptions.clear();

        for (DistrictPriceList result : results) {
            // This bundle stays empty, so these markers carry no model for later lookup.
            Bundle b = new Bundle();
            LatLng point = new LatLng(result.getY(), result.getX());
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromBitmap(mMarkerImageFactory.makeCFJHomeRegionDrawable(result));
            OverlayOptions option = new MarkerOptions().position(point)
                    .icon(bitmap).extraInfo(b);
            mOverlayOptions.add(option);
        }
    }

    /**
     * 设置新房区域
     */
    public void setNewDistricts(List<District> districts) {
        // Keeps a district only if both coordinates compare above 0 and prj_num parses to a
        // positive integer. Examples: "3" is kept; "0", "" and "abc" are skipped, the parse error
        // from "abc" being caught. Double.compare also ranks NaN above 0, so NaN coordinates pass
        // this check.
        mOverlayOptions.clear();
        for (District district : districts) {
            if (Double.compare(district.getH_lat_t(), 0) == 1
                    && Double.compare(district.getH_long_t(), 0) == 1) {
                int count = 0;
                try {
                    if (TextUtils.isEmpty(district.getPrj_num())) {
                        continue;
                    } else {
                        count = Integer.parseInt(district.getPrj_num());
                        if (count <= 0) {
                            continue;
                        }
                    }
                } catch (Throwable e) {
                    continue;
                }
                Bundle b = new Bundle();
                b.putSerializable("model", district);
                // Falls back to 0,0 if building the LatLng throws; the marker is still added.
                LatLng point = new LatLng(0, 0);
                try {
                    point = new LatLng(district.getH_lat_t(),
                            district.getH_long_t());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                }
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromView(mMarkerImageFactory
                                .makeNewDistrictView(district));
                OverlayOptions option = new MarkerOptions().position(point)
                        .icon(bitmap).extraInfo(b);
                mOverlayOptions.add(option);
            }
        }
    }

    public void setSecondDistricts(List<RegionMap> districts, boolean ifManPan) {
        // Also requires a positive house count. ifManPan is passed straight to the view factory,
        // and a district whose icon comes back null gets no marker.
        mOverlayOptions.clear();
        for (RegionMap region : districts) {
            if (Double.compare(region.getA_lat(), 0) == 1
                    && Double.compare(region.getA_lng(), 0) == 1
                    && region.getA_house_count() > 0) {
                Bundle b = new Bundle();
                b.putSerializable("model", region);
                LatLng point = new LatLng(0, 0);
                try {
                    point = new LatLng(region.getA_lat(),
                            region.getA_lng());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                }
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromView(mMarkerImageFactory.makeSecondDistrictView(mMapType,
                                region, ifManPan));
                if (null != bitmap) {
                    OverlayOptions option = new MarkerOptions().position(point)
                            .icon(bitmap).extraInfo(b);
                    mOverlayOptions.add(option);
                }
            }
        }
    }

    public void setSecondStreets(List<SecondMapStreet> secondMapStreets) {
        mOverlayOptions.clear();
        for (SecondMapStreet region : secondMapStreets) {
            // Count rule by map type: 12 needs a positive sell count, 13 a positive rent count,
            // and any other type needs no count. Example: type 13 with rent count 0 is skipped;
            // type 11 with both counts 0 is kept.
            if (Double.compare(region.getLat(), 0) == 1
                    && Double.compare(region.getLng(), 0) == 1
                    && (mMapType == 12 ? region.getSellCount() > 0
                            : mMapType != 13 || region.getRentCount() > 0)) {
                Bundle b = new Bundle();
                b.putSerializable("model", region);
                LatLng point = new LatLng(0, 0);
                try {
                    point = new LatLng(region.getLat(),
                            region.getLng());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                }
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromView(mMarkerImageFactory.makeSecondStreetView(mMapType, region));
                OverlayOptions option = new MarkerOptions().position(point)
                        .icon(bitmap).extraInfo(b);
                mOverlayOptions.add(option);
            }
        }
    }
    
    public void setEducationIndex(List<EducationIndex> educationIndexs) {
        mOverlayOptions.clear();
        for (EducationIndex region : educationIndexs) {
            // getB_map_x serves as longitude and getB_map_y as latitude in the LatLng below; both
            // must be above 0.
            if (Double.compare(region.getB_map_x(), 0) == 1
                    && Double.compare(region.getB_map_y(), 0) == 1) {
                Bundle b = new Bundle();
                b.putSerializable("model", region);
                LatLng point = new LatLng(0, 0);
                try {
                    point = new LatLng(region.getB_map_y(),
                            region.getB_map_x());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                }
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromView(mMarkerImageFactory.makeEducationIndexView(region));
                OverlayOptions option = new MarkerOptions().position(point)
                        .icon(bitmap).extraInfo(b);
                mOverlayOptions.add(option);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

}
