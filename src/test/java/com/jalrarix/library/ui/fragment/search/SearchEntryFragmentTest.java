package com.jalrarix.library.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Ui;

/**
 * The home search box's page: a fragment shown by MockActivity through its "fragment" link; typed
 * words bring the server's suggestions, and a suggestion opens the new-house results for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEntryFragmentTest {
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

    @Test
    public void typedWordsShowSuggestionsAndASuggestionOpensItsResults() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = MockActivity.genIntent(SearchEntryFragment.class, null);
        intent.putExtra(EXTRA + "Intent_Extra_Search_Channel", "all_search_entry");
        intent.putExtra(EXTRA + "Intent_Extra_Search_Keyword", "");
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(MockActivity.class.getName(), target.activityInfo.name);
        intent.setClass(app, MockActivity.class);
        MockActivity activity = Robolectric.buildActivity(MockActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        EditText box = activity.findViewById(R.id.fragment_search_editText);
        box.requestFocus();
        box.setText("江宁");
        Ui.until("the suggestions", () -> Ui.findText(root, "江宁地铁口花园") != null);
        View row = Ui.findText(root, "江宁地铁口花园");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewNewHouseSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("江宁地铁口花园", next.getStringExtra(
                "com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword"));
    }
}
