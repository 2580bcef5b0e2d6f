/*
 * Array adapter that shows each item as one centred line of text and highlights a single chosen
 * row. getView reuses recycled row views through a ViewHolder tag and writes the item's text. It
 * colours the row at the position given to setPositionClick with main_color and every other row
 * White.
 */
package com.jalrarix.library.ui.mapsearch;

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
 * listview数据适配器
 */
public class RoomListAdapter<T> extends ArrayAdapter<T> {
    private final LayoutInflater inflate;
    private boolean single;
    private boolean room;
    private Context context;

    private int gratiy;
    private String chosedGrade;
    private String house_nodata, block_nodata;
    private String expand;
    /**
     * -1 means no row is highlighted, since list positions start at 0.
     */
    private int mPosition = -1;

    private static class ViewHolder {
        TextView h_name;
    }

    public RoomListAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // house_nodata and block_nodata are loaded only in this constructor; the array constructor
        // leaves them null.
        house_nodata = context.getResources().getString(R.string.text_house_nodata);
        block_nodata = context.getResources().getString(R.string.text_block_keysearch_nodata);
        inflate = LayoutInflater.from(context);
    }

    public RoomListAdapter(Context context, int textViewResourceId, T[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        inflate = LayoutInflater.from(context);
    }

    public void setGratiy(int gratiy) {
        this.gratiy = gratiy;
    }

    public void setChosedGrade(String chosedGrade) {
        this.chosedGrade = chosedGrade;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public boolean isRoom() {
        return room;
    }

    public void setRoom(boolean room) {
        this.room = room;
    }

    /**
     * Takes effect when getView next runs for the affected rows; nothing is redrawn here.
     */
    public void setPositionClick(int position) {
        this.mPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates item_room_list and caches its TextView in a ViewHolder tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.item_room_list, parent, false);
            holder = new ViewHolder();
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final T item = getItem(position);
        // CharSequence items keep their styling; other items are shown through toString, and a
        // null item sets null text.
        if (item instanceof CharSequence) {
            holder.h_name.setText((CharSequence) item);
        } else {
            holder.h_name.setText(item != null ? item.toString() : null);
        }

        // Both branches set a colour because a recycled row may still carry the highlight from
        // another position.
        if (mPosition == position) {
            holder.h_name.setTextColor(getContext().getResources()
                    .getColor(R.color.main_color));
        } else {
            holder.h_name.setTextColor(getContext().getResources()
                    .getColor(R.color.White));
        }
        // Applied on every bind, so the text is centred in every row, recycled rows included.
        holder.h_name.setGravity(Gravity.CENTER);
        return convertView;
    }

}
