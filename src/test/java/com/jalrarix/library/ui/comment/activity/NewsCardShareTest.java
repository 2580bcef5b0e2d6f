/*
 * Drives the news card share without a server: a News object built in code is passed to
 * starNewsDetailCardShare. The dispatch activity draws its title and summary into a poster, saves
 * it, finishes, and starts the share page with the image info.
 */
package com.jalrarix.library.ui.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import com.jalrarix.newhouse.model.CommentShareImageInfo;
import com.jalrarix.newhouse.model.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.testing.Screens;
import stubs.testing.Ui;

/** A news article's card share: the article is drawn into a poster image and handed to the share page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsCardShareTest {

    /**
     * No server is started for this class, since all the poster's content comes from the News
     * object.
     */
    @Test
    public void theArticleBecomesAPosterForTheSharePage() {
        News news = new News();
        news.setN_title("鼓楼新盘本周开盘");
        news.setN_summary("首批房源两百套，均价一万八");
        news.setN_addtime(1600000000L);
        // A bare activity set up by Robolectric stands in for the news page that starts the share.
        CommentShareDispatchActivity.starNewsDetailCardShare(Robolectric.setupActivity(Activity.class), news);
        CommentShareDispatchActivity poster = Screens.open(Screens.next(), CommentShareDispatchActivity.class);
        View root = poster.getWindow().getDecorView();
        // The title must appear in the dispatch activity's own views before any image is saved.
        assertNotNull(Ui.findText(root, "鼓楼新盘本周开盘"));

        // The activity finishes once it has started the share page, so the next intent is read
        // only after that.
        Ui.until("the share page", poster::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentShareActivity.class.getName(), next.getComponent().getClassName());
        CommentShareImageInfo image = (CommentShareImageInfo) next.getSerializableExtra(CommentShareActivity.INTENT_EXTRA_DATA);
        assertTrue("the poster holds the article, not an empty frame", image.getOriginalHeight() > 100);
        // Decoding the saved file proves it is a readable image, not only a file that exists.
        assertNotNull(BitmapFactory.decodeFile(image.getPath()));
    }
}
