/*
 * Opens the ranking fragment inside the generic container activity with the four arguments a new
 * house detail passes. It waits for two ranked houses of that district and then checks that a
 * house of another district is absent. The class runs on a 1600dp-high screen, so the list lays
 * out more rows at once.
 */
package com.jalrarix.library.ui.rank;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.jalrarix.library.ui.base.ContainerActivity;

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

/** The rankings a new house's detail opens: the ranking's houses of the house's district. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RankFragmentTest {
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
    public void theRankingShowsItsHousesOfTheDistrict() {
        // as the new house detail's ranking entry opens it (its bangdan's dist_id and bdid)
        ContainerActivity page = Screens.open(ContainerActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                RankFragment.newInstance("4", "21", "3001", "1")), ContainerActivity.class);
        View root = page.getWindow().getDecorView();
        Ui.until("the district's ranked houses", () -> Ui.findText(root, "江宁九龙湖公馆") != null && Ui.findText(root, "江宁地铁口花园") != null);
        // Checked only after the wait, so the district filter is judged on a loaded list rather
        // than an empty one.
        assertNull("another district's house", Ui.findText(root, "鼓楼学府名邸"));
    }
}
