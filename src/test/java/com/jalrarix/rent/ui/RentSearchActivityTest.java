/*
 * Drives the rent search screen under Robolectric against a local API server that is started once
 * for the class. Each test sets the city to nj, sends screen starts back into the app, enters 锁金村
 * and fires the keyboard's search action. It then builds the rent list from the intent the search
 * started, waits for the matching rental and checks that 清凉门小区 is not shown. The second test
 * searches once to leave a history entry, then reopens the search and touches that entry instead
 * of typing.
 */
package com.jalrarix.rent.ui;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.R;
import stubs.testing.Screens;
import com.jalrarix.rent.ui.list.RentListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/** Keyword search: the keyword typed in the rent search opens the rent list of the rentals that match it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RentSearchActivityTest {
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
    public void aSearchedKeywordOpensTheListOfTheRentalsThatMatchIt() throws Exception {
        ProviderPool.setCity("nj");
        // Done before the search starts anything, because the list's intent is later taken from
        // Screens.next().
        Screens.pointARouterAtThisApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentSearchActivity.class);
        // With needBackResult false, the search is expected to start the list screen itself rather
        // than hand back a result.
        intent.putExtra("needBackResult", false);
        RentSearchActivity search = Robolectric.buildActivity(RentSearchActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        field.setText("锁金村");
        // Sends the search action straight to the field, as the keyboard's search key would, so no
        // soft keyboard is needed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The list is built from the intent the search started, so it carries the keyword; it
        // loads from the server after setup, hence the wait below.
        View list = Robolectric.buildActivity(RentListActivity.class, Screens.next()).setup().get()
                .getWindow().getDecorView();
        Ui.until("the matching rental", () -> Ui.findText(list, "锁金村 整租") != null);
        // 清凉门小区 is another rental of the city, so its absence shows the keyword narrowed the list.
        assertNull(Ui.findText(list, "清凉门小区 整租"));
    }

    /** On a phone, a finger's touch on a word of the search history searches it again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTouchedHistoryWordOpensTheListOfTheRentalsThatMatchIt() throws Exception {
        ProviderPool.setCity("nj");
        Screens.pointARouterAtThisApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentSearchActivity.class);
        intent.putExtra("needBackResult", false);
        EditText field = Robolectric.buildActivity(RentSearchActivity.class, intent).setup().get().findViewById(R.id.et_search);
        field.setText("锁金村");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Takes this first search's list intent, so the next Screens.next() returns the one the
        // history touch starts.
        Screens.next();

        // A fresh search screen from the same intent, expected to show the first search's keyword
        // in its history.
        View search = Robolectric.buildActivity(RentSearchActivity.class, intent).setup().get().getWindow().getDecorView();
        View history = search.findViewById(R.id.rv_history_search);
        // The history fills after setup, so the entry is waited for before it is touched.
        Ui.until("the history", () -> Ui.findText(history, "锁金村") != null);
        Ui.touch(Screens.item(history, "锁金村"));

        View list = Robolectric.buildActivity(RentListActivity.class, Screens.next()).setup().get()
                .getWindow().getDecorView();
        Ui.until("the matching rental", () -> Ui.findText(list, "锁金村 整租") != null);
        assertNull(Ui.findText(list, "清凉门小区 整租"));
    }
}
