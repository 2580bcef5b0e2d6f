/*
 * Exercises the commute rental list and its destination search under Robolectric, with one API
 * server for the class and location permissions granted so the list can start from the device's
 * place. Tests open screens through ARouter paths with Screens.open, wait for the loaded rows, and
 * check order either by row index or by screen position. openLocated prepares nj, waits for the
 * rent config and opens the located list, which the filter, order and route tests then drive;
 * above compares two rows' heights. The destination tests seed PlaceStore with places and pass the
 * search screen's result back to the list by hand.
 */
package com.jalrarix.rent.ui.commute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceStore;
import com.baidu.mapapi.search.core.PoiInfo;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.R;
import com.jalrarix.rent.ui.RentHomeActivityTest;

import java.util.Arrays;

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

/** The commute search: rentals within 30 minutes by bus of where the device is, or of a searched destination (rent-commute.json, listings.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CommuteHouseListActivityTest {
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
    @Config(qualifiers = "w360dp-h640dp")
    public void theRentalsWithinTheCommuteOfTheLocatedPlaceAreListed() {
        ProviderPool.setCity("nj");
        // Granted before the list opens, so it can locate the device when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        View root = Screens.open(ARouter.getInstance().build("/rent/commuteHouseList"), CommuteHouseListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the near rentals", () -> Ui.findText(root, "锁金村 整租 1室 近地铁") != null);
        assertNotNull(Ui.findText(root, "清凉门小区 整租 3室 近地铁"));
        // 莲花北苑 is in the listings but beyond the bus commute, so it must stay out.
        assertNull("too far by bus", Ui.findText(root, "莲花北苑 整租 3室 近地铁"));
        // the nearest rental first (listings.json 5004), its street that of its block (block-communities.json)
        View first = Ui.findText(root, "锁金村 整租 1室 近地铁");
        // Climbs from the title's text view to the row that is a direct child of the RecyclerView,
        // so the row's index and all its texts can be read.
        while (!(first.getParent() instanceof RecyclerView)) {
            first = (View) first.getParent();
        }
        // Index 0 among the RecyclerView's children is the top row, which must be the nearest
        // rental.
        assertEquals(0, ((ViewGroup) first.getParent()).indexOfChild(first));
        // The whole row is compared, so a change to any shown field, or to the order in which
        // texts reads them, fails here.
        assertEquals(Arrays.asList("1室2厅·2·45㎡·锁金村·龙蟠路", "公交12分钟", "5300元/月", "查看路线", "锁金村 整租 1室 近地铁"),
                RentHomeActivityTest.texts(first));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRentPickOnThePhoneListsTheRentalsInItsRange() {
        View root = openLocated();
        Ui.touch(root.findViewById(R.id.filter_price));
        // The price menu opens as a popup window, so the range is looked up in the latest popup's
        // content rather than in the screen.
        Ui.touch(Ui.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "5000-10000元"));
        // 5000-10000元 keeps the 5300 rental and drops 清凉门小区, so both halves are checked in one
        // wait.
        Ui.until("the rental at 5300 alone", () -> Ui.findText(root, "清凉门小区 整租 3室 近地铁") == null
                && Ui.findText(root, "锁金村 整租 1室 近地铁") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOrderByRentDownListsTheDearerRentalFirst() {
        View root = openLocated();
        Ui.touch(root.findViewById(R.id.filter_order));
        // The order menu is a popup too, found the same way as the price one.
        Ui.touch(Ui.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "租金从高到低"));
        // Rent from high to low reverses the nearest-first order that openLocated checked: 14000
        // moves above 5300.
        Ui.until("the rental at 14000 above the nearer one at 5300", () -> above(root, "清凉门小区 整租 3室 近地铁", "锁金村 整租 1室 近地铁"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRentalsRouteShowsTheWayAndTimeFromItsCommunity() {
        View root = openLocated();
        View row = Ui.findText(root, "锁金村 整租 1室 近地铁");
        // The row is found first so that its own 查看路线 is tapped, not another row's.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Ui.tap(Ui.findText(row, "查看路线"));
        // The route screen is opened from the intent the tap started; its pager fills after setup.
        View pager = Screens.open(Screens.next(), CommuteRouteActivity.class).findViewById(R.id.view_pager);
        Ui.until("the bus route", () -> Ui.findText(pager, "公交") != null);
        // The duration text must begin with 约.
        assertTrue(Ui.findText(pager, "分钟").getText().toString().startsWith("约"));
    }

    /**
     * The list opened where the device is, with its rentals nearest first (锁金村 above 清凉门小区). The rent config is
     * loaded first, as on a later launch, so that no refresh on its arrival runs when a filter is picked (a pick is not
     * sent while a refresh runs).
     */
    private static View openLocated() {
        ProviderPool.setCity("nj");
        // A one-element array lets the lambda set the flag; a null config leaves it false, so the
        // wait keeps going.
        boolean[] configLoaded = new boolean[1];
        RentConfigUtil.getRentHomeConfig(null, false).subscribe(config -> configLoaded[0] = config != null);
        Ui.until("the rent config", () -> configLoaded[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        View root = Screens.open(ARouter.getInstance().build("/rent/commuteHouseList"), CommuteHouseListActivity.class)
                .getWindow().getDecorView();
        // Waiting for 清凉门小区 as well makes sure both rows exist before above compares them.
        Ui.until("the near rentals", () -> Ui.findText(root, "清凉门小区 整租 3室 近地铁") != null);
        assertTrue(above(root, "锁金村 整租 1室 近地铁", "清凉门小区 整租 3室 近地铁"));
        return root;
    }

    /** Whether both rows show, the first above the second. */
    private static boolean above(View root, String first, String second) {
        View a = Ui.findText(root, first);
        View b = Ui.findText(root, second);
        int[] at = new int[2];
        int[] bt = new int[2];
        // A row that is not shown yields false, so the waits that call this retry instead of
        // failing on null.
        if (a == null || b == null) {
            return false;
        }
        a.getLocationInWindow(at);
        b.getLocationInWindow(bt);
        // Index 1 holds the y coordinate in window coordinates; for example, rows at y 120 and 480
        // give true.
        return at[1] < bt[1];
    }

    @Test
    public void aSearchedDestinationInNanjingReplacesTheLocatedPlace() {
        ProviderPool.setCity("nj");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Cleared first, so that places added by other tests do not show up as suggestions.
        PlaceStore.clear();
        // One place in Nanjing and one in Shanghai share the keyword, so the suggestions must be
        // filtered by city.
        PlaceStore.add(new PoiInfo("p1", "河西万达广场", "江东中路98号", "南京市", "建邺区", new LatLng(32.00, 118.73), PoiInfo.POITYPE.POINT));
        PlaceStore.add(new PoiInfo("p2", "五角场万达广场", "邯郸路600号", "上海市", "杨浦区", new LatLng(31.30, 121.51), PoiInfo.POITYPE.POINT));
        Activity list = Screens.open(ARouter.getInstance().build("/rent/commuteHouseList"), CommuteHouseListActivity.class);
        View root = list.getWindow().getDecorView();
        Ui.until("the near rentals", () -> Ui.findText(root, "锁金村 整租 1室 近地铁") != null);

        // The tap on the destination starts the search screen; its intent is kept so the result
        // can be matched to it later.
        Ui.tap(root.findViewById(R.id.tv_company_loc));
        Intent toSearch = Screens.next();
        Activity search = Screens.open(toSearch, CommuteSearchActivity.class);
        View searchRoot = search.getWindow().getDecorView();
        ((EditText) searchRoot.findViewById(R.id.et_address)).setText("万达广场");
        Ui.until("the Nanjing suggestion", () -> Ui.findText(searchRoot, "河西万达广场") != null);
        assertNull("another city's place", Ui.findText(searchRoot, "五角场万达广场"));
        Screens.tapItem(searchRoot, "河西万达广场");
        // Picking the place ends the search with result code 101, which the list is given below.
        assertEquals(101, shadowOf(search).getResultCode());

        // The two activities are built separately, so the search's result is handed to the list by
        // hand, paired with the intent that started the search.
        shadowOf(list).receiveResult(toSearch, 101, shadowOf(search).getResultIntent());
        // The destination replaces the device's place, so 莲花北苑 appears and 锁金村 drops out.
        Ui.until("the rentals near the destination", () -> Ui.findText(root, "莲花北苑 整租 3室 近地铁") != null
                && Ui.findText(root, "锁金村 整租 1室 近地铁") == null);
    }

    @Test
    public void theOfficeBuildingsNearTheDeviceAreOfferedOnTheSearch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PlaceStore.clear();
        PlaceStore.add(new PoiInfo("p3", "金鹰国际写字楼", "汉中路89号", "南京市", "秦淮区", new LatLng(32.0450, 118.7880), PoiInfo.POITYPE.POINT));
        View root = Screens.open(ARouter.getInstance().build("/rent/commuteSearch"), CommuteSearchActivity.class)
                .getWindow().getDecorView();
        // Nearby places show in rv_nearby without any typing, so only that list is checked.
        Ui.until("the near office building", () -> Ui.findText(root.findViewById(R.id.rv_nearby), "金鹰国际写字楼") != null);
    }

    @Test
    public void aSuggestionWithoutCoordinatesLeavesTheSearchOpen() {
        PlaceStore.clear();
        // A null LatLng gives the suggestion no coordinates.
        PlaceStore.add(new PoiInfo("p4", "新街口", "", "南京市", "秦淮区", null, PoiInfo.POITYPE.POINT));
        CommuteSearchActivity search = Screens.open(ARouter.getInstance().build("/rent/commuteSearch"), CommuteSearchActivity.class);
        View root = search.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.et_address)).setText("新街口");
        Ui.until("the suggestion", () -> Ui.findText(root.findViewById(R.id.rv_dropdown), "新街口") != null);
        Screens.tapItem(root.findViewById(R.id.rv_dropdown), "新街口");
        // RESULT_CANCELED and a screen that is not finishing together show that the tap picked
        // nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
        assertFalse(search.isFinishing());
    }
}
