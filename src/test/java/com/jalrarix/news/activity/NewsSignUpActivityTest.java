/*
 * Checks two sign-up forms reached from articles. Each ends in a success toast and a record on the
 * server. The house form is opened through ARouter with lpdy extras. It receives its house as a
 * picker result delivered with receiveResult, takes a phone number, submits, and then news_enrolls
 * is read. The line form is opened with kftInfos JSON. It picks the first line from a popup list,
 * takes a phone number and a headcount, submits, and then line_enrolls is read.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Signing up from an article: for a house's news (houses.json), and for a viewing line (news-authors.json). */
@RunWith(RobolectricTestRunner.class)
public class NewsSignUpActivityTest {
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
    public void aPickedHouseAndPhoneAreSignedUp() throws Exception {
        ProviderPool.setCity("nj");
        Activity activity = Screens.open(ARouter.getInstance().build("/news/SignUp").withString("lpdy_id", "7002")
                .withString("lpdy_type", "text").withString("lpdy_tel", "40083001"), NewsSignUpActivity.class);
        // Tapping lp_layout starts the picker for a result. Its IntentForResult is taken from the
        // shadow so the answer is delivered to that same request.
        Ui.tap(activity.findViewById(R.id.lp_layout));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // the house picker answers with the picked house
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("lpid", "3001").putExtra("lpname", "江宁地铁口花园").putExtra("lpchannel", "house"));
        ((EditText) activity.findViewById(R.id.reg_mobile)).setText("13900000001");
        // Submits with the house from the picker and the phone number set above.
        Ui.tap(activity.findViewById(R.id.reg_submit));
        Ui.until("the answer", () -> ShadowToast.getLatestToast() != null);
        // The toast is compared with the app's own string resource, so changing that wording in
        // resources keeps this assertion valid.
        assertEquals(activity.getString(R.string.text_operate_success), ShadowToast.getTextOfLatestToast());
        // Reads entry 0 of news_enrolls. Its pid must be the picked house 3001, not the article id
        // 7002 sent in lpdy_id.
        JsonObject enroll = server.collection("news_enrolls").get(0).getAsJsonObject();
        assertEquals("3001", enroll.get("pid").getAsString());
        assertEquals("13900000001", enroll.get("mobile").getAsString());
    }

    @Test
    public void aChosenLineIsSignedUpWithItsHeadcount() throws Exception {
        ProviderPool.setCity("nj");
        // the article hands on its kftInfos
        Activity activity = Screens.open(ARouter.getInstance().build("/news/lineEvent")
                .withString("lineevent_data", "{\"0\":{\"e_id\":\"501\",\"e_title\":\"江宁看房团 周六上午\"}}"), NewsLineEventActivity.class);
        // kft_layout opens a popup listing the lines from lineevent_data. The latest popup window
        // is read through the application's shadow.
        Ui.tap(activity.findViewById(R.id.kft_layout));
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView lines = pop.getContentView().findViewById(R.id.list);
        // Clicking position 0 with a null view chooses the first, and only, line: e_id 501.
        lines.performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13900000002");
        ((EditText) activity.findViewById(R.id.edit_num_person)).setText("3");
        Ui.tap(activity.findViewById(R.id.btn_signup));
        Ui.until("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.line_event_signup_success), ShadowToast.getTextOfLatestToast());
        JsonObject enroll = server.collection("line_enrolls").get(0).getAsJsonObject();
        assertEquals("501", enroll.get("e_id").getAsString());
        // num carries the headcount typed into edit_num_person, read back as the text 3.
        assertEquals("3", enroll.get("num").getAsString());
    }
}
