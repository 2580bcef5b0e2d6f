/*
 * Robolectric tests of the community list screen, each opened through an ARouter postcard at
 * "/block/list" with the city set to "nj", against one stub API server shared by the whole class.
 * Each test waits for the first community's text to show that the first load finished. Most tests
 * then open the price tab in the search bar and pick a preset option or fill in the custom range.
 * Results are checked by searching the window's decor view for row text, the empty-state text, the
 * list's child count or the latest toast.
 */
package com.jalrarix.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import stubs.testing.Screens;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The community list (/block/list): the city's communities of block-communities.json are listed, narrowed by 均价; a pick with none leaves no rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SecondBlockListActivityTest {
    /**
     * Started once before the first test and stopped after the last, so every test in the class
     * reads the same served data.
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
    public void theCitysCommunitiesAreListed() {
        // Each test sets the city itself before the screen opens, so no test depends on another
        // having run first.
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/block/list"), SecondBlockListActivity.class);
        View root = activity.getWindow().getDecorView();
        // Finding the first community's text marks the end of the first load; the later steps act
        // on a filled list.
        Ui.until("the first community", () -> Ui.findText(root, "清凉门小区") != null);
        // Only bound rows are in the view tree, so the list is scrolled down at the 640dp height
        // to bind the rows below the first screenful.
        activity.<RecyclerView>findViewById(R.id.recyclerview_content).scrollToPosition(3);
        Ui.until("the last community", () -> Ui.findText(root, "锁金村") != null);
        // Checked after scrolling, so this community's absence cannot come from a row that was
        // never bound.
        assertNull(Ui.findText(root, "滨湖世纪城"));
    }

    @Test
    public void theAveragePriceNarrowsThem() {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/block/list"), SecondBlockListActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the first community", () -> Ui.findText(root, "清凉门小区") != null);
        Ui.touch(activity.findViewById(R.id.view_search_bar_price_layout));
        // The options appear after the tab is touched, so they are awaited rather than looked up
        // at once.
        Ui.until("the price options", () -> Ui.findText(root, "4万以上") != null);
        Ui.touch(Ui.findText(root, "4万以上"));
        // 莲花北苑 showing marks the filtered result; 清凉门小区 must stay while 百家湖花园 and 锁金村 must drop
        // out.
        Ui.until("the communities of 40000 and more", () -> Ui.findText(root, "莲花北苑") != null);
        assertNotNull(Ui.findText(root, "清凉门小区"));
        assertNull(Ui.findText(root, "百家湖花园"));
        assertNull(Ui.findText(root, "锁金村"));
    }

    @Test
    public void aPriceWithNoCommunityLeavesNoRows() {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/block/list"), SecondBlockListActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the first community", () -> Ui.findText(root, "清凉门小区") != null);
        Ui.touch(activity.findViewById(R.id.view_search_bar_price_layout));
        Ui.until("the price options", () -> Ui.findText(root, "2万以下") != null);
        Ui.touch(Ui.findText(root, "2万以下"));
        // Both the empty-state text and a child count of zero are awaited, since the message may
        // appear before the old rows are removed.
        Ui.until("no community", () -> Ui.findText(root, "暂无房源") != null);
        Ui.until("no rows", () -> activity.<RecyclerView>findViewById(R.id.recyclerview_content).getChildCount() == 0);
    }

    @Test
    public void aCustomPriceTooLongForANumberIsRefusedWithAHint() {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/block/list"), SecondBlockListActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the first community", () -> Ui.findText(root, "清凉门小区") != null);
        Ui.touch(activity.findViewById(R.id.view_search_bar_price_layout));
        // The custom-price block sits inside the price panel and is waited on until it is shown
        // before its fields are filled.
        View custom = activity.findViewById(R.id.custom_price);
        Ui.until("the custom price", custom::isShown);
        // Both bounds have eleven digits, past the int maximum of 2147483647; the screen is
        // expected to answer with a hint, not to filter.
        custom.<EditText>findViewById(R.id.edit_custom_price_lowest).setText("10000000000");
        custom.<EditText>findViewById(R.id.edit_custom_price_highest).setText("20000000000");
        Ui.tap(custom.findViewById(R.id.btn_custom_price_ok));
        // Read without waiting, so the refusal must come during the OK tap itself; the unchanged
        // first row shows the list was kept.
        assertEquals("请输入正整数", ShadowToast.getTextOfLatestToast());
        assertNotNull(Ui.findText(root, "清凉门小区"));
    }
}
