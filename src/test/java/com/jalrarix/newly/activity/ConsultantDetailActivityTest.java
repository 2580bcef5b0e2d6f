/*
 * Opens the consultant detail page through its ARouter route with only a consultant id, and checks
 * that both the consultant and a house fetched from the consultant's record appear. The city is
 * set through CityManager before opening, and the stub server is shared by the class.
 */
package com.jalrarix.newly.activity;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.CityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A sales consultant's page, opened by its route with the consultant's id only; data: stubs/server/data/consultants.json, houses.json. */
@RunWith(RobolectricTestRunner.class)
public class ConsultantDetailActivityTest {
    /**
     * Shared stub server, started once before the test and stopped after it.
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
    public void showsTheConsultantAndFetchesTheHouseOfTheRecord() {
        // This page reads its city from CityManager, which takes the city's name rather than the
        // short code that ProviderPool uses elsewhere.
        CityManager.getInstance().setCity("nanjing");
        ConsultantDetailActivity screen = Screens.open(ARouter.getInstance().build("/newhome/consultantDetail")
                .withString("consultantId", "801"), ConsultantDetailActivity.class);
        View root = screen.getWindow().getDecorView();
        // The house is only fetched after the consultant's record is loaded, so the two waits run
        // in that order.
        Ui.until("the consultant's name", () -> Ui.findText(root, "陈顾问") != null);
        Ui.until("the consultant's house", () -> Ui.findText(root, "江宁地铁口花园") != null);
        // Checked again after the second load, to confirm the house's arrival did not replace the
        // consultant's name.
        assertNotNull(Ui.findText(root, "陈顾问"));
    }
}
