package com.jalrarix.library.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.library.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.testing.Screens;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** The loan calculator: rates from the server, a loan entered, its monthly payment shown. */
@RunWith(RobolectricTestRunner.class)
public class LoanCalActivityTest {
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
    public void equalPaymentLoanShowsTheAnnuityMonthlyPayment() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoanCalActivity.class);
        LoanCalActivity screen = Screens.open(open, LoanCalActivity.class);
        TextView years = screen.findViewById(R.id.tvUserBusinessLoanYear);
        Ui.until("rates loaded", () -> years.getText().length() > 0);
        assertEquals("4.65%", ((TextView) screen.findViewById(R.id.tv_final_rate)).getText().toString());

        // 30 years, picked on the term list
        years.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result_idx", 29));
        assertEquals("30年(360期)", years.getText().toString());
        // 100 (万) at LPR 4.9%, no base points
        ((EditText) screen.findViewById(R.id.etUserBusinessMoney)).setText("100");
        ((EditText) screen.findViewById(R.id.tv_lpr)).setText("4.9");
        screen.findViewById(R.id.btCal).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoanCalMethodTwoResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(LoanCalMethodTwoResultActivity.class, next).setup().get();
        // 1,000,000 * r * (1+r)^360 / ((1+r)^360 - 1), r = 0.049 / 12
        assertEquals("每月还款5307.27", ((TextView) result.findViewById(R.id.tvRepayEva)).getText().toString());
    }
}
