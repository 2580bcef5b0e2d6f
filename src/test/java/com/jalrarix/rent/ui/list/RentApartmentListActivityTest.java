/*
 * Opens the worker-apartment list through ARouter against the local API server, once with an empty
 * request and once with no request at all. The first test checks that nj's apartments show, that
 * one is marked 已满房 and that 包河青年公寓 is absent. The second test ticks 人才安居 in the 品牌 menu, checks
 * the tick by its drawable, and applies the choice with 确定.
 */
package com.jalrarix.rent.ui.list;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.R;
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
        // The full mark is waited for on its own, apart from the first row.
        Ui.until("a full apartment", () -> Ui.findText(root, "已满房") != null);
        assertNull(Ui.findText(root, "包河青年公寓"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theBrandMenuNarrowsTheListToTheTouchedBrand() {
        ProviderPool.setCity("nj");
        // No request extra here; the list still loads the city's apartments.
        View root = Screens.open(ARouter.getInstance().build("/rent/apartmentList"), RentApartmentListActivity.class).getWindow().getDecorView();
        Ui.until("the apartments", () -> Ui.findText(root, "江宁职工公寓") != null);
        // a finger on the 品牌 tab opens the city's brands (rent-home.json); 人才安居 is ticked and 确定 applies it
        Ui.touch(root.findViewById(R.id.rl_brand));
        View brands = root.findViewById(com.jalrarix.library.R.id.view_search_bar_menu_list1);
        Ui.until("the brands", () -> Ui.findText(brands, "人才安居") != null);
        Ui.touch(Ui.findText(brands, "人才安居"));
        // The tick is read from the row's im_check: Robolectric's shadow gives the drawable's
        // resource id, which must be table_yi once the brand is ticked.
        Ui.until("the brand's tick", () -> shadowOf(((ImageView) ((View) Ui.findText(brands, "人才安居").getParent()).findViewById(R.id.im_check))
                .getDrawable()).getCreatedFromResId() == R.drawable.table_yi);
        Ui.touch(Ui.findText(root, "确定"));
        // 鼓楼人才公寓 must appear and 江宁职工公寓 must go, so both checks are needed to show that only the
        // touched brand remains.
        Ui.until("the brand's apartment alone", () -> Ui.findText(root, "鼓楼人才公寓") != null && Ui.findText(root, "江宁职工公寓") == null);
    }
}
