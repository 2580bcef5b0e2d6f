/*
 * Routes through ARouter to the second-hand VR list and checks what it shows for Nanjing. The city
 * is set first, and ARouter is pointed at this test's application, because ARouter keeps the
 * context of the first test that ran in the JVM. The started intent is then opened with
 * Screens.open, and its rows are read from the ApiServer that is started once for the class.
 */
package com.jalrarix.secondhouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The second-hand VR list, opened from its link (route 1069), shows the city's sales with a panorama (is360 2 in listings.json). */
@RunWith(RobolectricTestRunner.class)
public class VRSeeSecondHouseListActivityTest {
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
    public void theVrLinkListsOnlyTheSalesWithAPanorama() {
        CityManager.getInstance().setCity("nanjing");
        Screens.pointARouterAtThisApp();
        // The route is navigated from a bare Activity that Robolectric builds and sets up, and
        // routeTo must return 1 for route 1069.
        assertEquals(1, RouteUtils.routeTo(Robolectric.buildActivity(Activity.class).setup().get(), "1069", ""));
        Intent intent = Screens.next();
        assertEquals(VRSeeSecondHouseListActivity.class.getName(), intent.getComponent().getClassName());
        View list = Screens.open(intent, VRSeeSecondHouseListActivity.class).getWindow().getDecorView();
        // Ui.until idles the main looper in 100 ms steps for up to 30 s, so the list's background
        // request can finish before any row is read.
        Ui.until("the sale with a panorama", () -> Ui.findText(list, "百家湖花园 2室2厅 75㎡ 满五唯一") != null);
        assertNotNull(Ui.findText(list, "2室2厅"));
        // findText returns null when no visible TextView contains the text, so the other listing
        // must not be shown at all.
        assertNull(Ui.findText(list, "清凉门小区"));
    }
}
