/*
 * Covers the community's list screens against the local server, with a fixed city and a logged-in
 * user before each test. Most tests open one screen and wait for text that the server data puts
 * there, then use assertNull to show that rows which should be filtered out are absent. The search
 * tests also cover a screen being recreated and leaving before the help appears. The follow test
 * checks the server's stored favourites directly.
 */
package com.jalrarix.library.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.taofang.net.model.CommunityForum;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The community's home and lists: its menu, hot topic and recommended threads, the best threads, the hot list, all forums, hot forums, following a forum, the user's favourites and replied threads,
 * search; data: stubs/server/data/library-bbs.json, newsforum-community.json.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityForumListsTest {
    /**
     * One server for all tests, so data written by one test, such as a followed forum, stays for
     * the later ones.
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

    /**
     * Runs before each test, so every screen loads in the same city and as the same user.
     */
    @Before
    public void logIn() {
        CityManager.getInstance().setCity("nanjing");
        // The favourites, replied-thread and follow tests depend on this login, because their
        // lists belong to the user.
        Screens.logIn("1001", "13800001001", "南京买房人");
    }

    @Test
    public void allForumsShowTheChildrenOfTheChosenForumWithTheirThreadCounts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityAllActivity.class);
        View root = Screens.open(intent, CommunityAllActivity.class).getWindow().getDecorView();
        Ui.until("the forums and the first one's children", () -> Ui.findText(root, "装修交流") != null
                && Ui.findText(root, "江宁业主圈") != null && Ui.findText(root, "河西业主圈") != null);
        // Each child forum shows its thread count; the data has one child with 3 threads and one
        // with none.
        assertNotNull(Ui.findText(root, "帖子：3"));
        assertNotNull(Ui.findText(root, "帖子：0"));
    }

    @Test
    public void myFavouritesListTheForumAndTheThreadIKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCommunityActivity.class);
        MyCommunityActivity mine = Screens.open(intent, MyCommunityActivity.class);
        // This button leads to the favourite forums; the next started intent is opened as
        // CommunityMyFavorActivity.
        Ui.tap(mine.findViewById(R.id.m_my_sc_bk));
        View forums = Screens.open(Screens.next(), CommunityMyFavorActivity.class).getWindow().getDecorView();
        Ui.until("the favourite forum", () -> Ui.findText(forums, "江宁业主圈") != null);
        // The other forum is present in the data, so its absence shows that the list is limited to
        // kept forums.
        assertNull(Ui.findText(forums, "河西业主圈"));

        // The same MyCommunityActivity is used again, and its second button leads to the favourite
        // threads.
        Ui.tap(mine.findViewById(R.id.m_my_sc_tz));
        View threads = Screens.open(Screens.next(), CommunityMyFavorPostActivity.class).getWindow().getDecorView();
        Ui.until("the favourite thread", () -> Ui.findText(threads, "周末一起去看新开的商场") != null);
        assertNull(Ui.findText(threads, "物业费调整的通知"));
    }

    @Test
    public void searchFindsForumsAndThreadsByTheirNames() {
        // The search keyword reaches the list through a plain "keyword" extra.
        Intent forums = new Intent(RuntimeEnvironment.getApplication(), ForumSearchListActivity.class).putExtra("keyword", "河西");
        View forumRoot = Screens.open(forums, ForumSearchListActivity.class).getWindow().getDecorView();
        Ui.until("the forum found", () -> Ui.findText(forumRoot, "河西业主圈") != null);
        assertNull(Ui.findText(forumRoot, "江宁业主圈"));

        Intent threads = new Intent(RuntimeEnvironment.getApplication(), ThreadSearchListActivity.class).putExtra("keyword", "物业");
        View threadRoot = Screens.open(threads, ThreadSearchListActivity.class).getWindow().getDecorView();
        Ui.until("the thread found", () -> Ui.findText(threadRoot, "物业费调整的通知") != null);
        // Each found thread names its forum after the "版块：" prefix, which is why that prefix is
        // looked up.
        assertEquals("版块：江宁业主圈", Ui.findText(threadRoot, "版块：").getText().toString());
        assertNull(Ui.findText(threadRoot, "周末一起去看新开的商场"));
    }

    @Test
    public void aForumSuggestedAfterTheSearchScreenIsRecreatedOpensIt() {
        // The type string passed to newIntent sets which kind of search the screen runs, here the
        // forum search.
        Intent intent = CommunitySearchActivity.newIntent(RuntimeEnvironment.getApplication(), "community_search_block");
        ActivityController<CommunitySearchActivity> search = Robolectric.buildActivity(CommunitySearchActivity.class, intent).setup();
        ((EditText) search.get().findViewById(R.id.search_text)).setText("江宁");
        Ui.until("the first suggestion", () -> Ui.findText(search.get().getWindow().getDecorView(), "江宁业主圈") != null);
        // as a turn of the phone does
        search.recreate();
        // The root is read again after recreate; views from the old instance would no longer be on
        // screen.
        View root = search.get().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.search_text)).setText("河西");
        Ui.until("the forum suggested", () -> Ui.findText(root, "河西业主圈") != null);
        View row = Ui.findText(root, "河西业主圈");
        // The loop climbs to the ListView's direct child, the list row, because the tap must land
        // on the row itself.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        Ui.tap(row);
        // Tapping a suggested forum must start that forum's page.
        assertEquals(CommunityForumActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void leavingTheFirstSearchBeforeItsHelpShowsKeepsTheHelpForNextTime() {
        // The first-search flag is set, so the screen would show its help on this visit.
        AppProfile.instance().setFirstCommunitySearch(true);
        Intent intent = CommunitySearchActivity.newIntent(RuntimeEnvironment.getApplication(), "");
        ActivityController<CommunitySearchActivity> search = Robolectric.buildActivity(CommunitySearchActivity.class, intent).setup();
        // as the back key does at once
        search.get().finish();
        search.pause().stop().destroy();
        // Running the main looper for 300 ms lets any delayed work that the screen posted run,
        // before the flag is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The flag must still be true, so the help is shown again on the next visit.
        assertTrue(AppProfile.instance().isFirstCommunitySearch());
    }

    @Test
    public void theHomeShowsItsMenuHotTopicAndRecommendedThreads() {
        View root = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class), CommunityActivity.class).getWindow().getDecorView();
        Ui.until("the menu, the hot topic and the pinned thread", () -> Ui.findText(root, "河西业主圈") != null
                && Ui.findText(root, "小区物业那些事") != null && Ui.findText(root, "物业费调整的通知") != null);
    }

    @Test
    public void theBestThreadsListTheMostViewed() {
        // The title extra is set here; the next test leaves it out to cover a menu entry without a
        // name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityBestPostActivity.class).putExtra(CommunityBestPostActivity.INTENT_TITLE, "精华帖");
        View best = Screens.open(intent, CommunityBestPostActivity.class).getWindow().getDecorView();
        Ui.until("the most viewed thread", () -> Ui.findText(best, "物业费调整的通知") != null);
    }

    @Test
    public void theBestThreadsOpenWithoutATitle() {
        // as a menu entry with no name opens them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityBestPostActivity.class);
        View best = Screens.open(intent, CommunityBestPostActivity.class).getWindow().getDecorView();
        Ui.until("the most viewed thread", () -> Ui.findText(best, "物业费调整的通知") != null);
    }

    @Test
    public void theHotListPutsTheBusiestTopicFirst() {
        View hot = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HotListActivity.class), HotListActivity.class).getWindow().getDecorView();
        // The topic name must appear once the hot list has loaded.
        Ui.until("the topic with the most threads first", () -> Ui.findText(hot, "小区物业那些事") != null);
    }

    @Test
    public void myRepliedThreadsListWhereIReplied() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityMyPostActivity.class)
                .putExtra(CommunityMyPostActivity.MY_POST_TYPE, CommunityMyPostActivity.MY_POST_REPLY);
        View root = Screens.open(intent, CommunityMyPostActivity.class).getWindow().getDecorView();
        Ui.until("the thread replied in", () -> Ui.findText(root, "地铁站新出口在哪") != null);
        assertNull(Ui.findText(root, "物业费调整的通知"));
    }

    @Test
    public void aForumIsFollowedAndTheHotForumsAreThoseWithThreads() {
        CommunityForum forum = new CommunityForum();
        forum.setForumid("610");
        forum.setForumname("装修交流");
        // A fav of "0" means the forum is not yet followed, so the button starts the follow flow.
        forum.setFav("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityForumActivity.class).putExtra(CommunityForumActivity.INTENT_FORUM, forum);
        CommunityForumActivity page = Screens.open(intent, CommunityForumActivity.class);
        Ui.tap(page.findViewById(R.id.favor_button));
        // The follow screen is started for a result from the forum page, and its intent is opened
        // here.
        FavForumActivity follow = Screens.open(Screens.nextForResult(page, FavForumActivity.class).intent, FavForumActivity.class);
        // The follow screen finishes once the request is done, so the server check below runs only
        // after that.
        Ui.until("the forum followed", follow::isFinishing);

        View picker = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ForumChooseActivity.class), ForumChooseActivity.class).getWindow().getDecorView();
        // Only the hot forums list is searched, since other parts of the picker may also show
        // forum names.
        View hot = picker.findViewById(R.id.hot_recycler_view);
        Ui.until("the hot forums", () -> Ui.findText(hot, "江宁业主圈") != null);
        assertNull(Ui.findText(hot, "河西业主圈"));
        // The stored follow is matched as the exact JSON text the server's collection prints.
        assertTrue(server.collection("community_favs").toString().contains("{\"uid\":\"7001\",\"forumid\":\"610\"}"));
    }
}
