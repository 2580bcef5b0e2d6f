/*
 * Drives MapActivity in Robolectric against a stub API server. Each test sets the city through
 * CityManager and opens the screen by intent with a map type. It then reads what the map and its
 * metro menu show, waiting with Ui.until for markers or text before asserting. Each marker's model
 * is read from the "model" entry of its extra info. The new-house (11) and second-hand (12) maps
 * are checked by marker count, a type the city does not offer falls back to the city's first map,
 * and a station picked from the metro menu must start MetroMapActivity with the line's name and
 * id.
 */
package com.jalrarix.library.ui.map;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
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

/**
 * The new-house map (as the search result's map button opens it): one marker per district with its
 * count of houses; its metro menu lists the city's lines and opens the metro map of the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MapActivityTest {
    /**
     * Static and started once, so what one test stores stays on the server for the later tests in
     * this class.
     */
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
    public void theNewHouseMapMarksEachDistrictWithItsHouses() {
        // Set first so the opened screen finds "nj" as the current city; the expected districts
        // below are that city's.
        CityManager.getInstance().setCity("nj");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(MapActivity.INTENT_DATA_MAP_TYPE, 11);
        MapActivity activity = Screens.open(intent, MapActivity.class);
        MapView map = activity.findViewById(R.id.map_view);
        // A box from (20, 100) to (45, 130) in latitude and longitude, far larger than one city,
        // so getMarkersInBounds counts the markers wherever the camera sits.
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(20, 100)).include(new LatLng(45, 130)).build();
        // Four markers, one per district; reading them only after this wait keeps the test off a
        // half-built map.
        Ui.until("the district markers", () -> map.getMap().getMarkersInBounds(all).size() == 4);

        // A TreeSet sorts the labels, so the expected string does not depend on marker order; two
        // equal labels would merge into one.
        Set<String> shown = new TreeSet<>();
        for (Marker m : map.getMap().getMarkersInBounds(all)) {
            District d = (District) m.getExtraInfo().getSerializable("model");
            // Label is district name then house count, e.g. "建邺" with 2 gives "建邺2".
            shown.add(d.getDist() + d.getPrj_num());
        }
        assertEquals("[建邺2, 江宁2, 玄武1, 鼓楼1]", shown.toString());
    }

    @Test
    public void theMetroMenuListsTheCityLinesAndOpensTheChosenOne() {
        CityManager.getInstance().setCity("nj");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(MapActivity.INTENT_DATA_MAP_TYPE, 11);
        MapActivity activity = Screens.open(intent, MapActivity.class);
        View metro = activity.findViewById(R.id.metro_search);
        // The entry must be shown before the tap, so the tap reaches a visible view.
        Ui.until("the metro entry", metro::isShown);

        Ui.tap(metro);
        View menu = activity.findViewById(R.id.metro_filter_container);
        // Both lines must be listed before the second is chosen; choosing a line then lists its
        // stations in the same container.
        Ui.until("the city's lines", () -> Ui.findText(menu, "1号线") != null && Ui.findText(menu, "2号线") != null);
        Screens.tapItem(menu, "2号线");
        Ui.until("the line's stations", () -> Ui.findText(menu, "元通") != null);
        // A station is chosen before the next screen is read; the expected intent names the line
        // "2号线" with id "32", not the station.
        Screens.tapItem(menu, "元通");
        Intent next = Screens.next();
        assertEquals(MetroMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2号线", next.getStringExtra(MetroMapActivity.INTENT_DATA_METRO_LINE));
        assertEquals("32", next.getStringExtra(MetroMapActivity.INTENT_DATA_METRO_LINE_ID));
    }

    @Test
    public void aMapTypeTheCityDoesNotOfferOpensItsFirstMap() {
        // hf offers the new-house and second-hand maps, not the rent map
        CityManager.getInstance().setCity("hefei");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(MapActivity.INTENT_DATA_MAP_TYPE, 13);
        MapActivity activity = Screens.open(intent, MapActivity.class);
        MapView map = activity.findViewById(R.id.map_view);
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(20, 100)).include(new LatLng(45, 130)).build();
        // Any marker will do here: the wait only makes sure the map has loaded before its kind is
        // checked.
        Ui.until("the new-house map's district markers", () -> map.getMap().getMarkersInBounds(all).size() > 0);
        // The first marker's model being a District shows that the new-house map opened in place
        // of the requested type 13.
        assertEquals(District.class, map.getMap().getMarkersInBounds(all).get(0).getExtraInfo().getSerializable("model").getClass());
    }

    @Test
    public void theSecondHandMapMarksEachDistrictWithItsListings() {
        CityManager.getInstance().setCity("nj");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(MapActivity.INTENT_DATA_MAP_TYPE, 12);
        MapActivity activity = Screens.open(intent, MapActivity.class);
        MapView map = activity.findViewById(R.id.map_view);
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(20, 100)).include(new LatLng(45, 130)).build();
        // For the second-hand map, reaching four district markers is the whole check.
        Ui.until("the district markers", () -> map.getMap().getMarkersInBounds(all).size() == 4);
    }
}
