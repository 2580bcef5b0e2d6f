/*
 * RecyclerView asks findSnapView which item to settle on, then asks calculateDistanceToFinalSnap
 * how far to scroll to reach it. Both use a horizontal OrientationHelper that helper() caches. The
 * chosen item's start edge is moved to the list's start after padding.
 */
package com.jalrarix.library.ui.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal card list so that a card's left edge lines up with the list's start, rather
 * than centring it; at the end of the list the last card stays fully shown.
 */
public class HomeSnapHelper extends LinearSnapHelper {

    private OrientationHelper helper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // Distance from the item's decorated start to the start after padding, where a
            // positive value scrolls forward. A start at 40 with padding 16 scrolls 24 px. The
            // vertical distance stays 0.
            out[0] = helper(layoutManager).getDecoratedStart(targetView) - helper(layoutManager).getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Other layout managers and vertical lists keep LinearSnapHelper's centring behaviour.
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // When the last item is fully in view, no snap is made, so the list stays at its end
        // instead of pulling the last card back.
        if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            return null;
        }
        View firstView = manager.findViewByPosition(first);
        OrientationHelper h = helper(layoutManager);
        // Keeps the first item if at least half of it is still on screen. A 300 px card whose end
        // is at 120 is less than half shown, so the next item is chosen.
        if (h.getDecoratedEnd(firstView) >= h.getDecoratedMeasurement(firstView) / 2 && h.getDecoratedEnd(firstView) > 0) {
            return firstView;
        }
        return manager.findViewByPosition(first + 1);
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        // Recreated when a different layout manager is passed, so the cached helper never measures
        // against another list.
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }
}
