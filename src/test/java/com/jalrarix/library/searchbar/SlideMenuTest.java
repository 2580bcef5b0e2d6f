/*
 * Opens MapActivity with map type 11 for city nj against the stub API server and waits for its
 * four district markers. It then picks a price in the filter side menu and confirms it. One test
 * checks that the choice is named above the map and that the mask hides. The other checks that the
 * markers drop to the two districts in that price. Both run on a fixed 360x640dp screen set in
 * @Config.
 */
package com.jalrarix.library.searchbar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.map.MapActivity;
import com.jalrarix.newhouse.model.District;

import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The new-house map's filter side menu: the city's choices listed, a chosen one applied to the map (narrowing its district counts) and named above it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SlideMenuTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aChosenPriceIsAppliedAndNamedAboveTheMap() {
        CityManager.getInstance().setCity("nj");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(MapActivity.INTENT_DATA_MAP_TYPE, 11);
        MapActivity activity = Screens.open(intent, MapActivity.class);
        MapView map = activity.findViewById(R.id.map_view);
        // A wide latitude and longitude box is used so the marker count does not depend on what
        // the map is currently showing.
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(20, 100)).include(new LatLng(45, 130)).build();
        // Markers appear only after the district data arrives, so the count is polled.
        Ui.until("the district markers", () -> map.getMap().getMarkersInBounds(all).size() == 4);

        Ui.tap(activity.findViewById(R.id.button_filter));
        View menu = activity.findViewById(R.id.filter_container);
        // The menu's price choices load after it opens, so the wanted one is polled for before
        // tapping.
        Ui.until("the city's prices in the menu", () -> Ui.findText(menu, "2-3万") != null);
        Ui.tap(Ui.findText(menu, "2-3万"));
        Ui.tap(activity.findViewById(R.id.slide_confirm_btn));
        TextView conditions = activity.findViewById(R.id.filter_conditions);
        Ui.until("the chosen price named", () -> conditions.isShown() && conditions.getText().toString().contains("2-3万"));
        // The mask view covers the map while the menu is open, so its hiding shows the menu has
        // closed.
        Ui.until("the menu closed", () -> !activity.findViewById(R.id.mask_view).isShown());
    }

    @Test
    public void aChosenPriceNarrowsTheDistrictCounts() {
        CityManager.getInstance().setCity("nj");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(MapActivity.INTENT_DATA_MAP_TYPE, 11);
        MapActivity activity = Screens.open(intent, MapActivity.class);
        MapView map = activity.findViewById(R.id.map_view);
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(20, 100)).include(new LatLng(45, 130)).build();
        Ui.until("the district markers", () -> map.getMap().getMarkersInBounds(all).size() == 4);

        Ui.tap(activity.findViewById(R.id.button_filter));
        View menu = activity.findViewById(R.id.filter_container);
        Ui.until("the city's prices in the menu", () -> Ui.findText(menu, "3-5万") != null);
        Ui.tap(Ui.findText(menu, "3-5万"));
        Ui.tap(activity.findViewById(R.id.slide_confirm_btn));
        // The map is redrawn after the filtered data arrives, and waiting for exactly two markers
        // confirms the new set replaced the old.
        Ui.until("the markers of the districts in that price", () -> map.getMap().getMarkersInBounds(all).size() == 2);
        Set<String> shown = new TreeSet<>();
        for (Marker m : map.getMap().getMarkersInBounds(all)) {
            // Each marker carries its District in the extras bundle under model. The district name
            // joined with its project count gives entries such as 建邺1. The TreeSet sorts them so
            // the result does not depend on marker order.
            District d = (District) m.getExtraInfo().getSerializable("model");
            shown.add(d.getDist() + d.getPrj_num());
        }
        assertEquals("[建邺1, 玄武1]", shown.toString());
    }
}
