/*
 * Robolectric tests of the my-roommates tab host at /rent/myLookRoommate, run against a local API
 * server with a shadow that keeps TabActivity's own getTabHost. Each tab's list screen is built by
 * tabScreen, with the host as its parent and the tab's page type in the intent. The favourites and
 * history tabs are filled by collecting and viewing a post first. The publish tab takes a post
 * down, puts it back up and deletes it, each change confirmed through the latest dialog's right
 * button. The last tests delete a favourite and submit the owner's papers with a gallery photo,
 * then read the server's collections.
 */
package com.jalrarix.rent.ui.lookroommate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.ApiServer;
import stubs.testing.MediaStoreProvider;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * My roommate posts (rent-roommates.json): a post I collected and viewed shows in the favourites
 * and history tabs of /rent/myLookRoommate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp", shadows = MyLookRoommateTabActivityTest.RealTabActivity.class)
public class MyLookRoommateTabActivityTest {
    /**
     * Shared by every test; started before the first and stopped after the last, so records a test
     * stores stay for the tests that run later.
     */
    private static ApiServer server;

    /**
     * Robolectric's own TabActivity shadow answers getTabHost() with a new TabHost of its own, never
     * set up (no tab widget), so the screen's clearAllTabs() throws; this shadow leaves TabActivity
     * as Android has it. Robolectric's LocalActivityManager still starts no tab screens (its
     * ActivityThread has no system context), so each tab's screen is started here with the tab
     * host as its parent, with the intent that the host gives that tab.
     */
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

    /**
     * Decor view of the tab screen, for the tests that only search its texts.
     */
    private static View tab(MyLookRoommateTabActivity host, int type) {
        return tabScreen(host, type).getWindow().getDecorView();
    }

    /**
     * Builds the tab's list screen with PAGE_TYPE set to the tab's type. Its parent is set to the
     * host before setup, so the screen runs its lifecycle with the host already as parent; setting
     * it after setup would leave creation without it.
     */
    private static MyLookRoommatePublishListActivity tabScreen(MyLookRoommateTabActivity host, int type) {
        Intent intent = new Intent(host, MyLookRoommatePublishListActivity.class).putExtra(MyLookRoommatePublishListActivity.PAGE_TYPE, type);
        ActivityController<MyLookRoommatePublishListActivity> tab = Robolectric.buildActivity(MyLookRoommatePublishListActivity.class, intent);
        shadowOf(tab.get()).setParent(host);
        return tab.setup().get();
    }

