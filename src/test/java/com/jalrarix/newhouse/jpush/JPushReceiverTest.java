/*
 * Feeds hand-built NOTIFICATION_OPENED intents straight into JPushReceiver.onReceive, then follows
 * the activities it starts through the shadow application's queue. One push carries a route type
 * with a Base64 parameter and goes through TFPushActivity to the news screen. One carries no extra
 * payload and must start nothing. One carries an apn uri object and goes through APNActivity to a
 * block detail screen, after which APNActivity finishes.
 */
package com.jalrarix.newhouse.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.jalrarix.block.BlockDetailActivity;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.newhouse.ui.apn.APNActivity;
import com.jalrarix.newhouse.ui.apn.TFPushActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;

/** A tapped push notification: the receiver hands its route to TFPushActivity, which opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    /**
     * Started once for the class, so every push test can reach it.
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
    public void openedNewsPushOpensThatNews() {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // NO_WRAP keeps a line break out of the JSON string; the id 7001 inside "Id=7001" is what
        // the news screen must receive as its id extra.
        String parm = Base64.encodeToString("Id=7001".getBytes(), Base64.NO_WRAP);
        // TFRouteType 1016 is the route the test expects to lead to the news screen, and
        // TFRouteParm carries the encoded parameter.
        opened.putExtra("cn.jpush.android.EXTRA", "{\"TFRouteType\":\"1016\",\"TFRouteParm\":\"" + parm + "\",\"messageId\":\"m1\"}");
        opened.putExtra("cn.jpush.android.MSG_ID", "j1");
        new JPushReceiver().onReceive(app, opened);

        Intent push = shadowOf(app).getNextStartedActivity();
        assertEquals(TFPushActivity.class.getName(), push.getComponent().getClassName());
        // The next screen is started during TFPushActivity's setup, so its intent is read right
        // after, without idling.
        Robolectric.buildActivity(TFPushActivity.class, push).setup();
        Intent news = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDispatchActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("7001", news.getStringExtra("id"));
    }

    @Test
    public void openedPushWithoutExtrasOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.MSG_ID", "j2");
        opened.putExtra("cn.jpush.android.ALERT", "新消息");
        new JPushReceiver().onReceive(app, opened);

        // With only a message id and an alert, and no extra payload, the queue must stay empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openedRentBlockPushOpensThatBlockAndCloses() {
        // ARouter is prepared before the receiver runs; the block screen is then read through
        // Screens.next rather than from the shadow queue.
        Screens.pointARouterAtThisApp();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The payload here is a nested uri object with type rent, detail type block and id 3002;
        // that id must arrive as the blockId extra.
        opened.putExtra("cn.jpush.android.EXTRA", "{\"uri\":{\"apn_type\":\"rent\",\"apn_detail_type\":\"block\",\"apn_detail_id\":\"3002\"}}");
        opened.putExtra("cn.jpush.android.MSG_ID", "j3");
        new JPushReceiver().onReceive(app, opened);

        Intent push = shadowOf(app).getNextStartedActivity();
        assertEquals(APNActivity.class.getName(), push.getComponent().getClassName());
        APNActivity apn = Robolectric.buildActivity(APNActivity.class, push).setup().get();
        Intent block = Screens.next();
        assertEquals(BlockDetailActivity.class.getName(), block.getComponent().getClassName());
        assertEquals("3002", block.getStringExtra("blockId"));
        // After starting the block screen the pass-through activity finishes itself, and the final
        // check shows nothing else was queued.
        assertTrue("the pass-through screen closes", apn.isFinishing());
        assertNull("nothing else opens", shadowOf(app).getNextStartedActivity());
    }
}
