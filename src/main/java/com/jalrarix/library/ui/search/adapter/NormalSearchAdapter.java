/*
 * Adapts a list of strings into rows for a search list, with an integer type that picks the row
 * layout and extra decoration. When type is 1, each row uses the city item layout, and a check
 * icon is shown next to the entry that equals the city name held by the application instance.
 */
package com.jalrarix.library.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;

public class NormalSearchAdapter extends BaseListAdapter<String> {
    private LayoutInflater inflater;

    /**
     * 1为城市列表
     */
    private int type;


    public NormalSearchAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Standard holder reuse: the holder is built and tagged once per new row view and read back
     * from the tag when a view is recycled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == 1) {
                convertView = inflater.inflate(R.layout.item_city, parent, false);
                holder.text_choose_momo = (TextView) convertView.findViewById(R.id.other_city);
                holder.city_chose = (ImageView) convertView.findViewById(R.id.city_chose);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item is used directly as the row text.
        String street = getItem(position);
        holder.text_choose_momo.setText(street);
        if (type == 1) {
            // Compares the stored city name with this row's text, after a null check on the name.
            // For example, with name "Hangzhou" only the matching row shows its icon, and every
            // other row hides it with GONE so recycled views don't keep a stale mark.
            if (HouseTinkerApplicationLike.getInstance().getCityName() != null && HouseTinkerApplicationLike.getInstance().getCityName().equals(street)) {
                holder.city_chose.setVisibility(View.VISIBLE);
            } else {
                holder.city_chose.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        private TextView text_choose_momo;
        private ImageView city_chose;
    }
}
