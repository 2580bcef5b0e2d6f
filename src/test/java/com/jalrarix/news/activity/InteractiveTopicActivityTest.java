package com.jalrarix.news.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

/** Discussion topic (news 7009, topic 31): a logged-in user joins the discussion with text; the server stores the post under the topic. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveTopicActivityTest {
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
    public void joiningTheDiscussionStoresThePost() throws Exception {
        ProviderPool.setCity("nj");
        Screens.pointARouterAtThisApp();
        Screens.logIn("1001", "13800000001", "南京买房人");
        News item = new News();
        item.setN_id("7009");
        item.setN_type("huati");
        Activity topic = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), InteractiveTopicActivity.class);
        View root = topic.getWindow().getDecorView();
        Ui.until("the topic's title", () -> Ui.findText(root, "首套房该买新房还是二手房") != null);
        topic.findViewById(R.id.bottom_bar_layout).performClick();
        Intent join = Screens.next();
        Activity discuss = Screens.open(join, JoinDiscussActivity.class);
        ((EditText) discuss.findViewById(R.id.edit_content)).setText("地铁口的二手房更方便。");
        discuss.findViewById(R.id.submit_image).performClick();
        Ui.until("the page closed after posting", discuss::isFinishing);
        assertTrue(server.collection("news_discuss").toString().contains("\"topicid\":\"31\",\"uname\":\"南京买房人\",\"contents\":\"地铁口的二手房更方便。\""));
    }
}
