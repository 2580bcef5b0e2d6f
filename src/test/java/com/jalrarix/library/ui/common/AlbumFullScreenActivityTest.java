/*
 * Opens the full-screen album with three pictures and three matching names at a chosen position.
 * The first test checks the one-based counter and the name, then pages on and checks them again.
 * The second test gives a position equal to the list size and expects the album to close with a
 * toast.
 */
package com.jalrarix.library.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.video.AlbumVideoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.testing.Ui;

/** The full-screen album: opens at the given picture with its name, counts along as it pages; a bad position closes it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFullScreenActivityTest {
    /**
     * Builds the album intent. The two lists are parallel: picture i goes with name i, and
     * position is a zero-based index into them.
     */
    private static Intent album(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumFullScreenActivity.class);
        intent.putStringArrayListExtra(AlbumFullScreenActivity.INTENT_ALBUM_PIC_LIST,
                new ArrayList<>(List.of("http://img.estate.example/a/1.jpg", "http://img.estate.example/a/2.jpg", "http://img.estate.example/a/3.jpg")));
        intent.putStringArrayListExtra(AlbumFullScreenActivity.INTENT_P_NAME, new ArrayList<>(List.of("客厅", "主卧", "厨房")));
        intent.putExtra(AlbumFullScreenActivity.INTENT_ALBUM_POS, position);
        return intent;
    }

    @Test
    public void opensAtThePictureAndCountsAlongAsItPages() {
        // Position 1 is the second picture, so the counter reads 2/3 and the name is the second
        // entry.
        AlbumFullScreenActivity activity = Robolectric.buildActivity(AlbumFullScreenActivity.class, album(1)).setup().get();
        HeadNavigateViewNew head = activity.findViewById(R.id.head_view);
        TextView name = activity.findViewById(R.id.p_name);
        assertEquals("2/3", head.getTv_center().getText().toString());
        assertEquals("主卧", name.getText().toString());

        ((AlbumVideoView) activity.findViewById(R.id.albumView)).getViewPager().setCurrentItem(2);
        // The page-change update may be posted to the looper, hence the wait rather than a direct
        // check.
        Ui.until("the next picture", () -> "3/3".contentEquals(head.getTv_center().getText()) && "厨房".contentEquals(name.getText()));
    }

    @Test
    public void aPositionPastTheEndClosesTheAlbum() {
        // Position 3 equals the list size and is one past the last index 2, so the activity
        // finishes during setup and shows its error toast.
        AlbumFullScreenActivity activity = Robolectric.buildActivity(AlbumFullScreenActivity.class, album(3)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("数据异常！", ShadowToast.getTextOfLatestToast());
    }
}