    /**
     * Taps the right button of the latest dialog. Take-down, delete and favourite deletion each
     * call it right after the tap that opens their dialog.
     */
    private static void confirm() {
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(com.jalrarix.library.R.id.m_right));
    }

    @Test
    public void aPostICollectedAndViewedShowsInMyFavouritesAndHistory() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        View detail = Screens.open(ARouter.getInstance().build("/rent/lookRoommateDetail").withString("houseId", "7002"),
                LookRoomDetailActivity.class).getWindow().getDecorView();
        Ui.until("the post", () -> Ui.findText(detail, "锁金村 次卧 男女不限") != null);
        // The collect tap must reach the server before the tabs are opened; the selected state of
        // btn_collect is the sign waited for.
        Ui.tap(detail.findViewById(R.id.btn_collect));
        Ui.until("collected", () -> detail.findViewById(R.id.btn_collect).isSelected());

        // the user centre's "my roommates" entry
        MyLookRoommateTabActivity host = Screens.open(ARouter.getInstance().build("/rent/myLookRoommate"), MyLookRoommateTabActivity.class);
        View favourites = tab(host, MyLookRoommatePublishListActivity.TYPE_MY_COLLECT);
        Ui.until("my favourite", () -> Ui.findText(favourites, "锁金村 次卧 男女不限") != null);
        // The move-in date text shows the favourite's row is filled from the post's data.
        assertNotNull(Ui.findText(favourites, "入住时间：2025/12/15"));
        assertNull("my own post", Ui.findText(favourites, "清凉门小区 主卧 找女生室友"));
        // The history tab lists the post because the detail was opened earlier in this same test.
        View history = tab(host, MyLookRoommatePublishListActivity.TYPE_MY_BROWSE);
        Ui.until("my history", () -> Ui.findText(history, "锁金村 次卧 男女不限") != null);
        assertNull("a post I did not view", Ui.findText(history, "天鹅湖畔 次卧 找室友"));
    }

    @Test
    public void myPostIsTakenDownPutBackUpAndDeleted() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        MyLookRoommateTabActivity host = Screens.open(ARouter.getInstance().build("/rent/myLookRoommate"), MyLookRoommateTabActivity.class);
        View mine = tab(host, MyLookRoommatePublishListActivity.TYPE_MY_PUBLISH);
        // Both the post and its 已发布 status are waited for, so the take-down starts from a
        // published post.
        Ui.until("my post", () -> Ui.findText(mine, "清凉门小区 主卧 找女生室友") != null && Ui.findText(mine, "已发布") != null);
        // Taking down asks for confirmation; putting back up is tapped without a dialog.
        Ui.tap(Ui.findText(mine, "下架"));
        confirm();
        Ui.until("taken down", () -> Ui.findText(mine, "已下架") != null);
        Ui.tap(Ui.findText(mine, "上架"));
        Ui.until("put back up", () -> Ui.findText(mine, "已发布") != null);
        Ui.tap(Ui.findText(mine, "删除"));
        confirm();
        Ui.until("deleted", () -> Ui.findText(mine, "清凉门小区 主卧 找女生室友") == null);
        // The check reads the whole rent_shares collection as JSON text: no "7001" left anywhere
        // means post 7001 is gone from the server.
        assertFalse(server.collection("rent_shares").toString().contains("\"7001\""));
    }

    @Test
    public void aPostDeletedFromMyFavouritesLeavesThem() {
        ProviderPool.setCity("nj");
        // User 1005 gets the favourite by a record stored straight on the server, so this test
        // does not depend on a collect tap.
        Screens.logIn("1005", "13800001005", "南京租客");
        JsonObject collected = new JsonObject();
        collected.addProperty("uid", "1005");
        collected.addProperty("house_id", "7002");
        server.store("rent_share_collects", collected);
        MyLookRoommateTabActivity host = Screens.open(ARouter.getInstance().build("/rent/myLookRoommate"), MyLookRoommateTabActivity.class);
        MyLookRoommatePublishListActivity favourites = tabScreen(host, MyLookRoommatePublishListActivity.TYPE_MY_COLLECT);
        View root = favourites.getWindow().getDecorView();
        Ui.until("my favourite", () -> Ui.findText(root, "锁金村 次卧 男女不限") != null);
        // the host's delete button
        favourites.changeMode(MyLookRoommatePublishListActivity.MODE_DELETE);
        // The selection icon turns visible once the delete mode is on; the row tap below then
        // picks the post.
        Ui.until("the delete mode", () -> root.findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE);
        Screens.tapItem(root, "锁金村 次卧 男女不限");
        Ui.until("the post picked", () -> root.findViewById(R.id.iv_selected).isSelected());
        Ui.tap(favourites.findViewById(R.id.tv_delete));
        confirm();
        Ui.until("my favourite gone", () -> Ui.findText(root, "锁金村 次卧 男女不限") == null);
        // No record that mentions 1005 may remain in rent_share_collects after the deletion.
        assertFalse(server.collection("rent_share_collects").toString().contains("\"1005\""));
    }

    @Test
    public void theOwnersPapersOfMyPostAreSentWithThePhotoPickedFromTheGallery() throws Exception {
        // Sets up a gallery holding one photo: a media store provider, mounted storage, storage
        // and camera permissions, and a real JPEG file.
        MediaStoreProvider.register();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paper.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 ARGB bitmap compressed as JPEG at quality 90 is enough for a file the album
            // can list.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo is listed under the Camera folder, so the album's grid has it as its first
        // cell.
        MediaStoreProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getPath(), "Camera", "image/jpeg", 0);
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        // the fail reason of my post asks for the owner's papers
        LookRoommateVerifyActivity verify = Screens.open(ARouter.getInstance().build("/rent/lookRoommateVerify").withString("houseId", "7001"),
                LookRoommateVerifyActivity.class);
        RecyclerView photos = verify.findViewById(R.id.m_imgs);
        // The first cell of the photos list opens the picture source popup. The 相册选择 text is found
        // there, and its parent row is the view tapped.
        Ui.tap(photos.getChildAt(0));
        View album = Ui.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "相册选择");
        Ui.tap(((View) album.getParent()));
        // The start request verify made for AlbumActivity; the picker is opened with that
        // request's intent.
        ShadowActivity.IntentForResult asked = Screens.nextForResult(verify, AlbumActivity.class);
        AlbumActivity picker = Screens.open(asked.intent, AlbumActivity.class);
        GridView grid = picker.findViewById(com.jalrarix.library.R.id.gv_photo);
        Ui.tap(grid.getChildAt(0).findViewById(com.jalrarix.library.R.id.image));
        Ui.tap(picker.findViewById(com.jalrarix.library.R.id.btn_hand));
        // The picker's result intent is handed back to verify by receiveResult, as if the picker
        // had returned RESULT_OK.
        shadowOf(verify).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        Ui.tap(verify.findViewById(R.id.tv_submit));
        // The submission counts as kept once rent_share_verifies holds exactly one record, read
        // next.
        Ui.until("the papers kept", () -> server.collection("rent_share_verifies").size() == 1);
        JsonObject papers = server.collection("rent_share_verifies").get(0).getAsJsonObject();
        assertEquals("7001", papers.get("house_id").getAsString());
        // The imgs value must contain "upload", the sign that the picked photo went through the
        // upload and not its local path.
        assertTrue(papers.get("imgs").getAsString().contains("upload"));
    }
}
