package com.jalrarix.secondhouse.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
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

/** The second-hand listing results (/secondhouse/secondlistnew): the city's listings, or those of a keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewSecondSellListResultActivityTest {
    private static final String KEYWORD = "com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword";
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
        Screens.pointARouterAtThisApp();
        ProviderPool.setCity("nj");
    }

    @Test
    public void theCitysListingsAreListed() {
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlistnew"), NewSecondSellListResultActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the city's first listing", () -> Ui.findText(root, "清凉门小区 3室2厅 89㎡ 满五唯一") != null);
        assertNull(Ui.findText(root, "滨湖世纪城 3室2厅 110㎡ 满五唯一"));
    }

    @Test
    public void aKeywordNarrowsTheList() {
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlistnew")
                .withString(KEYWORD, "锁金村").withBoolean("from_search", true), NewSecondSellListResultActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the keyword's listing", () -> Ui.findText(root, "锁金村 1室2厅 45㎡ 满五唯一") != null);
        assertNull(Ui.findText(root, "清凉门小区 3室2厅 89㎡ 满五唯一"));
    }

    @Test
    public void theHeadShowsTheCitysEntries() {
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlistnew"), NewSecondSellListResultActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the city's entries", () -> Ui.findText(root, "学区房") != null);
        assertNotNull(Ui.findText(root, "地铁房"));
    }
}
