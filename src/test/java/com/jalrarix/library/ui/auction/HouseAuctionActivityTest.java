package com.jalrarix.library.ui.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.library.ui.auction.detail.AuctionPayActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** House auctions: the open ones listed, one's detail, and signing up whose deposit payment answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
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
        assertNull("an ended auction is not open", Ui.findText(root, "万达华府"));

        View row = Ui.findText(root, "翠屏城 3幢502");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = Screens.next();
        assertEquals(AuctionDetailActivity.class.getName(), next.getComponent().getClassName());
        AuctionDetailActivity detail = Screens.open(next, AuctionDetailActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        Ui.until("the detail", () -> Ui.findText(detailRoot, "12人报名") != null);

        detail.toPay();
        Intent pay = Screens.next();
        assertEquals(AuctionPayActivity.class.getName(), pay.getComponent().getClassName());
        AuctionPayActivity form = Screens.open(pay, AuctionPayActivity.class);
        // the city's service number (newhouse-offers.json)
        Ui.until("the service number", () -> Ui.findText(form.getWindow().getDecorView(), "025-83288888") != null);
        ((EditText) form.findViewById(R.id.txt_real_name)).setText("王一");
        ((EditText) form.findViewById(R.id.txt_id_num)).setText("320100199001011234");
        form.findViewById(R.id.btn_auction_apply).performClick();
        // the payment stand-in answers unpaid: its note is shown (ToastUtils: in the toast's own view)
        Ui.until("the payment's answer", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && Ui.findText(ShadowToast.getLatestToast().getView(), "payment not made") != null);
        assertEquals("signed up, unpaid", 1, server.collection("auction_applies").size());
        assertEquals(false, server.collection("auction_applies").get(0).getAsJsonObject().get("paid").getAsBoolean());
    }
}
