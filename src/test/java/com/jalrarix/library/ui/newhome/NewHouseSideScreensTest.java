/*
 * Opens each side screen of the new-house pages with the extras its caller passes, and checks what
 * the screen shows or sends, against one stub API server shared by the whole class. Most tests
 * start a screen either directly from an Intent or through the screen's own static start method on
 * a bare host activity, then pick up the started intent with Screens.next. Writes are checked in
 * the server's collections: corrections, comment_votes, house_comments and consultant_chats. Some
 * tests first add records to houses and brand_houses, and these stay for later tests. The same
 * holds for the places in the static PlaceStore and the local chat profiles until they are cleared
 * or reset.
 */
package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceStore;
import com.baidu.mapapi.search.core.PoiInfo;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.comment.activity.HouseCommentPublishActivity;
import com.jalrarix.library.ui.comment.adapter.HouseCommentAdapter;
import com.jalrarix.library.ui.im.NIMDispatchActivity;
import com.jalrarix.library.ui.im.OutGoingAVChatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.taofang.net.model.HouseType;
import com.netease.nimlib.sdk.NimLocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The new house's side screens, opened with their callers' extras: an error correction, the
 * house's Q&A, the city's panoramas, an agent's page (from its house's agent entry) with its recommended houses, a brand listing, the house's comments, the map's nearby houses and schools, a VR plan's consultant; data:
 * stubs/server/data/newhouse-screens.json, houses.json, vr-rooms.json.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseSideScreensTest {
    /**
     * Records stored by one test stay visible to the others, which is why the second VR test
     * counts records before it acts.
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
    public void aCorrectionIsKeptAndClosesTheForm() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        // as the house page's correction entry opens it
        ErrorCorrectionActivity.start(Robolectric.setupActivity(Activity.class), "3005", "house");
        ErrorCorrectionActivity form = Screens.open(Screens.next(), ErrorCorrectionActivity.class);
        ((EditText) form.findViewById(R.id.et_content)).setText("售楼处电话已更换");
        Ui.tap(form.findViewById(R.id.btn_commit));
        // Sending the correction finishes the form, and the wait ends once the form is finishing.
        Ui.until("the form closed", form::isFinishing);
        // The typed text is stored in the correction record's other field.
        assertEquals("售楼处电话已更换", server.collection("corrections").get(0).getAsJsonObject().get("other").getAsString());
    }

    @Test
    public void theHousesQuestionsAreListedNewestFirst() {
        // as the house page's Q&A block opens it
        House house = new House();
        house.setH_id("3002");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HouseBdtListActivity.class)
                .putExtra("prj_id", "3002").putExtra("bdtTypeFlag", "bdtNew").putExtra("house", house);
        View root = Screens.open(open, HouseBdtListActivity.class).getWindow().getDecorView();
        // Two questions of house 3002 appear, while 离地铁站多远？ must not.
        Ui.until("the questions", () -> Ui.findText(root, "首付最低几成？") != null && Ui.findText(root, "对口哪所小学？") != null);
        assertNull(Ui.findText(root, "离地铁站多远？"));
    }

    @Test
    public void thePanoramasAreGroupedByHouse() {
        // The gallery is opened with no extras, so the city set here is the only input given to
        // it.
        CityManager.getInstance().setCity("nanjing");
        // as the album's panorama button opens it
        View root = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewHousePanoramicAlbumGalleryActivity.class),
                NewHousePanoramicAlbumGalleryActivity.class).getWindow().getDecorView();
        Ui.until("the house's panoramas", () -> Ui.findText(root, "鼓楼学府名邸") != null);
        // The count next to the house's group reads 2 panoramas.
        assertTrue(Ui.findText(root, "( 2 )") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void anAgentsRecommendTabListsTheAgentsHouses() {
        // the house page's agent entry (house 3005, as the lists open it)
        Robolectric.buildActivity(NewHouseDispatchActivity.class, NewHouseDispatchActivity.getIntent(RuntimeEnvironment.getApplication(), "3005", "house")).setup();
        // The dispatcher's started intent, taken from Screens.next, opens the house page.
        Activity house = Screens.open(Screens.next(), NewHouseRefectorActivity.class);
        Ui.until("the house's agent", () -> Ui.findText(house.getWindow().getDecorView(), "孙顾问") != null);
        // The agent entry starts the agent's page from the house activity, so that activity's
        // shadow holds the intent.
        Ui.tap(house.findViewById(R.id.zx_person_layout));
        NewHouseBrokerDetailActivity page = Screens.open(shadowOf(house).getNextStartedActivity(), NewHouseBrokerDetailActivity.class);
        View root = page.getWindow().getDecorView();
        // The specialty line is read from its own view so that its full text is compared.
        assertEquals("业务专长：改善型住宅", ((TextView) page.findViewById(R.id.person_company_tv)).getText().toString());
        assertNotNull(Ui.findText(root, "个人介绍：从业六年，熟悉江宁九龙湖板块的新房与配套。"));
        // The nav's 推荐楼盘 tab switches the page to the agent's houses.
        Ui.tap(Ui.findText(page.findViewById(R.id.newhouse_nav), "推荐楼盘"));
        Ui.until("the agent's houses", () -> Ui.findText(root, "江宁九龙湖公馆") != null && Ui.findText(root, "江宁地铁口花园") != null);
    }

    @Test
    public void aBrandListingShowsItsHouseAndTheCitysOtherListings() {
        // as the web pages open it (House365JavascriptInterface.openNewHouseView with brandDetail)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrandHouseDetailActivity.class)
                .putExtra("h_id", "b3003").putExtra("channel", "house");
        // b3003 is the listing's id, and it is passed under the h_id extra.
        View root = Screens.open(open, BrandHouseDetailActivity.class).getWindow().getDecorView();
        Ui.until("the listing and its like", () -> Ui.findText(root, "滨江壹号2幢1801 江景三房") != null && Ui.findText(root, "玄武湖畔5幢901 湖景两房") != null);
        // the price cut and the listing's consultant
        Ui.until("the cut and the consultant", () -> Ui.findText(root, "20万") != null && Ui.findText(root, "周顾问") != null);
    }

    @Test
    public void aBrandListingsHouseShowsItsBusAndSubwayRows() {
        com.google.gson.JsonObject house = null;
        // The loop finds house 3003 and works on a deep copy, so the stored record is left
        // unchanged.
        for (com.google.gson.JsonElement e : server.collection("houses")) {
            if ("3003".equals(e.getAsJsonObject().get("h_id").getAsString())) {
                house = e.getAsJsonObject().deepCopy();
            }
        }
        // A new id and pinyin keep the copy apart from 3003 in the shared houses collection; the
        // bus and subway fields are what this test adds.
        house.addProperty("h_id", "3093");
        house.addProperty("h_pinyin", "p3093");
        house.addProperty("h_bus", "公交34路滨江站");
        house.addProperty("h_subway", "地铁2号线滨江站");
        server.store("houses", house);
        // The first brand listing is copied and pointed at the new house, under its own listing
        // id.
        com.google.gson.JsonObject listing = server.collection("brand_houses").get(0).getAsJsonObject().deepCopy();
        listing.addProperty("id", "b3093");
        listing.addProperty("h_id", "3093");
        server.store("brand_houses", listing);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrandHouseDetailActivity.class)
                .putExtra("h_id", "b3093").putExtra("channel", "house");
        View root = Screens.open(open, BrandHouseDetailActivity.class).getWindow().getDecorView();
        // Both rows come from the copied house's h_bus and h_subway fields.
        Ui.until("the bus and subway rows", () -> Ui.findText(root, "公交34路滨江站") != null && Ui.findText(root, "地铁2号线滨江站") != null);
    }

    @Test
    public void aBrandListingPricedWithDecimalsShowsItsCut() {
        com.google.gson.JsonObject listing = server.collection("brand_houses").get(0).getAsJsonObject().deepCopy();
        listing.addProperty("id", "b3009");
        // A decimal old price; the cut checked below keeps its decimal part as 20.5万.
        listing.addProperty("old_price", "320.5");
        listing.addProperty("house_name", "滨江壹号2幢1802 江景三房");
        server.store("brand_houses", listing);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrandHouseDetailActivity.class)
                .putExtra("h_id", "b3009").putExtra("channel", "house");
        View root = Screens.open(open, BrandHouseDetailActivity.class).getWindow().getDecorView();
        Ui.until("the listing and its cut", () -> Ui.findText(root, "滨江壹号2幢1802 江景三房") != null && Ui.findText(root, "20.5万") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aCommentWrittenThenTheHeadersBackTellsTheHousePage() {
        Screens.logIn("1002", "13800001002", "观望中");
        // The HouseComment carries the house and channel that the comment screen loads.
        HouseComment comment = new HouseComment();
        comment.setHouseId("3001");
        comment.setChannel("house");
        // as the house page's comment block opens it, for a result
        HouseCommentActivity.startForResult(Robolectric.setupActivity(Activity.class), comment, 16);
        HouseCommentActivity list = Screens.open(Screens.next(), HouseCommentActivity.class);
        Ui.until("the house's comment", () -> Ui.findText(list.getWindow().getDecorView(), "地铁口很方便") != null);
        // rl_lp_comment opens the comment form for a result.
        Ui.tap(list.findViewById(R.id.rl_lp_comment));
        // the comment form sends its comment and closes with OK
        shadowOf(list).receiveResult(Screens.nextForResult(list, HouseCommentPublishActivity.class).intent, Activity.RESULT_OK, null);

        // The header's left button is the back button, and tapping it finishes the list.
        Ui.tap(((HeadNavigateViewNew) list.findViewById(R.id.head_view)).getBtn_left());
        assertTrue(list.isFinishing());
        // the house page reloads its comment block on OK
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aCommentIsPraisedOnceAndOnesOwnCommentDeleted() {
        // The tests treat this user as the author of the comment that is deleted later, which is
        // why the delete path is followed.
        Screens.logIn("1001", "13800001001", "南京买房人");
        HouseComment comment = new HouseComment();
        comment.setHouseId("3003");
        comment.setChannel("house");
        // as the house page's comment block opens it
        HouseCommentActivity.start(Robolectric.setupActivity(Activity.class), comment);
        HouseCommentActivity list = Screens.open(Screens.next(), HouseCommentActivity.class);
        View root = list.getWindow().getDecorView();
        Ui.until("the house's comment", () -> Ui.findText(root, "户型方正，采光好") != null);
        RecyclerView rows = list.findViewById(R.id.recent_comment_recycler_view);
        // the first row after the header (the house's scores)
        View row = rows.getLayoutManager().findViewByPosition(1);
        // One tap on layout_like should post exactly one vote record.
        Ui.tap(row.findViewById(R.id.layout_like));
        Ui.until("the praise kept", () -> server.collection("comment_votes").size() == 1);
        // Tapping the row itself brings up its item dialog.
        Ui.tap(row);
        // The item at index 3 is the one whose click leads to the delete question waited for next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Ui.until("the delete question", () -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE) != null);
        Ui.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The wait ends when no stored comment record contains the quoted id "9104".
        Ui.until("the comment deleted", () -> !server.collection("house_comments").toString().contains("\"9104\""));
        // House 3003's list is expected to be empty after the reload, so the deleted comment was
        // the only one shown.
        Ui.until("the list reloaded without it", () -> ((HouseCommentAdapter) rows.getAdapter()).getAdapterItemCount() == 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theMapsSurroundingsTabListsTheNearestHouses() {
        // as the house page's map block opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HouseLocationMapActivity.class)
                .putExtra("name", "江宁地铁口花园").putExtra("hId", "3001").putExtra("channel", "house")
                .putExtra("curHouse_lat", 31.9532).putExtra("curHouse_lng", 118.8399).putExtra("head_style", 2);
        HouseLocationMapActivity map = Screens.open(open, HouseLocationMapActivity.class);
        ((RadioButton) map.findViewById(R.id.rb_support)).setChecked(true);
        View root = map.getWindow().getDecorView();
        Ui.until("the nearest house", () -> Ui.findText(root, "江宁九龙湖公馆") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMapsSchoolTabFindsTheSchoolsNearTheHouse() {
        // PlaceStore is static, so it is cleared first to leave only the four places below to be
        // searched.
        PlaceStore.clear();
        // At latitude 31.9600 this school is about 0.0068° of latitude north of the house at
        // 31.9532, which is roughly 760 m.
        PlaceStore.add(new PoiInfo("s1", "东山外国语学校", "上元大街100号", "南京市", "江宁区", new LatLng(31.9600, 118.8399), PoiInfo.POITYPE.POINT));
        // About 1.5 km south and 1 km east of the house, which puts it roughly 1.8 km away and
        // inside the radius.
        PlaceStore.add(new PoiInfo("s2", "江宁开发区学校", "秣陵街道", "南京市", "江宁区", new LatLng(31.9400, 118.8500), PoiInfo.POITYPE.POINT));
        // This place is close to the house but is not a school.
        PlaceStore.add(new PoiInfo("b1", "中国银行江宁支行", "竹山路", "南京市", "江宁区", new LatLng(31.9540, 118.8400), PoiInfo.POITYPE.POINT));
        // beyond the 3000 m the map searches
        PlaceStore.add(new PoiInfo("s3", "南京外国语学校", "北京东路30号", "南京市", "玄武区", new LatLng(32.0600, 118.7800), PoiInfo.POITYPE.POINT));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HouseLocationMapActivity.class)
                .putExtra("name", "江宁地铁口花园").putExtra("hId", "3001").putExtra("channel", "house")
                .putExtra("curHouse_lat", 31.9532).putExtra("curHouse_lng", 118.8399).putExtra("head_style", 2);
        HouseLocationMapActivity map = Screens.open(open, HouseLocationMapActivity.class);
        View root = map.getWindow().getDecorView();
        // Touching 学校 in the POI bar starts the school search around the house.
        Ui.touch(Ui.findText(map.findViewById(R.id.poiLayout), "学校"));
        // Two results are expected: the two schools nearby. The far school is about 0.107° of
        // latitude north, roughly 12 km away, and the bank is not a school.
        Ui.until("the two near schools counted", () -> Ui.findText(root, "搜索到2个结果") != null);
        // Cleared again so the static places do not carry over into other tests.
        PlaceStore.clear();
    }

    @Test
    public void aVrFloorPlanIsGivenTheHousesLeastBusyConsultant() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        HouseType.VRInfo vr = new HouseType.VRInfo();
        vr.setP_url("http://vr.estate.example/3001/a");
        Photo plan = new Photo("A户型 2室2厅", "http://img.estate.example/house/3001/hx1.jpg");
        plan.setVr_info(vr);
        House house = new House("3001", "江宁地铁口花园");
        // The house carries its VR plans as a list; with a single plan, row 0 of the chooser is
        // that plan.
        house.setVr_hx(java.util.Collections.singletonList(plan));
        // as the house page's VR viewing button opens it
        Activity list = Screens.open(VRSeeHuxingOrBrokerListChooseActivity.getVRSeeChooseListIntent(RuntimeEnvironment.getApplication(),
                VRSeeHuxingOrBrokerListChooseActivity.INTENT_TYPE_HUXING, house, new Intent()), VRSeeHuxingOrBrokerListChooseActivity.class);
        Ui.until("the floor plan", () -> Ui.findText(list.getWindow().getDecorView(), "A户型 2室2厅") != null);
        RecyclerView rows = list.findViewById(R.id.rv_VR_choose_list);
        // Tapping the plan's row hands out a consultant, which the server records as one
        // consultant_chats entry.
        Ui.tap(rows.getLayoutManager().findViewByPosition(0));
        Ui.until("a consultant handed out", () -> server.collection("consultant_chats").size() == 1);
    }

    @Test
    public void aVrFloorPlanCallStartsWhileTheUsersOwnChatProfileIsNotKnownYet() {
        // The local chat server is reset so that no chat profile is known at the start, the user's
        // own included.
        NimLocalServer.get().reset();
        Screens.logIn("1001", "13800001001", "南京买房人");
        HouseType.VRInfo vr = new HouseType.VRInfo();
        vr.setP_url("http://vr.estate.example/3001/a");
        Photo plan = new Photo("A户型 2室2厅", "http://img.estate.example/house/3001/hx1.jpg");
        plan.setVr_info(vr);
        House house = new House("3001", "江宁地铁口花园");
        house.setVr_hx(java.util.Collections.singletonList(plan));
        Activity list = Screens.open(VRSeeHuxingOrBrokerListChooseActivity.getVRSeeChooseListIntent(RuntimeEnvironment.getApplication(),
                VRSeeHuxingOrBrokerListChooseActivity.INTENT_TYPE_HUXING, house, new Intent()), VRSeeHuxingOrBrokerListChooseActivity.class);
        Ui.until("the floor plan", () -> Ui.findText(list.getWindow().getDecorView(), "A户型 2室2厅") != null);
        // The other VR test may already have added a record to the shared collection, so the count
        // before the tap serves as a baseline and get(handed) reads the new record.
        int handed = server.collection("consultant_chats").size();
        RecyclerView rows = list.findViewById(R.id.rv_VR_choose_list);
        Ui.tap(rows.getLayoutManager().findViewByPosition(0));
        Ui.until("a consultant handed out", () -> server.collection("consultant_chats").size() == handed + 1);
        // accid is the chat account of the handed-out consultant; it is used for the profile below
        // and for the call check.
        String consultant = server.collection("consultant_chats").get(handed).getAsJsonObject().get("accid").getAsString();
        // the consultant's chat profile is known, the user's own (tf1001) is not
        NimLocalServer.get().putUserInfo(consultant, "刘顾问", "", java.util.Collections.singletonMap("identity", "B"));
        // the user's chat account is fetched and logged in, then the hand-over posts both parties
        Screens.open(Screens.next(), NIMDispatchActivity.class);
        // The second dispatcher screen has to open before the call intent is started.
        Screens.open(Screens.next(), NIMDispatchActivity.class);
        Intent call = Screens.next();
        assertEquals(OutGoingAVChatActivity.class.getName(), call.getComponent().getClassName());
        // The call goes to the consultant handed out above.
        assertEquals(consultant, call.getStringExtra("account"));
    }
}
