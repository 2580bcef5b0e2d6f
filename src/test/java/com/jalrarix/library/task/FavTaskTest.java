/*
 * Runs FavTask as both the Observable's on-subscribe action and its subscriber, as a logged-in
 * user against the stub API server. It then checks the alert dialog's message, that no toast
 * appeared, and the favourite count the user-centre endpoint reports.
 */
package com.jalrarix.library.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import stubs.testing.Screens;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import stubs.server.ApiServer;
import stubs.testing.Ui;

/** Adding a house to the favourites, as the house page does: the server keeps it, the user is told. */
@RunWith(RobolectricTestRunner.class)
public class FavTaskTest {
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
    public void addedHouseIsKeptByTheServerAndTheUserIsTold() throws Exception {
        Screens.logIn("1002", "13800001002", "观望中");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        FavTask task = new FavTask(activity, FavTask.FavAction.ADD, "3001", "house", new ImageView(activity));
        // The same object produces and consumes: unsafeCreate calls task on subscription, and
        // compose(async()) applies the app's threading before task receives the result.
        Observable.unsafeCreate(task).compose(RxAndroidUtils.async()).subscribe(task);
        // The notice arrives only after the request completes, so the dialog is polled for.
        Ui.until("the saved notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("收藏成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull("no failure notice", ShadowToast.getLatestToast());

        // A direct synchronous Retrofit call reads what the server stored for user 1002, which
        // started with no favourites and now has one.
        assertEquals("1", RetrofitSingleton.create(BaseUrlService.class).getUserCenterNum().execute().body().getData().getFav());
    }
}
