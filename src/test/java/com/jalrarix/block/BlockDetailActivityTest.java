/*
 * Robolectric tests of the community screens against the local API server, with the city set to
 * nj. Each test opens a screen with an id and waits for text served for that id. They cover the
 * name shown, keeping a community so that a reopen reports it kept, the section tab strip, an
 * explanation row opening MultiAngleActivity, and the same-type list opened with an Intent.
 */
package com.jalrarix.block;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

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

/**
 * The community detail (/block/detail) shows the community of the id (block-communities.json);
 * keeping it; its explanation rows open the explanations (/block/multievent).
 */
@RunWith(RobolectricTestRunner.class)
public class BlockDetailActivityTest {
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
    public void theDetailShowsTheCommunityOfTheId() {
        // The city is set before the screen opens, so it starts out on the nj data.
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/block/detail").withString("blockId", "3002"), BlockDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the community's name", () -> Ui.findText(root, "百家湖花园") != null);
    }

    /**
     * A shared opener for community 3001 with type 1; it returns only after the explanation text
     * is on screen, so callers get a loaded screen.
     */
    private static Activity open3001() {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/block/detail").withString("blockId", "3001").withInt("type", 1), BlockDetailActivity.class);
        Ui.until("the community's explanation", () -> Ui.findText(activity.getWindow().getDecorView(), "交通出行") != null);
        return activity;
    }

    @Test
    public void aKeptCommunityIsShownAsKept() {
        // A user is logged in before the community is kept.
        Screens.logIn("1001", "13800000001", "tester");
        Activity activity = open3001();
        ((Toolbar) activity.findViewById(com.jalrarix.library.R.id.toolbar)).getMenu().performIdentifierAction(com.jalrarix.library.R.id.action_fav, 0);
        // The keep is checked on the server's stored favourites, not on the screen.
        Ui.until("the kept community", () -> server.collection("block_favorites").toString().contains("3001"));
        // A second screen fetches the community again, so iscollect 1 comes from what the server
        // now reports.
        BlockDetailActivity again = (BlockDetailActivity) open3001();
        Ui.until("the kept mark", () -> again.block_detail.getIscollect() == 1);
    }

    @Test
    public void aCommunityWithNoAdFlagGetsItsSectionTabs() {
        Activity activity = open3001();
        // The tab title is searched for only inside the m_navagator strip.
        Ui.until("the section tabs", () -> Ui.findText(activity.findViewById(R.id.m_navagator), "小区详情") != null);
    }

    @Test
    public void anExplanationRowOpensTheExplanations() {
        Activity activity = open3001();
        View row = Ui.findText(activity.getWindow().getDecorView(), "交通出行");
        // The text view itself may carry no listener, so the walk climbs to the nearest ancestor
        // that has one and taps that.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Ui.tap(row);
        // The intent the tap started is used to open MultiAngleActivity.
        Activity explains = Screens.open(Screens.next(), MultiAngleActivity.class);
        Ui.until("the explanations", () -> Ui.findText(explains.getWindow().getDecorView(), "小区北门距地铁 2 号线汉中门站约 400 米。") != null);
    }

    @Test
    public void theSameTypeListShowsTheBlocksSalesOfTheRooms() {
        // Opened directly with an Intent, not ARouter, carrying a title, block id 3001 and house
        // type 3.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.jalrarix.block.picalbum.BlockSameTypeListActivity.class)
                .putExtra(com.jalrarix.block.picalbum.BlockSameTypeListActivity.INTENT_DATA_TITLE, "三室")
                .putExtra(com.jalrarix.block.picalbum.BlockSameTypeListActivity.INTENT_DATA_BLOCK_ID, "3001")
                .putExtra(com.jalrarix.block.picalbum.BlockSameTypeListActivity.INTENT_DATA_HOUSE_TYPE, "3");
        Activity list = Screens.open(intent, com.jalrarix.block.picalbum.BlockSameTypeListActivity.class);
        Ui.until("the block's three-room sale", () -> Ui.findText(list.getWindow().getDecorView(), "89㎡") != null);
        // The price must also be on screen once the area has appeared.
        org.junit.Assert.assertNotNull(Ui.findText(list.getWindow().getDecorView(), "420"));
    }
}
