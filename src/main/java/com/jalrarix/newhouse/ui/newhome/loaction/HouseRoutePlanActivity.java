/*
 * Lists driving, transit or walking routes between the device's stored location and a house whose
 * name and coordinates come from the launching intent, and draws a chosen route on a map. The
 * start and end nodes are built once in preparedCreate, then every search in the radio group, the
 * swap button and initData sends them to one shared RoutePlanSearch. Results come back to
 * mRoutePlanResultListener, which turns each route line into a HouseRoutePlan with per-step
 * descriptions and refills the plan list. Tapping a plan fills the step list, shows the map panel
 * and draws that line's overlay. The back button and back key close this panel before they close
 * the screen.
 */
package com.jalrarix.newhouse.ui.newhome.loaction;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseRoutePlan;
import com.jalrarix.newhouse.model.HouseRoutePlanDes;
import com.jalrarix.newhouse.task.LocationTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.ui.newhome.adapter.HouseRoutePlanAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.HouseRoutePlanDesAdapter;

import java.util.ArrayList;

/**
 * The views, overlays, search object and adapters are fields because the listeners built in
 * initView and the search callbacks all reach them after setup has returned.
 */
public class HouseRoutePlanActivity extends BaseCommonActivity {
    private HeadNavigateView head_view;
    private MapView mapView;
    private WalkingRouteOverlay mWalkingRouteOverlay;
    private DrivingRouteOverlay mDrivingRouteOverlay;
    private TransitRouteOverlay mTransitRouteOverlay;
    private View map_des_layout;
    /**
     * True while map_des_layout is shown; the back button and onBackPressed use it to decide
     * between hiding the panel and finishing.
     */
    private boolean mapViewVisible;
    private ListView listView;
    private ListView planDesListView;
    private HouseRoutePlanAdapter adapter;
    private HouseRoutePlanDesAdapter desAdapter;
    private ArrayList<HouseRoutePlan> routePlans;
    private TextView location_addr;
    private TextView start_point;
    private TextView end_point;
    /**
     * Created at the end of initView, so any search must run after initView has completed;
     * destroyed in onDestroy.
     */
    private RoutePlanSearch mSearch = null;
    /**
     * Both nodes stay null when the application had no location in preparedCreate, and every
     * search path checks for null before it searches.
     */
    private PlanNode stNode = null;
    private PlanNode enNode = null;
    private Location mLocation;
    private View loadingLayout;
    private View nearby_refresh_layout;
    private RadioGroup bt_route_list_group;
    private RadioButton bt_transit;
    private ImageView btn_start_end_switch;
    /**
     * Tracks whether the nodes are swapped, so the house is the start and the device the end; each
     * tap of the swap button flips it.
     */
    boolean start_end_reverse;

    /**
     * These values are compared with routeType and with HouseRoutePlan.getType() when a plan's
     * overlay is drawn.
     */
    private static final int ROUTE_TYPE_CAR = 1;
    private static final int ROUTE_TYPE_TRANSIT = 2;
    private static final int ROUTE_TYPE_WALK = 3;
    /**
     * Stays 0 until the first search sets it, so a swap tap before that matches no case and only
     * swaps nodes and labels.
     */
    private int routeType;

    private String name;
    private double curHouse_lat;
    private double curHouse_lng;
    private LatLng curHousePoint;
    private LatLng mylocationPoint;

