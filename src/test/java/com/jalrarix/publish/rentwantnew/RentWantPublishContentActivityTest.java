/*
 * Checks the rent-want form, which is reached from the same rent publish home as rent offers when
 * it is opened with PublishType.RENT_WANT. After the city's house types load, the area picker is
 * opened, an entry under its districts is chosen and confirmed, and publishing stores one request
 * on the ApiServer. The stored request must carry the district and street codes for that choice,
 * the house type and the logged-in user's phone.
 */
package com.jalrarix.publish.rentwantnew;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.R;
import com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The rent-want form opened from the rent publish home: the city's house types and districts; the chosen street is posted and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RentWantPublishContentActivityTest {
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
    public void theChosenStreetIsPostedAndKept() {
        // The city set here decides which districts the area picker offers.
        ProviderPool.setCity("nj");
        Screens.logIn("1002", "13800001002", "王");
        RentPublishHomeActivity home = Screens.open(ARouter.getInstance().build("/publish/rentOffer")
                .withSerializable("type", PublishType.RENT_WANT), RentPublishHomeActivity.class);
        Screens.tapItem(home.getWindow().getDecorView(), "住宅");
        RentWantPublishContentActivity activity = Screens.open(Screens.next(), RentWantPublishContentActivity.class);
        View root = activity.getWindow().getDecorView();
        // The house types must have loaded before the area picker is used.
        Ui.until("the house types", () -> Ui.findText(root, "两室") != null);

        Ui.tap(activity.findViewById(R.id.tv_area));
        View sizer = activity.findViewById(R.id.hsv_area_select);
        // The picker is asserted visible right after the tap, before its districts have loaded.
        assertEquals(View.VISIBLE, sizer.getVisibility());
        Ui.until("the city's districts in the area picker", () -> Ui.findText(sizer, "江宁") != null && Ui.findText(sizer, "鼓楼") != null);
        Screens.tapItem(sizer, "东山");
        Ui.tap(sizer.findViewById(R.id.tv_confirm));
        // After confirm, the chosen entry's name becomes the area field's text.
        assertEquals("东山", ((android.widget.TextView) activity.findViewById(R.id.tv_area)).getText().toString());
        Ui.tap(activity.findViewById(R.id.tv_publish));

        // One stored request is expected; this class's only test posts once.
        Ui.until("the stored request", () -> server.collection("rent_want_posts").size() == 1);
        com.google.gson.JsonObject want = server.collection("rent_want_posts").get(0).getAsJsonObject();
        // The key is spelled dinstrict in the stored request; the asserted district and street
        // codes follow from the 东山 choice.
        assertEquals("11", want.get("dinstrict").getAsString());
        assertEquals("111", want.get("street").getAsString());
        assertEquals("1", want.get("rent_housetype").getAsString());
        // The phone comes from the login, not from the form.
        assertEquals("13800001002", want.get("phone").getAsString());
    }
}
