/*
 * Opens the old-style expert live for news 8004 against a stub API server, then checks the live's
 * guest and place. After the chat button is tapped, it checks an answered question together with
 * its asker. One server is started before the class's test and stopped after it.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;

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

/** Old expert live (live L804 of news 8004, news-live.json): its intro and the expert's answers to the users' questions are shown. */
@RunWith(RobolectricTestRunner.class)
public class LiveDoctorFangActivityTest {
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
    public void theIntroAndTheExpertsAnswersAreShown() throws Exception {
        ProviderPool.setCity("nj");
        Application app = RuntimeEnvironment.getApplication();
        News item = new News();
        item.setN_id("8004");
        item.setN_type("live");
        item.setLive_id("L804");
        item.setFbs_live(1);
        // The only field that differs from the new-style live test is live_newtp: it is "0" here
        // and "1" there, and the screen class each test expects differs with it.
        item.setLive_newtp("0");
        Activity live = Screens.open(NewsUtils.getActivityIntent(app, item, -1), LiveDoctorFangActivity.class);
        View root = live.getWindow().getDecorView();
        Ui.until("the live's guest", () -> Ui.findText(root, "房博士 李工") != null);
        Ui.until("the live's place", () -> Ui.findText(root, "河西万达广场") != null);

        // The answer and its question are only looked for after the chat button is tapped. The
        // asker's name is asserted once both have shown.
        Ui.tap(live.findViewById(R.id.bt_chat));
        Ui.until("the expert's answer", () -> Ui.findText(root, "公积金最高可贷一百二十万。") != null);
        Ui.until("the question it answers", () -> Ui.findText(root, "公积金能贷多少？") != null);
        assertNotNull("the asker", Ui.findText(root, "赵女士"));
    }
}
