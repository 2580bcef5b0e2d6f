/*
 * Checks that turning the share switch off on the personal-share page is saved on the server and
 * then listed in the operation records with today's date. The page is a PersonInfoFragment hosted
 * in ContainerActivity, opened after a login; the header's right button leads to the records.
 */
package com.jalrarix.library.ui.user;

import android.view.View;
import android.view.MotionEvent;

import com.jalrarix.core.view.Switch;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.ContainerActivity;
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

/** The personal-share settings (uinz-share-users.json): the share switch is kept, and each change shows in the operation records. */
@RunWith(RobolectricTestRunner.class)
public class PersonShareTest {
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
    public void switchingSharingOffIsKeptAndRecorded() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as the user centre's share entry opens it for an open share profile
        ContainerActivity screen = Screens.open(ContainerActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                PersonInfoFragment.newInstance()), ContainerActivity.class);
        View root = screen.getWindow().getDecorView();
        Switch share = root.findViewById(R.id.switch_pic);
        // The switch must start checked, so the tap below turns it off.
        Ui.until("my share profile", () -> Ui.findText(root, "南京买房人") != null && share.isChecked());
        // a tap on the switch
        share.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Reads functional_switch of the first uinz_share_users entry as a string; "0" is the off
        // state the test waits for.
        Ui.until("the switch kept off", () -> "0".equals(server.collection("uinz_share_users").get(0).getAsJsonObject().get("functional_switch").getAsString()));

        Ui.tap(((HeadNavigateViewNew) root.findViewById(R.id.head_view)).getBtn_right());
        // LocalDate.toString gives the ISO form yyyy-MM-dd, the text the record is searched for.
        String today = java.time.LocalDate.now().toString();
        Ui.until("the change recorded", () -> Ui.findText(screen.getWindow().getDecorView(), today) != null);
    }
}
