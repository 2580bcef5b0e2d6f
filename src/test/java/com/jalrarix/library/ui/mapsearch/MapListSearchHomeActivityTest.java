/*
 * Reaches MapListSearchHomeActivity the way the home menu does. A menu entry with function id 7 is
 * passed to MenuUtil.menuNewOnClick from a bare Activity, and the screen is opened from the intent
 * that call starts. The tests read the district markers' RegionMap models, then zoom past the
 * districts and pull the list to refresh it. In Nanjing, they follow and unfollow a block from its
 * trend detail, checking the followed list and the server's stored follows. All tests share one
 * stub server, and the expected names, counts and prices come from its data.
 */
package com.jalrarix.library.ui.mapsearch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.model.RegionMap;

import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The price-trend map of a city without the new trend map: one marker per district with its estates' count and mean price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MapListSearchHomeActivityTest {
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
    public void theTrendMapMarksEachDistrictWithItsEstatesAndPrice() {
        CityManager.getInstance().setCity("suzhou");
        ModuleConfigNew.ModuleContent entry = new ModuleConfigNew.ModuleContent();
        entry.setFunctionId(7);
        // Screens.next() below takes the intent this call starts, so the call must come first; a
        // plain Activity set up by Robolectric is the launching context.
        MenuUtil.menuNewOnClick(Robolectric.setupActivity(Activity.class), entry, true);
        MapListSearchHomeActivity activity = Screens.open(Screens.next(), MapListSearchHomeActivity.class);
        MapView map = activity.findViewById(R.id.mapview);
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(20, 100)).include(new LatLng(45, 130)).build();
        // Two markers, one per district in the stub's Suzhou data.
        Ui.until("the district markers", () -> map.getMap().getMarkersInBounds(all).size() == 2);

        Set<String> shown = new TreeSet<>();
        for (Marker m : map.getMap().getMarkersInBounds(all)) {
            RegionMap region = (RegionMap) m.getExtraInfo().getSerializable("model");
            // Label is name, estate count, "/", price: "姑苏" with 1 and 30000 gives "姑苏1/30000".
            shown.add(region.getA_name() + region.getA_house_count() + "/" + region.getPrice());
        }
        assertEquals("[姑苏1/30000, 工业园区2/40000]", shown.toString());
    }

    @Test
    public void pullingDownTheListOfTheMapsBlocksEndsTheRefresh() {
        CityManager.getInstance().setCity("suzhou");
        ModuleConfigNew.ModuleContent entry = new ModuleConfigNew.ModuleContent();
        entry.setFunctionId(7);
        MenuUtil.menuNewOnClick(Robolectric.setupActivity(Activity.class), entry, true);
        MapListSearchHomeActivity activity = Screens.open(Screens.next(), MapListSearchHomeActivity.class);
        MapView map = activity.findViewById(R.id.mapview);
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(20, 100)).include(new LatLng(45, 130)).build();
        Ui.until("the district markers", () -> map.getMap().getMarkersInBounds(all).size() == 2);
        // the user zooms in to the blocks, then turns to the list
        map.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MapListSearchHomeActivity.MAP_SECOND_ZOOM));
        // Waits until no marker carries a RegionMap; a marker whose model is null also passes,
        // since instanceof is false for null.
        Ui.until("the district markers gone", () -> map.getMap().getMarkersInBounds(all).stream()
                .noneMatch(m -> m.getExtraInfo().getSerializable("model") instanceof RegionMap));
        // The list button is tapped only once the blocks level is reached, which is the state
        // under test.
        Ui.tap(activity.findViewById(R.id.bt_list));

        PullToRefreshListView list = activity.findViewById(R.id.list);
        View page = (View) list.getParent();
        // The list must be visible with a height, and its page's animation, if any, must have
        // ended, so the drag lands on a settled list.
        Ui.until("the list shown", () -> list.isShown() && list.getHeight() > 0
                && (page.getAnimation() == null || page.getAnimation().hasEnded()));

        // a finger drags the list down from its top and lets go
        Ui.drag(list, 20, 600);
        // The refresh has to stop on its own after the pull; a list left refreshing keeps this
        // wait from holding.
        Ui.until("the refresh ended", () -> !list.isRefreshing());
    }

    @Test
    public void aFollowedBlockIsListedUntilUnfollowed() {
        CityManager.getInstance().setCity("nj");
        // Following needs a logged-in user; the id, phone and name are the stub's.
        Screens.logIn("1001", "13800000001", "tester");
        // The trend detail is opened directly with the block's title and id 3001.
        Intent detail = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.jalrarix.library.ui.secondsell.trend.SellTrendDetailActivity.class)
                .putExtra("title", "清凉门小区").putExtra("sell_blockid", "3001");
        Activity activity = Screens.open(detail, com.jalrarix.library.ui.secondsell.trend.SellTrendDetailActivity.class);
        TextView follow = ((com.jalrarix.library.ui.news.view.HeadNavigateViewNew) activity.findViewById(R.id.head_view)).getBtn_right();
        // The button must read 立即关注 before the tap, so the later change to 取消关注 comes from this
        // test.
        Ui.until("the follow button", () -> "立即关注".contentEquals(follow.getText()));
        // Also waits for the price, so the block's data is on screen before following.
        Ui.until("the block's average price", () -> Ui.findText(activity.getWindow().getDecorView(), "47191元/平") != null);
        Ui.tap(follow);
        Ui.until("the followed block", () -> "取消关注".contentEquals(follow.getText()));
        // The followed list is opened while the detail stays open; its entry must show both the
        // name and the price 47191元/平.
        Activity mine = Screens.open(new Intent(activity, com.jalrarix.library.ui.secondsell.trend.MyAttendBlockTrendActivity.class),
                com.jalrarix.library.ui.secondsell.trend.MyAttendBlockTrendActivity.class);
        Ui.until("my followed block", () -> Ui.findText(mine.getWindow().getDecorView(), "清凉门小区") != null
                && Ui.findText(mine.getWindow().getDecorView(), "47191元/平") != null);
        // The detail's button is tapped again after the list was opened, toggling back to
        // unfollowed.
        Ui.tap(follow);
        Ui.until("the unfollowed block", () -> "立即关注".contentEquals(follow.getText()));
        // No follow remains on the server, so the unfollow reached it and did not only change the
        // button text.
        assertEquals(0, server.collection("block_follows").size());
    }
}
