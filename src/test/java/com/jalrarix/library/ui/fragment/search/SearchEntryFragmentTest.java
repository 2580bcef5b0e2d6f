/*
 * These tests cover the search page that the home search box opens, a SearchEntryFragment hosted
 * by MockActivity. searchPageController builds the same intent the box would send, with the
 * all_search_entry channel and an empty keyword, and checks that the manifest resolves it to
 * MockActivity before building and setting up the page. The tests type words and wait for the
 * server's suggestions, check the order of the ranking tags, and recreate the page as a screen
 * rotation would. Each path ends with the intent that opens NewNewHouseSearchResultActivity and
 * the keyword it carries. One ApiServer is started once for the class.
 */
package com.jalrarix.library.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.GetGlobalConfigTask;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.taofang.net.http.BaseUrlService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The home search box's page: a fragment shown by MockActivity through its "fragment" link; typed
 * words bring the server's suggestions, and a suggestion opens the new-house results for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEntryFragmentTest {
    /**
     * The fragment's extra keys are its qualified class name plus a dot plus the key, for example
     * EXTRA + "Intent_Extra_Search_Channel".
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

    /** The search page as the home search box opens it. */
    private static MockActivity searchPage() {
        // For tests that never recreate the page, only the built activity is needed.
        return searchPageController().get();
    }

    private static ActivityController<MockActivity> searchPageController() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = MockActivity.genIntent(SearchEntryFragment.class, null);
        intent.putExtra(EXTRA + "Intent_Extra_Search_Channel", "all_search_entry");
        intent.putExtra(EXTRA + "Intent_Extra_Search_Keyword", "");
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        // This resolves the implicit intent before setClass overrides it, so a missing manifest
        // mapping for the "fragment" link fails here instead of being hidden.
        assertEquals(MockActivity.class.getName(), target.activityInfo.name);
        intent.setClass(app, MockActivity.class);
        return Robolectric.buildActivity(MockActivity.class, intent).setup();
    }

    @Test
    public void typedWordsShowSuggestionsAndASuggestionOpensItsResults() {
        Application app = RuntimeEnvironment.getApplication();
        MockActivity activity = searchPage();
        View root = activity.getWindow().getDecorView();

        EditText box = activity.findViewById(R.id.fragment_search_editText);
        // Focus is requested before the text is set, as it would be when a user types into the
        // box.
        box.requestFocus();
        box.setText("江宁");
        Ui.until("the suggestions", () -> Ui.findText(root, "江宁地铁口花园") != null);
        View row = Ui.findText(root, "江宁地铁口花园");
        // Climbs from the matched text to the first ancestor with a click listener, the row
        // itself, because tapping the inner text alone may not trigger the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Ui.tap(row);

        // The next activity started on the application shadow is the one launched by the tap.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewNewHouseSearchResultActivity.class.getName(), next.getComponent().getClassName());
        // The keyword extra key is the results activity's qualified name followed by
        // Intent_Extra_String_Search_Keyword.
        assertEquals("江宁地铁口花园", next.getStringExtra(
                "com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword"));
    }

    @Test
    public void theRankingPutsTheCitysMostKeptHouseFirst() throws Exception {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        // Adds house 3005 as a favourite of user 1001 through the API directly, so the server
        // counts one more keep for it before the ranking is fetched.
        RetrofitSingleton.create(BaseUrlService.class).favNewHouse1("1001", "add", "3005", "house").execute();
        new GetGlobalConfigTask(RuntimeEnvironment.getApplication()).execute();
        // Waits until the global config has loaded with search_page_conf equal to 1 before
        // building the page, so the page is built with that config.
        Ui.until("the global config", () -> AppProfile.instance().getGlobalConfig() != null && AppProfile.instance().getGlobalConfig().search_page_conf == 1);
        View root = searchPage().getWindow().getDecorView();
        Ui.until("the ranking", () -> Ui.findText(root, "江宁九龙湖公馆") != null && Ui.findText(root, "江宁地铁口花园") != null);
        ViewGroup tags = root.findViewById(R.id.layout_flow_tag);
        // Both tags are direct children of layout_flow_tag, and the kept house must have the lower
        // index, so it is shown earlier.
        assertTrue(tags.indexOfChild(tag(tags, "江宁九龙湖公馆")) < tags.indexOfChild(tag(tags, "江宁地铁口花园")));
    }

    @Test
    public void aKeptWordOpensItsResultsAfterThePageIsRecreated() throws Exception {
        // Clearing the history first makes the recorded word the only kept one, whatever earlier
        // tests recorded.
        AppProfile.instance().cleanAllKeySearchHistroy();
        AppProfile.instance().recordHistoryByClick("仙林湖畔", 1);
        ActivityController<MockActivity> page = searchPageController();
        // as a turn of the phone does
        page.recreate();
        // After recreate, page.get() returns the new activity, so its views are looked up again
        // rather than reused.
        View root = page.get().getWindow().getDecorView();
        Ui.until("the kept word", () -> Ui.findText(root, "仙林湖畔") != null);
        Screens.tapItem(root, "仙林湖畔");
        Intent results = Screens.next();
        assertEquals(NewNewHouseSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("仙林湖畔", results.getStringExtra(
                "com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword"));
    }

    @Test
    public void aSuggestionOpensItsResultsAfterThePageIsRecreated() {
        ActivityController<MockActivity> page = searchPageController();
        EditText box = page.get().findViewById(R.id.fragment_search_editText);
        box.requestFocus();
        box.setText("江宁");
        // Suggestions are loaded once before recreation. After it the new activity's box is typed
        // into again, since the old views belong to the destroyed activity.
        Ui.until("the suggestions", () -> Ui.findText(page.get().getWindow().getDecorView(), "江宁地铁口花园") != null);
        // as a turn of the phone does
        page.recreate();
        View root = page.get().getWindow().getDecorView();
        EditText again = page.get().findViewById(R.id.fragment_search_editText);
        again.requestFocus();
        again.setText("江宁");
        Ui.until("the suggestions", () -> Ui.findText(root, "江宁地铁口花园") != null);
        View row = Ui.findText(root, "江宁地铁口花园");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Ui.tap(row);

        Intent next = Screens.next();
        assertEquals(NewNewHouseSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("江宁地铁口花园", next.getStringExtra(
                "com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword"));
    }

    /**
     * Climbs from the matched text to the ancestor whose parent is tags, so the result is a direct
     * child whose indexOfChild gives its place in the flow layout.
     */
    private static View tag(ViewGroup tags, String text) {
        View v = Ui.findText(tags, text);
        while (v.getParent() != tags) {
            v = (View) v.getParent();
        }
        return v;
    }
}
