/*
 * Opens the new-house album from two places. One is a shop's banner picture; the other is an
 * expert live's house-pictures button. Each test opens the screen the album is started from,
 * triggers it, and opens the started album. It then reads the caption, which holds the picture's
 * type and its place among that type's pictures, and for the live also the picture's title.
 * Tapping another type's tab moves the caption to that type's first picture. findPager searches
 * the banner's views for its pager, since the banner itself isn't one.
 */
package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.shop.ShopDetailActivity;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.news.activity.LiveDoctorFangActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The album of a new house's shop, opened from the shop's pictures, and of an expert live, opened
 * from the live's house pictures; data: stubs/server/data/newly-shops.json, news-live.json.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseAlbumTest {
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
    public void theShopsPictureOpensItsAlbumAndATabShowsTheOtherType() {
        CityManager.getInstance().setCity("nanjing");
        // the home tab sets up the gallery image loader that the shop's banner reads
        Screens.open(ARouter.getInstance().build("/main/main"), MainActivity.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("intent_data_shop_id", "8001");
        ShopDetailActivity shop = Screens.open(open, ShopDetailActivity.class);
        ViewGroup banner = shop.findViewById(R.id.shop_banner);
        // A one-element array lets the lambda below keep the pager it finds, since a lambda can
        // only capture locals that are effectively final.
        ViewPager[] pager = new ViewPager[1];
        // The pager is searched again on each poll and must also have a page, since the pictures
        // come from the server.
        Ui.until("the shop's pictures", () -> (pager[0] = findPager(banner)) != null && pager[0].getChildCount() > 0);
        Ui.tap(pager[0].getChildAt(0));

        NewHouseAlbumActivity album = Screens.open(Screens.next(), NewHouseAlbumActivity.class);
        TextView caption = album.findViewById(R.id.tv_album_title);
        // the clicked picture's type and its place in that album
        Ui.until("the picture's album", () -> "效果图 1/1".equals(caption.getText().toString()));
        View tabs = album.findViewById(R.id.tab_menu);
        Ui.tap(Ui.findText(tabs, "实景图"));
        // Switching to 实景图 shows its first of two pictures.
        assertEquals("实景图 1/2", caption.getText().toString());
        assertNotNull(Ui.findText(tabs, "效果图"));
    }

    @Test
    public void theLivesHousePicturesOpenItsAlbumWithEachPicturesTitle() {
        CityManager.getInstance().setCity("nanjing");
        // The item's id, type and live fields lead NewsUtils.getActivityIntent to an intent for
        // LiveDoctorFangActivity.
        News item = new News();
        item.setN_id("8004");
        item.setN_type("live");
        item.setLive_id("L804");
        item.setFbs_live(1);
        item.setLive_newtp("0");
        LiveDoctorFangActivity live = Screens.open(NewsUtils.getActivityIntent(RuntimeEnvironment.getApplication(), item, -1), LiveDoctorFangActivity.class);
        Ui.tap(live.findViewById(com.jalrarix.news.R.id.house_imgs));

        NewHouseAlbumActivity album = Screens.open(Screens.next(), NewHouseAlbumActivity.class);
        TextView caption = album.findViewById(R.id.tv_album_title);
        // the live's pictures by type, the caption adding the picture's title
        Ui.until("the live's album", () -> "效果图 1/2   小区南入口".equals(caption.getText().toString()));
        assertEquals("楼盘图片", ((TextView) album.findViewById(R.id.title)).getText().toString());
        Ui.tap(Ui.findText(album.findViewById(R.id.tab_menu), "实景图"));
        // The caption for the single 实景图 ends with its own title, 售楼处.
        assertEquals("实景图 1/1   售楼处", caption.getText().toString());
    }

    /**
     * Searches depth-first in child order and returns the first ViewPager found, or null if there
     * is none.
     */
    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A child that is neither a pager nor a group gives null, so the loop moves on to the
            // next sibling.
            ViewPager found = child instanceof ViewPager ? (ViewPager) child
                    : child instanceof ViewGroup ? findPager((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
