/*
 * Exercises the loan calculator tools against the stub ApiServer. LoanCalActivity loads rates from
 * the server. The helper enters 100 万 over 30 years at 4.9% LPR and returns the built
 * LoanCalMethodTwoResultActivity, which two tests read. Other tests pick the rate type on a wheel
 * popup and check that the custom-rate screen uses the multiple shown. The last test runs the tax
 * calculator from its form to its result screen.
 */
package com.jalrarix.library.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;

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

/** The loan calculator: rates from the server, a loan entered, its monthly payment and month-by-month detail shown. */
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
        // In the existing formula r ≈ 0.0040833 and (1+r)^360 ≈ 4.3367, so the payment is about
        // 1,000,000 × 0.0040833 × 4.3367 / 3.3367 ≈ 5307.27.
        Activity result = resultOf100WanOver30YearsAt49();
        // 1,000,000 * r * (1+r)^360 / ((1+r)^360 - 1), r = 0.049 / 12
        assertEquals("每月还款5307.27", ((TextView) result.findViewById(R.id.tvRepayEva)).getText().toString());
    }

    @Test
    public void theRepaymentDetailListsEveryMonth() {
        Activity result = resultOf100WanOver30YearsAt49();
        Ui.tap(result.findViewById(R.id.inc_loan_rate_detail));
        // The detail tap starts an activity, and its intent is taken from the result screen's
        // shadow.
        Intent next = shadowOf(result).getNextStartedActivity();
        LoanCalResultDetalListActivity detail = Screens.open(next, LoanCalResultDetalListActivity.class);
        ListView months = detail.findViewById(R.id.mothRepays);
        // 30 years × 12 months gives 360 rows, one per month.
        assertEquals(360, months.getAdapter().getCount());
        // a single business loan: no loan-type tabs
        assertEquals(View.GONE, detail.findViewById(R.id.bt_loan_type_group).getVisibility());
        View first = months.getAdapter().getView(0, null, months);
        // With equal payments, the first month's row shows the same 5307.27 as every month.
        assertNotNull(Ui.findText(first, "5307.27"));
    }

    @Test
    public void theRateTypeIsPickedOnItsWheel() {
        LoanCalActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoanCalActivity.class), LoanCalActivity.class);
        // The term text fills in only once the rates have loaded, so non-empty text marks the
        // load.
        Ui.until("rates loaded", () -> ((TextView) screen.findViewById(R.id.tvUserBusinessLoanYear)).getText().length() > 0);
        Ui.tap(screen.findViewById(R.id.rl_rate_type));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelPicker) picker.getContentView().findViewById(R.id.wp_data)).setSelectedItemPosition(1);
        // Position 1 on the wheel is chosen before confirming, and the label must then read that
        // option.
        Ui.tap(Ui.findText(picker.getContentView(), "确定"));
        assertEquals("按旧版基准利率", ((TextView) screen.findViewById(R.id.tv_rate_type)).getText().toString());
    }

    @Test
    public void aRateTypedAfterTheMultipleWasChangedUsesTheMultipleShown() {
        // Resets the stored multiple to 1 so that a value kept by another test does not change the
        // result.
        AppProfile.instance().setBeiShu(1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoanCalSelProActivity.class)
                .putExtra(LoanCalSelProActivity.INTENT_PROS, new String[] {"基准利率"})
                .putExtra(LoanCalSelProActivity.INTENT_TYPE, 1)
                .putExtra(LoanCalSelProActivity.INTENT_STANDARD_RATE, 0.049)
                .putExtra(LoanCalSelProActivity.INTENT_CUSTOM_LOAN, 4.9);
        LoanCalSelProActivity screen = Screens.open(open, LoanCalSelProActivity.class);
        EditText rate = screen.findViewById(R.id.edit_custom_loan);
        // Clearing the rate before changing the multiple is the order under test: the rate typed
        // afterwards must use the multiple 2 now shown, giving 5 × 2 = 10.00%.
        rate.setText("");
        ((EditText) screen.findViewById(R.id.edit_custom_loan_multiple)).setText("2");
        rate.setText("5");
        assertEquals("10.00%", ((TextView) screen.findViewById(R.id.rate_result)).getText().toString());
    }

    /** 100 (万) over 30 years at LPR 4.9%, no base points, equal payments: the result screen. */
    private static Activity resultOf100WanOver30YearsAt49() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoanCalActivity.class);
        LoanCalActivity screen = Screens.open(open, LoanCalActivity.class);
        TextView years = screen.findViewById(R.id.tvUserBusinessLoanYear);
        Ui.until("rates loaded", () -> years.getText().length() > 0);
        // Before any input, the final rate shows 4.65% from the loaded rates.
        assertEquals("4.65%", ((TextView) screen.findViewById(R.id.tv_final_rate)).getText().toString());

        // 30 years, picked on the term list
        Ui.tap(years);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // result_idx 29 is the zero-based row for 30 years in the term list, which shows as 360
        // periods.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result_idx", 29));
        assertEquals("30年(360期)", years.getText().toString());
        ((EditText) screen.findViewById(R.id.etUserBusinessMoney)).setText("100");
        ((EditText) screen.findViewById(R.id.tv_lpr)).setText("4.9");
        // The money and LPR are entered before the calculate tap, since the result is worked out
        // from the fields' values at that moment.
        Ui.tap(screen.findViewById(R.id.btCal));

        Intent next = shadowOf(screen).getNextStartedActivity();
        // Equal payments must lead to LoanCalMethodTwoResultActivity, which is built with the
        // started intent so that it works from its extras.
        assertEquals(LoanCalMethodTwoResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoanCalMethodTwoResultActivity.class, next).setup().get();
    }

    @Test
    public void theTaxCalculatorComputesANewHomesTaxes() {
        Activity tax = Screens.open(new Intent(RuntimeEnvironment.getApplication(), com.jalrarix.library.ui.tools.tax.TaxCalActivity.class),
                com.jalrarix.library.ui.tools.tax.TaxCalActivity.class);
        // The form fills in after opening, so the area label marks that it is ready.
        Ui.until("the new-home form", () -> Ui.findText(tax.getWindow().getDecorView(), "房屋面积") != null);
        // Each input is found by its label's text and then the input_value field in the label's
        // parent row.
        View form = tax.findViewById(R.id.content_layout);
        ((EditText) ((View) Ui.findText(form, "房屋总价").getParent()).findViewById(R.id.input_value)).setText("200");
        ((EditText) ((View) Ui.findText(form, "房屋面积").getParent()).findViewById(R.id.input_value)).setText("100");
        Ui.tap(tax.findViewById(R.id.submit));
        // Submitting starts the new-home result screen, and its intent is taken with Screens.next.
        Intent next = Screens.next();
        Activity result = Screens.open(next, com.jalrarix.library.ui.tools.tax.TaxCalNewResultActivity.class);
        // deed tax 1.5% of 2,000,000 (a first home above 90㎡), maintenance fund 100㎡ at 50 元
        assertNotNull(Ui.findText(result.findViewById(R.id.qi_shui), "30000"));
        // The maintenance fund is 100 ㎡ × 50 元 = 5000.
        assertNotNull(Ui.findText(result.findViewById(R.id.wu_ye_wei_xiu), "5000"));
    }
}
