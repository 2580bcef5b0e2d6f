/*
 * Binds StreetList items to rows of cfj_distinct_item showing the street name, a price per square
 * metre and the getHb value. Each getView call inflates and fills a new row. The sign of getHb
 * picks the arrow icon and the text color, while the text shows only its magnitude.
 */
package com.jalrarix.library.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.StreetList;

public class StreetAdapter extends BaseListAdapter<StreetList> {

	private LayoutInflater inflater;
    private Context context;
	public StreetAdapter(Context context) {
		super(context);
        this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StreetList streetList = getItem(position);

		// A fresh row is inflated on every call instead of reusing convertView, so the holder set
		// as its tag is only read within this call.
		View parentView = inflater.inflate(R.layout.cfj_distinct_item, null);

		ViewHolder holder = new ViewHolder();
		holder.areaView = (TextView) parentView.findViewById(R.id.tv_area);
		holder.priceView = (TextView) parentView.findViewById(R.id.tv_price);
		holder.hbView = (TextView) parentView.findViewById(R.id.tv_hb);
		parentView.setTag(holder);
        holder.areaView.setText(streetList.getStreetname());
        // The price is joined as it is, so 25000 becomes "25000元/㎡".
        holder.priceView.setText(streetList.getPrice()+"元/㎡");
        // Positive values get the up icon in red and negative values the down icon in green.
        // Math.abs drops the sign, so -1.5 and 1.5 produce the same MathUtil.d2StrWith2Dec text
        // and differ only in icon and color.
        if(streetList.getHb()>0){
            holder.hbView.setText(MathUtil.d2StrWith2Dec(Math.abs(streetList.getHb()))+"%");
            holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up,
                    0,
                    0,
                    0);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_red_color));
        }else if(streetList.getHb()<0){
            holder.hbView.setText(MathUtil.d2StrWith2Dec(Math.abs(streetList.getHb()))+"%");
            holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down,
                    0,
                    0,
                    0);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_green_color));
        }else{
            // Zero skips MathUtil and uses a fixed string, and setCompoundDrawables with nulls
            // removes any left icon.
            holder.hbView.setText("0.00%");
            holder.hbView.setCompoundDrawables(null,
                    null,
                    null,
                    null);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }
		return parentView;
	}

	class ViewHolder {
		public TextView areaView;
		public TextView priceView;
		public TextView hbView;
	}
}
