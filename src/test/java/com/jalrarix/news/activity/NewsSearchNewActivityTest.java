/*
 * Drives news search in two ways: from the news home's search button, and by opening the search
 * screen directly. Typing a keyword and sending the keyboard's search action fills searchList with
 * the set city's matching news. Typing a keyword with no match shows a no-result row in key_list.
 * Tapping that row leaves the input unchanged, and the row is not saved in the news_search
 * history.
 */
package com.jalrarix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.news.R;
import com.jalrarix.newhouse.api.provider.ProviderPool;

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

/** News search from the news home: a keyword lists the city's matching news (news.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsSearchNewActivityTest {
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
    public void aKeywordListsTheCitysMatchingNews() throws Exception {
        ProviderPool.setCity("nj");
        CityManager.getInstance().setCity("nanjing");
        Activity home = Screens.open(ARouter.getInstance().build("/news/homeNew"), NewsHomeNewActivity.class);
        // Waits for btn_search before tapping it. Screens.next then supplies the intent the tap
        // started, which is opened as the search activity.
        Ui.until("the search button", () -> home.findViewById(R.id.btn_search) != null);
        Ui.tap(home.findViewById(R.id.btn_search));
        Activity search = Screens.open(Screens.next(), NewsSearchNewActivity.class);
        EditText input = search.findViewById(R.id.keyword_text);
        // the field has the focus (isFocused); Robolectric's getCurrentFocus() answers only what a test sets
        shadowOf(search).setCurrentFocus(input);
        input.setText("新盘");
        // Sends the keyboard's search action to the field directly instead of pressing a key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.searchList);
        Ui.until("the matching news", () -> Ui.findText(list, "江宁三盘同日开盘") != null);
        // This headline also contains the typed keyword. Its absence shows the results are
        // narrowed beyond the keyword, under the city set above.
        assertNull(Ui.findText(list, "苏州园区新盘入市"));
    }

    @Test
    public void theNoResultRowIsNeitherSearchedNorKept() throws Exception {
        ProviderPool.setCity("nj");
        CityManager.getInstance().setCity("nanjing");
        // Opened straight from an Intent rather than from the home, so only the search screen is
        // involved.
        Activity search = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewsSearchNewActivity.class), NewsSearchNewActivity.class);
        EditText input = search.findViewById(R.id.keyword_text);
        shadowOf(search).setCurrentFocus(input);
        // No search action is sent. The no-result row must appear in key_list from the typing
        // alone.
        input.setText("无此资讯");
        View keys = search.findViewById(R.id.key_list);
        Ui.until("the no-result row", () -> Ui.findText(keys, "没有找到相关资讯") != null);
        Screens.tapListRow(keys, "没有找到相关资讯");
        // Tapping the no-result row must not copy its text into the field.
        assertEquals("无此资讯", input.getText().toString());
        // The news_search history must hold no entry whose getArray equals the row's text.
        assertTrue(AppProfile.instance().getKeySearchHistory("news_search").stream().noneMatch(k -> "没有找到相关资讯".equals(k.getArray())));
    }
}
