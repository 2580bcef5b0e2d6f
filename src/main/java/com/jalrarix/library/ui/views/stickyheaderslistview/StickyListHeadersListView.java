/*
 * Pins a section header over an internal WrapperViewList inside a FrameLayout. setAdapter wraps
 * the caller's adapter in an AdapterWrapper, or in a SectionIndexerAdapterWrapper when it is a
 * SectionIndexer, and resets the pinned header. From then on every list scroll calls updateHeader
 * with the first visible position. updateHeader swaps the pinned header when the section changes
 * and slides it up by the amount the next section's row overlaps it. The pinned view, its id and
 * its offset are shared state, and clearHeader resets them when the adapter changes or stickiness
 * is turned off.
 */
package com.jalrarix.library.ui.views.stickyheaderslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.SectionIndexer;

/**
 * A list in sections, each under a header; with sticky headers on, the header of the section at
 * the top stays pinned there and is pushed up by the next section's header. Listeners hear about
 * header taps, the pinned header changing and it being pushed.
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    public interface OnStickyHeaderOffsetChangedListener {
        void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
    }

    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    private final WrapperViewList mList;
    private AdapterWrapper mAdapter;
    private View mHeader;
    /**
     * Boxed, so null means no header is pinned yet. It is compared with each new id to detect a
     * section change.
     */
    private Long mHeaderId;
    /**
     * The pinned header's current translationY, which is zero or negative. It is kept so the
     * offset listener fires only when the value changes.
     */
    private int mHeaderOffset;
    private boolean mAreHeadersSticky = true;
    private boolean mDrawingListUnderStickyHeader = true;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnStickyHeaderOffsetChangedListener mOnStickyHeaderOffsetChangedListener;
    private OnStickyHeaderChangedListener mOnStickyHeaderChangedListener;
    private AbsListView.OnScrollListener mOnScrollListenerDelegate;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list fills this FrameLayout and is added first, so a pinned header added later draws
        // on top of it.
        mList = new WrapperViewList(context);
        mList.setVerticalScrollBarEnabled(false);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This is the list's only scroll listener. A caller's listener from setOnScrollListener is
        // called from here, before the header is updated.
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListenerDelegate != null) {
                    mOnScrollListenerDelegate.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListenerDelegate != null) {
                    mOnScrollListenerDelegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updateHeader(firstVisibleItem);
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        if (adapter == null) {
            mAdapter = null;
            mList.setAdapter(null);
            clearHeader();
            return;
        }
        // The SectionIndexer check is made on the caller's adapter, which decides which wrapper
        // type is used.
        mAdapter = adapter instanceof SectionIndexer ? new SectionIndexerAdapterWrapper(getContext(), adapter)
                : new AdapterWrapper(getContext(), adapter);
        // The old pinned header belongs to the old data, so it is removed before the new adapter
        // fills the list.
        clearHeader();
        mList.setAdapter(mAdapter);
    }

    private void clearHeader() {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = null;
        mHeaderId = null;
        mHeaderOffset = 0;
        // Padding is reset as well, because it only serves to keep rows below a pinned header.
        mList.setPadding(0, 0, 0, 0);
    }

    private void updateHeader(int firstVisible) {
        // An empty adapter, an out-of-range first position or stickiness turned off leave the
        // current header as it is.
        if (mAdapter == null || !mAreHeadersSticky || mAdapter.getCount() == 0 || firstVisible < 0
                || firstVisible >= mAdapter.getCount()) {
            return;
        }
        long headerId = mAdapter.getHeaderId(firstVisible);
        // The boxed id is unboxed for the comparison. A new header view is built only when the
        // section changes, not on every scroll.
        if (mHeaderId == null || mHeaderId != headerId) {
            if (mHeader != null) {
                removeView(mHeader);
            }
            mHeader = mAdapter.getHeaderView(firstVisible, null, this);
            final int position = firstVisible;
            final long id = headerId;
            // The position and id are fixed when the header is built. A tap therefore reports the
            // item that was first visible at that moment, with currentlySticky always true.
            mHeader.setOnClickListener(v -> {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(this, v, position, id, true);
                }
            });
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mHeaderId = headerId;
            if (!mDrawingListUnderStickyHeader) {
                // Posted because the header has no height until it is laid out. The null check
                // covers a header that was cleared before the post runs.
                mHeader.post(() -> mList.setPadding(0, mHeader == null ? 0 : mHeader.getHeight(), 0, 0));
            }
            if (mOnStickyHeaderChangedListener != null) {
                mOnStickyHeaderChangedListener.onStickyHeaderChanged(this, mHeader, firstVisible, headerId);
            }
        }
        // the next section's header pushes the pinned one up
        int offset = 0;
        int headerHeight = mHeader.getHeight();
        // Scans the visible rows after the first one for the next section start. If that row's top
        // is above the pinned header's bottom, the header moves up by the overlap. Example: with a
        // 60 px header, a next-section row top at 40 gives an offset of -20. A top at 60 or lower
        // keeps the offset at 0.
        for (int i = 1; i < mList.getChildCount(); i++) {
            int position = firstVisible + i;
            if (position < mAdapter.getCount() && mAdapter.isFirstInSection(position)) {
                int top = mList.getChildAt(i).getTop();
                if (top < headerHeight) {
                    offset = top - headerHeight;
                }
                break;
            }
        }
        if (offset != mHeaderOffset) {
            mHeaderOffset = offset;
            mHeader.setTranslationY(offset);
            if (mOnStickyHeaderOffsetChangedListener != null) {
                // Listeners get the push distance as a positive number, for example 20 for a
                // translation of -20.
                mOnStickyHeaderOffsetChangedListener.onStickyHeaderOffsetChanged(this, mHeader, -offset);
            }
        }
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        // The position is shifted by the list's header view count, so the listener sees the
        // adapter's position rather than the ListView's.
        mList.setOnItemClickListener(listener == null ? null
                : (parent, view, position, id) -> listener.onItemClick(parent, view, position - mList.getHeaderViewsCount(), id));
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.mOnHeaderClickListener = listener;
    }

    public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
        this.mOnStickyHeaderOffsetChangedListener = listener;
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
        this.mOnStickyHeaderChangedListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.mOnScrollListenerDelegate = listener;
    }

    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        this.mDrawingListUnderStickyHeader = drawingListUnderStickyHeader;
        // When the list draws under the header it needs no top padding. Otherwise it is pushed
        // down by the pinned header's current height, which is 0 before layout.
        if (drawingListUnderStickyHeader) {
            mList.setPadding(0, 0, 0, 0);
        } else if (mHeader != null) {
            mList.setPadding(0, mHeader.getHeight(), 0, 0);
        }
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.mAreHeadersSticky = areHeadersSticky;
        if (!areHeadersSticky) {
            clearHeader();
        } else {
            // Turning stickiness back on pins the header for the current first visible item at
            // once, without waiting for the next scroll.
            updateHeader(mList.getFirstVisiblePosition());
        }
    }

    public void setFastScrollEnabled(boolean enabled) {
        mList.setFastScrollEnabled(enabled);
    }

    public void setFastScrollAlwaysVisible(boolean alwaysVisible) {
        mList.setFastScrollAlwaysVisible(alwaysVisible);
    }

    public void setEmptyView(View emptyView) {
        mList.setEmptyView(emptyView);
    }

    public int getFirstVisiblePosition() {
        return mList.getFirstVisiblePosition();
    }

    public void setSelection(int position) {
        mList.setSelection(position);
    }
}
