package com.jalrarix.news.activity;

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

/** Quick-topic home (topic q1 in news.json): an edited topic shows its name and its text block. */
@RunWith(RobolectricTestRunner.class)
public class HouseQuickTopicHomeActivityTest {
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
    public void theTopicShowsItsNameAndText() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/houseQuickTopicHome").withString("topicId", "q1"), HouseQuickTopicHomeActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the topic's name and text", () -> Ui.findText(root, "江宁置业专题") != null
                && Ui.findText(root, "江宁板块今年新增供应十二个盘。") != null);
    }
}
