/*
 * Binds favorite news items into recycled list rows that show the title and a formatted add time.
 * A per-row checkbox appears only while the stored edit state is EDIT. The edit state and the
 * check listener are plain fields set from outside. upateEditState only stores the value, so a row
 * changes the next time getView runs for it. In edit mode, check changes go to the listener with
 * the row position, and each row's checked state comes from the item's isCheck flag.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.taofang.net.model.NewsFavoriteItem;

public class NewsFavoriteAdapter extends BaseListAdapter<NewsFavoriteItem> {


    private LayoutInflater inflater;
    private NewHouseAdapter.EditState editState;
    private NewHouseAdapter.OnItemCheckListener onItemCheckListener;



    public void upateEditState(NewHouseAdapter.EditState editState) {
        this.editState = editState;
    }

    public void setOnItemCheckListener(NewHouseAdapter.OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public NewsFavoriteAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        NewsFavoriteItem item = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_fav_news, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.cbEdit = (CheckBox)convertView.findViewById(R.id.cb_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder.cbEdit != null && NewHouseAdapter.EditState.EDIT == editState) {
            holder.cbEdit.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked. So if the item's isCheck value differs
            // from the box's current state, the listener fires at once and reports that value for
            // this position.
            holder.cbEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (onItemCheckListener != null) {
                    onItemCheckListener.onCheck(position,isChecked);
                }
            });
            holder.cbEdit.setChecked(item.isCheck());
        } else {
            holder.cbEdit.setChecked(false);
            holder.cbEdit.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getNews_title());
        // The time view is made visible on every bind, because a recycled row may have been hidden
        // by an earlier failed parse.
        holder.timeView.setVisibility(View.VISIBLE);
        try {
            long time = Long.valueOf(item.getAddtime());
            holder.timeView.setText(NewsUtils.buildNewsDate(time));
        } catch (Exception e) {
            holder.timeView.setText("");
            holder.timeView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        TextView timeView;
        CheckBox cbEdit;
    }
}
