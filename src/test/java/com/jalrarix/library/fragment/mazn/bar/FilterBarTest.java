/*
 * Robolectric tests of one filter block: a FilterModel with a title, choice limit and options is
 * shown in a FilterBar laid out at a fixed width, and its chips are tapped in option order. The
 * chosen state lives on the options themselves, and the model's single and multi results follow
 * from it. With a limit of 1 a tap moves the choice, and with a higher limit an extra tap is
 * refused with a toast.
 */
package com.jalrarix.library.fragment.mazn.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jalrarix.library.fragment.mazn.bar.FilterModel.KeyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.testing.Ui;

import static org.robolectric.Shadows.shadowOf;

/** A block of the rental-apartment filter: chips chosen by tapping, within its choice limit. */
@RunWith(RobolectricTestRunner.class)
public class FilterBarTest {

    /**
     * The options are copied into an ArrayList, because the fixed-size list from Arrays.asList
     * cannot be resized.
     */
    private static FilterModel model(int maxChoose, KeyValue... options) {
        FilterModel model = new FilterModel();
        model.setTitle("户型");
        model.setMaxChoose(maxChoose);
        model.setContent(new ArrayList<>(Arrays.asList(options)));
        return model;
    }

    /** The bar on a screen, laid out, with its chips in option order (negative keys have none). */
    private static List<View> show(FilterModel model) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterBar bar = new FilterBar(activity);
        activity.setContentView(bar);
        bar.setFilterData(model);
        // Running the main looper's pending work before measuring lets the bar finish any posted
        // set-up of its chips.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact width with an unspecified height lets the bar take the full height of its content,
        // so every chip is laid out.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        List<View> chips = new ArrayList<>();
        // The chips are read from the bar's mRecyclerView children, so only chips that have been
        // laid out are returned.
        for (int i = 0; i < bar.mRecyclerView.getChildCount(); i++) {
            chips.add(bar.mRecyclerView.getChildAt(i));
        }
        return chips;
    }

    @Test
    public void singleChoiceMovesWithTheTapAndATapOnTheChosenChipClearsIt() {
        KeyValue one = new KeyValue(1, "一室");
        KeyValue two = new KeyValue(2, "两室");
        KeyValue custom = new KeyValue(-1, "自定义");
        one.isChosen = true;
        FilterModel model = model(1, one, two, custom);
        List<View> chips = show(model);
        // Three options give two chips: the option with key -1 has none.
        assertEquals(2, chips.size());
        // An option marked chosen before showing is already the single result.
        assertSame(one, model.getSingleResult());

        // With a limit of 1, tapping another chip moves the choice and clears the first option's
        // flag.
        Ui.tap(chips.get(1));
        assertSame(two, model.getSingleResult());
        assertFalse(one.isChosen);

        // Tapping the chosen chip again leaves nothing chosen.
        Ui.tap(chips.get(1));
        assertNull(model.getSingleResult());
        assertFalse(two.isChosen);
    }

    @Test
    public void multiChoiceStopsAtTheLimitAndUntappingFreesAPlace() {
        KeyValue a = new KeyValue(1, "一室");
        KeyValue b = new KeyValue(2, "两室");
        KeyValue c = new KeyValue(3, "三室");
        FilterModel model = model(2, a, b, c);
        List<View> chips = show(model);

        Ui.tap(chips.get(0));
        Ui.tap(chips.get(1));
        Ui.tap(chips.get(2));
        // The third tap passes the limit of 2, so c stays unchosen and the result keeps a and b in
        // tap order.
        assertEquals(Arrays.asList(a, b), model.getMultResult());
        assertFalse(c.isChosen);
        assertEquals("最多可选2项", ShadowToast.getTextOfLatestToast());

        // Untapping a frees one place, so the later tap on c is accepted, giving [b, c].
        Ui.tap(chips.get(0));
        Ui.tap(chips.get(2));
        assertEquals(Arrays.asList(b, c), model.getMultResult());
    }
}
