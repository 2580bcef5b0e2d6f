/*
 * Opens the course home in two ways on a screen 2000 dp tall. The first test starts the main
 * screen and builds a home menu entry with function id 49, then runs it through
 * MenuUtil.menuNewOnClick. It opens whatever activity that click started and polls for the newest
 * resources and for the newest column with its lesson. The second test logs in a user carrying a
 * course id and a union id, opens the home with the bought-tab key and expects that user's column
 * and lesson. The user record is cleared afterwards.
 */
package com.jalrarix.library.ui.xiaoetech;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.taofang.net.model.BaseRoot;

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

/** The XiaoeTech course home, opened from the home menu; data: stubs/server/data/uinz-xiaoe.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class XiaoeTechHomeActivityTest {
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
    public void theMenuEntryOpensTheCoursesColumnsAndNewestResources() {
        ProviderPool.setCity("nj");
        // the home screen (its home tab sets up the picture loader the course banner draws with)
        MainActivity main = Screens.open(ARouter.getInstance().build("/main/main"), MainActivity.class);
        ModuleConfigNew.ModuleContent entry = new ModuleConfigNew.ModuleContent();
        entry.setFunctionId(49);
        entry.setFunctionName("淘房课堂");
        // Only the function id and name are set on the entry; menuNewOnClick must pick the course
        // home from them.
        MenuUtil.menuNewOnClick(main, entry, true);
        // Screens.next gives the intent the menu click started, so this opens the screen that the
        // menu entry chose.
        View root = Screens.open(Screens.next(), XiaoeTechHomeActivity.class).getWindow().getDecorView();
        Ui.until("the newest resources", () -> Ui.findText(root, "公积金贷款入门") != null);
        // the newest column heads the page with its lessons
        Ui.until("the newest column and its lesson", () -> Ui.findText(root, "二手房交易避坑指南") != null
                && Ui.findText(root, "过户流程一图看懂") != null);
        // This title must never appear on the page, even once the other sections have loaded.
        assertNull(Ui.findText(root, "已下架的图文"));
    }

    @Test
    public void theBoughtTabListsTheUsersColumnAndLesson() {
        ProviderPool.setCity("nj");
        Screens.logIn("9001", "13900000001", "张三");
        BaseRoot<UserBean> user = UserProfile.instance().getUserInfo();
        user.getData().setGosling_id("u_xe_1");
        user.getData().setUnionid("wx_union_1");
        UserProfile.instance().setUserInfo(user);
        try {
            // As in the first test, the main screen opens first so its home tab sets up the
            // picture loader before the course home draws.
            Screens.open(ARouter.getInstance().build("/main/main"), MainActivity.class);
            // as the link 1056 with type 1 opens it
            View root = Screens.open(XiaoeTechHomeActivity.getXiaoeTechHomeIntent(RuntimeEnvironment.getApplication(), "xiaoe_tech_buy"),
                    XiaoeTechHomeActivity.class).getWindow().getDecorView();
            Ui.until("the bought column and lesson", () -> Ui.findText(root, "签约前的五项核对") != null
                    && Ui.findText(root, "买房前必修的十堂课") != null);
        } finally {
            // Clearing the user in finally keeps the ids set above from reaching later tests, even
            // when the wait fails.
            UserProfile.instance().setUserInfo(null);
        }
    }
}
