/*
 * Covers the rental flow against a stub server shared by the class: the result list with its sort
 * and rent-type filters, the detail screen's fields and browsing history, and the block's rental
 * list. It also covers refusing an unknown id, keeping a rental, booking a viewing, and a web page
 * opened under a given title. Most tests set the city first and open screens straight from
 * intents. Tests that write to the server log in first and then wait for the stub's stored
 * collection to hold the expected record.
 */
package com.jalrarix.library.ui.secondrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.newhouse.model.HouseInfo;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * Rent search (RU 1007): the city's rentals, a tapped one opening its detail; the detail shows the
 * rental and keeps it in the browsing history; its block's row opening the block's rentals; data:
 * stubs/server/data/listings.json, block-communities.json.
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen: the search bar and ad banner above the list take most of the default 470px
@Config(qualifiers = "w360dp-h1200dp")
public class SecondRentTest {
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
    public void aListedRentalOpensItsDetail() {
        CityManager.getInstance().setCity("nanjing");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewSecondRentResultActivity.class);
        View list = Screens.open(open, NewSecondRentResultActivity.class).getWindow().getDecorView();
        Ui.until("the city's rentals", () -> Ui.findText(list, "清凉门小区 整租 3室 近地铁") != null);
        // A listing that this city's result must leave out.
        assertNull(Ui.findText(list, "滨湖世纪城"));
        // the row's listing part takes the tap
        View row = Ui.findText(list, "清凉门小区 整租 3室 近地铁");
        // The tap has to land on the row's has_data_layout, so the loop climbs from the title text
        // up through its parents; this relies on that layout being an ancestor of the text.
        while (row.getId() != R.id.has_data_layout) {
            row = (View) row.getParent();
        }
        Ui.tap(row);

        Intent next = Screens.next();
        assertEquals(SecondRentDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id extra is the tapped listing's id in the stub data, which ties the row to the
        // detail it opens.
        assertEquals("5001", next.getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theSortByRentListsTheCheapestRentalsFirst() {
        CityManager.getInstance().setCity("nanjing");
        NewSecondRentResultActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewSecondRentResultActivity.class),
                NewSecondRentResultActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview_content);
        // Unsorted, the newest rental comes first, and waiting for it ensures the default list has
        // loaded before the sort menu is touched.
        Ui.until("the newest rental first", () -> Ui.findText(list, "金鹰国际 写字楼 220平 精装") != null);
        Ui.touch(screen.findViewById(R.id.view_search_bar_sort_layout));
        View options = screen.findViewById(R.id.view_search_bar_menu_list1);
        Ui.until("the sort options", () -> Ui.findText(options, "租金从低到高") != null);
        Ui.touch(Ui.findText(options, "租金从低到高"));
        // 锁金村 (5300 a month), then 百家湖花园 (7700); 金鹰国际 (26400) goes last
        Ui.until("the cheapest rentals first", () -> Ui.findText(list, "百家湖花园 整租 2室 近地铁") != null
                && list.getChildAdapterPosition(Screens.item(list, "锁金村 整租 1室 近地铁")) == 0
                && list.getChildAdapterPosition(Screens.item(list, "百家湖花园 整租 2室 近地铁")) == 1);
        // On this 640dp screen the RecyclerView binds only the top rows, so the rental sorted last
        // has no view at all.
        assertNull(Ui.findText(list, "金鹰国际"));
    }

    @Test
    public void theDetailShowsTheRentalAndKeepsItInTheHistory() {
        CityManager.getInstance().setCity("nanjing");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SecondRentDetailActivity.class)
                .putExtra("id", "5001").putExtra("infoType", "1");
        SecondRentDetailActivity screen = Screens.open(open, SecondRentDetailActivity.class);
        View root = screen.getWindow().getDecorView();
        Ui.until("the rental", () -> Ui.findText(root, "清凉门小区 整租 3室 近地铁") != null);
        // Exact-text checks on single views: each of these fields must hold just this value, with
        // nothing added.
        assertEquals("14000", ((TextView) screen.findViewById(R.id.txt_toatle_price)).getText().toString());
        assertEquals("(押一付三)", ((TextView) screen.findViewById(R.id.tv_4)).getText().toString());
        assertEquals("更新时间：2025-12-06", ((TextView) screen.findViewById(R.id.house_update_time)).getText().toString());
        assertEquals("王经纪", Ui.findText(root, "王经纪").getText().toString());

