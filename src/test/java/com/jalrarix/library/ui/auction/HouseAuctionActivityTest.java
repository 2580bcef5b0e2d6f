/*
 * Walks the auction screens against a local API server started once per class, at a fixed 360 by
 * 640 dp screen. Each test sets the city and logs in, opens screens through Screens, and checks
 * both what is shown and what the server stored in auction_applies, auction_reminds and
 * auction_bids. Signing up through the form leaves the deposit unpaid, so paidDeposit writes a
 * paid application straight into the server before the refund and bid tests open their screens.
 * Several checks read the last record of a collection, which is the one the step just before it
 * added.
 */
package com.jalrarix.library.ui.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.library.ui.auction.detail.AuctionPayActivity;
import com.jalrarix.library.ui.views.ConfirmDialog;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.AuctionInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** House auctions: the open ones listed, one's detail, signing up whose deposit payment answers unpaid, the start reminder, a bid and a deposit's refund. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HouseAuctionActivityTest {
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
    public void anOpenAuctionShowsItsDetailAndItsDepositStaysUnpaid() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseAuctionActivity.class);
        View root = Screens.open(intent, HouseAuctionActivity.class).getWindow().getDecorView();
        Ui.until("the open auctions", () -> Ui.findText(root, "翠屏城 3幢502") != null);
        // The ended auction's name must not appear in the open list.
        assertNull("an ended auction is not open", Ui.findText(root, "万达华府"));

        View row = Ui.findText(root, "翠屏城 3幢502");
        // The title text is not itself clickable, so the loop climbs to the first ancestor that
        // has a click listener, which is the list row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Ui.tap(row);
        Intent next = Screens.next();
        assertEquals(AuctionDetailActivity.class.getName(), next.getComponent().getClassName());
        AuctionDetailActivity detail = Screens.open(next, AuctionDetailActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        Ui.until("the detail", () -> Ui.findText(detailRoot, "12人报名") != null);

        // toPay is called directly instead of tapping a button, and the test then reads the intent
        // it starts.
        detail.toPay();
        Intent pay = Screens.next();
        assertEquals(AuctionPayActivity.class.getName(), pay.getComponent().getClassName());
        AuctionPayActivity form = Screens.open(pay, AuctionPayActivity.class);
        // the city's service number (newhouse-offers.json)
        Ui.until("the service number", () -> Ui.findText(form.getWindow().getDecorView(), "025-83288888") != null);
        ((EditText) form.findViewById(R.id.txt_real_name)).setText("王一");
        ((EditText) form.findViewById(R.id.txt_id_num)).setText("320100199001011234");
        Ui.tap(form.findViewById(R.id.btn_auction_apply));
        // the payment stand-in answers unpaid: its note is shown (ToastUtils: in the toast's own view)
        Ui.until("the payment's answer", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && Ui.findText(ShadowToast.getLatestToast().getView(), "payment not made") != null);
        // The last record in auction_applies is the sign-up this form just sent.
        JsonObject apply = server.collection("auction_applies").get(server.collection("auction_applies").size() - 1).getAsJsonObject();
        assertEquals("signed up, unpaid", "1001", apply.get("userId").getAsString());
        // The application is stored with paid set to false, because the payment reported that it
        // was not made.
        assertEquals(false, apply.get("paid").getAsBoolean());
    }

    @Test
    public void aPaidDepositIsRefundedOnRequestAndItsProgressShown() {
        ProviderPool.setCity("nj");
        Screens.logIn("1003", "13800001003", "南京用户");
        // A paid application for this product is stored first, so the screen offers a refund
        // instead of a payment.
        paidDeposit("TFP3001");
        AuctionInfo mine = new AuctionInfo();
        mine.setId("3001");
        mine.setProductNo("TFP3001");
        // as "my auctions" opens one (MyAuctionAdapter)
        MyAuctionActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyAuctionActivity.class)
                .putExtra(MyAuctionActivity.ITNENT_DATA, mine), MyAuctionActivity.class);
        View button = screen.findViewById(R.id.oper_button);
        // The button's tag records the action it offers: "refund" before the request and
        // "progress" after it is confirmed.
        Ui.until("the refund offered", () -> "refund".equals(button.getTag()));
        Ui.tap(button);
        Ui.until("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        Ui.until("the refund under way", () -> "progress".equals(button.getTag()));
        Ui.tap(button);
        // Once the refund is under way, the same button opens the refund progress screen.
        View progress = Screens.open(Screens.next(), RefundProgressActivity.class).getWindow().getDecorView();
        Ui.until("the refund's state", () -> Ui.findText(progress, "退款申请已受理，保证金将在3-5个工作日内原路退回") != null);
    }

    @Test
    public void aBidAboveTheCurrentPriceIsRecordedAfterTheReminderIsSet() {
        ProviderPool.setCity("nj");
        Screens.logIn("1003", "13800001003", "南京用户");
        AuctionInfo open = new AuctionInfo();
        open.setId("3001");
        AuctionDetailActivity before = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AuctionDetailActivity.class)
                .putExtra(AuctionDetailActivity.INTEN_DATA, open), AuctionDetailActivity.class);
        Ui.until("the reminder button", () -> Ui.findText(before.getWindow().getDecorView(), "开拍提醒") != null);
        Ui.tap(Ui.findText(before.getWindow().getDecorView(), "开拍提醒"));
        Ui.until("the reminder set", () -> Ui.findText(before.getWindow().getDecorView(), "取消提醒") != null);
        // Setting the reminder adds exactly one record to auction_reminds.
        assertEquals(1, server.collection("auction_reminds").size());

        // Bidding on 3003 needs a paid deposit for its product number.
        paidDeposit("TFP3003");
        AuctionInfo bidding = new AuctionInfo();
        bidding.setId("3003");
        AuctionDetailActivity detail = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AuctionDetailActivity.class)
                .putExtra(AuctionDetailActivity.INTEN_DATA, bidding), AuctionDetailActivity.class);
        Ui.until("the bid button", () -> detail.findViewById(R.id.tlt_bid_prompt) != null);
        Ui.tap(detail.findViewById(R.id.tlt_bid_prompt));
        Ui.until("the bid's confirmation", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // The wait ends once auction_bids holds four records, and the last one is checked as the
        // new bid.
        Ui.until("the bid recorded", () -> server.collection("auction_bids").size() == 4);
        assertEquals("1805000", server.collection("auction_bids").get(server.collection("auction_bids").size() - 1)
                .getAsJsonObject().get("price").getAsString());
    }

    @Test
    public void anAuctionWithNoIncrementStepsShowsItsBidBarAndAsksForAnIncrement() {
        ProviderPool.setCity("nj");
        Screens.logIn("1003", "13800001003", "南京用户");
        // an auction on which the server set no increment steps
        JsonObject noSteps = server.collection("auctions").get(2).getAsJsonObject().deepCopy();
        noSteps.addProperty("id", "3004");
        noSteps.addProperty("productNo", "TFP3004");
        noSteps.addProperty("bidIncrement", "");
        server.store("auctions", noSteps);
        paidDeposit("TFP3004");
        AuctionInfo bidding = new AuctionInfo();
        bidding.setId("3004");
        AuctionDetailActivity detail = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AuctionDetailActivity.class)
                .putExtra(AuctionDetailActivity.INTEN_DATA, bidding), AuctionDetailActivity.class);
        Ui.until("the bid button", () -> detail.findViewById(R.id.tlt_bid_prompt) != null);
        Ui.tap(detail.findViewById(R.id.tlt_bid_prompt));
        // With no increment step, tapping the bid prompt gives this toast instead of a
        // confirmation dialog.
        assertEquals("加价幅度不能小于0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedScreenShowsOnlyTheSelectedTab() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        ActivityController<HouseAuctionActivity> screen = Robolectric.buildActivity(HouseAuctionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseAuctionActivity.class)).setup();
        Ui.until("the open auctions", () -> Ui.findText(screen.get().getWindow().getDecorView(), "翠屏城 3幢502") != null);
        // as on a rotation: the restored tab is not laid over a new one
        screen.recreate();
        Ui.until("the open auctions again", () -> Ui.findText(screen.get().getWindow().getDecorView(), "翠屏城 3幢502") != null);
        // Exactly one fragment may be visible after the restore; a second one left shown would
        // count here.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count());
    }

    /** The payment's outcome, set by the test (the payment stand-in answers unpaid): the user's deposit paid. */
    private static void paidDeposit(String productNo) {
        // Writes the application the payment flow would leave once paid; the orderId is "AP" plus
        // the product number, so "TFP3001" gives "APTFP3001".
        JsonObject apply = new JsonObject();
        apply.addProperty("orderId", "AP" + productNo);
        // Fixed to user 1003, the user both calling tests log in as.
        apply.addProperty("userId", "1003");
        apply.addProperty("productNo", productNo);
        apply.addProperty("userName", "王一");
        apply.addProperty("bussPhone", "13800001003");
        apply.addProperty("identity", "320100199001011234");
        // The paid flag is what lets the refund and bid screens treat the deposit as paid.
        apply.addProperty("paid", true);
        server.store("auction_applies", apply);
    }
}
