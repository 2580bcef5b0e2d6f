/*
 * Opens the sale complaint screen for sale 4001 as a logged-in nj user, taps the last tile of the
 * photo grid, chooses the album in the dialog that follows, cancels the album, and checks that the
 * grid and the chooser still work afterwards.
 */
package com.jalrarix.secondhouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.secondhouse.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Complain about a sale in Nanjing (SecondComplaintActivity): the pictures added to the complaint. */
@RunWith(RobolectricTestRunner.class)
public class SecondComplaintActivityTest {
    /**
     * Started once for the class; the complaint screen reads sale 4001 and the logged-in user from
     * it.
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
    public void backingOutOfTheAlbumLeavesTheAddTileToPickAgain() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondComplaintActivity.class)
                .putExtra("houseid", "4001").putExtra("houseType", "HouseSell");
        SecondComplaintActivity complaint = Screens.open(intent, SecondComplaintActivity.class);
        // Storage is mounted and read permission is granted before the add tile is tapped, so the
        // album choice can go on to start the picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView photos = complaint.findViewById(R.id.upload_image);

        // The add tile is the last grid item, at position getCount() - 1; with no pictures added
        // it is position 0.
        photos.performItemClick(null, photos.getCount() - 1, 0);
        Dialog chooser = ShadowDialog.getLatestDialog();
        Ui.tap(chooser.findViewById(R.id.btn_album));
        // The album must be started for a result, and its intent must name AlbumActivity.
        ShadowActivity.IntentForResult album = shadowOf(complaint).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album answers RESULT_CANCELED with no data, as when the user backs out.
        shadowOf(complaint).receiveResult(album.intent, Activity.RESULT_CANCELED, null);

        // the add tile is back, and tapping it offers the album again
        Ui.until("the add tile", () -> photos.getCount() == 1);
        photos.performItemClick(null, photos.getCount() - 1, 0);
        // A chooser other than the first one means the second tap opened a new dialog.
        assertNotSame(chooser, ShadowDialog.getLatestDialog());
    }
}
