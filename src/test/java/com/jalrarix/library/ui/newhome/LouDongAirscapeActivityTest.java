/*
 * Opens the bird's-eye building screen for house 3001 with a House extra and waits for the
 * building it shows first. The first test checks that building's phase, floor count and a floor
 * plan, then taps look-detail and checks the started intent. That intent targets the room table
 * and carries the building's id. The second test follows into the table, checks the top floor's
 * rooms and units and the share icon, then taps another building's name and checks that its rooms
 * replace the first building's.
 */
package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.newhouse.model.House;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A new house's buildings on its bird's-eye picture, the chosen one's floor plans, and its rooms' list; data: stubs/server/data/uinz-loudong.json. */
@RunWith(RobolectricTestRunner.class)
public class LouDongAirscapeActivityTest {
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
    public void theShownBuildingAndItsFloorPlansOpenItsRooms() {
        CityManager.getInstance().setCity("nanjing");
        // as the new house page opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LouDongAirscapeActivity.class)
                .putExtra("house", new House("3001", "江宁地铁口花园"));
        // The screen loads its buildings from the server, so each field below is read only after
        // the wait.
        LouDongAirscapeActivity screen = Screens.open(open, LouDongAirscapeActivity.class);
        View root = screen.getWindow().getDecorView();
        TextView building = screen.findViewById(R.id.lou_dong_name);
        // the first picture's building marked for display
        Ui.until("the shown building", () -> "2栋".equals(building.getText().toString()));
        // Shows the shown building's phase.
        assertEquals("一期", ((TextView) screen.findViewById(R.id.tv_loudong)).getText().toString());
        // Shows the shown building's floor count.
        assertEquals("楼层17层", ((TextView) screen.findViewById(R.id.floor)).getText().toString());
        assertNotNull(Ui.findText(root, "3室2厅"));

        Ui.tap(screen.findViewById(R.id.tv_look_detail));
        Intent next = Screens.next();
        assertEquals(LouDongHouseListTableViewActivity.class.getName(), next.getComponent().getClassName());
        // The extra under this key carries the chosen building's id from the data, 712 for 2栋.
        assertEquals("712", next.getStringExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house_lou_dong_choose"));
    }

    @Test
    public void theLookedAtBuildingsRoomsTableAndAnotherBuildings() {
        CityManager.getInstance().setCity("nanjing");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LouDongAirscapeActivity.class)
                .putExtra("house", new House("3001", "江宁地铁口花园"));
        LouDongAirscapeActivity airscape = Screens.open(open, LouDongAirscapeActivity.class);
        // Waits for 2栋 before tapping look-detail, so the table opens for that building.
        Ui.until("the shown building", () -> "2栋".equals(((TextView) airscape.findViewById(R.id.lou_dong_name)).getText().toString()));
        Ui.tap(airscape.findViewById(R.id.tv_look_detail));

        LouDongHouseListTableViewActivity table = Screens.open(Screens.next(), LouDongHouseListTableViewActivity.class);
        View root = table.getWindow().getDecorView();
        // building 2栋's top floor, a room of each unit
        Ui.until("the top floor's rooms", () -> Ui.findText(root, "1702") != null);
        // Values from 2栋's rows must show along with its room numbers.
        assertNotNull(Ui.findText(root, "294.4"));
        assertNotNull(Ui.findText(root, "2-1701"));
        assertNotNull(Ui.findText(root, "二单元"));
        // The table screen shows its share icon.
        assertEquals(View.VISIBLE, table.findViewById(R.id.iv_share_tableview).getVisibility());

        // Tapping another building's name reloads the table for it.
        Ui.tap(Ui.findText(root, "1栋"));
        Ui.until("building 1栋's rooms", () -> Ui.findText(root, "1-1701") != null);
        // 1702 is gone once 1栋's rooms replace 2栋's.
        assertNull(Ui.findText(root, "1702"));
    }
}
