/*
 * Drives the new-style expert live for news 8003 against a stub API server that both tests share.
 * The live is opened from its news item, and its comment button leads to
 * LiveInteractRequestActivity. A question submitted there is read back from the server's
 * news_live_comments collection. The first test leaves the nickname empty and expects the
 * logged-in name. The second types a nickname and expects that instead.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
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

/** Expert live Q&A (live L803 of news 8003, news-live.json): the expert's answers are shown and a question asked from the live is kept. */
@RunWith(RobolectricTestRunner.class)
public class LiveDoctorFangNewActivityTest {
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
    public void theExpertsAnswersAreShownAndAQuestionIsKept() throws Exception {
        ProviderPool.setCity("nj");
        // Logging in first matters here: with no nickname typed, the stored question's uname comes
        // out as this login's name, which the last assertion checks.
        Screens.logIn("1001", "13800000001", "小王");
        Application app = RuntimeEnvironment.getApplication();
        News item = new News();
        item.setN_id("8003");
        item.setN_type("live");
        item.setLive_id("L803");
        item.setFbs_live(1);
        item.setLive_newtp("1");
        Activity live = Screens.open(NewsUtils.getActivityIntent(app, item, -1), LiveDoctorFangNewActivity.class);
        View root = live.getWindow().getDecorView();
        Ui.until("the live's title", () -> Ui.findText(root, "购房专家在线答疑") != null);
        Ui.until("the expert's answer", () -> Ui.findText(root, "首套房首付比例目前为百分之十五。") != null);

        Ui.tap(live.findViewById(R.id.comment));
        // Screens.next() yields the intent that the comment tap started, and opening it gives the
        // asking page as its own activity.
        Activity ask = Screens.open(Screens.next(), LiveInteractRequestActivity.class);
        ((EditText) ask.findViewById(R.id.et_question)).setText("二套房首付多少？");
        Ui.tap(ask.findViewById(R.id.request_commit));
        // The server is only read after the asking page finishes, so the question has been
        // submitted before it is looked up.
        Ui.until("the asking page closed", ask::isFinishing);
        // This takes the last entry, the one the submit appended. With two entries already stored,
        // index size() - 1 = 2 is the new question. An empty collection would make this get(-1)
        // and throw.
        JsonObject asked = server.collection("news_live_comments").get(server.collection("news_live_comments").size() - 1).getAsJsonObject();
        assertEquals("L803", asked.get("live_id").getAsString());
        assertEquals("二套房首付多少？", asked.get("ask").getAsString());
        assertEquals("小王", asked.get("uname").getAsString());
    }

    @Test
    public void aQuestionIsKeptUnderTheNicknameTyped() throws Exception {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800000001", "小王");
        News item = new News();
        item.setN_id("8003");
        item.setN_type("live");
        item.setLive_id("L803");
        item.setFbs_live(1);
        item.setLive_newtp("1");
        Activity live = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), LiveDoctorFangNewActivity.class);
        View root = live.getWindow().getDecorView();
        Ui.until("the live's title", () -> Ui.findText(root, "购房专家在线答疑") != null);

        Ui.tap(live.findViewById(R.id.comment));
        Activity ask = Screens.open(Screens.next(), LiveInteractRequestActivity.class);
        ((EditText) ask.findViewById(R.id.et_nick)).setText("老李");
        ((EditText) ask.findViewById(R.id.et_question)).setText("公积金能贷多少？");
        Ui.tap(ask.findViewById(R.id.request_commit));
        Ui.until("the asking page closed", ask::isFinishing);
        JsonObject asked = server.collection("news_live_comments").get(server.collection("news_live_comments").size() - 1).getAsJsonObject();
        assertEquals("公积金能贷多少？", asked.get("ask").getAsString());
        // The typed nickname 老李 is kept in place of the logged-in name 小王 that the first test gets
        // back.
        assertEquals("老李", asked.get("uname").getAsString());
    }
}
