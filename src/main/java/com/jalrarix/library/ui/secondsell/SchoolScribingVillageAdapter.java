/*
 * Adapter that binds each school-matched block to a recycled row showing its name, average price,
 * listing count and ratio, with an up or down icon for the ratio's sign.
 */
package com.jalrarix.library.ui.secondsell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.SchoolScribingVillageList;

/**
 * 学校对口小区列表
 */
public class SchoolScribingVillageAdapter extends BaseListAdapter<SchoolScribingVillageList> {
    private LayoutInflater inflater;
    private Context context;

    public SchoolScribingVillageAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no recycled row; the holder is kept in the view's tag, so
        // reused rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_secondsell_school_village, parent, false);
            holder = new ViewHolder();
            holder.areaView = (TextView) convertView.findViewById(R.id.tv_area);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.hbView = (TextView) convertView.findViewById(R.id.tv_hb);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SchoolScribingVillageList model = getItem(position);
        if (!StringUtils.isEmpty(model.getBlockname())) {
            holder.areaView.setVisibility(View.VISIBLE);
            holder.areaView.setText(model.getBlockname());
        } else {
            // INVISIBLE rather than GONE keeps the field's space, so the row layout does not
            // shift.
            holder.areaView.setVisibility(View.INVISIBLE);
        }
        // A missing average price, sent as zero, hides the price.
        if (model.getAverprice() <= 0) {
            holder.priceView.setVisibility(View.INVISIBLE);
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText(MathUtil.removeTagZero(model.getAverprice()) + "元/㎡");
        }
        // The sell count is a string and gets "套" appended; null or empty hides it.
        if (!StringUtils.isEmpty(model.getSellcount())) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(model.getSellcount() + "套");
        } else {
            holder.countView.setVisibility(View.INVISIBLE);
        }
        // The sign chooses the icon and the text shows the absolute value, so -2 and 2 print the
        // same number and only the arrow differs.
        if (model.getRatio() > 0) {
            holder.hbView.setText(MathUtil.d2StrWith2Dec(Math.abs(model.getRatio())) + "%");
            holder.hbView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_xxxq_up_orange, 0);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        } else if (model.getRatio() < 0) {
            holder.hbView.setText(MathUtil.d2StrWith2Dec(Math.abs(model.getRatio())) + "%");
            holder.hbView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_xxxq_down_green, 0);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        } else {
            holder.hbView.setText("0.00%");
            // Zero removes any drawable a recycled row may still carry from an earlier positive or
            // negative item.
            holder.hbView.setCompoundDrawables(null, null, null, null);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }
        return convertView;
    }

    /**
     * Caches the four text views of one row.
     */
    class ViewHolder {
        public TextView areaView;
        public TextView priceView;
        public TextView hbView;
        public TextView countView;
    }
}
