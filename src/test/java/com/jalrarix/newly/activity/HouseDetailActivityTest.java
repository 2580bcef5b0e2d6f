/*
 * Opens each new-house sub-page through its ARouter route with a minimal serialized House, waits
 * for the stub server's data and checks both what belongs to the house and that other houses'
 * entries are absent. A setUp before each test points ARouter at this app and sets the city to nj.
 * The floor-plan test also taps a room-count tab and waits for the list to narrow. The
 * recent-openings test passes no house at all.
 */
package com.jalrarix.newly.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.House;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The new-house sub-pages that the house page opens with its house, and the recent openings (houses.json, newhouse-screens.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HouseDetailActivityTest {
    /**
     * One stub server for every test in the class.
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

    @Before
    public void setUp() {
        // Runs before each test, so every route resolves in this app and every page asks for
        // Nanjing data.
        Screens.pointARouterAtThisApp();
        ProviderPool.setCity("nj");
    }

    /**
     * Only the id and the new-house channel are filled; these pages get nothing else about the
     * house.
     */
    private static House house(String id) {
        House house = new House();
        house.setH_id(id);
        house.setH_channel_new("house");
        return house;
    }

    @Test
    public void theDetailPageShowsTheHousesAddressAndIntroduction() {
        View root = Screens.open(ARouter.getInstance().build("/newhome/houseDetail").withSerializable("house", house("3001")),
                HouseDetailActivity.class).getWindow().getDecorView();
        // The address only appears once the page's request has returned, so this wait comes before
        // any assertion.
        Ui.until("the house's address", () -> Ui.findText(root, "江宁区天元西路88号") != null);
        assertNotNull(Ui.findText(root, "主力户型2室/3室"));
    }

    @Test
    public void theSalesNewsPageListsOnlyThisHousesNewsAndArticles() {
        View root = Screens.open(ARouter.getInstance().build("/newhome/houseDynamicAndNews").withSerializable("house", house("3001")),
                HouseDynamicAndNewsActivity.class).getWindow().getDecorView();
        Ui.until("the house's news", () -> Ui.findText(root, "江宁地铁口花园3号楼取得预售证") != null);
        // The news of another house is served too, so its absence shows that the list is filtered
        // to house 3001.
        assertNull(Ui.findText(root, "鼓楼学府名邸样板间开放"));
        // The radio button switches the page from sales news to articles, which load separately.
        Ui.tap(root.findViewById(com.jalrarix.library.R.id.rb_house_dynamic_news));
        Ui.until("the articles about the house", () -> Ui.findText(root, "江宁三盘同日开盘") != null);
        assertNull(Ui.findText(root, "楼市早知道：本周新房供应"));
    }

    @Test
    public void theFloorPlanPageShowsTheHousesPlansUnderTabsByRoomCountAndATabNarrowsThem() {
        View root = Screens.open(ARouter.getInstance().build("/newhome/houseType").withSerializable("house", house("3001")),
                HouseTypeActivity.class).getWindow().getDecorView();
        Ui.until("the house's floor plans", () -> Ui.findText(root, "3室2厅1卫") != null);
        assertNotNull(Ui.findText(root, "2室2厅1卫"));
        // Tab counts add up: the "all" tab shows 2, one two-room plan plus one three-room plan.
        assertNotNull(Ui.findText(root, "全部(2)"));
        assertNotNull(Ui.findText(root, "二居(1)"));
        assertNotNull(Ui.findText(root, "三居(1)"));
        // the two-room tab asks for its plans alone
        Ui.tap(root.findViewById(com.jalrarix.library.R.id.room2_view));
        // The tab fetches again, so the wait ends only when the three-room plan has left the list.
        Ui.until("the two-room plans alone", () -> Ui.findText(root, "3室2厅1卫") == null);
        assertNotNull(Ui.findText(root, "2室2厅1卫"));
    }

    @Test
    public void theShopPageListsOnlyThisHousesShops() {
        View root = Screens.open(ARouter.getInstance().build("/newhome/houseShop").withSerializable("house", house("3001")),
                HouseShopActivity.class).getWindow().getDecorView();
        Ui.until("the house's shops", () -> Ui.findText(root, "江宁地铁口花园1号沿街商铺") != null
                && Ui.findText(root, "江宁地铁口花园商业街2号") != null);
        assertNull(Ui.findText(root, "鼓楼学府名邸底商"));
    }

    @Test
    public void theRecentOpeningsShowTheMonthsNoticeWithItsHouses() {
        // The route carries no extras; the month's notice is chosen from the server's data alone.
        RecentOpenActivity notices = Screens.open(ARouter.getInstance().build("/newhome/recentOpen"), RecentOpenActivity.class);
        View root = notices.getWindow().getDecorView();
        Ui.until("the month's notice", () -> Ui.findText(root, "12月开盘预告") != null && Ui.findText(root, "江宁九龙湖公馆") != null);
        assertNotNull(Ui.findText(root, "12月20日加推2幢"));
        // A house that is not in this month's notice must not be listed.
        assertNull(Ui.findText(root, "滨湖春晓"));
    }
}
