/*
 * A Robolectric test of the search keys kept in AppProfile, run through three search entry pages
 * in MockActivity against the shared stub server. The first page searches a word and taps a
 * suggestion, which stores it. The second lists the kept word and opens the new-house results for
 * it, and the third clears the list through the row below the word. Started-activity intents are
 * drained between pages so the result intent read later is the one the history tap made.
 */
package com.jalrarix.library.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fragment.search.SearchEntryFragment;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** Search keys: a searched word is kept, listed on the next search page, and cleared from there. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    /**
     * Extras of the search page are keyed by the fragment's full class name followed by a suffix.
     */
    private static final String EXTRA = "com.jalrarix.library.ui.fragment.search.SearchEntryFragment.";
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
     * Opens a search entry page for the all-search channel with an empty keyword; each call builds
     * a new activity.
     */
    private static MockActivity openSearch() {
        Intent intent = MockActivity.genIntent(SearchEntryFragment.class, null);
        intent.putExtra(EXTRA + "Intent_Extra_Search_Channel", "all_search_entry");
        intent.putExtra(EXTRA + "Intent_Extra_Search_Keyword", "");
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        return Robolectric.buildActivity(MockActivity.class, intent).setup().get();
    }

    @Test
    public void searchedWordIsListedNextTimeAndCleared() throws Exception {
        // History is cleared first, so the first kept word, get(0), is the one this test searches.
        AppProfile.instance().cleanAllKeySearchHistroy();
        MockActivity first = openSearch();
        View root = first.getWindow().getDecorView();
        EditText box = first.findViewById(R.id.fragment_search_editText);
        // The box gets focus before the text is set, as when a user types into it.
        box.requestFocus();
        box.setText("江宁");
        Ui.until("the suggestions", () -> Ui.findText(root, "江宁地铁口花园") != null);
        View row = Ui.findText(root, "江宁地铁口花园");
        // The suggestion text itself takes no clicks, so the walk goes up to the first ancestor
        // with a click listener and taps that.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Ui.tap(row);
        // getArray returns the kept word of a history entry.
        assertEquals("江宁地铁口花园", AppProfile.instance().getAllSearchHistory().get(0).getArray());

        // Drains every intent started so far, so Screens.next below returns the one opened by the
        // history tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        MockActivity second = openSearch();
        View page = second.getWindow().getDecorView();
        // the kept word is laid out on screen and opens its results
        Ui.until("the kept word", () -> Ui.findText(page, "江宁地铁口花园") != null);
        // Tapping the kept word opens the results screen with the word as its search keyword
        // extra.
        Screens.tapItem(page, "江宁地铁口花园");
        Intent results = Screens.next();
        assertEquals(NewNewHouseSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("江宁地铁口花园", results.getStringExtra(
                "com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword"));

        // back on the search page the word is still kept; the row after it clears the list
        MockActivity third = openSearch();
        RecyclerView list = third.findViewById(R.id.fragment_search_history_listView);
        // Two rows: the kept word and the clearing row after it.
        Ui.until("the clearing row", () -> list.getChildCount() == 2);
        Ui.tap(list.getChildAt(1));
        assertTrue(AppProfile.instance().getAllSearchHistory().isEmpty());
        // Once history is empty, the history layout is hidden.
        Ui.until("the list hidden", () -> !third.findViewById(R.id.layout_has_history).isShown());
    }
}
