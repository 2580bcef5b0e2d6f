/*
 * Drives the new rent-offer flow in Robolectric against an ApiServer that is started once for the
 * whole class. firstPage walks from the rent publish home, through the residence choice and the
 * promise screen, to the content form, and each test starts from that form. One test picks a
 * community through the search screen and hands the search result back by hand. The other sets the
 * publish info directly, confirms both form pages, and then checks the stored post, the success
 * intent and the user's rent listings.
 */
package com.jalrarix.publish.rentoffernew.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.R;
import com.jalrarix.publish.list.MyPublishListFragment;
import com.jalrarix.taofang.net.model.RentOfferPublishInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The new rent listing: type, promise, the two form pages; the listing is posted, stored the success page opens and my listings show it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class RentPublishContentActivityTest {
    /**
     * Shared by both tests, so the rent_posts collection read later is common to the whole class.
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

    /** The residence form's first page, as the rent publish home and its promise open it. */
    private static RentPublishContentActivity firstPage() {
        ProviderPool.setCity("nj");
        // The listing's phone asserted later comes from this login, not from any form field.
        Screens.logIn("1002", "13800001002", "王");
        RentPublishHomeActivity home = Screens.open(ARouter.getInstance().build("/publish/rentOffer")
                .withSerializable("type", PublishType.RENT_OFFER), RentPublishHomeActivity.class);
        // Choosing the residence item makes the home start the promise screen; Screens.next
        // returns that started intent, and open launches it.
        Screens.tapItem(home.getWindow().getDecorView(), "住宅");
        RentPublishPromiseActivity promise = Screens.open(Screens.next(), RentPublishPromiseActivity.class);
        ((android.widget.CheckBox) promise.findViewById(R.id.cb_agreement)).setChecked(true);
        // Publishing from the promise screen, with the agreement box already ticked, starts the
        // content form.
        Ui.tap(promise.findViewById(R.id.tv_publish));
        RentPublishContentActivity activity = Screens.open(Screens.next(), RentPublishContentActivity.class);
        // The wait for the confirm button before returning lets callers act on the first page's
        // views straight away.
        Ui.until("the first page", () -> activity.findViewById(R.id.tv_confirm) != null);
        return activity;
    }

    @Test
    public void theCommunityIsFoundByItsNameAndChosen() {
        RentPublishContentActivity activity = firstPage();
        // The first child of rov_p1's first child is tapped as the community row, so this depends
        // on that layout's nesting.
        Ui.tap(((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.rov_p1)).getChildAt(0)).getChildAt(0));
        // The tap starts the search screen for a result; its request intent is kept so the same
        // intent can be replayed with receiveResult below.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = Screens.nextForResult(activity, RentPublishSearchActivity.class);
        RentPublishSearchActivity search = Screens.open(asked.intent, RentPublishSearchActivity.class);
        ((TextView) search.findViewById(R.id.et_search)).setText("清凉");
        Ui.until("the found community", () -> Ui.findText(search.getWindow().getDecorView(), "清凉门小区") != null);
        Screens.tapItem(search.getWindow().getDecorView(), "清凉门小区");
        // Robolectric does not carry a result back between activities on its own, so the search
        // screen's result code and intent are fed to the form here.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(asked.intent, org.robolectric.Shadows.shadowOf(search).getResultCode(),
                org.robolectric.Shadows.shadowOf(search).getResultIntent());
        // The test waits on the model first, then checks that the label inside rov_p1 shows the
        // same name.
        Ui.until("the community chosen", () -> "清凉门小区".equals(activity.getPublishInfo().getBlockName()));
        assertEquals("清凉门小区", Ui.findText(activity.findViewById(R.id.rov_p1), "清凉门小区").getText().toString());
    }

    @Test
    public void aResidenceIsPostedAndTheSuccessPageOpens() {
        RentPublishContentActivity activity = firstPage();
        View root = activity.getWindow().getDecorView();
        // The fields are set on the publish info rather than through their pickers, and the second
        // page's summary is built from these values.
        RentOfferPublishInfo info = activity.getPublishInfo();
        info.setBlockName("翠屏城");
        info.setRoom("2");
        info.setHall("1");
        info.setToilet("1");
        info.setForwardName("南");
        info.setFloor("5");
        info.setFloorTotal("18");
        info.setRentType("1");
        info.setBuildArea("89");
        info.setPrice("3200");
        info.setFitmentName("精装");
        Ui.tap(root.findViewById(R.id.tv_confirm));

        // The summary joins block, rooms, halls and toilets, area, rent type and fitment: 翠屏城,
        // 2室1厅1卫, 89平米, 整租 shown for rent type 1, and 精装.
        Ui.until("the second page", () -> second(activity) != null && Ui.findText(second(activity), "翠屏城2室1厅1卫89平米整租精装") != null);
        View page = second(activity);
        ((TextView) page.findViewById(R.id.tv_house_description)).setText("近地铁，拎包入住");
        ((TextView) page.findViewById(R.id.et_name)).setText("王");
        ((RadioGroup) page.findViewById(R.id.rg_tab)).check(R.id.rb_tab_1);
        // The description, the contact name and the first tab must be filled on the second page
        // before its confirm posts the listing.
        Ui.tap(page.findViewById(R.id.tv_confirm));

        // Exactly one stored post is expected, so no other test in this class may post to
        // rent_posts.
        Ui.until("the stored listing", () -> server.collection("rent_posts").size() == 1);
        JsonObject post = server.collection("rent_posts").get(0).getAsJsonObject();
        assertEquals("翠屏城", post.get("block_name").getAsString());
        assertEquals("3200", post.get("price").getAsString());
        assertEquals("13800001002", post.get("phone").getAsString());
        Intent success = Screens.next();
        assertEquals(RentPublishSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen must receive the server-assigned id of the stored post as houseId.
        assertEquals(post.get("id").getAsString(), success.getStringExtra("houseId"));

        // my listings' rent tab (Robolectric's TabHost shadow starts no tab screens: its intent is started here)
        Intent tab = ContainerActivity.getStartIntent(activity, MyPublishListFragment.newInstance("rent"));
        View list = Screens.open(tab, ContainerActivity.class).getWindow().getDecorView();
        Ui.until("the listing in my listings", () -> Ui.findText(list, "翠屏城2室1厅1卫89平米整租精装") != null);
    }

    /**
     * Returns the second page's view once a RentPublishSecondFragment is among the activity's
     * fragments, and null before that, so it can be polled inside Ui.until.
     */
    private static View second(RentPublishContentActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.jalrarix.publish.rentoffernew.ui.content.RentPublishSecondFragment) {
                return f.getView();
            }
        }
        return null;
    }
}
