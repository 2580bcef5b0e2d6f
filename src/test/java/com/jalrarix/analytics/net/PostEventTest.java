/*
 * Robolectric test of the analytics path. It shows the splash screen and leaves it, advances the
 * main looper past the idle time, then checks that the local API server has stored an analytics
 * event naming the splash activity. The server is started once for the class and stopped after it.
 */
package com.jalrarix.analytics.net;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.jalrarix.newhouse.ui.SplashActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The analytics collector: the start's page events reach the collector (the server stand-in). */
@RunWith(RobolectricTestRunner.class)
public class PostEventTest {
    /**
     * Static and shared by the class's tests; it runs from before the first test until after the
     * last.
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
    public void theSplashPageEventIsPostedWhenTheSessionGoesIdle() {
        // Uses the app's own launch intent, so the splash starts as it would from the home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // the splash is shown and left
        Robolectric.buildActivity(SplashActivity.class, launch).setup().pause().stop();
        // a minute without events ends the session, which posts what it holds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The label names what is awaited; the condition reads the events the server has received.
        Ui.until("the splash's page event at the collector", () -> {
            for (JsonElement e : server.collection("analytics_events")) {
                // The has check comes first, because an event without pageName would return null
                // from get, and getAsString would then throw.
                if (e.getAsJsonObject().has("pageName")
                        && SplashActivity.class.getName().equals(e.getAsJsonObject().get("pageName").getAsString())) {
                    return true;
                }
            }
            return false;
        });
    }
}
