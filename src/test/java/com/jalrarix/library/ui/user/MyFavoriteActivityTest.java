/*
 * Checks the favourites screen on three paths: a house added through the favourite API shows in
 * the new-house tab, ticked second-hand sales are deleted in edit mode, and the rent, block and
 * news tabs list the user's kept items. Each test logs in and picks the first tab through the
 * INTENT_SHOWTYPE extra. Two helpers find views the screen does not expose: tab() reaches a pager
 * page by its fragment tag, checkBoxIn() searches a row for its checkbox.
 */
package com.jalrarix.library.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jalrarix.library.R;

import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.newhouse.api.RetrofitSingleton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The user's favourites: a house favoured on the server shows in the new-house tab; the kept sales (user-favorites.json) are listed and removed. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {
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
    public void aFavouredHouseIsListed() throws Exception {
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as the detail's favourite button does (FavTask)
        assertEquals(1, RetrofitSingleton.create(BaseUrlService.class)
                .favNewHouse1(UserProfile.instance().getUserId(), "add", "3003", "house").execute().body().getResult());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class)
                .putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "newhouse");
        View root = Screens.open(open, MyFavoriteActivity.class).getWindow().getDecorView();
        Ui.until("the favoured house", () -> Ui.findText(root, "建邺滨江壹号") != null);
    }

    @Test
    public void theSecondHandTabListsMyKeptSalesAndRemovesTheOnesITick() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class)
                .putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "sell");
        MyFavoriteActivity screen = Screens.open(open, MyFavoriteActivity.class);
        View root = screen.getWindow().getDecorView();
        Ui.until("my kept sales", () -> Ui.findText(root, "百家湖花园") != null && Ui.findText(root, "莲花北苑") != null);
        assertEquals("another's sale", null, Ui.findText(root, "锁金村"));

        // The header's right button switches the list to edit mode, which the wait below detects
        // by a shown checkbox in the row.
        Ui.tap(((com.jalrarix.library.ui.news.view.HeadNavigateViewNew) screen.findViewById(R.id.head_view)).getBtn_right());
        View row = Ui.findText(root, "百家湖花园");
        // Climbs from the text view to the row view, the ancestor whose parent is the ListView;
        // the text must sit inside a ListView row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // A final copy, since row is reassigned in the loop and a lambda can capture only an
        // effectively final variable.
        View tick = row;
        Ui.until("the edit mode", () -> checkBoxIn(tick) != null && checkBoxIn(tick).isShown());
        checkBoxIn(tick).setChecked(true);
        Ui.tap(screen.findViewById(R.id.tv_delete));
        Ui.until("the sale removed", () -> Ui.findText(root, "百家湖花园") == null);
        assertNotNull(Ui.findText(root, "莲花北苑"));
        // After the delete the server's whole second_favorites collection, with no filter by user,
        // holds 3 entries.
        assertEquals(3, server.collection("second_favorites").size());
    }

    @Test
    public void theRentalBlockAndNewsTabsListWhatIKept() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class)
                .putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "rent");
        MyFavoriteActivity screen = Screens.open(open, MyFavoriteActivity.class);
        View root = screen.getWindow().getDecorView();
        // tab() returns null until the pager has added the page's fragment, so it is checked
        // before its view is searched; position 2 is the rent tab here.
        Ui.until("my kept rental", () -> tab(screen, 2) != null && Ui.findText(tab(screen, 2), "清凉门小区 整租 3室 近地铁") != null);
        View tabs = screen.findViewById(R.id.tabs);
        // Tapping a tab by its title moves the pager; the block tab's fragment is then found at
        // position 3.
        Ui.tap(Ui.findText(tabs, "小区"));
        Ui.until("the block I follow", () -> tab(screen, 3) != null && Ui.findText(tab(screen, 3), "百家湖花园") != null);
        Ui.tap(Ui.findText(tabs, "资讯"));
        Ui.until("my kept news", () -> tab(screen, 4) != null && Ui.findText(tab(screen, 4), "南京楼市一季度成交回暖") != null);
    }

    /** The view of the pager's tab at the position (its fragment, as FragmentPagerAdapter tags it). */
    private static View tab(MyFavoriteActivity screen, int position) {
        // FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager's view id and
        // the item id, which is the position unless getItemId is overridden; position 3 gives
        // "android:switcher:<viewPager id>:3".
        androidx.fragment.app.Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        // Null when the fragment is not added yet or has no view.
        return f == null ? null : f.getView();
    }

    /**
     * Depth-first search that returns the view itself if it is a CheckBox, else the first CheckBox
     * among its descendants in child order, or null if there is none.
     */
    private static CheckBox checkBoxIn(View v) {
        if (v instanceof CheckBox) {
            return (CheckBox) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                CheckBox found = checkBoxIn(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
