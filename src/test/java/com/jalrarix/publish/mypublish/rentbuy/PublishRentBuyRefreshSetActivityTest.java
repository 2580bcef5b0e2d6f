/*
 * Checks the refresh settings screen of a rent listing, whose tabs are fragments in a pager. The
 * tab helper finds a tab's view by fragment class and position. The immediate tab is used first:
 * its one remaining refresh is spent and its button turns off. The custom tab is then reached by
 * tapping its label, its prefilled count is confirmed, and the single setting it saves is read
 * from the shared server's refresh_settings collection.
 */
package com.jalrarix.publish.mypublish.rentbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.jalrarix.library.ui.views.SimpleItemView;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The refresh settings of my rent listing (publishlist-listings.json): a refresh now uses one of
 * those left, and the custom setting is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PublishRentBuyRefreshSetActivityTest {
    /**
     * Shared by the class and started and stopped once; the test reads the saved setting straight
     * from it.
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

    /** The view of the n-th tab (in the pager's order) of the class. */
    private static View tab(PublishRentBuyRefreshSetActivity screen, Class<? extends Fragment> cls, int n) {
        // Only fragments of the given class are kept, in the fragment manager's order, so n counts
        // among that class alone.
        java.util.List<Fragment> found = new java.util.ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                found.add(f);
            }
        }
        // Index 1 of PublishRentAutoRefreshFragment is the second page of that class. An index
        // past the fragments attached throws, and a fragment without a created view gives null.
        return found.get(n).getView();
    }

    @Test
    public void aRefreshNowUsesTheOneLeftAndTheCustomSettingIsKept() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京房东");
        // as my listings open it for a rent listing with no free refresh (PublishRentBuyRefreshSetActivity.start)
        PublishRentBuyRefreshSetActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), PublishRentBuyRefreshSetActivity.class)
                .putExtra("houseId", "7101"), PublishRentBuyRefreshSetActivity.class);
        View now = tab(screen, PublishRentImmediatelyRefreshFragment.class, 0);
        // The listing starts with one paid refresh left, shown as "剩余刷新次数：1".
        Ui.until("the refreshes left", () -> Ui.findText(now, "剩余刷新次数：1") != null);
        Ui.tap(now.findViewById(R.id.tv_confirm));
        // A refresh now lowers the count to 0, and with none left the confirm button is expected
        // to be disabled.
        Ui.until("none left", () -> Ui.findText(now, "剩余刷新次数：0") != null);
        assertFalse(now.findViewById(R.id.tv_confirm).isEnabled());

        // the third tab, the custom refresh (TYPE_CUSTOM_REFRESH), filled from the city's smart setting
        View tabView = Ui.findText(screen.getWindow().getDecorView(), "自定义刷新");
        // The label text itself may not take taps, so the loop climbs its parents until it reaches
        // the clickable tab.
        while (!tabView.isClickable()) {
            tabView = (View) tabView.getParent();
        }
        Ui.tap(tabView);
        // After the tap, the custom page is the second auto-refresh fragment.
        View custom = tab(screen, PublishRentAutoRefreshFragment.class, 1);
        // A count of 3 shows the page was filled from the city's smart setting before anything is
        // confirmed.
        Ui.until("the custom setting", () -> "3".equals(((SimpleItemView) custom.findViewById(R.id.siv_refresh_count)).getContent()));
        Ui.tap(custom.findViewById(R.id.tv_confirm));
        // The wait expects exactly one saved setting, so the collection must be empty before the
        // test runs.
        Ui.until("the kept setting", () -> server.collection("refresh_settings").size() == 1);
        JsonObject setting = server.collection("refresh_settings").get(0).getAsJsonObject();
        // setting_type "2" is the value expected for the custom refresh, and 3 days are saved for
        // house 7101.
        assertEquals("2", setting.get("setting_type").getAsString());
        assertEquals("3", setting.get("day_num").getAsString());
        assertEquals("7101", setting.get("house_id").getAsString());
    }
}
