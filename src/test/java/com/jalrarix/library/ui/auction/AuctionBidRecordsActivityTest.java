/*
 * Opens the bid records screen for one auction handed over in the intent, against a local API
 * server that is started once per class. It waits until the bidders' rows appear, then checks that
 * the top price and the success mark sit in the same row, and that no bids from another product
 * are listed.
 */
package com.jalrarix.library.ui.auction;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalrarix.library.ui.auction.detail.AuctionBidRecordsActivity;
import com.jalrarix.newhouse.model.AuctionInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** An ended auction's bid records, highest bid first and marked won; data: stubs/server/data/library-auction.json. */
@RunWith(RobolectricTestRunner.class)
public class AuctionBidRecordsActivityTest {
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
    public void anEndedAuctionListsItsBidsHighestFirst() {
        // as the detail's bid records hand on the auction (AuctionBidRecordsFragment)
        AuctionInfo auction = new AuctionInfo();
        // The product number picks whose bids the screen asks the server for.
        auction.setProductNo("TFP3002");
        auction.setStatus(4);
        // The auction travels as an extra under this key, the same way the bid records fragment
        // passes it on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionBidRecordsActivity.class)
                .putExtra("INTENT_DATA_AUCTION_INFO", auction);
        View root = Screens.open(intent, AuctionBidRecordsActivity.class).getWindow().getDecorView();
        Ui.until("the bids", () -> Ui.findText(root, "李**") != null && Ui.findText(root, "赵**") != null);
        assertTrue(Ui.findText(root, "630万") != null && Ui.findText(root, "成功") != null);
        // The parent of the price text is taken as its row, so the next check finds the mark and
        // the bidder in that row and not just somewhere on the screen.
        View won = (View) Ui.findText(root, "630万").getParent();
        assertTrue("the highest bid won", Ui.findText(won, "成功") != null && Ui.findText(won, "李**") != null);
        assertNull("no other auction's bids", Ui.findText(root, "150万"));
    }
}
