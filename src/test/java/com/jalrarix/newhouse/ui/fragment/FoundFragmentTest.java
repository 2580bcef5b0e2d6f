/*
 * Seeds the browse history with one viewed house and one viewed sale, then hosts FoundFragment
 * alone in MockActivity and checks which recommendations it shows. The house is saved directly
 * into AppProfile. The sale is saved by opening its detail screen through ARouter and waiting
 * until the sell history holds one entry. The provider city and the city manager are both set to
 * Nanjing first, so the recommendations come from that city's data.
 */
package com.jalrarix.newhouse.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.secondhouse.ui.SecondSellDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The discovery tab recommends, from the house and the sale the user viewed, houses and sales of their price (houses.json, listings.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class FoundFragmentTest {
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
    public void theViewedHouseAndSaleBringHousesAndSalesOfTheirPrice() {
        // The city is set in two places: ProviderPool takes the short code and CityManager the
        // full name.
        ProviderPool.setCity("nj");
        CityManager.getInstance().setCity("nanjing");
        Gson gson = new Gson();
        // as the house's detail page keeps what was viewed
        AppProfile.instance().saveBrowseHistory(new HouseInfo("house",
                gson.fromJson("{\"h_id\":\"3004\",\"h_name\":\"玄武湖畔雅苑\",\"h_channel\":\"house\",\"h_channel_new\":\"house\"}", House.class)));
        // the sale viewed on its detail page, which keeps it
        Screens.open(ARouter.getInstance().build("/secondhouse/seconddetail").withString("id", "4001").withString("infoType", "1"),
                SecondSellDetailActivity.class);
        // The detail screen keeps the sale asynchronously, so the fragment is built only once the
        // sell history holds exactly one entry; building it earlier would recommend from an empty
        // sale history.
        Ui.until("the viewed sale kept", () -> AppProfile.instance().getBrowseHistoryWithCast("sell").size() == 1);
        // genIntent names the fragment for MockActivity to host, and setClass then aims the intent
        // at MockActivity in this application.
        Intent intent = MockActivity.genIntent(FoundFragment.class, null);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        View root = Robolectric.buildActivity(MockActivity.class, intent).setup().get().getWindow().getDecorView();
        // the nearest price first
        Ui.until("the house nearest its price", () -> Ui.findText(root, "建邺奥体新城") != null);
        Ui.until("a sale of its price", () -> Ui.findText(root, "莲花北苑") != null);
        // Both absences are asserted after the positive waits, so the far-cheaper items had as
        // long to load as the near ones.
        assertNull("a house far cheaper", Ui.findText(root, "江宁地铁口花园"));
        assertNull("a sale far cheaper", Ui.findText(root, "锁金村"));
        assertNotNull("the viewed sale's place", Ui.findText(root, "鼓楼 清凉门大街"));
    }

}
