/*
 * One Robolectric test sets the city to nj and opens the office rentals home by route, against a
 * local API server started once for the class and stopped after it. It waits for a figure and a
 * star building name from the server's data to be drawn.
 */
package com.jalrarix.rent.ui.office;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import stubs.testing.Screens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The office rentals home: its figures and star buildings come from the server (rent-home.json). */
@RunWith(RobolectricTestRunner.class)
public class RentOfficeHomeActivityTest {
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
    public void theOfficeHomeShowsTheCityFiguresAndStarBuildings() {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/rent/officeHome"), RentOfficeHomeActivity.class);
        View root = activity.getWindow().getDecorView();
        // The count 1280 and the building name appear only once the server's answer has filled the
        // page; no login is needed for it.
        Ui.until("the office count", () -> Ui.findText(root, "1280") != null);
        Ui.until("a star building", () -> Ui.findText(root, "新街口金鹰国际") != null);
    }
}
