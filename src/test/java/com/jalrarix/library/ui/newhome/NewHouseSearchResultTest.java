/*
 * Exercises the new-house search results screen and the recommended lists built on it, all against
 * one shared stub server. The tests cover the unfiltered and district-filtered lists, the quick
 * price sort, the region and price menus, the home variant's head menu and banner, and the
 * lucky-bag draw from a search keyword. open builds the results screen from a filters map, and
 * recommended builds a recommended list from its type. Both return the decor view, so every check
 * searches the whole window. The class runs on a very tall screen so that all rows are laid out,
 * and the tests that scroll override this with a phone size.
 */
package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.FudaiUtils;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The new-house search results: the city's list from the server, narrowed by a district filter, the home's ad and head menu, the discount and opening-soon lists (houses.json, newhouse-screens.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp") // tall enough that the list lays out every house of the city
public class NewHouseSearchResultTest {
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
    public void listShowsTheCitysHousesAndADistrictFilterNarrowsIt() {
        // An empty map means no filter, which gives the whole city's list.
        View all = open(new HashMap<>());
        Ui.until("the city's houses", () -> Ui.findText(all, "鼓楼学府名邸") != null && Ui.findText(all, "江宁地铁口花园") != null);

        HashMap<String, String> filter = new HashMap<>();
        // A district filter under the dist key; the houses it should keep, and the one it should
        // drop, are checked below.
        filter.put("dist", "4");
        View jiangning = open(filter);
        Ui.until("the district's houses", () -> Ui.findText(jiangning, "江宁九龙湖公馆") != null && Ui.findText(jiangning, "江宁地铁口花园") != null);
        // 鼓楼学府名邸 lies outside the district, so the filtered list drops it.
        assertNull(Ui.findText(jiangning, "鼓楼学府名邸"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theQuickSortByPriceListsTheCheaperHousesFirst() {
        View all = open(new HashMap<>());
        RecyclerView list = all.findViewById(R.id.recyclerview_content);
        Ui.until("the city's houses", () -> Ui.findText(list, "江宁地铁口花园") != null);
        // the quick filters under the bar: 价格 sorts by price, cheapest first; the second house (after the count) is then
        // 江宁九龙湖公馆 (28000 a square metre), not the recommended 鼓楼学府名邸
        Ui.tap(Screens.item(all.findViewById(R.id.search_menu_recycler_view), "价格").findViewById(R.id.layout_content));
        // Scrolling on each try brings position 2 on screen before its row is looked up and its
        // adapter position is read.
        Ui.until("the second cheapest second", () -> {
            list.scrollToPosition(2);
            return Ui.findText(list, "江宁九龙湖公馆") != null && list.getChildAdapterPosition(Screens.item(list, "江宁九龙湖公馆")) == 2;
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theRegionMenuFiltersTheListByTheTouchedDistrict() {
        View all = open(new HashMap<>());
        RecyclerView list = all.findViewById(R.id.recyclerview_content);
        Ui.until("the city's houses", () -> Ui.findText(list, "江宁地铁口花园") != null);
        // a finger on the 区域 tab opens the menu over the list; 区域 lists the districts, 江宁 picks one and closes it
        Ui.touch(all.findViewById(R.id.view_search_bar_region_layout));
        // list1 is the first column of the opened menu, and list2 below is the second.
        View kinds = all.findViewById(R.id.view_search_bar_menu_list1);
        Ui.until("the menu's 区域", () -> Ui.findText(kinds, "区域") != null);
        Ui.touch(Ui.findText(kinds, "区域"));
        View districts = all.findViewById(R.id.view_search_bar_menu_list2);
        Ui.until("the districts", () -> Ui.findText(districts, "江宁") != null);
        Ui.touch(Ui.findText(districts, "江宁"));
        // The picked district replaces the label on the region tab.
        Ui.until("the district on its tab", () -> "江宁".contentEquals(((TextView) all.findViewById(R.id.view_search_bar_region_text)).getText()));
        Ui.until("the district's second house", () -> {
            list.scrollToPosition(2);
            return Ui.findText(list, "江宁九龙湖公馆") != null;
        });
        // every row of the list, scrolled through, is the district's
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // The condition is already true, so this wait only separates each scroll from the
            // check that follows it.
            Ui.until("row " + i, () -> true);
            assertNull(Ui.findText(list, "鼓楼学府名邸"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPriceWithNoHouseShowsNoDataOnTheSearchAndTheRecommendedLists() {
        // The same steps run on the unfiltered results and on the recommended list opened with the
        // same type as in theDiscountAndOpeningSoonListsNarrowTheCitysHouses, so both screens'
        // price menus are covered.
        for (View list : new View[] {open(new HashMap<>()), recommended("\u4f18\u60e0\u697c\u76d8")}) {
            Ui.until("the city's houses", () -> Ui.findText(list, "江宁地铁口花园") != null);
            Ui.touch(list.findViewById(R.id.view_search_bar_price_layout));
            View prices = list.findViewById(R.id.view_search_bar_menu_list1);
            // 2万以下 is a price range that no house in the data falls into, so the list must show
            // its no-data text and drop its rows.
            Ui.until("the prices", () -> Ui.findText(prices, "2万以下") != null);
            Ui.touch(Ui.findText(prices, "2万以下"));
            Ui.until("no house", () -> Ui.findText(list, "暂无房源") != null && Ui.findText(list, "江宁地铁口花园") == null);
        }
    }

    /** Opens the results as the search's district suggestion does. */
    private static View open(HashMap<String, String> filters) {
        // setup() takes the activity through create, start and resume, so the screen is showing
        // when its view is returned.
        Activity activity = Robolectric.buildActivity(NewNewHouseSearchResultActivity.class,
                NewNewHouseSearchResultActivity.getIntent(RuntimeEnvironment.getApplication(), filters)).setup().get();
        return activity.getWindow().getDecorView();
    }

    @Test
    public void theHomesListShowsItsAdAndHeadMenu() {
        Intent intent = NewNewHouseSearchResultActivity.getIntent(RuntimeEnvironment.getApplication(), new HashMap<>())
                .putExtra(NewNewHouseSearchResultActivity.INTENT_FROM_HOME, true);
        Activity list = Robolectric.buildActivity(NewNewHouseSearchResultActivity.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        Ui.until("the head menu", () -> Ui.findText(root, "江宁热盘") != null && Ui.findText(root, "名校旁的家") != null);
        Ui.until("the banner ad", () -> list.findViewById(R.id.viewpager_layout).getVisibility() == View.VISIBLE);
        // While the banner is shown, the no-ad image stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.no_ad_img).getVisibility());
    }

    @Test
    public void theDiscountAndOpeningSoonListsNarrowTheCitysHouses() {
        View discounts = recommended("\u4f18\u60e0\u697c\u76d8");
        // Both houses with offers appear, and the house without one is checked as absent next.
        Ui.until("the houses with offers", () -> Ui.findText(discounts, "江宁地铁口花园") != null && Ui.findText(discounts, "鼓楼学府名邸") != null);
        assertNull(Ui.findText(discounts, "江宁九龙湖公馆"));

        // A second type string opens the opening-soon list, which holds the house that the
        // discount list left out.
        View opening = recommended("\u8fd1\u671f\u5f00\u76d8");
        Ui.until("the house opening soon", () -> Ui.findText(opening, "江宁九龙湖公馆") != null);
        assertNull(Ui.findText(opening, "江宁地铁口花园"));
    }

    /** Opens a recommended list as the list's feature tags do (FeatureGridItem, type 1). */
    private static View recommended(String type) {
        // The type reaches the screen only through the recommend_type extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseRecommendListActivity.class).putExtra("recommend_type", type);
        return Robolectric.buildActivity(NewHouseRecommendListActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void theLuckyBagsWordDrawsTheBagAndItsPrizeIsReceived() {
        // Nanjing is set for the API providers before the log-in and the profile fetch, so the
        // lucky bag fetched is that city's.
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as a log-in fetches it: Nanjing's lucky bag, drawn by searching its word
        FudaiUtils.fetchFudaiProfile();
        // The results screen is opened only after a lucky-bag activity of this type is known.
        Ui.until("the lucky bag", () -> FudaiUtils.hasFudaiActByType(FudaiUtils.FudaiActType1Key));
        // as a tapped search suggestion opens the results
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewNewHouseSearchResultActivity.class)
                .putExtra("from_search", true).putExtra("search_fudai_check", true)
                .putExtra("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword", "江宁地铁口花园");
        // from_search and search_fudai_check mark the results as coming from a search, and the
        // keyword is passed under its full extra key.
        Activity results = Robolectric.buildActivity(NewNewHouseSearchResultActivity.class, intent).setup().get();
        // The bag's image is looked up by id on each try, since findViewById returns null until
        // that view exists.
        Ui.until("the bag", () -> results.findViewById(R.id.image_fu_dai) != null);
        Ui.tap(results.findViewById(R.id.image_fu_dai));
        // Once the bag is open, its receive button is tapped straight away.
        Ui.tap(results.findViewById(R.id.btn_fudai_lingqu));
        // A single winner record that also has received shows the prize was both drawn and taken.
        Ui.until("the prize received", () -> server.collection("prize_winners").size() == 1
                && server.collection("prize_winners").get(0).getAsJsonObject().has("received"));
    }
}
