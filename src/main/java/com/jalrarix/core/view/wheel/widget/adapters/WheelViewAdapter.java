package com.jalrarix.core.view.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a wheel.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of the item, reusing the given view when there is one. */
    View getItem(int index, View convertView, ViewGroup parent);
}
