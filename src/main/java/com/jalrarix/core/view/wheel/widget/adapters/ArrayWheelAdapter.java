/*
 * Adapts an array to the wheel. Each position's value is shown through String.valueOf in a
 * TextView, either found by itemTextResource inside a layout inflated from itemResource, or the
 * row itself when it is a TextView. The setters only store values, so they affect views built
 * afterwards. The position given to setCurrentItem gets currentStyle and the others get
 * normalStyle, where 0 leaves the text appearance unchanged.
 */
package com.jalrarix.core.view.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items from an array, shown as text: in the item layout's text view (or a plain text view),
 * the current item in its own text style.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private int itemResource;
    private int itemTextResource;
    /**
     * −1 matches no index, so until it is set every row gets normalStyle.
     */
    private int currentItem = -1;
    private int currentStyle;
    private int normalStyle;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public void setCurrentStyle(int currentStyle) {
        this.currentStyle = currentStyle;
    }

    public void setNormalStyle(int normalStyle) {
        this.normalStyle = normalStyle;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index returns null, which WheelView replaces with an empty view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            view = itemResource != 0
                    ? LayoutInflater.from(context).inflate(itemResource, parent, false)
                    : new TextView(context);
        }
        // If the id is not found, text is null and the row is returned without text.
        TextView text = itemTextResource != 0 ? (TextView) view.findViewById(itemTextResource)
                : view instanceof TextView ? (TextView) view : null;
        if (text != null) {
            // String.valueOf renders a null element as "null".
            text.setText(String.valueOf(items[index]));
            int style = index == currentItem ? currentStyle : normalStyle;
            if (style != 0) {
                text.setTextAppearance(context, style);
            }
        }
        return view;
    }
}
