/*
 * Tests the "my listings" screens in Robolectric against one ApiServer started for the class. A
 * registered shadow makes TabActivity act as an ActivityGroup, so that each tab, built separately
 * with Robolectric, can be given the PublishListTabActivity host as its parent. Small helpers find
 * views by their shown text, climb to the clickable or row view, and wait for popups, dialogs and
 * toasts. Each test drives one row action (delete, refresh, booked refresh, take off, republish,
 * video re-upload). It then checks both the list and the record the server kept, found by id.
 */
package com.jalrarix.publish.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrarix.library.constant.FilePathConstant;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.newsecond.PurchaseRequirementActivity;
import com.jalrarix.library.ui.views.video.VideoAlbumActivity;
import com.jalrarix.library.ui.views.video.VideoAlbumInitHelper;
import com.jalrarix.library.ui.views.video.VideoItem;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.AppointmentReFreshActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.mypublish.PublishListActivity;
import com.jalrarix.publish.mypublish.PublishListRentWantNewActivity;
import com.jalrarix.publish.mypublish.PublishListTabActivity;
import com.jalrarix.publish.mypublish.PublishMatchListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * My listings (/publish/mypublish, publishlist-listings.json): the sell and rent tabs list what I
 * posted, and their row actions (refresh, paid refresh, take off, republish, delete) reach the
 * server and show in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp", shadows = MyPublishListFragmentTest.RealTabActivity.class)
public class MyPublishListFragmentTest {
    /**
     * Shared by every test of the class. A change one test makes, such as a deletion, stays stored
     * for the tests after it.
     */
    private static ApiServer server;

    /** As in MyLookRoommateTabActivityTest: the platform's TabActivity, each tab started here with the host as parent. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        // CityManager and ProviderPool each hold a city and are set separately. Both are set here,
        // and a test that needs another city resets both.
        CityManager.getInstance().setCity("nanjing");
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京业主");
    }

    /** The tab ("sell" or "rent") of my listings, as the host gives it, with the row of the title shown. */
    private static View tab(String type, String title) {
        // The host is opened only to act as the tab's parent. Its own type extra does not choose
        // the tab, which comes from the type passed to newInstance.
        PublishListTabActivity host = Screens.open(ARouter.getInstance().build("/publish/mypublish")
                .withSerializable("type", PublishType.SELL_OFFER), PublishListTabActivity.class);
        ActivityController<ContainerActivity> tab = Robolectric.buildActivity(ContainerActivity.class,
                ContainerActivity.getStartIntent(host, MyPublishListFragment.newInstance(type)));
        // The parent is set before setup, so that the tab's creation already sees the host as its
        // parent.
        shadowOf(tab.get()).setParent(host);
        View root = tab.setup().get().getWindow().getDecorView();
        // Returns only once the row with the title is shown, so callers can look up its views at
        // once.
        Ui.until("my listing " + title, () -> Ui.findText(root, title) != null);
        return root;
    }

