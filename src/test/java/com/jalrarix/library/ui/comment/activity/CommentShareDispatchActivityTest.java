package com.jalrarix.library.ui.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrarix.newhouse.model.CommentShareImageInfo;
import com.jalrarix.newhouse.model.HouseCommentItem;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.testing.Screens;
import stubs.testing.Ui;

/** A house review's poster share: the review is drawn into a poster image, saved, and handed to the share page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentShareDispatchActivityTest {

    @Test
    public void theReviewBecomesAPosterForTheSharePage() {
        HouseCommentItem review = new HouseCommentItem();
        review.setCriticName("张先生");
        review.setCriticContent("户型方正，采光很好");
        review.setHouseName("鼓楼学府名邸");
        CommentShareDispatchActivity.starHouse(Robolectric.setupActivity(Activity.class), review);
        CommentShareDispatchActivity poster = Screens.open(Screens.next(), CommentShareDispatchActivity.class);
        View root = poster.getWindow().getDecorView();
        assertNotNull(Ui.findText(root, "户型方正，采光很好"));
        assertNotNull(Ui.findText(root, "鼓楼学府名邸"));

        Ui.until("the share page", poster::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentShareActivity.class.getName(), next.getComponent().getClassName());
        CommentShareImageInfo image = (CommentShareImageInfo) next.getSerializableExtra(CommentShareActivity.INTENT_EXTRA_DATA);
        assertTrue(image.getOriginalWidth() > 0 && image.getOriginalHeight() > 0);
        assertTrue("the poster saved", new File(image.getPath()).length() > 0);
    }
}
