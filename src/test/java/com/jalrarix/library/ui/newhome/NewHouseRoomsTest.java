/*
 * Follows a new house's room screens against one shared stub server. One path starts at a
 * building's floor plan and goes to its room list. Another starts at a floor plan's preview of
 * rooms and goes to the full room list across buildings. Both paths end on one room's detail. A
 * floor-plan photo screen is also opened from a Photo extra alone. Each path opens the first
 * screen with its caller's extras, taps through, and opens the next screen from the intent the tap
 * started, as returned by Screens.next; clickRow turns a row's text into the item click that a
 * pull-to-refresh list handles.
 */
package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Photo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A new house's rooms: of a building's floor plan, of a floor plan, and one room's detail; data: stubs/server/data/uinz-loudong.json, houses.json. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseRoomsTest {
    /**
     * Started before the first test and stopped after the last, so all three tests see the same
     * data.
     */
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
    public void aBuildingsFloorPlanListsItsRoomsAndOneRoomShowsItsDetail() {
        CityManager.getInstance().setCity("nanjing");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LouDongAirscapeActivity.class)
                .putExtra("house", new House("3001", "江宁地铁口花园"));
        LouDongAirscapeActivity airscape = Screens.open(open, LouDongAirscapeActivity.class);
        View shown = airscape.getWindow().getDecorView();
        // building 2栋's B plan (3室2厅)
        Ui.until("the building's plans", () -> Ui.findText(shown, "51套房源") != null);
        // Tapping the plan's room count starts the room list for that plan.
        Ui.tap(Ui.findText(shown, "51套房源"));

        LouDongHouseListActivity list = Screens.open(Screens.next(), LouDongHouseListActivity.class);
        View root = list.getWindow().getDecorView();
        Ui.until("the plan's rooms", () -> Ui.findText(root, "1单元-17-1701") != null);
        // A second row of the same plan, in another unit, shows that the list is not limited to
        // one unit.
        assertNotNull(Ui.findText(root, "2单元-17-2-1701"));
        assertNull("a room of the other plan", Ui.findText(root, "1单元-17-1702"));

        // clickRow returns the intent that the row's click started, so the target screen can be
        // checked before that screen is opened.
        Intent detail = clickRow(list, "1单元-17-1701");
        assertEquals(LouDongHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        View room = Screens.open(detail, LouDongHouseDetailActivity.class).getWindow().getDecorView();
        assertNotNull(Ui.findText(room, "2栋-1单元-17-1701"));
        // The floor line gives the room's floor and the building's floor count, which are both 17
        // here.
        assertNotNull(Ui.findText(room, "第17层（共17层）"));
        assertNotNull(Ui.findText(room, "294.4"));
        // The room type is read from its own view so that the exact text is compared, not just
        // found somewhere on the screen.
        assertEquals("3室2厅", ((TextView) room.findViewById(R.id.house_type)).getText().toString());
    }

    @Test
    public void aFloorPlansMoreRoomsListItsRoomsInEachBuildingAndOneShowsItsDetail() {
        CityManager.getInstance().setCity("nanjing");
        // the floor plan as the floor-plan list (NewFlatsListActivity) opens it, with its first rooms
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FlatsDetailActivity.class).putExtra("id", "300101")
                .putExtra("house", new House("3001", "江宁地铁口花园"));
        FlatsDetailActivity plan = Screens.open(open, FlatsDetailActivity.class);
        // The plan screen first shows a preview of its rooms; waiting for it means the data is
        // loaded before the more-rooms link is used.
        Ui.until("the plan's rooms", () -> Ui.findText(plan.getWindow().getDecorView(), "2栋-1单元-17-1702") != null);
        // on a phone 查看更多房源 lies below the page's fold, behind the bottom bar: the user scrolls to it first
        Ui.tap(Ui.scrolledTo(plan.findViewById(R.id.get_more)));

        // Unlike the preview, the full list spans rooms of both buildings.
        HxHouseListActivity list = Screens.open(Screens.next(), HxHouseListActivity.class);
        View root = list.getWindow().getDecorView();
        Ui.until("the plan's rooms in both buildings", () -> Ui.findText(root, "一期-1栋-1单元-17-1-1701") != null
                && Ui.findText(root, "一期-2栋-1单元-17-1702") != null);
        // Room 1701 of building 2 belongs to the other plan, so it must not be listed.
        assertNull("a room of the other plan", Ui.findText(root, "一期-2栋-1单元-17-1701"));

        View room = Screens.open(clickRow(list, "一期-2栋-1单元-17-1702"), LouDongHouseDetailActivity.class).getWindow().getDecorView();
        assertNotNull(Ui.findText(room, "2栋-1单元-17-1702"));
        assertEquals("2室2厅", ((TextView) room.findViewById(R.id.house_type)).getText().toString());
    }

    @Test
    public void aFloorPlansPhotoShowsItsTagTypeAndAreaAndOpensFullScreen() {
        // the plan's photo as the floor-plan pager and the cube house's rooms pass it
        Photo plan = new Photo("A户型 2室2厅", "http://img.estate.example/house/3001/hx1.jpg");
        // The asserts below read the screen without waiting, so they rely only on these values set
        // on the Photo extra.
        plan.setP_tag("主力户型");
        plan.setP_area("建筑面积约89㎡");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FlatsDetailsActivity.class).putExtra("photo", plan);
        FlatsDetailsActivity details = Screens.open(open, FlatsDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        assertNotNull(Ui.findText(root, "主力户型"));
        assertNotNull(Ui.findText(root, "A户型 2室2厅"));
        assertNotNull(Ui.findText(root, "建筑面积约89㎡"));
        // tapOpens checks that tapping the plan picture starts the full-screen album.
        Screens.tapOpens(details.findViewById(R.id.flats_pic), AlbumFullScreenActivity.class);
    }

    private static Intent clickRow(android.app.Activity screen, String text) {
        // The pull-to-refresh wrapper holds the actual ListView, and it is the ListView that takes
        // the item click.
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        View row = Ui.findText(rows, text);
        // findText can return a view nested inside a row, so the walk stops at the list's direct
        // child, which is the row view that performItemClick needs.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        // getPositionForView maps the row to its adapter position, and the id argument is passed
        // as 0.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        // The row's click starts the next screen, and its intent is returned for the caller to
        // check and open.
        return Screens.next();
    }
}
