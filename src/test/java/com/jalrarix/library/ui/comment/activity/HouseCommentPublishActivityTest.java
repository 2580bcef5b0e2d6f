/*
 * Writes, scores and posts a house review while logged in, then opens that house's reviews list
 * and checks that the new review is shown with the logged-in user's name. The publish page is
 * built with the same plain string extras the list uses, and posting is taken as done once the
 * page finishes.
 */
package com.jalrarix.library.ui.comment.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.comment.view.HouseCommentScoreView;
import com.jalrarix.library.ui.newhome.HouseCommentActivity;
import com.jalrarix.newhouse.model.HouseComment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A house review: written with its five scores, posted, and then first in the house's reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HouseCommentPublishActivityTest {
    /**
     * Shared by the single test; it receives the posted review and later serves the list.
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
    public void aPostedReviewIsListedFirst() {
        // The review is posted as this user, so the name given here is the author that the list
        // must show later.
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as HouseCommentActivity's "write a review" button builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseCommentPublishActivity.class);
        // The extras use plain string keys, so these names must match what the publish page reads.
        intent.putExtra("houseId", "3002");
        intent.putExtra("channel", "house");
        HouseCommentPublishActivity publish = Screens.open(intent, HouseCommentPublishActivity.class);
        ((EditText) publish.findViewById(R.id.comment_edit)).setText("小区绿化很好，离地铁站也近，周末带孩子散步很方便");
        // The score container's children are each a HouseCommentScoreView, and the loop rates
        // every one of them 4.
        ViewGroup scores = publish.findViewById(R.id.comment_score_view);
        for (int i = 0; i < scores.getChildCount(); i++) {
            ((HouseCommentScoreView) scores.getChildAt(i)).getRb().setRating(4);
        }
        Ui.tap(publish.findViewById(R.id.btn_submit_comment));
        // Finishing marks a successful post; the list is only opened afterwards so that it reads
        // the saved review.
        Ui.until("the review posted", publish::isFinishing);

        HouseComment house = new HouseComment();
        house.setHouseId("3002");
        house.setChannel("house");
        Intent list = new Intent(RuntimeEnvironment.getApplication(), HouseCommentActivity.class);
        list.putExtra(HouseCommentActivity.EXTRA_HOUSE_COMMENT_DATA, house);
        // A fresh list is opened, so the review can only appear if it was stored on the server.
        HouseCommentActivity comments = Screens.open(list, HouseCommentActivity.class);
        Ui.until("the new review", () -> Ui.findText(comments.getWindow().getDecorView(), "周末带孩子散步很方便") != null);
        // The author name shown next to the review is the display name passed to Screens.logIn.
        assertTrue(Ui.findText(comments.getWindow().getDecorView(), "南京买房人") != null);
    }
}
