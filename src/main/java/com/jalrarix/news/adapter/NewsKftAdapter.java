/*
 * Generic ArrayAdapter for a popup menu list that shows each item's text and marks the one equal
 * to selectedLine. CharSequence items are shown as they are and other items through toString. The
 * mark is the name view's selected state, which getView resets on each bind before applying the
 * current selection.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrarix.news.R;

import java.util.List;

public class NewsKftAdapter<T> extends ArrayAdapter<T> {

    /**
     * Text of the entry to mark; empty or null means no row is marked.
     */
    private String selectedLine;

    private Context context;
    private LayoutInflater inflate;

    public NewsKftAdapter(Context context, int textViewResourceId, T[] objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
        inflate = LayoutInflater.from(context);
    }

    public NewsKftAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
        inflate = LayoutInflater.from(context);


    }

    public void setSelectedLine(String selectedLine) {
        this.selectedLine = selectedLine;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.news_kft_item_search_pop_menu_list, parent, false);
            holder = new ViewHolder();
            holder.h_name = (TextView) convertView
                    .findViewById(R.id.h_name);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        T item = getItem(position);

        // Cleared first so a recycled row never keeps an old mark, including when selectedLine is
        // empty and the check below is skipped.
        holder.h_name.setSelected(false);
        if (item instanceof CharSequence) {
            holder.h_name.setText((CharSequence) item);
        } else {
            // A null item shows no text.
            holder.h_name.setText(item != null ? item.toString() : null);
        }

        if (!TextUtils.isEmpty(selectedLine)) {
            // String.equals only matches an item that is an equal String, so items of any other
            // type are never marked.
            if (selectedLine.equals(item)) {
                holder.h_name.setSelected(true);
            } else {
                holder.h_name.setSelected(false);
            }
        }


        return convertView;
    }

    // -----------------------------------Static Class
    private static class ViewHolder {
        TextView h_name;
        View divider;
    }

}
