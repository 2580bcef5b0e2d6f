/*
 * Drives the home menu's "all" entry in a Robolectric run against a local stub API server. The
 * test sets the city, builds a menu content with function id 34 and hands it to
 * MenuUtil.menuNewOnClick. It then opens the HomeAllMenuActivity that the click started, waits for
 * the entries, and checks the title and that an entry of another city is absent. Last, it clicks
 * one entry through its grid and checks which screen is started next.
 */
package com.jalrarix.library.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.HomeAllMenuActivity;
import com.jalrarix.library.ui.auction.HouseAuctionActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.ModuleConfigNew;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The home menu's "all" entry: the city's menus by group, and an entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeAllMenuTest {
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
    public void allMenusListTheCitysEntriesAndOneOpensItsScreen() {
        // Set before the click so the menu screen reads this city; the absence check for the other
        // city's entry below depends on it.
        ProviderPool.setCity("nj");
        ModuleConfigNew.ModuleContent all = new ModuleConfigNew.ModuleContent();
        all.setFunctionId(34);
        all.setFunctionName("全部分类");
        // the home screen's menu entry, tapped on a screen
        MenuUtil.menuNewOnClick(Robolectric.setupActivity(Activity.class), all, true);
        HomeAllMenuActivity activity = Screens.open(Screens.next(), HomeAllMenuActivity.class);
        View root = activity.getWindow().getDecorView();
        // The entries arrive from the server, so the test polls for one before asserting on the
        // screen.
        Ui.until("the menus", () -> Ui.findText(root, "淘房拍") != null);
        assertEquals("全部分类", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertNull("another city's entry", Ui.findText(root, "学区地图"));

        View entry = Ui.findText(root, "淘房拍");
        // Climbs from the matched text view to the row that is a direct child of the AdapterView,
        // since getPositionForView and performItemClick need the row itself.
        while (!(entry.getParent() instanceof AdapterView)) {
            entry = (View) entry.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) entry.getParent();
        int position = grid.getPositionForView(entry);
        // Calls the grid's item-click listener with the row's position and id, as a tap on that
        // row would.
        grid.performItemClick(entry, position, grid.getItemIdAtPosition(position));
        assertEquals(HouseAuctionActivity.class.getName(), Screens.next().getComponent().getClassName());
    }
}
