package com.jalrarix.library.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.tools.util.ConfigProfile;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.ui.fragment.ToolKitFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The prepayment and buying-power calculators (MU): terms and rates from the server's profile
 * (tools.json) as the tool kit loads it, else from assets/prepay_conf.json and loan_conf.json; the
 * answers computed by the server.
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
    @Config(qualifiers = "w360dp-h3000dp")
    public void theToolKitsPrepaymentCalculatorRepaysAllAtTheRateOfTheFirstRepayment() {
        ProviderPool.setCity("nj");
        // the tool kit as the discovery tab opens it; it loads the calculators' profile from the server
        Activity kit = Robolectric.buildActivity(MockActivity.class, MockActivity.genIntent(ToolKitFragment.class, null)).setup().get();
        View root = kit.getWindow().getDecorView();
        ConfigProfile profile = ConfigProfile.getInstance(kit);
        Ui.until("the kit's tools", () -> Ui.findText(root, "提前还款计算器") != null);
        // the city's rates (tools.json): the two in force since 2015/10/24 and the one before them
        Ui.until("the server's rates", () -> profile.getLoanRate(2, 1).getYearoverfive().size() == 3);
        Ui.touch(Ui.findText(root, "提前还款计算器"));

        AdvanceRefundActivity screen = Screens.open(Screens.next(), AdvanceRefundActivity.class);
        // 20 years of a business loan: the rate in force this month, then at a first repayment
        // in September 2015, before the rates of 2015/10/24
        assertEquals("4.9%", ((TextView) screen.findViewById(R.id.tvUserBusinessLoanRate)).getText().toString());
        ((EditText) screen.findViewById(R.id.etUserBusinessMoney)).setText("100");
        pickMonth(screen.findViewById(R.id.tvDate), 2015, 9);
        assertEquals("5.15%", ((TextView) screen.findViewById(R.id.tvUserBusinessLoanRate)).getText().toString());
        // all repaid in September 2020 (60 paid)
        pickMonth(screen.findViewById(R.id.tvDate_final), 2020, 9);
        Ui.tap(screen.findViewById(R.id.btn_calculate));

        Ui.until("the result screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RefundResultActivity.class.getName(), next.getComponent().getClassName());
        View result = Robolectric.buildActivity(RefundResultActivity.class, next).setup().get().getWindow().getDecorView();
        // equal payments of 6682.70 at 5.15%: 836771.23 left after 60, 366115.02 of interest no longer due
        assertEquals("836771.23", ((TextView) result.findViewById(R.id.refund_first_money)).getText().toString());
        assertEquals("366115.02", ((TextView) result.findViewById(R.id.save_interest)).getText().toString());
        assertEquals("6682.70", ((TextView) result.findViewById(R.id.old_month_pay)).getText().toString());
    }

    @Test
    public void repayingMoreThanIsLeftIsRefused() {
        AdvanceRefundActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AdvanceRefundActivity.class),
                AdvanceRefundActivity.class);
        ((EditText) screen.findViewById(R.id.etUserBusinessMoney)).setText("100");
        // the first repayment five years before this month
        pickMonth(screen.findViewById(R.id.tvDate), Calendar.getInstance().get(Calendar.YEAR) - 5, Calendar.getInstance().get(Calendar.MONTH) + 1);
        // 90万 of the 100万 loan, but only 83.3万 are left after 60 payments
        ((CheckBox) screen.findViewById(R.id.radio_repay_some)).setChecked(true);
        for (char key : "90".toCharArray()) {
            ((EditText) screen.findViewById(R.id.repay_num)).append(String.valueOf(key));
        }
        Ui.tap(screen.findViewById(R.id.btn_calculate));

        Ui.until("the refusal", () -> "提前还款金额已大于贷款剩余金额".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aFirstRepaymentInTheMonthANewRateStartsTakesThatRate() {
        AdvanceRefundActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AdvanceRefundActivity.class),
                AdvanceRefundActivity.class);
        // 20 years of a business loan: 4.9% since 2015/10/24, 5.15% before
        pickMonth(screen.findViewById(R.id.tvDate), 2015, 10);
        assertEquals("4.9%", ((TextView) screen.findViewById(R.id.tvUserBusinessLoanRate)).getText().toString());
    }

    @Test
    public void aLoneDecimalPointAsTheAreaAsksForTheArea() {
        AbilityEvaluateActivity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AbilityEvaluateActivity.class),
                AbilityEvaluateActivity.class);
        ((EditText) screen.findViewById(R.id.et_down_payment_money)).setText("100");
        ((EditText) screen.findViewById(R.id.et_repay_per_month)).setText("5000");
        ((EditText) screen.findViewById(R.id.et_house_area)).append(".");
        Ui.tap(screen.findViewById(R.id.btn_calculate));

        assertEquals("请输入期望购房面积", ShadowToast.getTextOfLatestToast());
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
        Ui.tap(screen.findViewById(R.id.btn_calculate));

        TextView gross = screen.findViewById(R.id.tv_gross_money);
        Ui.until("the estimate", () -> gross.isShown());
        // 100万 + 5000 a month over 20 years at 4.9% (76.40万)
        assertEquals("176.4", gross.getText().toString());
        assertEquals("单价：17640元/㎡", ((TextView) screen.findViewById(R.id.tv_unit_price)).getText().toString());
    }

    /** Picks the year and the month (1 to 12) on the date picker that the date's row opens. */
    private static void pickMonth(View date, int year, int month) {
        Ui.tap(date);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<NumberPicker> wheels = pickers(picker.getContentView(), new ArrayList<>());
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        Ui.tap(Ui.findText(picker.getContentView(), "确定"));
    }

    private static List<NumberPicker> pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pickers(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
