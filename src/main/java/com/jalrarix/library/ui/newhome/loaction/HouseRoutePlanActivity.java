/*
 * Plans driving, transit and walking routes between the application's last known position and a
 * house whose name and coordinates arrive in the launching Intent, using the Baidu map SDK. Radio
 * buttons and a swap button set the start and end nodes, clear the plan list and start a route
 * search. One shared listener turns each result into HouseRoutePlan rows for the main list.
 * Tapping a row fills the step list and draws that route on the map panel, and back navigation
 * closes this panel before leaving. initData expects initView to have already created the adapters
 * and the RoutePlanSearch.
 */
package com.jalrarix.library.ui.newhome.loaction;

import android.Manifest;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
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
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.ui.newhome.adapter.HouseRoutePlanAdapter;
import com.jalrarix.library.ui.newhome.adapter.HouseRoutePlanDesAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.HouseRoutePlan;
import com.jalrarix.newhouse.model.HouseRoutePlanDes;

import java.util.ArrayList;

public class HouseRoutePlanActivity extends BaseCommonActivity {
    private View nearby_refresh_layout;
    private View loadingLayout;
    private TextView location_addr;
    private HeadNavigateViewNew head_view;
    private ListView listView;
    private HouseRoutePlanAdapter adapter;

    private RoutePlanSearch mSearch = null;
    /**
     * Route kind of the last search started from the radio group or toSearchTransit. The swap
     * button repeats a search of this kind, and starts none while it is still 0.
     */
    private int routeType;
    private static final int ROUTE_TYPE_CAR = 1;
    private static final int ROUTE_TYPE_TRANSIT = 2;
    private static final int ROUTE_TYPE_WALK = 3;
    /**
     * Start and end of every search. Both stay null when the application had no location at
     * creation; the radio listener then returns early and toSearchTransit only clears the list.
     */
    private PlanNode stNode = null;
    private PlanNode enNode = null;
    private String name;

    private View map_des_layout;
    private MapView mapView;
    private WalkingRouteOverlay mWalkingRouteOverlay;
    private DrivingRouteOverlay mDrivingRouteOverlay;
    private TransitRouteOverlay mTransitRouteOverlay;

