/*
 * Robolectric tests of the rental-apartment list fragment, hosted in MockActivity and opened twice
 * per test. The first open has no rent config yet, shows the config error and fetches the config
 * into AppProfile; the second open uses it to list the current city's apartments. Rows are checked
 * on a tall 1600dp screen so all of them are laid out. The second test also drives the location
 * filter panel down to one district.
 */
package com.jalrarix.library.fragment.mazn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.MockActivity;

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

/** The rental-apartment list: its config fetched on the first visit, then the city's apartments under its ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AznHouseListFragmentTest {
    private static ApiServer server;
    /**
     * The activity from the latest open(), so tests can reach the screen after opening the
     * fragment a second time.
     */
    private static Activity lastAct;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** As MenuUtil and route 1044 open it (MockActivity's intent filter resolves the intent). */
    private static void open(Bundle extras) {
        // The intent names the fragment class with the given extras; setClass then points it at
        // MockActivity in this application.
        Intent intent = MockActivity.genIntent(AznHouseListFragment.class, extras);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        lastAct = Screens.open(intent, MockActivity.class);
    }

    @Test
    public void firstVisitFetchesTheConfigThenTheListShowsTheCitysApartments() {
        // The city is set by name before opening, since the list and the filter districts are
        // expected for this city.
        CityManager.getInstance().setCity("南京");
        Bundle none = new Bundle();
        open(none);
        // Read at once after the first open: with no rent config held yet, the page shows this
        // error.
        assertEquals("配置文件异常,请稍后重试~", ShadowToast.getTextOfLatestToast());
        // The config arrives later, so the wait is on AppProfile holding it, not on the screen.
        Ui.until("the rent config", () -> AppProfile.instance().getRentConfigBean() != null);

        // The second open, with the same empty extras, finds the config and loads the list.
        open(none);
        // the city's two apartments (not the other city's), their rows laid out on screen
        Ui.until("the apartments found", () -> "共找到2套房源".equals(ShadowToast.getTextOfLatestToast()));
        View root = lastAct.getWindow().getDecorView();
        Ui.until("the apartments' rows", () -> Ui.findText(root, "东山青年公寓一居室") != null && Ui.findText(root, "鼓楼合租两居室南卧") != null);
        assertNull(Ui.findText(root, "无锡滨湖一居室"));
        assertNotNull(Ui.findText(root, "1200元/月"));
        // above them the city's one ad of the app's client, in place of a listing
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Three children: the ad row above the two apartments.
        Ui.until("the ad row", () -> list.getChildCount() == 3);
        // The ad row uses the house row layout with its listing part hidden and its ad part shown.
        assertFalse(list.getChildAt(0).findViewById(R.id.rl_parent_house).isShown());
        assertTrue(list.getChildAt(0).findViewById(R.id.m_ad).isShown());
    }

    @Test
    public void theLocationTabNarrowsTheListToTheDistrictPicked() {
        CityManager.getInstance().setCity("南京");
        Bundle none = new Bundle();
        open(none);
        // The same two-open sequence as the first test, so this test holds whether or not that one
        // ran first.
        Ui.until("the rent config", () -> AppProfile.instance().getRentConfigBean() != null);
        open(none);
        View root = lastAct.getWindow().getDecorView();
        Ui.until("the apartments' rows", () -> Ui.findText(root, "东山青年公寓一居室") != null && Ui.findText(root, "鼓楼合租两居室南卧") != null);

        // the location tab opens the city's districts beside the chosen one's streets
        Ui.tap(root.findViewById(R.id.mb_filter_2));
        View panel = root.findViewById(R.id.fl_filter_content);
        Ui.until("the districts", () -> Ui.findText(panel, "江宁") != null);
        assertNotNull(Ui.findText(panel, "区域"));
        // Choosing a district lists its streets beside it; 确定 applies the choice with no street
        // picked.
        Ui.tap(Ui.findText(panel, "江宁"));
        Ui.until("the district's streets", () -> Ui.findText(panel, "东山") != null);
        Ui.tap(Ui.findText(panel, "确定"));

        // the panel closes and the list keeps the district's apartment alone
        Ui.until("the district's apartment", () -> "共找到1套房源".equals(ShadowToast.getTextOfLatestToast()));
        Ui.until("the panel closed", () -> Ui.findText(panel, "江宁") == null);
        // The other district's row must leave the list, while 东山青年公寓一居室 remains.
        Ui.until("the other district's row gone", () -> Ui.findText(root, "鼓楼合租两居室南卧") == null);
        assertNotNull(Ui.findText(root, "东山青年公寓一居室"));
    }
}
