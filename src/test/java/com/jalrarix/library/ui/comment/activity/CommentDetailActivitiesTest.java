/*
 * Opens a news comment's and then a house comment's detail page, each from an object holding only
 * an id, and waits until each page shows its author and text. Both pages are started from the same
 * bare launcher activity, and their content can only come from the shared local server.
 */
package com.jalrarix.library.ui.comment.activity;

import android.app.Activity;
import android.view.View;

import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.newhome.HouseCommentDetailActivity;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.model.NewsComment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A news comment's and a house comment's detail pages, loaded by id as the comment lists open them; data: news.json, houses.json. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivitiesTest {
    /**
     * One server serves every test in the class; it is started before the first test and stopped
     * after the last.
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
    public void aNewsCommentAndAHouseCommentShowTheirAuthorAndText() {
        // The city is set before any page loads, since the detail requests are made after this
        // point.
        CityManager.getInstance().setCity("nanjing");
        // A plain empty activity stands in for the comment list that would normally start the
        // detail page.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsComment comment = new NewsComment();
        // Only the id is set, so the author and text that the page shows must have been fetched
        // from the server.
        comment.setId("c1");
        NewsCommentDetailActivity.star(list, comment);
        View news = Screens.open(Screens.next(), NewsCommentDetailActivity.class).getWindow().getDecorView();
        // The page loads asynchronously, so Ui.until waits for both the text and the author
        // instead of checking at once.
        Ui.until("the news comment", () -> Ui.findText(news, "成交回暖是真的") != null && Ui.findText(news, "南京买房人") != null);

        HouseCommentItem review = new HouseCommentItem();
        review.setId("9101");
        // The same launcher is reused; the intent that star started is then picked up with
        // Screens.next() and opened.
        HouseCommentDetailActivity.star(list, review);
        View house = Screens.open(Screens.next(), HouseCommentDetailActivity.class).getWindow().getDecorView();
        Ui.until("the house comment", () -> Ui.findText(house, "离学校近，步行五分钟") != null && Ui.findText(house, "学区家长") != null);
    }
}
