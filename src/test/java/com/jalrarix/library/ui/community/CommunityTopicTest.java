/*
 * Opens the topic list with a title extra and waits for two topics from the server. It taps one
 * topic and opens the started CommunityTopicActivity. That page must show the topic's threads but
 * not a thread that belongs to no topic.
 */
package com.jalrarix.library.ui.community;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The owners' community topics (the community menu's topic entry): the topic list, and a topic's own threads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CommunityTopicTest {
    /**
     * Shared by the one test, which needs both the topic list and a topic's threads from it.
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
    public void aTopicShowsOnlyItsThreads() {
        // The title is handed over as a plain "title" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicAllListActivity.class).putExtra("title", "热门话题");
        View list = Screens.open(intent, TopicAllListActivity.class).getWindow().getDecorView();
        Ui.until("the topics", () -> Ui.findText(list, "小区物业那些事") != null && Ui.findText(list, "周边配套") != null);

        // tapItem taps the topic's row, and the intent that this starts is opened as the topic
        // page.
        Screens.tapItem(list, "小区物业那些事");
        View topic = Screens.open(Screens.next(), CommunityTopicActivity.class).getWindow().getDecorView();
        Ui.until("the topic's threads", () -> Ui.findText(topic, "物业费调整的通知") != null && Ui.findText(topic, "地铁站新出口在哪") != null);
        // This thread exists in the data with no topic, so seeing it would mean that the topic
        // page was not filtering by topic.
        assertNull("a thread of no topic", Ui.findText(topic, "周末一起去看新开的商场"));
    }
}
