/*
 * Opens the consultant search with type 0 for sales consultants or type 1 for agents, fills in a
 * keyword and taps search. It then waits until the list holds the matching person and no longer
 * holds someone from the unfiltered first page. The consultant case also checks the matching house
 * line. Both tests share the class's stub server.
 */
package com.jalrarix.library.ui.radarsearch;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Searching the city's sales consultants, opened as the new-house list's consultant button does, and its agents (type 1); data: stubs/server/data/consultants.json, listings.json. */
@RunWith(RobolectricTestRunner.class)
public class ConsutantListAcitvityTest {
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
    public void aKeywordFindsTheCitysConsultantsOfThatHouse() {
        CityManager.getInstance().setCity("nanjing");
        // The type extra picks whom the screen searches: 0 here, and 1 in the agent test below.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConsutantListAcitvity.class).putExtra("type", 0);
        ConsutantListAcitvity screen = Screens.open(open, ConsutantListAcitvity.class);
        View root = screen.getWindow().getDecorView();
        ((EditText) screen.findViewById(R.id.keyword_text)).setText("江宁");
        Ui.tap(screen.findViewById(R.id.search));
        // the first page (all the city's consultants) is replaced by the keyword's
        Ui.until("the found consultant alone", () -> Ui.findText(root, "陈顾问") != null && Ui.findText(root, "刘顾问") == null);
        assertNotNull(Ui.findText(root, "楼盘：江宁地铁口花园"));
    }

    @Test
    public void theAgentSearchFindsTheCitysAgentsByNameOrAgency() {
        CityManager.getInstance().setCity("nanjing");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConsutantListAcitvity.class).putExtra("type", 1);
        ConsutantListAcitvity screen = Screens.open(open, ConsutantListAcitvity.class);
        View root = screen.getWindow().getDecorView();
        ((EditText) screen.findViewById(R.id.keyword_text)).setText("链家");
        // As in the consultant test, the other agent from the unfiltered first page must drop out
        // once the keyword's results arrive, which the wait below checks.
        Ui.tap(screen.findViewById(R.id.search));
        // the first page (all the city's agents) is replaced by the agency's
        Ui.until("the agency's agent alone", () -> Ui.findText(root, "赵经纪") != null && Ui.findText(root, "王经纪") == null);
    }
}
