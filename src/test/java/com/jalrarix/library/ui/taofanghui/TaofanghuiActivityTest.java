/*
 * Checks the Taofanghui event list and its sign-up screen against the stub ApiServer. The list
 * test toggles the header's right button between list and big-picture modes, then checks the rows
 * are rebuilt with the list layout. The sign-up test fills in a name and phone and types the code
 * the server issued. It then checks the kept sign-up and the event's raised applyNum. The last
 * test replaces a full-length name as a whole.
 */
package com.jalrarix.library.ui.taofanghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Taofanghui events (RU 1014): the city's events, shown as a list and as big pictures; data: stubs/server/data/uinz-taofanghui.json. */
@RunWith(RobolectricTestRunner.class)
public class TaofanghuiActivityTest {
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
    public void theCitysEventsSwitchBetweenListAndBigPictures() {
        CityManager.getInstance().setCity("nanjing");
        TaofanghuiActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), TaofanghuiActivity.class), TaofanghuiActivity.class);
        View root = screen.getWindow().getDecorView();
        // The house's name and its saving must both show, as a list row carries both.
        Ui.until("the city's events", () -> Ui.findText(root, "鼓楼学府名邸") != null && Ui.findText(root, "省50万") != null);
        // A Hefei house must be absent, so only the current city's events are shown.
        assertNull(Ui.findText(root, "滨湖春晓"));

        // The mode switch is the right button of the HeadNavigateViewNew header, and it must be
        // visible.
        View modeButton = ((HeadNavigateViewNew) screen.findViewById(R.id.head_view)).getBtn_right();
        assertEquals(View.VISIBLE, modeButton.getVisibility());
        Ui.tap(modeButton);
        // The "[鼓楼]" label shows only in big-picture rows, so its appearing and disappearing mark
        // the mode.
        Ui.until("the big pictures", () -> Ui.findText(root, "[鼓楼]") != null);
        Ui.tap(modeButton);
        Ui.until("the list again", () -> Ui.findText(root, "[鼓楼]") == null && Ui.findText(root, "鼓楼学府名邸") != null);
        // the row is the list layout again, not the reused big-picture row with its 16:9 picture
        View row = (View) Ui.findText(root, "鼓楼学府名邸").getParent();
        // Walks up from the title text to the nearest ancestor holding the list picture, which is
        // the list row itself.
        while (row.findViewById(R.id.item_taofanghui_list_pic) == null) {
            row = (View) row.getParent();
        }
        assertNotNull(row.findViewById(R.id.item_taofanghui_list_title_layout));
        View pic = row.findViewById(R.id.item_taofanghui_list_pic);
        // A big-picture row's picture is sized 16:9, with height = width × 9 / 16 (a width of 320
        // gives 180); the list row's picture must not follow that rule.
        assertNotEquals(pic.getLayoutParams().width * 9 / 16, pic.getLayoutParams().height);
    }

    @Test
    public void theHousesSignUpChecksTheCodeThenCountsTheSignUp() {
        CityManager.getInstance().setCity("nanjing");
        // as the new-house page's offer button opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaofanghuiSignUpActivity.class)
                .putExtra("house_id", "3002").putExtra("newhouse_clickable", false);
        // newhouse_clickable false and house_id 3002 open the screen as the new-house page's offer
        // button does.
        TaofanghuiSignUpActivity screen = Screens.open(open, TaofanghuiSignUpActivity.class);
        View root = screen.getWindow().getDecorView();
        Ui.until("the house's exchange", () -> Ui.findText(root, "鼓楼学府名邸") != null);
        assertNotNull(Ui.findText(root, "优惠楼盘115-140㎡"));
        ((EditText) screen.findViewById(R.id.sign_up_name)).setText("王先生");
        ((EditText) screen.findViewById(R.id.sign_up_num)).setText("13900007777");
        Ui.tap(screen.findViewById(R.id.send_verify_code));
        // issuedCode returns the code the stub server sent to that phone, and null before sending,
        // so the test waits and then types that code.
        Ui.until("the code sent", () -> server.issuedCode("13900007777") != null);
        ((EditText) screen.findViewById(R.id.sign_up_verify)).setText(server.issuedCode("13900007777"));
        Ui.tap(screen.findViewById(R.id.sign_btn));
        Ui.until("the sign-up kept", () -> server.collection("sign_ups").size() == 1);
        JsonObject signUp = server.collection("sign_ups").get(0).getAsJsonObject();
        // The kept sign-up must name event t1 and the type taofanghui.
        assertEquals("t1", signUp.get("id").getAsString());
        assertEquals("taofanghui", signUp.get("type").getAsString());
        // The event record's applyNum must read 13 after the sign-up, counting this sign-up.
        assertEquals("13", server.collection("uinz_tfh").get(0).getAsJsonObject().get("applyNum").getAsString());
    }

    @Test
    public void aFullNameReplacedAsAWholeTakesTheNewName() {
        CityManager.getInstance().setCity("nanjing");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaofanghuiSignUpActivity.class)
                .putExtra("house_id", "3002").putExtra("newhouse_clickable", false);
        TaofanghuiSignUpActivity screen = Screens.open(open, TaofanghuiSignUpActivity.class);
        EditText name = screen.findViewById(R.id.sign_up_name);
        // twelve characters, the most the field takes, then all of them typed over
        name.setText("欧阳明月清风朗照山河万里");
        // Editable.replace over the whole range passes through the field's input filters as typing
        // does, so the twelve-character limit must still let the short name replace the long one.
        name.getText().replace(0, name.length(), "王先生");
        assertEquals("王先生", name.getText().toString());
    }
}
