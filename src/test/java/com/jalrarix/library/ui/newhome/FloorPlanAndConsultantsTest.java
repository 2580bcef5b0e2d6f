/*
 * Opens a floor-plan detail directly by intent with a plan id, and the consultant list through its
 * static start method, both against a stub server shared by the class. Each test sets the city and
 * waits for the names the data should bring. It then asserts that an item belonging to another
 * house is absent.
 */
package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertNull;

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
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A new house's floor-plan detail and its consultants; data: stubs/server/data/houses.json, house-consultants.json. */
@RunWith(RobolectricTestRunner.class)
public class FloorPlanAndConsultantsTest {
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
    public void aFloorPlanShowsItsHouseAndTheHousesOtherPlans() {
        CityManager.getInstance().setCity("nanjing");
        // as the floor-plan list opens a row (NewFlatsListActivity)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlatsDetailActivity.class).putExtra("id", "300101");
        // Builds and shows the detail screen from the intent, as if it had been started with it.
        View root = Screens.open(intent, FlatsDetailActivity.class).getWindow().getDecorView();
        Ui.until("the plan", () -> Ui.findText(root, "2室2厅1卫") != null && Ui.findText(root, "江宁地铁口花园") != null);
        // A separate wait for the list of the same house's other plans.
        Ui.until("the house's other plan", () -> Ui.findText(root, "3室2厅1卫") != null);
        assertNull("a plan of another house", Ui.findText(root, "鼓楼学府名邸"));
    }

    @Test
    public void theHousesConsultantsAreListed() {
        CityManager.getInstance().setCity("nanjing");
        // start gets house id 3001 and the type "house"; it launches from a bare activity, and the
        // test takes the started intent from Screens.next.
        ConsultantListActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "3001", "house", null);
        View root = Screens.open(Screens.next(), ConsultantListActivity.class).getWindow().getDecorView();
        Ui.until("the consultants", () -> Ui.findText(root, "刘顾问") != null && Ui.findText(root, "陈顾问") != null);
        // 周顾问 belongs to another house in the data, so finding it would mean the list ignored the
        // house id.
        assertNull("another house's consultant", Ui.findText(root, "周顾问"));
    }
}
