/*
 * These tests cover the user tab, a UserCenterFragment hosted by MockActivity with user 1001
 * logged in against one ApiServer shared by the class. Most tests reach the views through the
 * fragment's data binding, taken from the first fragment's root view. They wait with Ui.until for
 * the server-fed favourite count, the "my live" row, the red point on "my reviews" and the banner.
 * Then they tap entries and check the intent each one starts. One test stores two ads in the same
 * position, the first with an empty image source, and checks that only the second ad is shown and
 * opened.
 */
package com.jalrarix.library.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.fragment.MoreActivity;
import com.jalrarix.library.ui.user.MyFavBrowserActivity;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.user.MySubscribeActivity;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.user.UserBuildingCommentActivty;
import com.jalrarix.publish.mypublish.PublishListTabActivity;

import stubs.testing.Screens;
import com.jalrarix.library.databinding.FragmentUserCenterBinding;
import com.jalrarix.library.databinding.IncludeUserCenterHeaderBinding;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import androidx.databinding.DataBindingUtil;
import stubs.server.ApiServer;
import stubs.testing.Ui;

/**
 * The user tab shows the logged-in user's name and the favourite count that the server keeps, a red
 * point on "my reviews" for an unread reply (houses.json: 9104) and "my live" for a user who follows
 * a rental live (rent-lives.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class UserCenterFragmentTest {
    /**
     * Static so every test and both class hooks share one server, and data a test adds stays there
     * for the tests that follow in this class.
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
    public void showsTheUsersNameAndFavouriteCount() throws Exception {
        Screens.logIn("1001", "13800001001", "南京买房人");
        // Adds house 3001 as user 1001's favourite through the API before the tab opens, so the
        // favourite count is expected to read "1".
        RetrofitSingleton.create(BaseUrlService.class).favNewHouse1("1001", "add", "3001", "house").execute();

        Intent intent = MockActivity.genIntent(UserCenterFragment.class, null);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        MockActivity activity = Robolectric.buildActivity(MockActivity.class, intent).setup().get();
        // The tab's binding is taken from the first fragment's root view, so its header fields can
        // be read without searching by id.
        FragmentUserCenterBinding binding = DataBindingUtil.getBinding(
                activity.getSupportFragmentManager().getFragments().get(0).getView());
        // contentEquals compares the TextView's CharSequence directly, with no toString call.
        Ui.until("the favourite count", () -> "1".contentEquals(binding.mHeadLayout.mCollection.getText()));
        assertEquals("南京买房人", binding.mHeadLayout.mNickname.getText().toString());
    }

    @Test
    public void anUnreadReplyMarksMyReviewsWhichListThemAndMyLiveShows() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent intent = MockActivity.genIntent(UserCenterFragment.class, null);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        View centre = Robolectric.buildActivity(MockActivity.class, intent).setup().get().getWindow().getDecorView();
        Ui.until("my live", () -> Ui.findText(centre, "我的直播") != null);
        // The red point is looked up inside the "我的点评" row found by menuRow, so a red point on
        // another row does not count.
        Ui.until("the red point", () -> menuRow(centre, "我的点评").findViewById(R.id.m_red_point).getVisibility() == View.VISIBLE);

        Ui.tap(menuRow(centre, "我的点评"));
        // Tapping the row starts the reviews activity, which Screens.next returns and Screens.open
        // then builds.
        View reviews = Screens.open(Screens.next(), UserBuildingCommentActivty.class).getWindow().getDecorView();
        Ui.until("my review", () -> Ui.findText(reviews, "户型方正，采光好") != null);
        assertNotNull(Ui.findText(reviews, "建邺滨江壹号"));
        // Both the review's house name and the reply to the review must appear on the reviews
        // screen.
        assertNotNull(Ui.findText(reviews, "感谢点评，欢迎再来看房"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHeadsEntriesOpenTheirScreensOnAPhonesWindow() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Screens.pointARouterAtThisApp();
        Intent intent = MockActivity.genIntent(UserCenterFragment.class, null);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        MockActivity activity = Robolectric.buildActivity(MockActivity.class, intent).setup().get();
        FragmentUserCenterBinding binding = DataBindingUtil.getBinding(
                activity.getSupportFragmentManager().getFragments().get(0).getView());
        IncludeUserCenterHeaderBinding head = binding.mHeadLayout;
        // Either 0 or 1 is accepted, because the favourite added by
        // showsTheUsersNameAndFavouriteCount may or may not already be on the class-wide server.
        // The wait only proves that the counts have loaded.
        Ui.until("the counts", () -> "0".contentEquals(head.mCollection.getText()) || "1".contentEquals(head.mCollection.getText()));

        // Each tapOpens taps one header entry and checks the class of the activity it starts, with
        // one call per entry.
        Screens.tapOpens(head.mBrowserLayout, MyFavBrowserActivity.class);
        Screens.tapOpens(head.mCoinLayout, UrlGetActivity.class);
        Screens.tapOpens(head.mCollectionLayout, MyFavoriteActivity.class);
        Screens.tapOpens(head.mReleaseLayout, PublishListTabActivity.class);
        Screens.tapOpens(head.mSubcribeLayout, MySubscribeActivity.class);
        Screens.tapOpens(head.mMsg, NIMChatListAndUserMsgMergeActivity.class);
        Screens.tapOpens(head.mSetting, MoreActivity.class);
    }

    @Test
    public void aBannerAdOpensItselfWhenAnEarlierAdHasNoImage() {
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // the slot's first ad has no image, so the banner shows the second ad alone; each is about a house
        server.store("ads", JsonParser.parseString("{\"a_id\": \"591\", \"city\": \"nj\", \"position\": \"app_usercenter\", \"a_title\": \"鼓楼新盘\", \"a_src\": \"\", "
                + "\"a_abouttype\": \"house\", \"a_aboutid\": \"3002\"}"));
        server.store("ads", JsonParser.parseString("{\"a_id\": \"592\", \"city\": \"nj\", \"position\": \"app_usercenter\", \"a_title\": \"江宁地铁口新盘\", "
                + "\"a_src\": \"http://img.estate.example/ad/592.jpg\", \"a_abouttype\": \"house\", \"a_aboutid\": \"3001\"}"));
        Intent intent = MockActivity.genIntent(UserCenterFragment.class, null);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        MockActivity activity = Robolectric.buildActivity(MockActivity.class, intent).setup().get();
        FragmentUserCenterBinding binding = DataBindingUtil.getBinding(
                activity.getSupportFragmentManager().getFragments().get(0).getView());
        // The banner's first child is the ViewPager that holds the ad pages.
        ViewPager pager = (ViewPager) binding.mBannerLayout.mBanner.getChildAt(0);
        // The count must be 1, because ad 591 has an empty a_src and is left out. The pager must
        // also have a laid-out child to tap.
        Ui.until("the banner's ad", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1 && pager.getChildCount() > 0);
        // Earlier started activities are cleared, so the next one read after the tap is the one
        // the ad opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Ui.tap(pager.getChildAt(0));
        // the shown ad 592 is about the house 3001
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the shown ad opens its link", opened);
        // The opened intent's h_id must equal ad 592's a_aboutid, 3001, not ad 591's 3002.
        assertEquals("3001", opened.getStringExtra("h_id"));
    }

    /**
     * Climbs from the matched text to the ancestor whose parent is a RecyclerView, which is the
     * whole menu row holding both the label and the red point.
     */
    private static View menuRow(View root, String text) {
        View row = Ui.findText(root, text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
