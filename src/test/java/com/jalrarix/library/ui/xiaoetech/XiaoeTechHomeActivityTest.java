package com.jalrarix.library.ui.xiaoetech;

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

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The XiaoeTech course home, opened from the home menu; data: stubs/server/data/uinz-xiaoe.json. */
@RunWith(RobolectricTestRunner.class)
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
        MenuUtil.menuNewOnClick(main, entry, true);
        View root = Screens.open(Screens.next(), XiaoeTechHomeActivity.class).getWindow().getDecorView();
        Ui.until("the newest resources", () -> Ui.findText(root, "公积金贷款入门") != null);
        // the newest column heads the page with its lessons
        Ui.until("the newest column and its lesson", () -> Ui.findText(root, "二手房交易避坑指南") != null
                && Ui.findText(root, "过户流程一图看懂") != null);
        assertNull(Ui.findText(root, "已下架的图文"));
    }
}
