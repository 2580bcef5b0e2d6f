package com.jalrarix.rent.ui.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.ui.office.building.RentBuildingDetailActivity;
import com.jalrarix.rent.ui.office.building.RentBuildingListActivity;
import com.jalrarix.rent.ui.office.building.RentUnionOfficeListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The office rental lists opened from the office home: offices (listings.json), buildings and shared offices (rent-office.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RentOfficeListsTest {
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
    public void theOfficeListShowsTheCitysOfficesOnlyAndARowOpensItsDetail() {
        ProviderPool.setCity("nj");
        View root = Screens.open(ARouter.getInstance().build("/rent/officeList"), RentOfficeListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the offices", () -> Ui.findText(root, "金鹰国际 写字楼 220平 精装") != null);
        Ui.until("the second office", () -> Ui.findText(root, "金奥大厦 写字楼 90平 简装") != null);
        assertNull(Ui.findText(root, "清凉门小区 整租 3室 近地铁"));

        Screens.tapItem(root, "金鹰国际 写字楼 220平 精装");
        Intent detail = Screens.next();
        assertEquals(RentOfficeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5101", detail.getStringExtra("houseId"));
        View shown = Screens.open(detail, RentOfficeDetailActivity.class).getWindow().getDecorView();
        Ui.until("the office's detail", () -> Ui.findText(shown, "金鹰国际 写字楼 220平 精装") != null
                && Ui.findText(shown, "26400元/月") != null);
    }

    @Test
    public void theBuildingListShowsTheBuildingsOfTheKeyword() {
        ProviderPool.setCity("nj");
        FiltrateTransBean request = new FiltrateTransBean();
        request.keyWord = "金奥";
        View root = Screens.open(ARouter.getInstance().build("/rent/buildingList").withSerializable("request", request),
                RentBuildingListActivity.class).getWindow().getDecorView();
        Ui.until("the building", () -> Ui.findText(root, "金奥国际中心") != null);
        assertNull(Ui.findText(root, "金鹰国际大厦"));
    }

    @Test
    public void aBuildingRowOpensItsDetailWithTheOfficesToLetInIt() {
        ProviderPool.setCity("nj");
        View root = Screens.open(ARouter.getInstance().build("/rent/buildingList"), RentBuildingListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the building", () -> Ui.findText(root, "金鹰国际大厦") != null);

        Screens.tapItem(root, "金鹰国际大厦");
        Intent detail = Screens.next();
        assertEquals("301", detail.getStringExtra("buildingId"));
        View shown = Screens.open(detail, RentBuildingDetailActivity.class).getWindow().getDecorView();
        Ui.until("the building's detail", () -> Ui.findText(shown, "12万㎡") != null
                && Ui.findText(shown, "金鹰国际 写字楼 220平 精装") != null);
    }

    @Test
    public void theSharedOfficeListShowsTheCitysSharedOffices() {
        ProviderPool.setCity("nj");
        View root = Screens.open(ARouter.getInstance().build("/rent/unionOfficeList"), RentUnionOfficeListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the shared office", () -> Ui.findText(root, "梦想工场·新街口") != null);
        assertNull(Ui.findText(root, "优客工场·天鹅湖"));
    }
}
