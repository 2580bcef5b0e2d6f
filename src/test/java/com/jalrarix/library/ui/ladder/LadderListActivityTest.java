/*
 * Opens the ladder group-buy list the way the home menu does and checks it against the stub
 * server's data for Nanjing. The home screen is opened first, and its menu handler is fed an entry
 * with function id 50, the entry the test treats as the group-buy menu item. The checks expect
 * both Nanjing group-buys, one open for sign-up and one closed, and no Hefei one. The tall-screen
 * qualifier gives the list room to lay out every row the checks look for.
 */
package com.jalrarix.library.ui.ladder;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.ui.MainActivity;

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

/** The city's ladder group-buys, the ongoing one open for sign-up and the ended one closed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LadderListActivityTest {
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
    public void homeMenuEntryListsTheCitysGroupBuys() {
        // The city picked here filters the list; Hefei's group-buy must not appear.
        ProviderPool.setCity("nj");
        // the home screen (its home tab sets up the picture loader the banner row draws with)
        MainActivity main = Screens.open(ARouter.getInstance().build("/main/main"), MainActivity.class);
        ModuleConfigNew.ModuleContent entry = new ModuleConfigNew.ModuleContent();
        // Only the function id steers the menu handler; the name is the label the entry would
        // carry.
        entry.setFunctionId(50);
        entry.setFunctionName("金梯团");
        MenuUtil.menuNewOnClick(main, entry, true);
        LadderListActivity list = Screens.open(Screens.next(), LadderListActivity.class);
        View root = list.getWindow().getDecorView();
        Ui.until("the city's group-buys", () -> Ui.findText(root, "江宁地铁口花园阶梯团") != null && Ui.findText(root, "河西中央公园阶梯团") != null);
        // One item must offer sign-up and another must show as closed, so both states are drawn.
        Ui.until("sign-up open and closed", () -> Ui.findText(root, "立即报名") != null && Ui.findText(root, "已截团") != null);
        assertNull(Ui.findText(root, "合肥滨湖阶梯团"));
    }
}
