/*
 * Drives the second-hand sale screens under Robolectric against one local ApiServer shared by the
 * whole class. Each test opens a screen by its ARouter path or an Intent, waits through Ui.until
 * for a text or a view state, then asserts on what the list, head, menus or search show. Before
 * every test, setUp routes ARouter to this app and sets the city to nj; after every test, the
 * @After step drops the cached filter picks so no test inherits another's menu choices. The
 * phone-sized tests override the class's 2000dp-tall screen with 360x640dp, where some rows and
 * the filter bar start outside the window. Two tests swap in a second server whose house-options
 * route throws, then point the app back at the shared one.
 */
package com.jalrarix.secondhouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.sdk.net.okhttp.interceptor.UrlInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The second-hand listing results (/secondhouse/secondlistnew): the city's listings, or those of a
 * keyword; the results screen (/secondhouse/secondlist) with its themed head; the second-hand search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewSecondSellListResultActivityTest {
    /**
     * Extra key under which the search keyword reaches the list screen. aKeywordNarrowsTheList
     * sends it with from_search set to true, and the list then holds 锁金村's sale and not the city's
     * 清凉门小区 one.
     */
    private static final String KEYWORD = "com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword";
    /**
     * Started once for the class and stopped after its last test, so every test reads the same
     * data. The failure helper uses its port to restore the app's server address when it is done.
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

    /**
     * Each test builds its screens by ARouter path, so ARouter is set up first. The nj city
     * chooses the listings and head entries that every expected text below belongs to.
     */
    @Before
    public void setUp() {
        Screens.pointARouterAtThisApp();
        ProviderPool.setCity("nj");
    }

    @After
    public void forgetThePicks() {
        // the list opens with the filters last picked (cached): the next test opens it as a new user, with none
        AppProfile.deleteCache("com.jalrarix.newhouse_second_sell_param_map");
    }

    /**
     * With no keyword, the list must hold the nj listing 清凉门小区 and must not hold 滨湖世纪城.
     */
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

    /**
     * The second entry is checked only once the first has appeared, so both are read from the same
     * loaded head.
     */
    @Test
    public void theHeadShowsTheCitysEntries() {
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlistnew"), NewSecondSellListResultActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the city's entries", () -> Ui.findText(root, "学区房") != null);
        assertNotNull(Ui.findText(root, "地铁房"));
    }

    /**
     * The older results screen's head carries the theme 学区好房. Tapping its first slot, ll_head1,
     * starts a screen that Screens.next() hands back to be opened as SpecialTopic1Activity, whose
     * sales include 莲花北苑 but not 锁金村.
     */
    @Test
    public void aThemeOfTheHeadOpensItsTopic() {
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlist"), NewSecondSellResultActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the head's theme", () -> Ui.findText(root, "学区好房") != null);
        Ui.tap(activity.findViewById(com.jalrarix.library.R.id.ll_head1));
        View topic = Screens.open(Screens.next(), SpecialTopic1Activity.class).getWindow().getDecorView();
        Ui.until("the topic's sales", () -> Ui.findText(topic, "莲花北苑 3室2厅 102㎡ 满五唯一") != null);
        assertNull(Ui.findText(topic, "锁金村 1室2厅 45㎡ 满五唯一"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFirstListingLiesBelowTheFilterBarOnAPhone() {
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlist"), NewSecondSellResultActivity.class);
        RecyclerView list = activity.findViewById(com.jalrarix.library.R.id.recyclerview_content);
        Ui.until("the newest sale first", () -> Ui.findText(list, "清凉门小区 3室2厅 89㎡ 满五唯一") != null);
        View bar = activity.findViewById(com.jalrarix.library.R.id.second_search_result_search_bar_layout);
        int[] barAt = new int[2];
        int[] rowAt = new int[2];
        bar.getLocationInWindow(barAt);
        Screens.item(list, "清凉门小区 3室2厅 89㎡ 满五唯一").getLocationInWindow(rowAt);
        assertTrue("row at y=" + rowAt[1] + ", bar's bottom at y=" + (barAt[1] + bar.getHeight()), rowAt[1] >= barAt[1] + bar.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theNewListsHeadScrollsAwayAndItsRegionTabOpensItsOptions() {
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlistnew"), NewSecondSellListResultActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the city's entries", () -> Ui.findText(root, "学区房") != null);
        // a finger drawn up the head brings the filter bar, below the window on open, up into it
        long t = SystemClock.uptimeMillis();
        float x = root.getWidth() / 2f;
        float from = root.getHeight() * 0.8f;
        float to = root.getHeight() * 0.2f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // The swipe runs from 80% to 20% of the window height in ten moves 10 ms apart, then lifts
        // at 120 ms. On a 1280-pixel-tall window it starts at y=1024, climbs 76.8 pixels per move
        // and ends at y=256.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
        Ui.until("the scroll", () -> true);
        // The region tab is touched only after the swipe, once the bar is inside the window. Its
        // options open in view_search_bar_menu_list1 and must include 地铁.
        Ui.touch(activity.findViewById(com.jalrarix.library.R.id.view_search_bar_region_layout));
        View options = activity.findViewById(com.jalrarix.library.R.id.view_search_bar_menu_list1);
        Ui.until("the region's options", () -> Ui.findText(options, "地铁") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theSortByTotalPriceListsTheDearestSalesFirst() {
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlist"), NewSecondSellResultActivity.class);
        RecyclerView list = activity.findViewById(com.jalrarix.library.R.id.recyclerview_content);
        Ui.until("the newest sale first", () -> Ui.findText(list, "清凉门小区 3室2厅 89㎡ 满五唯一") != null);
        // the floating menu that the list opens with lies over the bar's right end on a phone: closed first, as a user does
        Ui.tap(activity.findViewById(com.jalrarix.library.R.id.button5));
        // The close counts as done once layout_button_container has faded to alpha 0, because the
        // menu lies over the sort tab until then.
        Ui.until("the closed floating menu", () -> activity.findViewById(com.jalrarix.library.R.id.layout_button_container).getAlpha() == 0);
        Ui.touch(activity.findViewById(com.jalrarix.library.R.id.view_search_bar_sort_layout));
        View options = activity.findViewById(com.jalrarix.library.R.id.view_search_bar_menu_list1);
        Ui.until("the sort options", () -> Ui.findText(options, "总价从高到低") != null);
        Ui.touch(Ui.findText(options, "总价从高到低"));
        // 莲花北苑 (510万), then 清凉门小区 (420万); 锁金村 (160万) the last of the four
        Ui.until("the dearest sales first", () -> Ui.findText(list, "莲花北苑 3室2厅 102㎡ 满五唯一") != null
                && list.getChildAdapterPosition(Screens.item(list, "莲花北苑 3室2厅 102㎡ 满五唯一")) == 0
                && list.getChildAdapterPosition(Screens.item(list, "清凉门小区 3室2厅 89㎡ 满五唯一")) == 1);
        // the last row lies below the window on a phone: the list is scrolled to it
        list.scrollToPosition(3);
        Ui.until("the last row", () -> Ui.findText(list, "锁金村 1室2厅 45㎡ 满五唯一") != null);
        // Position 3 is the fourth and last adapter position, so the cheapest sale must sort last.
        assertEquals(3, list.getChildAdapterPosition(Screens.item(list, "锁金村 1室2厅 45㎡ 满五唯一")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePriceMenuNarrowsTheSalesToThePickedRange() {
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlist"), NewSecondSellResultActivity.class);
        RecyclerView list = activity.findViewById(com.jalrarix.library.R.id.recyclerview_content);
        Ui.until("the newest sale first", () -> Ui.findText(list, "清凉门小区 3室2厅 89㎡ 满五唯一") != null);
        Ui.touch(activity.findViewById(com.jalrarix.library.R.id.view_search_bar_price_layout));
        View options = activity.findViewById(com.jalrarix.library.R.id.view_search_bar_menu_list1);
        Ui.until("the price options", () -> Ui.findText(options, "100-200") != null);
        Ui.touch(Ui.findText(options, "100-200"));
        // 锁金村 (160万) alone of the city's four
        Ui.until("the sale in the range alone", () -> Ui.findText(list, "锁金村 1室2厅 45㎡ 满五唯一") != null
                && Ui.findText(list, "清凉门小区 3室2厅 89㎡ 满五唯一") == null);
        // 百家湖花园 is checked only after the wait, once the narrowed list has come.
        assertNull(Ui.findText(list, "百家湖花园 2室2厅 75㎡ 满五唯一"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theRoomMenuNarrowsTheSalesToThePickedRooms() {
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlist"), NewSecondSellResultActivity.class);
        RecyclerView list = activity.findViewById(com.jalrarix.library.R.id.recyclerview_content);
        Ui.until("the newest sale first", () -> Ui.findText(list, "清凉门小区 3室2厅 89㎡ 满五唯一") != null);
        Ui.touch(activity.findViewById(com.jalrarix.library.R.id.view_search_bar_room_layout));
        View options = activity.findViewById(com.jalrarix.library.R.id.view_search_bar_menu_list1);
        Ui.until("the room options", () -> Ui.findText(options, "1室") != null);
        Ui.touch(Ui.findText(options, "1室"));
        // 锁金村 alone of the city's four has one room
        Ui.until("the one-room sale alone", () -> Ui.findText(list, "锁金村 1室2厅 45㎡ 满五唯一") != null
                && Ui.findText(list, "清凉门小区 3室2厅 89㎡ 满五唯一") == null);
        assertNull(Ui.findText(list, "百家湖花园 2室2厅 75㎡ 满五唯一"));
    }

    /**
     * The old results screen here and the new list in the next test run the same failure check
     * through openLeftUnblockedWhenTheOptionsFail.
     */
    @Test
    public void optionsTheServerFailsToGiveLeaveTheScreenUnblocked() throws Exception {
        openLeftUnblockedWhenTheOptionsFail("/secondhouse/secondlist", NewSecondSellResultActivity.class);
    }

    @Test
    public void theNewListsOptionsTheServerFailsToGiveLeaveItUnblocked() throws Exception {
        openLeftUnblockedWhenTheOptionsFail("/secondhouse/secondlistnew", NewSecondSellListResultActivity.class);
    }

    /** Opens the list at the path from a server of the test's own, whose house options fail, and sees the loading closed. */
    private static void openLeftUnblockedWhenTheOptionsFail(String path, Class<? extends Activity> screen) throws Exception {
        // a server whose house options request closes unanswered
        ApiServer failing = ApiServer.startForApp();
        // Every call to newhouse.getHouseProfile on this server throws, so the screen gets no
        // house options.
        failing.route("newhouse.getHouseProfile", r -> {
            throw new IllegalStateException("down");
        });
        // The screen starts with no house options held in AppProfile, so what it shows depends on
        // the failing route.
        AppProfile.instance().setHouseProfile(null);
        // The finally block runs even when the wait or the assertion fails, so the failing server
        // always stops and the app is pointed back at the shared one for the tests that follow.
        try {
            Activity activity = Screens.open(ARouter.getInstance().build(path), screen);
            View loading = activity.findViewById(com.jalrarix.library.R.id.iv_loading_bg);
            // Loading counts as ended when iv_loading_bg is GONE, and the latest dialog must then
            // not be showing either.
            Ui.until("the loading background closed", () -> loading.getVisibility() == View.GONE);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            failing.stop();
            System.setProperty("newhouse.api.server", "127.0.0.1:" + server.port());
            UrlInterceptor.urlReplce = null;
        }
    }

    @Test
    public void theRecommendedAgentCanBeClosed() {
        // After logging in as 13800000001, closing the offer with iv_close_tuijian must make the
        // server record that phone in second_tkb_closed.
        Screens.logIn("1001", "13800000001", "tester");
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlistnew"), NewSecondSellListResultActivity.class);
        View offer = activity.findViewById(com.jalrarix.library.R.id.rl_tuijian);
        Ui.until("the recommended agent", () -> offer.getVisibility() == View.VISIBLE);
        Ui.tap(activity.findViewById(com.jalrarix.library.R.id.iv_close_tuijian));
        Ui.until("the closed offer", () -> server.collection("second_tkb_closed").toString().contains("13800000001"));
        Activity again = Screens.open(ARouter.getInstance().build("/secondhouse/secondlistnew"), NewSecondSellListResultActivity.class);
        Ui.until("the list", () -> Ui.findText(again.getWindow().getDecorView(), "清凉门小区 3室2厅 89㎡ 满五唯一") != null);
        // Read only after the reopened list's first listing has loaded, so the offer's state comes
        // from a screen whose data is in.
        assertTrue(again.findViewById(com.jalrarix.library.R.id.rl_tuijian).getVisibility() != View.VISIBLE);
    }

    @Test
    public void theHeadsEntrancesOpenBuyingSellingAndTheNews() {
        Screens.logIn("1001", "13800000001", "tester");
        Activity activity = Screens.open(ARouter.getInstance().build("/secondhouse/secondlistnew"), NewSecondSellListResultActivity.class);
        Ui.until("the head's entries", () -> Ui.findText(activity.getWindow().getDecorView(), "学区房") != null);
        Screens.tapOpens(activity.findViewById(com.jalrarix.library.R.id.house_find_entrance), com.jalrarix.library.ui.newsecond.BridgeActivity.class);
        Screens.tapOpens(activity.findViewById(com.jalrarix.library.R.id.house_sell_entrance), com.jalrarix.publish.PublishTipActivity.class);
        Screens.tapOpens(activity.findViewById(com.jalrarix.library.R.id.iv_top_news), com.jalrarix.news.activity.NewsOrignalAuthorAndColumnsDetailActivity.class);
    }

    @Test
    public void theSearchShowsHotWordsAndSuggestsBlocks() {
        // The search is opened by a plain Intent with needBackResult set to false. Its hot words,
        // 百家湖花园 among them, must show first; typing 清凉 into et_search must then bring a suggested
        // block with the count text 约1套在售.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SecondSellSearchActivity.class);
        Activity activity = Screens.open(intent.putExtra("needBackResult", false), SecondSellSearchActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the hot words", () -> Ui.findText(root, "百家湖花园") != null);
        ((EditText) activity.findViewById(com.jalrarix.library.R.id.et_search)).setText("清凉");
        Ui.until("the block suggested", () -> Ui.findText(root, "约1套在售") != null);
    }
}
