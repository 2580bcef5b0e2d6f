/*
 * Shows commute routes between two points on a Baidu map, with one pager page per alternative
 * route. preparedCreate reads the intent fields, builds the start and end plan nodes and starts
 * the first search for the requested travel type. The matching onGet...RouteResult callback stores
 * the route lines and builds that type's adapter, and if the type is still selected it fills the
 * pager. Picking another type in the type view reruns searchByType, which reuses an adapter that
 * already exists instead of searching again. Turning a page calls showRouteLine, which clears the
 * map and draws the selected route as an overlay.
 */
package com.jalrarix.rent.ui.commute;

import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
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
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityCommuteRouteBinding;
import com.jalrarix.rent.ui.commute.adapter.RoutePagerAdapter;
import com.jalrarix.rent.ui.commute.overlay.CommuteBikingOverlay;
import com.jalrarix.rent.ui.commute.overlay.CommuteDrivingOverlay;
import com.jalrarix.rent.ui.commute.overlay.CommuteTransitOverlay;
import com.jalrarix.rent.ui.commute.overlay.CommuteWalkingOverlay;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/rent/commuteRoute")
public class CommuteRouteActivity extends BaseCommonActivity implements OnGetRoutePlanResultListener {

    /**
     * These fields are filled from the intent: the start and end coordinates, the initial travel
     * type code, and the place names handed to each pager adapter.
     */
    @Autowired(name = "start")
    LatLng startLocation;
    @Autowired(name = "end")
    LatLng endLocation;
    @Autowired(name = "transit")
    int transit;
    @Autowired(name = "startName")
    String startName;
    @Autowired(name = "endName")
    String endName;
    /**
     * Route lines per travel type. Each list backs that type's adapter and page listener, and
     * holds a single null when a search found nothing.
     */
    private final List<RouteLine> transitRouteLines = new ArrayList<>();
    private final List<RouteLine> bikingRouteLines = new ArrayList<>();
    private final List<RouteLine> walkingRouteLines = new ArrayList<>();
    private final List<RouteLine> drivingRouteLines = new ArrayList<>();
    private ActivityCommuteRouteBinding binding;
    private RoutePlanSearch routePlanSearch;
    private PlanNode startNode;
    private PlanNode endNode;
    private BaiduMap baiduMap;
    private RoutePagerAdapter transitAdapter;
    private RoutePagerAdapter bikingAdapter;
    private RoutePagerAdapter walkingAdapter;
    private RoutePagerAdapter drivingAdapter;
    /**
     * Type most recently requested. A result callback updates the pager only when its type still
     * matches, so a late result for another type is stored but not shown.
     */
    private int currentType;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_commute_route);
        // Injection must run before the plan nodes are built, since they read startLocation and
        // endLocation. The result listener is also set before any search, so the first callback
        // reaches this activity.
        ARouter.getInstance().inject(this);
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        startNode = PlanNode.withLocation(startLocation);
        endNode = PlanNode.withLocation(endLocation);
        MapView mapView = binding.mapView;
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        // An unknown code such as 0, from a missing "transit" extra, falls to the default case and
        // starts no search.
        searchByType(transit);

    }

    // 1 walking, 2 biking, 3 transit, 4 driving; a search runs only once per type, later selections reuse its adapter
    private void searchByType(int type) {
        currentType = type;
        switch (type) {
            case 1:
                if (walkingAdapter == null)
                    routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
                else
                    changeViewPagerContent(walkingAdapter, walkingRouteLines);
                break;
            case 2:
                if (bikingAdapter == null)
                    routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(startNode).to(endNode));
                else
                    changeViewPagerContent(bikingAdapter, bikingRouteLines);
                break;
            case 3:
                // Transit search is limited to a fixed city, unlike the other three types.
                if (transitAdapter == null)
                    routePlanSearch.transitSearch(new TransitRoutePlanOption().from(startNode).to(endNode).city("南京"));
                else
                    changeViewPagerContent(transitAdapter, transitRouteLines);
                break;
            case 4:
                if (drivingAdapter == null)
                    routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
                else
                    changeViewPagerContent(drivingAdapter, drivingRouteLines);
                break;
            default:
                break;
        }
    }

    /**
     * Points the pager at an adapter that is already filled. It replaces any earlier page listener
     * so only the current type's list drives the map, then resets the indicator to page 0 and
     * draws the first route. The list is never empty here, because a failed search stores one null
     * entry.
     */
    private void changeViewPagerContent(RoutePagerAdapter adapter, List<RouteLine> routeLines) {
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.clearOnPageChangeListeners();
        binding.viewPager.addOnPageChangeListener(new RouteOnPageChangeListener(routeLines));
        binding.indicator.setIndicator(0, routeLines.size());
        showRouteLine(routeLines.get(0));
    }

    @Override
    protected void initView() {
        // Preselects the requested type in the selector; each later selection passes its code to
        // searchByType.
        binding.commuteTypeView.showType(transit);
        binding.commuteTypeView.setOnCommuteTypeSelectedListener(typeBean -> searchByType(typeBean.getCode()));
        binding.ivBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {

    }

    /**
     * Draws one route, with the concrete route line class choosing the overlay. A null entry from
     * a failed search matches no branch, so the map is just left cleared.
     */
    private void showRouteLine(RouteLine routeLine) {
        baiduMap.clear();
        OverlayManager overlayManager = null;
        if (routeLine instanceof TransitRouteLine) {
            overlayManager = new CommuteTransitOverlay(baiduMap);
            ((CommuteTransitOverlay) overlayManager).setData((TransitRouteLine) routeLine);

        } else if (routeLine instanceof BikingRouteLine) {
            overlayManager = new CommuteBikingOverlay(baiduMap);
            ((CommuteBikingOverlay) overlayManager).setData((BikingRouteLine) routeLine);

        } else if (routeLine instanceof WalkingRouteLine) {
            overlayManager = new CommuteWalkingOverlay(baiduMap);
            ((CommuteWalkingOverlay) overlayManager).setData((WalkingRouteLine) routeLine);
        } else if (routeLine instanceof DrivingRouteLine) {
            overlayManager = new CommuteDrivingOverlay(baiduMap);
            ((CommuteDrivingOverlay) overlayManager).setData((DrivingRouteLine) routeLine);
        }
        if (overlayManager != null) {
            overlayManager.addToMap();
            // The span is fitted now and again once the map has loaded, so the route is framed
            // even if loading finishes after this call.
            overlayManager.zoomToSpan();
            OverlayManager finalOverlayManager = overlayManager;
            baiduMap.setOnMapLoadedCallback(finalOverlayManager::zoomToSpan);
        }

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // A missing result, or one with no route lines, still yields one page backed by a null
        // entry, so the pager and indicator have a first page.
        if (result != null && CollectionUtil.hasData(result.getRouteLines())) {
            walkingRouteLines.addAll(result.getRouteLines());
        } else {
            walkingRouteLines.add(null);
        }
        // The adapter is built even when walking is no longer selected, so switching back later
        // reuses it without a new search.
        walkingAdapter = new RoutePagerAdapter(this, walkingRouteLines, startName, endName);
        if (currentType == 1)
            changeViewPagerContent(walkingAdapter, walkingRouteLines);

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result != null && CollectionUtil.hasData(result.getRouteLines())) {
            transitRouteLines.addAll(result.getRouteLines());
        } else {
            transitRouteLines.add(null);
        }

        // Same pattern as walking, with transit as code 3.
        transitAdapter = new RoutePagerAdapter(this, transitRouteLines, startName, endName);
        if (currentType == 3)
            changeViewPagerContent(transitAdapter, transitRouteLines);
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result != null && CollectionUtil.hasData(result.getRouteLines())) {
            drivingRouteLines.addAll(result.getRouteLines());
        } else {
            drivingRouteLines.add(null);
        }
        // Same pattern, with driving as code 4.
        drivingAdapter = new RoutePagerAdapter(this, drivingRouteLines, startName, endName);
        if (currentType == 4)
            changeViewPagerContent(drivingAdapter, drivingRouteLines);
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        if (result != null && CollectionUtil.hasData(result.getRouteLines())) {
            bikingRouteLines.addAll(result.getRouteLines());
        } else {
            bikingRouteLines.add(null);
        }
        bikingAdapter = new RoutePagerAdapter(this, bikingRouteLines, startName, endName);
        // Same pattern, with biking as code 2.
        if (currentType == 2)
            changeViewPagerContent(bikingAdapter, bikingRouteLines);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view follows the activity's pause and resume.
        binding.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }


    @Override
    protected void onDestroy() {

        // Releases the route search and the map view before the base class teardown.
        routePlanSearch.destroy();
        binding.mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Bound to one type's route list, so the page index chosen in the pager maps directly to an
     * entry of that list.
     */
    public class RouteOnPageChangeListener implements ViewPager.OnPageChangeListener {
        List<RouteLine> routeLines;

        public RouteOnPageChangeListener(List<RouteLine> routeLines) {
            this.routeLines = routeLines;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Moves the indicator and redraws the map for the selected route; a null entry only
            // clears the map.
            binding.indicator.select(position);
            showRouteLine(routeLines.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
