/*
 * A plain BaseAdapter that shows each string of a caller-supplied list as a text tag in a row of
 * item_gridview_recommend. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

import java.util.List;

public class NewHouseRecommendAdapter extends BaseAdapter {

    private static final String TAG = "NewHouseRecommendAdapter";
    private static final boolean DEBUG = false;

    private List<String> data;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Public and changed through setSelectedPos; it holds -1 until that setter is called.
     */
    public int selectedPos = -1;

    public void setSelectedPos(int pos) {
        selectedPos = pos;
    }

    public NewHouseRecommendAdapter(Context _context, List<String> _data) {
        data = _data;
        context = _context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter reports zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int pos) {
        // Returns null only when the list itself is null; a position outside a non-null list still
        // throws from List.get.
        return data == null ? null : data.get(pos);
    }

    @Override
    public long getItemId(int id) {
        // The id is the position itself.
        return id;
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_gridview_recommend, null);
            holder = new ViewHolder();
            holder.recommendTag = (TextView) view.findViewById(R.id.feature_tag_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String recommendTagInfo = getItem(pos);
        holder.recommendTag.setText(recommendTagInfo);

        return view;
    }
    private class ViewHolder {
        private TextView recommendTag;
    }

}
