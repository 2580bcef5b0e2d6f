package com.jalrarix.block;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The community detail (/block/detail) shows the community of the id (block-communities.json). */
@RunWith(RobolectricTestRunner.class)
public class BlockDetailActivityTest {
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
    public void theDetailShowsTheCommunityOfTheId() {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/block/detail").withString("blockId", "3002"), BlockDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the community's name", () -> Ui.findText(root, "百家湖花园") != null);
    }
}
