package com.jalrarix.library.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.taofang.net.model.Station;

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

/** The metro map (as the map's metro menu opens it for a line): the line's stations marked on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MetroMapActivityTest {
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
    public void theChosenLineShowsItsStations() {
        MetroMapActivity activity = openLineOne(11);
        assertEquals("[新街口, 鼓楼]", stations(activity));
        // The whole window is searched, so any view showing the line name satisfies this.
        assertNotNull("the line in the search box", Ui.findText(activity.getWindow().getDecorView(), "1号线"));
    }

    @Test
    public void theSecondHandMapsLineShowsItsStations() {
        // The same line opened from the second-hand map (type 12) must mark the same two stations.
        assertEquals("[新街口, 鼓楼]", stations(openLineOne(12)));
    }

    @Test
    public void anotherLineFromTheMenuShowsItsStation() {
        MetroMapActivity activity = openLineOne(11);
        MapView map = activity.findViewById(R.id.map_view);
        LatLngBounds all = all();

        // the menu's lines come from the city's house profile
        Ui.tap(activity.findViewById(R.id.metro_search));
        View menu = activity.findViewById(R.id.metro_filter_container);
        Ui.until("the lines", () -> Ui.findText(menu, "2号线") != null);
        Screens.tapItem(menu, "2号线");
        Ui.until("the line's stations", () -> Ui.findText(menu, "元通") != null);
        Screens.tapItem(menu, "元通");
        Ui.until("the chosen station", () -> "元通".contentEquals(((TextView) activity.findViewById(R.id.metro_search)).getText()));
        Ui.until("the second line's station", () -> map.getMap().getMarkersInBounds(all).size() == 1);
        // The single marker's model is read back to prove it is 元通 and not a leftover.
        assertEquals("元通", ((Station) map.getMap().getMarkersInBounds(all).get(0).getExtraInfo().getSerializable("model")).getName());
    }

    /** The map as the map of the type (11 new houses, 12 second-hand) opens it for line 1 (id 31), once two stations are marked. */
    private static MetroMapActivity openLineOne(int mapType) {
        // Set on every call rather than once, so the result does not depend on which test ran
        // before.
        CityManager.getInstance().setCity("nj");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetroMapActivity.class)
                .putExtra(MetroMapActivity.INTENT_DATA_MAP_TYPE, mapType)
                .putExtra(MetroMapActivity.INTENT_DATA_METRO_LINE, "1号线")
                .putExtra(MetroMapActivity.INTENT_DATA_METRO_LINE_ID, "31");
        MetroMapActivity activity = Screens.open(intent, MetroMapActivity.class);
        MapView map = activity.findViewById(R.id.map_view);
        // Returning only after two markers are placed gives callers a loaded map to assert on or
        // act on.
        Ui.until("the line's station markers", () -> map.getMap().getMarkersInBounds(all()).size() == 2);
        return activity;
    }

    /** The names of the stations marked on the map, sorted. */
    private static String stations(MetroMapActivity activity) {
        // Sorted and deduplicated, so the string stays the same whatever the marker order.
        Set<String> shown = new TreeSet<>();
        for (Marker m : ((MapView) activity.findViewById(R.id.map_view)).getMap().getMarkersInBounds(all())) {
            shown.add(((Station) m.getExtraInfo().getSerializable("model")).getName());
        }
        return shown.toString();
    }

    private static LatLngBounds all() {
        // Built fresh on each call; the box (20, 100) to (45, 130) holds the markers wherever the
        // camera is.
        return new LatLngBounds.Builder().include(new LatLng(20, 100)).include(new LatLng(45, 130)).build();
    }
}
