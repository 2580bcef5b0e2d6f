/*
 * Checks the tool kit fragment inside MockActivity against the stub API server. The server is
 * started once for the class and stopped after all tests. Each test sets the provider city before
 * building the activity, then waits for the asynchronous load before asserting. One test reads the
 * tool list on screen; the other reads the loan rates that the fragment stores into the shared
 * ConfigProfile.
 */
package com.jalrarix.newhouse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.jalrarix.library.ui.MockActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import com.jalrarix.library.ui.tools.util.ConfigProfile;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The tool kit as the discover tab opens it (MockActivity hosting ToolKitFragment). Data: houses.json "tools". */
@RunWith(RobolectricTestRunner.class)
public class ToolKitFragmentTest {
    /**
     * Shared by every test in the class; started before the first test and stopped after the last,
     * so all tests read the same stub data.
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
    @Config(qualifiers = "w360dp-h3000dp")
    public void showsTheToolsOfTheCityAndOfAllCitiesOnly() {
        // Set before the activity is built, so the fragment's first request already uses this
        // city.
        ProviderPool.setCity("hf");
        Activity activity = Robolectric.buildActivity(MockActivity.class,
                MockActivity.genIntent(ToolKitFragment.class, null)).setup().get();
        View root = activity.getWindow().getDecorView();
        // The list arrives asynchronously; the following checks are only meaningful once one of
        // the city's tools has appeared.
        Ui.until("the city's tools", () -> Ui.findText(root, "学区地图") != null);
        assertNotNull(Ui.findText(root, "贷款计算器"));
        // An absence check passes trivially before loading, which is why it comes after the wait.
        assertNull("a tool of another city", Ui.findText(root, "帮你找房"));
    }

    @Test
    public void theLoanCalculatorsTakeTheCitysRates() {
        ProviderPool.setCity("nj");
        Robolectric.buildActivity(MockActivity.class, MockActivity.genIntent(ToolKitFragment.class, null)).setup();
        // Rates are read back from the process-wide profile that the fragment fills, not from the
        // view.
        ConfigProfile profile = ConfigProfile.getInstance(RuntimeEnvironment.getApplication());
        // the city's business rates (tools.json) in percent, the first of them as the default, then the earlier one
        Ui.until("the city's rates", () -> "基准利率1.1倍".equals(profile.getLoanRate(1, 1).getYearoverfive().get(1).getDescription()));
        // Three five-year-plus entries; the one at index 1 is 5.39, compared within 0.001 to
        // absorb double rounding.
        assertEquals(3, profile.getLoanRate(1, 1).getYearoverfive().size());
        assertEquals(5.39, profile.getLoanRate(1, 1).getYearoverfive().get(1).getData(), 0.001);
    }
}
