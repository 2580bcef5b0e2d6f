/*
 * Turns a sectioned adapter into flat ListView rows. Each row is a newly built vertical
 * LinearLayout holding the delegate's item view, with the delegate's header view above it when the
 * item starts a new section. Counts, items, ids and enabled state pass straight through to the
 * delegate. The delegate's change notifications are re-sent as this adapter's own, so the bound
 * list refreshes whenever the delegate does.
 */
package com.jalrarix.library.ui.views.stickyheaderslistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Wraps a StickyListHeadersAdapter for a plain ListView: each row is the item, with its section's
 * header above it when it is the first item of the section. Positions are the delegate's.
 */
class AdapterWrapper extends BaseAdapter implements StickyListHeadersAdapter {

    final StickyListHeadersAdapter mDelegate;
    private final Context mContext;

    AdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        this.mContext = context;
        this.mDelegate = delegate;
        // Forwards the delegate's change and invalidation events so that the ListView bound to
        // this wrapper redraws along with the delegate's data.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * A section starts where an item's header id differs from the previous item's, and position 0
     * always starts one. Example: header ids 1, 1, 2 make positions 0 and 2 the first in their
     * sections.
     */
    boolean isFirstInSection(int position) {
        return position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
    }

    @Override
    public int getCount() {
        return mDelegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDelegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDelegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDelegate.hasStableIds();
    }

    @Override
    public boolean isEnabled(int position) {
        return mDelegate.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and the delegate also receives null convertViews, so every call
        // inflates a new row, header and item.
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        if (isFirstInSection(position)) {
            View header = mDelegate.getHeaderView(position, null, row);
            // The tag marks which child of the row is the section header, so it can be told apart
            // from the item view.
            header.setTag(HEADER_TAG);
            row.addView(header);
        }
        row.addView(mDelegate.getView(position, null, row));
        return row;
    }

    static final String HEADER_TAG = "sticky_header";

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return mDelegate.getHeaderView(position, convertView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        return mDelegate.getHeaderId(position);
    }
}
