package com.jalrarix.library.ui.user;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalrarix.library.profile.CityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** My subscriptions: the news columns that the user follows (news_label_subs of the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {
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
    public void theColumnsIFollowAreListed() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        JsonObject sub = new JsonObject();
        sub.addProperty("uid", "1001");
        sub.addProperty("label", "/xfzx/zhengce/");
        server.collection("news_label_subs").add(sub);
        View root = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class), MySubscribeActivity.class)
                .getWindow().getDecorView();
        Ui.until("the followed column", () -> Ui.findText(root, "政策") != null);
        assertNull("a column not followed", Ui.findText(root, "头条"));
    }
}
