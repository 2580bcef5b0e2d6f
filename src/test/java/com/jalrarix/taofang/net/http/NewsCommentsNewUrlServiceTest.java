/*
 * Posts and reads comments on news 7001 and 7003 of city nj through NewsCommentsNewUrlService. The
 * tests mix RxJava calls, made blocking with toBlocking().first(), and Retrofit calls run with
 * execute(). The ApiServer is started once for the class, so comments posted in one test stay on
 * it for the class's later reads.
 */
package com.jalrarix.taofang.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.NewsComment;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;

/**
 * Comments on a news article through the app's comment service ({NewsPingLun} host): posting,
 * the newest-first and hot lists, replies. Expectations from stubs/server/data/news.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsCommentsNewUrlServiceTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static NewsCommentsNewUrlService service() {
        // The city is set on every call, so each request carries nj whatever another test set
        // before.
        ProviderPool.setCity("nj");
        return RetrofitSingleton.create(NewsCommentsNewUrlService.class);
    }

    /**
     * Returns the server's result code, where 1 means accepted. An empty pid posts a top-level
     * comment, and a comment id such as c1 posts a reply under it.
     */
    private static int post(String newsId, String content, String uid, String pid) {
        return service().submitZx("nj", newsId, content, uid, 1, "", 2, pid, "", "", "", "")
                .toBlocking().first().getResult();
    }

    @Test
    public void aPostedCommentLeadsTheNewestListWhileTheHotListKeepsTheMostPraised() throws Exception {
        assertEquals(1, post("7003", "利好首套", "1002", ""));

        List<NewsComment> newest = service().getNewsListsCallOnPage("nj", "7003", "1002", 1, 10)
                .execute().body().getData();
        assertEquals("利好首套", newest.get(0).getContent());
        // After the post, the newest-first list holds exactly two comments: the one just posted,
        // at index 0, and one already there for 7003.
        assertEquals(2, newest.size());

        List<NewsComment> hot = service().getNewsListHot("nj", "7003", "1002").toBlocking().first().getData();
        // The hot list is led by c3, not by the new comment, so it is not ordered by time.
        assertEquals("c3", hot.get(0).getId());
    }

    @Test
    public void aReplyGoesUnderItsCommentAndEmptyOrAnonymousPostsAreRefused() throws Exception {
        assertEquals(1, post("7001", "同感", "1002", "c1"));
        NewsComment c1 = null;
        for (NewsComment c : service().getNewsListsCallOnPage("nj", "7001", "1002", 1, 10).execute().body().getData()) {
            // Keeps the last entry whose id is c1. If none is found, c1 stays null and the next
            // line fails.
            c1 = "c1".equals(c.getId()) ? c : c1;
        }
        assertEquals(1, c1.getReplyTotal());
        assertEquals("同感", c1.getReplyList().get(0).getContent());
        // Whitespace-only content and an empty uid must each get a result other than 1.
        assertNotEquals(1, post("7001", "  ", "1002", ""));
        assertNotEquals(1, post("7001", "无名", "", ""));
    }
}
