package com.jalrarix.newhouse.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.jalrarix.library.ui.MockActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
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
}
