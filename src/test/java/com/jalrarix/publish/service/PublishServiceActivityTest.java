/*
 * Exercises the services screen of a sell listing, opened by route with houseId 5101 and isSell
 * set. apply finds a service's button by climbing from the service's text to its RecyclerView row,
 * and confirm clicks a dialog button by its text. The test applies for the survey service, cancels
 * it by long-pressing the row, checks the stored status, and then opens the recommended agents
 * from another service. The same button's text shows each state: 审核中 after applying and 立即申请 after
 * cancelling.
 */
package com.jalrarix.publish.service;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.publish.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/**
 * The services of my sell listing (/publish/serviceList, publishlist-listings.json): applying for
 * the survey and cancelling it, and the agents of the listing's community.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PublishServiceActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The service's button (m_apply) of its row. */
    private static View apply(View root, String service) {
        // Climbing stops at the child of the RecyclerView, which is the row; if the text is not on
        // screen, findText gives null and the loop throws.
        View item = Ui.findText(root, service);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item.findViewById(R.id.m_apply);
    }

    /** Clicks the dialog's button whose text is the given one. */
    private static void confirm(String button) {
        // Waits for the newest dialog to be showing, then searches its view tree depth-first from
        // the decor view.
        Ui.until("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View v = views.pop();
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(button)) {
                // A matching text can sit inside a clickable container, so the click goes to the
                // nearest ancestor that has a click listener.
                while (!v.hasOnClickListeners()) {
                    v = (View) v.getParent();
                }
                Ui.tap(v);
                return;
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.push(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        // Reached when no TextView in the dialog has exactly the given text.
        throw new AssertionError("no button " + button);
    }

    @Test
    public void theSurveyIsAppliedForAndCancelledAndTheCommunitysAgentsShow() {
        ProviderPool.setCity("nj");
        Screens.logIn("1001", "13800001001", "南京业主");
        // the row's service button of my listings (MyPublishAdapter)
        PublishServiceActivity screen = Screens.open(ARouter.getInstance().build("/publish/serviceList")
                .withString("houseId", "5101").withBoolean("isSell", true), PublishServiceActivity.class);
        View root = screen.getWindow().getDecorView();
        Ui.until("the services", () -> Ui.findText(root, "实勘服务") != null);
        // the agent selling in the same community (listings.json)
        Ui.until("the preferred agent", () -> Ui.findText(root, "王经纪") != null);

        Ui.tap(apply(root, "实勘服务"));
        confirm("确定");
        // The button is looked up again on each poll, and its text must turn to the review state
        // once the application is accepted.
        Ui.until("applied", () -> "审核中".equals(((android.widget.TextView) apply(root, "实勘服务")).getText().toString()));
        View row = (View) apply(root, "实勘服务").getParent();
        // Long-pressing the button's parent row opens the cancel dialog.
        row.performLongClick();
        confirm("立即取消");
        Ui.until("cancelled", () -> "立即申请".equals(((android.widget.TextView) apply(root, "实勘服务")).getText().toString()));
        // Cancelling leaves the first stored application in place, with status 5, rather than
        // removing it.
        assertEquals(5, server.collection("service_applies").get(0).getAsJsonObject().get("status").getAsInt());

        Ui.tap(apply(root, "优选卖房大师"));
        // The 优选卖房大师 button starts RecommendBrokerActivity, where the agent's phone is waited for.
        RecommendBrokerActivity agents = Screens.open(Screens.next(), RecommendBrokerActivity.class);
        Ui.until("the recommended agent", () -> Ui.findText(agents.getWindow().getDecorView(), "13900000701") != null);
    }
}
