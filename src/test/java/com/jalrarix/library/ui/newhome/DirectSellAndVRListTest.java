/*
 * Opens two list screens by routing a link whose TFRouteType query value picks the screen: 1063
 * for direct sales and 1065 for VR houses. The helper open sets the city and routes the link from
 * a bare activity. It asserts that the started intent targets the expected screen, then opens that
 * screen and returns its decor view for the text searches. Each test waits for the house names
 * that the stub server's data should list and checks that others stay absent; one test also
 * narrows the direct-sell list by a price option in its search bar.
 */
package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.route.RouteUtils;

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

/** The direct-sell list (route 1063), narrowed by its bar, and the VR list (route 1065), opened from their links, show the server's houses. */
@RunWith(RobolectricTestRunner.class)
public class DirectSellAndVRListTest {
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
    public void directSellLinkListsTheCitysDirectSales() {
        View list = open("1063", NewDirectSellListActivity.class);
        // direct-sells.json: two of Nanjing's houses, the Hefei one left out
        Ui.until("the direct sales", () -> Ui.findText(list, "江宁地铁口花园") != null && Ui.findText(list, "建邺滨江壹号") != null);
        // Checked only after the wait, so the list has loaded when this name is found missing.
        assertNull(Ui.findText(list, "鼓楼学府名邸"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void directSellPricePickListsTheSalesInItsRange() {
        View list = open("1063", NewDirectSellListActivity.class);
        Ui.until("the direct sales", () -> Ui.findText(list, "建邺滨江壹号") != null);
        // Opens the search bar's price menu; the option is then looked up only inside its first
        // menu list, so the same text elsewhere on the screen can't match.
        Ui.touch(list.findViewById(com.jalrarix.library.R.id.view_search_bar_price_layout));
        View prices = list.findViewById(com.jalrarix.library.R.id.view_search_bar_menu_list1);
        Ui.until("the prices", () -> Ui.findText(prices, "2-3万") != null);
        Ui.touch(Ui.findText(prices, "2-3万"));
        // The 2-3万 option covers 20000 to 30000, so only the sale at 23000, 江宁地铁口花园, stays listed
        // and 建邺滨江壹号 drops out.
        Ui.until("the sale at 23000 alone", () -> Ui.findText(list, "建邺滨江壹号") == null && Ui.findText(list, "江宁地铁口花园") != null);
    }

    @Test
    public void vrLinkListsOnlyTheHousesWithVrRooms() {
        View list = open("1065", VRSeeHouseListActivity.class);
        // vr-rooms.json: houses 3002 and 3005 have VR rooms, with the rooms' names under them
        Ui.until("the VR houses", () -> Ui.findText(list, "鼓楼学府名邸") != null && Ui.findText(list, "A户型") != null);
        // A house outside the VR set must not be listed, even though it shows in the direct-sell
        // list.
        assertNull(Ui.findText(list, "建邺滨江壹号"));
    }

    private static View open(String routeType, Class<? extends Activity> screen) {
        // The city is given by its name here, before the route is followed.
        CityManager.getInstance().setCity("南京");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route type travels as the TFRouteType query parameter of the link, and routeTo must
        // report that it handled the link.
        assertTrue(RouteUtils.routeTo(from, "https://m.estate.example/a?TFRouteType=" + routeType, true));
        // The intent the route started is checked against the expected screen before that screen
        // is built from it.
        Intent intent = Screens.next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Screens.open(intent, screen).getWindow().getDecorView();
    }
}
