package com.jalrarix.live.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's scroll, told as its moments: reaching the top, reaching the bottom, moving, and coming
 * to rest. Override the ones wanted.
 */
public abstract class OnRecycleScrollListener extends RecyclerView.OnScrollListener {

    public void onTop() {
    }

    public void onBottom() {
    }

    public void onScroll() {
    }

    public void onScrollDone() {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!recyclerView.canScrollVertically(1)) {
                onBottom();
            } else if (!recyclerView.canScrollVertically(-1)) {
                onTop();
            }
            onScrollDone();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 || dy != 0) {
            onScroll();
        }
    }
}
