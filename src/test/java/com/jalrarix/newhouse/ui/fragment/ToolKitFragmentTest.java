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

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The tool kit as the discover tab opens it (MockActivity hosting ToolKitFragment). Data: houses.json "tools". */
@RunWith(RobolectricTestRunner.class)
public class ToolKitFragmentTest {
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
    public void showsTheToolsOfTheCityAndOfAllCitiesOnly() {
        Activity activity = Robolectric.buildActivity(MockActivity.class,
                MockActivity.genIntent(ToolKitFragment.class, null)).setup().get();
        View root = activity.getWindow().getDecorView();
        Ui.until("the city's tools", () -> Ui.findText(root, "学区查询") != null);
        assertNotNull(Ui.findText(root, "房贷计算器"));
        assertNull("a tool of another city", Ui.findText(root, "公积金查询"));
    }

    @Test
    public void theLoanCalculatorsTakeTheCitysRates() {
        ProviderPool.setCity("nj");
        Robolectric.buildActivity(MockActivity.class, MockActivity.genIntent(ToolKitFragment.class, null)).setup();
        ConfigProfile profile = ConfigProfile.getInstance(RuntimeEnvironment.getApplication());
        // the city's business rates (tools.json) in percent, the first of them as the default
        Ui.until("the city's rates", () -> "基准利率1.1倍".equals(profile.getLoanRate(1, 1).getYearoverfive().get(1).getDescription()));
        assertEquals(2, profile.getLoanRate(1, 1).getYearoverfive().size());
        assertEquals(5.39, profile.getLoanRate(1, 1).getYearoverfive().get(1).getData(), 0.001);
    }
}
