/*
 * Shows the stops of a line event as house markers on a Baidu map, with an optional sign-up button
 * and taps that open a house's detail page. onCreate reads the host activity's intent extras:
 * several "&"-joined strings are split into parallel arrays that share one index per stop, and the
 * title, event id, deadline, map centre, enrol flag and line name and date are stored in fields.
 * onCreateView then builds the header, map, listeners and overlay manager, and initView turns the
 * arrays into House markers. The map view's pause, resume and destroy calls follow the fragment's
 * own lifecycle.
 */
package com.jalrarix.library.ui.lineevent.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.lineevent.NewLineEventSignUpActivity;
import com.jalrarix.library.ui.mapsearch.HouseOverlayManager;
import com.jalrarix.library.ui.mapsearch.MarkerState;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.House;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineEventMapFragment extends BaseFragment {
    private MapView mMapView;

    /**
     * Keys for extras read from the host activity's intent, not from fragment arguments, so the
     * fragment depends on the activity that hosts it.
     */
    public static final String ARG_PARAM1 = "ARG_PARAM1";
    public static final String ARG_PARAM10 = "ARG_PARAM10";
    public static final String ARG_PARAM11 = "ARG_PARAM11";
    public static final String ARG_PARAM12 = "ARG_PARAM12";
    public static final String ARG_PARAM13 = "ARG_PARAM13";
    public static final String ARG_PARAM14 = "ARG_PARAM14";
    public static final String ARG_PARAM2 = "ARG_PARAM2";
    public static final String ARG_PARAM3 = "ARG_PARAM3";
    public static final String ARG_PARAM4 = "ARG_PARAM4";
    public static final String ARG_PARAM6 = "ARG_PARAM6";
    public static final String ARG_PARAM7 = "ARG_PARAM7";
    public static final String ARG_PARAM8 = "ARG_PARAM8";
    public static final String ARG_PARAM9 = "ARG_PARAM9";

    private String title;
    private long e_endTime;
    private double c_lat;
    private double c_lnt;
    private String[] overLocate;
    private String[] houseName;
    private String[] housePrice;
    private String[] hIds;
    private String[] hTypes;

    // 1 表示显示报名入口
    private int canEnroll = 1;
    private String e_id;
    private String kftLineName;

    private long kftLineDate;

    private HouseOverlayManager mHouseOverlayManager;

    private List<House> houseList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which reads title, c_lat and c_lnt, so the parsing must finish
        // here first.
        if (getActivity().getIntent() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                String locationStr = bundle.getString(ARG_PARAM1);// marker的坐标
                if (!TextUtils.isEmpty(locationStr)) {
                    // A string without "&" becomes a one-element array, so one stop and many stops
                    // give the same array shape; an empty or missing string leaves the array null.
                    if (locationStr.indexOf("&") != -1) {
                        overLocate = locationStr.split("&");
                    } else {
                        if (overLocate == null) {
                            overLocate = new String[1];
                        }
                        overLocate[0] = locationStr;
                    }
                }
                String housestrName = bundle.getString(ARG_PARAM6); // 楼盘名字
                if (!TextUtils.isEmpty(housestrName)) {
                    if (housestrName.indexOf("&") != -1) {
                        houseName = housestrName.split("&");
                    } else {
                        if (houseName == null) {
                            houseName = new String[1];
                        }
                        houseName[0] = housestrName;
                    }
                }
                String houseStrPrice = bundle.getString(ARG_PARAM7); // 楼盘的价格
                if (!TextUtils.isEmpty(houseStrPrice)) {
                    if (houseStrPrice.indexOf("&") != -1) {
                        housePrice = houseStrPrice.split("&");
                    } else {
                        if (housePrice == null) {
                            housePrice = new String[1];
                        }
                        housePrice[0] = houseStrPrice;
                    }
                }

                // House ids and types are split the same way; the ids must have at least as many
                // entries as the coordinate list, because initView indexes them without a bounds
                // check.
                String hIdsStr = bundle.getString(ARG_PARAM10);
                if (!TextUtils.isEmpty(hIdsStr)) {
                    if (hIdsStr.indexOf("&") != -1) {
                        hIds = hIdsStr.split("&");
                    } else {
                        if (hIds == null) {
                            hIds = new String[1];
                        }
                        hIds[0] = hIdsStr;
                    }
                }

                String hTypesStr = bundle.getString(ARG_PARAM11);
                if (!TextUtils.isEmpty(hTypesStr)) {
                    if (hTypesStr.indexOf("&") != -1) {
                        hTypes = hTypesStr.split("&");
                    } else {
                        if (hTypes == null) {
                            hTypes = new String[1];
                        }
                        hTypes[0] = hTypesStr;
                    }
                }

                title = bundle.getString(ARG_PARAM2); // 标题
                e_id = bundle.getString(ARG_PARAM3);
                e_endTime = bundle.getLong(ARG_PARAM4);

                // getDouble returns 0.0 for a missing key, so with no centre passed the map first
                // opens on (0, 0) at zoom 13.
                c_lat = bundle.getDouble(ARG_PARAM8);// 开始的中心点
                c_lnt = bundle.getDouble(ARG_PARAM9);
                canEnroll = bundle.getInt(ARG_PARAM12);
                kftLineName = bundle.getString(ARG_PARAM13);
                // Absent date defaults to 0, and this value is passed on to the sign-up screen as
                // "line_date".
                kftLineDate = bundle.getLong(ARG_PARAM14, 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.map_simple, container,false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        HeadNavigateViewNew navigatenView = (HeadNavigateViewNew) view.findViewById(R.id.head_view);
        navigatenView.setTvTitleText(title);
        navigatenView.getBtn_left().setOnClickListener(v -> getActivity().finish());
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mMapView.getMap().setMapStatus(
                MapStatusUpdateFactory.newLatLngZoom(new LatLng(c_lat, c_lnt),
                        13));
        // Reads mHouseOverlayManager only when a marker is tapped, which happens after it is
        // assigned further down in this method.
        mMapView.getMap().setOnMarkerClickListener(
                new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxldt-lpan", null);
                        mHouseOverlayManager
                                .setMarkerState(marker, MarkerState.PRESSED);
                        // Opens a detail page only when the marker's extra bundle holds a House
                        // under "model"; other markers are just shown as pressed.
                        Bundle bundle = marker.getExtraInfo();
                        if (null == bundle) {
                            return false;
                        }
                        Object o = bundle.getSerializable("model");
                        if (o instanceof House) {
                            House model = (House) o;
                            // The detail page is chosen from the house's is_zxdf value, and its id
                            // and type go along as "h_id" and "channel".
                            Intent intent = NewHouseRefectorActivity.getActivityIntent(getActivity(), model.getIs_zxdf());
                            intent.putExtra("h_id", model.getH_id());
                            intent.putExtra("channel", model.getH_type());
                            startActivity(intent);
                        }

                        return false;
                    }
                });
        if (canEnroll == 1) {
            View kftEnrollBtn = view.findViewById(R.id.kft_sign_map);
            kftEnrollBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "xfkftxldt-ljbman", null);
                    //跳转报名
                    Intent intent = new Intent(getActivity(),
                            NewLineEventSignUpActivity.class);
                    // Passes the event id, line name, deadline and date read in onCreate to the
                    // sign-up screen.
                    intent.putExtra("e_id", e_id);
                    intent.putExtra("line_name", kftLineName);
                    intent.putExtra("line_deadline", e_endTime);
                    intent.putExtra("line_date", kftLineDate);
                    startActivity(intent);
                }
            });
        }
        // Must be created before initView, which feeds it the markers.
        mHouseOverlayManager = new HouseOverlayManager(getActivity(), 14, mMapView.getMap());
        initView();
        return view;
    }

    private void initView() {
        // Each coordinate entry must be a "lng,lat" pair, with longitude first: "116.40,39.91"
        // gives lng "116.40" and lat "39.91". An entry without a comma has no index 1 and throws.
        if (overLocate != null && overLocate.length > 0) {
            houseList = new ArrayList<>();
            int i = 0;
            for (String aOverLocate : overLocate) {
                String lat = aOverLocate.split(",")[1];
                String lng = aOverLocate.split(",")[0];
                // A stop with a blank part is skipped, but i still advances at the bottom of the
                // loop, so ids, names and prices stay matched to their coordinate position, not to
                // their place in houseList.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    House model = new House();
                    model.setH_id(hIds[i]);
                    // hTypes may be shorter than the coordinate list. Missing entries fall back to
                    // type "1", as do all entries when hTypes is null.
                    if (hTypes != null && i < hTypes.length) {
                        model.setH_type(hTypes[i]);
                    } else {
                        model.setH_type("1");
                    }
                    model.setH_lat(lat);
                    model.setH_long(lng);
                    // Marker label is name and price joined by " 丨 "; both arrays must have an
                    // entry at every index i that reaches here.
                    model.setH_name(houseName[i] + " 丨 " + housePrice[i]);
                    houseList.add(model);
                }
                i++;
            }
        }

        if (houseList != null && houseList.size() > 0) {
            mHouseOverlayManager.setData(houseList);
            mHouseOverlayManager.addToMap();
            // The 600 ms delay gives the map time to apply the start centre and zoom before the
            // visible bounds are read.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The callback may fire after the user has left; a detached or finishing
                    // activity skips the check rather than touching a torn-down map.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    LatLngBounds bounds = mMapView.getMap().getMapStatus().bound;
                    // One house outside the current view is enough to zoom to fit all markers;
                    // break stops further checks since one zoom covers every marker.
                    for (House model : houseList) {
                        if (!bounds.contains(new LatLng(model.getH_lat(), model
                                .getH_long()))) {
                            mHouseOverlayManager.zoomToSpan();
                            break;
                        }
                    }
                }
            }, 600);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the map view throws while being destroyed, the whole Baidu map manager is shut down
        // instead.
        try {
            mMapView.onDestroy();
        } catch (Exception e){
            BMapManager.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

}
