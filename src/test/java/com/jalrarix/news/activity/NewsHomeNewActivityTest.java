/*
 * Opens the news home through its ARouter path with the city set in both ProviderPool and
 * CityManager. It then checks the screen in order: a tab label appears first, then a first-channel
 * headline, and finally a headline from another channel is confirmed absent. One ApiServer is
 * started for the class and stopped after it.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import stubs.testing.Screens;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The news home: its channel tabs, and the first channel's news of the city (news.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsHomeNewActivityTest {
    /**
     * One instance serves every test of the class. It is started in startServer and stopped in
     * stopServer.
     */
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
    public void theHomeShowsTheTabsAndTheFirstChannelsNews() throws Exception {
        // Both city settings are made before Screens.open, so they are in place before the page
        // starts loading.
        ProviderPool.setCity("nj");
        CityManager.getInstance().setCity("nanjing");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/homeNew"), NewsHomeNewActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the tabs", () -> Ui.findText(root, "政策") != null);
        Ui.until("channel 1 news", () -> Ui.findText(root, "南京楼市一季度成交回暖") != null);
        // This is checked only after the first channel's headline has appeared. Its absence
        // therefore means the item is not in this channel's list, not that loading is unfinished.
        assertNull(Ui.findText(root, "公积金贷款额度调整"));
    }
}