    /**
     * Reads the intent extras and builds the default direction, from device to house, before any
     * view exists.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.house_route_plan_list);
        mApplication = (NewHouseApplication) getApplication();
        name = getIntent().getStringExtra("name");
        // Missing coordinate extras default to 0.0, so curHousePoint is never null even when the
        // intent carries no house position.
        curHouse_lat = getIntent().getDoubleExtra("curHouse_lat", 0.0);
        curHouse_lng = getIntent().getDoubleExtra("curHouse_lng", 0.0);
        curHousePoint = new LatLng(curHouse_lat, curHouse_lng);
        // Without a stored location neither node is built, which disables the radio listener, the
        // swap button and toSearchTransit.
        if (mApplication.getLocation() != null) {
            mylocationPoint = new LatLng(mApplication.getLocation().getLatitude(), mApplication.getLocation().getLongitude());
            stNode = PlanNode.withLocation(mylocationPoint);
            enNode = PlanNode.withLocation(curHousePoint);
        }
    }

    /**
     * Finds the views, builds one overlay of each kind on the same map, wires the back, swap,
     * radio, list and refresh listeners, and finally creates the search object with its result
     * listener.
     */
    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's left button mirrors onBackPressed: with the map panel open it only
                // hides the panel.
                if (mapViewVisible) {
                    map_des_layout.setVisibility(View.GONE);
                    mapViewVisible = false;
                } else {
                    HouseRoutePlanActivity.this.finish();
                }
            }
        });
        nearby_refresh_layout = findViewById(R.id.nearby_refresh_layout);
        loadingLayout = findViewById(R.id.loadingLayout);
        location_addr = (TextView) findViewById(R.id.location_addr);
        mapView = (MapView) findViewById(R.id.mapview);
        mWalkingRouteOverlay = new WalkingRouteOverlay(mapView.getMap());
        mDrivingRouteOverlay = new DrivingRouteOverlay(mapView.getMap());
        mTransitRouteOverlay = new TransitRouteOverlay(mapView.getMap());
        map_des_layout = findViewById(R.id.map_des_layout);
        start_point = (TextView) findViewById(R.id.start_point);
        end_point = (TextView) findViewById(R.id.end_point);
        end_point.setText(name);

        btn_start_end_switch = (ImageView) findViewById(R.id.btn_start_end_switch);
        btn_start_end_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mylocationPoint is null whenever no location was stored at start, so swapping is
                // a no-op in that case.
                if (curHousePoint == null || mylocationPoint == null) {
                    return;
                }
                // Rebuilds both nodes rather than exchanging the existing ones; labels and colours
                // follow the same direction.
                start_end_reverse = !start_end_reverse;
                if (start_end_reverse) {
                    stNode = PlanNode.withLocation(curHousePoint);
                    enNode = PlanNode.withLocation(mylocationPoint);
                    start_point.setText(name);
                    end_point.setText(getResources().getString(R.string.text_my_location));
                    start_point.setTextColor(getResources().getColor(R.color.destinationstr));
                    end_point.setTextColor(getResources().getColor(R.color.mylocationstr));
                } else {
                    stNode = PlanNode.withLocation(mylocationPoint);
                    enNode = PlanNode.withLocation(curHousePoint);
                    start_point.setText(getResources().getString(R.string.text_my_location));
                    end_point.setText(name);
                    start_point.setTextColor(getResources().getColor(R.color.mylocationstr));
                    end_point.setTextColor(getResources().getColor(R.color.destinationstr));
                }
                // Repeats the current search type with the new direction, clearing the old plans
                // first so stale results in the other direction are not shown while the new search
                // runs, and closes the map panel since its route no longer matches.
                switch (routeType) {
                    case ROUTE_TYPE_CAR:
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        mSearch.drivingSearch((new DrivingRoutePlanOption())
                                .from(stNode)
                                .to(enNode));
                        mapViewVisible = false;
                        map_des_layout.setVisibility(View.GONE);
                        break;
                    case ROUTE_TYPE_TRANSIT:
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        mSearch.transitSearch((new TransitRoutePlanOption())
                                .from(stNode)
                                .to(enNode)
                                .city(mApplication.getCityName()));
                        mapViewVisible = false;
                        map_des_layout.setVisibility(View.GONE);
                        break;
                    case ROUTE_TYPE_WALK:
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        mSearch.walkingSearch((new WalkingRoutePlanOption())
                                .from(stNode)
                                .to(enNode));
                        mapViewVisible = false;
                        map_des_layout.setVisibility(View.GONE);
                        break;
                }
            }
        });


        bt_route_list_group = (RadioGroup) findViewById(R.id.bt_route_list_group);
        bt_transit = (RadioButton) findViewById(R.id.bt_transit);
        bt_route_list_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Before the nodes exist the check is ignored entirely, so routeType also stays
                // unchanged.
                if (stNode == null || enNode == null) {
                    return;
                }
                // Only the transit branch uses the city, because only transit searches are scoped
                // to one city.
                String city = mApplication.getCityName();
                if (checkedId == R.id.bt_car) {
                    routeType = ROUTE_TYPE_CAR;
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    mSearch.drivingSearch(new DrivingRoutePlanOption()
                            .from(stNode)
                            .to(enNode));
                    if (mapViewVisible) {
                        map_des_layout.setVisibility(View.GONE);
                        mapViewVisible = false;
                    }
                } else if (checkedId == R.id.bt_transit) {
                    // toSearchTransit sets routeType and clears the list itself, unlike the car
                    // and walk branches, which do it inline.
                    toSearchTransit(city);
                    if (mapViewVisible) {
                        map_des_layout.setVisibility(View.GONE);
                        mapViewVisible = false;
                    }
                } else if (checkedId == R.id.bt_walk) {
                    routeType = ROUTE_TYPE_WALK;
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    mSearch.walkingSearch((new WalkingRoutePlanOption())
                            .from(stNode)
                            .to(enNode));
                    if (mapViewVisible) {
                        map_des_layout.setVisibility(View.GONE);
                        mapViewVisible = false;
                    }
                }
            }
        });

        listView = (ListView) findViewById(R.id.list);
        planDesListView = (ListView) findViewById(R.id.list_type_route_des);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HouseRoutePlan houseRoutePlan = (HouseRoutePlan) adapter.getItem(position);
                ArrayList<HouseRoutePlanDes> desList = houseRoutePlan.getPlanLineDeses();
                // Rejects plans whose step list is missing or has fewer than 2 or more than 1000
                // entries; a walking plan with one step, for example, shows the toast and leaves
                // the map panel closed.
                if (desList == null ||
                        (desList != null && (desList.size() < 2 || desList.size() > 1000))) {
                    Toast.makeText(HouseRoutePlanActivity.this, "路径规划失败，请检查选择的起始点间距离是否合适（路径节点数范围2-1000）！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The step list is replaced, not appended, and scrolled back to the first step for
                // each newly chosen plan.
                desAdapter.clear();
                desAdapter.addAll(houseRoutePlan.getPlanLineDeses());
                desAdapter.notifyDataSetChanged();
                planDesListView.setSelection(0);

                mapView.setVisibility(View.VISIBLE);
                map_des_layout.setVisibility(View.VISIBLE);
                mapViewVisible = true;
                // draw the selected route line on the MapView
                switch (houseRoutePlan.getType()) {
                    // Each case loads the chosen line into its overlay, removes the other two
                    // overlays so only one route kind is drawn, and centres the map at zoom 13 on
                    // the line's starting node.
                    case ROUTE_TYPE_CAR:
                        mDrivingRouteOverlay.setData(houseRoutePlan.getDrivingRouteLine());
                        mDrivingRouteOverlay.addToMap();
                        mWalkingRouteOverlay.removeFromMap();
                        mTransitRouteOverlay.removeFromMap();
                        mapView.getMap().setMapStatus(
                                MapStatusUpdateFactory.newLatLngZoom(houseRoutePlan.getDrivingRouteLine().getStarting().getLocation(), 13.0f));
                        break;
                    case ROUTE_TYPE_TRANSIT:
                        mTransitRouteOverlay.setData(houseRoutePlan.getTransitRouteLine());
                        mTransitRouteOverlay.addToMap();
                        mWalkingRouteOverlay.removeFromMap();
                        mDrivingRouteOverlay.removeFromMap();
                        mapView.getMap().setMapStatus(
                                MapStatusUpdateFactory.newLatLngZoom(houseRoutePlan.getTransitRouteLine().getStarting().getLocation(), 13.0f));
                        break;
                    case ROUTE_TYPE_WALK:
                        mWalkingRouteOverlay.setData(houseRoutePlan.getWalkingRouteLine());
                        mWalkingRouteOverlay.addToMap();
                        mDrivingRouteOverlay.removeFromMap();
                        mTransitRouteOverlay.removeFromMap();
                        mapView.getMap().setMapStatus(
                                MapStatusUpdateFactory.newLatLngZoom(houseRoutePlan.getWalkingRouteLine().getStarting().getLocation(), 13.0f));
                        break;
                }
            }
        });
        // The list listener above reads adapter only on tap, so creating the adapter after
        // registering the listener still works.
        adapter = new HouseRoutePlanAdapter(this);
        listView.setAdapter(adapter);

        desAdapter = new HouseRoutePlanDesAdapter(this);
        planDesListView.setAdapter(desAdapter);
        nearby_refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With location services off the user is sent to the location settings instead of
                // starting a new lookup.
                if (!DeviceUtil.isOpenLoaction(HouseRoutePlanActivity.this)) {
                    AppMethods.showLocationSets(HouseRoutePlanActivity.this);
                } else {
                    relocation();
                }
            }
        });
        // The listener is registered before any search can start, since the first search comes
        // from initData or a user action.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(mRoutePlanResultListener);
    }

    /**
     * Needs the views, adapters and mSearch created in initView; it selects the transit button and
     * starts the first transit search.
     */
    @Override
    protected void initData() {
        bt_transit.setChecked(true);
        String city = mApplication.getCityName();
        toSearchTransit(city);
    }

    /**
     * Starts a LocationTask that shows loadingLayout while running; it updates mLocation and the
     * address text only, so the route nodes keep the points set in preparedCreate.
     */
    private void relocation() {
        View loadView = loadingLayout;
        // LocationTask.isdoing guards against starting a second lookup while one is already
        // running; the tap is then ignored.
        if (!LocationTask.isdoing) {
            LocationTask location = new LocationTask(this, loadView);
            location.setTag(11);
            location.execute();
            location.setLocationListener(new LocationTask.LocationListener() {
                @Override
                public void onFinish(Location location, boolean samecity) {
                    nearby_refresh_layout.setVisibility(View.VISIBLE);
                    mLocation = location;
                    // Falls back to a failure message when the location, its extras bundle or the
                    // address entry in it is missing.
                    if (mLocation != null && mLocation.getExtras() != null
                            && mLocation.getExtras().get("addr") != null) {
                        TextUtil.setNullText(mLocation.getExtras().get("addr").toString(), location_addr);
                    } else {
                        location_addr.setText(R.string.text_changecity_location_failure);
                    }
                }
            });
        }
    }

    /**
     * Same rule as the header's left button: an open map panel is closed first, and only a second
     * back press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mapViewVisible) {
            map_des_layout.setVisibility(View.GONE);
            mapViewVisible = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the three route kinds this screen requests; mass transit, indoor and biking
     * callbacks are left empty because no such search is started.
     */
    private OnGetRoutePlanResultListener mRoutePlanResultListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // A null result or any error code other than NO_ERROR shows a not-found toast and
            // keeps the list as it is.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(HouseRoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            CorePreferences.DEBUG("Walking route plans: " + result.getRouteLines().size());
            // A fresh list is built per result, so plans from earlier searches never mix with the
            // new ones.
            routePlans = new ArrayList<>();
            int i = 1;
            for (WalkingRouteLine line : result.getRouteLines()) {
                ArrayList<HouseRoutePlanDes> deslist = new ArrayList<>();
                for (WalkingRouteLine.WalkingStep step : line.getAllStep()) {
                    deslist.add(new HouseRoutePlanDes(step.getInstructions(), 2));
                }
                // Plans are labelled with a 1-based counter, so the second route line gets the
                // suffix 2; the i++ happens after building the label.
                HouseRoutePlan plan = new HouseRoutePlan("步行方案" + i++, deslist);
                plan.setWalkingRoute(line);
                routePlans.add(plan);
            }
            adapter.clear();
            adapter.addAll(routePlans);
            adapter.notifyDataSetChanged();

        }

        // Transit plans are titled by their vehicle names joined with an arrow separator instead
        // of a numbered label.
        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(HouseRoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            CorePreferences.DEBUG("Transit route plans: " + result.getRouteLines().size());
            routePlans = new ArrayList<>();
            for (TransitRouteLine line : result.getRouteLines()) {
                StringBuilder sb = new StringBuilder();
                ArrayList<HouseRoutePlanDes> stepDeses = new ArrayList<>();
                for (TransitRouteLine.TransitStep step : line.getAllStep()) {
                    // Walking steps are tagged 2 and bus or subway steps 3, matching the walking
                    // tag used in onGetWalkingRouteResult; steps of other types add neither a
                    // description nor a title.
                    switch (step.getStepType()) {
                        case WAKLING:
                            stepDeses.add(new HouseRoutePlanDes(step.getInstructions(), 2));
                            break;
                        case BUSLINE:
                        case SUBWAY:
                            VehicleInfo vehicleInfo = step.getVehicleInfo();
                            // Only vehicle steps add to the title, so a route made only of walking
                            // steps gets an empty title.
                            sb.append(vehicleInfo.getTitle()).append(" -> ");
                            stepDeses.add(new HouseRoutePlanDes(step.getInstructions(), 3));
                            break;
                    }
                }
                // Trims the last three characters of the trailing separator, and only when at
                // least one vehicle title was appended, so an empty builder is never cut.
                if (sb.length() > 0)
                    sb.delete(sb.length() - 3, sb.length());
                HouseRoutePlan plan = new HouseRoutePlan(sb.toString(), stepDeses);
                plan.setTransitRoute(line);
                routePlans.add(plan);
            }
            adapter.clear();
            adapter.addAll(routePlans);
            adapter.notifyDataSetChanged();

        }

        // Builds driving plans the same way as walking ones, with a numbered label per route line.
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(HouseRoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            CorePreferences.DEBUG("Driving route plans: " + result.getRouteLines().size());
            routePlans = new ArrayList<>();
            int i = 1;
            for (DrivingRouteLine line : result.getRouteLines()) {
                ArrayList<HouseRoutePlanDes> deslist = new ArrayList<>();
                for (DrivingRouteLine.DrivingStep step : line.getAllStep()) {
                    // Driving steps are tagged 1, distinct from the walking tag 2 and vehicle tag
                    // 3 used by the other callbacks.
                    deslist.add(new HouseRoutePlanDes(step.getInstructions(), 1));
                }
                HouseRoutePlan plan = new HouseRoutePlan("驾车方案" + i++, deslist);
                plan.setDrivingRoute(line);
                routePlans.add(plan);
            }
            adapter.clear();
            adapter.addAll(routePlans);
            adapter.notifyDataSetChanged();
        }

        // No mass transit search is issued here, so this callback does nothing.
        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * Marks transit as the current type and clears the list even when the nodes are missing, so
     * the screen shows an empty list rather than old plans when no search can start.
     */
    private void toSearchTransit(String city) {
        routeType = ROUTE_TYPE_TRANSIT;
        adapter.clear();
        adapter.notifyDataSetChanged();
        // Null nodes mean no location was stored at start; the method then returns without
        // searching.
        if (stNode == null || enNode == null) {
            return;
        }
        mSearch.transitSearch(new TransitRoutePlanOption()
                .from(stNode)
                .to(enNode)
                .city(city));
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * The search object is released before the activity's own teardown, and the map view is torn
     * down last, after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        mSearch.destroy();
        super.onDestroy();
        mapView.onDestroy();
    }
}
