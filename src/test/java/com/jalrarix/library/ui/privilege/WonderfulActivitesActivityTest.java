/*
 * Reaches the decoration event list through the home menu helper. It checks that only the chosen
 * city's decoration events appear and that a row opens the coupon page with that event's id. It
 * also checks that pulling up past the last page leaves the row count unchanged. Each test reopens
 * the screen this way against the stub server that the class starts once and stops after all its
 * tests.
 */
package com.jalrarix.library.ui.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.menu.MenuUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The decoration events opened from the home menu, one of them opening its coupon page; data: stubs/server/data/uinz-events.json. */
@RunWith(RobolectricTestRunner.class)
public class WonderfulActivitesActivityTest {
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
    public void theCitysDecorationEventsAreListedAndOpen() {
        CityManager.getInstance().setCity("nanjing");
        // The menu helper starts the list from a throwaway activity, and Screens.next yields that
        // intent so the screen can be opened from it.
        MenuUtil.jumpDecoration(Robolectric.buildActivity(Activity.class).setup().get());
        View root = Screens.open(Screens.next(), WonderfulActivitesActivity.class).getWindow().getDecorView();
        Ui.until("the city's decoration events", () -> Ui.findText(root, "装修节 满五万减三千") != null
                && Ui.findText(root, "全屋定制八折") != null);
        // Both are events the list must leave out; the second names another city.
        assertNull(Ui.findText(root, "淘房汇看房团"));
        assertNull(Ui.findText(root, "合肥装修节"));

        Screens.tapListRow(root, "全屋定制八折");
        Intent next = Screens.next();
        assertEquals(CouponDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The id extra must be the tapped row's event, so a row mixed up with another event in the
        // adapter fails here.
        assertEquals("e2", next.getStringExtra("id"));
    }

    @Test
    public void pullingUpPastTheLastPageAddsNoRepeats() {
        CityManager.getInstance().setCity("nanjing");
        MenuUtil.jumpDecoration(Robolectric.buildActivity(Activity.class).setup().get());
        View root = Screens.open(Screens.next(), WonderfulActivitesActivity.class).getWindow().getDecorView();
        PullToRefreshListView list = root.findViewById(R.id.list);
        Ui.until("the city's decoration events", () -> Ui.findText(root, "全屋定制八折") != null && !list.isRefreshing());
        // Taken only once loading has stopped, so it is the first page's full count; an equal
        // count after the pull means the extra page added no rows, repeats included.
        int shown = list.getActureListView().getAdapter().getCount();

        // a finger drags the list up from its middle, past the footer, and lets go
        Ui.drag(list, list.getHeight() / 2f, -600);
        assertTrue(list.isRefreshing());
        Ui.until("the next page", () -> !list.isRefreshing());
        assertEquals(shown, list.getActureListView().getAdapter().getCount());
    }
}
