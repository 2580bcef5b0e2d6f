/*
 * Opens worker-apartment screens under Robolectric against the local API server: from the
 * apartment list to one apartment's detail, and from a detail to its brand's apartments.
 * openTheBrandsApartments opens detail a1 directly by intent, waits for its title and taps the
 * full-list link, then returns the brand page that the two brand tests check. The rent filter test
 * waits for the bar's menu to fill from the loaded config. It then picks one range that keeps the
 * apartment and one that drops it.
 */
package com.jalrarix.rent.ui.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.R;
import com.jalrarix.rent.ui.SFApartmentListActivity;
import com.jalrarix.rent.ui.list.RentApartmentListActivity;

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

/** A worker apartment of the list opens its detail: its brand, address and room types; a brand's apartments on open and by rent (rent-home.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class SFApartmentDetailActivityTest {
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
    public void anApartmentOfTheListShowsItsBrandAndRoomTypes() {
        ProviderPool.setCity("nj");
        // An empty FiltrateTransBean is a request with no filter set.
        View list = Screens.open(ARouter.getInstance().build("/rent/apartmentList").withSerializable("request", new FiltrateTransBean()),
                RentApartmentListActivity.class).getWindow().getDecorView();
        Ui.until("the apartments", () -> Ui.findText(list, "江宁职工公寓") != null);
        Screens.tapItem(list, "江宁职工公寓");

        // The detail is opened from the intent the tapped row started.
        View detail = Screens.open(Screens.next(), SFApartmentDetailActivity.class).getWindow().getDecorView();
        Ui.until("the detail", () -> Ui.findText(detail, "安居职工公寓·江宁职工公寓") != null);
        assertNotNull(Ui.findText(detail, "江宁区双龙大道"));
        // The count text is matched exactly as formatted, brackets included.
        assertNotNull(Ui.findText(detail, "在租房源（3/12）"));
        assertNotNull(Ui.findText(detail, "双人间"));
        // 一室一厅 belongs to another apartment, so its absence shows that only this apartment's room
        // types are listed.
        assertNull("another apartment's room type", Ui.findText(detail, "一室一厅"));
    }

    /** The brand's page, as the detail's 查看全部房源 opens it, lists the brand's apartments before any filter is chosen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theBrandsApartmentsAreListedOnOpen() {
        View list = openTheBrandsApartments().findViewById(R.id.m_list_layout);
        Ui.until("the brand's apartment", () -> Ui.findText(list, "江宁职工公寓") != null);
    }

    /** A brand's apartments, as the detail's 查看全部房源 opens them, listed and narrowed by the rent filter (all_rent 1200). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theBrandsApartmentsAreListedByTheRentFilter() {
        SFApartmentListActivity brand = openTheBrandsApartments();
        View root = brand.getWindow().getDecorView();
        // The rent menu's adapter stays empty until the config arrives.
        ListView rents = brand.findViewById(R.id.view_search_bar_menu_list1);
        // the bar's menus are built from the rent config that the page loads: 租金 shows its ranges once it is in
        Ui.until("the rent ranges", () -> {
            // While the menu is empty, the rent tab is tapped again on each check until the ranges
            // show.
            if (rents.getAdapter().getCount() == 0) {
                Ui.tap(brand.findViewById(R.id.rl_rent));
            }
            return Ui.findText(rents, "1500元以下") != null;
        });
        // 1200 is under 1500, so the apartment stays.
        Ui.touch(Ui.findText(rents, "1500元以下"));
        Ui.until("the brand's apartment", () -> Ui.findText(root, "江宁职工公寓") != null);

        // The menu is opened again with the tab for the second pick.
        Ui.tap(brand.findViewById(R.id.rl_rent));
        Ui.until("the second range", () -> Ui.findText(rents, "1500-3000元") != null);
        Ui.touch(Ui.findText(rents, "1500-3000元"));
        // 1200 is outside 1500-3000, so the apartment leaves the list.
        Ui.until("none in that range", () -> Ui.findText(root, "江宁职工公寓") == null);
    }

    private static SFApartmentListActivity openTheBrandsApartments() {
        ProviderPool.setCity("nj");
        // The detail is opened directly with id a1, so the brand tests do not go through the list
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SFApartmentDetailActivity.class).putExtra(SFApartmentDetailActivity.ID, "a1");
        View detail = Screens.open(intent, SFApartmentDetailActivity.class).getWindow().getDecorView();
        Ui.until("the detail", () -> Ui.findText(detail, "安居职工公寓·江宁职工公寓") != null);
        Ui.tap(detail.findViewById(R.id.tv_full_house));
        return Screens.open(Screens.next(), SFApartmentListActivity.class);
    }
}
