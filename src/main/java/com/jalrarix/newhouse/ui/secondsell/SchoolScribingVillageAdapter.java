/*
 * Binds each school-district village record to a reusable list row showing the name, average
 * price, units for sale and a signed ratio. getView inflates a row only when no recycled view is
 * given, and caches its four text views in a ViewHolder stored as the view's tag. It then sets
 * every field on each call, so a recycled row never keeps values from an earlier item. Items come
 * from the base list adapter through getItem.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.SchoolScribingVillageList;

public class SchoolScribingVillageAdapter extends BaseListAdapter<SchoolScribingVillageList> {

	/**
	 * Kept so the text color for the ratio view can be resolved on every bind.
	 */
	private Context context;
	private LayoutInflater inflater;

	public SchoolScribingVillageAdapter(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_secondsell_school_village, viewGroup, false);
			holder = new ViewHolder();
			holder.areaView = (TextView) view.findViewById(R.id.tv_area);
			holder.priceView = (TextView) view.findViewById(R.id.tv_price);
			holder.hbView = (TextView) view.findViewById(R.id.tv_hb);
			holder.countView = (TextView) view.findViewById(R.id.tv_count);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		SchoolScribingVillageList streetList = getItem(pos);
		// Hiding sets INVISIBLE and each showing branch restores VISIBLE, so a recycled row hidden
		// for one item is shown again for later items that do have a value.
		if (!StringUtils.isEmpty(streetList.getBlockname())) {
			holder.areaView.setVisibility(View.VISIBLE);
			holder.areaView.setText(streetList.getBlockname());
		} else {
			holder.areaView.setVisibility(View.INVISIBLE);
		}

		// Only a negative average price hides the view, so a price of 0 is still shown with the
		// unit suffix.
		if (streetList.getAverprice() < 0) {
			holder.priceView.setVisibility(View.INVISIBLE);
		} else {
			holder.priceView.setVisibility(View.VISIBLE);
			holder.priceView.setText(MathUtil.removeTagZero(streetList.getAverprice()) + "元/㎡");
		}

		if (!StringUtils.isEmpty(streetList.getSellcount())) {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(streetList.getSellcount() + "套");
		} else {
			holder.countView.setVisibility(View.INVISIBLE);
		}

		// The sign picks the arrow icon while the text shows the magnitude, so -2.5 and 2.5 print
		// the same number and differ only by the down green or up orange drawable.
		if (streetList.getRatio() > 0) {
			holder.hbView.setText(MathUtil.d2StrWith2Dec(Math.abs(streetList.getRatio())) + "%");
			holder.hbView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_xxxq_up_orange, 0);
			holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
		} else if (streetList.getRatio() < 0) {
			holder.hbView.setText(MathUtil.d2StrWith2Dec(Math.abs(streetList.getRatio())) + "%");
			holder.hbView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_xxxq_down_green, 0);
			holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
		} else {
			// A ratio of exactly zero prints a fixed 0.00% and removes any arrow left on a
			// recycled row.
			holder.hbView.setText("0.00%");
			holder.hbView.setCompoundDrawables(null, null, null, null);
			holder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
		}
		return view;
	}

	class ViewHolder {
		public TextView areaView;
		public TextView priceView;
		public TextView hbView;
		public TextView countView;
	}
}
