/*
 * Tests the property-type publish forms in Robolectric against one ApiServer shared by the whole
 * class. Each test logs in as a Nanjing user first. fillIn walks the full path: it opens the
 * publish home for a type and taps the chosen property type. It then opens whatever form activity
 * that starts and picks a community in BlockChooseActivity. Next it adds a photo if asked, types
 * the area and price, and taps publish twice: once to reach the contact page and once to post.
 * Each test then reads what the server stored in its own collection, so the size()==1 checks hold
 * whatever order the tests run in.
 */
package com.jalrarix.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.views.image.AlbumActivity;
import com.jalrarix.library.ui.views.image.AlbumInitHelper;
import com.jalrarix.library.ui.views.image.ImageItem;
import com.jalrarix.library.ui.secondsell.BlockChooseActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.form.NumberInputView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The property-type forms (publish.selloffer, publish.rentoffer): a community chosen in the block
 * picker, the typed area and price, then the contact page, posted to the server and kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PublishFormTest {
    /**
     * Started once before the class, so records posted by one test stay stored for the later tests
     * of the class.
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

    @Before
    public void inNanjing() {
        // Runs before every test, so each one starts in Nanjing with the same user logged in.
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京业主");
    }

    /** Opens the form that the publish home starts for the property type, and fills it in, with a photo if asked. */
    @SuppressWarnings("unchecked")
    private static Activity fillIn(PublishType type, String propertyType, String area, String price, boolean withPhoto) throws Exception {
        // The publish home is reached through its ARouter route, with the publish type as the
        // serializable "type" extra.
        View home = Screens.open(ARouter.getInstance().build("/publish/houseType").withSerializable("type", type),
                PublishHomeActivity.class).getWindow().getDecorView();
        Ui.until("the property types", () -> Ui.findText(home, propertyType) != null);
        View option = Ui.findText(home, propertyType);
        // findText returns the label itself. The walk climbs its parents to the first view with a
        // click listener, which is the view that handles the tap.
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        Ui.tap(option);
        Intent started = Screens.next();
        // The form class is loaded by name from the started intent. This lets one helper serve
        // whichever form activity the home starts for the type, for example the sell-residence or
        // rent-office form.
        Activity form = Screens.open(started, (Class<Activity>) Class.forName(started.getComponent().getClassName()));
        // block_view is only looked up once the form's layout is in place.
        Ui.until("the form", () -> form.findViewById(R.id.block_view) != null);

        Ui.tap(form.findViewById(R.id.block_view));
        BlockChooseActivity picker = Screens.open(Screens.next(), BlockChooseActivity.class);
        ((EditText) picker.findViewById(R.id.keywords)).setText("清凉门");
        ListView found = picker.findViewById(R.id.key_list);
        Ui.until("the found communities", () -> Ui.findText(found, "清凉门小区") != null);
        // Clicks list position 0, on the assumption that the "清凉门" search puts "清凉门小区" first in
        // the list.
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Drains the main looper so that the picker's choice reaches the form before the area and
        // price are typed.
        shadowOf(Looper.getMainLooper()).idle();
        if (withPhoto) {
            addPhoto(form);
        }

        ((NumberInputView) form.findViewById(R.id.area_view)).getmEdit().setText(area);
        ((NumberInputView) form.findViewById(R.id.price_view)).getmEdit().setText(price);
        // The first publish tap only moves to the contact page. Contact, remark and the agreement
        // box are filled there before the second tap.
        Ui.tap(form.findViewById(R.id.btn_publish));
        Ui.until("the contact page", () -> form.findViewById(R.id.publish_contact).getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(R.id.edit_contact)).setText("王先生");
        ((EditText) form.findViewById(R.id.remark_view).findViewById(R.id.edit)).setText("南北通透，随时看房");
        ((CheckBox) form.findViewById(R.id.check_agreement)).setChecked(true);
        // The second tap posts the listing. The helper returns without waiting, so callers wait on
        // the server collection.
        Ui.tap(form.findViewById(R.id.btn_publish));
        return form;
    }

    /** A photo picked in the album that the form's add-picture tile opens. */
    private static void addPhoto(Activity form) throws Exception {
        // The form's photo path needs external storage to report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 8×8 JPEG to the cache directory, so the form has a decodable file
            // behind the path it shows.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Ui.tap(form.findViewById(R.id.add_pic));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        ShadowActivity.IntentForResult album = Screens.nextForResult(form, AlbumActivity.class);
        // The album result carries no data. The pick is put into AlbumInitHelper's static chosen
        // list, which is where the form must read it from.
        AlbumInitHelper.getChoosedPicList().add(new ImageItem(photo.getPath(), true));
        // Delivers RESULT_OK to the form's pending startActivityForResult for AlbumActivity, with
        // a null intent.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, null);
        // "您已上传1张" shows the form counted exactly one picture. The wait fails if the pick was lost
        // or counted twice.
        Ui.until("the photo in the form", () -> "您已上传1张".equals(((TextView) form.findViewById(R.id.add_pic_num)).getText().toString()));
    }

    @Test
    public void theAddTileStillOpensThePickerAfterTheAlbumIsLeftWithoutAChoice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        java.util.ArrayList<ImageItem> photos = new java.util.ArrayList<>();
        // The path is only carried in the extra. This test never writes the file.
        photos.add(new ImageItem(new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.jpg").getPath(), true));
        // as the form opens its photos once one is added
        PublishPicChooseActivity grid = Screens.open(new Intent(RuntimeEnvironment.getApplication(), PublishPicChooseActivity.class)
                .putExtra(PublishPicChooseActivity.EXTRA_ALBUM_PIC_LIST, photos), PublishPicChooseActivity.class);
        android.widget.GridView cells = grid.findViewById(R.id.hl_type_bedroom);
        // Position 1 is the cell after the single photo, the one that opens the picker dialog.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        Ui.tap(picker.findViewById(R.id.btn_album));
        ShadowActivity.IntentForResult album = Screens.nextForResult(grid, AlbumActivity.class);
        // RESULT_CANCELED stands for leaving the album without choosing anything.
        shadowOf(grid).receiveResult(album.intent, Activity.RESULT_CANCELED, null);

        cells.performItemClick(cells.getChildAt(1), 1, 1);
        // Compares by identity: the second tap must build and show a new dialog, not leave the
        // earlier one as the latest.
        assertTrue(ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the form shows the picked photo through ImageView.setImageURI, which legacy graphics cannot decode
    public void aSellOfferIsPostedWithTheTypedAreaAndPriceAndItsPhoto() throws Exception {
        fillIn(PublishType.SELL_OFFER, "住宅", "89.50", "320", true);
        Ui.until("the stored listing", () -> server.collection("sell_posts").size() == 1);
        JsonObject post = server.collection("sell_posts").get(0).getAsJsonObject();
        assertEquals("清凉门小区", post.get("blockname").getAsString());
        // Typed as "89.50" and stored as "89.5": the trailing zero is dropped between the form and
        // the server.
        assertEquals("89.5", post.get("buildarea").getAsString());
        assertEquals("320", post.get("price").getAsString());
        assertEquals("13800001001", post.get("telno").getAsString());
        // The photo must have been uploaded before the listing was posted. The message prints the
        // whole post if the check fails.
        assertTrue(post.toString(), post.get("pics").getAsString().contains("/upload/"));
    }

    @Test
    public void aRentOfferIsPostedWithTheTypedAreaAndRent() throws Exception {
        // No photo is added here, and the decimal rent "6500.5" is expected to reach the server
        // unchanged.
        fillIn(PublishType.RENT_OFFER, "写字楼", "120", "6500.5", false);
        Ui.until("the stored listing", () -> server.collection("rent_offers").size() == 1);
        JsonObject post = server.collection("rent_offers").get(0).getAsJsonObject();
        // The stored record also keeps the name of the API method that posted it.
        assertEquals("saveRentHouse", post.get("method").getAsString());
        assertEquals("清凉门小区", post.get("blockname").getAsString());
        assertEquals("120", post.get("buildarea").getAsString());
        assertEquals("6500.5", post.get("price").getAsString());
    }

    @Test
    public void myRentListingIsReadBackAndTheChangeKept() {
        // as my listings open a residence rent listing for editing (PublishUtils.openModifyForRentOffer)
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), com.jalrarix.publish.rentoffer.PublishRentResidenceActivity.class)
                .putExtra("publish_id", "7101").putExtra("publish_info_type", "住宅")
                .putExtra("publish_action_type", com.jalrarix.publish.type.PublishActions.MODIFY).putExtra("type", PublishType.RENT_OFFER);
        // Listing 7101 is loaded from the server, so the price field is only filled after that
        // read returns.
        Activity form = Screens.open(edit, com.jalrarix.publish.rentoffer.PublishRentResidenceActivity.class);
        Ui.until("the listing read back", () -> "3200".equals(((NumberInputView) form.findViewById(R.id.price_view)).getmEdit().getText().toString()));
        ((NumberInputView) form.findViewById(R.id.price_view)).getmEdit().setText("3300");
        Ui.tap(form.findViewById(R.id.btn_publish));
        Ui.until("the contact page", () -> form.findViewById(R.id.publish_contact).getVisibility() == View.VISIBLE);
        ((CheckBox) form.findViewById(R.id.check_agreement)).setChecked(true);
        Ui.tap(form.findViewById(R.id.btn_publish));
        // Fetched right after the second tap. The wait below then watches this same object, so it
        // passes only if the server updates the stored listing in place.
        JsonObject listing = server.collection("rent_listings").get(0).getAsJsonObject();
        Ui.until("the change kept", () -> "3300".equals(listing.get("price").getAsString()));
        // new_status is checked on the same kept object, after the price change has landed.
        assertEquals(4, listing.get("new_status").getAsInt());
    }

    @Test
    public void aRentWantIsPostedThroughTheOlderForm() {
        // Repeats fillIn's opening steps for RENT_WANT, but a different form follows: it has no
        // block picker and no area field.
        View home = Screens.open(ARouter.getInstance().build("/publish/houseType").withSerializable("type", PublishType.RENT_WANT),
                PublishHomeActivity.class).getWindow().getDecorView();
        Ui.until("the property types", () -> Ui.findText(home, "住宅") != null);
        View option = Ui.findText(home, "住宅");
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        Ui.tap(option);
        // The started intent is opened as PublishRentWantActivity directly, rather than by the
        // class named in the intent.
        Activity form = Screens.open(Screens.next(), com.jalrarix.publish.rentwant.PublishRentWantActivity.class);
        Ui.until("the form", () -> form.findViewById(R.id.price_view) != null);
        ((NumberInputView) form.findViewById(R.id.price_view)).getmEdit().setText("2800");
        // As in the other forms, the first tap only reaches the contact page.
        Ui.tap(form.findViewById(R.id.btn_publish));
        Ui.until("the contact page", () -> form.findViewById(R.id.publish_contact).getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(R.id.edit_contact)).setText("王先生");
        ((EditText) form.findViewById(R.id.remark_view).findViewById(R.id.edit)).setText("两房，近地铁");
        ((CheckBox) form.findViewById(R.id.check_agreement)).setChecked(true);
        // This second tap posts the request, and the server keeps it in rent_wanted.
        Ui.tap(form.findViewById(R.id.btn_publish));
        Ui.until("the stored request", () -> server.collection("rent_wanted").size() == 1);
        JsonObject post = server.collection("rent_wanted").get(0).getAsJsonObject();
        assertEquals("2800", post.get("price").getAsString());
        assertEquals("13800001001", post.get("telno").getAsString());
    }
}
