package com.jalrarix.rent.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import stubs.testing.Screens;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.rent.ui.list.RentListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The rent home: its entries and tabs come from the server (rent-home.json); an entry opens its list. */
@RunWith(RobolectricTestRunner.class)
public class RentHomeActivityTest {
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
    public void theHomeShowsItsEntriesAndTabsAndTheWholeRentEntryOpensTheRentList() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/rent/rentHome"), RentHomeActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the entries", () -> Ui.findText(root, "职工公寓") != null);
        Ui.until("the tabs", () -> Ui.findText(root, "附近") != null);
        Ui.until("a recommended rental", () -> Ui.findText(root, "百家湖花园 整租") != null);

        View item = Ui.findText(root, "整租");
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) item.getParent();
        grid.performItemClick(item, grid.indexOfChild(item), 0);
        assertEquals(RentListActivity.class.getName(), Screens.next().getComponent().getClassName());
        // the nearby tab's location search ends within this test, not in the next one
        Ui.until("the nearby tab's location", () -> HouseTinkerApplicationLike.getInstance().getLocation() != null);
    }
}
