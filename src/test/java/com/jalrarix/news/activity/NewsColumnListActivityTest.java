/*
 * Checks the news column list and the shop guide against a stub API server shared by the class.
 * Following a column is a tap on its row's subscribe button, and the result is read back from the
 * server's news_label_subs collection. The unfollow test seeds that collection, then removes the
 * entry through the API while the list is paused. It expects resuming to redraw the column as not
 * followed.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.library.ui.news.NewsSPDaoGouActivity;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The column list (news_tabs of news.json): the columns are listed and one is followed by the logged-in user; the shop guide's news list. */
@RunWith(RobolectricTestRunner.class)
public class NewsColumnListActivityTest {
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
    public void aListedColumnIsFollowed() throws Exception {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800000001", "小王");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/columnList"), NewsColumnListActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the columns", () -> Ui.findText(root, "每日楼市要闻") != null && Ui.findText(root, "购房政策解读") != null);
        View row = Ui.findText(root, "购房政策解读");
        // Climbs from the column's title text to the first ancestor that holds a column_subscribe
        // button, which is that column's own row. Looking the id up from the root could find
        // another column's button.
        while (row.findViewById(R.id.column_subscribe) == null) {
            row = (View) row.getParent();
        }
        Ui.tap(row.findViewById(R.id.column_subscribe));
        Ui.until("the column shown as followed", () -> Ui.findText(root, "已订阅") != null);
        // Exactly one subscription is expected. Its label, /xfzx/zhengce/, is the one the unfollow
        // test seeds to get 购房政策解读 shown as followed.
        assertEquals(1, server.collection("news_label_subs").size());
        assertEquals("/xfzx/zhengce/", server.collection("news_label_subs").get(0).getAsJsonObject().get("label").getAsString());
    }

    @Test
    public void aColumnUnfollowedElsewhereIsShownUnfollowedBackInTheList() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800000001", "小王");
        JsonObject sub = new JsonObject();
        sub.addProperty("uid", "1001");
        sub.addProperty("label", "/xfzx/zhengce/");
        server.store("news_label_subs", sub);
        Screens.pointARouterAtThisApp();
        ARouter.getInstance().build("/news/columnList").navigation(RuntimeEnvironment.getApplication());
        // The list is built with an ActivityController from the intent the router navigation just
        // started, rather than with Screens.open, so the test can pause and resume the same list.
        ActivityController<NewsColumnListActivity> list = Robolectric.buildActivity(NewsColumnListActivity.class, Screens.next()).setup();
        View root = list.get().getWindow().getDecorView();
        Ui.until("the followed column", () -> Ui.findText(root, "购房政策解读") != null && Ui.findText(root, "已订阅") != null);
        // the user's last followed column is unfollowed elsewhere (another screen's request) while the list is left
        list.pause();
        // The unfollow goes straight through the API service the app uses. toBlocking().first()
        // makes it complete before the server is checked and the list is resumed.
        com.jalrarix.newhouse.api.RetrofitSingleton.create(com.jalrarix.taofang.net.http.BaseUrlService.class)
                .fetchNewsSubLabel("nj", "1001", "/xfzx/zhengce/", "13800000001", 1).toBlocking().first();
        assertEquals(0, server.collection("news_label_subs").size());
        // The server already holds no subscription, so 已订阅 can only disappear if the resumed list
        // reloads its columns.
        list.resume();
        Ui.until("the column shown as not followed", () -> Ui.findText(root, "已订阅") == null);
    }

    @Test
    public void theShopGuideListsItsNews() {
        ProviderPool.setCity("nj");
        // The shop guide is opened with a plain intent, with no login or router step.
        View root = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewsSPDaoGouActivity.class), NewsSPDaoGouActivity.class).getWindow().getDecorView();
        Ui.until("the shop guide's news", () -> Ui.findText(root, "导购：河西商铺投资看什么") != null);
    }
}
