/*
 * Drives the roommate-post editing form under Robolectric against a local API server that every
 * test in the class shares. Each test picks the Nanjing city, logs in as user 1001, opens
 * LookRoommatePublishContentActivity through its ARouter path with a houseId and publishType, and
 * then polls with Ui.until, because the form is filled only after the server answers. Some tests
 * edit the first rent_shares record in place and expect the app to see the edit. These edits stay
 * for any test that runs later unless a finally block undoes them, as the check-in test does.
 */
package com.jalrarix.publish.lookroommate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.R;
import com.jalrarix.rent.ui.lookroommate.MyLookRoommatePublishListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Editing my roommate post (rent-roommates.json): the form is filled from the post; another's post is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LookRoommatePublishContentActivityTest {
    /**
     * One server for the whole class, static so that the class-level start and stop hooks can
     * reach it; tests read and edit its collections directly.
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
    public void myPostIsReadBackIntoTheFormAndAnothersIsRefused() {
        // Each test sets the city and logs in itself, so it does not rely on what an earlier test
        // left behind.
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        // as my roommate posts open one of mine for editing
        View form = Screens.open(ARouter.getInstance().build("/publish/lookRoommate").withString("houseId", "7001")
                .withString("publishType", "1"), LookRoommatePublishContentActivity.class).getWindow().getDecorView();
        // The title of post 7001 appearing in the window is the sign that the post was loaded into
        // the form; until then the fields are empty.
        Ui.until("my post in the form", () -> Ui.findText(form, "清凉门小区 主卧 找女生室友") != null);

        // Post 7002 is opened the same way; the test expects the screen to close itself rather
        // than show it.
        LookRoommatePublishContentActivity other = Screens.open(ARouter.getInstance().build("/publish/lookRoommate")
                .withString("houseId", "7002").withString("publishType", "1"), LookRoommatePublishContentActivity.class);
        Ui.until("refused", other::isFinishing);
        // Closing alone is not enough: the other post's title must also never have been written
        // into this form.
        assertNull(Ui.findText(other.getWindow().getDecorView(), "锁金村 次卧 男女不限"));
    }

    @Test
    public void theCheckInDayOfMyPostIsSetOnTheDateWheel() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        // The test depends on this first record being post 7001, the one opened below, since its
        // date is what the form must show.
        JsonObject post = server.collection("rent_shares").get(0).getAsJsonObject();
        String kept = post.get("checkin_time").getAsString();
        // a check-in date whose day the server writes with a leading zero
        post.addProperty("checkin_time", "2030/12/05");
        // The finally block puts the old date back, so later tests that read this shared record
        // see it unchanged.
        try {
            // as my roommate posts open one of mine without a house for editing
            LookRoommatePublishContentActivity form = Screens.open(ARouter.getInstance().build("/publish/lookRoommate").withString("houseId", "7001")
                    .withString("publishType", "2"), LookRoommatePublishContentActivity.class);
            View root = form.getWindow().getDecorView();
            // The date is shown exactly as the server stored it, leading zero included.
            Ui.until("my post's check-in date", () -> Ui.findText(root, "2030/12/05") != null);
            Ui.tap(form.findViewById(R.id.ll_check_in_date));
            // Tapping the date row opens a dialog; the newest dialog is taken to be that picker,
            // and its day wheel is read.
            com.aigestudio.wheelpicker.WheelPicker day = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.picker_day);
            // The stored day "05" must select the wheel entry "5日", so the leading zero has to be
            // dropped when the day is matched against the wheel's labels.
            assertEquals("5日", day.getData().get(day.getCurrentItemPosition()));
        } finally {
            post.addProperty("checkin_time", kept);
        }
    }

    @Test
    public void myPostsTitleIsCutTo30CharactersWhenALongTextIsPasted() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        LookRoommatePublishContentActivity form = Screens.open(ARouter.getInstance().build("/publish/lookRoommate").withString("houseId", "7001")
                .withString("publishType", "1"), LookRoommatePublishContentActivity.class);
        Ui.until("my post in the form", () -> Ui.findText(form.getWindow().getDecorView(), "清凉门小区 主卧 找女生室友") != null);
        android.widget.EditText title = form.findViewById(R.id.et_title_content);
        // pasted after the 14 characters of the title: 34 in all
        title.setSelection(title.length());
        // Replacing the selection through the Editable mimics a paste, so the text passes through
        // the field's input filters. 14 title characters plus 20 pasted make 34.
        title.getText().replace(title.getSelectionStart(), title.getSelectionEnd(), "近地铁二号线采光好拎包入住可短租押一付一");
        // Only the first 16 pasted characters survive (14 + 16 = 30), and the last four, "押一付一",
        // are cut off.
        assertEquals("清凉门小区 主卧 找女生室友近地铁二号线采光好拎包入住可短租", title.getText().toString());
    }

    @Test
    public void myPostIsChangedOnItsSecondPageWithAnotherPhoneAndPosted() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        // The first rent_shares record is taken to be post 7001; the test edits it before the form
        // loads it.
        JsonObject post = server.collection("rent_shares").get(0).getAsJsonObject();
        // the three photos that the first page asks for
        post.getAsJsonArray("house_pics").add("http://img.estate.example/share/7001b.jpg");
        post.getAsJsonArray("house_pics").add("http://img.estate.example/share/7001c.jpg");
        // from my roommate posts, as the app opens the form
        Screens.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyLookRoommatePublishListActivity.class)
                .putExtra(MyLookRoommatePublishListActivity.PAGE_TYPE, MyLookRoommatePublishListActivity.TYPE_MY_PUBLISH), MyLookRoommatePublishListActivity.class);
        // The form is opened after the list screen, in the same order as the app's own flow.
        LookRoommatePublishContentActivity form = Screens.open(ARouter.getInstance().build("/publish/lookRoommate").withString("houseId", "7001")
                .withString("publishType", "1"), LookRoommatePublishContentActivity.class);
        View root = form.getWindow().getDecorView();
        Ui.until("my post in the form", () -> Ui.findText(root, "清凉门小区 主卧 找女生室友") != null);
        // Confirming the first page moves to the second one. The wait below checks both that its
        // sex list exists and that its options are shown.
        Ui.tap(form.findViewById(R.id.tv_confirm));
        Ui.until("the second page", () -> form.findViewById(R.id.rv_roommate_sex) != null && Ui.findText(root, "限女生") != null);
        Screens.tapItem(root, "限女生");
        Screens.tapItem(root, "房东");
        // Later lookups are scoped to the parent of the sex list because the first page also has a
        // tv_confirm. An unscoped findViewById could hit that button instead.
        View page = (View) form.findViewById(R.id.rv_roommate_sex).getParent();
        // another contact phone, confirmed by the SMS code sent to it
        Ui.tap(page.findViewById(R.id.tv_phone));
        android.app.Dialog phone = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) phone.findViewById(R.id.et_phone)).setText("13900001234");
        Ui.tap(phone.findViewById(R.id.tv_get_code));
        // The server records the code it issued for the number; the test waits for it, then types
        // it back into the dialog.
        Ui.until("the code sent", () -> server.issuedCode("13900001234") != null);
        ((android.widget.EditText) phone.findViewById(R.id.et_code)).setText(server.issuedCode("13900001234"));
        Ui.tap(phone.findViewById(R.id.tv_confirm));
        // The page's phone field changes only after the dialog confirms the code, so this wait
        // shows that the code was accepted.
        Ui.until("the phone changed", () -> "13900001234".equals(((android.widget.TextView) page.findViewById(R.id.tv_phone)).getText().toString()));
        Ui.tap(page.findViewById(R.id.tv_confirm));
        // The wait ends once the server record carries roommate_sex "2", which the "限女生" choice is
        // expected to send.
        Ui.until("the change kept", () -> post.has("roommate_sex") && "2".equals(post.get("roommate_sex").getAsString()));
        assertEquals("13900001234", post.get("contact_phone").getAsString());
        // my_identity "1" is what the "房东" choice is expected to send.
        assertEquals("1", post.get("my_identity").getAsString());
        // The save must keep the record's three photos, neither dropping any nor adding
        // duplicates.
        assertEquals(3, post.getAsJsonArray("house_pics").size());
    }
}
