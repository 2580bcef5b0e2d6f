/*
 * Checks that the invoice form, opened with an order id, transaction id and normal invoice type in
 * the same way the pay dialog opens it, saves a personal invoice and flags the order. An order is
 * first made directly through SecondUpUrlService, so a real order id exists before the screen
 * opens. The choose helper then fills the three picker fields through their option dialogs, the
 * text fields are set, and the result is read from the shared server's invoices and refresh_orders
 * collections.
 */
package com.jalrarix.publish.mypublish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.library.ui.pay.PayDialog;
import com.jalrarix.library.ui.views.form.PublishFormEditItem;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.R;
import com.jalrarix.taofang.net.http.SecondUpUrlService;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Asking for an invoice of my order, as the pay dialog opens the form: the invoice is kept on the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class InvoiceMessageNewActivityTest {
    /**
     * Shared by the class's tests and started and stopped once; the assertions read its
     * collections directly.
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

    /**
     * Taps a picker field, takes the newest dialog as its option list, waits until the wanted
     * option text has loaded, and taps it; the field must open its dialog on tap for this to work.
     */
    private static void choose(View form, int field, String option) {
        Ui.tap(form.findViewById(field));
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Ui.until(option, () -> Ui.findText(options, option) != null);
        Screens.tapItem(options, option);
    }

    @Test
    public void aPersonalInvoiceIsKeptOnMyOrder() throws Exception {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京租客");
        // toBlocking().first() waits for the order call to finish, so the order id is known before
        // the form is opened with it; package 801 is bought for rent row 9001.
        String orderId = RetrofitSingleton.create(SecondUpUrlService.class)
                .produceOrder("13800001001", Map.of("package_id", "801", "rowid", "9001", "tbl", "rent"))
                .toBlocking().first().getData_show().getOrder_id();
        // the pay dialog's invoice entry
        Activity invoice = Screens.open(ARouter.getInstance().build("/publish/invoice").withString("orderId", orderId)
                .withString("transactionId", "t" + orderId).withInt("invoiceType", PayDialog.INVOICE_TYPE_NORMAL), InvoiceMessageNewActivity.class);
        View form = invoice.getWindow().getDecorView();
        // The invoice title type, invoice kind and delivery method are chosen before the name and
        // ID-card number are filled in.
        choose(form, R.id.m_rise, "个人");
        choose(form, R.id.m_type, "增值税普通发票");
        choose(form, R.id.m_invoice_get_type, "上门领取");
        ((PublishFormEditItem) form.findViewById(R.id.m_name)).setValue("王一");
        ((PublishFormEditItem) form.findViewById(R.id.m_idcard)).setValue("320102199001011234");
        // Submitting sends the invoice; the screen is expected to finish once the server accepts
        // it.
        Ui.tap(form.findViewById(R.id.send_msg_btn));

        Ui.until("the form closes", invoice::isFinishing);
        // The first record is read, so the test expects the invoices collection to be empty before
        // this submit.
        JsonObject kept = server.collection("invoices").get(0).getAsJsonObject();
        assertEquals(orderId, kept.get("order_id").getAsString());
        assertEquals("王一", kept.get("username").getAsString());
        // send_type "2" is the value the "上门领取" delivery choice is expected to send.
        assertEquals("2", kept.get("send_type").getAsString());
        // The first refresh_orders record is taken to be the order made above; its invoices count
        // must now be 1.
        JsonObject order = server.collection("refresh_orders").get(0).getAsJsonObject();
        assertEquals(1, order.get("invoices").getAsInt());
    }
}
