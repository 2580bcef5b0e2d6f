/*
 * Opens CityChangeActivity with Nanjing set, against the stub API server, and drives its city list
 * in three ways. One test taps a city. One filters by search text and clears it. One clears the
 * search after a pause and resume. The list fills asynchronously, so each test first waits for a
 * known city before acting.
 */
package com.jalrarix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.GlobalConfig;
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
import stubs.testing.Ui;

/** Choosing a city in the city list makes it the app's city, sent with the next request. */
@RunWith(RobolectricTestRunner.class)
public class CityChangeActivityTest {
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
    public void pickedCityIsKeptAndSentWithTheNextRequest() throws Exception {
        CityManager.getInstance().setCity("nanjing");
        CityChangeActivity activity = Robolectric.buildActivity(CityChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityChangeActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        Ui.until("the city list", () -> Ui.findText(root, "合肥") != null);
        Ui.tap(Ui.findText(root, "合肥"));

        // Tapping a city finishes the screen right away and stores its key, hf.
        assertTrue(activity.isFinishing());
        assertEquals("hf", CityManager.getInstance().getCityKey());
        // The request is made directly after the change. The stub answers with per-city search
        // keywords, so this value shows the new city was sent.
        GlobalConfig config = RetrofitSingleton.create(BaseUrlService.class)
                .getGlobalProfile("App", "").execute().body().getData();
        assertEquals("地铁房", config.getSearch_keywords());
    }

    @Test
    public void aClearedSearchShowsTheFullListWithItsLetters() {
        CityManager.getInstance().setCity("nanjing");
        CityChangeActivity activity = Robolectric.buildActivity(CityChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityChangeActivity.class)).setup().get();
        View list = activity.findViewById(R.id.city_list);
        // H is the letter header of the section holding that city.
        Ui.until("the city list with its letters", () -> Ui.findText(list, "合肥") != null && Ui.findText(list, "H") != null);
        EditText search = activity.findViewById(R.id.searchContent);
        search.setText("合肥");
        // While a search is active only matches are listed, without letter headers.
        Ui.until("the matched city alone", () -> Ui.findText(list, "合肥") != null && Ui.findText(list, "H") == null);
        search.setText("");
        // Clearing the search restores the full list together with its section letters.
        Ui.until("the letter of the matched city again", () -> Ui.findText(list, "合肥") != null && Ui.findText(list, "H") != null);
    }

    @Test
    public void aSearchClearedAfterAReturnShowsTheLocationHeaderOnce() {
        CityManager.getInstance().setCity("nanjing");
        ActivityController<CityChangeActivity> controller = Robolectric.buildActivity(CityChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityChangeActivity.class)).setup();
        ListView list = controller.get().findViewById(R.id.city_list);
        Ui.until("the city list", () -> Ui.findText(list, "合肥") != null);
        EditText search = controller.get().findViewById(R.id.searchContent);
        search.setText("合肥");
        // A pause and resume between searching and clearing must not add the location header a
        // second time, so the header count stays one.
        controller.pause().resume();
        search.setText("");
        assertEquals(1, list.getHeaderViewsCount());
    }
}
