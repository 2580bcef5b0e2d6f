package com.jalrarix.publish.lookroommate;

import static org.junit.Assert.assertNull;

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

/** Editing my roommate post (rent-roommates.json): the form is filled from the post; another's post is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LookRoommatePublishContentActivityTest {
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
    public void myPostIsReadBackIntoTheFormAndAnothersIsRefused() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        // as my roommate posts open one of mine for editing
        View form = Screens.open(ARouter.getInstance().build("/publish/lookRoommate").withString("houseId", "7001")
                .withString("publishType", "1"), LookRoommatePublishContentActivity.class).getWindow().getDecorView();
        Ui.until("my post in the form", () -> Ui.findText(form, "清凉门小区 主卧 找女生室友") != null);

        LookRoommatePublishContentActivity other = Screens.open(ARouter.getInstance().build("/publish/lookRoommate")
                .withString("houseId", "7002").withString("publishType", "1"), LookRoommatePublishContentActivity.class);
        Ui.until("refused", other::isFinishing);
        assertNull(Ui.findText(other.getWindow().getDecorView(), "锁金村 次卧 男女不限"));
    }
}
