/*
 * Covers the house price screens against a local API server started once per class, on a tall 360
 * by 1600 dp screen. Fragments are hosted in MockActivity by taking genIntent's intent and
 * pointing it at MockActivity with setClass. priceHome reaches the price home the way the menu
 * does, by firing an entry with function id 23 and opening the activity it starts. The tests check
 * list rows and texts, toast messages, and the records in cfj_assessments.
 */
package com.jalrarix.library.ui.chafangjia.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.MockActivity;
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

/** House prices: the price home with its districts, the estates near the user, a keyword search, assessments, a street's trend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CFJSearchFragmentTest {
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
    public void keyboardSearchListsTheMatchingEstates() {
        ProviderPool.setCity("nj");
        Intent intent = MockActivity.genIntent(CFJSearchFragment.class, null);
        // genIntent names the fragment; setClass then points the intent at MockActivity, which
        // hosts that fragment.
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        MockActivity activity = Screens.open(intent, MockActivity.class);

        EditText box = activity.findViewById(R.id.fragment_search_editText);
        box.requestFocus();
        box.setText("江宁");
        // the keyboard sends the action its editor asks for
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info with the editor's options, and masking its imeOptions
        // with IME_MASK_ACTION gives the action a keyboard would send, so the search runs through
        // the box's editor-action handling.
        InputConnection input = box.onCreateInputConnection(info);
        input.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        Ui.until("the estates", () -> {
            ListView list = activity.findViewById(R.id.fragment_search_result_listView);
            // Exactly two estates match, one of them the named estate.
            return list != null && list.getCount() == 2 && Ui.findText(list, "百家湖花园") != null;
        });
    }

    @Test
    public void aKeywordWithNoEstateShowsTheNoResultRow() {
        ProviderPool.setCity("nj");
        Intent intent = MockActivity.genIntent(CFJSearchFragment.class, null);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        MockActivity activity = Screens.open(intent, MockActivity.class);

        EditText box = activity.findViewById(R.id.fragment_search_editText);
        box.requestFocus();
        // no estate of the city holds this name: the suggestions end in the no-result row
        box.setText("紫金山庄");
        Ui.until("the no-result row", () -> {
            ListView list = activity.findViewById(R.id.fragment_search_result_listView);
            // A single row whose item is null is the no-result row.
            return list != null && list.getCount() == 1 && list.getAdapter().getItem(0) == null;
        });
    }

    @Test
    public void anAssessmentIsRecordedUntilDeleted() throws Exception {
        ProviderPool.setCity("nj");
        java.util.Map<String, String> home = new java.util.HashMap<>();
        home.put("blockId", "5101");
        home.put("blockName", "翠屏城");
        home.put("buildArea", "100");
        home.put("floor", "5");
        home.put("totalFloor", "18");
        // the assess screen's call: 26500 a ㎡ over 100 ㎡
        assertEquals(265.0, com.jalrarix.library.application.HouseTinkerApplicationLike.getInstance().getOkHttpApi().saveAssess(home).getData().getPrice(), 0.001);
        // The same map is reused for a second estate, so two assessment records exist before the
        // record screen opens.
        home.put("blockId", "5102");
        home.put("blockName", "百家湖花园");
        com.jalrarix.library.application.HouseTinkerApplicationLike.getInstance().getOkHttpApi().saveAssess(home);

        Intent intent = MockActivity.genIntent(CFJRecordFragment.class, null);
        intent.setClass(RuntimeEnvironment.getApplication(), MockActivity.class);
        MockActivity activity = Screens.open(intent, MockActivity.class);
        Ui.until("the records", () -> Ui.findText(activity.getWindow().getDecorView(), "共有2条评估记录") != null);
        // The pull-to-refresh view wraps a ListView; its header count is the position of the first
        // record row.
        ListView list = ((com.jalrarix.core.view.pulltorefresh.PullToRefreshListView) activity.findViewById(R.id.list_record)).getActureListView();
        int row = list.getHeaderViewsCount();
        // Calls the long-click listener directly on the first record row, which should bring up
        // the delete confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Ui.tap(confirm.findViewById(R.id.positiveButton));
        Ui.until("one record left", () -> Ui.findText(activity.getWindow().getDecorView(), "共有1条评估记录") != null);
        // The deletion also reaches the server, leaving one assessment stored.
        assertEquals(1, server.collection("cfj_assessments").size());
    }

    @Test
    public void aStreetOfTheDistrictShowsItsPriceAndRisingEstates() {
        ProviderPool.setCity("nj");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.jalrarix.library.ui.chafangjia.ChaFangJiaDistrictActivity.class)
                .putExtra(com.jalrarix.library.ui.chafangjia.ChaFangJiaDistrictActivity.DISTRICT, "江宁");
        android.app.Activity trend = Screens.open(intent, com.jalrarix.library.ui.chafangjia.ChaFangJiaDistrictActivity.class);
        Ui.until("the streets", () -> Ui.findText(trend.findViewById(R.id.distinct_listview), "东山") != null);
        Screens.tapListRow(trend.findViewById(R.id.distinct_listview), "东山");
        android.app.Activity street = Screens.open(Screens.next(), com.jalrarix.library.ui.chafangjia.ChaFangJiaStreetActivity.class);
        // 东山 holds 翠屏城 alone (26500, rising 1%)
        Ui.until("the street's price", () -> Ui.findText(street.findViewById(R.id.house_price), "26500元/㎡") != null);
        Ui.until("the rising estate", () -> Ui.findText(street.findViewById(R.id.up_and_downs_listview), "翠屏城") != null);
    }

    @Test
    public void aStreetWithNoTrendEndsWithTheLoadError() {
        ProviderPool.setCity("nj");
        // a street of 江宁 that holds no estate: the server answers without data
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.jalrarix.library.ui.chafangjia.ChaFangJiaStreetActivity.class)
                .putExtra("district", "江宁").putExtra("street", "秣陵").putExtra("streetId", "秣陵");
        android.app.Activity street = Screens.open(intent, com.jalrarix.library.ui.chafangjia.ChaFangJiaStreetActivity.class);
        // With no trend data, the screen closes itself and shows the load_error toast.
        Ui.until("the screen closed", street::isFinishing);
        assertEquals(street.getString(R.string.load_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the city both ways the app reads it: "nj" through ProviderPool and "nanjing" through
     * CityManager.
     */
    private static android.app.Activity priceHome() {
        ProviderPool.setCity("nj");
        com.jalrarix.library.profile.CityManager.getInstance().setCity("nanjing");
        com.jalrarix.newhouse.model.ModuleConfigNew.ModuleContent entry = new com.jalrarix.newhouse.model.ModuleConfigNew.ModuleContent();
        entry.setFunctionId(23);
        // Fires the menu entry from a bare activity; Screens.next then picks up the activity it
        // started.
        com.jalrarix.library.ui.menu.MenuUtil.menuNewOnClick(org.robolectric.Robolectric.setupActivity(android.app.Activity.class), entry, true);
        return Screens.open(Screens.next(), com.jalrarix.library.ui.chafangjia.ChaFangJiaHomeActivity.class);
    }

    @Test
    public void aClearedAreaIsAskedForAgainBeforeTheQuickAssessment() {
        android.app.Activity home = priceHome();
        // the chosen estate, as the chooser hands it back
        Ui.tap(home.findViewById(R.id.block_select));
        // Answers the chooser's started-for-result intent with RESULT_OK and the estate's id and
        // name, as the chooser would.
        org.robolectric.Shadows.shadowOf(home).receiveResult(org.robolectric.Shadows.shadowOf(home).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("blockId", "5101").putExtra("blockName", "翠屏城"));
        EditText area = home.findViewById(R.id.area_input);
        area.setText("100");
        // The area is typed and then cleared, so the quick assessment must read the box as it
        // stands now.
        area.setText("");
        // The count taken before the tap lets the last check prove that no assessment was sent.
        int assessments = server.collection("cfj_assessments").size();
        // scrolledTo brings the button into view before it is tapped.
        Ui.tap(Ui.scrolledTo(home.findViewById(R.id.quick_assess)));
        assertEquals("请输入房屋面积", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("no assessment of an area no longer shown", assessments, server.collection("cfj_assessments").size());
    }

    @Test
    public void thePriceHomeShowsTheCitysPriceAndADistrictOpensItsTrend() {
        android.app.Activity home = priceHome();
        // the mean of 翠屏城, 百家湖花园 and 万达华府
        Ui.until("the city's price", () -> Ui.findText(home.findViewById(R.id.current_aver_price), "36833") != null);
        Ui.until("the districts", () -> Ui.findText(home.findViewById(R.id.list_district_price), "江宁") != null);
        Screens.tapListRow(home.findViewById(R.id.list_district_price), "江宁");
        android.app.Activity trend = Screens.open(Screens.next(), com.jalrarix.library.ui.chafangjia.ChaFangJiaDistrictActivity.class);
        // the mean of 翠屏城 (26500) and 百家湖花园 (31200)
        Ui.until("the district's price", () -> Ui.findText(trend.getWindow().getDecorView(), "28850元/㎡") != null);
    }

    @Test
    public void theEstatesNearTheUserAreListed() {
        // the user at 百家湖: 翠屏城 and 百家湖花园 within 2 km, 万达华府 not
        System.setProperty("baidu.location.latitude", "31.94");
        // The location is read from these system properties; the finally block clears them so
        // later tests do not see it.
        System.setProperty("baidu.location.longitude", "118.83");
        try {
            android.app.Activity home = priceHome();
            Ui.tap(home.findViewById(R.id.nearby_textview));
            // the fragment's screen is started by its action
            Intent intent = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
            MockActivity nearby = Screens.open(intent.setClass(home, MockActivity.class), MockActivity.class);
            Ui.until("the near estates", () -> Ui.findText(nearby.findViewById(R.id.list), "翠屏城") != null
                    && Ui.findText(nearby.findViewById(R.id.list), "百家湖花园") != null);
            // 万达华府 lies beyond 2 km of the user and must not be listed.
            assertEquals(null, Ui.findText(nearby.findViewById(R.id.list), "万达华府"));
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }
}
