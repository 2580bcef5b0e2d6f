package com.jalrarix.library.ui.newsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.newhome.FindHouseConditionsChoiceActivity;
import com.jalrarix.newhouse.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** "I want to buy": a user with no house card fills in the buy request, and the card shows it with the houses that meet it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HouseCardTest {
    /**
     * This one stub server also keeps the card that the first test creates, so the second entry in
     * that test can find it.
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

    @Before
    public void city() {
        Screens.pointARouterAtThisApp();
        CityManager.getInstance().setCity("南京");
    }

    @Test
    public void aBuyRequestBecomesTheCardWithTheHousesThatMeetIt() {
        // The user is logged in first, because BridgeActivity decides where to go by whether this
        // user has a card.
        Screens.logIn("1101", "13800001101", null);
        // the user comes from the home screen, whose home tab sets up the loader the card's banners draw with
        Screens.open(ARouter.getInstance().build("/main/main"), MainActivity.class);
        // Type 1 with routeFrom i_want_buy_house is the case that leads a user without a card to
        // the requirement form.
        Intent bridge = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), BridgeActivity.class)
                .putExtra("type", 1).putExtra("routeFrom", "i_want_buy_house");
        Robolectric.buildActivity(BridgeActivity.class, bridge).setup();
        Intent form = Screens.next();
        assertEquals(PurchaseRequirementActivity.class.getName(), form.getComponent().getClassName());
        View root = Screens.open(form, PurchaseRequirementActivity.class).getWindow().getDecorView();
        // The layout options are loaded from the server, so the test waits for 2室 to appear before
        // tapping it.
        Ui.until("the layouts", () -> Ui.findText(root, "2室") != null);
        Ui.tap(Ui.findText(root, "2室"));
        // tv_find_house submits the form with the chosen layout and the default budget.
        Ui.tap(root.findViewById(R.id.tv_find_house));
        Intent card = Screens.next();
        assertEquals(HouseCardActivity.class.getName(), card.getComponent().getClassName());
        View shown = Screens.open(card, HouseCardActivity.class).getWindow().getDecorView();
        // the default budget 200-400万 with 2室 leaves 江宁's 230万 flat of the city's four
        Ui.until("the card", () -> Ui.findText(shown, "符合您需求的1套优质好房") != null);
        // The card repeats the request's budget range and layout beside the matching houses.
        assertNotNull(Ui.findText(shown, "200万 - 400万"));
        assertNotNull(Ui.findText(shown, "2室"));
        // This listing is one of the city's houses that falls outside the request, so it must not
        // appear on the card.
        assertNull(Ui.findText(shown, "清凉门小区 3室2厅 89㎡ 满五唯一"));
        // with a card, the entry now opens the card itself
        Robolectric.buildActivity(BridgeActivity.class, bridge).setup();
        assertEquals(HouseCardActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void withoutACardAnEntryWithNoSourceOpensTheFindHouseConditions() {
        Screens.logIn("1102", "13800001102", null);
        // Without routeFrom, this user, who has no card, is routed differently from the first
        // test.
        Intent bridge = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), BridgeActivity.class).putExtra("type", 1);
        Robolectric.buildActivity(BridgeActivity.class, bridge).setup();
        Intent next = Screens.next();
        assertEquals(FindHouseConditionsChoiceActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes the check fail when the extra is missing, not only when it has a
        // different value.
        assertEquals(1, next.getIntExtra("switchTo", -1));
    }

    @Test
    public void aBuyRequestThatIsGoneOpensReadOnlyWithAnyLocation() {
        Screens.logIn("1101", "13800001101", null);
        // isEditable false opens the form read-only, and the id is one that the server has no
        // request for.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PurchaseRequirementActivity.class)
                .putExtra("isEditable", false).putExtra("id", "no-such-request");
        View root = Screens.open(open, PurchaseRequirementActivity.class).getWindow().getDecorView();
        // The room options being filled in shows that the screen finished loading even though the
        // request was not found.
        Ui.until("the layouts", () -> ((ViewGroup) root.findViewById(R.id.fbl_room)).getChildCount() > 0);
        // With no request data, the location shows 不限.
        assertEquals("不限", ((TextView) root.findViewById(R.id.tv_location)).getText().toString());
    }
}
