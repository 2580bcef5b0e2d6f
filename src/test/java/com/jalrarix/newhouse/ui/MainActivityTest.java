/*
 * Opens the main screen through the "/main/main" route before each test, waits until the home
 * floors and a two-page ad banner have loaded, and closes the user guide. The tests then check tab
 * switching three ways. One sends a second route intent with a tab extra to the running activity
 * via newIntent. One taps the discover tab and checks which city's news shows. One logs in,
 * fetches notifications and taps the message tab's notice rows. The application, the controller
 * and the decor view set in openMain are shared by each test, and one server serves the whole
 * class.
 */
package com.jalrarix.newhouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.LoginTask;
import com.jalrarix.library.type.HomeTab;
import com.jalrarix.library.ui.user.MsgHouseActivity;
import com.jalrarix.library.ui.user.MsgSystemActivity;
import com.jalrarix.library.ui.user.messagebox.MessageBoxListActivity;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.fragment.FoundFragment;
import com.jalrarix.newhouse.ui.apn.record.NotificationDataRecActivity;
import com.jalrarix.newhouse.ui.fragment.HomeMessageFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The main screen's tabs: opened from a link and from the tab bar, with what each shows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static ApiServer server;
    private Application app;
    /**
     * Kept so a test can deliver new intents to the same activity instance that openMain set up.
     */
    private ActivityController<MainActivity> controller;
    private View root;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openMain() {
        app = RuntimeEnvironment.getApplication();
        // navigation only queues the intent on the shadow application; the next line pops that
        // intent and builds the activity from it.
        ARouter.getInstance().build("/main/main").navigation(app);
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        root = controller.get().getWindow().getDecorView();
        // the home page shows its tab again when its floors arrive, so they are let in first
        Ui.until("the home floors", () -> Ui.findText(root, "二手房") != null
                && Ui.findText(root, "江宁三盘同日开盘") != null && root.findViewById(R.id.ad_banner) != null
                && ((ViewPager) ((ViewGroup) root.findViewById(R.id.ad_banner)).getChildAt(0)).getChildCount() == 2);
        // The guide is closed last, on the home page as it stands once every awaited floor and the
        // two banner pages are in.
        Screens.closeUserGuide(root);
    }

    @Test
    public void aLinkToTheDiscoverTabSwitchesTheOpenMainScreen() {
        // the link RouteUtils builds for route 1077 (navigated with this test's context: ARouter
        // keeps the context of the first application that a test run made)
        shadowOf(app).clearNextStartedActivities();
        // The queue was cleared just before this, so the intent popped below is this link's intent
        // and not one left over from openMain.
        ARouter.getInstance().build("/main/main").withString("tab", HomeTab.FOUND.toString()).navigation(app);
        Intent[] link = new Intent[1];
        // The assignment inside the condition keeps the popped intent for newIntent.
        Ui.until("the link's intent", () -> (link[0] = shadowOf(app).getNextStartedActivity()) != null);
        // newIntent delivers the link to the running activity instead of building a new one. The
        // three checks then cover the tab name, the selected tab button and the fragment under tag
        // FOUND.
        controller.newIntent(link[0]);
        assertEquals("FOUND", controller.get().getCurrentTab());
        assertTrue(controller.get().findViewById(R.id.main_tab_found).isSelected());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("FOUND") instanceof FoundFragment);
    }

    @Test
    public void discoverTabShowsTheCitysHouseNewsAndTopNews() {
        // The tap alone starts the discover tab's loading; the wait covers the house news, its
        // section header and the news line.
        Ui.tap(root.findViewById(R.id.main_tab_found));
        // houses.json: nj's newest house news with its house; news.json: nj's most commented news; hf's stay out
        Ui.until("the discover tab", () -> Ui.findText(root, "江宁地铁口花园3号楼取得预售证") != null
                && Ui.findText(root, "楼盘最新动态") != null && Ui.findText(root, "江宁三盘同日开盘") != null);
        // This runs after the wait, so the Hefei item had as long to appear as the Nanjing ones
        // did.
        assertNull(Ui.findText(root, "滨湖春晓二期认筹"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void messageTabShowsTheChatAndNoticePagesWhoseRowsOpenTheirMessages() {
        // The city is set and the user logged in before saveNotification, so the fetch is made for
        // this user and city.
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as a login does: the system notices, house news and news pushes (uinz-messages.json)
        LoginTask.saveNotification(app);
        // The fetch is asynchronous, and the stored latest push news id becomes 9003 only once it
        // has finished; the notice rows are checked after that.
        Ui.until("the messages fetched", () -> "9003".equals(AppProfile.instance().getLastestPushNewsId()));

        Ui.tap(root.findViewById(R.id.main_tab_message));
        Ui.until("the message pages", () -> Ui.findText(root, "聊天") != null && Ui.findText(root, "通知") != null);
        HomeMessageFragment messages = (HomeMessageFragment) controller.get().getSupportFragmentManager().findFragmentByTag("MESSAGE");
        // The notice page's fragment may not exist or be resumed right after the switch, so the
        // next wait checks both before getView is read.
        messages.dispathTab(HomeMessageFragment.PAGE_USER_MSG);
        Ui.until("the notice page", () -> messages.getUserMsgFragment() != null && messages.getUserMsgFragment().isResumed());
        View notices = messages.getUserMsgFragment().getView();
        Ui.until("the notice rows", () -> notices.findViewById(R.id.sys_msg_layout).isShown()
                && notices.findViewById(R.id.house_msg_layout).isShown() && notices.findViewById(R.id.news_msg_layout).isShown());

        // Cleared so that each tapOpens sees only the activity its own tap starts.
        shadowOf(app).clearNextStartedActivities();
        Screens.tapOpens(notices.findViewById(R.id.sys_msg_layout), MsgSystemActivity.class);
        Screens.tapOpens(notices.findViewById(R.id.house_msg_layout), MsgHouseActivity.class);
        Screens.tapOpens(notices.findViewById(R.id.news_msg_layout), NotificationDataRecActivity.class);
        Screens.tapOpens(notices.findViewById(R.id.comment_notice_layout), MessageBoxListActivity.class);
        // the chat row turns to the chat page
        Ui.tap(notices.findViewById(R.id.m_im_layout));
        // Tapping the chat row starts no activity; it moves the message fragment's pager to
        // PAGE_CHAT.
        assertEquals(HomeMessageFragment.PAGE_CHAT, ((ViewPager) messages.getView().findViewById(R.id.m_viewpager)).getCurrentItem());
    }

}
