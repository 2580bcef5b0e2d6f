package com.jalrarix.secondhouse.ui;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The second-hand listing detail (/secondhouse/seconddetail): one listing of listings.json with its agent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SecondSellDetailActivityTest {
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
    public void theListingAndItsAgentAreShown() {
        Screens.pointARouterAtThisApp();
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/seconddetail")
                .withString("id", "4001").withString("infoType", "1"), SecondSellDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the listing's community", () -> Ui.findText(root, "清凉门小区") != null);
        Ui.until("its agent", () -> Ui.findText(root, "王经纪") != null);
    }
}
