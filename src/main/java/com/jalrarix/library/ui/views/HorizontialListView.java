/*
 * Keeps one horizontal LinearLayout inside the scroll view and fills it with every view the
 * adapter makes. setAdapter moves the data observer from the old adapter to the new one and
 * rebuilds the rows. Any later change or invalidation reported by the adapter rebuilds them again
 * through fill. Clicks go to the OnItemClickListener with itemParent as the parent, because the
 * listener's signature needs an AdapterView.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list laid out left to right that scrolls sideways. Its rows come from a ListAdapter and are
 * rebuilt when the adapter's data changes; a tap on a row goes to the item click listener.
 */
public class HorizontialListView extends HorizontalScrollView {

    private final LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * An AdapterView made only to serve as the parent argument of a click. Its adapter calls are
     * forwarded to this view, and it has no selection.
     */
    private final AdapterView<ListAdapter> itemParent;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // A wrap-content width lets the row grow past the screen, so the scroll view can scroll
        // it.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        itemParent = new AdapterView<ListAdapter>(context) {
            @Override
            public ListAdapter getAdapter() {
                return HorizontialListView.this.adapter;
            }

            @Override
            public void setAdapter(ListAdapter a) {
                HorizontialListView.this.setAdapter(a);
            }

            @Override
            public View getSelectedView() {
                return null;
            }

            @Override
            public void setSelection(int position) {
            }
        };
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so that its later changes no longer rebuild this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Rebuilds at once; a null adapter leaves the row empty.
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void fill() {
        // Every row is removed and recreated on each call; no views are reused.
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so the adapter makes a new view for each position.
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The item id is read from the adapter when the click happens, for the
                    // captured position.
                    onItemClickListener.onItemClick(itemParent, v, position, adapter.getItemId(position));
                }
            });
            container.addView(item);
        }
    }
}
