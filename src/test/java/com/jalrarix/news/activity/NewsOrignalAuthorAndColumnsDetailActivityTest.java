/*
 * Opens the column-and-author detail screen in its two modes. Each mode must show a head with its
 * article count and only its own news. The column is opened through ARouter with label, title and
 * type extras, and the author through the activity's getAuthorIntent with author id a01. Each test
 * waits for the count and a matching headline. It then asserts that a headline belonging to
 * another column or author is absent.
 */
package com.jalrarix.news.activity;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Column and author pages (news.json, news-authors.json): each shows its head with its article count and its own news only. */
@RunWith(RobolectricTestRunner.class)
public class NewsOrignalAuthorAndColumnsDetailActivityTest {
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
    public void aColumnShowsItsArticleCountAndItsNews() throws Exception {
        ProviderPool.setCity("nj");
        // type_string news_column picks the column mode, while label_string gives the column's
        // path.
        Activity activity = Screens.open(ARouter.getInstance().build("/news/newsOriginalAuthorAndColumnsDetail")
                .withString("label_string", "/xfzx/zhengce/")
                .withString("title_string", "政策")
                .withString("type_string", "news_column"), NewsOrignalAuthorAndColumnsDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the column's article count", () -> Ui.findText(root, "文章 2") != null);
        Ui.until("the column's news", () -> Ui.findText(root, "公积金贷款额度调整") != null);
        // Checked only after the column's own headline shows, so absence reflects filtering and
        // not slow loading.
        org.junit.Assert.assertNull("news of another column", Ui.findText(root, "江宁三盘同日开盘"));
    }

    @Test
    public void anAuthorShowsTheAuthorsNews() throws Exception {
        ProviderPool.setCity("nj");
        // ARouter is pointed at this app before getAuthorIntent builds the intent.
        Screens.pointARouterAtThisApp();
        Activity activity = Screens.open(NewsOrignalAuthorAndColumnsDetailActivity.getAuthorIntent(RuntimeEnvironment.getApplication(), "a01"),
                NewsOrignalAuthorAndColumnsDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        // The name and the count are awaited together in one condition, so both must be on screen
        // at the same moment.
        Ui.until("the author's name and article count", () -> Ui.findText(root, "房产观察") != null && Ui.findText(root, "文章 1") != null);
        Ui.until("the author's news", () -> Ui.findText(root, "首套房贷利率下调解读") != null);
        org.junit.Assert.assertNull("news of others", Ui.findText(root, "公积金贷款额度调整"));
    }
}
