/*
 * Walks a house review from the reviews list into a shared poster. The list is opened for one
 * house, and the review row is tapped. The second item of the dialog that appears is chosen. The
 * dispatch activity then draws the review into its share layout, saves it as an image, finishes,
 * and starts the share page with the image info.
 */
package com.jalrarix.library.ui.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.HouseCommentActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.CommentShareImageInfo;
import com.jalrarix.newhouse.model.HouseComment;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A house review's poster share from the reviews' list: the review is drawn into a poster image, saved, and handed to the share page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentShareDispatchActivityTest {
    /**
     * One server is shared by the single test, started once before it and stopped once after it.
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
    public void theReviewBecomesAPosterForTheSharePage() {
        // The city for the API providers is set before the list requests its reviews.
        ProviderPool.setCity("nj");
        HouseComment house = new HouseComment();
        house.setHouseId("3002");
        house.setChannel("house");
        // The list learns which house to show only from this HouseComment extra: house 3002 on the
        // house channel.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), HouseCommentActivity.class).putExtra(HouseCommentActivity.EXTRA_HOUSE_COMMENT_DATA, house);
        View reviews = Screens.open(list, HouseCommentActivity.class).getWindow().getDecorView();
        // The review text arrives from the server, so the test waits for it before tapping its
        // row.
        Ui.until("the review", () -> Ui.findText(reviews, "离学校近，步行五分钟") != null);
        Screens.tapItem(reviews, "离学校近，步行五分钟");
        // Item 1, the dialog's second entry, is the one that leads to the poster share page.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        CommentShareDispatchActivity poster = Screens.open(Screens.next(), CommentShareDispatchActivity.class);
        // rl_view inside the share layout is the part that is drawn, so the author and text are
        // looked for only there.
        View drawn = poster.findViewById(R.id.layout_house_comment_share).findViewById(R.id.rl_view);
        assertNotNull(Ui.findText(drawn, "离学校近，步行五分钟"));
        assertNotNull(Ui.findText(drawn, "学区家长"));

        // Finishing is the sign that the poster was handed over, so the started intent is only
        // read after it.
        Ui.until("the share page", poster::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentShareActivity.class.getName(), next.getComponent().getClassName());
        CommentShareImageInfo image = (CommentShareImageInfo) next.getSerializableExtra(CommentShareActivity.INTENT_EXTRA_DATA);
        // A height over 100 means the bitmap was drawn from laid-out content, not from an empty
        // frame.
        assertTrue("the poster holds the review, not an empty frame", image.getOriginalHeight() > 100);
        assertTrue("the poster saved", new File(image.getPath()).length() > 0);
    }
}
