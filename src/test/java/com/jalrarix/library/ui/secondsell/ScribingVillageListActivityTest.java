/*
 * Opens a school's detail through its launcher helper and waits for the catchment row with its
 * count of one. It touches that row and checks that the started intent targets the village list.
 * It then opens the list and waits for the school's village.
 */
package com.jalrarix.library.ui.secondsell;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrarix.library.profile.CityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The school's catchment villages, opened by a tap on the school page's "划片小区" row; data: stubs/server/data/uinz-schools.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp") // tall enough that the row is on the screen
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
        // The helper starts the school page from a throwaway activity with the school's name and
        // id, and Screens.next hands over that intent.
        SecondSellSchoolDetailActivity.actionActivity(Robolectric.buildActivity(Activity.class).setup().get(), "琅琊路小学", "s1");
        View school = Screens.open(Screens.next(), SecondSellSchoolDetailActivity.class).getWindow().getDecorView();
        Ui.until("the school's blocks", () -> Ui.findText(school, "划片小区（1）") != null);
        // The whole label, count included, is matched, and the class's tall screen keeps the row
        // laid out so it can be found and touched.
        Ui.touch(Ui.findText(school, "划片小区（1）"));
        Intent next = Screens.next();
        assertEquals(ScribingVillageListActivity.class.getName(), next.getComponent().getClassName());
        View root = Screens.open(next, ScribingVillageListActivity.class).getWindow().getDecorView();
        Ui.until("the school's village", () -> Ui.findText(root, "清凉门小区") != null);
    }
}
