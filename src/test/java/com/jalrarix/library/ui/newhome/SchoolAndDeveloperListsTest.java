/*
 * Robolectric tests that open the search entry screen, type a word, tap a school or developer
 * suggestion and check which screen opens and which houses its list shows. The stub API server is
 * a static field shared by every test in the class: it starts before the first test and stops
 * after the last. Each test goes through pick, which sets the city, hosts the search fragment in
 * MockActivity, waits for the suggestion, taps its clickable row and opens the screen that the tap
 * started. Each test then waits for the houses that should appear and asserts that another house
 * is absent.
 */
package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fragment.search.SearchEntryFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The search's school and developer suggestions: a school opens the houses near it
 * (SchoolNearbyHouseActivity), a developer its houses (NewHouseRecommendListActivity);
 * data: stubs/server/data/library-xq.json, houses.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp") // tall enough that the list lays out every house
public class SchoolAndDeveloperListsTest {
    /**
     * Static so that one server serves every test; the stub JSON data is read from it while the
     * class runs.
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
    public void aSchoolSuggestionListsTheHousesNearTheSchool() {
        // pick returns the root view of the opened screen, so the checks below search the whole
        // window for the house names.
        View list = pick("琅琊", "琅琊路小学", SchoolNearbyHouseActivity.class);
        // 鼓楼学府名邸 is 0.4 km from the school, 玄武湖畔雅苑 3.2 km
        Ui.until("the house near the school", () -> Ui.findText(list, "鼓楼学府名邸") != null);
        // This check only means something after the wait above, because by then the list has
        // loaded and the farther house is still missing from it.
        assertNull(Ui.findText(list, "玄武湖畔雅苑"));
    }

    @Test
    public void aDeveloperSuggestionListsTheDevelopersHouses() {
        View list = pick("置业", "江宁置业", NewHouseRecommendListActivity.class);
        Ui.until("the developer's houses", () -> Ui.findText(list, "江宁地铁口花园") != null && Ui.findText(list, "江宁九龙湖公馆") != null);
        // A house from the school test must not appear in this list, which shows that the list is
        // filtered by developer.
        assertNull(Ui.findText(list, "鼓楼学府名邸"));
    }

    /** Types the word into the home search and taps the suggestion, as a user does. */
    private static View pick(String word, String suggestion, Class<? extends Activity> screen) {
        // The city is set before the search screen is built, so the screen already has it when it
        // is created.
        CityManager.getInstance().setCity("南京");
        Application app = RuntimeEnvironment.getApplication();
        // genIntent builds an intent that hosts the fragment in MockActivity, and the extras are
        // keyed with the fragment's class name as a prefix; the keyword starts empty so the typed
        // word is the only input.
        Intent intent = MockActivity.genIntent(SearchEntryFragment.class, null);
        intent.putExtra(SearchEntryFragment.class.getName() + ".Intent_Extra_Search_Channel", "all_search_entry");
        intent.putExtra(SearchEntryFragment.class.getName() + ".Intent_Extra_Search_Keyword", "");
        intent.setClass(app, MockActivity.class);
        // setup() runs the activity through create, start and resume, so the fragment's views
        // exist before findViewById is called.
        MockActivity search = Robolectric.buildActivity(MockActivity.class, intent).setup().get();
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.fragment_search_editText);
        // Focus comes before the text, as it would when a user types.
        box.requestFocus();
        box.setText(word);
        // Suggestions come back from the server after the typing, so the test waits for the row
        // and only then looks it up.
        Ui.until("the suggestion " + suggestion, () -> Ui.findText(root, suggestion) != null);
        View row = Ui.findText(root, suggestion);
        // The text view that matched is not itself clickable, so the loop climbs the parents until
        // it reaches the view that holds the click listener, which is the suggestion row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Ui.tap(row);
        Intent next = Screens.next();
        // The tap must start the expected screen; a wrong suggestion type would open a different
        // activity and fail here.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Screens.open(next, screen).getWindow().getDecorView();
    }
}
