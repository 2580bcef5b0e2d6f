/*
 * Robolectric tests of the agent shop, opened with an agent account and a type extra, against the
 * local API server. The 360x640dp screen makes one row fill a list, so scrolling to a position
 * shows exactly that row. The tests check the agent's details, the for-sale and rental tabs
 * listing only his entries, the call button, switching through the recommended tab, and an unknown
 * account closing the screen with a notice.
 */
package com.jalrarix.block;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The agent shop (/block/brokerDetail) opened by the agent's chat account, as the community experts do (listings.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrokerShopDetailActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Runs before each test so that ARouter routes to this app's screens and the city is nj.
        Screens.pointARouterAtThisApp();
        ProviderPool.setCity("nj");
    }

    @Test
    public void theShopShowsTheAgentAndOnlyHisListingsForSaleAndForRent() {
        // The type extra is sell here and newhouse in the next test.
        View root = Screens.open(ARouter.getInstance().build("/block/brokerDetail")
                .withSerializable("accid", "broker701").withString("type", "sell"), BrokerShopDetailActivity.class)
                .getWindow().getDecorView();
        Ui.until("the agent's listings", () -> Ui.findText(root, "清凉门小区 3室2厅 89㎡") != null);
        assertNotNull(Ui.findText(root, "王经纪"));
        assertNotNull(Ui.findText(root, "安居地产"));
        // a row fills the phone's list: his second listing is scrolled to, where another agent's would stand
        ((PullToRefreshListView) root.findViewById(R.id.listview_rec)).getRefreshableView().setSelection(1);
        Ui.until("his second listing", () -> Ui.findText(root, "莲花北苑 3室2厅 102㎡") != null);
        // The other agent's listing must not be on screen at the scrolled position.
        assertNull(Ui.findText(root, "百家湖花园 2室2厅 75㎡"));
        // Tapping the rent tab switches to the rentals list (listview_rent).
        Ui.tap(root.findViewById(R.id.bt_rent_house));
        Ui.until("the agent's rentals", () -> Ui.findText(root, "清凉门小区 整租 3室") != null);
        ((PullToRefreshListView) root.findViewById(R.id.listview_rent)).getRefreshableView().setSelection(1);
        Ui.until("his second rental", () -> Ui.findText(root, "莲花北苑 整租 3室") != null);
        assertNull(Ui.findText(root, "百家湖花园 整租 2室"));
        // The call button and the agent's number go to the helper, which taps the button and
        // checks the call.
        Screens.tapCallsAndDials(root.findViewById(R.id.txt_call), "13900000701");
    }

    @Test
    public void aNewHouseAgentsShopSwitchesBackThroughItsRecommendedTab() {
        View root = Screens.open(ARouter.getInstance().build("/block/brokerDetail")
                .withSerializable("accid", "broker701").withString("type", "newhouse"), BrokerShopDetailActivity.class)
                .getWindow().getDecorView();
        Ui.until("the agent", () -> Ui.findText(root, "王经纪") != null);
        // Sell, then recommended, then rent are tapped in order; the rentals must still load after
        // passing through the recommended tab.
        Ui.tap(root.findViewById(R.id.bt_sell_house));
        Ui.tap(root.findViewById(R.id.bt_rec_house));
        Ui.tap(root.findViewById(R.id.bt_rent_house));
        Ui.until("the agent's rentals", () -> Ui.findText(root, "清凉门小区 整租 3室") != null);
    }

    @Test
    public void anUnknownAgentClosesTheShopWithANotice() {
        BrokerShopDetailActivity shop = Screens.open(ARouter.getInstance().build("/block/brokerDetail")
                .withSerializable("accid", "nobody").withString("type", "sell"), BrokerShopDetailActivity.class);
        // An unknown account makes the screen finish.
        Ui.until("the shop closes", shop::isFinishing);
        // The notice is read from the latest toast's view.
        assertNotNull(Ui.findText(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "无法获取经纪人信息"));
    }
}
