/*
 * Binds DistrictPriceList entries into cfj_home_item rows with the district name. For districts
 * with enough listings, it also shows current and last-month average prices, the listing count and
 * a colored change value. Rows are recycled through a ViewHolder kept in the view tag, so each
 * bind resets every visibility an earlier item may have changed.
 */
package com.jalrarix.library.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.DistrictPriceList;

public class  HomeAdapter extends BaseListAdapter<DistrictPriceList>{
	private Context context;
	private LayoutInflater inflater;
	public HomeAdapter(Context context){
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DistrictPriceList info = getItem(position);
		View v = convertView;
		ViewHolder holder;
		if (convertView == null) {
			v = inflater.inflate(R.layout.cfj_home_item, parent, false);
			holder = new ViewHolder();
			holder.areaView = (TextView) v.findViewById(R.id.tv_area);
			holder.detailLayout = (LinearLayout) v.findViewById(R.id.layout_detail);
			holder.priceView = (TextView) v.findViewById(R.id.cur_aver_price);
			holder.hbView = (TextView) v.findViewById(R.id.tv_hb);
			holder.lastMonth = (TextView) v.findViewById(R.id.last_month_notice);
			holder.lastPriceView = (TextView) v.findViewById(R.id.last_aver_price);
			holder.houseCount = (TextView) v.findViewById(R.id.tv_house_count);
			holder.divider = v.findViewById(R.id.divider);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		//如果隐藏，则不显示在售多少套
		if (FunctionConf.isHideSellCountEnable()) {
			holder.houseCount.setVisibility(View.GONE);
		} else {
			holder.houseCount.setVisibility(View.VISIBLE);
		}

		holder.areaView.setText(info.getDistrict());
		// The detail block appears only when house_num is above 1000: 1001 listings shows it,
		// while exactly 1000 hides it. The hidden branch leaves the previous item's detail texts
		// in place, but under GONE they are not visible.
		if(info.getHouse_num() > 1000){
			holder.detailLayout.setVisibility(View.VISIBLE);
			// %d needs integral values from getCurrent_price, getPrice and getHouse_num;
			// String.format throws IllegalFormatConversionException for a floating or text value.
			holder.priceView.setText(String.format("%d元/㎡", info.getCurrent_price()));
			holder.lastPriceView.setText(String.format("%d元/㎡", info.getPrice()));
			holder.houseCount.setText(String.format("在售%d套", info.getHouse_num()));
			holder.lastMonth.setText(Utils.getLastMonth("")+"月均价");
			// A rise shows an up arrow in red and a fall shows a down arrow in green, with the
			// magnitude taken from Math.abs. A zero change here is drawn in black.
			if(info.getHb() > 0){
				holder.hbView.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(info.getHb()))));
				holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
				holder.hbView.setTextColor(context.getResources().getColor(R.color.text_red_color));
			}else if(info.getHb() < 0){
				holder.hbView.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(info.getHb()))));
				holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
				holder.hbView.setTextColor(context.getResources().getColor(R.color.text_green_color));
			}else{
				holder.hbView.setText("0.00%");
				holder.hbView.setCompoundDrawables(null, null, null, null);
				holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
			}
		}else{
			holder.detailLayout.setVisibility(View.GONE);
		}
		// The last row hides its divider: with 5 items, position 4 gives 4+1 == 5 and the divider
		// goes GONE. Every other position turns it back on, which a recycled last row needs.
		if(position+1 == getCount()){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		return v;
	}
	class ViewHolder {
		public TextView areaView;
		public TextView priceView;
		public TextView hbView;
		public TextView lastMonth;
		public TextView lastPriceView;
		public TextView houseCount;
		public LinearLayout detailLayout;
		public View divider;
	}
}
