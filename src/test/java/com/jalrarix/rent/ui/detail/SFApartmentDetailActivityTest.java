package com.jalrarix.rent.ui.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.ui.list.RentApartmentListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A worker apartment of the list opens its detail: its brand, address and room types (rent-home.json). */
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
        View list = Screens.open(ARouter.getInstance().build("/rent/apartmentList").withSerializable("request", new FiltrateTransBean()),
                RentApartmentListActivity.class).getWindow().getDecorView();
        Ui.until("the apartments", () -> Ui.findText(list, "江宁职工公寓") != null);
        Screens.tapItem(list, "江宁职工公寓");

        View detail = Screens.open(Screens.next(), SFApartmentDetailActivity.class).getWindow().getDecorView();
        Ui.until("the detail", () -> Ui.findText(detail, "安居职工公寓·江宁职工公寓") != null);
        assertNotNull(Ui.findText(detail, "江宁区双龙大道"));
        assertNotNull(Ui.findText(detail, "在租房源（3/12）"));
        assertNotNull(Ui.findText(detail, "双人间"));
        assertNull("another apartment's room type", Ui.findText(detail, "一室一厅"));
    }
}
