/*
 * Exercises AznHouseDetailActivity for apartment 5001 against the stub server: its detail, report,
 * map link, brand and room-type rows, promotion card sheet, favourite, price notice and landlord
 * call. openDetail builds the detail intent with house, room and l_id extras and waits for the
 * title and the price 1800, so every test starts from a loaded screen. Where a tap should write to
 * the server, the test waits on the size of the matching server collection and then checks the
 * stored fields. tapWhileOffTheServer renames the apartment's stored id for one tap so the server
 * refuses it, then restores it, letting tests check what a refusal leaves behind.
 */
package com.jalrarix.library.ui.mazn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A rental apartment: its detail from the server, and a logged-in user's report on it stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AznHouseDetailActivityTest {
    /**
     * Static and started once, so what one test stores stays on the server for the later tests in
     * this class.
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
    @Config(qualifiers = "w360dp-h640dp")
    public void detailShowsTheHouseAndAReportIsStored() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        AznHouseDetailActivity detail = openDetail();

        // The report row starts the report screen; its intent is checked before the screen is
        // opened from it.
        Ui.tap(detail.findViewById(R.id.house_detail_report_ll));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AznHouseReportActivity.class.getName(), next.getComponent().getClassName());
        AznHouseReportActivity report = Screens.open(next, AznHouseReportActivity.class);
        // The first reason is chosen and a free text added; the stored report must carry that text
        // as r_detail.
        Ui.tap(report.findViewById(R.id.house_report_reason1));
        ((EditText) report.findViewById(R.id.house_report_other_et)).setText("房源已出租仍在发布");
        Ui.tap(report.findViewById(R.id.send_report_ll));
        Ui.until("the stored report", () -> server.collection("azn_reports").size() == 1);
        Ui.until("the report's answer, which closes the screen", report::isFinishing);
        JsonObject stored = server.collection("azn_reports").get(0).getAsJsonObject();
        assertEquals("5001", stored.get("h_id").getAsString());
        assertEquals("房源已出租仍在发布", stored.get("r_detail").getAsString());
    }

    /** The apartment 5001 as the rent lists (RentHouseItem, the favourites) open it by its house, once it shows. */
    private static AznHouseDetailActivity openDetail() {
        // Passes l_id 0; the brand test uses 11 instead.
        return openDetail(0);
    }

    /** The apartment 5001, by its room type l_id as the rent home's apartments (RentHomeApartmentItem) open it, once it shows. */
    private static AznHouseDetailActivity openDetail(int lId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AznHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("house_id", 5001);
        // room_id is 0 in every intent here; only house_id and l_id vary.
        bundle.putInt("room_id", 0);
        bundle.putInt("l_id", lId);
        bundle.putInt("house_comefrom", 1);
        intent.putExtras(bundle);
        AznHouseDetailActivity detail = Screens.open(intent, AznHouseDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // Waits for the title and the price 1800, so callers get a loaded detail.
        Ui.until("the house", () -> Ui.findText(root, "江宁翠屏城精装一居室") != null && Ui.findText(root, "1800") != null);
        return detail;
    }

    @Test
    public void aHouseNoLongerListedLeavesItsDetailOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AznHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("house_id", 5999);
        bundle.putInt("room_id", 0);
        bundle.putInt("house_comefrom", 1);
        intent.putExtras(bundle);
        // Opened for 5999, which the stub server does not list.
        AznHouseDetailActivity detail = Screens.open(intent, AznHouseDetailActivity.class);
        // the server answers 房源不存在 with no house; two seconds let that answer reach the screen
        long answered = System.currentTimeMillis() + 2000;
        Ui.until("the answer", () -> System.currentTimeMillis() > answered);
        // A missing house must not close the screen.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theMapOpensTheApartmentOnTheFullMap() {
        AznHouseDetailActivity detail = openDetail();
        Ui.touch(detail.findViewById(R.id.house_detail_map));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The map starts AznMapHouseActivity with the apartment's title as the "name" extra.
        assertEquals(AznMapHouseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("江宁翠屏城精装一居室", next.getStringExtra("name"));
    }

    @Test
    public void theBrandRowOfARoomTypeOpensItsApartmentCentreWithItsRoomTypes() {
        ProviderPool.setCity("nj");
        // l_id 11, as from the rent home's apartments; the brand row must pass it on unchanged.
        AznHouseDetailActivity detail = openDetail(11);
        Ui.tap(detail.findViewById(R.id.house_detail_apartment_brand_rl));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(11, next.getIntExtra("l_id", 0));
        View centre = Screens.open(next, AznApartmentDetailActivity.class).getWindow().getDecorView();
        RecyclerView types = centre.findViewById(R.id.new_house_list);
        // The adapter being set shows that the room types have loaded.
        Ui.until("the centre's room types", () -> types.getAdapter() != null);
        assertEquals("翠屏青年公寓", ((TextView) centre.findViewById(R.id.apart_name_tv)).getText().toString());
        // The all-types link is hidden for this centre.
        assertEquals(View.GONE, centre.findViewById(R.id.all_house_type).getVisibility());
        // Measured and laid out at 1080x1920 by hand, because a RecyclerView creates its child
        // rows during layout; without this, getChildCount stays 0.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 1920);
        assertEquals(1, types.getChildCount());
        assertEquals("一居室A", ((TextView) types.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The single room type shows its title and one room left.
        assertEquals("(剩余1间)", ((TextView) types.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCardIsClaimedFromThePromotionSheetAndThenShowsClaimed() {
        ProviderPool.setCity("nj");
        AznHouseDetailActivity detail = openDetail();
        Ui.tap(detail.findViewById(R.id.house_detail_promotion_rl));
        // The promotion row shows a sheet fragment tagged ActionSheetFragment; its dialog's window
        // is searched for the card.
        Ui.until("the card", () -> detail.getSupportFragmentManager().findFragmentByTag("ActionSheetFragment") != null);
        View sheet = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ActionSheetFragment")).getDialog().getWindow().getDecorView();
        Ui.until("the card", () -> Ui.findText(sheet, "立即领取") != null);
        Ui.tap(Ui.findText(sheet, "立即领取"));
        // The claim is confirmed by the toast 领取成功, and then the same sheet shows the card as 已领取.
        Ui.until("claimed", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        Ui.until("shown claimed", () -> Ui.findText(sheet, "已领取") != null);

        // the sheet closed and opened again (the screen takes the card list out of its last sheet)
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ActionSheetFragment")).dismiss();
        // Waiting until the tag is gone keeps the next wait from matching the dismissed sheet.
        Ui.until("the sheet closed", () -> detail.getSupportFragmentManager().findFragmentByTag("ActionSheetFragment") == null);
        Ui.tap(detail.findViewById(R.id.house_detail_promotion_rl));
        // The sheet opening again after a claim is what is checked.
        Ui.until("the sheet again", () -> detail.getSupportFragmentManager().findFragmentByTag("ActionSheetFragment") != null);
    }

    @Test
    public void aCollectedApartmentShowsInMyFavouritesAndIsDeletedThere() {
        ProviderPool.setCity("nj");
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1002", "13800001002", "南京租客");
        AznHouseDetailActivity detail = openDetail();
        // right21 is the favourite button; the first tap collects.
        Ui.tap(detail.findViewById(R.id.right21));
        Ui.until("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // the user centre's favourites, apartment tab
        MyFavoriteActivity favourites = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class)
                .putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "rent_block"), MyFavoriteActivity.class);
        RecyclerView list = favourites.findViewById(R.id.rv_myreleasehouse);
        // The favourites page for rent_block must show one apartment once it has loaded.
        Ui.until("my favourite apartment", () -> list.getAdapter().getItemCount() == 1);
        // the list lies in the pager's page, which is laid out on a device
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("江宁翠屏城精装一居室", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // A long press on the row opens a dialog whose first item deletes the favourite.
        list.getChildAt(0).findViewById(R.id.layout_houseinfo1).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Ui.until("deleted", () -> list.getAdapter().getItemCount() == 0);
        // No favourite is left on the server afterwards.
        assertEquals(0, server.collection("azn_collections").size());
    }

    @Test
    public void aFavouriteRefusedByTheServerLeavesTheApartmentUncollected() {
        ProviderPool.setCity("nj");
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1002", "13800001002", "南京租客");
        AznHouseDetailActivity detail = openDetail();
        // The first tap is refused while the house is off the server.
        tapWhileOffTheServer(detail.findViewById(R.id.right21));
        // listed again: the next tap collects it
        Ui.tap(detail.findViewById(R.id.right21));
        // The latest toast still reads the refusal until this tap's answer arrives, so waiting for
        // a different text waits for that answer.
        Ui.until("answered", () -> !"房源不存在".equals(ShadowToast.getTextOfLatestToast()));
        // 收藏成功 here proves the refused tap left the apartment uncollected; had it been collected,
        // this tap would have removed it, as the last tap of this test does.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.collection("azn_collections").size());
        Ui.tap(detail.findViewById(R.id.right21));
        // The final tap uncollects it, leaving no favourite on the server for later tests.
        Ui.until("uncollected", () -> server.collection("azn_collections").size() == 0);
    }

    @Test
    public void aPriceNoticeRefusedByTheServerLeavesTheApartmentUncollected() {
        ProviderPool.setCity("nj");
        CityManager.getInstance().setCity("nanjing");
        Screens.logIn("1002", "13800001002", "南京租客");
        AznHouseDetailActivity detail = openDetail();
        // The price notice is tapped while the house is refused.
        tapWhileOffTheServer(detail.findViewById(R.id.price_notice_ll));
        // not collected by the refused notice: the favourite collects it
        Ui.tap(detail.findViewById(R.id.right21));
        Ui.until("answered", () -> !"房源不存在".equals(ShadowToast.getTextOfLatestToast()));
        // As in the favourite test, 收藏成功 shows that the refused notice did not collect the
        // apartment.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        Ui.tap(detail.findViewById(R.id.right21));
        Ui.until("uncollected", () -> server.collection("azn_collections").size() == 0);
    }

    /** Taps the view while the apartment (5001) is taken off the server, until the server refuses, then lists it again. */
    private static void tapWhileOffTheServer(View view) {
        JsonObject house = null;
        // Scans every stored house and keeps the last one with h_id 5001; one must exist, or the
        // rename below fails on a null house.
        for (com.google.gson.JsonElement e : server.collection("azn_houses")) {
            if ("5001".equals(e.getAsJsonObject().get("h_id").getAsString())) {
                house = e.getAsJsonObject();
            }
        }
        // Renaming the stored id makes requests for 5001 miss, so the server answers 房源不存在.
        house.addProperty("h_id", "5001-off");
        try {
            Ui.tap(view);
            Ui.until("refused", () -> "房源不存在".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            house.addProperty("h_id", "5001");
        }
    }

    @Test
    public void aPriceNoticeIsKeptAndTheBrandRowOpensTheApartmentsOfItsBrand() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京买房人");
        AznHouseDetailActivity detail = openDetail();
        Ui.tap(detail.findViewById(R.id.price_notice_ll));
        // One notice is kept on the server, for 5001.
        Ui.until("the notice kept", () -> server.collection("azn_price_notices").size() == 1);
        assertEquals("5001", server.collection("azn_price_notices").get(0).getAsJsonObject().get("h_id").getAsString());

        // From the same detail, the brand row starts AznApartmentDetailActivity.
        Ui.tap(detail.findViewById(R.id.house_detail_apartment_brand_rl));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AznApartmentDetailActivity.class.getName(), next.getComponent().getClassName());
        View brand = Screens.open(next, AznApartmentDetailActivity.class).getWindow().getDecorView();
        Ui.until("the brand", () -> Ui.findText(brand, "翠屏青年公寓") != null);
        // its one apartment, counted and listed
        assertEquals("1", ((TextView) brand.findViewById(R.id.count_tv)).getText().toString());
        assertEquals(1, ((RecyclerView) brand.findViewById(R.id.new_house_list)).getAdapter().getItemCount());
    }

    @Test
    public void aCallToTheLandlordIsRecordedWithTheNumberCalled() {
        ProviderPool.setCity("nj");
        AznHouseDetailActivity detail = openDetail();
        Ui.tap(detail.findViewById(R.id.connect_landlord_button));
        // A one-element array lets the lambda below store the fragment it finds, since a lambda
        // can only capture effectively final locals.
        Fragment[] call = new Fragment[1];
        // Waits for both the fragment tagged AznHouseDetailActivity and its view, so the positive
        // button exists before it is tapped.
        Ui.until("the call dialog", () -> (call[0] = detail.getSupportFragmentManager().findFragmentByTag("AznHouseDetailActivity")) != null
                && call[0].getView() != null);
        Ui.tap(call[0].getView().findViewById(R.id.positiveButton));
        Ui.until("the call recorded", () -> server.collection("azn_shares").size() == 1);
        // The recorded share keeps the number dialled, 4008181365.
        assertEquals("4008181365", server.collection("azn_shares").get(0).getAsJsonObject().get("share_number").getAsString());
    }
}
