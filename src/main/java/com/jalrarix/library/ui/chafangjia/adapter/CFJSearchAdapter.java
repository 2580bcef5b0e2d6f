/*
 * Binds SearchResultData search hits into cfj_search_item rows with an image, name, street, price
 * and a signed change value hb. getView inflates a new row and ViewHolder on every call without
 * reading convertView, so nothing from a previously shown item can linger in a row. The sign of hb
 * picks the text, the arrow icon and the color together.
 */
package com.jalrarix.library.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.SearchResultData;

public class CFJSearchAdapter extends BaseListAdapter<SearchResultData>{
	private Context context;
	private LayoutInflater inflater;
	public CFJSearchAdapter(Context context){
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchResultData info = getItem(position);
		View v = inflater.inflate(R.layout.cfj_search_item, null);
		ViewHolder holder = new ViewHolder();
		holder.h_pic = (HouseDraweeView) v.findViewById(R.id.h_pic);
		holder.nameView = (TextView) v.findViewById(R.id.h_name);
		holder.regionView = (TextView) v.findViewById(R.id.h_region);
		holder.priceView = (TextView) v.findViewById(R.id.h_price);
		holder.hbView = (TextView) v.findViewById(R.id.price_hb);
		v.setTag(holder);

		holder.h_pic.setImageUrl(info.getB_img());
		holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
		holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
		holder.nameView.setText(info.getName());
		holder.priceView.setText(String.valueOf(info.getPrice()));
		holder.regionView.setText(info.getStreet());
		// A positive hb shows its magnitude with an up arrow in red, and a negative one with a
		// down arrow in green. Because Math.abs drops the sign, it lives only in the icon and
		// color: hb -1.5 shows the magnitude 1.5 with the down arrow.
		if(info.getHb() > 0){
			holder.hbView.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(info.getHb()))));
			holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
			holder.hbView.setTextColor(context.getResources().getColor(R.color.text_red_color));
		}else if(info.getHb() < 0){
			holder.hbView.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(info.getHb()))));
			holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
			holder.hbView.setTextColor(context.getResources().getColor(R.color.text_green_color));
		}else{
			// A change of exactly zero shows a fixed "0.00%" in gray and clears any compound
			// drawable.
			holder.hbView.setText("0.00%");
			holder.hbView.setCompoundDrawables(null, null, null, null);
			holder.hbView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
		}
		return v;
	}
	class ViewHolder {
		public HouseDraweeView h_pic;
		public TextView nameView;
		public TextView regionView;
		public TextView priceView;
		public TextView hbView;
	}
}
