package com.jalrarix.news.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.news.R;
import stubs.testing.Screens;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** Reading an article: the detail screen opened by its route shows the title of the news id (news.json). */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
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
    public void theDetailShowsTheTitleOfTheNewsId() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/detail").withString("intent_id", "7002"), NewsDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the title", () -> Ui.findText(root, "江宁三盘同日开盘") != null);
        String html = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("首开去化过半"));
    }

    @Test
    public void theArticleSuggestsTheCitysOtherNews() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/detail").withString("intent_id", "7002"), NewsDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the suggested news of the same channel", () -> Ui.findText(root, "南京楼市一季度成交回暖") != null);
    }
}
