package com.jalrarix.rent.ui.commute;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;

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

/** The commute search: rentals within 30 minutes by bus of where the device is (rent-commute.json, listings.json). */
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
    public void theRentalsWithinTheCommuteOfTheLocatedPlaceAreListed() {
        ProviderPool.setCity("nj");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        View root = Screens.open(ARouter.getInstance().build("/rent/commuteHouseList"), CommuteHouseListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the near rentals", () -> Ui.findText(root, "锁金村 整租 1室 近地铁") != null);
        assertNotNull(Ui.findText(root, "清凉门小区 整租 3室 近地铁"));
        assertNotNull(Ui.findText(root, "公交12分钟"));
        assertNull("too far by bus", Ui.findText(root, "莲花北苑 整租 3室 近地铁"));
    }
}
