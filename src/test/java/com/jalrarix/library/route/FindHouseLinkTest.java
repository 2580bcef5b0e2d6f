/*
 * Runs a route-1071 link end to end against a stub API server that is started once for the class
 * and stopped after it. RouteUtils.routeTo starts BridgeActivity. Building that activity starts
 * the condition picker. The picker is then opened to check its title and its location section. The
 * city is set before routing so the screens have a current city.
 */
package com.jalrarix.library.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.newhome.FindHouseConditionsChoiceActivity;
import com.jalrarix.library.ui.newsecond.BridgeActivity;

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

/** "Help me find a house": the summary link (route 1071) leads to the condition picker of the type it names. */
@RunWith(RobolectricTestRunner.class)
public class FindHouseLinkTest {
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
    public void newHouseLinkOpensThePickerThroughTheBridge() {
        CityManager.getInstance().setCity("南京");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route parameters travel as Base64 of a plain query string, and NO_WRAP keeps line
        // breaks out of the URL. The type value names which page of the picker is wanted.
        String parm = Base64.encodeToString("title=帮我找新房&type=新房&buySource=2".getBytes(), Base64.NO_WRAP);
        // routeTo returns true when it recognised the route and started an app screen rather than
        // a web page.
        assertTrue(RouteUtils.routeTo(from, "https://m.estate.example/a?TFRouteType=1071&TFRouteParm=" + parm, true));
        Intent bridge = Screens.next();
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        // Building the bridge with setup runs its creation, and that creation starts the picker
        // intent read next.
        Robolectric.buildActivity(BridgeActivity.class, bridge).setup();
        // no conditions kept yet: the picker opens on the new-house page under the link's title
        Intent picker = Screens.next();
        assertEquals(FindHouseConditionsChoiceActivity.class.getName(), picker.getComponent().getClassName());
        // switchTo 0 selects the new-house page; the -1 default makes a missing extra fail the
        // check.
        assertEquals(0, picker.getIntExtra("switchTo", -1));
        Activity page = Screens.open(picker, FindHouseConditionsChoiceActivity.class);
        assertNotNull(Ui.findText(page.getWindow().getDecorView(), "帮我找新房"));
        // The location section fills in asynchronously, so it is polled instead of asserted at
        // once.
        Ui.until("the location choice", () -> Ui.findText(page.getWindow().getDecorView(), "您的意向位置") != null);
    }
}
