/*
 * Opens an image-text live screen through the intent that NewsUtils builds for a News item of type
 * live, and checks posts, live state, comment count, the comment tab, posting a comment, closing
 * the comment field with Back, and a post without a sayer. Each test sets the city and builds the
 * same four-field News before opening. Commenting tests log in first. The last test clones live
 * L801 from the server's collection under a new id with one post of its own.
 */
package com.jalrarix.news.activity;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrarix.library.ui.news.NewsUtils;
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

/** Image-text live (live L801 of news 8001, news-live.json): the list item opens the live, which shows its posts, state and comment count; a posted comment shows among its comments; a post that names no sayer shows among the posts. */
@RunWith(RobolectricTestRunner.class)
public class ImgTextLiveDetailActivityTest {
    /**
     * Shared stub server; tests read and add to its "news_lives" collection.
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
    public void theLiveShowsItsPostsStateAndCommentCountAndItsCommentTab() throws Exception {
        ProviderPool.setCity("nj");
        Application app = RuntimeEnvironment.getApplication();
        News item = new News();
        item.setN_id("8001");
        item.setN_type("live");
        // The live id and its "text" type make NewsUtils pick ImgTextLiveDetailActivity rather
        // than another live screen.
        item.setLive_id("L801");
        item.setLive_type("text");
        Activity activity = Screens.open(NewsUtils.getActivityIntent(app, item, -1), ImgTextLiveDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the live's posts", () -> Ui.findText(root, "选房现场已开放，排队约两百人。") != null);
        Ui.until("the live's state", () -> Ui.findText(root, "直播中") != null);
        // The comment count sits on the tab label itself, here one comment.
        Ui.until("the comment tab with its count", () -> Ui.findText(root, "评论(1条)") != null);
        // the comment tab turns the pages to the live's comments
        Ui.tap(root.findViewById(com.jalrarix.news.R.id.bt_live_comment));
        Ui.until("the live's comments", () -> Ui.findText(root, "首付最低多少？") != null);
    }

    @Test
    public void aPostedCommentShowsAmongTheLivesComments() throws Exception {
        ProviderPool.setCity("nj");
        // Logged in before opening, so the comment bar accepts input.
        Screens.logIn("1001", "13800001001", "南京买房人");
        News item = new News();
        item.setN_id("8001");
        item.setN_type("live");
        item.setLive_id("L801");
        item.setLive_type("text");
        Activity activity = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), ImgTextLiveDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        // The comment tab is opened first, so the new comment has a visible list to appear in.
        Ui.tap(root.findViewById(com.jalrarix.news.R.id.bt_live_comment));
        Ui.until("the live's comments", () -> Ui.findText(root, "首付最低多少？") != null);
        // 写评论 opens the bottom bar's comment row (input, 发表)
        Ui.tap(activity.findViewById(com.jalrarix.news.R.id.comment));
        ((android.widget.EditText) activity.findViewById(com.jalrarix.news.R.id.input)).setText("开盘价比预期低");
        Ui.tap(activity.findViewById(com.jalrarix.news.R.id.publish_comment));
        // The typed text also lives in the EditText, so a match there is excluded; the wait ends
        // only when a separate view shows it.
        Ui.until("the posted comment", () -> Ui.findText(root, "开盘价比预期低") != null
                && !(Ui.findText(root, "开盘价比预期低") instanceof android.widget.EditText));
    }

    @Test
    public void backInTheCommentFieldClosesIt() throws Exception {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        News item = new News();
        item.setN_id("8001");
        item.setN_type("live");
        item.setLive_id("L801");
        item.setLive_type("text");
        Activity activity = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), ImgTextLiveDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.tap(root.findViewById(com.jalrarix.news.R.id.bt_live_comment));
        Ui.until("the live's comments", () -> Ui.findText(root, "首付最低多少？") != null);
        Ui.tap(activity.findViewById(com.jalrarix.news.R.id.comment));
        View input = activity.findViewById(com.jalrarix.news.R.id.input);
        // The field must be both shown and focused before Back, so the key goes to the open input.
        Ui.until("the comment field", () -> input.isShown() && input.hasFocus());
        // A full back press, down then up, is dispatched so the activity sees a complete key
        // event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Ui.until("the comment field closed", () -> !input.isShown());
    }

    @Test
    public void aPostWithoutASayerShowsAmongThePosts() throws Exception {
        ProviderPool.setCity("nj");
        // live L809: a copy of L801 whose one post names no sayer
        JsonObject live = null;
        // Gson's deepCopy lets the copy be edited without changing the stored L801; if several
        // entries match, the last one is used.
        for (JsonElement e : server.collection("news_lives")) {
            if ("L801".equals(e.getAsJsonObject().get("live_id").getAsString())) {
                live = e.getAsJsonObject().deepCopy();
            }
        }
        // A new id, so the copy is stored as a separate live rather than overwriting L801.
        live.addProperty("live_id", "L809");
        // The post has only an id, content, time and head image; no field names who said it.
        JsonObject post = new JsonObject();
        post.addProperty("id", 1);
        post.addProperty("content", "售楼处今日延长开放一小时。");
        post.addProperty("addtime", "11:00");
        post.addProperty("headimg", "");
        JsonArray posts = new JsonArray();
        posts.add(post);
        // Replaces the copied posts, so the live has exactly this one post.
        live.add("posts", posts);
        server.store("news_lives", live);
        News item = new News();
        item.setN_id("8001");
        item.setN_type("live");
        // Opens the copy; the news id stays 8001 and only the live id changes.
        item.setLive_id("L809");
        item.setLive_type("text");
        Activity activity = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), ImgTextLiveDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the post without a sayer", () -> Ui.findText(root, "售楼处今日延长开放一小时。") != null);
    }
}
