/*
 * Builds a one-item panorama list whose only entry has an empty picture address and opens the
 * viewer at position 0 with an empty list of normal pictures. Once the room title shows, it checks
 * that no loading dialog is left showing.
 */
package com.jalrarix.library.ui.secondsell;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.jalrarix.newhouse.model.Picture360Model;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The panorama viewer, opened at one panorama as a house's album opens it (Utils.openPanoramaDisplayActivity). */
@RunWith(RobolectricTestRunner.class)
public class PanoramaDisplayActivityTest {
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
    public void aPanoramaWithoutAPictureLeavesNoLoadingDialog() {
        Picture360Model panorama = new Picture360Model();
        // An empty address, not a missing one, is the case under test.
        panorama.setPic("");
        panorama.setRoomtype("客厅");
        panorama.setIs360(true);
        ArrayList<Picture360Model> list = new ArrayList<>();
        list.add(panorama);
        // pos picks which piclist entry is shown first, and 0 is the only valid index here;
        // picnormallist is passed empty rather than left out.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PanoramaDisplayActivity.class)
                .putExtra("pos", 0)
                .putParcelableArrayListExtra("piclist", list)
                .putStringArrayListExtra("picnormallist", new ArrayList<>());
        PanoramaDisplayActivity screen = Screens.open(open, PanoramaDisplayActivity.class);
        // The title appearing marks that the viewer has handled the entry, so the dialog check
        // after it is not made too early.
        Ui.until("the panorama's title", () -> Ui.findText(screen.getWindow().getDecorView(), "客厅") != null);
        // nothing is loaded for an empty address, so the loading dialog must not stay over the screen
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