        // The history is polled until it updates, and the rental must be the newest entry at index
        // 0, not merely present.
        Ui.until("the rental in the browsing history", () -> {
            List<HouseInfo> seen = AppProfile.instance().getBrowseHistoryWithCast("rent");
            return !seen.isEmpty() && "5001".equals(seen.get(0).getId());
        });
    }

    @Test
    public void theBlockListShowsOnlyTheBlocksRentals() {
        CityManager.getInstance().setCity("nanjing");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), SecondRentDetailActivity.class)
                .putExtra("id", "5001").putExtra("infoType", "1");
        SecondRentDetailActivity screen = Screens.open(detail, SecondRentDetailActivity.class);
        // the rental's block (3001 of block-communities.json) with its one rental
        TextView count = screen.findViewById(R.id.house_sell_count);
        // The block count showing is the sign that the block data has loaded, which the click
        // below needs in order to carry the block id.
        Ui.until("the rental's block", () -> "全部(1)".equals(count.getText().toString()));
        // the data gives 5001 no same-block rentals, so the code hides this link (ly_house_block); it stands for the
        // link a user taps when there are some
        screen.findViewById(R.id.house_block).performClick();

        Intent open = Screens.next();
        // The block id in the started intent comes from the detail's block data.
        assertEquals("3001", open.getStringExtra("blockid"));
        View list = Screens.open(open, SecondRentBlockListActivity.class).getWindow().getDecorView();
        Ui.until("the block's rental", () -> Ui.findText(list, "清凉门小区 整租 3室 近地铁") != null);
        // A rental of another block must stay out of this block's list.
        assertNull(Ui.findText(list, "百家湖花园"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theBlocksRentalsNarrowToTheTouchedRentType() {
        CityManager.getInstance().setCity("nanjing");
        SecondRentBlockListActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SecondRentBlockListActivity.class)
                .putExtra("blockid", "3001"), SecondRentBlockListActivity.class);
        View list = screen.getWindow().getDecorView();
        Ui.until("the block's rental", () -> Ui.findText(list, "清凉门小区 整租 3室 近地铁") != null);
        // 方式 opens the rent profile's rent types; 合租 leaves out the block's one rental, a whole flat
        Ui.touch(screen.findViewById(R.id.view_search_bar_rent_type_layout));
        // The rent types open in a PopupWindow, outside the activity's view tree, so they are
        // looked up through the latest popup Robolectric recorded.
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.until("the rent types", () -> Ui.findText(types, "合租") != null);
        Ui.touch(Ui.findText(types, "合租"));
        // Waiting on both the empty-state text and the missing title ensures the filtered reload
        // has replaced the old row.
        Ui.until("no rental", () -> Ui.findText(list, "暂无房源") != null && Ui.findText(list, "清凉门小区") == null);
    }

    @Test
    public void anUnknownRentalIsRefusedAndTheScreenCloses() {
        // No city is set, and the id is one the stub data is meant not to know.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SecondRentDetailActivity.class).putExtra("id", "999");
        SecondRentDetailActivity screen = Screens.open(open, SecondRentDetailActivity.class);
        // The screen closing is the awaited signal, and the toast and history are checked only
        // after it.
        Ui.until("the screen closed", screen::isFinishing);
        // ToastUtils shows the text in the toast's own view
        assertTrue(Ui.findText(ShadowToast.getLatestToast().getView(), "房源已失效") != null);
        // The refused rental must not be added to the browsing history.
        assertTrue(AppProfile.instance().getBrowseHistoryWithCast("rent").stream().noneMatch(h -> "999".equals(h.getId())));
    }

    @Test
    public void theBlockDetailsRouteOpensTheRentalAndItCanBeKept() {
        CityManager.getInstance().setCity("nanjing");
        // Keeping a rental needs a logged-in user.
        Screens.logIn("1002", "13800000001", "tester");
        // Opened through the ARouter path instead of an intent, with only the id and no infoType.
        SecondRentDetailActivity screen = Screens.open(com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/secondrent/rentdetail").withString("id", "5001"), SecondRentDetailActivity.class);
        // house_detail becomes non-null once the rental has loaded, and the favourite action below
        // waits for that.
        Ui.until("the rental", () -> screen.house_detail != null);
        ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_fav, 0);
        // The stub stores the kept rental in second_favorites; the match relies on these fields
        // being serialized in this order.
        Ui.until("the kept rental", () -> server.collection("second_favorites").toString().contains("\"phone\":\"13800001002\",\"id\":\"5001\""));
        // A second, fresh detail screen must report the rental as kept, through an iscollect of 1.
        SecondRentDetailActivity again = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SecondRentDetailActivity.class)
                .putExtra("id", "5001").putExtra("infoType", "1"), SecondRentDetailActivity.class);
        Ui.until("the kept mark", () -> again.house_detail != null && again.house_detail.getIscollect() == 1);
    }

    @Test
    public void aViewingOfTheRentalIsBookedWhenItsAgentIsAskedWhenToSeeIt() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1002", "13800000001", "tester");
        SecondRentDetailActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SecondRentDetailActivity.class)
                .putExtra("id", "5002").putExtra("infoType", "1"), SecondRentDetailActivity.class);
        // an agency's rental: its description's button books a viewing
        View remark = screen.findViewById(R.id.house_remark_view);
        // The button appears only after the rental loads, so it is awaited inside the remark view.
        Ui.until("the viewing button", () -> Ui.findText(remark, "预约看房") != null);
        // it lies below the page's first screen: a swipe brings it up
        Ui.tap(Ui.scrolledTo(Ui.findText(remark, "预约看房")));
        // The stored viewing carries the logged-in uid and phone with the rental id and the rent
        // table, matched in this field order.
        Ui.until("the booked viewing", () -> server.collection("second_viewings").toString()
                .contains("\"telno\":\"13800000001\",\"uid\":\"1002\",\"id\":\"5002\",\"tbl\":\"rent\""));
    }

    @Test
    public void theCommunityTeamPageOpensUnderItsTitle() {
        // No server data is used: the page config is built in place and handed over as a
        // serializable extra.
        com.jalrarix.taofang.net.model.NewRentHomeConfigEntity page = new com.jalrarix.taofang.net.model.NewRentHomeConfigEntity();
        page.setTeam_index_url("http://m.estate.example/team");
        page.setTeam_index_title("社区服务团队");
        // Only the title is checked: the screen must show the title passed in the config.
        com.jalrarix.library.ui.UrlGetActivity web = Screens.open(com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/library/h5").withSerializable("data", page), com.jalrarix.library.ui.UrlGetActivity.class);
        Ui.until("the page's title", () -> Ui.findText(web.getWindow().getDecorView(), "社区服务团队") != null);
    }
}
