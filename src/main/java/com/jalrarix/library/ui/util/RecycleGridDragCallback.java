/*
 * Drives long-press drag reordering of a RecyclerView backed by a shared list: getMovementFlags
 * decides which holders may move and in which directions, and onMove shifts the item within the
 * list and notifies the adapter. Positions at or past the list's size, such as a trailing extra
 * cell, can neither be dragged nor be drop targets, and swiping is off.
 */
package com.jalrarix.library.ui.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Lets the pictures of a grid be reordered by long-press drag: the list itself is reordered and
 * the adapter told. Positions past the end of the list (an "add" cell) cannot be dragged or
 * dropped on.
 */
public class RecycleGridDragCallback extends ItemTouchHelper.Callback {

    private final List<?> data;
    private final RecyclerView.Adapter<?> adapter;

    public RecycleGridDragCallback(List<?> data, RecyclerView.Adapter<?> adapter) {
        this.data = data;
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() >= data.size()) {
            return 0;
        }
        // Grids allow all four directions, any other layout only up and down; the swipe flags of 0
        // turn swiping off.
        int drag = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
            return false;
        }
        // Adjacent swaps shift the item one step at a time and keep the others in order: moving
        // index 0 to 2 in [A,B,C] gives [B,C,A], the same as a remove followed by an insert.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