    /**
     * Climbs from the title to the direct child of the RecyclerView. Lookups by id on that view
     * then hit this row's buttons and not another row's.
     */
    private static View row(View root, String title) {
        View item = Ui.findText(root, title);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** The shown TextView under the view whose text is the given text, else null. */
    private static View exact(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there. The
        // method finds only text that is actually shown.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Needs the full text to equal the given text. For example, "删除" does not match a longer
        // text that merely contains it.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text)) {
            return v;
        }
        // Depth-first in child order, so the first match wins when several shown views carry the
        // same text.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = exact(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text shown (the nearest clickable view that holds it). */
    private static void tap(View root, String text) {
        // Waits until the text is shown, then climbs from it to the nearest ancestor with a click
        // listener, as in the other tests.
        Ui.until(text, () -> exact(root, text) != null);
        View v = exact(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        Ui.tap(v);
    }

    private static void choose(String option) {
        // Uses the latest popup window the application recorded, and only once it is showing. This
        // way a popup dismissed earlier is not reused.
        Ui.until("the choices", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), option);
    }

    private static void confirm(String button) {
        Ui.until("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Searches the dialog's whole decor view, so the button is found whether it sits in the
        // content or the button bar.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    /** Waits for the toast (ToastUtils shows its text in a view of its own). */
    private static void toast(String text) {
        // Passes either when the toast's own text matches, or when a custom toast view contains
        // the text.
        Ui.until("the toast " + text, () -> ShadowToast.getLatestToast() != null && (text.equals(ShadowToast.getTextOfLatestToast())
                || ShadowToast.getLatestToast().getView() != null && Ui.findText(ShadowToast.getLatestToast().getView(), text) != null));
    }

    /** The kept listing "id" of the collection, else null. */
    private static JsonObject listing(String collection, String id) {
        // A linear scan comparing ids as strings. It returns null once the listing has been
        // removed from the collection, which is how deletions are checked.
        for (JsonElement e : server.collection(collection)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void mySellListingsShowWithoutTheWeChatPromptAndAnExpiredOneIsDeleted() {
        View root = tab("sell", "百家湖花园 两房急售");
        // The other listing belongs to someone else and must not appear in my tab.
        assertNull("another's listing", Ui.findText(root, "锁金村 一房"));
        // no clicks on record yesterday
        assertEquals("0人", ((android.widget.TextView) row(root, "百家湖花园 两房急售").findViewById(R.id.m_view)).getText().toString());
        // I follow the WeChat account (wx_binds): no prompt to bind it
        Ui.until("the WeChat binding", () -> root.findViewById(R.id.m_wx_bind).getVisibility() == View.GONE);
        // m_more opens the row's popup of actions. Deleting then needs the choice and a
        // confirmation.
        Ui.tap(row(root, "百家湖花园 两房急售").findViewById(R.id.m_more));
        choose("删除");
        confirm("确定");
        Ui.until("the listing gone", () -> Ui.findText(root, "百家湖花园 两房急售") == null);
        // Listing 5102 must also be gone from the server, not only from the list.
        assertNull(listing("sell_listings", "5102"));
    }

    @Test
    public void theFreeRefreshIsUsedThenAPaidOneIsRefusedWhileUnpaid() {
        View root = tab("sell", "清凉门小区 南北通透三房");
        // The shown update time is kept, so that the list refresh after the free refresh can be
        // detected.
        String updated = ((android.widget.TextView) row(root, "清凉门小区 南北通透三房").findViewById(R.id.m_update_time)).getText().toString();
        Ui.tap(row(root, "清凉门小区 南北通透三房").findViewById(R.id.m_refresh));
        confirm("确定");
        toast("刷新成功");
        // After the free refresh the server's refrashnum for 5101 is 0, so the next refresh can
        // only be the paid one.
        assertEquals(0, listing("sell_listings", "5101").get("refrashnum").getAsInt());
        // on top again, now; no free refresh left: the paid one, with no paid order of the listing
        Ui.until("the list again", () -> Ui.findText(root, "清凉门小区 南北通透三房") != null && !updated.equals(((android.widget.TextView) row(root, "清凉门小区 南北通透三房")
                .findViewById(R.id.m_update_time)).getText().toString()));
        // Looked up afresh, since the list was reloaded and the old row view may have been
        // replaced.
        Ui.tap(row(root, "清凉门小区 南北通透三房").findViewById(R.id.m_refresh));
        choose("立即刷新（1次）");
        toast("今日刷新次数已用完");
    }

    @Test
    public void aSellListingIsTakenOffForTheChosenReason() {
        View root = tab("sell", "天鹅湖畔 精装四房");
        Ui.tap(row(root, "天鹅湖畔 精装四房").findViewById(R.id.m_more));
        choose("下架");
        // The second popup offers the reasons. The chosen one is sent and stored as
        // dismount_reason.
        choose("已售出");
        toast("下架成功");
        // The row is searched again after the reload, and now carries the personal take-off label.
        Ui.until("taken off", () -> Ui.findText(row(root, "天鹅湖畔 精装四房"), "个人下架") != null);
        assertEquals("已售出", listing("sell_listings", "5104").get("dismount_reason").getAsString());
    }

    @Test
    public void aRefreshIsBookedWithinTheNormalRefreshesAndTheBookingDeleted() {
        View root = tab("sell", "河西 精装两房");
        Ui.tap(row(root, "河西 精装两房").findViewById(R.id.m_refresh));
        choose("预约刷新");
        // Choosing the booked refresh starts AppointmentReFreshActivity, which is opened from the
        // started intent.
        AppointmentReFreshActivity booking = Screens.open(Screens.next(), AppointmentReFreshActivity.class);
        View page = booking.getWindow().getDecorView();
        Ui.until("the refreshes to book", () -> Ui.findText(page, "剩余可预约刷新 2 次") != null);
        Ui.tap(booking.findViewById(R.id.tv_add));
        // The booking form is an androidx AlertDialog, while the time picker it opens is a
        // platform AlertDialog; each is cast to its own type.
        androidx.appcompat.app.AlertDialog form = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        Ui.until("the booking form", form::isShowing);
        ((EditText) form.findViewById(R.id.et_count)).setText("2");
        ((EditText) form.findViewById(R.id.et_interval)).setText("3");
        Ui.tap(form.findViewById(R.id.tv_start_time));
        // Accepts the start time the picker offers, without changing it.
        Ui.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.tap(form.getButton(DialogInterface.BUTTON_POSITIVE));
        // The span shown agrees with a start at 08:00 and two refreshes 3 hours apart: 8 + (2−1)×3
        // = 11. The remaining count drops from 2 to 0 by the 2 booked.
        Ui.until("the booking", () -> Ui.findText(page, "08:00 - 11:00") != null && Ui.findText(page, "剩余可预约刷新 0 次") != null);

        tap(page, "删除");
        // Deleting the booking removes the span and gives back both refreshes.
        Ui.until("the booking deleted", () -> Ui.findText(page, "08:00 - 11:00") == null && Ui.findText(page, "剩余可预约刷新 2 次") != null);
    }

    @Test
    public void aRentListingIsTakenOffAndAnExpiredOneRepublished() {
        View root = tab("rent", "锁金村 整租两房");
        Ui.tap(row(root, "锁金村 整租两房").findViewById(R.id.m_more));
        choose("下架");
        choose("已出租");
        toast("下架成功");
        Ui.until("taken off", () -> Ui.findText(row(root, "锁金村 整租两房"), "个人下架") != null);
        // "下架原因" appears on the row once it is taken off. Tapping it shows the stored reason in a
        // dialog.
        tap(row(root, "锁金村 整租两房"), "下架原因");
        Ui.until("the reason", () -> Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已出租") != null);

        // A second, expired listing in the same tab. Republishing it needs a confirmation.
        tap(row(root, "清凉门小区 合租主卧"), "重新发布");
        confirm("确定");
        toast("重新发布成功");
        Ui.until("waiting for review", () -> Ui.findText(row(root, "清凉门小区 合租主卧"), "待审核") != null);
    }

    /** A tab of the host that is an activity of its own (the buy and rent-want tabs), with the host's extras. */
    private static View activityTab(Class<? extends android.app.Activity> cls, PublishType type, String shown) {
        // The host uses SELL_WANT only to serve as parent. The tab's own type, if any, goes in the
        // tab's intent.
        PublishListTabActivity host = Screens.open(ARouter.getInstance().build("/publish/mypublish")
                .withSerializable("type", PublishType.SELL_WANT), PublishListTabActivity.class);
        android.content.Intent intent = new android.content.Intent(host, cls);
        // A null type leaves the extra out, for a tab that needs none.
        if (type != null) {
            intent.putExtra(PublishListTabActivity.EXTRA_PUBLISH_TYPE, type);
        }
        ActivityController<? extends android.app.Activity> tab = Robolectric.buildActivity(cls, intent);
        // Set before setup, as in tab, so the activity is created with the host as its parent.
        shadowOf(tab.get()).setParent(host);
        View root = tab.setup().get().getWindow().getDecorView();
        Ui.until("my request " + shown, () -> Ui.findText(root, shown) != null);
        return root;
    }

    @Test
    public void myBuyRequestShowsItsMatchesAndItselfAndIsDeleted() {
        View root = activityTab(PublishListActivity.class, PublishType.SELL_WANT, "求购鼓楼三房");
        View row = Ui.findText(root, "求购鼓楼三房");
        // These tabs use a ListView, so the climb stops at its direct child, which is the row.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        // the sale listings of its district, rooms and budget (listings.json)
        assertEquals("有1条匹配房源", ((android.widget.TextView) row.findViewById(R.id.match_text)).getText().toString());
        Ui.tap(row.findViewById(R.id.check_text));
        PublishMatchListActivity matches = Screens.open(Screens.next(), PublishMatchListActivity.class);
        Ui.until("the match", () -> Ui.findText(matches.getWindow().getDecorView(), "清凉门小区 3室2厅 89㎡ 满五唯一") != null);
        // its photos, its block's street (block-communities.json) and block
        assertEquals("3图", ((android.widget.TextView) matches.findViewById(R.id.more_h_pic)).getText().toString());
        assertEquals("清凉门大街  清凉门小区", ((android.widget.TextView) matches.findViewById(R.id.sell_add)).getText().toString());
        // the request itself, read-only as the buy form's card
        Screens.tapListRow(root, "求购鼓楼三房");
        View card = Screens.open(Screens.next(), PurchaseRequirementActivity.class).getWindow().getDecorView();
        Ui.until("the request's budget", () -> Ui.findText(card, "300万 - 450万") != null);
        assertEquals("鼓楼", ((android.widget.TextView) card.findViewById(R.id.tv_location)).getText().toString());
        // The request's room count shows as the selected chip.
        assertTrue(Ui.findText(card.findViewById(R.id.fbl_room), "3室").isSelected());

        Ui.tap(row.findViewById(R.id.btn_delete));
        Ui.until("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The delete confirmation is a platform AlertDialog, and its positive button confirms.
        Ui.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Ui.until("the request gone", () -> Ui.findText(root, "求购鼓楼三房") == null);
        // The request must also be gone from the server's buy_listings.
        assertNull(listing("buy_listings", "3101"));
    }

    @Test
    public void myRentWantRequestOfTheOlderFormIsListedShownAndDeleted() {
        // outside Nanjing the rent-want tab is the older list (PublishListActivity, getRentWantedHouseList)
        CityManager.getInstance().setCity("hefei");
        // Overrides the Nanjing settings made before each test, and both city settings change
        // together.
        ProviderPool.setCity("hf");
        View root = activityTab(PublishListActivity.class, PublishType.RENT_WANT, "求租玄武两房");
        View row = Ui.findText(root, "求租玄武两房");
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        // its detail: the older form, filled from the request
        Ui.tap(row.findViewById(R.id.btn_detail));
        android.app.Activity form = Screens.open(Screens.next(), com.jalrarix.publish.rentwant.PublishRentWantActivity.class);
        // The price is only filled once the form has loaded request 3201, so it is the value read
        // back, 3000.
        Ui.until("the request in its form", () -> "3000".equals(((com.jalrarix.publish.form.NumberInputView) form.findViewById(R.id.price_view)).getmEdit().getText().toString()));
        Ui.tap(row.findViewById(R.id.btn_delete));
        Ui.until("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Ui.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.until("the request gone", () -> Ui.findText(root, "求租玄武两房") == null);
        assertNull(listing("rent_want_listings", "3201"));
    }

    @Test
    public void myRentWantRequestShowsAndIsDeleted() {
        // Nanjing's rent-want tab: the requests of the new form
        View root = activityTab(PublishListRentWantNewActivity.class, null, "东山");
        // Matches the whole label, including the wanted layout.
        assertEquals("意向户型：两室", Ui.findText(root, "意向户型").getText().toString());
        tap(root, "删除");
        confirm("确定");
        toast("删除成功");
        Ui.until("the request gone", () -> Ui.findText(root, "东山") == null);
    }

    @Test
    public void aRefusedVideoOfMyRentListingIsUploadedAgain() throws Exception {
        // The album needs read access to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        View root = tab("rent", "大行宫 整租一房");
        Ui.tap(row(root, "大行宫 整租一房").findViewById(R.id.tv_rent_video_status_reason));
        confirm("重新上传");
        choose("相册选择");
        VideoAlbumActivity album = Screens.open(Screens.next(), VideoAlbumActivity.class);
        // the video picked in the album, with the copy that an earlier try compressed (ffmpeg is not run here)
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "room7103.mp4");
        // The compressed copy is made ahead, at the path and "_compress" name the upload looks
        // for, so the upload goes ahead without compressing.
        java.io.File compressed = new java.io.File(FilePathConstant.RENT_VIDEO_COMPRESS_PATH, "room7103_compress.mp4");
        compressed.getParentFile().mkdirs();
        java.nio.file.Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        // Four bytes are enough for both files: only their presence and upload are checked, not
        // their content.
        java.nio.file.Files.write(compressed.toPath(), new byte[] {0, 0, 0, 24});
        VideoItem item = new VideoItem();
        item.setVideoPath(video.getPath());
        // The pick goes into VideoAlbumInitHelper's static chosen list, which is where the album's
        // confirm reads it from.
        VideoAlbumInitHelper.getChoosedPicList().add(item);
        Ui.tap(album.findViewById(R.id.btn_hand));
        toast("视频上传成功");
        // The listing's video_status is now 1 after the upload.
        assertEquals(1, listing("rent_listings", "7103").get("video_status").getAsInt());
        // Assumes this upload is the first stored in the class, so the listing's video must equal
        // its URL.
        assertEquals(server.collection("uploads").get(0).getAsJsonObject().get("url"), listing("rent_listings", "7103").get("video"));
    }

    @Test
    public void theSurveySuccessPageOffersTheBuyFormToWhoHasABuyRequest() {
        // as the new sell form's success opens it (PublishMoreFragment) for my new listing
        View page = Screens.open(ContainerActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                com.jalrarix.publish.newpublish.PublishSuccessSurveyFragment.newInstance(new com.jalrarix.newhouse.model.PublishHouse(), true)),
                ContainerActivity.class).getWindow().getDecorView();
        // The entry to the buy form is shown because the logged-in user has a buy request (3101 in
        // buy_listings).
        Ui.until("the buy form's entry", () -> page.findViewById(R.id.m_buyhouse_layout).getVisibility() == View.VISIBLE);
    }
}
