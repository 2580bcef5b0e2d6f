/*
 * Binds each StreetList item to a cfj_distinct_item row showing the street name, the price with
 * the 元/㎡ suffix, and the hb value as an unsigned percentage. The sign of hb picks the arrow icon
 * and the text colour. getView builds rows from items held by BaseListAdapter.
 */
package com.jalrarix.newhouse.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.StreetList;

public class StreetAdapter extends BaseListAdapter<StreetList> {
    private LayoutInflater inflater;
    private Context        context;

    public StreetAdapter(Context context){
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        StreetList streetList = getItem(pos);
        // A fresh row is inflated and a new ViewHolder is tagged on it for every position, so the
        // incoming view is not read.
        view = inflater.inflate(R.layout.cfj_distinct_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.areaView = (TextView) view.findViewById(R.id.tv_area);
        viewHolder.priceView = (TextView) view.findViewById(R.id.tv_price);
        viewHolder.hbView = (TextView) view.findViewById(R.id.tv_hb);
        view.setTag(viewHolder);

        viewHolder.areaView.setText(streetList.getStreetname());
        viewHolder.priceView.setText(streetList.getPrice() + "元/㎡");
        // The sign picks the style: hb 2.5 shows Math.abs 2.5 passed through
        // MathUtil.d2StrWith2Dec plus %, with the up icon in red; -2.5 shows the same text with
        // the down icon in green; exactly 0 shows 0.00% with no icon, in black.
        if (streetList.getHb() > 0) {
            viewHolder.hbView.setText(MathUtil.d2StrWith2Dec(Math.abs(streetList.getHb())) + "%");
            viewHolder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
            viewHolder.hbView.setTextColor(context.getResources().getColor(R.color.text_red_color));
        } else if (streetList.getHb() < 0) {
            viewHolder.hbView.setText(MathUtil.d2StrWith2Dec(Math.abs(streetList.getHb())) + "%");
            viewHolder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
            viewHolder.hbView.setTextColor(context.getResources().getColor(R.color.text_green_color));
        } else {
            viewHolder.hbView.setText("0.00%");
            viewHolder.hbView.setCompoundDrawables(null, null, null, null);
            viewHolder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }
        return view;
    }

    class ViewHolder {
        public TextView areaView;
        public TextView priceView;
        public TextView hbView;
    }
}
