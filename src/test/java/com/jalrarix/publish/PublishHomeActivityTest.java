/*
 * Tests the publish home opened through /publish/houseType, against one ApiServer shared by the
 * class. Before each test the city is set to Nanjing and AppProfile.VERIFY_ZHIMA_CONFIG is forced
 * on, which turns the real-name check on. The tests check three things: the property types listed
 * for sell and rent offers, which form activity a tapped type starts, and whether the lay_passport
 * banner shows for a verified or an unverified user.
 */
package com.jalrarix.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.rentoffer.PublishRentOfficeActivity;
import com.jalrarix.publish.selloffer.PublishSellResidenceActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The old-style publish home (/publish/houseType): its property types, and the real-name check (publish-verify.json). */
@RunWith(RobolectricTestRunner.class)
public class PublishHomeActivityTest {
    /**
     * One server for the whole class. It supplies the property types and each user's verification
     * state.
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

    @Before
    public void inNanjingWithRealNameChecks() {
        // The city is set before every test, so each screen loads Nanjing's types and notice.
        ProviderPool.setCity("nj");
        // as GetGlobalConfigTask sets it from the city's global config
        AppProfile.VERIFY_ZHIMA_CONFIG = true;
    }

    /**
     * Opens the home for SELL_OFFER and returns its decor view, so tests can search the whole
     * window.
     */
    private static View openSellOffer() {
        return Screens.open(ARouter.getInstance().build("/publish/houseType").withSerializable("type", PublishType.SELL_OFFER),
                PublishHomeActivity.class).getWindow().getDecorView();
    }

    @Test
    public void aVerifiedUserChoosesAPropertyTypeAndGetsItsForm() {
        Screens.logIn("1001", "13800001001", "南京业主");
        View root = openSellOffer();
        Ui.until("the property types", () -> Ui.findText(root, "住宅") != null && Ui.findText(root, "写字楼") != null);
        // The banner is checked only after the profile reports the user as cert-verified. Checking
        // earlier could see a state from before the verification answer arrived.
        Ui.until("the verified state", () -> UserProfile.instance().isPassportCertStatus());
        // GONE rather than INVISIBLE: the banner takes no space for a verified user.
        assertEquals(View.GONE, root.findViewById(R.id.lay_passport).getVisibility());

        View option = Ui.findText(root, "住宅");
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        Ui.tap(option);
        Intent form = Screens.next();
        // Only the started class is compared. The extras of the form intent are not checked.
        assertEquals(PublishSellResidenceActivity.class.getName(), form.getComponent().getClassName());
    }

    @Test
    public void aRentOfferShowsTheRentTypesAndOpensTheRentForm() {
        Screens.logIn("1001", "13800001001", "南京业主");
        View root = Screens.open(ARouter.getInstance().build("/publish/houseType").withSerializable("type", PublishType.RENT_OFFER),
                PublishHomeActivity.class).getWindow().getDecorView();
        // Both texts are required, because the rent notice comes with the city's rent types and
        // may arrive after them.
        Ui.until("the rent property types and the city's rent notice", () -> Ui.findText(root, "写字楼") != null
                && Ui.findText(root, "发布出租房源须真实有效，虚假房源将被下架") != null);

        View option = Ui.findText(root, "写字楼");
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        Ui.tap(option);
        assertEquals(PublishRentOfficeActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void anUnverifiedUserIsShownTheVerifyBanner() {
        // User 1002 is set up as unverified, unlike 1001 in the other tests.
        Screens.logIn("1002", "13800001002", "未认证业主");
        View root = openSellOffer();
        Ui.until("the verify banner", () -> root.findViewById(R.id.lay_passport).getVisibility() == View.VISIBLE);
    }
}
