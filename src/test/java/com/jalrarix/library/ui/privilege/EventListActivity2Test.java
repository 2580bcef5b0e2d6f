package com.jalrarix.library.ui.privilege;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The second-hand group-buy events, one a page, as the viewing tours' second tab opens them; data: stubs/server/data/uinz-events.json. */
@RunWith(RobolectricTestRunner.class)
public class EventListActivity2Test {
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
    public void pullingUpLoadsTheNextEvent() {
        CityManager.getInstance().setCity("nanjing");
        // the intent LineEventHomeActivity gives its second tab
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EventListActivity2.class)
                .putExtra("hide_header", true).putExtra("e_type", "event_secondhouse");
        View root = Screens.open(open, EventListActivity2.class).getWindow().getDecorView();
        PullToRefreshListView list = root.findViewById(R.id.list);
        Ui.until("the first event", () -> Ui.findText(root, "二手房看房团 河西专场") != null);

        // a finger drags the list up from its middle, past the footer, and lets go
        Ui.drag(list, list.getHeight() / 2f, -600);
        assertTrue(list.isRefreshing());
        Ui.until("the next event", () -> Ui.findText(root, "二手房看房团 仙林专场") != null && !list.isRefreshing());
    }
}
