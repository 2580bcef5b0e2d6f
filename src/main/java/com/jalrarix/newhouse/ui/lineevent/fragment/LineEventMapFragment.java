/*
 * Reads house locations, names, prices, ids and types from the host activity's intent as
 * "&"-separated strings and shows each house with a usable location as a marker on a map centered
 * on a given point. The arrays are index-aligned, so entry i of each one describes the same house.
 * onCreate fills the fields, then onCreateView sets up the map, creates the overlay manager and
 * calls initView, which needs both. Tapping a marker opens that house's detail screen. When
 * enrollment is allowed, the sign-up button opens the sign-up screen with the event id, line name,
 * deadline and line date.
 */
package com.jalrarix.newhouse.ui.lineevent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.lineevent.NewLineEventSignUpActivity;
import com.jalrarix.newhouse.ui.mapsearch.HouseOverlayManager;
import com.jalrarix.newhouse.ui.mapsearch.MarkerState;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineEventMapFragment extends BaseFragment {

    /**
     * Intent extra keys read in onCreate: 1 locations, 6 names, 7 prices, 10 house ids and 11
     * house types (all "&"-joined), plus 2 title, 3 event id, 4 end time, 8 and 9 center latitude
     * and longitude, 12 enroll flag, 13 line name and 14 line date.
     */
    public static final String ARG_PARAM1 = "ARG_PARAM1";
    public static final String ARG_PARAM2 = "ARG_PARAM2";
    public static final String ARG_PARAM3 = "ARG_PARAM3";
    public static final String ARG_PARAM4 = "ARG_PARAM4";
    public static final String ARG_PARAM6 = "ARG_PARAM6";
    public static final String ARG_PARAM7 = "ARG_PARAM7";
    public static final String ARG_PARAM8 = "ARG_PARAM8";
    public static final String ARG_PARAM9 = "ARG_PARAM9";
    public static final String ARG_PARAM10 = "ARG_PARAM10";
    public static final String ARG_PARAM11 = "ARG_PARAM11";
    public static final String ARG_PARAM12 = "ARG_PARAM12";
    public static final String ARG_PARAM13 = "ARG_PARAM13";
    public static final String ARG_PARAM14 = "ARG_PARAM14";
    private String title;
    private long e_endTime;
    private String e_id;
    /**
     * The default of 1 only survives when the intent has no extras, because getInt returns 0 for a
     * missing key. If extras exist without ARG_PARAM12, enrollment is off.
     */
    private int canEnroll = 1;
    
    private long kftLineDate;
    private String kftLineName;
    
    /**
     * Each entry is read as "longitude,latitude": part 0 becomes the house longitude and part 1
     * its latitude.
     */
    private String[] overLocate;
    private List<House> houseList;
    private String[] houseName;
    private String[] housePrice;
    private String[] hIds;
    private String[] hTypes;

    /**
     * Map center for the initial camera. getDouble yields 0.0 for either coordinate missing from
     * the extras.
     */
    private double c_lat;
    private double c_lnt;
    private HouseOverlayManager mHouseOverlayManager;
    private MapView mMapView;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything is read from the hosting activity's intent rather than from fragment
        // arguments, so the activity must be started with these extras.
        if(getActivity().getIntent() != null) {
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                String locs = extras.getString(ARG_PARAM1);
                // A value without any "&" is read as a list holding a single entry.
                if (!TextUtils.isEmpty(locs)) {
                    overLocate = locs.split("&");
                }
                String housesname = extras.getString(ARG_PARAM6);
                if (!TextUtils.isEmpty(housesname)) {
                    houseName = housesname.split("&");
                }
                String pricestr = extras.getString(ARG_PARAM7);
                if (!TextUtils.isEmpty(pricestr)) {
                    housePrice = pricestr.split("&");
                }
                String hids = extras.getString(ARG_PARAM10);
                if(!TextUtils.isEmpty(hids)){
                    hIds = hids.split("&");
                }
                String htypes = extras.getString(ARG_PARAM11);
                if(!TextUtils.isEmpty(htypes)){
                    hTypes = htypes.split("&");
                }
                title = extras.getString(ARG_PARAM2);
                e_id = extras.getString(ARG_PARAM3);
                // getLong returns 0 when the end time is absent, and that 0 is passed on to the
                // sign-up screen.
                e_endTime = extras.getLong(ARG_PARAM4);
                c_lat = extras.getDouble(ARG_PARAM8);
                c_lnt = extras.getDouble(ARG_PARAM9);
                canEnroll = extras.getInt(ARG_PARAM12);
                
                kftLineName = extras.getString(ARG_PARAM13);
                kftLineDate = extras.getLong(ARG_PARAM14, 0);
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_simple, container, false);
        HeadNavigateView head_view = (HeadNavigateView) rootView.findViewById(R.id.head_view);
        head_view.setTvTitleText(title);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mMapView = (MapView) rootView.findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        // Moves the camera to the center point at zoom 13 before any marker is added. initView may
        // zoom out later so that all houses fit.
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(c_lat, c_lnt), 13f));
        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxldt-lpan", null);
                // The tapped marker is switched to the pressed state before the detail screen is
                // opened.
                mHouseOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
                if (marker.getExtraInfo() != null) {
                    // The House is looked up under "model" in the marker's extra bundle. A marker
                    // without a House there only gets the pressed state.
                    Serializable model = marker.getExtraInfo().getSerializable("model");
                    if (model instanceof House) {
                        House tempHouse = (House) model;
                        Intent houseIntent = new Intent(getActivity(), NewHouseDetailActivity.class);
                        houseIntent.putExtra("h_id", tempHouse.getH_id());
                        houseIntent.putExtra("channel", tempHouse.getH_type());
                        startActivity(houseIntent);
                    }
                }
                return false;
            }
        });

        // The click listener is attached only when canEnroll is exactly 1. For any other value the
        // sign-up view from the layout gets no listener.
        if(canEnroll == 1) {
            rootView.findViewById(R.id.kft_sign_map).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxldt-ljbman", null);
                    Intent intent = new Intent(getActivity(), NewLineEventSignUpActivity.class);
                    intent.putExtra("e_id", e_id);
                    intent.putExtra("line_name", kftLineName);
                    intent.putExtra("line_deadline", e_endTime);
                    intent.putExtra("line_date", kftLineDate);
                    startActivity(intent);
                }
            });
        }

        // Must be created before initView, which hands it the parsed houses and adds their markers
        // to this map.
        mHouseOverlayManager = new HouseOverlayManager(getActivity(), 14, mMapView.getMap());
        initView();
        return rootView;
    }

    /**
     * Example: overLocate ",30.2" and "120.15,30.28". The first has an empty longitude part, so no
     * house is made for it, but i still advances. The second therefore uses hIds[1], houseName[1]
     * and housePrice[1], which keeps skipped entries from shifting the other arrays.
     */
    private void initView() {
        if (overLocate != null && overLocate.length > 0) {
            houseList = new ArrayList<>();
            int i = 0;
            for (String overLayLocate : overLocate) {
                String lat = overLayLocate.split(",")[1];
                String lnt = overLayLocate.split(",")[0];
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lnt)) {
                    House h = new House();
                    h.setH_id(hIds[i]);
                    // When hTypes is missing or has fewer entries than the locations, the remaining houses
                    // default to type "1".
                    if(hTypes != null && i < hTypes.length) {
                        h.setH_type(hTypes[i]);
                    } else {
                        h.setH_type("1");
                    }
                    h.setH_lat(lat);
                    h.setH_long(lnt);
                    // The marker label is the name and price joined by " 丨 ", for example "A 丨 B".
                    h.setH_name(houseName[i] + " 丨 " + housePrice[i]);
                    houseList.add(h);
                }
                i++;
            }

            // Nothing is drawn and no zoom check is scheduled when every location was skipped.
            if (houseList.size() > 0) {
                mHouseOverlayManager.setData(houseList);
                mHouseOverlayManager.addToMap();
                // The bounds check is posted 600 ms later on this handler. It then reads the map's
                // visible bounds after the camera move and the added markers.
                Handler h = new Handler();
                // Zoom out to show all houses if any of them lies outside the visible area
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed callback can arrive after the screen has closed, so it does
                        // nothing once the fragment is detached or the activity is finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            LatLngBounds mapBounds = mMapView.getMap().getMapStatus().bound;
                            for (House house : houseList) {
                                LatLng latLng = new LatLng(house.getH_lat(), house.getH_long());
                                // The first house outside the bounds triggers a single zoomToSpan
                                // and ends the check. If all houses are inside, the zoom stays at
                                // 13.
                                if (!mapBounds.contains(latLng)) {
                                    mHouseOverlayManager.zoomToSpan();
                                    return;
                                }
                            }
                        }
                    }
                }, 600);
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // If destroying the map view throws, the map SDK manager is destroyed as a fallback.
            mMapView.onDestroy();
        } catch (Exception e) {
            BMapManager.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the map view's pause and resume in step with the fragment.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }


}
