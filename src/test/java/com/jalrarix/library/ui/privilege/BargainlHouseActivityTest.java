/*
 * Robolectric tests of the bargain house event screens, fed by a stub server that also records
 * sign-ups. Each test sets the city to nanjing first. One test reaches BargainHouseListActivity
 * through MenuUtil.jumpPrivilege and taps a row to get the event's id. The others open
 * BargainlHouseActivity through IntentRedirect.infoLink with id 7001 and type tjf: to check its
 * prices and address, to check it with images turned off, and to check that signing up twice
 * stores only one sign-up.
 */
package com.jalrarix.library.ui.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.menu.MenuUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The bargain house events listed from the menu; one, opened from its link ("tjf") as IntentRedirect.infoLink does, and its sign-up; data: stubs/server/data/uinz-events.json, privilege-events.json, houses.json. */
@RunWith(RobolectricTestRunner.class)
public class BargainlHouseActivityTest {
    /**
     * Static and shared; the last test reads its sign_ups collection to see what the screen
     * submitted.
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
    public void theBargainListFromTheMenuOpensItsEvent() {
        CityManager.getInstance().setCity("nanjing");
        // jumpPrivilege only starts the list screen, and Screens.next captures that intent so the
        // test can open it.
        MenuUtil.jumpPrivilege(Robolectric.setupActivity(Activity.class));
        View root = Screens.open(Screens.next(), BargainHouseListActivity.class).getWindow().getDecorView();
        Ui.until("the bargain event", () -> Ui.findText(root, "江宁地铁口花园 砍价特惠房") != null);
        // The list row also shows the event's original price beside its title.
        assertNotNull(Ui.findText(root, "原价215万"));

        Screens.tapListRow(root, "江宁地铁口花园 砍价特惠房");
        // Tapping the row starts the event screen with the event's id passed as the e_id extra.
        assertEquals("7001", Screens.next().getStringExtra("e_id"));
    }

    @Test
    public void theLinkShowsTheEventWithItsHouseAndPrices() {
        CityManager.getInstance().setCity("nanjing");
        IntentRedirect.infoLink("7001", "tjf", null, Robolectric.setupActivity(Activity.class));
        BargainlHouseActivity screen = Screens.open(Screens.next(), BargainlHouseActivity.class);
        View root = screen.getWindow().getDecorView();
        // The sale price is the signal that the event data has loaded, so the original price and
        // address checks after it do not race the request.
        Ui.until("the event's sale price", () -> Ui.findText(root, "200万") != null);
        assertNotNull(Ui.findText(root, "215万"));
        assertNotNull(Ui.findText(root, "江宁区天元西路88号"));
    }

    @Test
    public void withImagesTurnedOffTheEventStillShowsItsIntro() {
        CityManager.getInstance().setCity("nanjing");
        // Images are turned off in the app before the link opens the screen.
        HouseTinkerApplicationLike.getInstance().enableImg(false);
        IntentRedirect.infoLink("7001", "tjf", null, Robolectric.setupActivity(Activity.class));
        View root = Screens.open(Screens.next(), BargainlHouseActivity.class).getWindow().getDecorView();
        Ui.until("the event's sale price", () -> Ui.findText(root, "200万") != null);
        // The unit description is still shown with images off, so the intro text does not depend
        // on images.
        assertNotNull(Ui.findText(root, "8号楼1单元1203"));
    }

    @Test
    public void theSignUpIsKeptOnceForTheUsersPhone() {
        CityManager.getInstance().setCity("nanjing");
        // A logged-in user with a phone is needed because the sign-up is kept against that phone.
        Screens.logIn("1001", "13800001001", "南京买房人");
        IntentRedirect.infoLink("7001", "tjf", null, Robolectric.setupActivity(Activity.class));
        BargainlHouseActivity screen = Screens.open(Screens.next(), BargainlHouseActivity.class);
        Ui.until("the event", () -> Ui.findText(screen.getWindow().getDecorView(), "200万") != null);
        Ui.tap(screen.findViewById(R.id.btn_apply));
        // The sign-up is sent to the server after the tap, so the test polls until exactly one is
        // stored.
        Ui.until("the sign-up kept", () -> server.collection("sign_ups").size() == 1);
        // The stored sign-up carries the event type that the link opened with.
        assertEquals("tjf", server.collection("sign_ups").get(0).getAsJsonObject().get("type").getAsString());
        Ui.tap(screen.findViewById(R.id.btn_apply));
        // The second tap for the same phone is refused with a toast, and the check below shows no
        // second record was added.
        Ui.until("the second sign-up refused", () -> "您已报名，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.collection("sign_ups").size());
    }
}
