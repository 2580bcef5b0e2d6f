/*
 * Opens UserProfileActivity as logged-in user 1002 and picks a gender from the dialog. It then
 * checks the label, the locally kept profile and the stub server's users collection, which the
 * class-wide server holds across the test.
 */
package com.jalrarix.library.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.user.UserProfileActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Editing the profile (UserProfileActivity, opened from the user centre): the server keeps the change. */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserProfileTaskTest {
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
    public void chosenGenderIsSavedAndShown() {
        Screens.logIn("1002", "13800001002", "观望中");
        UserProfileActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class), UserProfileActivity.class);
        TextView gender = screen.findViewById(R.id.user_gender);
        // The stub user starts with no gender, shown as the unfilled label.
        assertEquals("未填写", gender.getText().toString());

        Ui.tap(screen.findViewById(R.id.layout_user_gender));
        // Item 1 of the gender list is shown as 女 and stored as code 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Ui.until("the new gender shown", () -> "女".equals(gender.getText().toString()));
        assertEquals("2", UserProfile.instance().getUserInfo().getData().getPassport_sex());
        // The users collection is read by index, and entry 1 is the record of user 1002 in the
        // stub data.
        assertEquals("2", server.collection("users").get(1).getAsJsonObject().get("passport_sex").getAsString());
    }
}
