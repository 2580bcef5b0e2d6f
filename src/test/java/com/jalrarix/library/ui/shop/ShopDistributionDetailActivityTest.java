/*
 * Opens two shop maps against the stub ApiServer and waits on text that arrives from the server.
 * One is the block plan built by ShopDistributionDetailActivity.newIntent from a block id and a
 * shop id. The other is the house's shop distribution that route 1042 reaches with a houseId
 * parameter.
 */
package com.jalrarix.library.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.newhome.view.ShopDistributionActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A house's shop distribution (link 1042) and a shop's block plan, opened as the shop page's location image does (block id, shop id); data: stubs/server/data/shop-blocks.json, newly-shops.json. */
@RunWith(RobolectricTestRunner.class)
public class ShopDistributionDetailActivityTest {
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
    public void theBlockPlanPicksTheGivenShop() {
        CityManager.getInstance().setCity("nanjing");
        // newIntent takes the block id (8101) before the shop id (8002); swapping them would open
        // a different plan.
        View root = Screens.open(ShopDistributionDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "8101", "8002"),
                ShopDistributionDetailActivity.class).getWindow().getDecorView();
        Ui.until("the block's plan", () -> Ui.findText(root, "江宁地铁口花园1号楼沿街商铺") != null);
        // Checked once the block's name has appeared, so the given shop is expected to be on the
        // same loaded plan.
        assertNotNull(Ui.findText(root, "江宁地铁口花园商业街2号"));
    }

    @Test
    public void theDistributionLinkOpensTheHousesShopDistribution() {
        CityManager.getInstance().setCity("nanjing");
        // A plain set-up Activity is enough to route from, and the test requires routeTo to return
        // 1 for link 1042 with houseId=3001.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, RouteUtils.routeTo(from, "1042", "houseId=3001"));
        // Screens.next yields the intent the route started, which is opened here as
        // ShopDistributionActivity.
        Activity map = Screens.open(Screens.next(), ShopDistributionActivity.class);
        View root = map.getWindow().getDecorView();
        Ui.until("the house's shop distribution", () -> Ui.findText(root, "江宁地铁口花园共1处商铺") != null);
        // the house's blocks listed under the picture
        Ui.until("the house's block", () -> Ui.findText(root, "江宁地铁口花园1号楼沿街商铺") != null);
    }
}
