package com.jalrarix.library.ui.secondsell;

import android.app.Activity;
import android.view.View;

import com.jalrarix.library.profile.CityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The school's catchment villages, opened with the school's name and id as the school page's "more" row does; data: stubs/server/data/uinz-schools.json. */
@RunWith(RobolectricTestRunner.class)
public class ScribingVillageListActivityTest {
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
    public void theSchoolsVillagesAreListed() {
        CityManager.getInstance().setCity("nanjing");
        ScribingVillageListActivity.actionActivity(Robolectric.buildActivity(Activity.class).setup().get(), "琅琊路小学", "s1");
        View root = Screens.open(Screens.next(), ScribingVillageListActivity.class).getWindow().getDecorView();
        Ui.until("the school's village", () -> Ui.findText(root, "清凉门小区") != null);
    }
}
