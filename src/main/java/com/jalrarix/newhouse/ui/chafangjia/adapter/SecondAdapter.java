/*
 * Binds Consultant items to rows with three text views from the cfj_distinct_item layout, filled
 * from the item at each position.
 */
package com.jalrarix.newhouse.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Consultant;

public class SecondAdapter extends BaseListAdapter<Consultant> {
    private LayoutInflater inflater;
    private Context        context;

    /**
     * The constructor keeps the context and a LayoutInflater built from it for getView.
     */
    public SecondAdapter (Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        Consultant m = getItem(pos);
        // Every call inflates a new row with no parent and creates a new ViewHolder, ignoring the
        // convertView passed in, so no row state carries over between positions.
        convertView = inflater.inflate(R.layout.cfj_distinct_item, null);
        ViewHolder holder = new ViewHolder();
        holder.areaView = (TextView) convertView.findViewById(R.id.tv_area);
        holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
        holder.hbView = (TextView) convertView.findViewById(R.id.tv_hb);
        convertView.setTag(holder);

        holder.areaView.setText(m.getU_truename());
        holder.priceView.setText(m.getU_truename());
        holder.hbView.setText(m.getU_truename());
        return convertView;
    }

    class ViewHolder {
        public TextView areaView;
        public TextView priceView;
        public TextView hbView;
    }
}
