package com.jalrarix.rent.ui.list;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import stubs.testing.Screens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** Worker apartments: the list shows the apartments of the city (rent-home.json), with their state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RentApartmentListActivityTest {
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
    public void theListShowsTheCitysApartmentsAndWhetherTheyHaveRooms() throws Exception {
        ProviderPool.setCity("nj");
        View root = Screens.open(ARouter.getInstance().build("/rent/apartmentList").withSerializable("request", new FiltrateTransBean()),
                RentApartmentListActivity.class).getWindow().getDecorView();
        Ui.until("the apartments", () -> Ui.findText(root, "江宁职工公寓") != null);
        Ui.until("a full apartment", () -> Ui.findText(root, "已满房") != null);
        assertNull(Ui.findText(root, "包河青年公寓"));
    }
}
