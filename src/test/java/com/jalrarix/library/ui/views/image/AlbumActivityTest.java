/*
 * Exercises the photo and video pickers against a fake media store, registered before each test
 * with external storage mounted and the storage and camera permissions granted. The photo test
 * seeds three images and opens the review form for a house. It goes from the form's add-photo
 * button and dialog to the album screen the form requests for a result, picks one photo and hands
 * the album's result back to the form by hand. The video test seeds two videos, drives
 * VideoProducer from a bare activity and collects what its callback hands on in a list.
 */
package com.jalrarix.library.ui.views.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.comment.activity.HouseCommentPublishActivity;
import com.jalrarix.library.ui.views.video.VideoAlbumActivity;
import com.jalrarix.library.ui.views.video.VideoItem;
import com.jalrarix.library.ui.views.video.VideoProducer;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.ApiServer;
import stubs.testing.MediaStoreProvider;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Picking a post's photos and videos from the device's gallery (the media store), as the review form and the video producer open the pickers. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void gallery() {
        // The fake provider is registered before each test, so the pickers' media store queries
        // reach the rows each test adds.
        MediaStoreProvider.register();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void aReviewTakesThePhotoPickedFromTheGallery() {
        MediaStoreProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/Camera/IMG_01.jpg", "Camera", "image/jpeg", 0);
        MediaStoreProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/Pictures/Screenshots/S_01.png", "Screenshots", "image/png", 0);
        MediaStoreProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/Camera/IMG_02.jpg", "Camera", "image/jpeg", 0);
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseCommentPublishActivity.class);
        intent.putExtra("houseId", "3002");
        intent.putExtra("channel", "house");
        HouseCommentPublishActivity publish = Screens.open(intent, HouseCommentPublishActivity.class);
        Ui.tap(publish.findViewById(R.id.btn_tjtp));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));

        // nextForResult returns the album intent the form started for a result, together with its
        // request, so the reply can be routed back to the form later.
        ShadowActivity.IntentForResult asked = Screens.nextForResult(publish, AlbumActivity.class);
        AlbumActivity album = Screens.open(asked.intent, AlbumActivity.class);
        assertNotNull(Ui.findText(album.getWindow().getDecorView(), "全部"));
        GridView grid = album.findViewById(R.id.gv_photo);
        // All three seeded images count, not only the two in the Camera folder, so the grid lists
        // every folder's images.
        assertEquals(3, grid.getAdapter().getCount());
        // Position 0 holds IMG_02, the third image added, so the tap on the first cell below
        // selects the very file the form must show at the end.
        assertEquals("/sdcard/DCIM/Camera/IMG_02.jpg", ((ImageItem) grid.getAdapter().getItem(0)).getImagePath());
        Ui.tap(grid.getChildAt(0).findViewById(R.id.image));
        Ui.tap(album.findViewById(R.id.btn_hand));

        // The album's result intent is handed to the form by hand, matched to the intent the form
        // asked with, since Robolectric does not route results between activities on its own.
        shadowOf(publish).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        GridView photos = publish.findViewById(R.id.upload_image);
        Ui.until("the picked photo on the form", () -> photos.getAdapter().getCount() > 0
                && "/sdcard/DCIM/Camera/IMG_02.jpg".equals(((ImageItem) photos.getAdapter().getItem(0)).getImagePath()));
    }

    @Test
    public void theVideoProducerHandsOnTheVideoPickedFromTheGallery() {
        MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/Camera/VID_01.mp4", "Camera", "video/mp4", 65000);
        MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/Movies/clip.avi", "Movies", "video/avi", 30000);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<VideoItem> handed = new ArrayList<>();
        // handed::addAll is the callback, so whatever VideoProducer passes on after the album
        // closes lands in handed; the empty list starts the picker with nothing chosen.
        new VideoProducer(caller, handed::addAll).selectFromAlbum(new ArrayList<>());

        VideoAlbumActivity album = Screens.open(Screens.next(), VideoAlbumActivity.class);
        GridView grid = album.findViewById(R.id.gv_photo);
        assertEquals(2, grid.getAdapter().getCount());
        // The cell is chosen by path, not by position: if VID_01 is item 0 the first child is
        // used, otherwise the second, because the test does not fix the videos' order.
        android.view.View cell = grid.getChildAt("/sdcard/DCIM/Camera/VID_01.mp4".equals(((VideoItem) grid.getAdapter().getItem(0)).getVideoPath()) ? 0 : 1);
        // The 65000 ms duration seeded for VID_01 is 65 seconds, shown as 01:05 in minutes and
        // seconds.
        assertNotNull(Ui.findText(cell, "01:05"));
        Ui.tap(cell.findViewById(R.id.image));
        Ui.tap(album.findViewById(R.id.btn_hand));
        // The callback may run after the tap returns, so the test polls until exactly one video
        // has been handed on.
        Ui.until("the picked video handed on", () -> handed.size() == 1);
        assertEquals("/sdcard/DCIM/Camera/VID_01.mp4", handed.get(0).getVideoPath());
    }
}
