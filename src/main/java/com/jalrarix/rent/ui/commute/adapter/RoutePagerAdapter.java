/*
 * Builds one pager page per route option, showing a title and a summary of duration and distance
 * for walking, biking, driving or transit routes, plus a navigation button. Tapping the button
 * copies that page's route and mode into the shared routeLine and mode fields and then calls
 * showNavi. showNavi offers the installed map apps: a dialog when there are several, a direct
 * launch when there is one, and a Baidu web page when there are none. Each launcher reads those
 * two fields and maps the mode to its own URI parameter. The non-Baidu apps also get coordinates
 * converted from BD-09 to GCJ-02.
 */
package com.jalrarix.rent.ui.commute.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.blankj.utilcode.util.AppUtils;
import com.jalrarix.library.ui.newhome.loaction.NavigationAppLauncher;
import com.jalrarix.rent.R;
import com.jalrarix.rent.ui.commute.RouteNaviDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoutePagerAdapter extends PagerAdapter {

    /**
     * Route options, one per page; when null the pager shows no pages.
     */
    List<RouteLine> data;
    private Context context;
    private String startName;
    private String endName;
    /**
     * Created lazily with the app list found on the first call that saw more than one app, then
     * reused on later taps.
     */
    private RouteNaviDialog routeNaviDialog;
    /**
     * Internal mode codes, used only to pick each launcher's mode parameter.
     */
    private static final int TRANSIT = 0x0;
    private static final int BIKING = 0x1;
    private static final int WALKING = 0x2;
    private static final int DRIVING = 0x3;
    /**
     * Written by getView as a side effect and again by each button tap; read by every navi method,
     * so it must hold the tapped page's mode before any launcher runs.
     */
    private int mode;
    private RouteLine routeLine;


    public RoutePagerAdapter(Context context, List<RouteLine> data, String startName, String endName) {
        this.context = context;
        this.data = data;
        this.startName = startName;
        this.endName = endName;
    }


    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The field is overwritten on every instantiate; each page's navigation button sets it
        // again on tap because the pager builds neighbouring pages ahead of time.
        routeLine = data.get(position);
        View view = getView(routeLine);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return view == object;
    }

    /**
     * Picks the texts by the route's concrete type, testing walking, biking, driving and then
     * transit; any other type gets a placeholder page with the button hidden.
     */
    @SuppressLint("SetTextI18n")
    private View getView(RouteLine routeLine) {
        View view = View.inflate(context, R.layout.layout_route, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvNavi = view.findViewById(R.id.tv_navigation);

        if (routeLine instanceof WalkingRouteLine) {
            mode = WALKING;
            tvTitle.setText("步行");
            // Integer division by 60 drops the remainder, so a duration of 754 shows as "约12分钟".
            tvDesc.setText("约" + routeLine.getDuration() / 60 + "分钟·" + "共" + formatDistance(routeLine.getDistance()));
        } else if (routeLine instanceof BikingRouteLine) {
            mode = BIKING;
            tvTitle.setText("骑行");
            tvDesc.setText("约" + routeLine.getDuration() / 60 + "分钟·" + "共" + formatDistance(routeLine.getDistance()));
        } else if (routeLine instanceof DrivingRouteLine) {
            mode = DRIVING;
            tvTitle.setText("驾车");
            tvDesc.setText("约" + routeLine.getDuration() / 60 + "分钟·" + "共" + formatDistance(routeLine.getDistance()));
        } else if (routeLine instanceof TransitRouteLine) {
            mode = TRANSIT;
            StringBuilder title = new StringBuilder();
            // Sums the distance of the walking steps and the stations passed on each step with
            // vehicle info, and joins each distinct bus or subway title with " - ".
            int size = routeLine.getAllStep().size();
            int walkDistance = 0, passStationNum = 0;
            for (int i = 0; i < size; i++) {
                TransitRouteLine.TransitStep step = (TransitRouteLine.TransitStep) routeLine.getAllStep().get(i);
                if (step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
                    walkDistance += step.getDistance();
                }
                if (step.getVehicleInfo() != null) {
                    passStationNum += step.getVehicleInfo().getPassStationNum();
                    // The contains test is on the whole joined string, so a title that is a
                    // substring of one already added is also skipped.
                    if ((step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE || step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY)
                            && !title.toString().contains(step.getVehicleInfo().getTitle())) {
                        // The first title goes in without a separator.
                        if (title.toString().equals("")) {
                            title.append(step.getVehicleInfo().getTitle());
                        } else {
                            title.append(" - ").append(step.getVehicleInfo().getTitle());
                        }
                    }
                }
            }
            // Used when no bus or subway step supplied a title.
            if (TextUtils.isEmpty(title.toString())) {
                tvTitle.setText("公交");
            } else {
                // Removes "地铁" everywhere in the joined title, so "地铁2号线 - 12路" becomes "2号线 -
                // 12路".
                tvTitle.setText(title.toString().replace("地铁", ""));
            }
            tvDesc.setText("约" + routeLine.getDuration() / 60 + "分钟·" + "共" + passStationNum + "站" + "·步行" + formatDistance(walkDistance));
        } else {
            tvTitle.setText("暂无匹配的路线");
            tvDesc.setText("");
            tvNavi.setVisibility(View.INVISIBLE);
        }
        // Later pages overwrite the mode field while they are built, so this page's value is
        // captured here and restored on tap together with its route.
        int pageMode = mode;
        tvNavi.setOnClickListener(v -> {
            this.routeLine = routeLine;
            mode = pageMode;
            showNavi();
        });
        return view;
    }

    /**
     * Package checks run in a fixed order, which also fixes the order of the names in the dialog.
     */
    private void showNavi() {
        List<String> data = new ArrayList<>();
        if (AppUtils.isAppInstalled("com.tencent.map")) {
            data.add("腾讯地图");
        }
        if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
            data.add("高德地图");
        }
        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            data.add("百度地图");
        }
        // With several apps the dialog's selection is passed to startNavi; with exactly one, that
        // app is launched directly.
        if (data.size() > 1) {
            if (routeNaviDialog == null) {
                routeNaviDialog = new RouteNaviDialog(context, data);
                routeNaviDialog.setOnNaviSelectedListener(this::startNavi);
            }
            routeNaviDialog.show();
        } else if (data.size() == 1) {
            startNavi(data.get(0));
        } else {
            // With no map app installed, the route opens in a browser through Baidu's web
            // direction page.
            naviByWebBaidu();
        }
    }

    /**
     * Passes the route's coordinates unconverted, along with the mode mapped to Baidu's web mode
     * names and a fixed region value.
     */
    private void naviByWebBaidu() {
        LatLng start = routeLine.getStarting().getLocation();
        LatLng end = routeLine.getTerminal().getLocation();
        String busPolicy = "";
        if (mode == TRANSIT) {
            busPolicy = "transit";
        } else if (mode == BIKING) {
            busPolicy = "riding";
        } else if (mode == WALKING) {
            busPolicy = "walking";
        } else if (mode == DRIVING) {
            busPolicy = "driving";
        }
        Uri mUri = Uri.parse(String.format("http://api.map.baidu.com/direction?origin=%s,%s&destination=%s,%s&mode=%s&region=南京&output=html",
                start.latitude, start.longitude, end.latitude, end.longitude, busPolicy));
        Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
        context.startActivity(intent);
    }

    /**
     * Below 1000 the distance is shown in whole metres; otherwise it is shown in kilometres with
     * two decimals in the default locale, e.g. 999 gives "999米" and 1234 gives "1.23千米".
     */
    private String formatDistance(int meters) {
        return meters < 1000 ? meters + "米" : String.format(Locale.getDefault(), "%.2f千米", meters * 1.0f / 1000);
    }

    /**
     * The name must equal one of the labels added in showNavi; any other name launches nothing.
     */
    private void startNavi(String name) {
        LatLng start = routeLine.getStarting().getLocation();
        LatLng end = routeLine.getTerminal().getLocation();
        if (TextUtils.equals(name, "腾讯地图")) {
            naviByTx(start, end);
        } else if (TextUtils.equals(name, "高德地图")) {
            naviByGd(start, end);
        } else if (TextUtils.equals(name, "百度地图")) {
            naviByBaidu(start, end);
        }
    }

    /**
     * Converts both ends to GCJ-02 and maps the mode to a numeric t code; the start and end names
     * are inserted as given.
     */
    private void naviByGd(LatLng start, LatLng end) {
        LatLng startLatLng = BD2GCJ(start);
        LatLng endLatLng = BD2GCJ(end);
        String busPolicy = "";
        if (mode == TRANSIT) {
            busPolicy = "1";
        } else if (mode == BIKING) {
            busPolicy = "3";
        } else if (mode == WALKING) {
            busPolicy = "2";
        } else if (mode == DRIVING) {
            busPolicy = "0";
        }
        Uri mUri = Uri.parse(String.format("amapuri://route/plan/?slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=%s",
                startLatLng.latitude, startLatLng.longitude, startName, endLatLng.latitude, endLatLng.longitude,
                endName, busPolicy));
        Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
        context.startActivity(intent);
    }

    /**
     * Same conversion as naviByGd, with the mode mapped to a word type and each coordinate written
     * as "lat,lng".
     */
    private void naviByTx(LatLng start, LatLng end) {
        LatLng startLatLng = BD2GCJ(start);
        LatLng endLatLng = BD2GCJ(end);
        String busPolicy = "";
        if (mode == TRANSIT) {
            busPolicy = "bus";
        } else if (mode == BIKING) {
            busPolicy = "bike";
        } else if (mode == WALKING) {
            busPolicy = "walk";
        } else if (mode == DRIVING) {
            busPolicy = "drive";
        }
        context.startActivity(
                new Intent().setData(Uri.parse(String.format("qqmap://map/routeplan?type=%s&from=%s&fromcoord=%s,%s&to=%s&tocoord=%s,%s",
                        busPolicy, startName, startLatLng.latitude, startLatLng.longitude, endName, endLatLng.latitude, endLatLng.longitude)))
        );
    }

    /**
     * Passes the BD-09 coordinates unconverted and declares coord_type=bd09ll, so no conversion
     * step is needed here.
     */
    private void naviByBaidu(LatLng start, LatLng end) {
        String busPolicy = "";
        if (mode == TRANSIT) {
            busPolicy = "transit";
        } else if (mode == BIKING) {
            busPolicy = "riding";
        } else if (mode == WALKING) {
            busPolicy = "walking";
        } else if (mode == DRIVING) {
            busPolicy = "driving";
        }
        context.startActivity(
                new Intent().setData(Uri.parse(String.format("baidumap://map/direction?origin=name:%s|latlng:%s,%s&destination=name:%s|latlng:%s,%s&coord_type=bd09ll&mode=%s",
                        startName, start.latitude, start.longitude, endName, end.latitude, end.longitude, busPolicy)))
        );
    }

    /**
     * Converts a BD-09 coordinate to GCJ-02.
     */
    private LatLng BD2GCJ(LatLng start) {
        // Subtracts the fixed offsets, corrects the radius and angle with small sine and cosine
        // terms scaled by NavigationAppLauncher.x_pi, and then converts back from polar form,
        // putting latitude first in the result.
        double x = start.longitude - 0.0065, y = start.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * NavigationAppLauncher.x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * NavigationAppLauncher.x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }
}
