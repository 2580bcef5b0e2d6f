package com.jalrarix.block;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jalrarix.library.profile.AppProfile;
import stubs.testing.Screens;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.taofang.net.model.BlockListSearchProfile;
import com.jalrarix.taofang.net.model.HouseProfile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The community list (/block/list): the city's communities of block-communities.json are listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SecondBlockListActivityTest {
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
    public void theCitysCommunitiesAreListed() {
        ProviderPool.setCity("nj");
        // the server's newhouse.getHouseProfile has no "block" filter section yet: the screen takes it from the cached profile
        HouseProfile profile = new HouseProfile();
        profile.setBlock(new Gson().fromJson("{\"district\":[{\"tag_name\":\"鼓楼\",\"tag_id\":\"1\"},"
                + "{\"tag_name\":\"江宁\",\"tag_id\":\"4\"}],\"price\":[{\"tag_name\":\"不限\"}]}", BlockListSearchProfile.class));
        AppProfile.instance().setHouseProfile(profile);
        Activity activity = Screens.open(ARouter.getInstance().build("/block/list"), SecondBlockListActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the first community", () -> Ui.findText(root, "清凉门小区") != null);
        // each row fills the screen (item_list_house_block), so the last of the city's four is scrolled to
        activity.<RecyclerView>findViewById(R.id.recyclerview_content).scrollToPosition(3);
        Ui.until("the last community", () -> Ui.findText(root, "锁金村") != null);
        assertNull(Ui.findText(root, "滨湖世纪城"));
    }

    @Test
    public void thePriceFilterOpensWithItsOptionsAndIsConfirmed() {
        ProviderPool.setCity("nj");
        HouseProfile profile = new HouseProfile();
        profile.setBlock(new Gson().fromJson("{\"district\":[{\"tag_name\":\"鼓楼\",\"tag_id\":\"1\"}],"
                + "\"price\":[{\"tag_name\":\"不限\"},{\"tag_name\":\"3万以下\"}]}", BlockListSearchProfile.class));
        AppProfile.instance().setHouseProfile(profile);
        Activity activity = Screens.open(ARouter.getInstance().build("/block/list"), SecondBlockListActivity.class);
        View root = activity.getWindow().getDecorView();
        Ui.until("the first community", () -> Ui.findText(root, "清凉门小区") != null);
        // the panel's rows are laid out as the bar binds them (text centred in its row)
        Ui.tap(activity.findViewById(R.id.view_search_bar_price_layout));
        Ui.until("the price options", () -> Ui.findText(root, "3万以下") != null);
        Ui.touch(Ui.findText(root, "3万以下"));
        Ui.until("the list again", () -> Ui.findText(root, "清凉门小区") != null);
    }
}
