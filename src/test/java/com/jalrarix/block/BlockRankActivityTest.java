/*
 * Opens the nj community ranking and waits for the expected first community. It then checks that
 * the community's row labels it TOP1, so the dearest entry takes first place.
 */
package com.jalrarix.block;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The community ranking (/block/rank): the city's communities, the dearest first. */
@RunWith(RobolectricTestRunner.class)
public class BlockRankActivityTest {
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
    public void theCitysCommunitiesAreRankedByPrice() {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/block/rank"), BlockRankActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the dearest community", () -> Ui.findText(root, "莲花北苑") != null);
        // The community's text view's parent is taken as its row; the row's m_position label must
        // read TOP1.
        assertEquals("TOP1", ((TextView) ((View) Ui.findText(root, "莲花北苑").getParent()).findViewById(R.id.m_position)).getText().toString());
    }
}
