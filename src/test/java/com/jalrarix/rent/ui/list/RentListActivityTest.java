package com.jalrarix.rent.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.ui.RentSearchActivity;
import stubs.testing.Screens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The rent list: rentals of the city from the server (listings.json), narrowed by the price the request names and by the bar's picks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RentListActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static View open(FiltrateTransBean request) {
        ProviderPool.setCity("nj");
        return Screens.open(ARouter.getInstance().build("/rent/rentList").withSerializable("request", request),
                RentListActivity.class).getWindow().getDecorView();
    }

    @Test
    public void theListShowsTheCitysRentalsAndAPriceNarrowsIt() throws Exception {
        View all = open(new FiltrateTransBean());
        Ui.until("the rentals", () -> Ui.findText(all, "锁金村 整租") != null);
        assertNotNull(Ui.findText(all, "清凉门小区 整租"));

        FiltrateTransBean request = new FiltrateTransBean();
        request.price = "5000-10000元";
        View some = open(request);
        Ui.until("the rentals in the price range", () -> Ui.findText(some, "百家湖花园 整租") != null);
        assertNull(Ui.findText(some, "清凉门小区 整租"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theRoomMenuNarrowsTheListToTheTouchedRoomCount() {
        View list = open(new FiltrateTransBean());
        Ui.until("the rentals", () -> Ui.findText(list, "金鹰国际") != null);
        // a finger on the 户型 tab opens the city's room counts (rent-home.json); 2室 picks one and closes the menu
        Ui.touch(list.findViewById(com.jalrarix.rent.R.id.rl_room));
        View rooms = list.findViewById(com.jalrarix.library.R.id.view_search_bar_menu_list1);
        Ui.until("the room counts", () -> Ui.findText(rooms, "2室") != null);
        Ui.touch(Ui.findText(rooms, "2室"));
        Ui.until("the 2-room rental", () -> Ui.findText(list, "百家湖花园 整租") != null && Ui.findText(list, "金鹰国际") == null);
        assertNull(Ui.findText(list, "清凉门小区 整租"));
        assertNull(Ui.findText(list, "锁金村 整租"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theSharedRentPickLeavesOutTheWholeFlatsAndOffices() {
        View list = open(new FiltrateTransBean());
        Ui.until("the rentals", () -> Ui.findText(list, "金鹰国际") != null);
        // 筛选 opens the config's 出租方式 (rent-home.json); 合租 and 确定 leave out each rental, as none is shared
        Ui.touch(list.findViewById(com.jalrarix.rent.R.id.rl_filtrate));
        View options = list.findViewById(com.jalrarix.library.R.id.filter_recycler_view);
        Ui.until("the rent types", () -> Ui.findText(options, "合租") != null);
        Ui.touch(Ui.findText(options, "合租"));
        Ui.tap(Ui.findText(list, "确定"));
        Ui.until("no rental", () -> Ui.findText(list, "金鹰国际") == null && Ui.findText(list, "已经到底啦") != null);
        assertNull(Ui.findText(list, "清凉门小区 整租"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aMetroLineKeepsTheRentalsNearItsStations() {
        View list = open(new FiltrateTransBean());
        Ui.until("the rentals", () -> Ui.findText(list, "金鹰国际") != null);
        // 位置, 地铁, 2号线, 确定: 莲花北苑 lies 1.5 km from its 元通 (library-metro.json, block-communities.json), the others farther
        Ui.touch(list.findViewById(com.jalrarix.rent.R.id.rl_weizhi));
        View kinds = list.findViewById(com.jalrarix.library.R.id.view_search_bar_menu_list1);
        Ui.until("the location kinds", () -> Ui.findText(kinds, "地铁") != null);
        Ui.touch(Ui.findText(kinds, "地铁"));
        View lines = list.findViewById(com.jalrarix.library.R.id.view_search_bar_menu_list2);
        Ui.until("the lines", () -> Ui.findText(lines, "2号线") != null);
        Ui.touch(Ui.findText(lines, "2号线"));
        // the list takes the touch a moment later (its line then marked); 确定 before that would send no line
        int picked = list.getResources().getColor(com.jalrarix.rent.R.color.search_bar_text_color_chosed);
        Ui.until("the line marked", () -> Ui.findText(lines, "2号线").getCurrentTextColor() == picked);
        Ui.tap(Ui.findText(list, "确定"));
        Ui.until("the rental near line 2", () -> Ui.findText(list, "莲花北苑 整租") != null && Ui.findText(list, "金鹰国际") == null);
        assertNull(Ui.findText(list, "清凉门小区 整租"));
        assertNull(Ui.findText(list, "锁金村 整租"));
        // the search bar's watcher reads the app's display at each layout: no layout of this window after the test
        ((WindowManager) list.getContext().getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(list);
    }

    @Test
    public void aKeywordSearchedAfterARotationReachesTheShownPage() {
        ProviderPool.setCity("nj");
        ActivityController<RentListActivity> screen = Robolectric.buildActivity(RentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RentListActivity.class).putExtra("request", new FiltrateTransBean())).setup();
        Ui.until("the rentals", () -> Ui.findText(screen.get().getWindow().getDecorView(), "锁金村 整租") != null);
        // as on a rotation: the page shown after it is the one restored, not one built anew
        screen.recreate();
        View list = screen.get().getWindow().getDecorView();
        // the search bar opens the rent search for a result, which brings back the keyword typed there
        Ui.until("the search bar", () -> list.findViewById(com.jalrarix.rent.R.id.ll_search_group) != null);
        Ui.tap(list.findViewById(com.jalrarix.rent.R.id.ll_search_group));
        Intent search = Screens.nextForResult(screen.get(), RentSearchActivity.class).intent;
        shadowOf(screen.get()).receiveResult(search, RentSearchActivity.RESULT_CODE_WITH_KEYWORD,
                new Intent().putExtra(RentSearchActivity.EXTRA_KEYWORD, "锁金村"));
        TextView bar = list.findViewById(com.jalrarix.rent.R.id.tv_search);
        Ui.until("the keyword on the shown page's search bar", () -> "锁金村".equals(bar.getText().toString()));
    }

    @Test
    public void theWholeRentListShowsItsAdOnTopWhichOpensTheAdsPage() {
        FiltrateTransBean request = new FiltrateTransBean();
        request.advert_type = "16";
        View list = open(request);
        Ui.until("the list's ad", () -> list.findViewById(com.jalrarix.library.R.id.m_ad) != null);
        View ad = list.findViewById(com.jalrarix.library.R.id.m_ad);
        while (!(ad.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            ad = (View) ad.getParent();
        }
        Ui.tap(ad);
        // nj's live ad of type 16 (rent-activities.json)
        assertEquals("http://m.estate.example/rent/ad811", Screens.next().getStringExtra(UrlGetActivity.INTENT_URL));
    }
}
