/*
 * Binds coin history items into recycled list rows showing the rule name, a signed amount colored
 * by its sign, and the happen time. The class is declared abstract, so it is used only through a
 * subclass.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.TaofangCoinItem;

public abstract class TaofangCoinAdapter extends BaseListAdapter<TaofangCoinItem> {

    private LayoutInflater inflater;
    private Toast toast;

    public TaofangCoinAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        TaofangCoinItem item = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.taofang_coin_item_layout, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.coinsView = (TextView) convertView.findViewById(R.id.coins);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contentView.setText(item.getRuleName());

        // Positive amounts get a plus sign and main_color, so 5 shows as "+5". Zero and negatives
        // show as they are in gray4_common, so -3 stays "-3" and 0 shows "0".
        if (item.getAmount() > 0) {
            holder.coinsView.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.coinsView.setText("+" + item.getAmount());
        } else {
            holder.coinsView.setTextColor(context.getResources().getColor(R.color.gray4_common));
            holder.coinsView.setText("" + item.getAmount());
        }
        // A getTime() value of 0 counts as no time and leaves the field blank. Otherwise the value
        // is integer-divided by 1000 before formatting, so 1234567 becomes 1234. getHappenTime
        // must not return null.
        if (item.getHappenTime().getTime() != 0) {
            holder.timeView.setText(TimeUtil.toDateAndTime(item.getHappenTime().getTime() / 1000));
        } else {
            holder.timeView.setText("");
        }
        return convertView;
    }




    class ViewHolder {
        TextView timeView;
        TextView contentView;
        TextView coinsView;

    }
}
