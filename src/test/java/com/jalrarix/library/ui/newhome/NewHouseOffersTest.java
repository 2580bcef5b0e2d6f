/*
 * Runs the new-house offer screens in Robolectric against one stub API server that every test of
 * the class shares: the coupon list, the group-buy reached from the house detail, two group-buys
 * stored during the tests, and the SMS subscription on the sales-news list. Each screen is opened
 * with the extras its caller passes. The test waits for what the screen renders, then reads the
 * server's collections to check what the screen sent. Tests that need a user log in first through
 * Screens.logIn, and records added with server.store stay in place for the rest of the class.
 */
package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.ladder.LadderDetailActivity;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * What a new house offers besides its detail: its coupons, its group-buy on the detail page and the
 * SMS subscription to its sales news (stubs/server/data/newhouse-offers.json, services-ladder.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class NewHouseOffersTest {
    /**
     * One server serves the whole class, so records that one test stores or posts are still there
     * in later tests; the tests that add group-buys give each one its own id.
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
    public void theCouponListShowsTheHousesCouponsWithTheirDeadlines() {
        Screens.logIn("1002", "13800001002", "观望中");
        // The coupon screen takes the house id and its channel as extras; the absent 总价优惠1万元 is a
        // coupon of another house in the same data, which the last assert keeps off this list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseCouponActivity.class)
                .putExtra(NewHouseCouponActivity.LPID, "3001").putExtra(NewHouseCouponActivity.LPCHANNEL, "house");
        View root = Screens.open(intent, NewHouseCouponActivity.class).getWindow().getDecorView();
        Ui.until("the house's coupons", () -> Ui.findText(root, "总价优惠2万元") != null && Ui.findText(root, "认购送车位券") != null);
        // The deadline row shows the date plus a suffix; comparing the whole text means a bare
        // date would fail.
        assertEquals("2030-01-01前有效", Ui.findText(root, "2030-01-01").getText().toString());
        assertNull("another house's coupon", Ui.findText(root, "总价优惠1万元"));
    }

    @Test
    public void theDetailShowsTheHousesRunningGroupBuyWhichIsFollowed() {
        Application app = RuntimeEnvironment.getApplication();
        // This follows the lists' route: the dispatcher is set up, and the intent it starts is
        // then used to build the detail screen.
        Robolectric.buildActivity(NewHouseDispatchActivity.class, NewHouseDispatchActivity.getIntent(app, "3001", "house")).setup();
        Intent[] next = new Intent[1];
        Ui.until("the detail screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        Activity detail = Robolectric.buildActivity(NewHouseRefectorActivity.class, next[0]).setup().get();
        View root = detail.getWindow().getDecorView();
        Ui.until("the group-buy block", () -> Ui.findText(root, "江宁地铁口花园阶梯团") != null);

        // the block opens the group-buy, where a logged-in user follows it
        Screens.logIn("1001", "13800001001", "南京买房人");
        View block = Ui.findText(root, "江宁地铁口花园阶梯团");
        // The block's title text has no click listener of its own, so the walk climbs its parents
        // to the first view that has one, which is the view tapped.
        while (!block.hasOnClickListeners()) {
            block = (View) block.getParent();
        }
        Ui.tap(block);
        LadderDetailActivity ladder = Screens.open(Screens.next(), LadderDetailActivity.class);
        View ladderRoot = ladder.getWindow().getDecorView();
        Ui.until("its sign-ups and follows", () -> Ui.findText(ladderRoot, "37人") != null && Ui.findText(ladderRoot, "120人") != null);
        Ui.tap(ladder.findViewById(R.id.m_attention));
        Ui.until("the follow confirmed", () -> ShadowDialog.getLatestDialog() != null
                && Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关注成功") != null);
        // Reading get(0) holds because no other test of this class posts a follow.
        assertEquals("1001", server.collection("ladder_follows").get(0).getAsJsonObject().get("uid").getAsString());

        // and signs up (no deposit: the sign-up dialog)
        Ui.tap(ladder.findViewById(R.id.m_apply));
        // The dialog is read right after the tap, so the sign-up dialog must already be the latest
        // one; it is kept so that the confirmation can be told apart from it.
        Dialog apply = ShadowDialog.getLatestDialog();
        ((EditText) apply.findViewById(R.id.m_phone)).setText("13800001001");
        ((CheckBox) apply.findViewById(R.id.m_agreement_check_box)).setChecked(true);
        Ui.tap(apply.findViewById(R.id.m_apply));
        // Any shown dialog other than the sign-up form that carries 报名成功 counts as the
        // confirmation.
        Ui.until("the sign-up confirmed", () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d != apply && Ui.findText(d.getWindow().getDecorView(), "报名成功") != null));
        // The block showed 37 sign-ups before, so one more sign-up makes 38.
        Ui.until("the count refreshed", () -> Ui.findText(ladderRoot, "38人") != null);
    }

    /** A group-buy like the running one, with its own id and no sign-ups of its own. */
    private static JsonObject newGroupBuy(String id) {
        // deepCopy leaves the stored running group-buy untouched, and the copy keeps its hd_rule
        // steps.
        JsonObject ladder = server.collection("ladders").get(0).getAsJsonObject().deepCopy();
        ladder.addProperty("hd_id", id);
        ladder.addProperty("hd_prjid", "3999");
        // Zero sign-ups, which the next test relies on so that no step is reached.
        ladder.addProperty("hd_enter_num", 0);
        return ladder;
    }

    @Test
    public void aGroupBuyWithNoSignUpsYetHasNoStepReached() {
        // A fresh id for each test (711 here, 712 below) keeps the two stored group-buys apart in
        // the shared server.
        server.store("ladders", newGroupBuy("711"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LadderDetailActivity.class).putExtra(LadderDetailActivity.KEY_ID, "711");
        LadderDetailActivity ladder = Screens.open(intent, LadderDetailActivity.class);
        ViewGroup steps = ladder.findViewById(R.id.m_progress).findViewById(R.id.m_content);
        // The copied hd_rule yields two step views inside m_progress's m_content.
        Ui.until("its two steps", () -> steps.getChildCount() == 2);
        for (int i = 0; i < steps.getChildCount(); i++) {
            // A step's m_coin stays disabled while that step is not reached; with zero sign-ups,
            // every step must be disabled.
            assertFalse("step " + (i + 1) + " reached", steps.getChildAt(i).findViewById(R.id.m_coin).isEnabled());
        }
    }

    @Test
    public void aGroupBuyWhoseTopStepHasNoPriceYetOpens() {
        JsonObject ladder = newGroupBuy("712");
        // Index 1 is the top of the two steps; only its hd_rule_curprice is removed, and the rest
        // of that rule stays.
        ladder.getAsJsonArray("hd_rule").get(1).getAsJsonObject().remove("hd_rule_curprice");
        server.store("ladders", ladder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LadderDetailActivity.class).putExtra(LadderDetailActivity.KEY_ID, "712");
        View root = Screens.open(intent, LadderDetailActivity.class).getWindow().getDecorView();
        // The page still opens and shows its price label together with the top step's (满200人)
        // condition.
        Ui.until("its price line", () -> Ui.findText(root, "活动价：") != null && Ui.findText(root, "(满200人)") != null);
    }

    @Test
    public void theSalesNewsAreSubscribedBySms() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseSaleListActivity.class)
                .putExtra("id", "3001").putExtra("channel_type", "house");
        HouseSaleListActivity screen = Screens.open(intent, HouseSaleListActivity.class);
        View root = screen.getWindow().getDecorView();
        // Both labels come from string resources, so the checks follow the app's own text.
        String subscribe = screen.getString(R.string.text_detail_msg);
        String cancel = screen.getString(R.string.text_detail_cancelmsg);
        // Before subscribing, the button shows the subscribe label and is clickable.
        Ui.until("not subscribed yet", () -> Ui.findText(root, subscribe) != null && Ui.findText(root, subscribe).isClickable());
        TextView button = Ui.findText(root, subscribe);
        Ui.tap(button);
        // The same TextView switches to the cancel label once the subscription is made;
        // contentEquals compares the label with the CharSequence that getText returns.
        Ui.until("subscribed", () -> cancel.contentEquals(button.getText()));
        // The subscription is stored with the phone number of the logged-in user.
        assertEquals("13800001001", server.collection("house_sms_subs").get(0).getAsJsonObject().get("phone").getAsString());
    }
}
