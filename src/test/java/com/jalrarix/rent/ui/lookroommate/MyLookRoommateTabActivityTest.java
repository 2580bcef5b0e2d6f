package com.jalrarix.rent.ui.lookroommate;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * My roommate posts (rent-roommates.json): a post I collected and viewed shows in the favourites
 * and history tabs of /rent/myLookRoommate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp", shadows = MyLookRoommateTabActivityTest.RealTabActivity.class)
public class MyLookRoommateTabActivityTest {
    private static ApiServer server;

    /**
     * Robolectric's own TabActivity shadow answers getTabHost() with a new TabHost of its own, never
     * set up (no tab widget), so the screen's clearAllTabs() throws; this shadow leaves TabActivity
     * as Android has it. Robolectric's LocalActivityManager still starts no tab screens (its
     * ActivityThread has no system context), so each tab's screen is started here with the tab
     * host as its parent, with the intent that the host gives that tab.
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static View tab(MyLookRoommateTabActivity host, int type) {
        Intent intent = new Intent(host, MyLookRoommatePublishListActivity.class).putExtra(MyLookRoommatePublishListActivity.PAGE_TYPE, type);
        ActivityController<MyLookRoommatePublishListActivity> tab = Robolectric.buildActivity(MyLookRoommatePublishListActivity.class, intent);
        shadowOf(tab.get()).setParent(host);
        return tab.setup().get().getWindow().getDecorView();
    }

    @Test
    public void aPostICollectedAndViewedShowsInMyFavouritesAndHistory() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        View detail = Screens.open(ARouter.getInstance().build("/rent/lookRoommateDetail").withString("houseId", "7002"),
                LookRoomDetailActivity.class).getWindow().getDecorView();
        Ui.until("the post", () -> Ui.findText(detail, "锁金村 次卧 男女不限") != null);
        detail.findViewById(R.id.btn_collect).performClick();
        Ui.until("collected", () -> detail.findViewById(R.id.btn_collect).isSelected());

        // the user centre's "my roommates" entry
        MyLookRoommateTabActivity host = Screens.open(ARouter.getInstance().build("/rent/myLookRoommate"), MyLookRoommateTabActivity.class);
        View favourites = tab(host, MyLookRoommatePublishListActivity.TYPE_MY_COLLECT);
        Ui.until("my favourite", () -> Ui.findText(favourites, "锁金村 次卧 男女不限") != null);
        assertNull("my own post", Ui.findText(favourites, "清凉门小区 主卧 找女生室友"));
        View history = tab(host, MyLookRoommatePublishListActivity.TYPE_MY_BROWSE);
        Ui.until("my history", () -> Ui.findText(history, "锁金村 次卧 男女不限") != null);
        assertNull("a post I did not view", Ui.findText(history, "天鹅湖畔 次卧 找室友"));
    }
}
