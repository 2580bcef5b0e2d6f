/*
 * Shows that route 1039 leads somewhere different depending on the city. In hefei it starts
 * ShopMallListActivity, which lists the city's houses with shops. Tapping a house there passes its
 * id to ShopListActivity. In nanjing the same route opens NewShopMallListActivity, and its search
 * area sends a shop-finding request that the stub server keeps in crm_records.
 */
package com.jalrarix.library.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.route.RouteUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The shop search outside Nanjing: the shop link (route 1039) lists the city's houses with shops,
 * and a house opens its shops under it; data: stubs/server/data/newly-shops.json, houses.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMallListActivityTest {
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
    public void theShopLinkListsTheCitysHousesWithShopsAndAHouseOpensItsShops() {
        // The city must be set before routing, since the screen the route starts is checked below.
        CityManager.getInstance().setCity("hefei");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, RouteUtils.routeTo(from, "1039", ""));
        Intent intent = Screens.next();
        // Comparing class names checks which list screen the route chose for hefei.
        assertEquals(ShopMallListActivity.class.getName(), intent.getComponent().getClassName());
        Activity malls = Screens.open(intent, ShopMallListActivity.class);
        View root = malls.getWindow().getDecorView();
        Ui.until("Hefei's house with shops", () -> Ui.findText(root, "滨湖春晓") != null);
        assertNotNull(Ui.findText(root, "共1套商铺"));
        // A Nanjing house must be absent, so the list holds only the current city's houses.
        assertNull(Ui.findText(root, "江宁地铁口花园"));

        // Tapping the house starts ShopListActivity, and its intent carries the house id 3101
        // under ShopListActivity.INTENT_DATA_MALL_ID.
        Screens.tapItem(root, "滨湖春晓");
        Intent shops = Screens.next();
        assertEquals("3101", shops.getStringExtra(ShopListActivity.INTENT_DATA_MALL_ID));
        View list = Screens.open(shops, ShopListActivity.class).getWindow().getDecorView();
        Ui.until("the house's shop", () -> Ui.findText(list, "滨湖春晓临街旺铺") != null);
        // The shop list also shows the house's own name above its shops.
        assertNotNull(Ui.findText(list, "滨湖春晓"));
    }

    @Test
    public void nanjingsShopHomeKeepsTheUsersShopFindingRequest() {
        CityManager.getInstance().setCity("nanjing");
        // Logged in first, so the search tap sends the request for user 1001.
        Screens.logIn("1001", "13800000001", "用户1001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, RouteUtils.routeTo(from, "1039", ""));
        Activity home = Screens.open(Screens.next(), NewShopMallListActivity.class);
        Ui.tap(home.findViewById(R.id.cl_search));
        // Exactly one record is expected, so a single tap sends a single request.
        Ui.until("the request kept", () -> server.collection("crm_records").size() == 1);
        assertEquals("help_find_shop", server.collection("crm_records").get(0).getAsJsonObject().get("act").getAsString());
        // The home screen stays open after the request is sent.
        assertFalse(home.isFinishing());
    }
}
