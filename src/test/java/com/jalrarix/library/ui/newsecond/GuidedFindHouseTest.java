/*
 * Robolectric tests of the guided new-house search, where conditions chosen in a picker narrow a
 * results list. Before each test the setup points ARouter at this app and sets the city. The first
 * two tests reach the picker in different ways: one through a route link handled by
 * BridgeActivity, the other through a direct intent. Both then use choose, which taps 住宅, a budget
 * and an area, submits, and opens the results screen. The third test builds the picker's location
 * row on its own and checks the text and arrow icon after a choice is made in its menu.
 */
package com.jalrarix.library.ui.newsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.searchbar.FindHouseSearchBar;
import com.jalrarix.library.searchbar.NewHouseFindHouseSearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.ui.newhome.FindHouseConditionsChoiceActivity;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** "Help me find a new house": conditions chosen in the picker narrow the results list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class GuidedFindHouseTest {
    /**
     * Static so that one stub server, started once and stopped once, serves all three tests.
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
    public void city() {
        // This runs before every test, so route builds and city-dependent requests resolve the
        // same way in each one.
        Screens.pointARouterAtThisApp();
        CityManager.getInstance().setCity("南京");
    }

    @Test
    public void chosenTypeBudgetAndAreaNarrowTheResults() {
        Screens.logIn("1001", "13800001001", null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route parameters are Base64-encoded with NO_WRAP so that no line breaks end up in
        // the query string of the link.
        String parm = Base64.encodeToString("title=帮我找新房&type=新房&buySource=2".getBytes(), Base64.NO_WRAP);
        // routeTo returns true when it handles the link, and it starts BridgeActivity instead of
        // the picker directly.
        assertTrue(RouteUtils.routeTo(from, "https://m.estate.example/a?TFRouteType=1071&TFRouteParm=" + parm, true));
        // BridgeActivity is built from the intent that the route started; running its setup makes
        // it start the picker, which Screens.next then picks up.
        Robolectric.buildActivity(BridgeActivity.class, Screens.next()).setup();
        Activity picker = Screens.open(Screens.next(), FindHouseConditionsChoiceActivity.class);
        View results = choose(picker, "200-300万", "70-100㎡");
        // only a 90㎡ flat of 江宁地铁口花园 (about 207万) fits both; 建邺奥体新城's fit one each
        Ui.until("the narrowed list", () -> Ui.findText(results, "江宁地铁口花园") != null);
        // The count line confirms that exactly one development matched, not only that the expected
        // one is somewhere in the list.
        assertNotNull(Ui.findText(results, "为您找到1个楼盘"));
        assertNull(Ui.findText(results, "建邺奥体新城"));
        // The chosen type and area are shown back on the results screen as well as used to filter
        // it.
        assertNotNull(Ui.findText(results, "住宅"));
        assertNotNull(Ui.findText(results, "70-100㎡"));
    }

    @Test
    public void aBudgetNoHouseMeetsShowsTheNoneState() {
        Screens.logIn("1002", "13800001002", null);
        // This test skips the route and opens the picker with its own intent, titled 帮你找房.
        Intent intent = FindHouseConditionsChoiceActivity.getIntent(Robolectric.buildActivity(Activity.class).setup().get(), "帮你找房", null);
        View results = choose(Screens.open(intent, FindHouseConditionsChoiceActivity.class), "800万以上", "70㎡以下");
        // The empty-result text is read from the app's string resource, so the check follows
        // whatever that resource says.
        String none = results.getResources().getString(R.string.txt_find_house_result_none_1);
        Ui.until("the none state", () -> Ui.findText(results, none) != null);
        assertNull(Ui.findText(results, "江宁地铁口花园"));
    }

    @Test
    public void theLocationArrowTurnsBackWhenItsMenuClosesOnAChoice() {
        // the picker's location row, as its adapter builds it, with two places
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The row is inflated with no parent and then set as the content view, so it is attached
        // to a window before any click is made.
        View row = LayoutInflater.from(activity).inflate(R.layout.newhouse_find_house_custom_location, null);
        activity.setContentView(row);
        NewHouseFindHouseSearchBar bar = row.findViewById(R.id.root_find_house_searchbar);
        // The bar opens its menu inside these containers, so they must be handed over before the
        // first click.
        bar.setFilterContainer(row.findViewById(R.id.filter_container), row.findViewById(R.id.filter_container_wrapper), row.findViewById(R.id.layout_filter_container));
        List<SearchBarItem> places = new ArrayList<>();
        for (String name : new String[] {"不限", "江宁"}) {
            SearchBarItem place = new SearchBarItem();
            place.setName(name);
            places.add(place);
        }
        SearchBarItem menu = new SearchBarItem();
        menu.setChildren(places);
        // The menu data is set only when the bar is clicked, matching the adapter's order, and
        // returning true lets the click proceed.
        bar.setOnSearchBarClickListener(tv -> {
            bar.setData(menu, FindHouseSearchBar.NOT_MULTI_CHOOSE_SEARCH_BAR);
            return true;
        });
        // the bar shows no word until a place is chosen, so it is clicked rather than tapped
        row.findViewById(R.id.rl_location_layout).performClick();
        ListView list = row.findViewById(R.id.view_search_bar_menu_list1);
        // Position 1 is 江宁, the second of the two places added above; the view argument is null
        // and the id is 0 because the list does not read them here.
        list.performItemClick(null, 1, 0);
        row.findViewById(R.id.search_confirm_btn).performClick();
        Ui.until("the menu closed", () -> true);
        TextView location = row.findViewById(R.id.tv_location);
        assertEquals("江宁", location.getText().toString());
        Drawable gray = ContextCompat.getDrawable(activity, R.drawable.icon_find_house_arrow_right_gray);
        // The drawables are compared by ConstantState because getDrawable returns a new instance
        // each time. Index 2 is the end-side drawable, which holds the arrow.
        assertEquals(gray.getConstantState(), location.getCompoundDrawables()[2].getConstantState());
    }

    /** Picks 住宅 with a budget and an area in the picker, submits, and opens the results page. */
    private static View choose(Activity picker, String budget, String area) {
        View root = picker.getWindow().getDecorView();
        // The condition options come from the server, so the test waits until the area option is
        // shown before tapping any of them.
        Ui.until("the conditions", () -> Ui.findText(root, area) != null);
        // The three choices are tapped in this order: type, then budget, then area.
        for (String choice : new String[] {"住宅", budget, area}) {
            Ui.tap(Ui.findText(root, choice));
        }
        Ui.tap(root.findViewById(R.id.btn_to_find_house));
        Intent next = Screens.next();
        assertEquals(NewHouseFindHouseResultActivity.class.getName(), next.getComponent().getClassName());
        // Submitting must close the picker as well as start the results screen.
        assertTrue(picker.isFinishing());
        return Screens.open(next, NewHouseFindHouseResultActivity.class).getWindow().getDecorView();
    }
}
