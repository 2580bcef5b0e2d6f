/*
 * Fills a pop-up menu list with text rows, each optionally carrying a left icon from a parallel
 * list of drawable ids. getView reuses a recycled row's holder. It sets the text from a
 * CharSequence item directly, or from toString otherwise, and applies the icon whose index matches
 * the position.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

import java.util.List;

public class FbsPopMenuAdapter<T> extends ArrayAdapter<T> {
    private Context context;
    private LayoutInflater inflate;
    private int mPosition = -1;
    private List<Integer> leftIconList;

    public FbsPopMenuAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        inflate = LayoutInflater.from(context);
    }

    public FbsPopMenuAdapter(Context context, int textViewResourceId, T[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        inflate = LayoutInflater.from(context);
    }

    /**
     * Icons pair with items by index; positions beyond this list's size get no icon change.
     */
    public void setLeftIconList(List<Integer> leftIconList) {
        this.leftIconList = leftIconList;
    }

    public void setPositionClick(int position) {
        this.mPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.fbs_item_search_pop_menu_list, parent, false);
            holder = new ViewHolder();
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        if (item instanceof CharSequence) {
            holder.h_name.setText((CharSequence) item);
        } else {
            // A null item throws NullPointerException here.
            holder.h_name.setText(item.toString());
        }

        if (this.leftIconList != null && this.leftIconList.size() > position) {
            // A zero entry means no icon: the text is centered, and passing zero also clears any
            // left drawable left on a recycled row.
            if(leftIconList.get(position) == 0){
                holder.h_name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
            holder.h_name.setCompoundDrawablesWithIntrinsicBounds(leftIconList.get(position), 0, 0, 0);
        }

        return convertView;

    }

    private static class ViewHolder {
        TextView h_name;
    }

}
