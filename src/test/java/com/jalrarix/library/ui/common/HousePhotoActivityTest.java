package com.jalrarix.library.ui.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.Photo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import stubs.testing.Screens;
import stubs.testing.Ui;

/** A house's photo wall, 30 a page: pushing the grid up past its end loads the next page. Data: houses.json, house 3202. */
@RunWith(RobolectricTestRunner.class)
public class HousePhotoActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A finger drawn upward over the view, from near its bottom to near its top. */
    private static void dragUp(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.9f;
        float to = view.getHeight() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, to, 0));
    }

    @Test
    public void pushingTheGridUpPastItsEndLoadsTheNextPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousePhotoActivity.class).putExtra("h_id", "3202");
        HousePhotoActivity activity = Screens.open(intent, HousePhotoActivity.class);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        GridView grid = activity.findViewById(R.id.photo_wall);
        Ui.until("the first page", () -> grid.getCount() == 30);
        // loadData posts its spinner to the first frame; the test's clock lets the first page's answer overtake that
        // frame (on a device the frame comes first), so the spinner is put away as that answer would have
        refresh.setRefreshing(false);

        // the user scrolls to the end of the first page, then pushes on past it
        for (int i = 0; i < 20 && grid.canScrollVertically(1); i++) {
            dragUp(refresh);
            Ui.until("the scroll", () -> true);
        }
        dragUp(refresh);

        Ui.until("the second page", () -> grid.getCount() == 31);
        assertEquals("3202930", ((Photo) grid.getItemAtPosition(30)).getP_id());
    }
}