    private ArrayList<HouseRoutePlan> routePlans;
    /**
     * True while map_des_layout is shown. Back navigation and new searches check it so they can
     * hide the panel first.
     */
    private boolean mapViewVisible;
    private TextView start_point;
    private TextView end_point;
    private ImageView btn_start_end_switch;
    private LatLng mylocationPoint;
    private LatLng curHousePoint;
    private double curHouse_lat;
    private double curHouse_lng;
    private Location mLocation;
    private ListView planDesListView;
    private HouseRoutePlanDesAdapter desAdapter;
    /**
     * True when start and end are swapped, so the house is the start and the device position is
     * the end.
     */
    boolean start_end_reverse;
    private RadioGroup bt_route_list_group;
    private RadioButton bt_transit;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.house_route_plan_list);

        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        name = getIntent().getStringExtra("name");

        // Missing extras default to 0.0, so curHousePoint is never null after this line.
        curHouse_lat = getIntent().getDoubleExtra("curHouse_lat", 0.0d);
        curHouse_lng = getIntent().getDoubleExtra("curHouse_lng", 0.0d);
        curHousePoint = new LatLng(curHouse_lat, curHouse_lng);

        // Nodes are built only when a location is already known. Otherwise mylocationPoint also
        // stays null, so neither the swap button nor the radio group can start a search for the
        // life of the activity.
        if (HouseTinkerApplicationLike.getInstance().getLocation() != null) {
            mylocationPoint = new LatLng(HouseTinkerApplicationLike.getInstance().getLocation().getLatitude(), HouseTinkerApplicationLike.getInstance().getLocation().getLongitude());
            stNode = PlanNode.withLocation(mylocationPoint);
            enNode = PlanNode.withLocation(curHousePoint);
        }
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        // Works like onBackPressed: the first tap closes an open map panel, and a tap with no
        // panel open finishes the activity.
        head_view.getBtn_left().setOnClickListener(v -> {
            if (mapViewVisible) {
                map_des_layout.setVisibility(View.GONE);
                mapViewVisible = false;
            } else {
                finish();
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

        start_point = findViewById(R.id.start_point);
        end_point = findViewById(R.id.end_point);
        end_point.setText(name);
        btn_start_end_switch = findViewById(R.id.btn_start_end_switch);
        // Flips start_end_reverse and rebuilds both nodes, label texts and colours to match. It
        // then clears the list, repeats the last kind of search in the new direction and hides the
        // map panel, whose overlay still shows the old direction.
        btn_start_end_switch.setOnClickListener(v -> {
            if (null == curHousePoint || null == mylocationPoint)
                return;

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

            switch (routeType) {
                case ROUTE_TYPE_CAR:
                    adapter.clear();
                    adapter.notifyDataSetChanged();

                    mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));

                    mapViewVisible = false;
                    map_des_layout.setVisibility(View.GONE);
                    break;
                case ROUTE_TYPE_TRANSIT:
                    adapter.clear();
                    adapter.notifyDataSetChanged();

                    // A transit search needs a city, so the application's current city name is
                    // passed, the same as in toSearchTransit.
                    mSearch.transitSearch((new TransitRoutePlanOption()).from(stNode).to(enNode).city(HouseTinkerApplicationLike.getInstance().getCityName()));

                    mapViewVisible = false;
                    map_des_layout.setVisibility(View.GONE);
                    break;
                case ROUTE_TYPE_WALK:
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));

                    mapViewVisible = false;
                    map_des_layout.setVisibility(View.GONE);
                    break;
            }
        });
        bt_route_list_group = findViewById(R.id.bt_route_list_group);
        bt_transit = findViewById(R.id.bt_transit);
        // Each change of checked button clears the list and starts a search of the chosen kind.
        // Results arrive later in mRoutePlanResultListener, which refills the adapter.
        bt_route_list_group.setOnCheckedChangeListener((group, checkedId) -> {


            if (null == stNode || null == enNode) {
                return;
            }

            String cuttentCity = HouseTinkerApplicationLike.getInstance().getCityName();
            if (checkedId == R.id.bt_car) {

                // 1 here and 3 below equal ROUTE_TYPE_CAR and ROUTE_TYPE_WALK. This keeps
                // routeType in step with the swap button's switch.
                routeType = 1;

                adapter.clear();
                adapter.notifyDataSetChanged();

                mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));

                if (mapViewVisible) {
                    map_des_layout.setVisibility(View.GONE);
                    mapViewVisible = false;
                }

            } else if (checkedId == R.id.bt_transit) {
                // toSearchTransit sets routeType and clears the list by itself.
                toSearchTransit(cuttentCity);

                if (mapViewVisible) {
                    map_des_layout.setVisibility(View.GONE);
                    mapViewVisible = false;
                }
            } else if (checkedId == R.id.bt_walk) {
                routeType = 3;

                adapter.clear();
                adapter.notifyDataSetChanged();

                mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));

                if (mapViewVisible) {
                    map_des_layout.setVisibility(View.GONE);
                    mapViewVisible = false;
                }
            }
        });


        listView = (ListView) findViewById(R.id.list);
        planDesListView = findViewById(R.id.list_type_route_des);
        // Shows the tapped plan: its step texts go into the description list, scrolled to the top,
        // and its route line is drawn on the map.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            HouseRoutePlan plan = adapter.getItem(position);
            ArrayList<HouseRoutePlanDes> planLineDeses = plan.getPlanLineDeses();

            // A plan stops here with a toast when its step list is null, has fewer than 2 entries
            // or has more than 1000. For example, a one-step walk is rejected and the map panel
            // stays as it was.
            if (planLineDeses == null || planLineDeses.size() < 2 || planLineDeses.size() > 1000) {
                Toast.makeText(HouseRoutePlanActivity.this, "路径规划失败，请检查选择的起始点间距离是否合适（路径节点数范围2-1000）！", Toast.LENGTH_SHORT).show();
                return;
            }

            desAdapter.clear();
            desAdapter.addAll(plan.getPlanLineDeses());
            desAdapter.notifyDataSetChanged();
            planDesListView.setSelection(0);

            mapView.setVisibility(View.VISIBLE);
            map_des_layout.setVisibility(View.VISIBLE);
            mapViewVisible = true;
            // plan.getType() picks which route line getter holds the data. The other two overlays
            // are removed so only one route shows, and the camera centres at zoom 13 on that
            // line's starting node.
            switch (plan.getType()) {
                case ROUTE_TYPE_CAR:
                    //Car Route
                    mDrivingRouteOverlay.setData(plan.getDrivingRouteLine());
                    mDrivingRouteOverlay.addToMap();

                    mWalkingRouteOverlay.removeFromMap();
                    mTransitRouteOverlay.removeFromMap();

                    mapView.getMap().setMapStatus(MapStatusUpdateFactory
                            .newLatLngZoom(plan.getDrivingRouteLine().getStarting().getLocation(), 13.0f));

                    break;
                case ROUTE_TYPE_TRANSIT:
                    //Transit Route
                    mTransitRouteOverlay.setData(plan.getTransitRouteLine());
                    mTransitRouteOverlay.addToMap();

                    mWalkingRouteOverlay.removeFromMap();
                    mDrivingRouteOverlay.removeFromMap();

                    mapView.getMap().setMapStatus(MapStatusUpdateFactory
                            .newLatLngZoom(plan.getTransitRouteLine().getStarting().getLocation(), 13.0f));

                    break;
                case ROUTE_TYPE_WALK:
                    //WalkingRoute
                    mWalkingRouteOverlay.setData(plan.getWalkingRouteLine());
                    mWalkingRouteOverlay.addToMap();

                    mDrivingRouteOverlay.removeFromMap();
                    mTransitRouteOverlay.removeFromMap();

                    mapView.getMap().setMapStatus(MapStatusUpdateFactory
                            .newLatLngZoom(plan.getWalkingRouteLine().getStarting().getLocation(), 13.0f));

                    break;
            }

        });
        // The listeners above read adapter and mSearch only when they run, after later user
        // events, so creating these objects here is early enough. initData relies on all three
        // existing.
        adapter = new HouseRoutePlanAdapter(this);
        listView.setAdapter(adapter);
        desAdapter = new HouseRoutePlanDesAdapter(this);
        planDesListView.setAdapter(desAdapter);

        // Tapping the location bar asks for fine location permission, and locates again only when
        // permission is granted.
        nearby_refresh_layout.setOnClickListener(v -> {
            PermissionUtils.getPermissions(HouseRoutePlanActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.GetPermissionsListener() {
                @Override
                public void getPermissions(boolean success) {
                    if (success) {
                        relocation();
                    }
                }
            });
        });

        // One RoutePlanSearch serves every search kind, and all its results go to the shared
        // callback object below.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(mRoutePlanResultListener);
    }

    @Override
    protected void initData() {

        // setChecked only notifies the group listener when the checked state changes, so the
        // direct call below runs a transit search in every case.
        bt_transit.setChecked(true);
        toSearchTransit(HouseTinkerApplicationLike.getInstance().getCityName());
    }

    final void relocation() {
        // While a LocationTask is running, isdoing makes a tap here do nothing.
        if (!LocationTask.isdoing) {
            LocationTask location;
            location = new LocationTask(HouseRoutePlanActivity.this, loadingLayout);
            location.setTag(11);
            location.execute();
            location.setLocationListener((mLocation, isLocationChanged) -> {
                // Only the address label and mLocation change here. stNode and enNode keep the
                // position read in preparedCreate.
                nearby_refresh_layout.setVisibility(View.VISIBLE);
                HouseRoutePlanActivity.this.mLocation = mLocation;

                // The address comes from the "addr" key of the location's extras. A null location,
                // null extras or a missing key all show the failure text instead.
                Object addr = (HouseRoutePlanActivity.this.mLocation == null
                        || HouseRoutePlanActivity.this.mLocation.getExtras() == null)
                        ? null : HouseRoutePlanActivity.this.mLocation.getExtras().get("addr");
                if ((HouseRoutePlanActivity.this.mLocation == null)
                        || (HouseRoutePlanActivity.this.mLocation.getExtras() == null)
                        || (addr == null)) {
                    location_addr.setText(R.string.text_changecity_location_failure);
                } else {
                    TextUtil.setNullText(addr.toString(), location_addr);
                }

            });

        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes the map panel and leaves the plan list showing; only a back press with
        // no panel open leaves the activity.
        if (mapViewVisible) {
            map_des_layout.setVisibility(View.GONE);
            mapViewVisible = false;
        } else {
            super.onBackPressed();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mapView follows the activity lifecycle: it is resumed, paused and destroyed along with
        // the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mSearch.destroy();
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Each handled result kind shows a toast and returns on a null or failed result. Otherwise it
     * replaces routePlans with one HouseRoutePlan per returned route line and swaps the adapter
     * contents for that list.
     */
    private OnGetRoutePlanResultListener mRoutePlanResultListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(HouseRoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }

            CorePreferences.DEBUG("Walking route plans: " + result.getRouteLines().size());

            routePlans = new ArrayList<>();

            // Titles are numbered from 1. index++ uses the current value and then increments, so
            // three lines get suffixes 1, 2 and 3.
            int index = 1;
            for (WalkingRouteLine line : result.getRouteLines()) {

                ArrayList<HouseRoutePlanDes> planDesStrings = new ArrayList<>();
                for (final WalkingRouteLine.WalkingStep step : line.getAllStep()) {
                    // Each walking step adds its instruction text as one description row.
                    planDesStrings.add(new HouseRoutePlanDes(step.getInstructions(), ROUTE_TYPE_TRANSIT));
                }

                HouseRoutePlan plan = new HouseRoutePlan("步行方案" + index++, planDesStrings);
                plan.setWalkingRoute(line);
                routePlans.add(plan);
            }

            adapter.clear();
            adapter.addAll(routePlans);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(HouseRoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }

            CorePreferences.DEBUG("Transit route plans: " + result.getRouteLines().size());

            routePlans = new ArrayList<>();

            // Transit titles are built from the vehicle names of bus and subway steps rather than
            // from a numbered label.
            for (TransitRouteLine line : result.getRouteLines()) {

                // Collects vehicle titles, each followed by " -> ". For example, a bus step titled
                // X and then a subway step titled Y give "X -> Y -> " before the trim below.
                StringBuilder title = new StringBuilder();

                ArrayList<HouseRoutePlanDes> planDesStrings = new ArrayList<>();

                for (final TransitRouteLine.TransitStep step : line.getAllStep()) {
                    // Walking steps add only their instructions. Bus and subway steps also append
                    // their vehicle title to the heading, and other step types add nothing.
                    switch (step.getStepType()) {
                        case WAKLING:
                            planDesStrings.add(new HouseRoutePlanDes(step.getInstructions(), ROUTE_TYPE_TRANSIT));
                            break;
                        case SUBWAY:
                        case BUSLINE:
                            title.append(step.getVehicleInfo().getTitle()).append(" -> ");

                            planDesStrings.add(new HouseRoutePlanDes(step.getInstructions(), ROUTE_TYPE_WALK));
                            break;
                    }
                }

                // drop the trailing " -> "
                if (title.length() > 0)
                    title.delete(title.length() - 3, title.length());

                HouseRoutePlan plan = new HouseRoutePlan(title.toString(), planDesStrings);
                plan.setTransitRoute(line);
                routePlans.add(plan);
            }

            adapter.clear();
            adapter.addAll(routePlans);
            adapter.notifyDataSetChanged();

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(HouseRoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }

            CorePreferences.DEBUG("Driving route plans: " + result.getRouteLines().size());

            routePlans = new ArrayList<>();

            // Numbered the same way as the walking plans, so the first driving line gets suffix 1.
            int index = 1;
            for (DrivingRouteLine line : result.getRouteLines()) {

                ArrayList<HouseRoutePlanDes> planDesStrings = new ArrayList<>();
                // Each driving step adds its instruction text as one description row.
                for (final DrivingRouteLine.DrivingStep step : line.getAllStep()) {
                    planDesStrings.add(new HouseRoutePlanDes(step.getInstructions(), ROUTE_TYPE_CAR));
                }

                HouseRoutePlan plan = new HouseRoutePlan("驾车方案" + index++, planDesStrings);
                plan.setDrivingRoute(line);
                routePlans.add(plan);
            }

            adapter.clear();
            adapter.addAll(routePlans);
            adapter.notifyDataSetChanged();

        }

        // These result kinds are ignored because this activity only starts driving, transit and
        // walking searches.
        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * 搜索公交
     */
    private void toSearchTransit(String city) {
        // Records the transit type and clears the list before checking the nodes. With null nodes,
        // the list is left empty and no search starts.
        routeType = ROUTE_TYPE_TRANSIT;

        adapter.clear();
        adapter.notifyDataSetChanged();

        if (null == stNode || null == enNode)
            return;
        mSearch.transitSearch((new TransitRoutePlanOption()).from(stNode).to(enNode).city(city));

    }
}
