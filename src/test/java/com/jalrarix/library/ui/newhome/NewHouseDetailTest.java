package com.jalrarix.library.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.fangboshi.StarQaPublishActivity;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.GetGlobalConfigTask;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;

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

/** One new house's detail with its comments, its fair offer and second-hand price, the city's expert on duty, its direct-sale sign-up, its expert answers, its decoration cases, opened as the lists open it (through the dispatcher); data: stubs/server/data/houses.json, newhouse-screens.json, services-decorate.json. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseDetailTest {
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
    public void dispatcherOpensTheHousesDetailWithItsNameAndPrice() {
        View root = open("3002").getWindow().getDecorView();
        Ui.until("the house's name and price", () -> Ui.findText(root, "鼓楼学府名邸") != null && Ui.findText(root, "52000") != null);
        // its comments (HouseCommentFragment's and the house page's block): the count, the mean score, the most praised first
        Ui.until("the house's comments", () -> Ui.findText(root, "(共2条)") != null && Ui.findText(root, "4.5") != null
                && Ui.findText(root, "离学校近") != null);
    }

    @Test
    public void aHousesFairOfferAndSecondHandPriceAreShownAndTheOfferTakesTheSignUp() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Activity detail = open("3005");
        View root = detail.getWindow().getDecorView();
        Ui.until("the fair's offer", () -> Ui.findText(root, "南京购房节：九龙湖公馆认购享总价9.8折") != null);
        Ui.tap(detail.findViewById(R.id.tv_nzgfj_join));
        Ui.until("the sign-up kept", () -> server.collection("preferential_signups").size() == 1);
        assertEquals("13800001001", server.collection("preferential_signups").get(0).getAsJsonObject().get("mobile").getAsString());

        // a sold-out house shows its second-hand block's average price (esfinfo)
        View sold = open("3006").getWindow().getDecorView();
        Ui.until("the block's price", () -> Ui.findText(sold, "50000元/㎡") != null);
    }

    @Test
    public void aHouseOnLiveShowsItsLiveCard() {
        View root = open("3005").getWindow().getDecorView();
        Ui.until("the live card", () -> Ui.findText(root, "九龙湖公馆实景直播") != null && Ui.findText(root, "直播中") != null);
    }

    @Test
    public void theCitysExpertOnDutyIsAskedFromTheHouse() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        // Nanjing's config switches the detail's expert section on (xf_detail_fbs)
        new GetGlobalConfigTask(RuntimeEnvironment.getApplication()).execute();
        Ui.until("the switch", () -> AppProfile.xf_detail_fbs);
        Activity detail = open("3002");
        Ui.until("the house", () -> Ui.findText(detail.getWindow().getDecorView(), "鼓楼学府名邸") != null);
        // the expert section shows once the house's questions (one names it) are loaded
        Ui.until("the expert section", () -> detail.findViewById(R.id.bt_ask).isShown());
        Ui.tap(detail.findViewById(R.id.bt_ask));
        // the city's expert on line (houses.json "fbs"): 张房博
        Intent ask = Screens.next();
        assertEquals(StarQaPublishActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("601", ask.getStringExtra(StarQaPublishActivity.EXTRA_EXPERTID));
    }

    @Test
    public void aDirectSaleOfferTakesTheUsersSignUp() {
        Screens.logIn("1001", "13800001001", "南京买房人");
        Activity detail = open("3001");
        View root = detail.getWindow().getDecorView();
        Ui.until("the house", () -> Ui.findText(root, "江宁地铁口花园") != null);
        Ui.tap(detail.findViewById(R.id.btn_tfh_discount));
        Ui.until("the sign-up kept", () -> server.collection("direct_sell_applies").size() == 1);
        assertEquals("13800001001", server.collection("direct_sell_applies").get(0).getAsJsonObject().get("phone").getAsString());
        Ui.until("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Ui.findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "报名成功") != null);
    }

    @Test
    public void theCitysFbsSwitchShowsTheExpertsAnswersAboutTheHouse() throws Exception {
        // the city's global config as the app's start fetches it (xf_detail_fbs on in Nanjing)
        new GetGlobalConfigTask(RuntimeEnvironment.getApplication()).execute();
        Ui.until("the switch", () -> AppProfile.xf_detail_fbs);
        View root = open("3002").getWindow().getDecorView();
        Ui.until("the expert's answer", () -> Ui.findText(root, "鼓楼学府名邸对口哪所小学？") != null);
    }

    /** A house on sale lists its decoration cases (services-decorate.json, 801 and 802 for 3001) by their titles, on a phone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aHouseOnSaleListsItsDecorationCases() {
        View cases = open("3001").findViewById(R.id.m_decorate_liat);
        Ui.until("the cases' rows", () -> Ui.findText(cases, "89平现代简约两居") != null && Ui.findText(cases, "120平北欧三居") != null);
        assertTrue("the rows are laid out", Ui.findText(cases, "120平北欧三居").getHeight() > 0);
    }

    /** Opens the house as the lists do: the dispatcher, then the detail it starts. */
    private static Activity open(String id) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(NewHouseDispatchActivity.class, NewHouseDispatchActivity.getIntent(app, id, "house")).setup();
        Intent[] next = new Intent[1];
        Ui.until("the detail screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(NewHouseRefectorActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(NewHouseRefectorActivity.class, next[0]).setup().get();
    }
}
