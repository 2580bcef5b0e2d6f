/*
 * Opens course column detail pages through XiaoeTechSkipUtils the way the column lists do, passing
 * type 6 and a column id, on a 360 by 640 dp screen. For the paid column the test waits for the
 * title and two lessons, checks the pay button's price text and that a lesson from another column
 * is missing. It then taps a lesson and expects the lesson detail screen. For the free column it
 * waits for the free label and checks that the pay button is not shown.
 */
package com.jalrarix.library.ui.xiaoetech;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.jalrarix.library.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** XiaoeTech columns (p_601 and the free p_602 of uinz-xiaoe.json), opened as the column lists open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class XiaoeTechColumnDetailActivityTest {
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
    public void theColumnShowsItsPriceAndItsOwnLessons() {
        View root = Screens.open(XiaoeTechSkipUtils.getActivityIntent(RuntimeEnvironment.getApplication(), 6, "p_601"),
                XiaoeTechColumnDetailActivity.class).getWindow().getDecorView();
        Ui.until("the column", () -> Ui.findText(root, "买房前必修的十堂课") != null);
        // The two lessons may load after the title, so they are polled separately rather than
        // asserted straight away.
        Ui.until("its lessons", () -> Ui.findText(root, "首付到底要准备多少") != null && Ui.findText(root, "看房时要问的十个问题") != null);
        assertNotNull(Ui.findText(root, "支付 ¥19.90订阅"));
        assertNull(Ui.findText(root, "公积金贷款入门"));
        Screens.tapOpens(Screens.item(root, "首付到底要准备多少"), XiaoeTechImageTextDetailActivity.class);
    }

    @Test
    public void aFreeColumnShowsNoPayButton() {
        Activity column = Screens.open(XiaoeTechSkipUtils.getActivityIntent(RuntimeEnvironment.getApplication(), 6, "p_602"),
                XiaoeTechColumnDetailActivity.class);
        View root = column.getWindow().getDecorView();
        Ui.until("the free column", () -> Ui.findText(root, "二手房交易避坑指南") != null && Ui.findText(root, "免费") != null);
        // isShown is false when the button or any of its parents is not visible, so the check
        // holds however the page hides it.
        assertFalse(column.findViewById(R.id.btn_goto_pay).isShown());
    }
}
