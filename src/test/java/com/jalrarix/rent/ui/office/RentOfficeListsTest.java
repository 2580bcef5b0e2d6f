/*
 * Robolectric tests of the office lists reached from the office home, run against a local API
 * server started once for the class. They open the office, building and shared-office lists and
 * details by route and apply the filter bars through pick. Some records are changed through
 * server.store, with a copy of a stored record under a new id, so the seed data stays as it was.
 * Checks wait with Ui.until for each server answer. Results are read from started intents, screen
 * texts and the server's collections. One test holds the detail's answer with a latch to tap
 * before the page has loaded.
 */
package com.jalrarix.rent.ui.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.rent.ui.office.building.BuildingDetailAlbumActivity;
import com.jalrarix.rent.ui.office.building.RentBuildingDetailActivity;
import com.jalrarix.rent.ui.office.building.RentBuildingListActivity;
import com.jalrarix.rent.R;
import com.jalrarix.rent.ui.office.building.RentUnionOfficeDetailActivity;
import com.jalrarix.rent.ui.office.building.RentUnionOfficeListActivity;
import com.jalrarix.rent.view.BuildingEnterDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The office rental lists opened from the office home: offices (listings.json), buildings and shared offices (rent-office.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RentOfficeListsTest {
    /**
     * Shared by every test; started before the first and stopped after the last, so records stored
     * by one test stay for the tests that run later.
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
    public void theOfficeListShowsTheCitysOfficesOnlyAndARowOpensItsDetail() {
        ProviderPool.setCity("nj");
        View root = Screens.open(ARouter.getInstance().build("/rent/officeList"), RentOfficeListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the offices", () -> Ui.findText(root, "金鹰国际 写字楼 220平 精装") != null);
        Ui.until("the second office", () -> Ui.findText(root, "金奥大厦 写字楼 90平 简装") != null);
        // A residential rental must not show in the office list.
        assertNull(Ui.findText(root, "清凉门小区 整租 3室 近地铁"));

        Screens.tapItem(root, "金鹰国际 写字楼 220平 精装");
        Intent detail = Screens.next();
        // The row tap must start RentOfficeDetailActivity with the office's houseId, 5101.
        assertEquals(RentOfficeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5101", detail.getStringExtra("houseId"));
        View shown = Screens.open(detail, RentOfficeDetailActivity.class).getWindow().getDecorView();
        // Title and monthly rent must both show, so the detail loaded this office and not just its
        // title.
        Ui.until("the office's detail", () -> Ui.findText(shown, "金鹰国际 写字楼 220平 精装") != null
                && Ui.findText(shown, "26400元/月") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOfficeListShowsTheOfficesOfTheDistrictPickedAsTheirPlace() {
        RentOfficeListActivity list = openOffices();
        // 位置 opens on 区域 with the city's districts; 玄武 is picked (its row marked) and confirmed
        pick(list, R.id.rl_weizhi, R.id.view_search_bar_menu_list2, "玄武");
        View districts = list.findViewById(R.id.view_search_bar_menu_list2);
        // The marked row's text color is the search_bar_selected color, so comparing the two shows
        // 玄武 is picked before the confirm.
        int picked = list.getResources().getColor(R.color.search_bar_selected);
        Ui.until("玄武 marked", () -> Ui.findText(districts, "玄武").getCurrentTextColor() == picked);
        // Touching the confirm button applies the pick; the list reloads only after it.
        Ui.touch(list.findViewById(R.id.search_confirm_btn));
        View root = list.getWindow().getDecorView();
        // 金奥大厦 leaving while 金鹰国际 stays shows the list narrowed to 玄武.
        Ui.until("the offices of 玄武 only", () -> Ui.findText(root, "金奥大厦 写字楼 90平 简装") == null);
        assertNotNull(Ui.findText(root, "金鹰国际 写字楼 220平 精装"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOfficeListShowsTheOfficesOfTheRentPicked() {
        RentOfficeListActivity list = openOffices();
        // the rent per ㎡ and day: 金奥大厦's 3 lies in 3-4, 金鹰国际's 4 above it
        pick(list, R.id.rl_rent, R.id.view_search_bar_menu_list1, "3-4元/㎡·天");
        View root = list.getWindow().getDecorView();
        // The rent filter applies as soon as the option is touched; no confirm is tapped here.
        Ui.until("the offices of that rent only", () -> Ui.findText(root, "金鹰国际 写字楼 220平 精装") == null);
        assertNotNull(Ui.findText(root, "金奥大厦 写字楼 90平 简装"));
    }

    /**
     * Waits for 金奥大厦, the row each filter test then expects to keep or lose, so the filter always
     * starts from a loaded list.
     */
    private static RentOfficeListActivity openOffices() {
        ProviderPool.setCity("nj");
        RentOfficeListActivity list = Screens.open(ARouter.getInstance().build("/rent/officeList"), RentOfficeListActivity.class);
        Ui.until("the offices", () -> Ui.findText(list.getWindow().getDecorView(), "金奥大厦 写字楼 90平 简装") != null);
        return list;
    }

    /** A finger on the bar's tab, then on the option shown in the menu's list. */
    private static void pick(Activity screen, int tab, int menu, String option) {
        // The option is waited for before the touch, since the menu's list may not hold its text
        // the moment the tab is touched.
        Ui.touch(screen.findViewById(tab));
        Ui.until("the option " + option, () -> Ui.findText(screen.findViewById(menu), option) != null);
        Ui.touch(Ui.findText(screen.findViewById(menu), option));
    }

    @Test
    public void aViewingOfTheOfficeIsBookedWhenItsOwnerIsAskedWhenToSeeIt() {
        ProviderPool.setCity("nj");
        // The phone and uid given here are the values the booked viewing must carry.
        Screens.logIn("1002", "13800000001", "tester");
        RentOfficeDetailActivity detail = Screens.open(ARouter.getInstance().build("/rent/officeDetail").withString("houseId", "5101"),
                RentOfficeDetailActivity.class);
        Ui.until("the office", () -> Ui.findText(detail.getWindow().getDecorView(), "26400元/月") != null);
        // the base info's question: when may it be seen
        Ui.tap(detail.findViewById(R.id.tv_base_info_im));
        // The check is a substring of the collection's JSON text, so the four fields must sit next
        // to each other in exactly this order.
        Ui.until("the booked viewing", () -> server.collection("second_viewings").toString()
                .contains("\"telno\":\"13800000001\",\"uid\":\"1002\",\"id\":\"5101\",\"tbl\":\"rent\""));
    }

    @Test
    public void aCollectTapBeforeTheOfficeHasLoadedLeavesThePageOpen() {
        ProviderPool.setCity("nj");
        Screens.logIn("1002", "13800000001", "tester");
        // the office's answer is held until the tap is done (a route of the full path comes first)
        CountDownLatch tapped = new CountDownLatch(1);
        // The handler blocks the server's thread for up to 10 seconds until the tap is done, then
        // answers with an error, so the tap lands while the page is still empty.
        server.route("/api/tf-app/get-rent-detail", r -> {
            try {
                tapped.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the thread's interruption is not lost.
                Thread.currentThread().interrupt();
            }
            return ApiServer.error("网络异常");
        });
        try {
            RentOfficeDetailActivity detail = Screens.open(ARouter.getInstance().build("/rent/officeDetail").withString("houseId", "5101"),
                    RentOfficeDetailActivity.class);
            // the user backs out of the loading spinner and taps the collect icon
            ShadowDialog.getLatestDialog().cancel();
            Ui.tap(detail.findViewById(R.id.iv_bar_collect));
            // The collect tap on an unloaded office must not close the page.
            assertFalse(detail.isFinishing());
        } finally {
            // Releasing the latch and clearing the route sit in finally, so neither the held
            // answer nor the override outlives this test.
            tapped.countDown();
            server.route("/api/tf-app/get-rent-detail", null);
        }
    }

    @Test
    public void anOfficeThatNamesNoBlockAndWhoseOwnerHasNoAccountShowsItsDetail() {
        ProviderPool.setCity("nj");
        JsonObject office = null;
        // Finds office 5102 and keeps a deep copy, so the stored seed record is left as it was;
        // the last match wins if the id repeats.
        for (JsonElement e : server.collection("rent")) {
            if ("5102".equals(e.getAsJsonObject().get("id").getAsString())) {
                office = e.getAsJsonObject().deepCopy();
            }
        }
        // A new id stores the copy as its own office. Its city differs from the list city, and its
        // block names are empty, the case this detail must survive.
        office.addProperty("id", "5109");
        office.addProperty("city", "sz");
        office.addProperty("blockname", "");
        office.addProperty("blockshowname", "");
        server.store("rent", office);
        RentOfficeDetailActivity detail = Screens.open(ARouter.getInstance().build("/rent/officeDetail").withString("houseId", "5109"),
                RentOfficeDetailActivity.class);
        View shown = detail.getWindow().getDecorView();
        // the price comes early in the page's fill, the contact's name at its end
        Ui.until("the office and its contact", () -> Ui.findText(shown, "8100元/月") != null && Ui.findText(shown, "个人房东") != null);
        // The page must still be open once the contact's name, filled last, is shown.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theBuildingListShowsTheBuildingsOfTheKeyword() {
        ProviderPool.setCity("nj");
        // The keyword travels in a FiltrateTransBean under the extra name request.
        FiltrateTransBean request = new FiltrateTransBean();
        request.keyWord = "金奥";
        View root = Screens.open(ARouter.getInstance().build("/rent/buildingList").withSerializable("request", request),
                RentBuildingListActivity.class).getWindow().getDecorView();
        Ui.until("the building", () -> Ui.findText(root, "金奥国际中心") != null);
        // A building whose name lacks 金奥 must not be listed.
        assertNull(Ui.findText(root, "金鹰国际大厦"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theBuildingListShowsTheBuildingsOfTheTypePicked() {
        ProviderPool.setCity("nj");
        RentBuildingListActivity list = Screens.open(ARouter.getInstance().build("/rent/buildingList"), RentBuildingListActivity.class);
        View root = list.getWindow().getDecorView();
        Ui.until("the buildings", () -> Ui.findText(root, "金奥国际中心") != null);
        // Picking 甲级 must drop 金奥国际中心 and keep 金鹰国际大厦.
        pick(list, R.id.rl_type, R.id.view_search_bar_menu_list1, "甲级");
        Ui.until("the 甲级 buildings only", () -> Ui.findText(root, "金奥国际中心") == null);
        assertNotNull(Ui.findText(root, "金鹰国际大厦"));
    }

    @Test
    public void aBuildingRowOpensItsDetailWithTheOfficesToLetInIt() {
        ProviderPool.setCity("nj");
        View root = Screens.open(ARouter.getInstance().build("/rent/buildingList"), RentBuildingListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the building", () -> Ui.findText(root, "金鹰国际大厦") != null);

        Screens.tapItem(root, "金鹰国际大厦");
        Intent detail = Screens.next();
        // The row tap must start the detail with the building's id, 301, in buildingId.
        assertEquals("301", detail.getStringExtra("buildingId"));
        View shown = Screens.open(detail, RentBuildingDetailActivity.class).getWindow().getDecorView();
        // The area text and an office of the building must both show, so the detail and its
        // offices to let are loaded.
        Ui.until("the building's detail", () -> Ui.findText(shown, "12万㎡") != null
                && Ui.findText(shown, "金鹰国际 写字楼 220平 精装") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBuildingsDetailScrollsToItsMapAndAllItsOfficesAndGoesBack() {
        ProviderPool.setCity("nj");
        // Copies the first stored building under office id 309. blockid 1309 is what the see-more
        // list must carry, and rent_list_is_more set to true is why see-more is tapped below.
        JsonObject building = server.collection("rent_buildings").get(0).getAsJsonObject().deepCopy();
        building.addProperty("office_id", "309");
        building.addProperty("blockid", "1309");
        building.addProperty("rent_list_is_more", true);
        building.addProperty("updatetime", 1700000000);
        server.store("rent_buildings", building);
        RentBuildingDetailActivity detail = Screens.open(ARouter.getInstance().build("/rent/buildingDetail")
                .withString("buildingId", "309"), RentBuildingDetailActivity.class);
        Ui.until("the building", () -> Ui.findText(detail.getWindow().getDecorView(), "12万㎡") != null);

        // Each of the three map controls is scrolled into view on the short screen, then tapped,
        // and must open the location map.
        for (int id : new int[] {R.id.iv_location, R.id.map_image, R.id.tv_go_to_map}) {
            Screens.tapOpens(Ui.scrolledTo(detail.findViewById(id)), HouseLocationMapActivity.class);
        }
        Ui.tap(Ui.scrolledTo(detail.findViewById(R.id.iv_see_more)));
        Intent offices = Screens.next();
        assertEquals(RentOfficeListActivity.class.getName(), offices.getComponent().getClassName());
        // The office list's request must carry the building's blockid, 1309, as its block.
        assertEquals("1309", ((FiltrateTransBean) offices.getSerializableExtra("request")).block);
        Ui.tap(Ui.scrolledTo(detail.findViewById(R.id.iv_back)));
        // The back control closes the detail.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aBuildingsPhotoOpensItsAlbumWhoseGroupChipsTurnToTheirPhotos() {
        ProviderPool.setCity("nj");
        // A copy of the first building under office id 308 with its own media, so the album's
        // groups come from the JSON below.
        JsonObject building = server.collection("rent_buildings").get(0).getAsJsonObject().deepCopy();
        building.addProperty("office_id", "308");
        building.addProperty("updatetime", 1700000000);
        // a group that has no photos yet, photos that have no group title, then a titled group
        building.add("media", JsonParser.parseString("{\"image\": [{\"title\": \"外景\"},"
                + " {\"items\": [{\"url\": \"http://img.estate.example/office/1.jpg\"}]},"
                + " {\"title\": \"大堂\", \"items\": [{\"url\": \"http://img.estate.example/office/2.jpg\"}]}]}"));
        server.store("rent_buildings", building);
        RentBuildingDetailActivity detail = Screens.open(ARouter.getInstance().build("/rent/buildingDetail")
                .withString("buildingId", "308"), RentBuildingDetailActivity.class);
        ViewGroup banner = detail.findViewById(R.id.vp_banner);
        // The banner has pages once the photos have loaded; its first page opens the album.
        Ui.until("the building's photos", () -> banner.getChildCount() > 0);

        Ui.tap(banner.getChildAt(0));
        BuildingDetailAlbumActivity album = Screens.open(Screens.next(), BuildingDetailAlbumActivity.class);
        View shown = album.getWindow().getDecorView();
        // Two photos in all: 外景 has none, so its chip reads (0). The untitled group's photo is
        // first and 大堂's second, so the album starts at 1/2.
        Ui.until("the first of the two photos and the groups", () -> Ui.findText(shown, "图片1/2") != null
                && Ui.findText(shown, "外景(0)") != null && Ui.findText(shown, "大堂(1)") != null);
        Ui.touch(Ui.findText(shown, "大堂(1)"));
        // Touching the 大堂 chip turns the album to that group's photo, the second of the two.
        Ui.until("the 大堂 photo", () -> Ui.findText(shown, "图片2/2") != null);
    }

    @Test
    public void theSharedOfficeListShowsTheCitysSharedOffices() {
        ProviderPool.setCity("nj");
        View root = Screens.open(ARouter.getInstance().build("/rent/unionOfficeList"), RentUnionOfficeListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the shared office", () -> Ui.findText(root, "梦想工场·新街口") != null);
        // 优客工场·天鹅湖 is a shared office this list must not show.
        assertNull(Ui.findText(root, "优客工场·天鹅湖"));
    }

    @Test
    public void theBuildingAndSharedOfficeSearchesSuggestTheCitysPlacesByName() {
        ProviderPool.setCity("nj");
        RentBuildingListActivity buildings = Screens.open(ARouter.getInstance().build("/rent/buildingList"), RentBuildingListActivity.class);
        Ui.tap(buildings.findViewById(R.id.tv_search));
        // The search is started for a result; nextForResult gives that request, and its intent
        // opens the search screen.
        ShadowActivity.IntentForResult asked = Screens.nextForResult(buildings, RentOfficeBuildingSearchActivity.class);
        RentOfficeBuildingSearchActivity search = Screens.open(asked.intent, RentOfficeBuildingSearchActivity.class);
        View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.et_search)).setText("金鹰");
        // Typing 金鹰 must suggest the building with its place, 玄武-新街口, and leave out 金奥国际中心.
        Ui.until("the building suggested", () -> Ui.findText(root, "金鹰国际大厦") != null && Ui.findText(root, "玄武-新街口") != null);
        assertNull(Ui.findText(root, "金奥国际中心"));
        Screens.tapItem(root, "金鹰国际大厦");
        // Tapping a suggestion sets RESULT_CODE_WITH_KEYWORD and returns the building's name as
        // EXTRA_KEYWORD.
        assertEquals(RentOfficeBuildingSearchActivity.RESULT_CODE_WITH_KEYWORD, shadowOf(search).getResultCode());
        assertEquals("金鹰国际大厦", shadowOf(search).getResultIntent().getStringExtra(RentOfficeBuildingSearchActivity.EXTRA_KEYWORD));
        // the search started for a result is also the app's latest start: taken here, so the next open (its route
        // passes the interceptors on another thread) waits for its own screen
        assertEquals(RentOfficeBuildingSearchActivity.class.getName(), Screens.next().getComponent().getClassName());

        RentUnionOfficeListActivity unions = Screens.open(ARouter.getInstance().build("/rent/unionOfficeList"), RentUnionOfficeListActivity.class);
        Ui.tap(unions.findViewById(R.id.tv_search));
        // The shared-office list starts the same search screen for a result; its suggestions come
        // from the shared offices.
        View unionSearch = Screens.open(Screens.nextForResult(unions, RentOfficeBuildingSearchActivity.class).intent,
                RentOfficeBuildingSearchActivity.class).getWindow().getDecorView();
        ((EditText) unionSearch.findViewById(R.id.et_search)).setText("工场");
        // the shared offices of the city only
        Ui.until("the shared office suggested", () -> Ui.findText(unionSearch, "梦想工场·新街口") != null);
        assertNull(Ui.findText(unionSearch, "优客工场·天鹅湖"));
    }

    @Test
    public void aSharedOfficeRowOpensItsBrandDetail() {
        ProviderPool.setCity("nj");
        View root = Screens.open(ARouter.getInstance().build("/rent/unionOfficeList"), RentUnionOfficeListActivity.class)
                .getWindow().getDecorView();
        Ui.until("the shared office", () -> Ui.findText(root, "梦想工场·新街口") != null);
        Screens.tapItem(root, "梦想工场·新街口");
        Intent detail = Screens.next();
        assertEquals("401", detail.getStringExtra("buildingId"));
        View shown = Screens.open(detail, RentUnionOfficeDetailActivity.class).getWindow().getDecorView();
        Ui.until("the brand's detail", () -> Ui.findText(shown, "中山路18号") != null && Ui.findText(shown, "梦想工场，创业者的联合办公社区") != null);
    }

    @Test
    public void aBuildingAppliesToJoinWithThePhoneItsSmsCodeWasSentTo() {
        ProviderPool.setCity("nj");
        RentBuildingListActivity buildings = Screens.open(ARouter.getInstance().build("/rent/buildingList"), RentBuildingListActivity.class);
        // The business cooperation row opens the join dialog, which must be a BuildingEnterDialog.
        Ui.tap(buildings.findViewById(R.id.ll_business_cooperation));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(BuildingEnterDialog.class, dialog.getClass());
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800001009");
        Ui.tap(dialog.findViewById(R.id.tv_get_code));
        // The code counts as sent once the server has issued one for that phone.
        Ui.until("the code sent", () -> server.issuedCode("13800001009") != null);
        ((EditText) dialog.findViewById(R.id.et_code)).setText("wrong");
        Ui.tap(dialog.findViewById(R.id.tv_commit));
        // A wrong code must be refused with its toast, and no application may be stored.
        Ui.until("the wrong code refused", () -> toastShown("验证码错误"));
        assertEquals(0, server.collection("rent_building_applies").size());

        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.issuedCode("13800001009"));
        Ui.tap(dialog.findViewById(R.id.tv_commit));
        Ui.until("the application kept", () -> server.collection("rent_building_applies").size() == 1);
        // The stored application must carry the phone the code was sent to.
        assertEquals("13800001009", server.collection("rent_building_applies").get(0).getAsJsonObject().get("phone").getAsString());
    }

    /**
     * Looks for the text in the custom view of every toast shown. If none has it, the latest
     * toast's plain text is compared, so a toast without a view still counts.
     */
    private static boolean toastShown(String text) {
        for (android.widget.Toast toast : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && Ui.findText(toast.getView(), text) != null) {
                return true;
            }
        }
        return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
