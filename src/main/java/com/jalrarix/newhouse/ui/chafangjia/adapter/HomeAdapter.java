/*
 * Lists districts (DistrictPriceList) with their current and last-month average price per square
 * metre, their listing count and their month-over-month change, reusing rows through a tagged
 * ViewHolder. Rows for districts with few listings collapse to just the district name. Whether the
 * house-count line shows depends on the current city from NewHouseApplication's cityManager. The
 * divider is dropped under the final row.
 */
package com.jalrarix.newhouse.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.DistrictPriceList;

public class HomeAdapter extends BaseListAdapter<DistrictPriceList> {
    private LayoutInflater inflater;
    private Context        context;

    public HomeAdapter (Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        DistrictPriceList m = getItem(pos);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cfj_home_item, parent, false);
            holder = new ViewHolder();
            holder.areaView = (TextView) convertView.findViewById(R.id.tv_area);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.layout_detail);
            holder.priceView = (TextView) convertView.findViewById(R.id.cur_aver_price);
            holder.hbView = (TextView) convertView.findViewById(R.id.tv_hb);
            holder.lastMonth = (TextView) convertView.findViewById(R.id.last_month_notice);
            holder.lastPriceView = (TextView) convertView.findViewById(R.id.last_aver_price);
            holder.houseCount = (TextView) convertView.findViewById(R.id.tv_house_count);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listing count is hidden when the current city is nanjing, hefei or wuhu and shown
        // otherwise. Both branches set visibility because a recycled row may carry the other
        // state.
        if ("nanjing".equals(NewHouseApplication.getInstance().cityManager.getCity())
                || "hefei".equals(NewHouseApplication.getInstance().cityManager.getCity()) || "wuhu".equals(NewHouseApplication.getInstance().cityManager.getCity())) {
            holder.houseCount.setVisibility(View.GONE);
        } else {
            holder.houseCount.setVisibility(View.VISIBLE);
        }
        holder.areaView.setText(m.getDistrict());
        // Details appear only when house_num is above 1000, so a district with exactly 1000
        // listings shows just its name.
        if (m.getHouse_num() > 1000) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.priceView.setText(String.format("%d元/㎡", m.getCurrent_price()));
            // The getPrice value is narrowed to int before the %d conversion, which accepts only
            // integral arguments.
            holder.lastPriceView.setText(String.format("%d元/㎡", (int) m.getPrice()));
            holder.houseCount.setText(String.format("在售%d套", m.getHouse_num()));
            holder.lastMonth.setText(Utils.getLastMonth("") + "月均价");
            // Positive hb is red with an up icon and negative hb is green with a down icon, and
            // both show the absolute value through MathUtil. Zero prints "0.00%" in black with its
            // icons cleared, so a recycled row loses its old arrow.
            if (m.getHb() > 0) {
                holder.hbView.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(m.getHb()))));
                holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
                holder.hbView.setTextColor(context.getResources().getColor(R.color.text_red_color));
            } else if (m.getHb() < 0) {
                holder.hbView.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(m.getHb()))));
                holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
                holder.hbView.setTextColor(context.getResources().getColor(R.color.text_green_color));
            } else {
                holder.hbView.setText("0.00%");
                holder.hbView.setCompoundDrawables(null, null, null, null);
                holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            }

        } else {
            holder.detailLayout.setVisibility(View.GONE);
        }
        // The last row hides its divider, e.g. with 5 districts only position 4 does. The else
        // branch restores it on rows recycled from the end.
        if (pos + 1 == getCount()) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView        areaView;
        public TextView        priceView;
        public TextView        lastMonth;
        public TextView        lastPriceView;
        public TextView        houseCount;
        public TextView        hbView;
        public LinearLayout    detailLayout;
        public View            divider;
    }
}
