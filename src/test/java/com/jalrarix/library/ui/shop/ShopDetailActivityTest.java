package com.jalrarix.library.ui.shop;

import android.content.Intent;
import android.view.View;

import com.jalrarix.library.profile.CityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A shop's page, opened with its id as the house's shop list does; data: stubs/server/data/newly-shops.json. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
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
    public void theShopIsShown() {
        CityManager.getInstance().setCity("nanjing");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("intent_data_shop_id", "8001");
        View root = Screens.open(open, ShopDetailActivity.class).getWindow().getDecorView();
        Ui.until("the shop's name", () -> Ui.findText(root, "江宁地铁口花园1号沿街商铺") != null);
    }
}
