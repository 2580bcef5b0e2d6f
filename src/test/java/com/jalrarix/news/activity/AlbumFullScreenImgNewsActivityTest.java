/*
 * Builds the intent for a picture news item with NewsUtils.getActivityIntent, which picks the
 * album screen from the item's type, then opens it and checks the title, first caption and picture
 * count. The city and ARouter are set before opening, and the stub server is shared by the class.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.News;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Picture news (news 7006): the list item opens the album, which shows the first picture's caption of two. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFullScreenImgNewsActivityTest {
    /**
     * Shared stub server, started once for the class.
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
    public void theAlbumShowsTheFirstOfItsPictures() throws Exception {
        ProviderPool.setCity("nj");
        Screens.pointARouterAtThisApp();
        // Only the id and the "image" type are set; the type makes NewsUtils return an intent for
        // the album activity.
        News item = new News();
        item.setN_id("7006");
        item.setN_type("image");
        Activity activity = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), AlbumFullScreenImgNewsActivity.class);
        View root = activity.getWindow().getDecorView();
        // The caption is shown after the album's data loads, so the title and page count are read
        // only after this wait.
        Ui.until("the first caption", () -> Ui.findText(root, "河西CBD灯光秀") != null);
        assertEquals("图说：河西新城夜景", ((TextView) activity.findViewById(R.id.news_title)).getText().toString());
        // The page_count view holds the total, 2 pictures.
        assertEquals("2", ((TextView) activity.findViewById(R.id.page_count)).getText().toString());
    }
}
