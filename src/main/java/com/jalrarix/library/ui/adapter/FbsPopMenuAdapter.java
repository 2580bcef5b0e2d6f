/*
 * Shows items of any type in the rows of a search pop-up menu, one text per row, with an optional
 * left icon taken by position from a parallel list of drawable ids. getView reuses a holder tagged
 * on the row view, writes the item's text and applies the icon when the icon list reaches that
 * position. Items come from ArrayAdapter through either constructor, as a list or an array.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrarix.library.R;

import java.util.List;

/**
 * 搜索列表PopMenu的Adapter
 */
public class FbsPopMenuAdapter<T> extends ArrayAdapter<T> {

    private LayoutInflater inflate;
    private List<Integer> leftIconList; // 左边显示图片---为null没有图片
    private Context context;
    /**
     * Starts at -1 and changes only through setPositionClick.
     */
    private int mPosition=-1;

    public void setLeftIconList(List<Integer> leftIconList) {
        this.leftIconList = leftIconList;
    }

    public void setPositionClick(int mPosition) {
        this.mPosition = mPosition;
    }
    public FbsPopMenuAdapter(Context context, int textViewResourceId,
                             List<T> objects
    ) {
        super(context, textViewResourceId, objects);
        this.context = context;
        inflate = LayoutInflater.from(context);
    }

    public FbsPopMenuAdapter(Context context, int textViewResourceId,
                             T[] objects
    ) {
        super(context, textViewResourceId, objects);
        this.context = context;
        inflate = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = inflate.inflate(R.layout.fbs_item_search_pop_menu_list, parent,
                    false);
            holder = new ViewHolder();
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        // A CharSequence is passed as is, which keeps any styling spans. Other items use
        // toString(), and a null item shows no text.
        if (item instanceof CharSequence) {
            holder.h_name.setText((CharSequence) item);
        } else {
            holder.h_name.setText(item != null ? item.toString() : null);
        }
        // Only positions covered by the icon list are touched; rows past its end get no gravity or
        // icon change.
        if (leftIconList != null && leftIconList.size() > position) {
            // An id of 0 centres the text, and passing 0 to
            // setCompoundDrawablesWithIntrinsicBounds sets no left drawable.
            if (leftIconList.get(position) == 0) {
                holder.h_name.setGravity(Gravity.CENTER);
            }
            holder.h_name.setCompoundDrawablesWithIntrinsicBounds(
                    leftIconList.get(position), 0, 0, 0);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView h_name;
    }
}
