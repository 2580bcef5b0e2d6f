/*
 * Checks the course column list screen against the stub server's course data. The first test opens
 * the list with no user logged in and expects the listed columns with a free label and a price,
 * while one title must stay absent. The second logs a user in and adds a course id to the stored
 * user record, so a column that user has bought shows as opened instead of priced. The stored user
 * is cleared in a finally block, so the id never reaches later tests, even when an assertion
 * fails.
 */
package com.jalrarix.library.ui.xiaoetech;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BaseRoot;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The XiaoeTech courses' column list; data: stubs/server/data/uinz-xiaoe.json. */
@RunWith(RobolectricTestRunner.class)
public class XiaoeTechAllColumnActivityTest {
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
    public void theOpenColumnsWithTheirPrices() {
        // as the course home's header opens it
        XiaoeTechAllColumnActivity screen = Screens.open(XiaoeTechAllColumnActivity.getXiaoeTechAllColumnListIntent(
                RuntimeEnvironment.getApplication()), XiaoeTechAllColumnActivity.class);
        View root = screen.getWindow().getDecorView();
        Ui.until("the columns", () -> Ui.findText(root, "二手房交易避坑指南") != null);
        assertNotNull(Ui.findText(root, "买房前必修的十堂课"));
        assertNotNull(Ui.findText(root, "免费"));
        assertNotNull(Ui.findText(root, "¥ 19.90"));
        assertNull(Ui.findText(root, "已下架的专栏"));
    }

    @Test
    public void aColumnTheUserBoughtShowsOpened() {
        Screens.logIn("9001", "13900000001", "张三");
        BaseRoot<UserBean> user = UserProfile.instance().getUserInfo();
        // The id is set on the record read from UserProfile and then written back with
        // setUserInfo, so the screen reads the changed record.
        user.getData().setGosling_id("u_xe_1");
        UserProfile.instance().setUserInfo(user);
        try {
            XiaoeTechAllColumnActivity screen = Screens.open(XiaoeTechAllColumnActivity.getXiaoeTechAllColumnListIntent(
                    RuntimeEnvironment.getApplication()), XiaoeTechAllColumnActivity.class);
            View root = screen.getWindow().getDecorView();
            Ui.until("the columns", () -> Ui.findText(root, "买房前必修的十堂课") != null);
            assertNotNull(Ui.findText(root, "已开通"));
            // The bought column's price must be gone, not merely joined by the opened label.
            assertNull(Ui.findText(root, "¥ 19.90"));
        } finally {
            UserProfile.instance().setUserInfo(null);
        }
    }
}
