/*
 * Drives the new sell listing end to end in Robolectric against a local ApiServer that the class
 * starts once and stops after all tests. A prefilled PublishForm is passed to the sell route, the
 * first page and the details page are submitted, and the JSON the server stored is checked. The
 * same test then reopens that stored listing by its server id alone, changes the price and submits
 * again. It expects the server to update the one record rather than add a second.
 */
package com.jalrarix.publish;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.views.form.PublishFormEditItem;
import com.jalrarix.publish.newpublish.PublishFragment;
import com.jalrarix.publish.model.PublishForm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** The new sell listing (a city without required photos): a filled first page goes on to the details page, whose submit posts the listing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PublishActivityTest {
    /**
     * Static so that the one server started before the class serves every test and can be read
     * directly for what the screens posted.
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
    public void theFilledListingIsPostedAndKept() {
        // Set before the screen opens, so that the form comes up for that city.
        CityManager.getInstance().setCity("hefei");
        Screens.logIn("1002", "13800001002", null);
        PublishForm form = new PublishForm();
        form.infotype = "1";
        form.blockId = "501";
        form.blockname = "滨湖花园";
        form.buildingnum = "3";
        form.price = "150";
        form.buildarea = "90";
        form.mright = "1";
        form.contactor = "王先生";
        // The prefilled form travels as the serializable "form" extra of the ARouter route.
        // Screens.open starts that route and returns the PublishActivity it opened.
        PublishActivity activity = Screens.open(ARouter.getInstance().build("/publish/publish_sell").withSerializable("form", form), PublishActivity.class);
        View root = activity.getWindow().getDecorView();
        // Next is tapped only once the "住宅" text appears, which marks that the prefilled first
        // page has rendered.
        Ui.until("the property type", () -> Ui.findText(root, "住宅") != null);
        Ui.tap(activity.findViewById(R.id.m_next));
        // m_submit is in the view tree only after the page changes, so finding it marks the
        // details page.
        Ui.until("the details page", () -> activity.findViewById(R.id.m_submit) != null);
        ((CheckBox) activity.findViewById(R.id.m_check_box)).setChecked(true);
        Ui.tap(activity.findViewById(R.id.m_submit));

        // Waits until exactly one sell post is stored, since the submit reaches the server
        // asynchronously.
        Ui.until("the stored listing", () -> server.collection("sell_posts").size() == 1);
        JsonObject post = server.collection("sell_posts").get(0).getAsJsonObject();
        assertEquals("滨湖花园", post.get("blockname").getAsString());
        // telno is never set on the form: it equals the phone number passed to Screens.logIn, so
        // the post takes it from the logged-in user.
        assertEquals("13800001002", post.get("telno").getAsString());
        Ui.until("the success page", () -> Ui.findText(root, "发布完成，审核中···") != null);

        // editing it from my listings (MyPublishSellAdapter.onModify) reads it back (getSellInfo)
        PublishForm edit = new PublishForm();
        // Only the server-assigned id is copied. The block name and contact expected below can
        // therefore appear only by reading the listing back from the server.
        edit.id = post.get("id").getAsString();
        View editor = Screens.open(ContainerActivity.getStartIntent(activity, PublishFragment.newInstance(edit)),
                ContainerActivity.class).getWindow().getDecorView();
        Ui.until("the listing read back", () -> Ui.findText(editor, "滨湖花园") != null && Ui.findText(editor, "王先生") != null);
        // the change posted (updateSellHouse): the same listing takes it and waits for review again
        ((PublishFormEditItem) editor.findViewById(R.id.m_price)).setValue("145");
        Ui.tap(editor.findViewById(R.id.m_next));
        Ui.until("the details page", () -> editor.findViewById(R.id.m_submit) != null);
        ((CheckBox) editor.findViewById(R.id.m_check_box)).setChecked(true);
        Ui.tap(editor.findViewById(R.id.m_submit));
        // post is the object fetched before the edit, so this wait passes only if the server
        // changes that stored object in place. The size check after it confirms that no second
        // listing was added.
        Ui.until("the listing changed", () -> "145".equals(post.get("price").getAsString()));
        assertEquals(1, server.collection("sell_posts").size());
        // Read from the same kept object, after the price change has landed.
        assertEquals(4, post.get("new_status").getAsInt());
    }
}
