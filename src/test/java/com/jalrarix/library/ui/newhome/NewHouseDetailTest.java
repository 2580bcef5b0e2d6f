package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** One new house's detail with its comments, opened as the lists open it (through the dispatcher); data: stubs/server/data/houses.json. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseDetailTest {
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
    public void dispatcherOpensTheHousesDetailWithItsNameAndPrice() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(NewHouseDispatchActivity.class, NewHouseDispatchActivity.getIntent(app, "3002", "house")).setup();
        Intent[] next = new Intent[1];
        Ui.until("the detail screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(NewHouseRefectorActivity.class.getName(), next[0].getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(NewHouseRefectorActivity.class, next[0]).setup().get();
        View root = detail.getWindow().getDecorView();
        Ui.until("the house's name and price", () -> Ui.findText(root, "鼓楼学府名邸") != null && Ui.findText(root, "52000") != null);
        // its comments (HouseCommentFragment's and the house page's block): the count, the mean score, the most praised first
        Ui.until("the house's comments", () -> Ui.findText(root, "(共2条)") != null && Ui.findText(root, "4.5") != null
                && Ui.findText(root, "离学校近") != null);
    }
}
