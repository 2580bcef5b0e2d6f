/*
 * Walks a cash-back application from start to end against the stub server. With a user logged in
 * and the city set, the dispatcher opens house 3004's detail, whose offer block shows the amount
 * and the places left, and its apply button starts the form. The form is filled and a contract
 * photo is added by faking the album's result. After submitting, the test waits for the form to
 * finish and reads the stored application from the server's returncash_applies collection. The
 * photo steps keep an order: storage state and permission first, then the add tile and dialog, and
 * the picked list filled before the result is delivered.
 */
package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A house's cash-back, applied for from its detail with the owner's details and a contract photo (houses.json and newhouse-offers.json: 3004). */
@RunWith(RobolectricTestRunner.class)
public class HouseCashbackActivityTest {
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
    public void theCashBackIsAppliedForWithAContractPhoto() throws Exception {
        ProviderPool.setCity("nj");
        // The logged-in user's phone matches the number typed into the form below.
        Screens.logIn("1001", "13800001001", "南京用户");
        Application app = RuntimeEnvironment.getApplication();
        // the lists open a house through the dispatcher; a house sold online (is_zxdf 1) gets NewHouseDetailActivity
        Robolectric.buildActivity(NewHouseDispatchActivity.class, NewHouseDispatchActivity.getIntent(app, "3004", "house")).setup();
        Activity detail = Screens.open(Screens.next(), NewHouseDetailActivity.class);
        View offer = detail.findViewById(R.id.back_cash_layout);
        Ui.until("the cash-back offer", () -> Ui.findText(offer, "签约返现2万元") != null && Ui.findText(offer, "剩余名额：20") != null);
        Ui.tap(detail.findViewById(R.id.back_cash_apply));

        HouseCashbackActivity form = Screens.open(Screens.next(), HouseCashbackActivity.class);
        // The offer's 2万 shows on the form as 20000元.
        assertEquals("20000元", ((TextView) form.findViewById(R.id.cashback_money)).getText().toString());
        // the house runs no coupons, so no coupon number is asked
        assertEquals(View.GONE, form.findViewById(R.id.layout_ticket).getVisibility());
        ((EditText) form.findViewById(R.id.cashback_user_name)).setText("王五");
        ((EditText) form.findViewById(R.id.cashback_id_number)).setText("320102198001011234");
        ((EditText) form.findViewById(R.id.cashback_phone_number)).setText("13800001001");
        ((CheckBox) form.findViewById(R.id.cashback_check_clause)).setChecked(true);

        // a contract photo, picked in the album from the add tile
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted before the add tile is clicked so that the album can be opened from the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView photos = form.findViewById(R.id.upload_image);
        // The last cell of the grid is the add tile; a null view is enough to run its item-click
        // listener, which shows the photo dialog.
        photos.performItemClick(null, photos.getCount() - 1, 0);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        // The album start is captured rather than run, so its result can be sent by hand.
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        File contract = new File(app.getCacheDir(), "contract.jpg");
        // A real 40 by 30 JPEG is written so that the picked path points to a readable image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", contract);
        // Picks are added to AlbumInitHelper's shared list before the result arrives, because the
        // result below carries no data intent.
        AlbumInitHelper.getChoosedPicList().add(new ImageItem(contract.getPath(), true));
        // Delivers RESULT_OK to the form for the album request it started.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, null);
        // A count of 2 is the one picked photo plus the add tile that stays last.
        Ui.until("the photo and the add tile", () -> photos.getCount() == 2);

        Ui.tap(form.findViewById(R.id.cashback_commit));
        // The form finishing marks the submission as done before the server's records are read.
        Ui.until("the application", form::isFinishing);
        JsonObject apply = server.collection("returncash_applies").get(0).getAsJsonObject();
        assertEquals("952", apply.get("returncashId").getAsString());
        assertEquals("3004", apply.get("loupanId").getAsString());
        assertEquals("王五", apply.get("userName").getAsString());
        // Only the end of the stored picture path is checked, the part that matches the picked
        // file's name.
        assertTrue(apply.get("picture").getAsString().endsWith("/contract.jpg"));
    }
}
