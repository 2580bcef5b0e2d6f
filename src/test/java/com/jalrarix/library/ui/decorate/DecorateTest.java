/*
 * Drives the decoration case screens, a DecorateListFragment for house 3001 hosted in
 * ContainerActivity, against a stub API server for the class. One test walks from the list into a
 * case's detail and books a design through its popup, then checks the server's stored orders. The
 * other narrows the list through the style filter's popup. Both tests find rows by the texts the
 * server's data gives them.
 */
package com.jalrarix.library.ui.decorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.ContainerActivity;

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

/** A new house's decoration cases: the list, a case's detail and a design booking from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DecorateTest {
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
    public void aHousesCasesOpenTheirDetailWhereADesignIsBooked() {
        // as the new house detail's "decoration cases" entry opens them
        ContainerActivity page = Screens.open(ContainerActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                DecorateListFragment.newInstance("3001", "1")), ContainerActivity.class);
        View root = page.getWindow().getDecorView();
        Ui.until("the house's cases", () -> Ui.findText(root, "现代简约 两室两厅") != null && Ui.findText(root, "北欧 三室两厅") != null);
        // This title belongs to another house's case, so finding it would mean the list is not
        // limited to house 3001.
        assertNull("another house's case", Ui.findText(root, "现代简约 三室两厅"));

        Screens.tapItem(root, "现代简约 两室两厅");
        Ui.until("the case's detail", () -> Ui.findText(root, "89平现代简约两居") != null && Ui.findText(root, "金陵家装其他装修案例") != null);

        Ui.tap(Ui.findText(root, "免费预约设计"));
        // The booking form is a PopupWindow, not a dialog, so it is taken from the application
        // shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = popup.getContentView();
        ((EditText) form.findViewById(R.id.m_name)).setText("王先生");
        ((EditText) form.findViewById(R.id.m_mobile)).setText("13900001234");
        Ui.tap(form.findViewById(R.id.m_apply));
        // Needs exactly one stored order and the popup closed; a second order would keep this wait
        // from passing.
        Ui.until("the booking", () -> server.collection("decorate_orders").size() == 1 && !popup.isShowing());
        JsonObject order = server.collection("decorate_orders").get(0).getAsJsonObject();
        // 801 is the id the server holds for the case opened above, so the booking is tied to that
        // case.
        assertEquals("801", order.get("case_id").getAsString());
        assertEquals("13900001234", order.get("tel").getAsString());
    }

    @Test
    public void aChosenStyleNarrowsTheCases() {
        ContainerActivity page = Screens.open(ContainerActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                DecorateListFragment.newInstance("3001", "1")), ContainerActivity.class);
        View root = page.getWindow().getDecorView();
        Ui.until("the style filter", () -> Ui.findText(root, "风格") != null && Ui.findText(root, "北欧 三室两厅") != null);
        // The label's parent is the tappable filter header.
        Ui.tap((View) Ui.findText(root, "风格").getParent());
        // The style choices come up in a new popup, so the latest one is taken.
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.until("the styles", () -> Ui.findText(options, "北欧") != null);
        Screens.tapItem(options, "北欧");
        // Both conditions together: the other style's case is gone and the chosen style's case is
        // still listed.
        Ui.until("only that style's case", () -> Ui.findText(root, "现代简约 两室两厅") == null && Ui.findText(root, "北欧 三室两厅") != null);
    }
}
