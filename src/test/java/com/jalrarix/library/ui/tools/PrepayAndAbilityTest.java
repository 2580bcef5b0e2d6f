package com.jalrarix.library.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.library.R;

import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The prepayment and buying-power calculators (MU): terms and rates from assets/prepay_conf.json
 * and loan_conf.json, the answers computed by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepayAndAbilityTest {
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
    public void repayingAllAfterFiveYearsShowsTheBalanceAndTheInterestSaved() {
        AdvanceRefundActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AdvanceRefundActivity.class),
                AdvanceRefundActivity.class);
        // 20 years of a business loan at the rate in force (4.9% since 2015)
        assertEquals("4.9%", ((TextView) screen.findViewById(R.id.tvUserBusinessLoanRate)).getText().toString());
        ((EditText) screen.findViewById(R.id.etUserBusinessMoney)).setText("100");
        // all repaid this month (60 paid)
        firstRepaymentFiveYearsAgo(screen);
        screen.findViewById(R.id.btn_calculate).performClick();

        Ui.until("the result screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RefundResultActivity.class.getName(), next.getComponent().getClassName());
        View result = Robolectric.buildActivity(RefundResultActivity.class, next).setup().get().getWindow().getDecorView();
        // equal payments of 6544.44: 833056.09 left after 60, 344943.20 of interest no longer due
        assertEquals("833056.09", ((TextView) result.findViewById(R.id.refund_first_money)).getText().toString());
        assertEquals("344943.20", ((TextView) result.findViewById(R.id.save_interest)).getText().toString());
        assertEquals("6544.44", ((TextView) result.findViewById(R.id.old_month_pay)).getText().toString());
    }

    @Test
    public void repayingMoreThanIsLeftIsRefused() {
        AdvanceRefundActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AdvanceRefundActivity.class),
                AdvanceRefundActivity.class);
        ((EditText) screen.findViewById(R.id.etUserBusinessMoney)).setText("100");
        firstRepaymentFiveYearsAgo(screen);
        // 90万 of the 100万 loan, but only 83.3万 are left after 60 payments
        ((CheckBox) screen.findViewById(R.id.radio_repay_some)).setChecked(true);
        for (char key : "90".toCharArray()) {
            ((EditText) screen.findViewById(R.id.repay_num)).append(String.valueOf(key));
        }
        screen.findViewById(R.id.btn_calculate).performClick();

        Ui.until("the refusal", () -> "提前还款金额已大于贷款剩余金额".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void downPaymentAndMonthlyBudgetGiveTheAffordablePrice() {
        AbilityEvaluateActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AbilityEvaluateActivity.class),
                AbilityEvaluateActivity.class);
        ((EditText) screen.findViewById(R.id.et_down_payment_money)).setText("100");
        ((EditText) screen.findViewById(R.id.et_repay_per_month)).setText("5000");
        // the area takes what is typed a key at a time
        for (char key : "100".toCharArray()) {
            ((EditText) screen.findViewById(R.id.et_house_area)).append(String.valueOf(key));
        }
        screen.findViewById(R.id.btn_calculate).performClick();

        TextView gross = screen.findViewById(R.id.tv_gross_money);
        Ui.until("the estimate", () -> gross.isShown());
        // 100万 + 5000 a month over 20 years at 4.9% (76.40万)
        assertEquals("176.4", gross.getText().toString());
        assertEquals("单价：17640元/㎡", ((TextView) screen.findViewById(R.id.tv_unit_price)).getText().toString());
    }

    /** Picks the first repayment month five years before this one on the screen's date picker. */
    private static void firstRepaymentFiveYearsAgo(AdvanceRefundActivity screen) {
        screen.findViewById(R.id.tvDate).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        firstPicker(picker.getContentView()).setValue(Calendar.getInstance().get(Calendar.YEAR) - 5);
        Ui.findText(picker.getContentView(), "确定").performClick();
    }

    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
