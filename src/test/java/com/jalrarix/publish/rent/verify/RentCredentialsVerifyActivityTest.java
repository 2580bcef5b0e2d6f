/*
 * Checks two ways of verifying a rent listing against the shared local API server. The papers test
 * picks a paper type through the option dialog, fills the text fields, submits, and checks both
 * the result page and the stored rent_verifications record. The deposit test orders a deposit and
 * opens the deposit manager twice, before and after the test sets the order's status to paid. It
 * then asks for a refund and waits for the order record to read refunding.
 */
package com.jalrarix.publish.rent.verify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.library.ui.views.form.PublishFormEditItem;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.R;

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

/**
 * Verifying my rent listing: the owner's papers are kept and the result page says they wait for
 * review; a deposit is ordered (the pay stand-in leaves it unpaid), shows in my deposits and, once
 * paid, is refunded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RentCredentialsVerifyActivityTest {
    /**
     * Shared by both tests and started and stopped once; assertions read and edit its records
     * directly.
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
    public void theOwnersPapersAreKeptAndWaitForReview() {
        ProviderPool.setCity("nj");
        Screens.logIn("1002", "13800001002", "南京房东");
        // as the rent listing's success page and my listings' verify dialog open it
        Activity verify = Screens.open(ARouter.getInstance().build("/publish/verifyCredentials").withString("houseId", "5001"),
                RentCredentialsVerifyActivity.class);
        View form = verify.getWindow().getDecorView();
        // Tapping the type field opens the option list as the newest dialog, and the test waits
        // for the "不动产权证号" option to load before tapping it.
        Ui.tap(form.findViewById(R.id.m_type));
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Ui.until("the paper types", () -> Ui.findText(options, "不动产权证号") != null);
        Screens.tapItem(options, "不动产权证号");
        ((PublishFormEditItem) form.findViewById(R.id.m_no)).setValue("苏2026南京市不动产权第0012345号");
        ((PublishFormEditItem) form.findViewById(R.id.m_name)).setValue("张二");
        ((PublishFormEditItem) form.findViewById(R.id.m_cardno)).setValue("320102198001011234");
        // The paper type, number, owner name and ID-card number are all set before submitting.
        Ui.tap(form.findViewById(R.id.m_submit));

        // The submit starts the result page, which is launched from the next recorded intent.
        View result = Screens.open(Screens.next(), RentVerifyResultActivity.class).getWindow().getDecorView();
        Ui.until("the result", () -> Ui.findText(result, "实名认证资料已提交，请等待审核") != null);
        // The first record is read, so the collection is expected to be empty before this submit.
        JsonObject papers = server.collection("rent_verifications").get(0).getAsJsonObject();
        assertEquals("5001", papers.get("rent_id").getAsString());
        // contract_type "1" is the code expected for the "不动产权证号" choice.
        assertEquals("1", papers.get("contract_type").getAsString());
        assertEquals("张二", papers.get("person_name").getAsString());
    }

    @Test
    public void aDepositOrderIsMadeForMyListingAndStaysUnpaidInMyDeposits() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京房东");
        // as my listings' verify dialog opens it for my rent listing
        Activity deposit = Screens.open(ARouter.getInstance().build("/publish/verifyDeposit").withString("houseId", "7101"),
                RentDepositVerifyActivity.class);
        Ui.tap(deposit.findViewById(R.id.tv_submit));
        // The wait expects exactly one deposit order, so the collection must start empty.
        Ui.until("the order", () -> server.collection("deposit_orders").size() == 1);
        JsonObject order = server.collection("deposit_orders").get(0).getAsJsonObject();
        assertEquals("7101", order.get("rent_id").getAsString());
        // The order is expected to carry a deposit price of 10 for listing 7101.
        assertEquals("10", order.get("price").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());

        View manager = Screens.open(ARouter.getInstance().build("/publish/rentVerifyManager"), RentVerifyDepositManagerActivity.class)
                .getWindow().getDecorView();
        // The manager lists the deposit with the listing's title and the unpaid label "待支付".
        Ui.until("my deposit", () -> Ui.findText(manager, "锁金村 整租两房") != null && Ui.findText(manager, "待支付") != null);

        // once paid (the test's own call; the pay stand-in leaves it unpaid) it may be refunded
        order.addProperty("status", "paid");
        // A fresh manager screen is opened so the list is loaded again and shows the changed
        // status.
        View paid = Screens.open(ARouter.getInstance().build("/publish/rentVerifyManager"), RentVerifyDepositManagerActivity.class)
                .getWindow().getDecorView();
        Ui.until("my paid deposit", () -> Ui.findText(paid, "已支付") != null);
        // Only a paid deposit is expected to offer the refund button that is tapped here.
        Ui.tap(paid.findViewById(R.id.tv_refund));
        // The refund is seen on the same record object that the status was set on, which now reads
        // "refunding".
        Ui.until("the refund asked", () -> "refunding".equals(order.get("status").getAsString()));
    }
}
